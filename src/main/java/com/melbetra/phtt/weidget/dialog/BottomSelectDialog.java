/*
 * Builds a full-width, bottom-anchored dialog with a title, two action rows and a cancel row.
 * Construction inflates the layout, sets the width and bottom gravity and wires the clicks; the
 * setters then change text, colour and visibility, each returning this for chaining, and
 * showDialog shows it once. Here each click dismisses the dialog before calling the listener.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class BottomSelectDialog extends Dialog {

    private TextView titleTv;
    private TextView top_btn;
    private TextView bottom_btn;
    private TextView cancel_btn;
    private View line;
    private Context context;

    public interface SelectDialogListener {
        void topClick();

        void bottomClick();
    }

    /**
     * Read at click time, so it can be set or replaced at any point before a row is tapped.
     */
    public SelectDialogListener listener;

    public BottomSelectDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public BottomSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_bottom_list_item, null);
        titleTv = contentView.findViewById(R.id.tv_title);
        top_btn = contentView.findViewById(R.id.top_btn);
        bottom_btn = contentView.findViewById(R.id.bottom_btn);
        cancel_btn = contentView.findViewById(R.id.cancel_btn);
        line = contentView.findViewById(R.id.line);
        // The click is tracked and the dialog dismissed before topClick runs; the bottom row
        // follows the same order.
        top_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.topClick();
                }
            }
        });
        bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.bottomClick();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp =
                dialogWindow.getAttributes();
            // Screen width from ScreenUtils and bottom gravity make a full-width sheet; nothing is
            // applied when getWindow returns null.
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

    public BottomSelectDialog setTitle(String title) {
        // Sets the text even for null or empty input and leaves visibility alone; use setTopTitle
        // when the title must also be made visible.
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public BottomSelectDialog setTitleRes(int textRes) {
        if (titleTv != null) {
            titleTv.setText(textRes);
        }
        return this;
    }

    /**
     * Sets the text from a resource id and always makes the title visible, while the String
     * overload below does so only for non-empty text.
     */
    public BottomSelectDialog setTopTitle(int textRes) {
        if (titleTv != null) {
            titleTv.setText(textRes);
            titleTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BottomSelectDialog setTopTitle(String title) {
        if (titleTv != null) {
            // A null or empty title is ignored, so both the text and the visibility stay as they
            // were.
            if (title != null && !title.isEmpty()) {
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public BottomSelectDialog setTopBtn(String title) {
        if (top_btn != null) {
            // Passes the text through as given, so null or empty text blanks the top row rather
            // than hiding it.
            top_btn.setText(title);
        }
        return this;
    }

    public BottomSelectDialog setTopColor(int color) {
        if (top_btn != null) {
            top_btn.setTextColor(color);
        }
        return this;
    }

    /**
     * Same effect as setTitleRes: only the text changes, never the visibility.
     */
    public BottomSelectDialog setContentTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public BottomSelectDialog setContentTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public BottomSelectDialog setBottomBtn(String title) {
        if (bottom_btn != null) {
            bottom_btn.setText(title);
        }
        return this;
    }

    // Role 10 hides the bottom button and its divider
    public BottomSelectDialog setRole(int role){
        // Any other role value changes nothing; the line view hidden here is the same one
        // setTopVisible hides, so the two calls share one divider.
        if (bottom_btn != null && role == 10) {
            bottom_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        return this;
    }

    // Mode 30 hides the top button and the divider
    public BottomSelectDialog setTopVisible(int mod){
        if (bottom_btn != null && mod == 30) {
            top_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        return this;
    }

    public BottomSelectDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * Disables cancelling both by outside touch and by the back key.
     */
    public BottomSelectDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public BottomSelectDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

}
