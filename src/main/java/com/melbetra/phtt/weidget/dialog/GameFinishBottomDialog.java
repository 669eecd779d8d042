/*
 * Builds a full-width bottom sheet from the game success layout whose only wired control is a
 * close button. showDialog shows it only while it is not already visible.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.QueueEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class GameFinishBottomDialog extends Dialog {

    private QueueEntity entity;
    private Context context;
    TextView textView;
    private ItemListener listener;

    public interface ItemListener {

        void click();

    }

    public GameFinishBottomDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        initView(context);
    }

    public GameFinishBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.dialog_game_success, null);

        // The close button only dismisses; no result is reported to any caller.
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });

        setContentView(view);

        Window window = getWindow();
        if (null != window) {
            // Width and gravity are set after setContentView, when the window attributes exist, so
            // the sheet fills the screen width and sits at the bottom.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        // The isShowing check makes repeated calls harmless while the dialog is already on screen.
        if (!isShowing()) {
            show();
        }
    }

}
