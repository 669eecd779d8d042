/*
 * Bottom sheet listing live-room join requests for the host. showDialog or updateData swaps in a
 * LiveOrderListEntry, refills the adapter and refreshes the count title and the empty label.
 * Accepting a row calls the listener's acceptApply with index -1 and the row id.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.LiveRequestAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.LiveOrderListEntry;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class LiveApprovalDialog extends Dialog {
    private CommRecyclerView commRecyclerView;
    private TextView titleTv;
    private TextView emptyTv;
    private Context context;
    private LiveOrderListEntry entry;
    private LiveRequestAdapter adapter;
    private LiveRequestListListener listListener;

    /**
     * Delegates first, so initView runs before the listener is stored; the adapter callback reads
     * listListener at click time and does nothing while it is null.
     */
    public LiveApprovalDialog(BaseActivity context, LiveRequestListListener liveRequestListListener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.listListener = liveRequestListListener;
    }

    /**
     * Refreshes the header: the title is the live_approval_num string formatted with the list
     * size, and the empty label shows only for an empty list. For example, 3 requests hide the
     * label and put 3 in the title. Returns early before any entry has been set, and entry.list
     * must be non-null.
     */
    private void initCancelButton() {
        if (entry == null) return;
        emptyTv.setVisibility(entry.list.isEmpty() ? View.VISIBLE : View.GONE);
        titleTv.setText(context.getString(R.string.live_approval_num, entry.list.size()));
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_live_approval, null);
        commRecyclerView = contentView.findViewById(R.id.recycler_comment);
        titleTv = contentView.findViewById(R.id.tv_title);
        emptyTv = contentView.findViewById(R.id.tv_empty);

        adapter = new LiveRequestAdapter(context, id -> {
            if (listListener == null) return;
            listListener.acceptApply(-1, id);
        });
        commRecyclerView.setAdapter(adapter);

        contentView.findViewById(R.id.tv_back).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        setContentView(contentView);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public interface LiveRequestListListener {
        void acceptApply(int index, String guid);

        void removeApply(int index, String guid);
    }

    /**
     * 展示对话框
     */
    public void showDialog(LiveOrderListEntry listEntry) {
        // Takes new data only when the sheet is hidden; while it is visible the call does nothing,
        // so live changes go through updateData. listEntry and its list must be non-null.
        if (!isShowing()) {
            entry = listEntry;
            commRecyclerView.setAdapter(adapter);
            adapter.replaceAll(listEntry.list);
            initCancelButton();
            show();
        }
    }

    /**
     * Works whether or not the sheet is visible and needs the same non-null entry and list.
     */
    public void updateData(LiveOrderListEntry listEntry) {
        entry = listEntry;
        adapter.replaceAll(listEntry.list);
        initCancelButton();
    }

    public LiveApprovalDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.initView(context);
    }
}
