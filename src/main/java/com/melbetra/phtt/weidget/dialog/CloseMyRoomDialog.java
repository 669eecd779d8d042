/*
 * Offers a choice between minimizing and exiting one's own room, in a full-screen dialog. A tap on
 * the layout root only closes it. The mini and exit areas first report 1 or 2 to the IListener
 * given at construction, then close. Those handlers call the listener without a null check, so a
 * listener must be supplied.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class CloseMyRoomDialog extends Dialog {
    private IListener listener;

    public CloseMyRoomDialog(Context context, IListener listener) {
        this(context, listener, R.style.SelectDialog);
    }

    public CloseMyRoomDialog(Context context, IListener listener, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_exit_my_room, null);
        // Taps that land on the root background, outside the two option areas, close the dialog
        // with no callback.
        view.findViewById(R.id.layout_root).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.mini_lay).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The listener runs before dismiss.
            listener.click(1);
            dismiss();
        });
        view.findViewById(R.id.exit_lay).setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.click(2);
            dismiss();
        });
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            // Full screen width and height make the root layout cover the whole screen, so it acts
            // as the tap-outside area.
            lp.height = ScreenUtils.getScreenHeight(context);
            window.setAttributes(lp);
        }
    }

    public void showDialog() {
        if (!isShowing()) show();
    }

    /**
     * Receives 1 for the mini option and 2 for the exit option.
     */
    public interface IListener {
        void click(int type);
    }
}
