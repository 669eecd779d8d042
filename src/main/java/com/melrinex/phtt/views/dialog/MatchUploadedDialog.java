/*
 * A two-button confirmation dialog that the caller sets up with chained setters and then opens
 * with showDialog. Each button calls the matching SelectListener method when a listener is set,
 * and then always dismisses. initViews runs in the constructor, so the null checks in the setters
 * find the views already bound. setSignalBtn leaves only the right button. The top line stays as
 * the layout sets it until setTopTitle makes it visible.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class MatchUploadedDialog extends Dialog {

    private Context context;
    private TextView titleTv;
    private TextView leftTv;
    private TextView rightTv;
    private TextView topTv;

    /**
     * A public field, so callers can assign it directly or through setListener.
     */
    public SelectListener listener;

    public MatchUploadedDialog(Context context){
        this(context, R.style.SelectDialog);
    }

    private UnionSalaryEntity item;


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_result_upload, null);
        titleTv = view.findViewById(R.id.tv_title);
        rightTv = view.findViewById(R.id.tv_right);
        leftTv = view.findViewById(R.id.tv_left);
        topTv = view.findViewById(R.id.tv_top);
        // The listener runs before dismiss, so the callback fires while the dialog is still
        // showing.
        leftTv.setOnClickListener(v-> {
            if (listener!=null){
                listener.leftClick();
            }
            dismiss();
        });
        rightTv.setOnClickListener(v-> {
            if (listener!=null){
                listener.rightClick();
            }
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Five sixths of the screen width, for example 1080 px gives 900 px.
            params.width = DisplayUtils.getScreenWidth(context) * 5 / 6;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * dialog 不可取消
     */
    public MatchUploadedDialog setForceShow(){
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public MatchUploadedDialog setCanceled(boolean isCancel){
        setCanceledOnTouchOutside(isCancel);
        return this;
    }



    public void showDialog(){
        if (!isShowing()){
            show();
        }
    }

    /**
     * Dialog already has setTitle(CharSequence). A String argument picks this more specific
     * overload, which writes into titleTv rather than the window title.
     */
    public MatchUploadedDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Takes a string resource id. It behaves the same as setTitleRes.
     */
    public MatchUploadedDialog setContentTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public MatchUploadedDialog setContentTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Does the same as setContentTitle(int): it sets titleTv from a resource id.
     */
    public MatchUploadedDialog setTitleRes(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public MatchUploadedDialog setLeftTitle(String title) {
        if (leftTv != null) {
            leftTv.setText(title);
        }
        return this;
    }

    public MatchUploadedDialog setRightTitle(String title) {
        if (rightTv != null) {
            rightTv.setText(title);
        }
        return this;
    }

    /**
     * GONE also removes the left button's space in the layout, so only the right button remains.
     */
    public MatchUploadedDialog setSignalBtn(){
        if (leftTv!=null){
            leftTv.setVisibility(View.GONE);
        }
        return this;
    }

    public MatchUploadedDialog setRightColor(int color){
        if (rightTv!=null){
            rightTv.setTextColor(color);
        }
        return this;
    }

    /**
     * The resource-id version always makes topTv visible, whatever the text.
     */
    public MatchUploadedDialog setTopTitle(int topStr){
        if (topTv!=null){
            topTv.setText(topStr);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The String version ignores null or empty input and leaves topTv's visibility unchanged.
     */
    public MatchUploadedDialog setTopTitle(String topStr){
        if (topTv!=null&&topStr!=null&&!topStr.isEmpty()){
            topTv.setText(topStr);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;

    }

    public MatchUploadedDialog setListener(SelectListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * 监听左右点击事件
     */
    public interface SelectListener {
        void leftClick();
        void rightClick();
    }

    /**
     * context is stored before initViews, which reads it for the width.
     */
    public MatchUploadedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

}
