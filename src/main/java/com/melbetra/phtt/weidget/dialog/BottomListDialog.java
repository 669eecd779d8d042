/*
 * Builds a full-width dialog pinned to the bottom of the screen, with an optional title, three
 * action rows and a cancel row. The constructor inflates the layout and wires every click, so
 * callers then chain the setters and setListener and finish with showDialog. Each action row calls
 * the matching listener method, if one is set, and then dismisses; cancel only dismisses.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class BottomListDialog extends Dialog {

    private TextView tv_title, top_btn, bottom_btn, cancel_btn, middle_tv;
    private View line, line1, line2;
    private Context context;
    /**
     * Read when a row is clicked, not when it is wired, so a listener set after construction, or
     * even after showing, is still the one called.
     */
    public SelectDialogListener listener;

    public interface SelectDialogListener {
        void topClick();

        void bottomClick();

        void middleClick();
    }


    public BottomListDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public BottomListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_bottom_select_three, null);
        tv_title = contentView.findViewById(R.id.tv_title);
        top_btn = contentView.findViewById(R.id.top_btn);
        middle_tv = contentView.findViewById(R.id.middle_tv);
        bottom_btn = contentView.findViewById(R.id.bottom_btn);
        cancel_btn = contentView.findViewById(R.id.cancel_btn);
        line = contentView.findViewById(R.id.line);
        line1 = contentView.findViewById(R.id.line1);
        line2 = contentView.findViewById(R.id.line2);
        // Each action handler reports the click to Tracker first, then calls the listener, then
        // dismisses, so the listener runs while the dialog is still showing.
        top_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.topClick();
            }
            dismiss();
        });
        bottom_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.bottomClick();
            }
            dismiss();
        });
        middle_tv.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.middleClick();
            }
            dismiss();
        });
        cancel_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp =
                dialogWindow.getAttributes();
            // Screen width from ScreenUtils plus bottom gravity make the dialog a full-width sheet
            // at the foot of the screen; both are skipped when getWindow returns null.
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public BottomListDialog setTopTitle(String title) {
        // A null or empty title leaves the title view and line1 untouched; a non-empty one sets
        // the text and makes both visible.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BottomListDialog setTopBtn(String title) {
        if (!TextUtils.isEmpty(title)) {
            top_btn.setText(title);
        }
        return this;
    }

    public BottomListDialog setMiddleBtn(String title) {
        // Unlike the other setters, null or empty text here hides the middle row together with the
        // line view, so setMiddleBtn("") removes that row from the layout.
        if (!TextUtils.isEmpty(title)) {
            middle_tv.setText(title);
        } else {
            middle_tv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        return this;
    }

    public BottomListDialog setBottomBtn(String title) {
        // The bottom row and line2 become visible only for non-empty text; otherwise they keep
        // their current visibility.
        if (!TextUtils.isEmpty(title)) {
            bottom_btn.setText(title);
            bottom_btn.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BottomListDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public BottomListDialog setForceShow() {
        // Turns off both outside-touch and back-key cancelling, so the user can close the dialog
        // only by tapping one of its rows.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public BottomListDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        // Repeated calls while the dialog is on screen do nothing.
        if (!isShowing()) {
            this.show();
        }
    }


}
