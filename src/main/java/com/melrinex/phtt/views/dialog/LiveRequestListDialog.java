/*
 * Bottom sheet that lists requests of one type from a LiveOrderListEntry, lets a host accept one
 * or all of them, and lets the current user withdraw their own. showDialog stores the host flag,
 * type and entry, fills the adapter and runs initCancelButton to set the title, empty text and
 * buttons. updateData repeats the refill and recompute for later lists of the same type and keeps
 * the host flag. Accept and remove actions only go to the LiveRequestListListener, tagged with the
 * stored type, so the rows change only when a new entry arrives.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.adapter.LiveOrderAdapter;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.LiveOrderEntry;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class LiveRequestListDialog extends Dialog {

    private LiveOrderAdapter adapter;
    private BaseRecyclerView baseRecyclerView;
    private TextView titleTv;
    private TextView emptyTv;
    private TextView cancelTv;
    private TextView allAcceptTv;

    private LiveRequestListListener listListener;
    private Context context;
    boolean isHost = false;
    private int type;

    /**
     * Latest list shown; while it is null, initCancelButton changes nothing.
     */
    private LiveOrderListEntry entry;

    public LiveRequestListDialog(BaseActivity context, LiveRequestListDialog.LiveRequestListListener listListener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.listListener = listListener;
    }

    // Shows the current user's queue position and the cancel button if the user is in the list,
    // otherwise the total count of requests.
    private void initCancelButton() {
        if (entry != null) {
            emptyTv.setVisibility(entry.list.isEmpty() ? View.VISIBLE : View.GONE);
            boolean hasRequest = false;
            // The first entry whose guid equals the current user's guid wins; its num fills the
            // live_wait_num title and the count title below is skipped.
            for (LiveOrderEntry orderEntry : entry.list) {
                if (UserPrefs.getGuid(context).equals(orderEntry.guid)) {
                    hasRequest = true;
                    titleTv.setText(context.getString(R.string.live_wait_num, orderEntry.num));
                    break;
                }
            }
            // Accept-all appears only for a host, with at least one request, and only for type 2.
            allAcceptTv.setVisibility(isHost && !entry.list.isEmpty() && type == 2 ? View.VISIBLE : View.GONE);
            cancelTv.setVisibility(hasRequest ? View.VISIBLE : View.GONE);
            if (!hasRequest) {
                // Without a match, the title shows the list size: with 4 requests and type 1 it
                // formats live_order_num with 4, and any other type uses the audition text.
                titleTv.setText(context.getString(type == 1 ? R.string.live_order_num : R.string.live_audition_num, entry.list.size()));
            }
        }
    }

    private void initView(Context context) {
        View container = View.inflate(context, R.layout.dialog_live_request_list, null);

        baseRecyclerView = container.findViewById(R.id.recycler_comment);
        cancelTv = container.findViewById(R.id.tv_cancel);
        titleTv = container.findViewById(R.id.tv_title);
        emptyTv = container.findViewById(R.id.tv_empty);
        allAcceptTv = container.findViewById(R.id.tv_all_accept);
        allAcceptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener == null || !isHost) {
                    return;
                }
                // Sends null in place of a guid, unlike the row handler below, which sends that
                // row's guid.
                listListener.acceptApply(type, null);
            }
        });

        adapter = new LiveOrderAdapter(context, guid -> {
            // isHost is read at click time, so rows follow the flag from the latest showDialog.
            if (listListener != null && isHost) {
                listListener.acceptApply(type, guid);
            }
        });

        baseRecyclerView.setAdapter(adapter);


        container.findViewById(R.id.tv_back).setOnClickListener(view -> dismiss());
        container.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (listListener != null) {
                // Identifies the current user's own request by the stored guid; the sheet closes
                // only when a listener exists.
                listListener.removeApply(type, UserPrefs.getGuid(context));
                dismiss();
            }
        });
        setContentView(container);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            lp.width = width;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    public void showDialog(boolean isHost, int type, LiveOrderListEntry entry) {
        // Ignored while already showing, so data for an open sheet has to go through updateData;
        // entry must be non-null because its list is read directly.
        if (!isShowing()) {
            this.isHost = isHost;
            this.type = type;
            this.entry = entry;
            adapter.setShowUp(isHost);
            baseRecyclerView.setAdapter(adapter);
            adapter.replaceAll(entry.list);
            initCancelButton();
            show();
        }
    }

    public void updateData(int type, LiveOrderListEntry entry) {
        // Lists for a different type and null entries are dropped; there is no visibility check,
        // so a hidden dialog of the same type is refreshed too.
        if (this.type == type && entry != null) {
            this.entry = entry;
            adapter.replaceAll(entry.list);
            initCancelButton();
        }
    }

    public LiveRequestListDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.initView(context);
    }

    public int getType() {
        return type;
    }

    public interface LiveRequestListListener {
        void acceptApply(int type, String guid);

        void removeApply(int type, String guid);
    }
}
