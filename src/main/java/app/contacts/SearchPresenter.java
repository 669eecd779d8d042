/*
 * Connects the search screen to ContactService. Each public method takes the model's Observable,
 * subscribes it with an HttpCallback, and routes the outcome to SearchView: body.data goes to the
 * matching show method on success, and the error text goes to showError on failure. followUser
 * also clears the button's loading state on either outcome, pairing with the showLoading in the
 * service.
 */
package app.contacts;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.SearchUserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.views.LoadingButton;

import app.ui.base.HttpCallback;

public class SearchPresenter extends ContactPresenterBase {
    @Override
    protected ContactService createModel() {
        // The casts of model to ContactService in the methods below rely on this being the model.
        return new ContactServiceImpl();
    }

    /**
     * position and userInfo are handed back unchanged to showContact, so the view knows which item
     * the result belongs to.
     */
    public void followUser(LoadingButton loadingButton, int position, UserInfoEntity userInfo)
    {
        subscribe(((ContactService)model).updateRelation(loadingButton,position,userInfo),
                new HttpCallback<HttpResult<ContactEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<ContactEntity> body) {
                        // Cleared before the view update, so the button leaves its loading state
                        // even if showContact throws.
                        loadingButton.hideLoading();
                        ((SearchView) getView()).showContact(body.data,position,userInfo);
                    }

                    @Override
                    protected void onFail(String error) {
                        // The loading state is cleared on failure too, or the button would stay
                        // loading.
                        loadingButton.hideLoading();
                        ((SearchView) getView()).showError(error);
                    }
                });
    }


    /**
     * sinceId and keyword go to the service unchanged.
     */
    public void searchUsers(String sinceId, String keyword) {
        subscribe(((ContactService)model).searchUsers(sinceId,keyword),
                new HttpCallback<HttpResult<SearchUserEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SearchUserEntity> body) {
                        ((SearchView) getView()).showSearchResult(body.data);
                    }

                    @Override
                    protected void onFail(String error) {
                        ((SearchView) getView()).showError(error);
                    }
                });
    }

    /**
     * The user id is passed unchanged; the result goes to showProducts.
     */
    public void loadProducts(String userId) {
        subscribe(((ContactService)model).loadProducts(userId),
                new HttpCallback<HttpResult<ProductListEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<ProductListEntity> body) {
                        ((SearchView) getView()).showProducts(body.data);
                    }

                    @Override
                    protected void onFail(String error) {
                        ((SearchView) getView()).showError(error);
                    }
                });
    }
}
