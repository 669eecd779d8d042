/*
 * Builds a dialog that shows a read-only email line, an editable text field and a confirm button,
 * sized to five-sixths of the screen width. The constructor inflates and wires every view, so the
 * chained setters can change the hint, text, length limit, button label and title after
 * construction and before showDialog. Confirming hides the keyboard, passes the typed text and the
 * caller's type code to ItemListener, then closes the dialog. The close icon dismisses without any
 * callback.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class EdiEmailDialog extends Dialog {

    private Context context;

    private ItemListener listener;

    /**
     * Code returned unchanged in each ItemListener.onClick call, so one listener can tell callers
     * apart.
     */
    private int type;

    private String email;

    private TextView rightTv, topTv, emailTv;

    /**
     * Editable input whose text the confirm button reports.
     */
    EditText titleTv;

    public EdiEmailDialog(Context context, String email, int type, ItemListener listener) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.type = type;
        this.email = email;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_email_input, null);
        titleTv = view.findViewById(R.id.tv_content);
        rightTv = view.findViewById(R.id.tv_right);
        topTv = view.findViewById(R.id.tv_top);
        emailTv = view.findViewById(R.id.email_tv);
        emailTv.setText(email);
        view.findViewById(R.id.img_close)
                .setOnClickListener(
                        v -> {
                            Tracker.onClick(v);
                            dismiss();
                        });
        rightTv.setOnClickListener(
                v -> {
                    Tracker.onClick(v);
                    // Hides the keyboard that showDialog requested before the listener runs and
                    // the dialog closes.
                    KeyboardUtils2.hideKeyboard(context, titleTv);
                    if (listener != null) {
                        listener.onClick(type, titleTv.getText().toString());
                    }
                    dismiss();
                });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // For example, a 1080-pixel-wide screen gives 1080 * 5 / 6 = 900; multiplying before
            // dividing stops integer division from cutting the fraction to zero.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public EdiEmailDialog setContentHint(String hint) {
        if (titleTv != null) {
            titleTv.setHint(hint);
        }
        return this;
    }

    public EdiEmailDialog setContentTxt(String content) {
        if (titleTv != null) {
            titleTv.setText(content);
        }
        return this;
    }

    /**
     * Only lengths above 20 install a filter, and it replaces any filters already on the field; 30
     * caps input at 30 characters, while 15 or 20 leave the field as it was.
     */
    public EdiEmailDialog setEditContentLength(int len) {
        if (len > 20) {
            InputFilter lengthFilter = new InputFilter.LengthFilter(len);
            InputFilter contentFilter[] = {lengthFilter};
            titleTv.setFilters(contentFilter);
        }
        return this;
    }

    /**
     * Turns off cancelling by outside touch and by the back key.
     */
    public EdiEmailDialog setForceShow() {
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public EdiEmailDialog setRightTxt(String txt) {
        if (rightTv != null) {
            rightTv.setText(txt);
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
            // Asks for the keyboard on the input field before showing; when the dialog is already
            // showing, neither step runs.
            KeyboardUtils2.showKeyboard(context, titleTv);
            show();
        }
    }

    /**
     * Receives the type code given to the constructor and the field's current text, which may be
     * empty.
     */
    public interface ItemListener {
        void onClick(int type, String content);
    }
}
