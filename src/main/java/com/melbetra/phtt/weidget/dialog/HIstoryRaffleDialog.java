/*
 * Shows a centred dialog of raffle history pages fetched through LiveModel.getRaffleHistory, with
 * since_id as the cursor sent to the server. Loading starts in the constructor, with the
 * activity's loading indicator, so data may arrive before showDialog is called. CommRecyclerView
 * drives paging through RefreshListener: onRefresh resets to the first page and an empty cursor,
 * and onLoadMore advances page. Each success stores the response's since_id for the next request.
 * page only decides whether results replace or append; the server sees only since_id.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.RaffleHistoryAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.GemRecordEntity;
import com.melbetra.phtt.entry.GmeRecordListEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class HIstoryRaffleDialog extends Dialog implements RefreshListener {
    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }


    private BaseActivity context;
    private LiveModel model;
    private CommRecyclerView recyclerView;
    private RaffleHistoryAdapter adapter;
    /**
     * Cursor for the next request; empty means start from the beginning.
     */
    private String since_id = "";
    private int page = 1;

    public HIstoryRaffleDialog(BaseActivity context) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.model = new LiveModel();
        this.adapter = new RaffleHistoryAdapter(context);
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View contentView = View.inflate(context, R.layout.dialog_histroy_rafflle, null);
        contentView.findViewById(R.id.close_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            this.dismiss();
        });
        recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        recyclerView.setEmptyTitle("No history");
        context.showBaseLoading("");
        loadData(context);
        //将布局设置给Dialog
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80% of the screen by integer math; a 1080-pixel screen gives 864.
            lp.width = ScreenUtils.getScreenWidth(context) * 8 / 10;
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
        }
    }

    private void loadData(BaseActivity context) {
        // The request runs through the activity's addSubscriber, and both outcomes hide the
        // activity's loading indicator.
        context.addSubscriber(this.model.getRaffleHistory(since_id, "ticket-wheel-get"), new HttpSubscriber<HttpResult<GmeRecordListEntity>>() {
            @Override
            protected void onFail(String error) {
                context.hideBaseLoading();
                // Retry starts over from the first page with an empty cursor.
                recyclerView.loadError(v -> {
                    Tracker.onClick(v);
                    since_id = "";
                    page = 1;
                    loadData(context);
                });
            }

            @Override
            protected void onSuccess(HttpResult<GmeRecordListEntity> gmeRecordListEntityHttpResult) {
                context.hideBaseLoading();
                // A null result leaves the list and cursor unchanged.
                if (gmeRecordListEntityHttpResult != null) {
                    List<GemRecordEntity> data = gmeRecordListEntityHttpResult.data.list;
                    if (page == 1) {
                        // On an empty first page, "-1" is passed in place of since_id and the
                        // adapter keeps its earlier items.
                        if (data != null && data.size() > 0) {
                            adapter.replaceAll(data);
                            recyclerView.loadMomentSuccess(since_id, data, gmeRecordListEntityHttpResult.data.since_id);
                        } else {
                            recyclerView.loadMomentSuccess("-1", data, gmeRecordListEntityHttpResult.data.since_id);
                        }
                    } else {
                        adapter.addAll(data);
                        recyclerView.loadMomentSuccess(since_id, data, gmeRecordListEntityHttpResult.data.since_id);
                    }
                    // Stored after loadMomentSuccess, so that call still sees the cursor this
                    // request used.
                    since_id = gmeRecordListEntityHttpResult.data.since_id;
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Reuses the stored since_id, so the request continues after the last loaded page.
        page = page + 1;
        loadData(this.context);
    }

    @Override
    public void onRefresh() {
        page = 1;
        since_id = "";
        loadData(this.context);
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }

}
