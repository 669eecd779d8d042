/*
 * Empty abstract base that adds nothing to BasePresenter.
 */
package app.login;

import app.ui.base.BasePresenter;

public abstract class LoginPresenterBase extends BasePresenter {
}
