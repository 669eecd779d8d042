/*
 * A full-width tooltip built once with an empty text view. Each showWindow call sets the text and
 * shows the tooltip as a dropdown below the anchor, so one instance can display different
 * messages.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

public class TiptxtPopWindow extends PopupWindow {
    private TextView contentTv;
    private String txt;

    public TiptxtPopWindow(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_tip_billbroad, null);
        // Matches the parent's width, whereas the other tip windows wrap their content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentTv = (TextView) contentView.findViewById(R.id.tv_content);
        setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setContentView(contentView);
    }


    /**
     * Not a toggle: it always sets the text and shows the window without checking isShowing.
     */
    public void showWindow(View parent, String txt) {
        contentTv.setText(txt);
        showAsDropDown(parent);
    }
}
