/*
 * Shows a bottom action sheet with cancel, report and block entries. The Activity/Callback
 * constructor inflates the menu, and each action tap passes its code to the Callback and then
 * dismisses. Full screen width with Gravity.BOTTOM anchors the sheet along the lower edge of the
 * screen.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class TopicMenuDialog extends Dialog {
    private Callback callback;
    private Activity activity;

    public interface Callback {
        public void callBack(int action);
    }

    public TopicMenuDialog(Activity context, Callback callback) {
        this(context, R.style.ActionSheetDialogStyle);
        this.activity = context;
        this.callback = callback;
        initView(context);
    }

    /**
     * This constructor only applies the theme. The menu layout and callback come from the other
     * constructor, so a dialog built with this one alone has no content.
     */
    public TopicMenuDialog(Context context, int theme) {
        super(context, theme);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_topic_menu_layout, null);
        // Cancel closes the sheet without calling the callback.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
        // 1 = report
        view.findViewById(R.id.tv_report).setOnClickListener(v -> {
            // The callback runs before dismiss, while the sheet is still showing.
            callback.callBack(1);
            dismiss();
        });

        // 2 = block
        view.findViewById(R.id.tv_block).setOnClickListener(v -> {
            callback.callBack(2);
            dismiss();
        });

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
