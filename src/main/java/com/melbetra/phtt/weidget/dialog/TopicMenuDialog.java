/*
 * A bottom action sheet offers report, block and cancel. Report calls the callback with type 1 and
 * block with type 2, and each then dismisses the sheet. Cancel only dismisses.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class TopicMenuDialog extends Dialog {
    private Activity activity;
    private Callback callback;

    /**
     * The callback is called with no null check, so it must be non-null before report or block is
     * tapped.
     */
    public TopicMenuDialog(Activity activity, Callback callback) {
        this(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.callback = callback;
        initView(activity);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_topic_menu_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.tv_report).setOnClickListener(v->{
            Tracker.onClick(v);
            callback.callBack(1);
            dismiss();
        });
        view.findViewById(R.id.tv_block).setOnClickListener(v->{
            Tracker.onClick(v);
            callback.callBack(2);
            dismiss();
        });


        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Spans the full screen width and sits at the bottom edge.
            lp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface Callback{
        void callBack(int type);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Only applies the theme and builds no views; the public constructor chains through it and
     * then calls initView.
     */
    public TopicMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
