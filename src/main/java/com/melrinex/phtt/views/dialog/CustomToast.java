/*
 * Builds a long-duration toast from a custom layout, centred horizontally and shifted down by a
 * quarter of the screen height; on a 1920-pixel-tall screen the y offset is 480. setContent fills
 * the content TextView and returns the toast for chaining before show.
 */
package com.melrinex.phtt.views.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class CustomToast extends Toast {

    private TextView contentTv;

    public CustomToast(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = View.inflate(context, R.layout.custom_toast_layout, null);
        contentTv = (TextView) rootView.findViewById(R.id.tv_content);
        setGravity(Gravity.CENTER, 0, DisplayUtils.getScreenHeight(context) / 4);
        setDuration(Toast.LENGTH_LONG);//设置显示的时间
        setView(rootView);
    }

    public CustomToast setContent(String content) {
        if (contentTv != null) {
            contentTv.setText(content);
        }
        return this;
    }

}
