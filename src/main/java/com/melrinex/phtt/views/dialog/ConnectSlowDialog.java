/*
 * Shows a modal prompt that the user can close, pass to a listener as a cancel, or use to ask for
 * a retry, which goes out as a RetryConnectEvent on the default EventBus. The two-argument
 * constructor inflates the layout and wires every control, so setTitle and setListener work only
 * after construction; both return the dialog for chaining. A checkbox writes its state straight to
 * AppPrefs2 on every toggle, and showDialog shows the dialog only if it is not already showing.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;

import app.model.RetryConnectEvent;

/**
 * 连接缓慢提示对话框
 */

public class ConnectSlowDialog extends Dialog {

    private DialogClickListener listener;
    private TextView topTv;

    /**
     * Uses the SelectDialog theme and hands off to the theme constructor, which builds the views.
     */
    public ConnectSlowDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initView(final Context context) {
        View rootView = View.inflate(context, R.layout.dialog_connect_slow, null);

        topTv = (TextView) rootView.findViewById(R.id.tv_top);

        // This is the only control that calls the listener, and leftClick runs after dismiss.
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.leftClick();
            }
        });

        // Closes the dialog with no callback and no event.
        rootView.findViewById(R.id.tv_left).setOnClickListener(v -> {
            dismiss();
        });

        // The retry is posted as an event, not sent through the listener, so any subscriber on the
        // default bus gets it even when setListener was never called.
        rootView.findViewById(R.id.tv_right).setOnClickListener(v -> {
                EventBus.getDefault().post(new RetryConnectEvent());
            dismiss();
        });

        ((CheckBox) rootView.findViewById(R.id.cb_show)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppPrefs2.setConnectShow(context, isChecked);
            }
        });

        setCanceledOnTouchOutside(false);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The integer multiply runs before the divide: a 1080-pixel-wide screen gives 1080 * 3
            // / 4 = 810 pixels.
            lp.width = DisplayUtils.getScreenWidth(context) * 3 / 4; // width
            dialogWindow.setAttributes(lp);
        }
    }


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


    public ConnectSlowDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public ConnectSlowDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
