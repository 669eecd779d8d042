package app.feed.api;

import mvp.BasePresenter;

/**
 * Empty base that ties comment presenters to the shared presenter type.
 */
public abstract class CommentPresenterBase extends BasePresenter {
}
