/*
 * A bottom sheet for choosing between two instant-message modes, shown as a chatty row and a quiet
 * row. When built it reads UserPrefs.getInstantMsgSetting: 1 shows the on icon and text and
 * highlights chatty, and any other value shows Do Not Disturb and highlights quiet. Tapping a row
 * highlights it, dismisses, and then calls DialogClickListener.leftClick for chatty or rightClick
 * for quiet. The dialog writes nothing back to UserPrefs.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class SelectMatchIMModeDialog extends Dialog {

    private Context context;
    private ImageView mode_img;
    private TextView mode_tv;
    private RelativeLayout chatty_btn;
    private RelativeLayout quiet_btn;


    /**
     * Read at tap time. It is public and also settable through setListener.
     */
    public DialogClickListener listener;

    public SelectMatchIMModeDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public SelectMatchIMModeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_set_match_im, null);
        mode_img = view.findViewById(R.id.mode_img);
        // The setting is read three times during setup, and each read compares only against 1. For
        // example, 0 and 2 both give the Do Not Disturb state.
        mode_img.setBackgroundResource(UserPrefs.getInstantMsgSetting(context) == 1 ? R.drawable.icon_on_s : R.drawable.icon_not_s);
        mode_tv = view.findViewById(R.id.mode_tv);
        mode_tv.setText(UserPrefs.getInstantMsgSetting(context) == 1 ? "On" : "Do Not Disturb");
        chatty_btn = view.findViewById(R.id.chatty_btn);
        quiet_btn = view.findViewById(R.id.quiet_btn);
        updateBtn(UserPrefs.getInstantMsgSetting(context));
        chatty_btn.setOnClickListener(v -> {
            // Only the row backgrounds change on tap; mode_img and mode_tv keep the state read at
            // construction.
            updateBtn(1);
            dismiss();
            if (listener != null) {
                listener.leftClick();
            }
        });
        quiet_btn.setOnClickListener(v -> {
            updateBtn(2);
            dismiss();
            if (listener != null) {
                listener.rightClick();
            }
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Any status other than 1 takes the quiet branch, so updateBtn(2) and updateBtn(0) look the
     * same.
     */
    private void updateBtn(int status) {
        if (status == 1) {
            chatty_btn.setBackgroundResource(R.drawable.bg_im_status_selected);
            quiet_btn.setBackgroundResource(R.drawable.bg_im_status_unselect);
        }
        else {
            chatty_btn.setBackgroundResource(R.drawable.bg_im_status_unselect);
            quiet_btn.setBackgroundResource(R.drawable.bg_im_status_selected);
        }
    }

    public SelectMatchIMModeDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls dismiss whenever the dialog's window is detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * Blocks both outside taps and the back key, leaving the two rows as the user's only way to
     * close the sheet.
     */
    public SelectMatchIMModeDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public SelectMatchIMModeDialog setCanceled(boolean isCancelOutSide) {
        setCanceledOnTouchOutside(isCancelOutSide);
        return this;
    }

    /**
     * Shows only when not already visible, so repeated calls do nothing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
