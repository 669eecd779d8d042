/*
 * Centered message dialog, three fifths of the screen wide, that closes through its icon or by
 * itself a fixed time after each start. The timer is posted in onStart and removed in onStop, so
 * each showing gets a fresh delay and closing by hand leaves no pending close for a later show.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class LoadingTextDialog extends Dialog {

    private TextView tvMessage;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the dialog.
     */
    private final Handler handler = new Handler();
    private Runnable autoClose;

    public LoadingTextDialog(Context context) {
        super(context, R.style.SelectDialog);
        this.setCanceledOnTouchOutside(false);
        View view = View.inflate(context,R.layout.dialog_text_progress, null);
        tvMessage = view.findViewById(R.id.tv_message);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Closes itself automatically three seconds after each show.
        autoClose = new Runnable() {
            @Override
            public void run() {
               dismiss();
            }
        };
        this.setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a 1080-pixel-wide screen this gives 1080 * 3 / 5 = 648; multiplying before
            // dividing keeps integer division from losing precision.
            lp.width = DisplayUtils.getScreenWidth(context) * 3 / 5;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public LoadingTextDialog setMessage(String content) {
        if(tvMessage != null) {
            if(content != null) {
                tvMessage.setText(content);
            } else {
                // A null message falls back to the fixed loading text; returning this lets
                // setMessage chain into showDialog.
                tvMessage.setText("Loading...");
            }
        }
        return this;
    }

    public void showDialog() {
        show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.postDelayed(autoClose, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(autoClose);
    }
}
