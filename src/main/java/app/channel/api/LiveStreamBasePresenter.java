package app.channel.api;

import n3.BasePresenter;

/**
 * Empty base type placed between LiveStreamPresenter and BasePresenter.
 */
public abstract class LiveStreamBasePresenter extends BasePresenter {

}
