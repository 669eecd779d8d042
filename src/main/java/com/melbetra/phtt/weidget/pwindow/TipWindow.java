/*
 * A wrap-content tooltip from the layout_text layout. Its text is set once at construction, and
 * showWindow toggles it as a dropdown below the anchor.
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

public class TipWindow extends PopupWindow {
    private Context context;
    private String text;

    public TipWindow(Context context, String text) {
        super(context);
        // Assigned before initViews because initViews reads it to fill tvContent.
        this.text = text;
        initViews(context);
    }

    private void initViews(Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_text, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tvContent);
        tvContent.setText(text);
        setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setContentView(contentView);
    }


    /**
     * Acts as a toggle: one call shows the tip below parent, and the following call closes it.
     */
    public void showWindow(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }
}
