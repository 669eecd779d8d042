/*
 * Empty abstract base; MomentPresenter gets everything else from BasePresenter.
 */
package app.feed.api;

import app.ui.base.BasePresenter;

public abstract class MomentPresenterBase extends BasePresenter {
}
