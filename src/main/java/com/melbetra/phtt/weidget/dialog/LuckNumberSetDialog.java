/*
 * Password dialog for a room, working in modes chosen by type: 1 asks the user to enter a
 * password, and 2 asks them to set one. Input comes from a VerificationCodeInputView, and pwd
 * holds a value only after that field reports completion. The confirm button rejects an empty pwd
 * with a toast; otherwise it dismisses and passes pwd to rightClick in mode 1 or to setPwd in any
 * other mode. The close icon dismisses and then calls leftClick. The back key and outside touches
 * cannot close it.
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

public class LuckNumberSetDialog extends Dialog {

    private TextView topTv, rightTv;
    private ImageView img_close;
    private VerificationCodeInputView identify_tv;
    private BaseActivity context;
    public SelectDialogListener listener;

    private LiveModel model;
    private String pwd;
    private int type;
    private String channel_id;

    /**
     * Defaults to the SelectDialog theme.
     */
    public LuckNumberSetDialog(BaseActivity context,String channel_id,int type) {
        this(context,channel_id,type,R.style.SelectDialog);
    }
    public LuckNumberSetDialog(BaseActivity context,String channel_id,int type, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.channel_id =channel_id;
        this.type=type;
        model =new LiveModel();
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_pwd_join_room, null);
        rightTv = view.findViewById(R.id.tv_right);
        topTv = view.findViewById(R.id.top_title);
        img_close = view.findViewById(R.id.img_close);
        // Any type other than 1 or 2 keeps the layout's own title text.
        if (type==1) {
            topTv.setText("Please Input The Password");
        }else if (type==2) {
            topTv.setText("Please Set Your Room Password");
        }
        identify_tv = view.findViewById(R.id.identify_tv);
        identify_tv.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                // Any edit clears the stored value, so an unfinished code counts as empty on
                // confirm.
                pwd = null;

            }

            @Override
            public void onComplete(String input) {
                KeyboardUtils2.hideKeyboard(context, identify_tv);
                pwd =input;
            }
        });

        img_close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            // The dialog is dismissed before leftClick runs.
            if (listener != null)
                listener.leftClick();
        });
        rightTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (type==1) {
                verfyPwd();
            }else {
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort("Password cannot be empty");
                    return;
                }

                dismiss();
                if (listener != null)
                    listener.setPwd(pwd);
            }
        });
        setContentView(view);
        // Outside touches and the back key are both blocked, so only the close icon or a valid
        // confirm closes the dialog.
        setCanceled(false);
        setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Four fifths of the screen width; for example, 1080 px gives 864.
            lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(lp);
        }
    }

    /**
     * Mode 1 path: the same empty check as the other modes, but the result goes to rightClick.
     */
    private void verfyPwd() {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("Password cannot be empty");
            return;
        }

        dismiss();
        if (listener != null)
            listener.rightClick(pwd);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Affects outside touches only; the back key stays blocked by the constructor's
     * setCancelable(false).
     */
    public LuckNumberSetDialog setCanceled(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Reapplies the constructor's settings, blocking both outside touches and the back key.
     */
    public LuckNumberSetDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public LuckNumberSetDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Chainable, and does nothing if rightTv was not found.
     */
    public LuckNumberSetDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public LuckNumberSetDialog setRightTitle(String rightTitle) {
        if (rightTv != null) {
            rightTv.setText(rightTitle);
        }
        return this;
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }


    public interface SelectDialogListener {
        /**
         * Called after the close icon has dismissed the dialog.
         */
        void leftClick();

        /**
         * Receives the entered password when type is 1.
         */
        void rightClick(String input);
        /**
         * Receives the new password for every type other than 1.
         */
        void setPwd(String input);
    }
}
