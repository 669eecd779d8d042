/*
 * Shows a text-entry dialog with a title, an editable field and a confirm button, three-quarters
 * of the screen wide. All views are inflated and wired in the constructor, so the chained setters
 * can be applied before showDialog, which shows the dialog only if it is not already visible. The
 * confirm button dismisses first and then reports the field text with the caller's type code; the
 * close icon dismisses with no callback. Unlike EdiEmailDialog, it never shows or hides the soft
 * keyboard itself.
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
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class EditRoomInfoDialog extends Dialog {

    private Context context;

    private ItemListener listener;

    /**
     * Code returned unchanged with each callback so the listener can tell callers apart.
     */
    private int type;

    private TextView rightTv, topTv;

    EditText titleTv;

    public EditRoomInfoDialog(Context context, int type, ItemListener listener) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.type = type;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_room_info, null);
        titleTv = view.findViewById(R.id.tv_content);
        rightTv = view.findViewById(R.id.tv_right);
        topTv = view.findViewById(R.id.tv_top);
        view.findViewById(R.id.img_close)
                .setOnClickListener(
                        v -> {
                            Tracker.onClick(v);
                            dismiss();
                        });
        rightTv.setOnClickListener(
                v -> {
                    Tracker.onClick(v);
                    // Dismissal comes before the callback, and the text is read from titleTv after
                    // dismiss has been called.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(type, titleTv.getText().toString());
                    }
                });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // On a 1080-pixel-wide screen this gives 1080 * 3 / 4 = 810.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public EditRoomInfoDialog setContentHint(String hint) {
        if (titleTv != null) {
            titleTv.setHint(hint);
        }
        return this;
    }

    public EditRoomInfoDialog setContentTxt(String content) {
        if (titleTv != null) {
            titleTv.setText(content);
        }
        return this;
    }

    public EditRoomInfoDialog setEditContentLength(int len) {
        // Lengths of 20 or less are ignored; a larger value replaces any existing filters with a
        // single length cap, so 40 limits input to 40 characters.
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
    public EditRoomInfoDialog setForceShow() {
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public EditRoomInfoDialog setRightTxt(String txt) {
        if (rightTv != null) {
            rightTv.setText(txt);
        }
        return this;
    }

    public EditRoomInfoDialog setTitle(String title) {
        if (topTv != null) {
            topTv.setText(title);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Receives the constructor's type code and the field text, which may be empty.
     */
    public interface ItemListener {
        void onClick(int type, String content);
    }
}
