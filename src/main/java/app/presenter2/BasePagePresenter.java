/*
 * Declares an abstract subclass of BaseApi that adds no members.
 */
package app.presenter2;

import app.ui.base.BaseApi;

public abstract class BasePagePresenter extends BaseApi {
}
