/*
 * Asks for a room password through a code-style input view, with the mode chosen by type. Type 1
 * asks the user to enter a password to join a room, and type 2 asks them to set one. Finished
 * input is kept in pwd. In type 1 the confirm view passes a non-empty pwd to rightClick and leaves
 * the dialog open, so the caller can call showErrorTip or dismiss. In any other type it dismisses
 * and hands pwd to setPwd. The dialog can't be closed by the back key or an outside touch; only
 * the close view and the confirm view end it, and the close view calls leftClick.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

public class PwdDialog extends Dialog {
    private BaseActivity context;
    private LiveModel model;
    private VerificationCodeInputView identify_tv;
    private TextView rightTv, topTv,error_tip;
    private ImageView img_close;
    /**
     * Starts empty and is replaced only when the input view reports completion, so partly typed
     * input is never sent.
     */
    private String channel_id,pwd="";
    private int type;
    public SelectDialogListener listener;

    public PwdDialog(BaseActivity context, String channel_id, int type) {
        this(context, channel_id,type, R.style.SelectDialog);
    }

    public PwdDialog(BaseActivity context, String channel_id, int type, int style) {
        super(context, style);
        this.context = context;
        this.channel_id = channel_id;
        this.type = type;
        model = new LiveModel();
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.dialog_pwd_join_room, null);
        rightTv = root.findViewById(R.id.tv_right);
        topTv = root.findViewById(R.id.top_title);
        error_tip = root.findViewById(R.id.error_tip);
        img_close = root.findViewById(R.id.img_close);

        // Any type other than 1 or 2 leaves the title that the layout already has.
        if (type == 1) {
            topTv.setText("Please Input The Password");
        } else if (type == 2) {
            topTv.setText("Please Set Your Room Password");
        }
        identify_tv = root.findViewById(R.id.identify_tv);
        identify_tv.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onComplete(String str) {
                // Hides the keyboard once every digit has been entered and keeps the full string
                // for the confirm view.
                KeyboardUtils2.hideKeyboard(context,identify_tv);
                pwd = str;
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                PwdDialog.this.dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (type == 1) {
                    verfyPwd();
                } else {
                    // If input was never completed, setPwd receives the empty string, because this
                    // branch does no empty check.
                    dismiss();
                    if (listener != null) {
                        listener.setPwd(pwd);
                    }
                }
            }
        });
        setContentView(root);
        // Together these block both outside touches and the back key.
        setCanceled(false);
        setCancelable(false);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 4/5 of the screen using integer math, so a 1080-pixel-wide screen gives
            // 864.
            params.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(params);
        }
    }

    /**
     * 验证密码
     */
    private void verfyPwd() {
        // Empty input shows a toast and returns without calling the listener.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("Password cannot be empty");
            return;
        }
        if (listener != null) {
            listener.rightClick(pwd);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Reveals the error label; nothing in this class hides it again.
     */
    public void showErrorTip(){
        if (error_tip != null){
            error_tip.setVisibility(View.VISIBLE);
        }
    }

    public PwdDialog setForceShow() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }

    /**
     * Only controls outside-touch cancellation; the back key is handled separately by
     * setCancelable.
     */
    public PwdDialog setCanceled(boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);
        return this;
    }

    public PwdDialog setRightTitle(String title) {
        if (null != rightTv) {
            rightTv.setText(title);
        }
        return this;
    }

    public PwdDialog setRightColor(int color) {
        if (null != rightTv) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public PwdDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * rightClick carries the password to check in type 1, leftClick reports the close view, and
     * setPwd carries the new password in other types.
     */
    public interface SelectDialogListener {
        void rightClick(String pwd);
        void leftClick();
        void setPwd(String pwd);
    }
}
