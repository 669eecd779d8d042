package app.channel.api;

import n3.BasePresenter;

/**
 * Empty base type that extends BasePresenter.
 */
public abstract class LiveBasePresenter extends BasePresenter {

}
