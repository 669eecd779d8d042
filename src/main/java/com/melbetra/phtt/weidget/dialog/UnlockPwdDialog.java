/*
 * A room password dialog. Its title asks to enter a password when type is 1 and to set one when
 * type is 2. A code-input view is prefilled with beforePwd, and completed input is stored in pwd.
 * The left and right buttons first dismiss and then call the listener, while the close image only
 * dismisses. showErrorTip reveals the error text, and the dialog dismisses itself when detached.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

public class UnlockPwdDialog extends Dialog {
    private BaseActivity context;
    private TextView leftTv, rightTv, topTv, error_tip;
    public SelectDialogListener listener;
    private VerificationCodeInputView identify_tv;
    private ImageView img_close;
    private String pwd = "";
    private String channel_id, beforePwd = "";
    private int type;
    private LiveModel model;

    /**
     * This constructor takes beforePwd before type, but the one it delegates to takes type first;
     * the arguments are swapped to match.
     */
    public UnlockPwdDialog(@NonNull BaseActivity context, String channel_id, String beforePwd, int type) {
        this(context, channel_id, type, beforePwd, R.style.SelectDialog);
    }

    public UnlockPwdDialog(@NonNull BaseActivity context, String channel_id, int type, String beforePwd, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.channel_id = channel_id;
        this.beforePwd = beforePwd;
        this.type = type;
        model = new LiveModel();
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_pwd_unlock, null);
        rightTv = view.findViewById(R.id.tv_right);
        leftTv = view.findViewById(R.id.tv_left);
        topTv = view.findViewById(R.id.top_title);
        error_tip = view.findViewById(R.id.error_tip);
        img_close = view.findViewById(R.id.img_close);
        // Any other type keeps the title from the layout.
        if (type == 1) {
            topTv.setText("Please Input The Password");
        } else if (type == 2) {
            topTv.setText("Please Set Your Room Password");
        }
        identify_tv = view.findViewById(R.id.identify_tv);
        identify_tv.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                // Runs when the input view reports a complete code: the keyboard is hidden and the
                // code kept.
                KeyboardUtils2.hideKeyboard(context, identify_tv);
                pwd = code;
            }

            @Override
            public void onInput() {
            }
        });
        identify_tv.getEdit().setText(beforePwd);
        leftTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Dismisses before the callback, so the listener runs with the dialog already closing.
            dismiss();
            if (listener != null) {
                listener.leftClick();
            }
        });
        // Closes without calling the listener, unlike the left and right buttons.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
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
        setContentView(view);
        // Neither outside touches nor the back key close the dialog, so only the three controls
        // can dismiss it.
        setCanceled(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Four fifths of the screen width, using integer math.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing on detach keeps the dialog's state in step with its window.
        dismiss();
    }

    public UnlockPwdDialog setCanceled(boolean isOutside) {
        setCanceledOnTouchOutside(isOutside);
        return this;
    }

    public UnlockPwdDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }


    public UnlockPwdDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Chainable, and the view is null-checked before use.
     */
    public UnlockPwdDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public UnlockPwdDialog setRightTitle(String title) {
        if (rightTv != null) {
            rightTv.setText(title);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface SelectDialogListener {
        void leftClick();

        void rightClick();
    }

    /**
     * Only reveals the tip; nothing here hides it again.
     */
    public void showErrorTip() {
        if (error_tip != null) {
            error_tip.setVisibility(View.VISIBLE);
        }
    }
}
