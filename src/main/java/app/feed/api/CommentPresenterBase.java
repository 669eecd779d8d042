/*
 * Empty abstract base; CommentPresenter gets everything else from BasePresenter.
 */
package app.feed.api;

import app.ui.base.BasePresenter;

public abstract class CommentPresenterBase extends BasePresenter {
}
