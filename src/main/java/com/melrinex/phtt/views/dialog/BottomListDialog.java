/*
 * Shows a bottom sheet with an optional title and up to three action buttons plus cancel, sized to
 * the screen width. Callers chain the setters to fill or hide rows, attach a SelectDialogListener,
 * and call showDialog. Each action button reports to the listener before the dialog closes, while
 * cancel only closes it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class BottomListDialog extends Dialog {

    private TextView tv_title;
    private TextView top_btn;
    private TextView middle_tv;
    private TextView bottom_btn;
    private TextView cancel_btn;
    private Context context;
    private View line;
    private View line1;
    private View line2;
    /**
     * Public, so it may be assigned directly as well as through setListener; when null, the action
     * buttons just close the dialog.
     */
    public SelectDialogListener listener;

    public BottomListDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_bottom_select_three, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        top_btn = (TextView) view.findViewById(R.id.top_btn);
        middle_tv = (TextView) view.findViewById(R.id.middle_tv);
        bottom_btn = (TextView) view.findViewById(R.id.bottom_btn);
        cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        line = (View) view.findViewById(R.id.line);
        line1 = (View) view.findViewById(com.ganhigh.melrinex.R.id.line1);
        line2 = (View) view.findViewById(R.id.line2);
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        top_btn.setOnClickListener(v -> {
            if (listener != null) {
                listener.topClick();
            }
            dismiss();
        });

        bottom_btn.setOnClickListener(v -> {
            if (listener != null) {
                listener.bottomClick();
            }
            dismiss();
        });

        middle_tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.middleClick();
            }
            dismiss();
        });
        cancel_btn.setOnClickListener(v -> {
            dismiss();
        });
        setContentView(view);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Reads the context field, which the constructor sets before calling initViews; the
            // width becomes full screen and the height is left as it was.
            params.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * context must be assigned ahead of initViews, which uses it for the screen width lookup.
     */
    public BottomListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    /**
     * Only touch-outside behaviour changes; whether the back key cancels is left as it is.
     */
    public BottomListDialog setCanceled(boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);
        return this;
    }

    public BottomListDialog setForceShow() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }

    public BottomListDialog setTopBtn(String btnText) {
        // Null or empty text keeps the layout's own label.
        if (!TextUtils.isEmpty(btnText)) {
            top_btn.setText(btnText);
        }
        return this;
    }

    public BottomListDialog setMiddleBtn(String btnText) {
        // An empty label removes the middle row together with the divider held in line; GONE takes
        // no space, so no gap remains.
        if (!TextUtils.isEmpty(btnText)) {
            middle_tv.setText(btnText);
        } else {
            middle_tv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        return this;
    }

    public BottomListDialog setBottomBtn(String btnText) {
        // The bottom button and line2 are only made visible here; empty text leaves their
        // visibility as the layout set it.
        if (!TextUtils.isEmpty(btnText)) {
            bottom_btn.setText(btnText);
            bottom_btn.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BottomListDialog setTopTitle(String title) {
        // The title and line1 become visible only for non-empty text, and nothing in this class
        // hides them again.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public void showDialog() {
        if (!isShowing())
            this.show();
    }

    public interface SelectDialogListener {
        void topClick();

        void middleClick();

        void bottomClick();
    }

    public BottomListDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }
}
