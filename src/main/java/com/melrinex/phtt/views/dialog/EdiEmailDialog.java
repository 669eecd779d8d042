/*
 * Builds a fixed-width input dialog that shows a given email address above an editable field. When
 * the right-hand button is pressed, it reports the entered text, tagged with the caller's type
 * code, through ItemListener. All views are inflated in the constructor, so the chainable setters
 * can be called right after construction and before showDialog. showDialog raises the keyboard for
 * the field and then shows the dialog. The close icon, the right button and detaching from the
 * window each dismiss it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

/**
 * 编辑dialog
 */

public class EdiEmailDialog extends Dialog {
    EditText titleTv;
    private TextView rightTv, topTv,emailTv;
    private Context context;
    private int type;
    private ItemListener listener;
    private String email;

    public EdiEmailDialog(Context context,String email, int type,ItemListener listener) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.type = type;
        this.email=email;
        this.listener=listener;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_email_input, null);
        titleTv = view.findViewById(R.id.tv_content);
        rightTv = view.findViewById(R.id.tv_right);
        topTv = view.findViewById(R.id.tv_top);
        emailTv=view.findViewById(R.id.email_tv);

        // The email here is only displayed; the value sent to the listener comes from the editable
        // field, not from this label.
        emailTv.setText(email);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        rightTv.setOnClickListener(v -> {
            // The keyboard is hidden first, then the listener runs, then the dialog dismisses, so
            // the keyboard is not left open once the dialog has closed.
            KeyboardUtils2.hideKeyboard(context,titleTv);
            if (listener != null) {
                listener.onClick(type, titleTv.getText().toString());
            }
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is five sixths of the screen, e.g. a 1080 px screen gives 900 px; the height
            // stays as the layout sets it.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }


    public EdiEmailDialog setContentHint(String contentHint) {
        if (titleTv != null) {
            titleTv.setHint(contentHint);
        }
        return this;
    }

    public EdiEmailDialog setContentTxt(String contentTxt) {
        if (titleTv != null) {
            titleTv.setText(contentTxt);
        }
        return this;
    }


    /**
     * Only limits above 20 install a length filter, which replaces any filters already on the
     * field; e.g. 40 caps input at 40 characters, while 15 leaves the field unchanged.
     */
    public EdiEmailDialog setEditContentLength(int sum) {
        if (sum > 20) {
            InputFilter[] filters = {new InputFilter.LengthFilter(sum)};
            titleTv.setFilters(filters);
        }
        return this;
    }


        /**
         * 无法取消dialog的方式显示dialog
         */
    public EdiEmailDialog setForceShow() {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            return this;
    }

    public EdiEmailDialog setRightTxt(String rightTxt) {
        if (rightTv != null) {
            rightTv.setText(rightTxt);
        }
        return this;
    }


    public EdiEmailDialog setTitle(String title) {
        if (topTv != null) {
            topTv.setText(title);
        }
        return this;
    }


    public void showDialog() {
        if (!isShowing()) {
            // The keyboard request is made before show, and only when the dialog is not already
            // visible, so calling this again while it is open does nothing.
            KeyboardUtils2.showKeyboard(context,titleTv);
            show();
        }
    }

    public interface ItemListener {
        void onClick(int type, String content);
    }

}
