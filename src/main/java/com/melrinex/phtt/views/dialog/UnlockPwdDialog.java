/*
 * Shows a modal password-entry dialog for a room. It is titled either for checking a password
 * (type 1) or for setting a new one (type 2), and it is prefilled with an earlier password. The
 * constructor stores the activity, ids and type, then builds the view in initViews, so the text
 * views exist before any chained setter runs. When the code input completes, the keyboard is
 * hidden and the text is kept in pwd. The left and right buttons dismiss the dialog and then
 * forward to the listener; the close icon only dismisses.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.views.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

import app.channel.api.ChannelApi;

public class UnlockPwdDialog extends Dialog {

    private ChannelApi model;
    private String channel_id, beforePwd;
    private BaseActivity context;
    private TextView leftTv, rightTv, topTv, error_tip;
    private String pwd = "";
    private ImageView img_close;
    /**
     * Any value other than 1 or 2 leaves the title text the layout already has.
     */
    private int type = 0;//1表示验证密码 2设置新密码

    public UnlockPwdDialog(@NonNull BaseActivity context, String channel_id, String beforePwd, int type) {
        // Delegates with the SelectDialog style; note that the target constructor takes type
        // before beforePwd, so the two are swapped here on purpose.
        this(context, channel_id, type, beforePwd, R.style.SelectDialog);
    }

    private VerificationCodeInputView identify_tv;

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_pwd_unlock, null);
        rightTv = view.findViewById(R.id.tv_right);
        leftTv = view.findViewById(R.id.tv_left);
        topTv = view.findViewById(R.id.top_title);
        error_tip = view.findViewById(R.id.error_tip);
        img_close = view.findViewById(R.id.img_close);

        if (type == 1) {
            topTv.setText("Please Input The Password");
        } else if (type == 2) {
            topTv.setText("Please Set Your Room Password");
        }

        identify_tv = view.findViewById(R.id.identify_tv);
        // onInput does nothing, so only a completed code is recorded.
        identify_tv.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String text) {
                KeyboardUtils2.hideKeyboard(context, identify_tv);
                // pwd starts as "" and only changes when the input view reports a completed code,
                // so it holds the last completed entry.
                pwd = text;
            }
        });
        // Writes the earlier password into the input's inner edit text, so editing starts from it.
        identify_tv.getEdit().setText(beforePwd);

        leftTv.setOnClickListener(v -> {
            // Dismisses before calling the listener, so the callback runs with the dialog already
            // closing.
            dismiss();
            if (null != listener) {
                listener.leftClick();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.rightClick();
                }
            }
        });



        setContentView(view);
        // setCanceled(false) stops outside taps from closing the dialog and setCancelable(false)
        // also blocks the back key, the same pair setForceShow applies.
        setCanceled(false);
        setCancelable(false);

        Window win = getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Width is four fifths of the screen in integer math: a 1080-pixel screen gives 1080 *
            // 4 = 4320, then 4320 / 5 = 864.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            win.setAttributes(params);
        }
    }

    /**
     * 从窗口分离时关闭dialog
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public interface SelectDialogListener {
        void leftClick();

        void rightClick();
    }


    public UnlockPwdDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public UnlockPwdDialog setRightColor(int resourceId) {
        // The argument goes to setTextColor, so it is used as a color value; the null check covers
        // calls before initViews has set rightTv.
        if (null != rightTv) {
            rightTv.setTextColor(resourceId);
        }
        return this;
    }

    public UnlockPwdDialog setRightTitle(String resourceId) {
        if (null != rightTv) {
            rightTv.setText(resourceId);
        }
        return this;
    }

    public SelectDialogListener listener;


    public void showDialog() {
        // Shows only when not already showing, so repeated calls do not stack a second show.
        if (!isShowing()) {
            show();
        }
    }


    public void showErrorTip() {
        // Nothing in this class hides the tip again once it is shown.
        if (error_tip != null) {
            error_tip.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fields are assigned before initViews because initViews reads type, beforePwd and context.
     */
    public UnlockPwdDialog(@NonNull BaseActivity context, String channel_id, int type, String beforePwd, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.channel_id = channel_id;
        this.beforePwd = beforePwd;
        this.type = type;
        model = new ChannelApi();
        initViews();
    }

    public UnlockPwdDialog setCanceled(boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);
        return this;
    }

    public UnlockPwdDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

}
