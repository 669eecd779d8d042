/*
 * Popup asking a livecast host whether to leave, end or cancel. The leave and end buttons call the
 * DialogClickListener's leftClick and rightClick, then close the popup. Builder-style setters,
 * each returning this, fill the title and top text and decide whether leaving is offered. The view
 * is built in the constructor, so the setters can be called at any point after it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

import java.util.List;

//livecast 提示是否终止直播的弹框
public class HostSelectDialog extends Dialog {

    private TextView titleTv;
    private Context context;
    private TextView topTv;
    private TextView cancelTv;
    private TextView endTv;
    private TextView leaveTv;
    /**
     * Read at click time, so it may be set after construction. With a null listener, the buttons
     * just close the popup.
     */
    public DialogClickListener listener;

    public HostSelectDialog(Context context ) {
        this(context, R.style.SelectDialog);

    }

    public HostSelectDialog(Context context, int style) {
        //自定义样式
        super(context, style);
        this.context = context;
        initViews();
    }

    private void initViews() {

        //获取布局
        View customView = View.inflate(getContext(), R.layout.layout_dialog_leave_host, null);
        //初始化弹框
        titleTv = customView.findViewById(R.id.tv_title);
        topTv = customView.findViewById(R.id.tv_top);
        leaveTv = customView.findViewById(R.id.tv_leave);
        // Cancel closes the popup without notifying the listener.
        customView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();

        });

        // The listener runs before dismiss.
        customView.findViewById(R.id.tv_leave).setOnClickListener(v -> {
            if (listener != null) {
                listener.leftClick();
            }
            dismiss();

        });

        customView.findViewById(R.id.tv_end).setOnClickListener(v -> {
            if (listener != null) {
                listener.rightClick();
            }
            dismiss();

        });

        setContentView(customView);
        //window获取dialog对话框
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // Three quarters of the screen width, so a 1080 px screen gives 810 px.
            lp.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public HostSelectDialog setCanceled(List<LiveCastHostEntity> list) {
        // Leaving is only offered when there is more than one host
        if (list.size() > 1) {
            leaveTv.setVisibility(View.VISIBLE);
        } else {
            leaveTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * A null or empty content hides the title; any other text is shown and makes the title
     * visible.
     */
    public HostSelectDialog setContentTitle(String content) {
        if (titleTv != null)
            if (TextUtils.isEmpty(content)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(content);
                titleTv.setVisibility(View.VISIBLE);
            }
        return this;
    }

    /**
     * Back presses and touches outside no longer close the popup, leaving only the buttons to do
     * so.
     */
    public HostSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * A String overload, more specific than Dialog.setTitle(CharSequence), that writes to the
     * layout's title view rather than the window title.
     */
    public HostSelectDialog setTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Takes a string resource and, unlike Dialog.setTitle(int), writes to the layout's title view
     * and returns this.
     */
    public HostSelectDialog setTitleRes(int res) {
        if (null != titleTv) {
            titleTv.setText(res);
        }
        return this;
    }

    /**
     * Sets the top text from a resource and makes it visible.
     */
    public HostSelectDialog setTopTitle(int res) {
        if (null != topTv) {
            topTv.setText(res);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    public HostSelectDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * A null or empty string leaves the top text and its visibility as they were.
     */
    public HostSelectDialog setTopTitle(String res) {
        if (null != topTv) {
            if (res != null && !res.isEmpty()) {
                topTv.setText(res);
                topTv.setVisibility(View.VISIBLE);
            }

        }
        return this;
    }
}
