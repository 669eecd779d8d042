/*
 * Notice dialog that shows one fixed layout at three quarters of the screen width and closes when
 * its image is tapped.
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

public class NoticeDialog extends Dialog {
    private Context context;

    public NoticeDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public NoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_role, null);
        // The image is the only close control wired here; outside touches and the back key keep
        // the Dialog defaults.
        view.findViewById(R.id.img_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Multiplies before dividing in integer math, so a 1080 px wide screen gives 810.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(layoutParams);
        }

    }

    /**
     * Shows the dialog only when it is not already visible, so repeated calls do not call show
     * again.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
