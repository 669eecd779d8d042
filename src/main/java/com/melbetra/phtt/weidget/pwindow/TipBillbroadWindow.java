/*
 * A wrap-content tooltip from the layout_tip_billbroad layout. Its text is set once at
 * construction, and showWindow toggles it as a dropdown below the anchor.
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

public class TipBillbroadWindow extends PopupWindow {
    private Context context;
    private String string;

    public TipBillbroadWindow(Context context, String string) {
        super(context);
        // Assigned before initViews because initViews reads it to fill the text view.
        this.string = string;
        initViews(context);
    }

    private void initViews(Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_tip_billbroad, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(string);
        setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        setContentView(contentView);
    }


    /**
     * Acts as a toggle: the first call shows the tip below parent, and the next call closes it.
     * The text shown is always the one given to the constructor.
     */
    public void showWindow(View parent, String string) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }
    }
}
