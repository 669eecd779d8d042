/*
 * A toast with its own layout, shifted below centre by a quarter of the screen height and shown
 * for the long duration. setContent sets its text and returns the toast for chaining.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class CustomToast extends Toast {

    private TextView contentTv;

    public CustomToast(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        @SuppressLint("InflateParams") View copyToastView = View.inflate(context, R.layout.custom_toast_layout, null);
        contentTv = copyToastView.findViewById(R.id.tv_content);
        // The y offset moves the toast below centre. On a 2400 px tall screen it sits 600 px
        // lower.
        setGravity(Gravity.CENTER, 0, ScreenUtils.getScreenHeight(context)/4);
        setDuration(Toast.LENGTH_LONG);
        setView(copyToastView);
    }

    public CustomToast setContent(String content) {
        if (contentTv != null) {
            contentTv.setText(content);
        }
        return this;
    }
}
