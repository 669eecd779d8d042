/*
 * Shows a bottom sheet that reuses the mic-action layout and relabels its two rows as "Leave the
 * mic" and "View my profile", plus a cancel row. Tapping a row calls the matching ItemListener
 * method, if a listener was given, and then dismisses the sheet.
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

public class AudioCloseMicDialog extends Dialog {
    private ItemListener listener;
    private int type;
    private boolean isSelf;

    /**
     * isSelf is stored, and the view is built immediately by initView.
     */
    public AudioCloseMicDialog(Context context, boolean isSelf, ItemListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        this.isSelf = isSelf;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_audio_mic, null);

        // The layout's take_mic and lock_mic rows are given new labels here; their ids stay the
        // same.
        TextView takeMic = view.findViewById(R.id.take_mic);
        takeMic.setText("Leave the mic");
        view.findViewById(R.id.take_mic).setOnClickListener(v -> {
            Tracker.onClick(v);
            // With a null listener the tap only closes the sheet.
            if (listener != null) {
                listener.clickLeaveMic();
            }
            dismiss();
        });
        TextView lockMic = view.findViewById(R.id.lock_mic);
        lockMic.setText("View my profile");
        view.findViewById(R.id.lock_mic).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.clickShowProfile();
            }
            dismiss();
        });
        // Cancel closes the sheet without any callback.
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Full screen width, anchored to the bottom edge.
            wlp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /****
     * 显示dialog
     */
    public void showDialog() {
        // Skips show when already visible.
        if (!this.isShowing()) {
            this.show();
        }
    }

    public interface ItemListener {
        void clickLeaveMic();
        void clickShowProfile();
    }
}
