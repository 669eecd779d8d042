/*
 * Two-button confirmation dialog built from a fixed layout, with a title, an optional top line,
 * and left and right buttons whose clicks go to a DialogClickListener. The constructor inflates
 * and wires every view, so the chained setters can run at any time after construction. Each setter
 * returns the same instance for chaining before showDialog. Each button click dismisses the dialog
 * first and only then notifies the listener, if one is set.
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

public class NetWorkSelectDialog extends Dialog {
    private Context context;
    private View line;
    private TextView leftTv, rightTv, titleTv, topTv;
    /**
     * Both button handlers read this at click time, so it can be set or replaced after
     * construction, directly or through setListener. While it is null the buttons only close the
     * dialog.
     */
    public DialogClickListener listener;


    public NetWorkSelectDialog(Context context) {
        // Falls back to the SelectDialog style when no theme is given.
        this(context, R.style.SelectDialog);
    }

    public NetWorkSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Stored for the screen-width lookup in initViews, which runs right after.
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_dialog_select, null);
        titleTv = view.findViewById(R.id.tv_title);
        rightTv = view.findViewById(R.id.tv_right);
        leftTv = view.findViewById(R.id.tv_left);
        topTv = view.findViewById(R.id.tv_top);
        line = view.findViewById(R.id.line);
        // Dismisses before calling leftClick; the right button below follows the same order with
        // rightClick.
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
        setContentView(view);
        // Outside touches do nothing by default; setCanceled can change this. The back key still
        // cancels unless setForceShow is used.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Three quarters of the screen width, multiplying before dividing in integer math:
            // 1080 px gives 810, and 1081 px gives 3243 / 4 = 810.
            layoutParams.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(layoutParams);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    public NetWorkSelectDialog setCanceled(boolean isCanceled) {
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public NetWorkSelectDialog setContentTitle(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public NetWorkSelectDialog setContentTitle(String msg) {
        if (titleTv != null) {
            titleTv.setText(msg);
        }
        return this;
    }

    /**
     * Blocks both outside touches and the back key, so the user can close the dialog only through
     * one of its buttons.
     */
    public NetWorkSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public NetWorkSelectDialog setLeftTitle(String string) {
        if (leftTv != null) {
            leftTv.setText(string);
        }
        return this;
    }

    public NetWorkSelectDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public NetWorkSelectDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public NetWorkSelectDialog setRightTitle(String string) {
        if (rightTv != null) {
            rightTv.setText(string);
        }
        return this;
    }

    /**
     * Turns the dialog into a single-button prompt: the left button and the divider are removed
     * from the layout, and the right button takes the bottom_selector_bg background. The null
     * check covers line and leftTv only.
     */
    public NetWorkSelectDialog setSignalBtn() {
        if (line != null && leftTv != null) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence). A String argument selects
     * this method, which writes into the layout's title text instead of the window title.
     */
    public NetWorkSelectDialog setTitle(String string) {
        if (titleTv != null) {
            titleTv.setText(string);
        }
        return this;
    }

    public NetWorkSelectDialog setTitleRes(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    /**
     * The resource version always reveals the top text. The String version below ignores null or
     * empty input and leaves the view as it was.
     */
    public NetWorkSelectDialog setTopTitle(int resId) {
        if (topTv != null) {
            topTv.setText(resId);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NetWorkSelectDialog setTopTitle(String string) {
        if (topTv != null && string != null && !string.isEmpty()) {
            topTv.setText(string);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Does nothing when the dialog is already on screen, so repeated triggers do not call show
     * again.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
