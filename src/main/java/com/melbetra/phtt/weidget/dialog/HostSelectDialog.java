/*
 * A host choice dialog. Tapping tv_leave calls listener.leftClick and tapping tv_end calls
 * rightClick, and each then dismisses. Cancel only dismisses. Chainable setters change the title,
 * the top text, the leave option's visibility and cancelability. They write to views created in
 * the constructor, so they work before or after showDialog. The dialog also dismisses itself when
 * detached from its window.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.LiveCastHostEntity;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

public class HostSelectDialog extends Dialog {

    private TextView titleTv, topTv, leaveTv, cancelTv, endTv;
    public DialogClickListener listener;
    private Context context;

    /**
     * Uses the SelectDialog theme by default.
     */
    public HostSelectDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public HostSelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Views are created here, so every setter can rely on them existing right after
        // construction.
        initViews();
    }

    private void initViews() {
        View inflate = View.inflate(getContext(),
                R.layout.layout_dialog_leave_host, null);
        titleTv = (TextView) inflate.findViewById(R.id.tv_title);
        topTv = (TextView) inflate.findViewById(R.id.tv_top);
        leaveTv = (TextView) inflate.findViewById(R.id.tv_leave);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        inflate.findViewById(R.id.tv_leave).setOnClickListener(view -> {
            Tracker.onClick(view);
            // The listener is optional. When none is set, leave and end just close the dialog.
            if (listener != null)
                listener.leftClick();
            dismiss();
        });
        inflate.findViewById(R.id.tv_end).setOnClickListener(view -> {
            Tracker.onClick(view);
            if (listener != null)
                listener.rightClick();
            dismiss();
        });
        setContentView(inflate);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is three quarters of the screen, e.g. 1080 * 3 / 4 = 810 px. Height and
            // gravity keep their defaults.
            lp.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Returns this for chaining. The public listener field can also be assigned directly.
     */
    public HostSelectDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null or empty string hides the title. Any other text sets it and makes it visible again.
     */
    public HostSelectDialog setContentTitle(String tips) {
        if (titleTv == null) {
            return this;
        }
        if (TextUtils.isEmpty(tips)) {
            titleTv.setVisibility(View.GONE);
            return this;
        }
        titleTv.setText(tips);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Because this takes a String, String arguments resolve here rather than to Dialog.setTitle,
     * so the title view is updated instead of the window title. Visibility is left unchanged.
     */
    public HostSelectDialog setTitle(String title) {
        if (titleTv != null)
            titleTv.setText(title);
        return this;
    }

    public HostSelectDialog setTitleRes(@StringRes int title) {
        if (titleTv != null)
            titleTv.setText(title);
        return this;
    }

    /**
     * Always makes topTv visible once a resource id is given.
     */
    public HostSelectDialog setTopTitle(@StringRes int title) {
        if (topTv != null) {
            topTv.setText(title);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * A null or empty string leaves topTv untouched rather than hiding it.
     */
    public HostSelectDialog setTopTitle(String title) {
        if (topTv != null && title != null && !title.isEmpty()) {
            topTv.setText(title);
            topTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Turns off both outside-touch and back-key cancel, so only the dialog's own buttons close it.
     */
    public HostSelectDialog setForceShow() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses whenever the window detaches, so the dialog is not left attached to a closing
        // screen.
        dismiss();
    }

    /**
     * The leave option shows only for more than one host. Zero or one host hides it. hosts must be
     * non-null.
     */
    public HostSelectDialog setCanceled(List<LiveCastHostEntity> hosts) {
        if (hosts.size() > 1) {
            leaveTv.setVisibility(View.VISIBLE);
        } else {
            leaveTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * show runs only when the dialog is not already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
