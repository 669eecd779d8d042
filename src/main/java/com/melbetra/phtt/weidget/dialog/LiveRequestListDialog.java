/*
 * Shows a bottom-anchored list of live requests of one type, lets the host accept one or all of
 * them, and lets a viewer who appears in the list withdraw. showDialog stores the host flag, type
 * and entry and fills the adapter. initCancelButton then derives the title and the visibility of
 * the empty, cancel and accept-all views from that state. updateData refreshes the same way, but
 * only for the type currently held. Every button reports back through LiveRequestListListener with
 * the held type, so showDialog must run before any click carries a meaningful type.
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
import com.melbetra.phtt.adapter.LiveRequestAdapter2;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.LiveOrderEntry;
import com.melbetra.phtt.entry.LiveOrderListEntry;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class LiveRequestListDialog extends Dialog {
    private CommRecyclerView commRecyclerView;
    private LiveRequestAdapter2 adapter;
    private TextView titleTv;
    private TextView emptyTv;
    private TextView cancelTv;
    private TextView allAcceptTv;
    private LiveRequestListListener listListener;
    private Context context;
    /**
     * Request kind set by showDialog: 1 picks the order-count title, 2 enables accept-all, and the
     * value gates updateData.
     */
    private int type;
    private LiveOrderListEntry entry;
    /**
     * Set by showDialog; accept actions reach the listener only when this is true.
     */
    boolean isHost;

    public LiveRequestListDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        initView(context);
    }
    public LiveRequestListDialog(BaseActivity context, LiveRequestListListener liveRequestListener) {
        // initView has already run inside the chained constructor, but the click handlers read
        // listListener only at click time, so setting it here afterwards still takes effect.
        this(context,R.style.ActionSheetDialogStyle);
        this.listListener =liveRequestListener;
    }

    /**
     * Does nothing until an entry is set, and expects entry.list to be non-null. If the current
     * user's guid is in the list, the title shows that row's wait number and cancel is shown;
     * otherwise the title shows the list size, using the order string for type 1 and the audition
     * string for any other type. Example: type 1, three rows, user absent gives the order title
     * with 3 and cancel hidden.
     */
    private void initCancelButton() {
        if (entry != null) {
            emptyTv.setVisibility(entry.list.isEmpty()?View.VISIBLE:View.GONE);
            boolean hasInList = false;
            for (LiveOrderEntry orderEntry : entry.list) {
                if (UserUtils.getGuid(context).equals(orderEntry.guid)) {
                    hasInList = true;
                    titleTv.setText(context.getString(R.string.live_wait_num,orderEntry.num));
                    break;
                }
            }
            // Accept-all appears only for a host, on a non-empty list, when type is 2.
            allAcceptTv.setVisibility(isHost&&!entry.list.isEmpty()&&type==2?View.VISIBLE:View.GONE);
            cancelTv.setVisibility(hasInList? View.VISIBLE:View.GONE);
            if (!hasInList) {
                titleTv.setText(context.getString(type==1?R.string.live_order_num:R.string.live_audition_num,entry.list.size()));
            }
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_live_request_list, null);
        commRecyclerView = view.findViewById(R.id.recycler_comment);
        cancelTv = view.findViewById(R.id.tv_cancel);
        titleTv = view.findViewById(R.id.tv_title);
        emptyTv = view.findViewById(R.id.tv_empty);
        allAcceptTv = view.findViewById(R.id.tv_all_accept);
        allAcceptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listListener!=null&&isHost) {
                    // Passes a null guid here, whereas the per-row accept below passes that row's
                    // guid.
                    listListener.acceptApply(type, null);
                }
            }
        });
        adapter = new LiveRequestAdapter2(context, new LiveRequestAdapter2.LiveRequestAdapterListener() {
            @Override
            public void accept(String guid) {
                if (listListener!=null&&isHost) {
                    listListener.acceptApply(type,guid);
                }
            }
        });
        commRecyclerView.setAdapter(adapter);

        view.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Withdraws the current user's own guid; when no listener is set the dialog stays
                // open.
                if (listListener!=null) {
                    listListener.removeApply(type,UserUtils.getGuid(context));
                    dismiss();
                }
            }
        });
        setContentView(view);
        // Full screen width plus bottom gravity makes the dialog sit as a bottom sheet.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Returns the type from the most recent showDialog, or 0 before any.
     */
    public int getType() {
        return type;
    }

    /**
     * Ignored while already showing, so a second call cannot swap the type or entry of a visible
     * dialog. entry must be non-null because its list is read straight away. The fields are
     * assigned before initCancelButton, which reads them.
     */
    public void showDialog(boolean isHost,int type,LiveOrderListEntry entry) {
        if (!isShowing()) {
            this.isHost=isHost;
            this.type=type;
            this.entry = entry;
            adapter.setHost(isHost);
            commRecyclerView.setAdapter(adapter);
            adapter.replaceAll(entry.list);
            initCancelButton();
            show();
        }
    }
    /**
     * Applies only when type matches the held one (0 before the first showDialog) and entry is
     * non-null; it does not check whether the dialog is showing.
     */
    public void updateData(int type, LiveOrderListEntry entry) {
        if (this.type==type) {
            if (entry!=null) {
                this.entry=entry;
                adapter.replaceAll(entry.list);
                initCancelButton();
            }
        }
    }
    public interface LiveRequestListListener{
        /**
         * guid is null when the host accepts all.
         */
        void acceptApply(int type,String guid);
        void removeApply(int type,String guid);
    }
}
