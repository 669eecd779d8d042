/*
 * Shows a small top-anchored dialog for choosing between two IM match modes, reading the stored
 * mode and the user's avatar through UserUtils when it is built. Mode 1 highlights the chatty
 * button and labels the state "On"; any other value highlights the quiet button and shows "Do Not
 * Disturb". Each button repaints the highlight, dismisses, then reports the choice to the listener
 * as leftClick for chatty or rightClick for quiet. Nothing in this class writes the chosen mode
 * back.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SelectMatchIMModeDialog extends Dialog {

    public SelectMatchIMModeDialog(Context context) {
        // The one-argument constructor delegates here so that initViews always runs with the
        // SelectDialog style.
        this(context, R.style.SelectDialog);
    }

    private Context context;

    public SelectMatchIMModeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private RelativeLayout chatty_btn;
    private RelativeLayout quiet_btn;
    private FrescoImageView img_avatar;
    private TextView mode_tv;

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_set_match_im, null);
        img_avatar = view.findViewById(R.id.img_avatar);
        img_avatar.setImageUri(UserUtils.getUser(context).avatar_small);

        mode_tv = view.findViewById(R.id.mode_tv);
        mode_tv.setText(UserUtils.getIMMode(context)==1 ? "On" : "Do Not Disturb");

        chatty_btn = view.findViewById(R.id.chatty_btn);
        quiet_btn = view.findViewById(R.id.quiet_btn);
        updateBtn(UserUtils.getIMMode(context));

        chatty_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The highlight is repainted before dismiss. The listener is called only when one has
            // been set, so without it a click just closes the dialog.
            updateBtn(1);
            dismiss();
            if (listener != null) {
                listener.leftClick();
            }
        });

        quiet_btn.setOnClickListener(v -> {
            Tracker.onClick(v);
            updateBtn(2);
            dismiss();
            if (listener != null) {
                listener.rightClick();
            }
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With TOP gravity, y is an offset of 350 pixels down from the top edge.
            lp.y = 350;
            // Width is six sevenths of the screen, using integer division: a 1080-pixel screen
            // gives 6480 / 7 = 925.
            lp.width = ScreenUtils.getScreenWidth(context) * 6 / 7;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.TOP);
        }
    }

    private void updateBtn(int status) {
        // Only status 1 selects chatty; 0, 2 or any other value falls through to the quiet
        // highlight.
        if (status == 1) {
            chatty_btn.setBackgroundResource(R.drawable.bg_match_im_select);
            quiet_btn.setBackgroundResource(R.drawable.bg_ac_10);
        } else {
            chatty_btn.setBackgroundResource(R.drawable.bg_ac_10);
            quiet_btn.setBackgroundResource(R.drawable.bg_match_im_select);
        }
    }


    public SelectMatchIMModeDialog setCanceled(boolean isCancel) {
        setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public SelectMatchIMModeDialog setForceShow() {
        // Blocks both outside taps and the back key, so the dialog closes only through a button or
        // an explicit dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public DialogClickListener listener;

    public SelectMatchIMModeDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }


    public void showDialog() {
        // Guards against calling show() on a dialog that is already on screen.
        if (!isShowing())
            this.show();

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

}
