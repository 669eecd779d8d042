/*
 * Shows a bitmap in a centered dialog with a close view that dismisses it. The views are inflated
 * in the constructor, so setContent can be called before the dialog is shown. showDialog shows it
 * only when it isn't already visible.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.ganhigh.melrinex.R;

public class QRCodeImageDialog extends Dialog {
    private Context context;

    private ImageView imgContent;

    public QRCodeImageDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public QRCodeImageDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.layout_dialog_notice, null);
        root.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });

        // Filled in by setContent; until then it shows whatever the layout provides.
        imgContent = root.findViewById(R.id.img_content);

        setContentView(root);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Returns the dialog so a call to showDialog can be chained.
     */
    public QRCodeImageDialog setContent(Bitmap bitmap) {
        imgContent.setImageBitmap(bitmap);
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
