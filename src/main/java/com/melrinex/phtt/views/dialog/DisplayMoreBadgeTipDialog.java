/*
 * Shows a tip dialog with left and right buttons, a title, an optional top line and a close icon.
 * The constructor inflates the layout and wires the icon and both buttons. Chained setters then
 * change texts, color and visibility, and each returns this. Each button calls the matching
 * SelectListener method, if one is set, and then dismisses. The close icon just dismisses without
 * telling anyone. The dialog is five-sixths of the screen wide.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class DisplayMoreBadgeTipDialog extends Dialog {
    private TextView rightTv;
    private TextView titleTv;
    private TextView leftTv;
    private TextView topTv;
    private ImageView img_close;
    private Context context;
    /**
     * Public and optional, so it can be assigned directly as well as through setListener.
     */
    public SelectListener listener;

    public DisplayMoreBadgeTipDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public DisplayMoreBadgeTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // initViews runs inside the constructor, so the setters find their views bound whether
        // they are called before or after show.
        initViews();
    }

    private void initViews() {
        View mView = View.inflate(getContext(), R.layout.dialog_more_badge_tip, null);
        titleTv = mView.findViewById(R.id.tv_title);
        rightTv = mView.findViewById(R.id.tv_right);
        leftTv = mView.findViewById(R.id.tv_left);
        topTv = mView.findViewById(R.id.tv_top);
        img_close = mView.findViewById(R.id.img_close);
        // Closing from the icon tells no listener.
        img_close.setOnClickListener(v -> {
            dismiss();
        });

        // The listener runs before dismiss, while the dialog is still showing.
        leftTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.leftClick();
            }
            dismiss();
        });

        rightTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.rightClick();
            }
            dismiss();
        });

        setContentView(mView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
            // Integer math: a 1080 px screen gives 1080 * 5 / 6 = 900 px.
            p.width = (DisplayUtils.getScreenWidth(context)) * 5 / 6;    //宽度设置为屏幕的5/6
            window.setAttributes(p);     //设置生效
        }
    }


    /**
     * 外部点击事件
     *
     * @param l
     */
    public DisplayMoreBadgeTipDialog setListener(SelectListener l) {
        this.listener = l;
        return this;
    }


    /**
     * 设置标题
     *
     * @param title
     */
    public DisplayMoreBadgeTipDialog setTitle(String title) {
        // This setTitle(String) is an overload beside Dialog.setTitle(CharSequence). A String
        // argument picks this one, which writes titleTv, not the window title.
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }


    /**
     * 设置信息标题 res
     *
     * @param id
     */
    public DisplayMoreBadgeTipDialog setTitleRes(int id) {
        // Sets titleTv from a string resource id. Dialog.setTitle(int) is separate and untouched.
        if (titleTv != null) {
            titleTv.setText(id);
        }
        return this;
    }


    /**
     * 设置信息标题 res
     *
     * @param id
     */
    public DisplayMoreBadgeTipDialog setContentTitle(int id) {
        // Same effect as setTitleRes: both write the title view.
        if (titleTv != null) {
            titleTv.setText(id);
        }
        return this;
    }

    /**
     * 设置信息标题
     *
     * @param title
     */
    public DisplayMoreBadgeTipDialog setContentTitle(String title) {
        // Same effect as setTitle(String).
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * 设置右边按钮文字
     *
     * @param title
     */
    public DisplayMoreBadgeTipDialog setRightTitle(String title) {
        if (rightTv != null) {
            rightTv.setText(title);
        }
        return this;
    }

    /**
     * 设置右边按钮文字颜色
     *
     * @param res
     */
    public DisplayMoreBadgeTipDialog setRightColor(int res) {
        // Takes a color int, not a color resource id, because it is passed straight to
        // setTextColor.
        if (rightTv != null) {
            rightTv.setTextColor(res);
        }
        return this;
    }

    /**
     * 设置左边按钮文字
     *
     * @param title
     */
    public DisplayMoreBadgeTipDialog setLeftTitle(String title) {
        if (leftTv != null) {
            leftTv.setText(title);
        }
        return this;
    }

    /**
     * 设置顶部文字并显示
     *
     */
    public DisplayMoreBadgeTipDialog setTopTitle(int res) {
        if (topTv != null) {
            // Only ever makes the top view visible: nothing in this class hides it again.
            topTv.setText(res);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * 设置右边关闭图标显示
     *
     */
    public DisplayMoreBadgeTipDialog setRightClose(boolean show) {
        if (img_close != null) {
            img_close.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    /**
     * 设置是否可以点击外部消失
     *
     */
    public DisplayMoreBadgeTipDialog setCanceled(boolean canceled) {
        // Outside-touch cancel follows the argument, while setCancelable(false) stops the back key
        // from cancelling.
        this.setCanceledOnTouchOutside(canceled);
        this.setCancelable(false);
        return this;
    }

    /**
     * 强制显示
     *
     */
    public DisplayMoreBadgeTipDialog setForceShow() {
        // Turns off both cancel paths, so only the icon, a button, or a dismiss call from code
        // closes it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }


    /**
     * 设置一个按钮
     *
     */
    public DisplayMoreBadgeTipDialog setSignalBtn() {
        if (leftTv != null) {
            // Hides only the left button. The right button and its listener call stay.
            leftTv.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * 设置顶部文字,非空时显示
     *
     */
    public DisplayMoreBadgeTipDialog setTopTitle(String des) {
        // Null or empty text leaves the top view as it was, visible or hidden.
        if (topTv != null && des != null && !des.isEmpty()) {
            topTv.setText(des);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * rightClick and leftClick each fire once per press, just before dismiss.
     */
    public interface SelectListener {
        void rightClick();

        void leftClick();
    }


    @Override
    public void onDetachedFromWindow() {
        // Calls dismiss whenever the dialog's window detaches.
        super.onDetachedFromWindow();
        this.dismiss();
    }


    public void showDialog() {
        // Skips show when the dialog is already visible.
        if (!isShowing()) {
            show();
        }
    }
}
