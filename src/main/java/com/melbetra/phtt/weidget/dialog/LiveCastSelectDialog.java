/*
 * Shows a two-button choice dialog, 5/6 of the screen wide, with optional title and top text and a
 * listener for the left and right buttons. Setters return the dialog so calls can be chained
 * before `showDialog`.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class LiveCastSelectDialog extends Dialog {

    private TextView titleTv;
    private TextView rightTv;
    private TextView leftTv;
    private TextView topTv;
    private Context context;
    private View line;
    public LiveCastSelectListener listener;

    public LiveCastSelectDialog(Context context)
    {
        // The single-argument constructor uses the `SelectDialog` style.
        this(context, R.style.SelectDialog);
    }

    public LiveCastSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_live_cast_select, null);
        titleTv = view.findViewById(R.id.tv_title);
        rightTv = view.findViewById(R.id.tv_right);
        leftTv = view.findViewById(R.id.tv_left);
        topTv = view.findViewById(R.id.tv_top);
        line = view.findViewById(R.id.line);
        // Both buttons dismiss before calling the listener, so the dialog is already closing when
        // the callback runs; a null listener only dismisses.
        leftTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            if (listener != null)
                listener.leftClick();

        });
        rightTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            if (listener != null)
                listener.rightClick();
        });
        setContentView(view);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080-pixel-wide screen gives a width of 1080 * 5 / 6 = 900.
            lp.width = ScreenUtils.getScreenWidth(context) * 5 / 6;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Dismisses the dialog when it is detached from its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }


    public LiveCastSelectDialog setCanceled(boolean v) {
        setCanceledOnTouchOutside(v);
        return this;
    }

    public LiveCastSelectDialog setContentTitle(int title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    public LiveCastSelectDialog setContentTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Turns off both the back button and outside touches, so only the two buttons can close the
     * dialog.
     */
    public LiveCastSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public LiveCastSelectDialog setLeftTitle(String leftTitle) {
        if (null != leftTv) {
            leftTv.setText(leftTitle);
        }
        return this;
    }

    public LiveCastSelectDialog setListener(LiveCastSelectListener listener)
    {
        this.listener = listener;
        return this;
    }

    public LiveCastSelectDialog setRightColor(int color)
    {
        if(null != rightTv)
        {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public LiveCastSelectDialog setRightTitle(String rightTitle) {
        if (null != rightTv) {
            rightTv.setText(rightTitle);
        }
        return this;
    }

    /**
     * Hides the left button and its divider and gives the right button the bottom background,
     * leaving one full-width button.
     */
    public LiveCastSelectDialog setSignalBtn() {
        if (null != line && null != leftTv) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }

    public LiveCastSelectDialog setTitle(String title) {
        if (null != titleTv)
            titleTv.setText(title);
        return this;
    }

    public LiveCastSelectDialog setTitleRes(int text) {
        if (null != titleTv)
            titleTv.setText(text);
        return this;
    }

    public LiveCastSelectDialog setTopTitle(int topTitle) {
        if (null != topTv) {
            topTv.setText(topTitle);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * A null or empty string is ignored, so the top text keeps its current visibility, which is
     * not changed here.
     */
    public LiveCastSelectDialog setTopTitle(String topTitle) {
        if (null != topTv && null != topTitle && !topTitle.isEmpty()) {
            topTv.setText(topTitle);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface LiveCastSelectListener {
        void leftClick();

        void rightClick();
    }
}
