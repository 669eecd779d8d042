/*
 * Requests one page of visitors for a query id and hands the outcome to the VisitorView through
 * showVisitors. The showing flag decides only whether the loading state is shown and hidden.
 * Success and failure are reported either way, so a silent reload still delivers its data or
 * message.
 */
package app.presenter2;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.VisitorListEntity;

import java.util.HashMap;

import api.ApiService;
import app.network.RetrofitManager;
import config.AppSettings;
import app.ui.base.HttpCallback;
import app.ui.base.Presenter;

public class VisitorPresenter extends Presenter<VisitorView> {

    public void loadVisitors(String query_id, int page, boolean showing) {
        if (showing) getView().showLoading(null);
        HashMap<String, Object> data = new HashMap<>();
        data.put("query_id", query_id);
        // The page number is sent as given, with no range check, and page_size always comes from
        // AppSettings.PAGE_SIZE, so every page has the same size.
        data.put("page", page);
        data.put("page_size", AppSettings.PAGE_SIZE);

        subscribe(RetrofitManager
                .createService(ApiService.class)
                .getVisitorList(createBody(data)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // Loading is hidden only when it was shown, since both callbacks capture
                        // the same showing flag.
                        if (showing) getView().hideLoading();
                        getView().showVisitors(true, (VisitorListEntity) result.data, null);
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (showing) getView().hideLoading();
                        // On failure the entity is null and msg carries the error, the reverse of
                        // the success call.
                        getView().showVisitors(false, null, msg);
                    }
                });
    }

}
