/*
 * Bottom sheet that offers leaving the mic, viewing the user's own profile, or cancel; each of the
 * first two calls the matching ItemListener method, if a listener was given, and then closes.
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

public class AudioCloseMicDialog extends Dialog {

    private ItemListener listener;
    private boolean isSelf;
    private int type;

    /**
     * Builds the view at once, so the dialog is ready to show once constructed.
     */
    public AudioCloseMicDialog(Context context, boolean isSelf, ItemListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        this.isSelf = isSelf;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_audio_mic, null);
        ((TextView) view.findViewById(R.id.take_mic)).setText("Leave the mic");
        view.findViewById(R.id.take_mic).setOnClickListener(v -> {
            if (listener != null) {
                listener.clickLeaveMic(); //leave mic
            }
            dismiss();
        });
        ((TextView) view.findViewById(R.id.lock_mic)).setText("View my profile");
        view.findViewById(R.id.lock_mic).setOnClickListener(v -> {
            if (listener != null) {
                listener.clickShowProfile();
            }
            dismiss();
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss();
        });
        setContentView(view);

        // Full screen width and bottom gravity show the dialog as a bottom sheet.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            params.width = width;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    /**
     * Shows the dialog only when it is not already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Each method is called before the dialog dismisses itself.
     */
    public interface ItemListener {
        void clickLeaveMic();

        void clickShowProfile();

    }

}
