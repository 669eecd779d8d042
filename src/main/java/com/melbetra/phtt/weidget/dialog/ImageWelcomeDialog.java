/*
 * Shows an image in a dialog that closes when the image is tapped; the dialog has no other actions
 * or callbacks. Its content and width are fixed in the constructor, and showDialog avoids showing
 * it twice.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class ImageWelcomeDialog extends Dialog {
    private Context context;

    public ImageWelcomeDialog(@NonNull Context context) {
        this(context, R.style.SelectDialog);
    }

    public ImageWelcomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View mDialogView = View.inflate(getContext(), R.layout.dialog_image_layout, null);
        mDialogView.findViewById(R.id.img_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });
        setContentView(mDialogView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Integer arithmetic rounds down, so a 1080-pixel-wide screen gives a width of 810.
            lp.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Calls show only when the dialog is not already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
