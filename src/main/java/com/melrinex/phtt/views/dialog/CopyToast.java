/*
 * Builds a long-duration toast centred on screen from an inflated layout. setContent writes text
 * into that layout's TextView and returns the toast for chaining, so callers set the text and then
 * call show.
 */
package com.melrinex.phtt.views.dialog;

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
        View rootView = View.inflate(context, R.layout.copy_toast_layout, null);
        contentTv = (TextView) rootView.findViewById(R.id.tv_content);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);//设置显示的时间
        setView(rootView);
    }

    public CopyToast setContent(String content) {
        if (contentTv != null) {
            contentTv.setText(content);
        }
        return this;
    }

}
