/*
 * Empty abstract subclass of BasePresenter that adds no members.
 */
package app.live.ui;

import app.ui.base.BasePresenter;

public abstract class BaseLiveComponent extends BasePresenter {
}
