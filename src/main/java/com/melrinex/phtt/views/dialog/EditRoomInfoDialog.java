/*
 * Builds a text-entry dialog whose views are inflated in the constructor and then set through
 * chainable setters that return the dialog itself. Pressing the right-hand button dismisses it,
 * then passes the caller's type code and the field's current text to ItemListener, so one listener
 * can tell several edits apart by that code. The close icon and detaching from the window also
 * dismiss it. setForceShow turns off back-key and outside-touch cancelling, leaving those buttons
 * and detaching as the ways it closes.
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

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

/**
 * 编辑房间的信息
 */

public class EditRoomInfoDialog extends Dialog {
    EditText titleTv;
    private TextView rightTv, topTv;
    private Context context;
    private int type;
    private ItemListener listener;

    public EditRoomInfoDialog(Context context, int type,ItemListener listener) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.type = type;
        this.listener=listener;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_room_info, null);
        titleTv = view.findViewById(R.id.tv_content);
        rightTv = view.findViewById(R.id.tv_right);
        topTv = view.findViewById(R.id.tv_top);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        rightTv.setOnClickListener(v -> {
            // Dismissal comes before the listener call here, the reverse of the email dialog's
            // order, and no keyboard handling is done.
            dismiss();
            if(listener!=null){
                listener.onClick(type,titleTv.getText().toString());
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is three quarters of the screen, e.g. a 1080 px screen gives 810 px.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }


    public EditRoomInfoDialog setContentHint(String contentHint) {
        if (titleTv != null) {
            titleTv.setHint(contentHint);
        }
        return this;
    }

    public EditRoomInfoDialog setContentTxt(String contentTxt) {
        if (titleTv != null) {
            titleTv.setText(contentTxt);
        }
        return this;
    }


    public EditRoomInfoDialog setEditContentLength(int sum) {
        // Limits of 20 or less are ignored; e.g. 50 caps the field at 50 characters and replaces
        // any filters already set on it.
        if (sum > 20) {
            InputFilter[] filters = {new InputFilter.LengthFilter(sum)};
            titleTv.setFilters(filters);
        }
        return this;
    }


    /**
     * 无法取消dialog的方式显示dialog
     */
    public EditRoomInfoDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public EditRoomInfoDialog setRightTxt(String rightTxt) {
        if (rightTv != null) {
            rightTv.setText(rightTxt);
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
        // The isShowing check lets callers call this repeatedly without calling show on a dialog
        // that is already visible.
        if (!isShowing()) {
            show();
        }
    }

    public interface ItemListener {
        void onClick(int type, String content);
    }

}
