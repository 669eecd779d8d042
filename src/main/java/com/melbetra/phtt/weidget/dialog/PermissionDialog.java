/*
 * Shows a dialog with push and calendar controls and a cash-out button that is enabled only once
 * both states are reported as granted. Callers attach a DialogClickListener and then call
 * showDialog with the current push and calendar states. Taps on the push and calendar controls go
 * to the listener's leftClick and rightClick. The caller reports new states back through
 * showDialog or updatePermission. The cash-out button closes the dialog and opens
 * MyIncomeActivity.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import listener.DialogClickListener;
import com.melbetra.phtt.ui.check.MyIncomeActivity;
import com.melrinex.phtt.utils.EventTracker2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class PermissionDialog extends Dialog {

    private TextView titleTv;
    private TextView contentTv;
    private TextView cashOutTv;
    private DialogClickListener listener;

    private TextView pushBtn;
    private TextView pushImg;
    private TextView calendarBtn;
    private TextView calendarImg;
    private boolean pushCheck;
    private boolean calendarCheck;
    /**
     * Used to start MyIncomeActivity and to read the screen width; the constructor stores it
     * before initViews runs, and initViews reads it.
     */
    private Context context;

    public PermissionDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_permission_layout, null);
        titleTv = view.findViewById(R.id.tv_title);
        cashOutTv = view.findViewById(R.id.tv_cashout);
        pushBtn = view.findViewById(R.id.tv_push);
        pushImg = view.findViewById(R.id.img_push);
        calendarBtn = view.findViewById(R.id.tv_calendar);
        calendarImg = view.findViewById(R.id.img_calendar);


        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // The tap is always logged and then passed to the listener; with no listener set, the tap
        // is only logged and the dialog stays open.
        view.findViewById(R.id.tv_push).setOnClickListener(v -> {
            Tracker.onClick(v);
            EventTracker2.trackPushClick();
            if (listener != null) {
                listener.leftClick();
            }
        });
        view.findViewById(R.id.tv_calendar).setOnClickListener(v -> {
            Tracker.onClick(v);
            EventTracker2.trackCalendarClick();
            if (listener != null) {
                listener.rightClick();
            }
        });

        // A disabled view fires no clicks, so this runs only after updatePermission has received
        // true for both flags.
        cashOutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                EventTracker2.trackCashOutClick();
                Intent intent = new Intent(context, MyIncomeActivity.class);
                context.startActivity(intent);
            }
        });

        setContentView(view);
        // Touches outside the dialog do not close it; the back key still cancels it, because
        // setCancelable is left unchanged.
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Integer arithmetic: on a 1080-pixel-wide screen the dialog is 1080 * 7 / 8 = 945
            // pixels wide.
            lp.width = DisplayUtils.getScreenWidth(context) * 7 / 8;
            window.setAttributes(lp);
        }

    }

    public PermissionDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stores the states, refreshes the views and calls show only when the dialog is not already
     * visible, so calling it again on an open dialog just refreshes it. Returns this so it can be
     * chained after setListener.
     */
    public PermissionDialog showDialog(boolean pushCheck, boolean calendarCheck) {
        this.pushCheck = pushCheck;
        this.calendarCheck = calendarCheck;
        updatePermission(pushCheck, calendarCheck);
        if (!isShowing()) show();
        return this;
    }


    /**
     * Once its flag is true, each control's button becomes INVISIBLE, which keeps its space, and
     * its image is shown. The button text counts the true flags: push true and calendar false
     * gives "Cash out (1/2)" with the button disabled. If the layout had no push view, the null
     * check skips all of this.
     */
    public void updatePermission(boolean pushCheck, boolean calendarCheck) {
        if (pushBtn != null) {
            pushBtn.setVisibility(pushCheck ? View.INVISIBLE : View.VISIBLE);
            calendarBtn.setVisibility(calendarCheck ? View.INVISIBLE : View.VISIBLE);
            pushImg.setVisibility(pushCheck ? View.VISIBLE : View.GONE);
            calendarImg.setVisibility(calendarCheck ? View.VISIBLE : View.GONE);
            cashOutTv.setEnabled(pushCheck && calendarCheck);
            if (pushCheck || calendarCheck) {
                if (pushCheck && calendarCheck) {
                    cashOutTv.setText("Cash out (2/2)");
                } else {
                    cashOutTv.setText("Cash out (1/2)");
                }
            } else {
                cashOutTv.setText("Cash out (0/2)");
            }
        }
    }

}
