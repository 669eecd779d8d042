/*
 * Reusable confirm dialog with a title, an optional top line, and left and right buttons. Setters
 * return the dialog so calls can be chained before showDialog, and each one skips its view if the
 * lookup in the constructor found none. Both buttons dismiss the dialog before calling the
 * listener, and with no listener set a click just closes it.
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

public class LiveCastSelectDialog extends Dialog {

    private TextView titleTv;
    private TextView rightTv;
    private TextView leftTv;
    private TextView topTv;
    public LiveCastSelectListener listener;
    private Context context;

    /**
     * One callback per button, each run after the dialog is dismissed.
     */
    public interface LiveCastSelectListener {
        void rightClick();

        void leftClick();
    }

    public LiveCastSelectDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public LiveCastSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View layout = View.inflate(getContext(), R.layout.dialog_live_cast_select, null);

        titleTv = layout.findViewById(R.id.tv_title);
        rightTv = layout.findViewById(R.id.tv_right);
        leftTv = layout.findViewById(R.id.tv_left);
        topTv = layout.findViewById(R.id.tv_top);

        leftTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.leftClick();
            }
        });

        rightTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.rightClick();
            }
        });

        setContentView(layout);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is five sixths of the screen: 1080 px gives 1080 * 5 / 6 = 900. Multiplying
            // before dividing keeps the integer result exact.
            lp.width = (DisplayUtils.getScreenWidth(context) * 5 / 6);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public LiveCastSelectDialog setContentTitle(String Title) {
        if (titleTv != null) {
            titleTv.setText(Title);
        }
        return this;
    }

    /**
     * Null or empty text leaves the top line as it was, whereas the int overload below always
     * reveals it.
     */
    public LiveCastSelectDialog setTopTitle(String Title) {
        if (topTv != null && Title!=null && !Title.isEmpty()) {
            topTv.setText(Title);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public LiveCastSelectDialog setContentTitle(int titleId) {
        if (titleTv != null) {
            titleTv.setText(titleId);
        }
        return this;
    }

    /**
     * Blocks both back-key and outside-touch cancelling, so only a button closes the dialog.
     */
    public LiveCastSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public LiveCastSelectDialog setLeftTitle(String Title) {
        if (leftTv != null) {
            leftTv.setText(Title);
        }
        return this;
    }

    /**
     * The value goes straight to setTextColor, so it must be a resolved color, not a resource id.
     */
    public LiveCastSelectDialog setRightColor(int Colorid) {
        if (rightTv != null) {
            rightTv.setTextColor(Colorid);
        }
        return this;
    }

    public LiveCastSelectDialog setRightTitle(String Title) {
        if (rightTv != null) {
            rightTv.setText(Title);
        }
        return this;
    }

    /**
     * Hides the left button, leaving only the right one.
     */
    public LiveCastSelectDialog setSignalBtn() {
        if (leftTv != null) {
            leftTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Overloads Dialog.setTitle for String arguments: it sets the title text view rather than the
     * window title, and returns the dialog for chaining.
     */
    public LiveCastSelectDialog setTitle(String Title) {
        if (titleTv != null) {
            titleTv.setText(Title);
        }
        return this;
    }

    public LiveCastSelectDialog setTitleRes(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public LiveCastSelectDialog setTopTitle(int resId) {
        if (topTv != null) {
            topTv.setText(resId);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public LiveCastSelectDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public LiveCastSelectDialog setListener(LiveCastSelectListener listener) {
        this.listener = listener;
        return this;
    }
}
