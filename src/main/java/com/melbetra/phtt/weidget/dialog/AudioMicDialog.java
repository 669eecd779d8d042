/*
 * Shows a bottom sheet for a mic seat with a take/leave row, an open/lock row and a cancel row.
 * The constructor picks the labels from isNull and type, and then initView builds the view. Each
 * row reports through ItemListener and then dismisses the sheet. Live type 17 drops the take/leave
 * row.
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

public class AudioMicDialog extends Dialog {
    private ItemListener listener;
    private int type;
    /**
     * Only chooses the first row's label; both labels trigger the same clickTakeMic callback.
     */
    private boolean isNull;
    private int live_type;

    public AudioMicDialog(Context context, int live_type, boolean isNull, int type, ItemListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        this.type = type;
        this.live_type = live_type;
        this.isNull = isNull;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_audio_mic, null);

        TextView takeMic = view.findViewById(R.id.take_mic);
        // An isNull of true shows "Leave the mic" and false shows "Take the mic". The caller must
        // tell the two apart, since the callback is the same.
        takeMic.setText(isNull ? "Leave the mic" : "Take the mic");
        view.findViewById(R.id.take_mic).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.clickTakeMic();
            }
            dismiss();
        });
        // A type of 1 shows "Open the mic" and any other value shows "Lock the mic". clickLock
        // receives type back unchanged, e.g. type 1 calls clickLock(1).
        String str = type == 1 ? "Open the mic" : "Lock the mic";
        TextView lockMic = view.findViewById(R.id.lock_mic);
        lockMic.setText(str);
        view.findViewById(R.id.lock_mic).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.clickLock(type);
            }
            dismiss();
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // For live type 17 only the lock row and cancel remain.
        if (live_type == 17) {
            takeMic.setVisibility(View.GONE);
        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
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
        void clickTakeMic();

        /**
         * pos is the type value given to the constructor.
         */
        void clickLock(int pos);
    }
}
