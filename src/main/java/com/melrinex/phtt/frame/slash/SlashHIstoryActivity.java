/*
 * Lists the user's past slash records page by page and opens one of them. Pages are fetched by a
 * since_id cursor: each successful response stores the server's since_id for the next call, while
 * page only decides whether results replace the list (page 1) or are appended to it. Refresh, and
 * the retry after a failure, reset both values to the first page. Tapping a record that has items
 * remaining requests it from the server and, on success, opens SlashDetailActivity and closes this
 * screen; otherwise a dialog is shown for that record.
 */
package com.melrinex.phtt.frame.slash;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.bean.SllashListEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.HIstorySlashedCodeDialog;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.SlashHistoryAdapter;

import app.api.RemoteApi;

public class SlashHIstoryActivity extends BaseActivity implements SlashHistoryAdapter.SlashListener, RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private SlashHistoryAdapter adapter;

    private RemoteApi presenter;

    /**
     * This is only compared with 1; its higher values are never sent to the server.
     */
    private int page = 1;

    /**
     * This is empty on first load and after a reset; otherwise it holds the since_id from the last
     * successful response.
     */
    private String sinceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_slash_history;
    }

    private void openSlashDetail(SlashEntity slashEntity){
        showLoading("");
        // Only the record id varies between calls; the first argument is passed as an empty
        // string.
        request(presenter.equipSkinFromHistory("",String.valueOf(slashEntity.id)), new HttpCallback<HttpResult<SlashEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlashEntity> result) {
                hideLoading();
                // Both the wrapper and its data are checked before the bundle is built.
                if (result != null && result.data != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen gets ss_id and slash_money from the server's response
                    // rather than from the tapped record, with SOURCE set to "item".
                    bundle.putString("SKIN_ID", String.valueOf(result.data.ss_id));
                    bundle.putString("SOURCE","item");
                    bundle.putString("SLASH_MONEY",String.valueOf(result.data.slash_money));
                    jumpTo(SlashDetailActivity.class,bundle);
                    // This screen finishes after launching the detail, so pressing back does not
                    // return to the history.
                    finishActivity();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * remain_size arrives as a string and is parsed on each tap; a null or non-numeric value
     * throws NumberFormatException. A count of exactly 0 shows the dialog.
     */
    @Override
    public void onSlashClick(SlashEntity slashEntity) {
        //还剩多少个 > 0可以点击直接上身
        if (Integer.parseInt(slashEntity.remain_size) > 0) {
            openSlashDetail(slashEntity);
        }else{
            new HIstorySlashedCodeDialog(this,slashEntity).showDialog();
        }
    }

    @Override
    public void onLoadMore() {
        // page goes up, but the request itself depends only on sinceId from the previous response.
        page++;
        loadHistory();
    }

    @Override
    public void onRefresh() {
        // Both values are reset so that the next response replaces the list instead of appending
        // to it.
        sinceId = "";
        page = 1;
        loadHistory();
    }

    @Override
    public void initView() {
        presenter = new RemoteApi();
        // The recycler calls back onRefresh and onLoadMore on this activity.
        recyclerView.setRefreshListener(this);
        recyclerView.setEmptyTitle("No History");
        adapter = new SlashHistoryAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The loading indicator shown here is hidden by either callback in loadHistory.
        showLoading("");
        loadHistory();
    }

    private void loadHistory(){
        request(presenter.fetchSinceRecords(sinceId), new HttpCallback<HttpResult<SllashListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SllashListEntity> result) {
                hideLoading();
                if (result != null && result.data != null) {
                    List records = result.data.list;
                    // For example, a refresh sets page to 1 and the response replaces the list; a
                    // load-more after it has page 2 and appends.
                    if (page == 1) {
                        adapter.replaceAll(records);
                        if (records != null && records.size() > 0) {
                            recyclerView.loadMomentSuccess(sinceId, records,
                                    result.data.since_id);
                        } else {
                            // When the first page is empty, "-1" is passed in place of the current
                            // sinceId.
                            recyclerView.loadMomentSuccess("-1", records,
                                    result.data.since_id);
                        }
                    } else {
                        adapter.addAll(records);
                        recyclerView.loadMomentSuccess(sinceId, records,
                                result.data.since_id);
                    }
                    // The cursor is updated only after the recycler has been told about this page,
                    // so the calls above still see the cursor that was used for the request.
                    sinceId = result.data.since_id;
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                hideLoading();
                ToastUtils.showShort(errorMsg);
                // Retry restarts from the first page and discards the cursor, whichever page
                // failed.
                recyclerView.loadError(view -> {
                    sinceId = "";
                    page = 1;
                    loadHistory();
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
