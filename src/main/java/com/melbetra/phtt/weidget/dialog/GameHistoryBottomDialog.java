/*
 * Shows paged game history in a bottom sheet list and hands the fetching to the caller.
 * Pull-to-refresh and load-more from the list reach this dialog through RefreshListener, which
 * resets or advances the page and asks OnItemListener for data. The caller then passes each
 * response to setEntity, which replaces or appends rows and moves the since_id cursor forward.
 * page and since_id are state shared across these calls, so each setEntity must answer the page
 * that was last requested.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.GameHistoryAdapter;
import com.melbetra.phtt.entry.GHistoryGameListREntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class GameHistoryBottomDialog extends Dialog implements RefreshListener {

    private Context context;

    CommRecyclerView recyclerView;

    GameHistoryAdapter gameHistoryAdapter;
    /**
     * Cursor taken from the last response; empty means the list starts from the beginning.
     */
    private String since_id = "";
    /**
     * One-based page number; while it is 1, the next setEntity replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * Must be set through setListener before the list can trigger refresh or load-more, since both
     * callbacks use it without a check.
     */
    private OnItemListener listener;

    public interface OnItemListener {
        void onLoadMore(int page, String since_id);

        void onRefresh();
    }

    public GameHistoryBottomDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        initView(context);
    }

    public GameHistoryBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_history_jeepney, null);
        view.findViewById(R.id.close_jeepney).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        recyclerView = view.findViewById(R.id.recycler_history);
        gameHistoryAdapter = new GameHistoryAdapter(context);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(gameHistoryAdapter);
        //空数据的显示
        recyclerView.setEmptyTitle("List Empty");
        setContentView(view);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            // The adapter is attached again on every show, before show() is called.
            recyclerView.setAdapter(gameHistoryAdapter);
            show();
        }

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more after a refresh asks for page 2
        // with the cursor from page 1.
        page++;
        listener.onLoadMore(page, since_id);
    }

    @Override
    public void onRefresh() {
        // Resetting both values makes the following setEntity call replace the whole list.
        page = 1;
        since_id = "";
        listener.onRefresh();
    }

    public void setEntity(GHistoryGameListREntity entity) {
        // On page 1 an empty response passes "-1" as the previous cursor instead of since_id.
        // Otherwise the list gets the cursor used for the request and the new one from the
        // response.
        if (page == 1) {
            gameHistoryAdapter.replaceAll(entity.list);
            if (entity.list.isEmpty()) {
                recyclerView.loadMomentSuccess("-1", entity.list, entity.since_id);
            } else {
                recyclerView.loadMomentSuccess(since_id, entity.list, entity.since_id);
            }
        } else {
            gameHistoryAdapter.addAll(entity.list);
            recyclerView.loadMomentSuccess(since_id, entity.list, entity.since_id);
        }
        // Stored only after the list is updated, so the calls above still see the cursor of the
        // request being answered.
        since_id = entity.since_id;
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }
}
