/*
 * Shows an acknowledgement dialog with no listener: each of its two buttons only closes it. The
 * constructor inflates the layout and sizes the window. Chained setters adjust texts, colours and
 * visibility before showDialog displays it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class UnionCashOutSuccessDialog extends Dialog {
    private TextView titleTv;
    private TextView leftTv;
    private TextView rightTv;
    private TextView topTv;

    private Context context;

    public UnionCashOutSuccessDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public UnionCashOutSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * Runs in the constructor so that the setters, which read the view fields, find them already
     * assigned.
     */
    private void initViews() {

        View contentView = View.inflate(getContext(), R.layout.dialog_redeem_cashout_approval, null);
        titleTv = contentView.findViewById(R.id.tv_title);
        rightTv = contentView.findViewById(R.id.tv_right);
        leftTv = contentView.findViewById(R.id.tv_left);
        topTv = contentView.findViewById(R.id.tv_top);

        // Both buttons only dismiss, so callers cannot learn which one was pressed.
        leftTv.setOnClickListener(v -> {
            dismiss();
        });
        rightTv.setOnClickListener(v -> {
            dismiss();
        });

        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Multiplying before dividing keeps integer math exact enough; a 1440-pixel-wide
            // screen gives 1440 * 5 / 6 = 1200.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Dismisses the dialog whenever its window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Returns this so calls can be chained; the null check only fails if the layout lacks the
     * view.
     */
    public UnionCashOutSuccessDialog setRightTitle(String text) {
        if (rightTv != null) {
            rightTv.setText(text);
        }
        return this;
    }

    public UnionCashOutSuccessDialog setLeftTitle(String text) {
        if (leftTv != null) {
            leftTv.setText(text);
        }
        return this;
    }

    /**
     * Hides the left button so that a single button remains.
     */
    public UnionCashOutSuccessDialog setSignalBtn() {
        if (leftTv != null) {
            leftTv.setVisibility(View.GONE);
        }
        return this;
    }

    public UnionCashOutSuccessDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public UnionCashOutSuccessDialog setTopTitle(int resId) {
        if (topTv != null) {
            topTv.setText(resId);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text is ignored, leaving the top view unchanged; the int overload has no such
     * check.
     */
    public UnionCashOutSuccessDialog setTopTitle(String text) {
        if (topTv != null && text != null && !text.isEmpty()) {
            topTv.setText(text);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UnionCashOutSuccessDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * Neither a touch outside nor the back key closes the dialog afterwards; only the buttons do.
     */
    public UnionCashOutSuccessDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Writes the same view as setContentTitle(String), so whichever is called last wins.
     */
    public UnionCashOutSuccessDialog setTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }


    public UnionCashOutSuccessDialog setTitleRes(int res) {
        if (titleTv != null) {
            titleTv.setText(res);
        }
        return this;
    }

    public UnionCashOutSuccessDialog setContentTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }


    public UnionCashOutSuccessDialog setContentTitle(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    /**
     * Does nothing while the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }

}
