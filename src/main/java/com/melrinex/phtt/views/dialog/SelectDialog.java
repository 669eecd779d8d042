/*
 * A centered two-button confirmation dialog. The constructor inflates the layout, wires both
 * buttons and sets the window width. Callers then chain the setters to fill the title, the
 * optional top line and the button texts, and finally call showDialog. Each button first dismisses
 * the dialog and then, if a DialogClickListener is set, calls leftClick or rightClick.
 * setSignalBtn reduces the dialog to the right button alone.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class SelectDialog extends Dialog {

    private TextView titleTv;
    private TextView leftTv;
    private TextView rightTv;
    private TextView topTv;
    private View line;
    private Context context;
    /**
     * Public, and also settable through setListener. It is read at click time, so it can be set or
     * replaced after construction, up until a button is pressed.
     */
    public DialogClickListener listener;

    public SelectDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    /**
     * Runs from the constructor, so every view field is filled before any setter is called. Each
     * setter null-checks the view it touches, so an id missing from the layout makes that setter
     * do nothing rather than throw.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_select, null);
        titleTv = view.findViewById(R.id.tv_title);
        rightTv = view.findViewById(R.id.tv_right);
        leftTv = view.findViewById(R.id.tv_left);
        topTv = view.findViewById(R.id.tv_top);
        line = view.findViewById(R.id.line);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so a listener that reads isShowing or opens
                // another dialog finds this one already closed.
                dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        setContentView(view);
        Window window = getWindow();
        // If getWindow returns null, the dialog keeps the width given by its theme.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying before dividing keeps integer precision. For example, 1080 gives 3240 /
            // 4 = 810, and 1082 gives 3246 / 4 = 811.
            params.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(params);
        }
    }

    public SelectDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public SelectDialog setTitleRes(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Unlike the String overload, any resource id is applied and the top line is made visible,
     * with no emptiness check.
     */
    public SelectDialog setTopTitle(int title) {
        if (topTv != null) {
            topTv.setText(title);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text leaves the top line with whatever visibility the layout gives it.
     */
    public SelectDialog setTopTitle(String title) {
        if (topTv != null && title != null && !title.isEmpty()) {
            topTv.setText(title);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Hides the left button and the divider so only the right button remains, then swaps the right
     * button's background. It acts only when both line and leftTv were found.
     */
    public SelectDialog setSignalBtn() {
        if (line != null && leftTv != null) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    /**
     * Calls dismiss whenever the dialog's window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    /**
     * Same effect as setTitle, since both write titleTv.
     */
    public SelectDialog setContentTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public SelectDialog setContentTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Passing false only stops outside taps, so the back key can still cancel. Use setForceShow to
     * block both.
     */
    public SelectDialog setCanceled(boolean isCancelOutSide) {
        setCanceledOnTouchOutside(isCancelOutSide);
        return this;
    }

    /**
     * Blocks both outside taps and the back key, so the user can close the dialog only through a
     * button, or code can call dismiss.
     */
    public SelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public SelectDialog setLeftTitle(String str) {
        if (leftTv != null) {
            leftTv.setText(str);
        }
        return this;
    }

    public SelectDialog setRightTitle(String str) {
        if (rightTv != null) {
            rightTv.setText(str);
        }
        return this;
    }

    /**
     * The int goes straight to setTextColor, so it must be a resolved color value.
     */
    public SelectDialog setRightColor(int colorId) {
        if (rightTv != null) {
            rightTv.setTextColor(colorId);
        }
        return this;
    }

    /**
     * Shows only when not already visible, so repeated calls do nothing; a dismissed dialog can be
     * shown again.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
