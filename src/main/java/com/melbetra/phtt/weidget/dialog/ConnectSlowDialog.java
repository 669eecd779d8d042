/*
 * Notice dialog offering a retry or a close, plus a checkbox whose state is saved through
 * AppPrefs. Retry posts ConnectRetryEvent on the default EventBus, and only the cancel button
 * notifies the optional DialogClickListener. setListener and setTitle return the dialog so they
 * can be chained before showDialog.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.event.ConnectRetryEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class ConnectSlowDialog extends Dialog {
    private DialogClickListener listener;
    private TextView topTv;

    public ConnectSlowDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public ConnectSlowDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_connect_slow, null);
        topTv = view.findViewById(R.id.tv_top);
        // Dismisses first, then calls leftClick if a listener has been set. tv_left closes without
        // any callback.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            if (listener != null) {
                listener.leftClick();
            }
        });
        view.findViewById(R.id.tv_left).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The dialog only broadcasts the event and closes; any retry is up to subscribers of
            // ConnectRetryEvent.
            EventBus.getDefault().post(new ConnectRetryEvent());
            dismiss();
        });
        CheckBox checkBox = view.findViewById(R.id.cb_show);
        // Each toggle saves the checked state at once, without waiting for a button press.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            AppPrefs.setConnectSlowChecked(context, isChecked);
        });
        // Outside taps do not close the dialog, so it ends through one of its buttons or a back
        // press.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            ViewGroup.LayoutParams layoutParams = window.getAttributes();
            // Three quarters of the screen width, so 1080 px gives 810 px.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes((WindowManager.LayoutParams) layoutParams);
        }
    }

    public ConnectSlowDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This String overload sets the text of tv_top, not the window title that
     * Dialog.setTitle(CharSequence) would set. It does nothing if tv_top was not found.
     */
    public ConnectSlowDialog setTitle(String title) {
        if (topTv != null) {
            topTv.setText(title);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
