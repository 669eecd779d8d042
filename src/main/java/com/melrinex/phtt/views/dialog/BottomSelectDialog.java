/*
 * Shows a bottom sheet with an optional title, two action buttons and a cancel button across the
 * full screen width. Callers chain setters for texts, colour and visibility, attach a
 * SelectDialogListener, then call showDialog. Tapping an action button dismisses the dialog first
 * and then calls the listener; cancel only dismisses.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class BottomSelectDialog extends Dialog {

    private TextView titleTv;
    private TextView top_btn;
    private TextView bottom_btn;
    private TextView cancel_btn;
    private Context context;
    private View line;
    public SelectDialogListener listener;

    public BottomSelectDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_bottom_list_item, null);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        top_btn = (TextView) view.findViewById(R.id.top_btn);
        bottom_btn = (TextView) view.findViewById(R.id.bottom_btn);
        cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        line = (View) view.findViewById(R.id.line);
        // Here dismiss is called before the listener, the reverse of the order used in
        // BottomListDialog.
        top_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.topClick();
                }
            }
        });
        bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.bottomClick();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(params);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * context is set before initViews because the screen width lookup there reads it.
     */
    public BottomSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    /**
     * Changes only touch-outside cancelling; the back key keeps its current setting.
     */
    public BottomSelectDialog setCanceled(boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);
        return this;
    }


    /**
     * Blocks both outside touches and the back key, so only the buttons close the dialog.
     */
    public BottomSelectDialog setForceShow() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }

    public BottomSelectDialog setTopBtn(String btnText) {
        // The null checks make these setters do nothing when the view is absent; text is set even
        // when empty, unlike setTopTitle.
        if (null != top_btn) {
            top_btn.setText(btnText);
        }
        return this;
    }

    /**
     * The int goes to TextView.setTextColor, which takes a packed colour value rather than a
     * resource id, so pass an already resolved colour.
     */
    public BottomSelectDialog setTopColor(int colorIds) {
        if (null != top_btn) {
            top_btn.setTextColor(colorIds);
        }
        return this;
    }

    public BottomSelectDialog setBottomBtn(String btnText) {
        if (null != bottom_btn) {
            bottom_btn.setText(btnText);
        }
        return this;
    }
    public BottomSelectDialog setTopTitle(String title) {
        // Only non-empty text sets and reveals the title; null or empty text leaves it as the
        // layout set it.
        if (titleTv!=null && title!=null && !title.isEmpty()) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }


        return this;
    }
    /**
     * Takes a string resource id and always reveals the title.
     */
    public BottomSelectDialog setTopTitle(int title) {
        if (titleTv != null) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * For String arguments Java picks this overload over Dialog.setTitle(CharSequence), so it
     * writes to the in-layout title view, not the window title, and leaves visibility unchanged.
     */
    public BottomSelectDialog setTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Like setTitle but with a string resource; visibility is not touched, so the title shows only
     * if it is already visible.
     */
    public BottomSelectDialog setTitleRes(int title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    public BottomSelectDialog setContentTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }
    public BottomSelectDialog setContentTitle(int title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    /**
     * Role 10 removes the bottom button and the shared divider; other roles change nothing.
     */
    public BottomSelectDialog setRole(int role) {
        if (null != bottom_btn && role == 10) {
            bottom_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        return this;
    }
    /**
     * Role 30 removes the top button and the same divider used by setRole.
     */
    public BottomSelectDialog setTopVisible(int role) {
        if (null != bottom_btn && role == 30) {
            top_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        return this;
    }


    /**
     * Shows only when not already showing, so repeated calls are harmless.
     */
    public void showDialog() {
        if (!isShowing())
            this.show();
    }

    public interface SelectDialogListener {
        void topClick();

        void bottomClick();
    }

    public BottomSelectDialog setListener(SelectDialogListener listener) {
        this.listener = listener;
        return this;
    }

}
