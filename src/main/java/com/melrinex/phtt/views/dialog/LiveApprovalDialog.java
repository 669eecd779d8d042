/*
 * Shows pending live requests from a LiveOrderListEntry in a full-width bottom sheet, with a title
 * that counts them and an empty label when there are none. Tapping accept in an ApprovalAdapter
 * row forwards the row's content to LiveRequestListListener.acceptApply with position -1.
 * showDialog fills and opens the sheet, and updateData refreshes it while it is open.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.ApprovalAdapter;

public class LiveApprovalDialog extends Dialog {


    private Context context;

    private BaseRecyclerView baseRecyclerView;

    private LiveRequestListListener listListener;

    private ApprovalAdapter adapter;

    private LiveOrderListEntry entry;

    private TextView titleTv, emptyTv;

    /**
     * initView runs inside the delegated constructor before listListener is set; the adapter
     * callback reads the field at click time, so it still reaches the listener.
     */
    public LiveApprovalDialog(BaseActivity context, LiveRequestListListener listListener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.listListener = listListener;
    }

    public LiveApprovalDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    /**
     * Does nothing while entry is null. Otherwise, with 3 requests the title is formatted with 3
     * and the empty label is hidden; with 0 requests the label is shown.
     */
    private void initCancelButton(){
        if (entry != null){
            emptyTv.setVisibility(entry.list.isEmpty() ? View.VISIBLE: View.GONE);
            titleTv.setText(context.getString(R.string.live_approval_num, entry.list.size()));
        }
    }

    private void initView(Context context) {
        View root = View.inflate(context, R.layout.dialog_live_approval, null);
        baseRecyclerView = root.findViewById(R.id.recycler_comment);
        titleTv = root.findViewById(R.id.tv_title);
        emptyTv = root.findViewById(R.id.tv_empty);

        adapter = new ApprovalAdapter(context,content -> {
            if (listListener != null){
                listListener.acceptApply(-1, content);
            }
        });
        baseRecyclerView.setAdapter(adapter);

        root.findViewById(R.id.tv_back).setOnClickListener(v -> dismiss());
        setContentView(root);
        Window dialogWindow =  getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params =  dialogWindow.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * If the dialog is already showing, the call is ignored and entry is not stored; use
     * updateData in that case. entry and its list must be non-null.
     */
    public void showDialog(LiveOrderListEntry entry) {
        if (!isShowing()) {
            this.entry = entry;
            baseRecyclerView.setAdapter(adapter);
            adapter.replaceAll(entry.list);
            initCancelButton();
            show();
        }
    }

    public void updateData(LiveOrderListEntry entry){
        this.entry = entry;
        adapter.replaceAll(entry.list);
        initCancelButton();
    }

    public interface LiveRequestListListener{
        void acceptApply(int position,String guid);
        void removeApply(int position,String guid);
    }
}
