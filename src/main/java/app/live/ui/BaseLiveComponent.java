package app.live.ui;

import base.BasePresenter;

/**
 * Marker base for live-room components; it adds nothing to BasePresenter.
 */
public abstract class BaseLiveComponent extends BasePresenter {
}
