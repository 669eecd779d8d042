/*
 * Shows a full-width bottom sheet with two entries that each report a number to the caller's
 * CallBack and then close, plus close controls and a tip overlay. The CallBack constructor stores
 * the listener before it builds the views, so every click handler can reach it. The theme-only
 * constructor builds no content.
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
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class FirstPostBottomDialog extends Dialog {

    /**
     * Must be non-null whenever a post entry is tapped, because the handlers call it without a
     * check.
     */
    private CallBack callBack;

    public FirstPostBottomDialog(Context context, CallBack callBack) {
        this(context, R.style.ActionSheetDialogStyle);
        this.callBack = callBack;
        initView(context);
    }

    public interface CallBack {
        void callBack(int type);
    }

    public FirstPostBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context) {
        @SuppressLint("InflateParams")
        View view = View.inflate(context, R.layout.layout_first_publish, null);
        // The text entry reports 4 and the picture entry reports 0, so the caller tells them apart
        // only by these numbers. The dialog closes after the callback returns.
        view.findViewById(R.id.ll_dialog_bottom_post_text1).setOnClickListener(v -> {
            Tracker.onClick(v);
            callBack.callBack(4);
            dismiss();
        });

        view.findViewById(R.id.ll_dialog_bottom_post_picture1).setOnClickListener(v -> {
            Tracker.onClick(v);
            callBack.callBack(0);
            dismiss();
        });

        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // A tap on the view with id "view" also dismisses, so it works as a second close control
        // next to img_close.
        view.findViewById(R.id.view).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        TextView postText = view.findViewById(R.id.post_text);
        TextView playText = view.findViewById(R.id.play_text);
        // Tapping the tip clears the backgrounds of layout1 and view, hides the tip and switches
        // both labels to color c_78; nothing here shows it again.
        view.findViewById(R.id.first_tip).setOnClickListener(v -> {
            Tracker.onClick(v);
            view.findViewById(R.id.layout1).setBackground(null);
            view.findViewById(R.id.view).setBackground(null);
            view.findViewById(R.id.first_tip).setVisibility(View.GONE);
            postText.setTextColor(context.getResources().getColor(R.color.c_78));
            playText.setTextColor(context.getResources().getColor(R.color.c_78));
        });
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is forced to the full screen width and the gravity to bottom, so the sheet
            // spans the screen at its lower edge.
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The isShowing guard lets callers call this repeatedly without showing the dialog twice.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
