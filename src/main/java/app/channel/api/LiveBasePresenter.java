/*
 * Generic BasePresenter subtype over model M and view V that adds no members.
 */
package app.channel.api;

import app.ui.base.BasePresenter;

public abstract class LiveBasePresenter<M, V> extends BasePresenter<M, V> {

}
