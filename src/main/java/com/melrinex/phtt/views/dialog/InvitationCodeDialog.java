/*
 * Shows a modal dialog that collects a code through a VerificationCodeInputView, optionally
 * pre-filled, and hands the finished code to a listener when the check button is tapped. The input
 * callbacks keep `pwd` in step with the view: any edit clears it, and only a completed entry sets
 * it. This means the button does nothing until the view reports a complete code. The caller builds
 * the dialog, attaches a listener with setListener and then calls showDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

public class InvitationCodeDialog extends Dialog {

    private VerificationCodeInputView inputView;
    private TextView btnCheck;

    public SelectDialogListener listener;

    /**
     * Holds the last completed code; an empty value means no complete code is currently entered.
     */
    private String pwd = "";
    private String other_code;
    private Context context;

    public InvitationCodeDialog(Context context,String code) {
        this(context, code,R.style.SelectDialog);
    }

    public InvitationCodeDialog(Context context,String code, int themeResId) {
        super(context, themeResId);
        other_code = code;
        this.context = context;
        initViews();

    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_invitation_code, null);
        inputView = view.findViewById(R.id.identify_tv);
        btnCheck = view.findViewById(R.id.btn_check);
        inputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
                pwd = "";
            }

            @Override
            public void onComplete(String code) {
                // The keyboard is hidden as soon as the code is complete, before the value is
                // stored.
                KeyboardUtils2.hideKeyboard(context,inputView);
                pwd = code;
            }
        });
        btnCheck.setOnClickListener(v -> {
            // With an empty `pwd` the tap is ignored and the dialog stays open; otherwise the
            // listener, if set, receives the code and the dialog always closes.
            if (!TextUtils.isEmpty(pwd)) {
                if (listener != null) {
                    listener.enterCode(pwd);
                }
                dismiss();
            }

        });
        // A non-null code is written into the input view during construction; a null code leaves
        // the input blank.
        if(other_code != null){
            inputView.setCode(other_code);
        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is seven eighths of the screen width, multiplied before dividing, e.g. 1080 px
            // gives 945 px.
            params.width = DisplayUtils.getScreenWidth(context) * 7 / 8;
            window.setAttributes(params);
        }


    }



    public void showDialog(){
        // Skips show() when the dialog is already visible or no context was given.
        if(!isShowing() && context != null){
            show();
        }
    }

    public InvitationCodeDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }


    public interface SelectDialogListener {
        void enterCode(String code);
    }

}
