/*
 * Shows the user's slash history as a paged list driven by a since_id cursor from EventRepository.
 * loadList sends the current cursor, replaces the list when page is 1 and appends otherwise, then
 * stores the cursor from the reply for the next request; pull-to-refresh and the error retry reset
 * both cursor and page. Tapping an entry with remaining size above zero fetches its detail and
 * swaps this screen for SlashDetailActivity, and any other entry opens a dialog instead.
 */
package com.melbetra.phtt.ui.slash;

import android.os.Build;
import android.os.Bundle;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.SlashHistoryAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.SlashEntity;
import com.melbetra.phtt.entry.SllashListEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.dialog.HIstorySlashedCodeDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

public class SlashHIstoryActivity extends BaseActivity implements SlashHistoryAdapter.SlashItemClickListener , RefreshListener {
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    /**
     * Despite its name, an EventRepository that supplies the request observables passed to
     * addSubscriber.
     */
    private EventRepository presenter;
    private SlashHistoryAdapter adapter;
    /**
     * Paging cursor sent with each request; empty asks for the first page and each reply supplies
     * the next value.
     */
    private String sinceId ="";
    /**
     * Only tells the first page (1), which replaces the list, from later pages, which append.
     */
    private int page = 1;


    private void loadList() {
        addSubscriber(presenter.getSlashHistory(sinceId), new HttpSubscriber<HttpResult<SllashListEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
                recyclerView.loadError(v -> {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Retry restarts from the first page, so the failed list is replaced rather
                    // than appended to.
                    sinceId = "";
                    page = 1;
                    loadList();
                });
            }

            @Override
            protected void onSuccess(HttpResult<SllashListEntity> response) {
                hideBaseLoading();
                if (response != null && response.data != null) {
                    List<SlashEntity> list = response.data.list;
                    // Example: the first load sends "" with page 1, and its reply's since_id, say
                    // "X", is then sent by onLoadMore with page 2, whose items are appended.
                    if (page == 1) {
                        adapter.replaceAll(list);

                        // For an empty first page, "-1" goes to the recycler in place of the
                        // cursor that was sent.
                        if (list!=null&&list.size()>0)
                            recyclerView.loadMomentSuccess(sinceId,list,response.data.since_id);
                        else
                            recyclerView.loadMomentSuccess("-1",list,response.data.since_id);

                    } else {
                        adapter.addAll(list);
                        recyclerView.loadMomentSuccess(sinceId,list,response.data.since_id);
                    }
                    // The cursor is updated only after loadMomentSuccess, which therefore gets
                    // both the cursor just used and the new one; a null body leaves it unchanged.
                    sinceId = response.data.since_id;
                }
            }
        });
    }

    private void openDetail(SlashEntity entity) {
        showBaseLoading("");
        // The detail request passes an empty first argument and the entry id as a string.
        addSubscriber(presenter.getSlashDetail("",String.valueOf(entity.id)), new HttpSubscriber<HttpResult<SlashEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult<SlashEntity> response) {
                hideBaseLoading();
                // Both the response and its data are null-checked before the bundle is built.
                if (response != null && response.data != null) {
                    Bundle bundle = new Bundle();
                    // Values are passed as strings: the skin id from ss_id, a fixed "item" source
                    // and the slash amount.
                    bundle.putString("SKIN_ID", String.valueOf(response.data.ss_id));
                    bundle.putString("SOURCE","item");
                    bundle.putString("SLASH_MONEY",String.valueOf(response.data.slash_money));


                    startActivity(SlashDetailActivity.class,bundle);
                    // The history screen is closed once the detail screen is started.
                    finishActivity();
                }
            }
        });
    }

    @Override
    public void onItemClick(SlashEntity entity) {
        // remain_size is a string; a value that is not an integer makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(entity.remain_size)>0)
            openDetail(entity);
        else {
            new HIstorySlashedCodeDialog(this,entity).showDialog();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_slash_history;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) getWindow().addFlags(67108864);
    }

    @Override
    public void initViews() {
        // The repository must be created before loadList, which uses it to build the request.
        presenter = new EventRepository();
        recyclerView.setRefreshListener(this);
        recyclerView.setEmptyTitle("No History");
        adapter = new SlashHistoryAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The full-screen loader is shown only for the first load; loadList's callbacks hide it
        // either way.
        showBaseLoading("");
        loadList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // Raising page past 1 makes the next reply append, and the cursor from the last reply
        // picks the items.
        page++;
        loadList();
    }

    @Override
    public void onRefresh() {
        // Refresh resets the same two values as the error retry, so the list is rebuilt from the
        // first page.
        sinceId = "";
        page = 1;
        loadList();
    }
}
