/*
 * Shows a small dropdown under an anchor view that holds one line of text. The layout is inflated
 * once in the constructor. showWindow only swaps the text before each show, so one instance can be
 * reused for different anchors and content.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

/**
 * 数据说明框
 */
public class AnalyticsPopWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private TextView contentTv;

    public AnalyticsPopWindow(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_analytics_bg, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentTv = contentView.findViewById(R.id.tv_content);
        // A background drawable, even an empty one, is what lets PopupWindow handle outside
        // touches and dismiss itself on older Android versions.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showWindow(View parent, String content) {
        contentTv.setText(content);
        showAsDropDown(parent);
    }
}
