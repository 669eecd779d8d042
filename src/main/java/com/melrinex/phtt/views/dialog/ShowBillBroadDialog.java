/*
 * Shows a confirmation box with a title, an optional top line, and left and right buttons, set up
 * through chained setters before showDialog. Each button dismisses the dialog first and then calls
 * the matching DialogClickListener method, if one is set. The box starts non-cancelable and three
 * quarters of the screen wide. setSignalBtn turns it into a single-button box.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import listener.DialogClickListener;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class ShowBillBroadDialog extends Dialog {

    private Context context;
    private TextView leftTv, rightTv,titleTv,topTv;
    private View line;
    /**
     * Public, so callers can assign it directly as well as through setListener. It is read at
     * click time, so it may be set after the views are built.
     */
    public DialogClickListener listener;

    public ShowBillBroadDialog(Context ctx) {
        this(ctx, R.style.SelectDialog);
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.layout_dialog_billbroad, null);
        titleTv = contentView.findViewById(R.id.tv_title);
        rightTv = contentView.findViewById(R.id.tv_right);
        leftTv = contentView.findViewById(R.id.tv_left);
        topTv = contentView.findViewById(R.id.tv_top);
        line=contentView.findViewById(R.id.line);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // dismiss runs before the callback, so the listener is called after this dialog
                // has already been asked to close.
                dismiss();
                if (null != listener) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (null != listener) {
                    listener.rightClick();
                }
            }
        });

        setContentView(contentView);

        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, 1080 px gives a width of 810 px.
            int width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }

    }

    /**
     * Calls dismiss whenever the dialog's window is detached, after the superclass handling has
     * run.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Controls outside touches only; the back key is still governed by setCancelable, which
     * initViews sets to false.
     */
    public ShowBillBroadDialog setCanceled(boolean isCancel) {
        setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * Repeats the defaults from initViews, so it only changes anything after setCanceled(true) or
     * another change to cancelability.
     */
    public ShowBillBroadDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public ShowBillBroadDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ShowBillBroadDialog setRightTitle(String title) {
        if (null != rightTv) {
            rightTv.setText(title);
        }
        return this;
    }

    /**
     * Hides the left button and the divider and gives the right button its own background. This is
     * skipped when either the divider or the left view is missing.
     */
    public ShowBillBroadDialog setSignalBtn() {
        if (null != line&&null!=leftTv) {
            line.setVisibility(View.GONE);
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }
        return this;
    }
    public ShowBillBroadDialog setRightColor(int color) {
        if (null != rightTv) {
            rightTv.setTextColor(color);
        }
        return this;
    }

    public ShowBillBroadDialog setLeftTitle(String title) {
        if (null != leftTv) {
            leftTv.setText(title);
        }
        return this;
    }

    /**
     * setTitle, setContentTitle and their resource-id forms all write to the same tv_title view,
     * so the last call wins.
     */
    public ShowBillBroadDialog setTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    public ShowBillBroadDialog setTitleRes(int title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }
    public ShowBillBroadDialog setContentTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }
    /**
     * A null or empty string leaves the top line untouched, keeping whatever visibility the layout
     * gives it. The resource-id overload below always makes it visible.
     */
    public ShowBillBroadDialog setTopTitle(String title) {
        if (null != topTv&&null!=title&&!title.isEmpty()) {
            topTv.setText(title);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }
    public ShowBillBroadDialog setTopTitle(int title) {
        if (null != topTv) {
            topTv.setText(title);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }
    public ShowBillBroadDialog setContentTitle(int title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    public ShowBillBroadDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    public void showDialog() {
        if (!isShowing()){
            show();
        }
    }


}
