/*
 * Empty base for contact presenters, adding nothing to BasePresenter.
 */
package app.contacts;

import app.ui.base.BasePresenter;

public abstract class ContactPresenterBase extends BasePresenter {

}
