/*
 * Declares a concrete subclass of the raw Presenter type that adds no members.
 */
package app.presenter2;

import app.ui.base.Presenter;

public class MomentPresenter extends Presenter {
}
