/*
 * Two-button confirmation dialog whose title, top heading, button labels and right-button colour
 * come from chained setters, each returning the dialog. The view is built in the constructor, so
 * the setters can be called before showDialog. Either button dismisses the dialog first and then
 * calls leftClick or rightClick on the DialogClickListener, if one is set. Outside taps do not
 * cancel it unless setCanceled(true) is called, and setForceShow also blocks the back key.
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

public class NetWorkSelectDialog extends Dialog {
    private TextView titleTv, rightTv, leftTv, topTv;
    private Context context;
    private View line;
    /**
     * Public and read only at click time, so it can be set directly or through setListener, before
     * or after showing.
     */
    public DialogClickListener listener;

    public NetWorkSelectDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public NetWorkSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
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
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Three quarters of the screen width, with the multiply done before the integer
            // division, so 1080 gives 810.
            layoutParams.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public NetWorkSelectDialog setContentTitle(String content) {
        if (titleTv != null) {
            titleTv.setText(content);
        }
        return this;
    }

    public NetWorkSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public NetWorkSelectDialog setLeftTitle(String titleContent) {
        if (leftTv != null) {
            leftTv.setText(titleContent);
        }
        return this;
    }

    public NetWorkSelectDialog setRightColor(int color) {
        if (rightTv != null) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public NetWorkSelectDialog setRightTitle(String rightContent) {
        if (rightTv != null) {
            rightTv.setText(rightContent);
        }
        return this;
    }

    /**
     * Turns the dialog into a single-button one: the left button and the divider are hidden, and
     * the right button takes a bottom background. Nothing changes if the divider or the left view
     * is missing.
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
     * Overloads Dialog.setTitle with a String parameter. It writes the title text inside the
     * layout, the same view as setContentTitle, not the window title.
     */
    public NetWorkSelectDialog setTitle(String titleContent) {
        if (titleTv != null) {
            titleTv.setText(titleContent);
        }
        return this;
    }

    public NetWorkSelectDialog setTitleRes(int titleRes) {
        if (titleTv != null) {
            titleTv.setText(titleRes);
        }
        return this;
    }

    /**
     * Resource-id version. Unlike the String overload below, it reveals the heading whenever the
     * view exists.
     */
    public NetWorkSelectDialog setTopTitle(int topTc) {
        if (topTv != null) {
            topTv.setText(topTc);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The guard keeps an already visible dialog from being shown a second time.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public NetWorkSelectDialog setContentTitle(int content) {
        if (titleTv != null) {
            titleTv.setText(content);
        }
        return this;
    }

    public NetWorkSelectDialog setTopTitle(String topTc) {
        // A null or empty heading is ignored, leaving the top view's text and visibility as they
        // were.
        if (topTv != null && topTc != null && !topTc.isEmpty()) {
            topTv.setText(topTc);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public NetWorkSelectDialog setCanceled(boolean isCanceled) {
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public NetWorkSelectDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
