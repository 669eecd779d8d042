/*
 * Wraps a PopupWindow rather than extending it, and exposes only dismiss, offset setting, a
 * dismiss listener and show. The constructor builds a wrap-content, focusable window from the
 * layout_tip_billbroad layout and puts the given text in it.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

public class TiptopPopwindow {

    private PopupWindow window;

	TextView txt;

    private int xOff = 0;
    private int yOff = 0;

    private String text;

	public TiptopPopwindow(Context context, String text) {
        window = new PopupWindow(context);
        window.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Unlike the other tip windows in this package, outside touching is turned off here.
        window.setOutsideTouchable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_tip_billbroad, null);

        txt = (TextView) view.findViewById(R.id.tv_content);
        txt.setText(text);

        window.setContentView(view);
	}

    public void dismiss() {
        window.dismiss();
	}
    
	/**
	 * The offsets are read only by show, so they must be set before show to affect placement. Both
	 * start at 0.
	 */
	public void setOff(int x,int y){
		this.xOff = x;
		this.yOff = y;
	}
	public void setOnListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}

	public void show(View v) {
		// update() reapplies the window's current settings right after it is shown.
		window.showAsDropDown(v,xOff,yOff);
		window.update();
	}

}
