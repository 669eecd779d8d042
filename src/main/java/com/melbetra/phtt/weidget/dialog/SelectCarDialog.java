/*
 * Confirmation dialog for a free ride invitation, with fixed message text and two image buttons,
 * sized to three quarters of the screen width. Both buttons dismiss first and then call leftClick
 * or rightClick on the optional DialogClickListener; the close icon only dismisses. The setters
 * return this, so they can be chained before showDialog.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class SelectCarDialog extends Dialog {
    private Context context;
    private ImageView rightTv, leftTv;
    private TextView content;

    public DialogClickListener listener;

    public SelectCarDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public SelectCarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    public SelectCarDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }


    public SelectCarDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Type 2 picks the forfeit warning, and any other value gives the plain invite text. Nothing
     * happens if the text view was not found.
     */
    public SelectCarDialog setContent(int type) {
        if (content == null) return this;
        if (type == 2)
            content.setText("You have received a free ticket to join the ride. Declining this will forfeit the offer.");
        else
            content.setText("You are invited to join the ride for free.");
        return this;
    }

    public SelectCarDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Single-button mode: hides the left button and gives the right one the bottom background.
     * Only leftTv is null-checked before rightTv is also used.
     */
    public SelectCarDialog setSignalBtn() {
        if (leftTv != null) {
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    private void initViews() {
        View v = View.inflate(getContext(), R.layout.dialog_invite_free_layout, null);
        rightTv = v.findViewById(R.id.tv_right);
        leftTv = v.findViewById(R.id.tv_left);
        content = v.findViewById(R.id.content_tv);
        // Closing through the icon dismisses without calling the listener.
        v.findViewById(R.id.img_close).setOnClickListener(v1 -> {
            Tracker.onClick(v1);
            dismiss();
        });
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        setContentView(v);
        // Outside touches do not cancel by default; setCanceled can turn that back on after
        // construction.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide screen gives an 810 px wide dialog.
            lp.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(lp);
        }
    }
}
