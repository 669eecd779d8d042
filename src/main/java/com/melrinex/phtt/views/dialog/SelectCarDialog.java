/*
 * Shows a two-button prompt about a free ride invitation; its views are built once in the
 * constructor and then set up through chained setters that each return the dialog. Both buttons
 * dismiss first and then forward to the DialogClickListener, so the prompt closes even when no
 * listener is set. setContent picks the message text, setSignalBtn cuts the prompt down to the
 * right button, and setForceShow blocks the back key and outside touches.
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

import listener.DialogClickListener;

public class SelectCarDialog extends Dialog {
    private Context context;

    private TextView content;
    private ImageView leftTv;
    private ImageView rightTv;
    /**
     * Read only when a button is tapped, so it can be set or replaced at any time before then.
     */
    public DialogClickListener listener;

    public SelectCarDialog(Context context) {
        // Defaults to the SelectDialog style.
        this(context, R.style.SelectDialog);
    }

    public SelectCarDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Views are inflated here, so the chained setters can reach them right after construction.
        initViews();
    }

    public SelectCarDialog setCanceled(boolean isCanceled) {
        setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public SelectCarDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    private void initViews() {

        View contentView = View.inflate(getContext(), R.layout.dialog_invite_free_layout, null);

        rightTv = contentView.findViewById(R.id.tv_right);
        leftTv = contentView.findViewById(R.id.tv_left);

        content = contentView.findViewById(R.id.content_tv);

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback; with no listener the tap only closes the prompt.
                dismiss();
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
        setContentView(contentView);
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Three quarters of the screen width; for example, 1080 px gives 810 px.
            lp.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * type 2 shows the free-ticket text, which warns that declining forfeits the offer; every
     * other value shows the plain invitation.
     */
    public SelectCarDialog setContent(int type) {
        if (content == null) {
            return this;
        }
        if (type == 2) {
            content.setText("You have received a free ticket to join the ride. Declining this will forfeit the offer.");
        } else {
            content.setText("You are invited to join the ride for free.");
        }

        return this;
    }

    /**
     * Blocks both outside touches and the back key, so the buttons and the close icon are the only
     * ways out.
     */
    public SelectCarDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Hides the left button and gives the right one the bottom_selector_bg background, leaving a
     * single action.
     */
    public SelectCarDialog setSignalBtn() {

        if (leftTv != null) {
            leftTv.setVisibility(View.GONE);
            rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
        }

        return this;
    }

    public void showDialog() {
        if (!this.isShowing())
            show();
    }
}
