/*
 * Shows the role layout in a dialog at three quarters of the screen width, closing it when the
 * content image is tapped, and showDialog skips show() when it is already visible.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class NoticeDialog extends Dialog {
    private Context context;

    /**
     * Uses the SelectDialog style unless a theme is given.
     */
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
        view.findViewById(R.id.img_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // With a 1080 px wide screen this gives 810 px; the height keeps the theme's default.
        lp.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
        window.setAttributes(lp);
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
