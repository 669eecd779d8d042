/*
 * Builds a bottom sheet with mic actions: take or leave the mic, lock or open it, and cancel. The
 * constructor stores its flags and then builds the view at once. Those flags pick the button
 * labels and whether the take-mic row is shown. Each action button reports to the optional
 * listener and then dismisses the dialog.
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

public class AudioMicDialog extends Dialog {

    private AudioMicDialog.ItemListener listener;
    private int type;
    private boolean isNull;
    private int live_type;

    /**
     * Fields are assigned before initView because initView reads them to choose labels and
     * visibility.
     */
    public AudioMicDialog(Context context, int live_type,boolean isNull, int type, AudioMicDialog.ItemListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        this.type = type;
        this.live_type = live_type;
        this.isNull = isNull;
        initView(context);
    }

    private void initView(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_audio_mic, null);
        TextView take_mic = (TextView) inflate.findViewById(R.id.take_mic);
        // When isNull is true the label reads "Leave the mic", but the click still calls
        // clickTakeMic either way.
        take_mic.setText(isNull ? "Leave the mic" : "Take the mic");
        inflate.findViewById(R.id.take_mic).setOnClickListener(v -> {
            if (listener != null) {
                listener.clickTakeMic();
            }
            dismiss();
        });
        // A type of 1 gives "Open the mic"; any other value gives "Lock the mic".
        String lockText = type==1?"Open the mic":"Lock the mic";
        TextView lock_mic = (TextView) inflate.findViewById(R.id.lock_mic);
        lock_mic.setText(lockText);
        inflate.findViewById(R.id.lock_mic).setOnClickListener(v -> {
            if (listener != null) {
                // Passes back the same type the label was chosen from, so the listener can tell
                // open from lock.
                listener.clickLock(type);
            }
            dismiss();
        });
        inflate.findViewById(R.id.cancel_tv).setOnClickListener(v -> {

            dismiss();
        });
        // When live_type is 17 the take-mic row is hidden, so clickTakeMic cannot be triggered.
        if (live_type == 17)
            take_mic.setVisibility(View.GONE);
        setContentView(inflate);
        //位置移动
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full screen width together with bottom gravity makes the dialog span the bottom
            // edge.
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public interface ItemListener {
        void clickTakeMic();

        void clickLock(int type);
    }

    public void showDialog() {
        // Showing only when not already visible makes repeated calls harmless.
        if (!isShowing()) {
            show();
        }
    }
}
