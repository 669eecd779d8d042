/*
 * Bottom sheet listing game history in a BaseRecyclerView with refresh and load-more paging, while
 * fetching is left to the OnItemListener given to setListener. The recycler calls back into
 * onRefresh and onLoadMore, which reset or advance page and since_id before asking the listener
 * for data. The caller then passes each result to setEntity, which replaces the list on page 1,
 * appends otherwise, and keeps the returned since_id as the cursor for the next page. setListener
 * has to be called before the first refresh or load-more, because both call the listener directly.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.bean.GHistoryGameListREntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import app.adapter.GameHistoryAdapter;

public class GameHistoryBottomDialog extends Dialog implements RefreshListener {
    GameHistoryAdapter gameHistoryAdapter;
    BaseRecyclerView recyclerView;
    private Context context;
    private OnItemListener listener;
    /**
     * Paging cursor taken from the last setEntity result; empty means nothing has been loaded
     * since the last refresh.
     */
    private String since_id = "";
    /**
     * One-based page number; while it is 1, setEntity replaces the list instead of appending to
     * it.
     */
    private int page = 1;

    public GameHistoryBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_history_jeepney, null);

        view.findViewById(R.id.close_jeepney).setOnClickListener(v -> dismiss());
        recyclerView = view.findViewById(R.id.recycler_history);
        gameHistoryAdapter = new GameHistoryAdapter(context);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(gameHistoryAdapter);
        recyclerView.setEmptyTitle("List Empty");
        setContentView(view);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The pre-increment means the listener gets the next page number, e.g. 2 right after the first
     * page, together with the cursor from the previous result.
     */
    @Override
    public void onLoadMore() {
        listener.onLoadMore(++page, since_id);
    }

    @Override
    public void onRefresh() {
        // Resetting both the page and the cursor sends the next setEntity down the replace branch.
        page = 1;
        since_id = "";
        listener.onRefresh();
    }

    public void setEntity(GHistoryGameListREntity entity) {
        // On page 1 the adapter contents are replaced; an empty first result reports "-1" to
        // loadMomentSuccess in place of the current cursor, while any later page appends and
        // reports the current cursor.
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
        // Stored only after the calls above, so loadMomentSuccess receives the previous cursor
        // next to the new one.
        since_id = entity.since_id;
    }

    public void showDialog() {
        if (!isShowing()) {
            // The adapter is set on the recycler again each time, just before the dialog is shown.
            recyclerView.setAdapter(gameHistoryAdapter);
            show();
        }
    }

    public GameHistoryBottomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView(context);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public interface OnItemListener {
        void onRefresh();

        void onLoadMore(int page, String sinceId);
    }


}
