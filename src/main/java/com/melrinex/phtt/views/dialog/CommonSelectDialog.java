/*
 * A reusable confirm dialog with a title, an optional top line, left and right buttons and a close
 * icon, set up through chained setters that each return the same dialog. Either button first calls
 * the SelectListener, when one is set, and then dismisses the dialog; the close icon dismisses it
 * without calling the listener. The window width is set to five sixths of the screen width.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class CommonSelectDialog extends Dialog {

    private TextView titleTv;
    private TextView rightTv;
    private TextView leftTv;
    private Context context;
    private ImageView img_close;
    private TextView topTv;

    public CommonSelectDialog(Context context){
        this(context, R.style.SelectDialog);
    }

    public CommonSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View parent = View.inflate(getContext(), R.layout.dialog_common_select, null);
        titleTv = parent.findViewById(R.id.tv_title);
        rightTv = parent.findViewById(R.id.tv_right);
        leftTv = parent.findViewById(R.id.tv_left);
        topTv = parent.findViewById(R.id.tv_top);
        img_close = parent.findViewById(R.id.img_close);
        // The close icon dismisses without notifying the listener.
        img_close.setOnClickListener(t->dismiss());
        // The listener may be null; in that case both buttons only dismiss the dialog.
        leftTv.setOnClickListener(v -> {
            if(listener!=null){
                listener.leftClick();
            }
            dismiss();
        });
        rightTv.setOnClickListener(v -> {
            if(listener!=null){
                listener.rightClick();
            }
            dismiss();
        });
        setContentView(parent);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Five sixths of the screen width with integer division, for example 1080 px gives 900
            // px.
            lp.width = (DisplayUtils.getScreenWidth(context) * 5 / 6);
            dialogWindow.setAttributes(lp);
        }

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Outside touches and the back key follow check: a dialog cancels on an outside touch only
     * while it is cancelable.
     */
    public CommonSelectDialog setCanceled(boolean check) {
        setCanceledOnTouchOutside(check);
        setCancelable(check);
        return this;
    }

    public CommonSelectDialog setContentTitle(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }
    /**
     * Equivalent to setCanceled(false): neither an outside touch nor the back key closes the
     * dialog.
     */
    public CommonSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public CommonSelectDialog setLeftTitle(String title) {
        // Null or empty text is ignored, so the layout's default label stays.
        if (leftTv != null && !TextUtils.isEmpty(title)) {
            leftTv.setText(title);
        }
        return this;
    }

    public CommonSelectDialog setRightClose(boolean flag) {
        if (img_close != null) {
            img_close.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置right title 颜色
     *
     * @param id 颜色值
     * @return this
     */
    public CommonSelectDialog setRightColor(int id) {
        // Takes a color value for setTextColor, not a color resource id.
        if (rightTv != null) {
            rightTv.setTextColor(id);
        }
        return this;
    }

    public CommonSelectDialog setRightTitle(String title) {
        if (rightTv != null && !TextUtils.isEmpty(title)) {
            rightTv.setText(title);
        }
        return this;
    }

    /**
     * Hides the left button so that only the right one remains.
     */
    public CommonSelectDialog setSignalBtn() {
        if (leftTv != null) {
            leftTv.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonSelectDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public CommonSelectDialog setTitleRes(int resId) {
        if (titleTv != null) {
            titleTv.setText(resId);
        }
        return this;
    }

    public CommonSelectDialog setContentTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Always makes the top line visible; the String overload below shows it only for non-empty
     * text.
     */
    public CommonSelectDialog setTopTitle(int resId) {
        if (topTv != null) {
            topTv.setText(resId);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonSelectDialog setTopTitle(String title) {
        if (topTv != null) {
            if(title!=null && !title.isEmpty()){
                topTv.setText(title);
                topTv.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public void showDialog(){
        if(!isShowing()){
            this.show();
        }
    }


    public interface SelectListener {
        void leftClick();

        void rightClick();
    }

    /**
     * Public and mutable; setListener assigns it and returns the dialog for chaining.
     */
    public SelectListener listener;

    public CommonSelectDialog setListener(SelectListener listener) {
        this.listener = listener;
        return this;
    }
}
