/*
 * A toast with its own layout, centred on screen and shown for the long duration. setContent fills
 * its one text view and returns the toast, so the caller can chain show().
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ganhigh.melrinex.R;

public class CopyToast extends Toast {

    private TextView contentTv;

    public CopyToast(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        @SuppressLint("InflateParams") View copyToastView = View.inflate(context, R.layout.copy_toast_layout, null);
        contentTv = copyToastView.findViewById(R.id.tv_content);
        // Zero x and y offsets keep the toast at the exact centre.
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        setView(copyToastView);
    }

    public CopyToast setContent(String content) {
        if (contentTv != null) {
            contentTv.setText(content);
        }
        return this;
    }
}
