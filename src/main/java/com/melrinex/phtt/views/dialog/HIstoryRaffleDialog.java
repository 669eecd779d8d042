/*
 * Shows a centred dialog at 80% of screen width with a paged history from
 * ChannelApi.fetchTypedFeed, using the "ticket-wheel-get" type. Records go into a
 * RaffleHistoryAdapter inside a BaseRecyclerView. Construction already shows the activity's
 * loading indicator and starts the first request, so data can arrive before showDialog is called.
 * Paging state is held in page and since_id: refresh and error retry reset both, load-more
 * increments page, and each success stores the server's next since_id.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.GmeRecordListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.RaffleHistoryAdapter;

import app.channel.api.ChannelApi;

public class HIstoryRaffleDialog extends Dialog implements RefreshListener {
    private BaseActivity context;
    private BaseRecyclerView recyclerView;
    private RaffleHistoryAdapter adapter;
    private ChannelApi model;
    /**
     * The cursor sent to fetchTypedFeed; the empty string requests from the start.
     */
    private String since_id = "";
    /**
     * page is not sent with the request; it only decides in onSuccess whether records replace the
     * list or are appended.
     */
    private int page = 1;

    public HIstoryRaffleDialog(BaseActivity context) {
        super(context, R.style.SelectDialog);
        this.context = context;
        // model and adapter are created before initView, because initView attaches the adapter and
        // loadData uses the model.
        model = new ChannelApi();
        adapter = new RaffleHistoryAdapter(context);
        initView(context);
    }


    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_histroy_rafflle, null);
        view.findViewById(R.id.close_img).setOnClickListener(v -> dismiss());
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        recyclerView.setEmptyTitle("No history");
        // The loading indicator shown here is hidden in both onFail and onSuccess.
        context.showLoading("");
        loadData(context);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide screen gives a dialog width of 864 px.
            lp.width = (DisplayUtils.getScreenWidth(context) * 8) / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more relies on since_id having been updated by the previous successful response.
        page++;
        loadData(context);
    }

    @Override
    public void onRefresh() {
        page = 1;
        since_id = "";
        loadData(context);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    private void loadData(BaseActivity context) {
        context.request(model.fetchTypedFeed(since_id, "ticket-wheel-get"), new HttpCallback<HttpResult<GmeRecordListEntity>>() {
            @Override
            protected void onFail(String error) {
                context.hideLoading();
                // Retry from the error view resets since_id and page, so it behaves like
                // onRefresh.
                recyclerView.loadError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        since_id = "";
                        page = 1;
                        loadData(context);
                    }
                });
            }

            @Override
            protected void onSuccess(HttpResult<GmeRecordListEntity> result) {
                context.hideLoading();
                // A null result leaves the list, page and cursor unchanged; when result is
                // non-null, result.data is dereferenced without a check.
                if (result != null) {
                    List records = result.data.list;
                    if (page == 1) {
                        if (records != null && records.size() > 0) {
                            adapter.replaceAll(records);
                            recyclerView.loadMomentSuccess(since_id, records, result.data.since_id);
                        } else {
                            // On an empty or null first page the adapter keeps its current rows,
                            // and "-1" is passed in place of since_id.
                            recyclerView.loadMomentSuccess("-1", records, result.data.since_id);
                        }
                    } else {
                        adapter.addAll(records);
                        recyclerView.loadMomentSuccess(since_id, records, result.data.since_id);
                    }
                    // Stored only after loadMomentSuccess, so that call still receives the
                    // previous cursor alongside the new one.
                    since_id = result.data.since_id;
                }
            }
        });

    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }
}
