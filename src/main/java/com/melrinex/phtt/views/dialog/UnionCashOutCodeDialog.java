/*
 * Shows a confirmation dialog that asks for a verification code before a cash-out goes ahead. The
 * constructor inflates the layout and wires the buttons once. Chained setters then adjust texts
 * and visibility, and showDialog displays the dialog. The code input view reports a finished code
 * through its completion callback, which stores it in verify_code. The right button reads that
 * stored value and forwards it to the SelectListener, while the left button only notifies the
 * listener and closes.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

public class UnionCashOutCodeDialog extends Dialog {
    private TextView titleTv;
    private TextView leftTv;
    private TextView rightTv;
    private TextView topTv;

    /**
     * Starts empty and is only filled by onComplete, so the right button refuses to proceed until
     * the input view has reported a complete code.
     */
    String verify_code = "";
    private VerificationCodeInputView edit_input;
    private Context context;

    /**
     * May stay null; both button handlers check it and still dismiss the dialog when no listener
     * is set.
     */
    public SelectListener listener;

    public UnionCashOutCodeDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public UnionCashOutCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor, before any setter can be called, because every setter reads the
     * view fields assigned here.
     */
    private void initViews() {

        View contentView = View.inflate(getContext(), R.layout.dialog_redeem_cashout_code, null);
        titleTv = contentView.findViewById(R.id.tv_title);
        rightTv = contentView.findViewById(R.id.tv_right);
        leftTv = contentView.findViewById(R.id.tv_left);
        topTv = contentView.findViewById(R.id.tv_top);

        edit_input = contentView.findViewById(R.id.identify_tv);

        leftTv.setOnClickListener(v -> {
            if (listener != null) listener.leftClick();
            dismiss();
        });
        rightTv.setOnClickListener(v -> {
            // Blocks confirmation with a toast and keeps the dialog open while no complete code
            // has been received.
            if (TextUtils.isEmpty(verify_code)) {
                ToastUtils.showShort(context.getString(R.string.please_enter_your_verification_code));
                return;
            }
            if (listener != null) listener.rightClick(verify_code);
            dismiss();
        });

        edit_input.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            // Individual keystrokes are ignored; only the completed code is kept.
            @Override
            public void onInput() {
            }

            @Override
            public void onComplete(String verificationCode) {
                verify_code = verificationCode;
            }
        });

        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Multiplying before dividing keeps integer math from truncating the fraction to zero;
            // for a 1080-pixel-wide screen the width becomes 1080 * 5 / 6 = 900.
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
     * Like every setter here, returns this so calls can be chained; the null check only fails if
     * the layout lacks the view.
     */
    public UnionCashOutCodeDialog setRightTitle(String text) {
        if (rightTv != null) {
            rightTv.setText(text);
        }
        return this;
    }

    public UnionCashOutCodeDialog setLeftTitle(String text) {
        if (leftTv != null) {
            leftTv.setText(text);
        }
        return this;
    }

    /**
     * Hides the left button so that only the right, confirming button remains.
     */
    public UnionCashOutCodeDialog setSignalBtn() {
        if (leftTv != null) {
            leftTv.setVisibility(View.GONE);
        }
        return this;
    }

    public UnionCashOutCodeDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public UnionCashOutCodeDialog setTopTitle(int resId) {
        if (topTv != null) {
            topTv.setText(resId);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * A null or empty text is ignored, leaving the top view's current text and visibility
     * unchanged; the int overload has no such check.
     */
    public UnionCashOutCodeDialog setTopTitle(String text) {
        if (topTv != null && text != null && !text.isEmpty()) {
            topTv.setText(text);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public UnionCashOutCodeDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * After this, neither a touch outside nor the back key closes the dialog, so only the two
     * buttons dismiss it.
     */
    public UnionCashOutCodeDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public UnionCashOutCodeDialog setTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }


    public UnionCashOutCodeDialog setTitleRes(int res) {
        if (titleTv != null) {
            titleTv.setText(res);
        }
        return this;
    }

    /**
     * Writes the same view as setTitle, so whichever of the two is called last wins.
     */
    public UnionCashOutCodeDialog setContentTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }


    public UnionCashOutCodeDialog setContentTitle(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public UnionCashOutCodeDialog setListener(SelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing while the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }

    /**
     * rightClick receives the stored code, which is never empty when it is called.
     */
    public interface SelectListener {
        void leftClick();

        void rightClick(String verify_code);
    }

}
