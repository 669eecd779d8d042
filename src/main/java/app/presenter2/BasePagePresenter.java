package app.presenter2;

import mvp.BaseApi;

/**
 * Empty base that adds nothing to BaseApi.
 */
public abstract class BasePagePresenter extends BaseApi {
}
