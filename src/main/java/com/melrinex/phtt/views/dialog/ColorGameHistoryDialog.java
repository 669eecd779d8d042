/*
 * Lists color-game round history for one type in a sheet at the bottom of the screen, sized to
 * three fifths of the screen height. Pages come from ChannelApi.fetchRoundHistory, keyed by a
 * since_id cursor that each response returns. BaseRecyclerView drives refresh and load-more
 * through RefreshListener, and page only decides whether results replace or extend the adapter.
 * Loading starts in the constructor, and the back key and outside taps are disabled, so only
 * img_close closes the sheet.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ColorGameHistoryEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.ColorGameHistoryAdapter;

import app.channel.api.ChannelApi;

import listener.RefreshListener;

import app.ui.base.HttpCallback;

public class ColorGameHistoryDialog extends Dialog implements RefreshListener {

    /**
     * Not sent to the server. Value 1 means the next result replaces the list; any higher value
     * means it is appended.
     */
    private int page = 1;
    /**
     * The cursor sent with each request. It is cleared to restart from the top and replaced by the
     * response's since_id after each success.
     */
    private String since_id = "";
    private BaseActivity context;
    private int type;
    private ChannelApi model;
    private ColorGameHistoryAdapter adapter;
    private BaseRecyclerView recyclerView;

    public ColorGameHistoryDialog(BaseActivity context, int type) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.type = type;
        model = new ChannelApi();
        adapter = new ColorGameHistoryAdapter(context);
        // The adapter is told which type is selected, matching the type used in requests.
        adapter.setSelectedIndex(type);
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_color_game_history, null);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        // The first request is fired before setContentView. The response arrives asynchronously,
        // after the view is in place.
        recyclerView.loadStart();
        loadData();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (DisplayUtils.getScreenWidth(context));
            attributes.height = (DisplayUtils.getScreenHeight(context) * 3 / 5);
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is chosen by the stored since_id. Incrementing page only makes the result
        // append.
        page += 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Both must be reset together, or a refresh would append, or would continue from the old
        // cursor.
        page = 1;
        since_id = "";
        loadData();
    }

    public void showDialog() {
        if (!isShowing()) show();
    }

    private void loadData() {
        // Goes through the host BaseActivity's sendRequest. The callbacks update this dialog's
        // recyclerView and adapter.
        context.sendRequest(model.fetchRoundHistory(since_id, type), new HttpCallback<HttpResult<ColorGameHistoryEntity>>() {
            @Override
            protected void onFail(String errMsg) {
                ToastUtils.showShort(errMsg);
                // Retry from the first page
                recyclerView.loadError(v -> {
                    page = 1;
                    since_id = "";
                    loadData();
                });
            }

            @Override
            protected void onSuccess(HttpResult<ColorGameHistoryEntity> result) {
                // A null result changes nothing, leaving page and since_id as they were.
                // result.data is read without a check.
                if (result != null) {
                    if (page == 1) {
                        adapter.replaceAll(result.data.list);
                        // An empty first page passes the literal "-1" as the first argument
                        // instead of the cursor used for the request.
                        if (result.data.list.size() == 0) {
                            recyclerView.loadMomentSuccess("-1", result.data.list, result.data.since_id);
                        } else {
                            recyclerView.loadMomentSuccess(since_id, result.data.list, result.data.since_id);
                        }
                    } else {
                        // A later page is appended and reported with the cursor that fetched it.
                        adapter.addAll(result.data.list);
                        recyclerView.loadMomentSuccess(since_id, result.data.list, result.data.since_id);
                    }
                    // The cursor advances only after loadMomentSuccess has seen the old one. For
                    // example, a request sent with "s1" that returns "s2" reports "s1" and then
                    // sends "s2" next time.
                    since_id = result.data.since_id;
                }
            }
        });
    }
}
