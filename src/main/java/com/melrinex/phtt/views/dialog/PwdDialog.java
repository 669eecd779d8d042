/*
 * Dialog that collects a room password through a code-style input view and reports it through
 * SelectDialogListener. When type is 1, the right button checks that the password is not empty and
 * calls rightClick while leaving the dialog open, so the caller can dismiss it or call
 * showErrorTip. For any other type, the right button dismisses the dialog and passes pwd to setPwd
 * without checking it. The close button dismisses and calls leftClick. pwd changes only when the
 * input view reports completion.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.views.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

import app.channel.api.ChannelApi;

public class PwdDialog extends Dialog {


    //响应接口
    public SelectDialogListener listener;
    private BaseActivity context;
    //主题
    private TextView topTv;

    private TextView rightTv; //右侧标题文本
    private ImageView img_close;

    /**
     * 1 selects the enter-password title and 2 the set-password title; any other value leaves the
     * layout's title text unchanged.
     */
    private int type;

    private VerificationCodeInputView identify_tv;

    /**
     * Starts empty and is overwritten only in onComplete, so partly typed input never reaches the
     * listener.
     */
    private String pwd = "";

    private String channel_id;

    private TextView error_tip;

    private ChannelApi model;

    public PwdDialog(BaseActivity context, String channel_id, int type) {
        this(context, channel_id, type, R.style.SelectDialog);
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_pwd_join_room, null);

        rightTv = contentView.findViewById(R.id.tv_right);

        topTv = contentView.findViewById(R.id.top_title);

        error_tip = contentView.findViewById(R.id.error_tip);

        img_close = contentView.findViewById(R.id.img_close);

        if (type == 1) {
            topTv.setText("Please Input The Password");
        } else if (type == 2) {
            topTv.setText("Please Set Your Room Password");
        }

        identify_tv = contentView.findViewById(R.id.identify_tv);

        identify_tv.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String str) {
                // Once the full code is entered, the keyboard is hidden and the value is kept for
                // the right button.
                KeyboardUtils2.hideKeyboard(context, identify_tv);
                pwd = str;
            }
        });

        img_close.setOnClickListener(v -> {
            dismiss();
            if (listener != null)
                listener.leftClick();
        });

        rightTv.setOnClickListener(v -> {

            // In this branch the dialog stays open; closing it after a check is left to the
            // listener.
            if (type == 1) {
                //验证密码

                verfyPwd();

            } else {
                // Here the dialog is dismissed before setPwd runs, and pwd may still be empty.
                dismiss();
                if (listener != null)
                    listener.setPwd(pwd);
            }
        });

        setContentView(contentView);
        // setCanceled(false) blocks outside touches and setCancelable(false) blocks the back key.
        setCanceled(false);
        setCancelable(false);


        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // 80% of the screen width; for example, a 1080 px screen gives 864 px.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            dialogWindow.setAttributes(layoutParams);

        }

    }

    /**
     * An empty pwd only shows a toast. Otherwise the text goes to rightClick, and the caller
     * decides whether the password is correct.
     */
    private void verfyPwd() {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("Password cannot be empty");
            return;
        }

        if (listener != null)
            listener.rightClick(pwd);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //消失时
        dismiss();
    }

    /**
     * 设置强制显示
     */
    public PwdDialog setForceShow() {
        // Applies the same non-cancellable settings the constructor already sets, returning this
        // for chaining.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * 设置右侧文本颜色
     */
    public PwdDialog setRightColor(int color) {
        // The null check guards chaining; initViews runs in the constructor, so rightTv is bound
        // by the time this is called.
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    /**
     * 设置右侧标题文本
     */
    public PwdDialog setRightTitle(String title) {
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

    /**
     * 显示错误提示
     */
    public void showErrorTip() {
        // Intended for the caller after a failed rightClick; nothing in this class hides the tip
        // again.
        if (error_tip != null) {
            error_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fields are assigned before initViews because the title text depends on type.
     */
    public PwdDialog(BaseActivity context, String channel_id, int type, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.channel_id = channel_id;
        this.type = type;
        model = new ChannelApi();
        initViews();
    }

    /**
     * Controls outside touches only; the back key is set separately through setCancelable.
     */
    public PwdDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public PwdDialog setListener(SelectDialogListener l) {
        listener = l;
        return this;
    }


    public interface SelectDialogListener {
        void leftClick();

        void rightClick(String pwd);

        void setPwd(String pwd);
    }
}
