/*
 * General two-button confirmation dialog with a title, an optional top line and left and right
 * text buttons, sized to three quarters of the screen width. initViews runs from the constructor,
 * so the chained setters can change texts, colour and button layout before showDialog. Both
 * buttons dismiss the dialog and then forward to the optional DialogClickListener as leftClick or
 * rightClick.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class SelectCheckDialog extends Dialog {
    private Context context;
    private TextView rightTv, leftTv, topTv;
    private TextView titleTv;
    private View line;

    public DialogClickListener listener;

    public SelectCheckDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public SelectCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    public SelectCheckDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * Resource-id overload. The String overload, setTitle and setTitleRes all write to the same
     * title view, so whichever runs last wins.
     */
    public SelectCheckDialog setContentTitle(int titleTxt) {
        if (titleTv != null) {
            titleTv.setText(titleTxt);
        }
        return this;
    }

    public SelectCheckDialog setContentTitle(String titleTxt) {
        if (titleTv != null) {
            titleTv.setText(titleTxt);
        }
        return this;
    }

    /**
     * Because it takes a String, this overloads rather than overrides
     * Dialog.setTitle(CharSequence). A String argument lands here and sets the body title view,
     * not the window title, and the dialog is returned for chaining.
     */
    public SelectCheckDialog setTitle(String text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }

    public SelectCheckDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public SelectCheckDialog setRightTitle(String txt) {
        if (rightTv != null) {
            rightTv.setText(txt);
        }
        return this;
    }

    public SelectCheckDialog setTitleRes(int text) {
        if (titleTv != null) {
            titleTv.setText(text);
        }
        return this;
    }

    public SelectCheckDialog setLeftTitle(String txt) {
        if (leftTv != null) {
            leftTv.setText(txt);
        }
        return this;
    }

    /**
     * Shows the top line for any resource id. The String overload below skips null or empty text
     * and leaves the top line as it was.
     */
    public SelectCheckDialog setTopTitle(int txt) {
        if (topTv != null) {
            topTv.setText(txt);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SelectCheckDialog setTopTitle(String txt) {
        if (topTv != null && txt != null && !txt.isEmpty()) {
            topTv.setText(txt);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SelectCheckDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }


    public SelectCheckDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Single-button mode: hides the divider and left button and restyles the right one. It does
     * nothing unless both line and leftTv were found.
     */
    public SelectCheckDialog setSignalBtn() {
        if (line != null && leftTv != null) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }

    }

    private void initViews() {
        View v = View.inflate(getContext(), R.layout.layout_dialog_select, null);
        titleTv = v.findViewById(R.id.tv_title);
        rightTv = v.findViewById(R.id.tv_right);
        leftTv = v.findViewById(R.id.tv_left);
        topTv = v.findViewById(R.id.tv_top);
        line = v.findViewById(R.id.line);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        // Outside-touch cancelling is not changed here, so it follows the theme unless setCanceled
        // or setForceShow is called.
        setContentView(v);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 720 px wide screen gives a 540 px wide dialog.
            lp.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(lp);
        }
    }
}
