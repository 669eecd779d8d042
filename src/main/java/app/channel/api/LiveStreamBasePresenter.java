/*
 * Raw-typed BasePresenter subtype, extended by LiveStreamPresenter, that adds no members.
 */
package app.channel.api;

import app.ui.base.BasePresenter;

public abstract class LiveStreamBasePresenter extends BasePresenter {

}
