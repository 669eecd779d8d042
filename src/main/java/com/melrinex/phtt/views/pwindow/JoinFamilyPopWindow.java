/*
 * Holds a PopupWindow rather than extending one, and shows a text message with a join button below
 * a LinearLayout container. Offsets from setOff are applied on the next show. Clicks on the button
 * go to the ItemListener set through setListener; the popup stays open until the caller calls
 * dismiss.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

/**
 * 入群
 */
public class JoinFamilyPopWindow {

    private PopupWindow window;
    private String content;
    private int xOff = 0;
    private int yOff = 0;


    TextView txt;
    TextView btn_join;

    /**
     * Set after construction; the button reads it when clicked, so it can be attached or replaced
     * at any time before a click.
     */
    private ItemListener       listener;

    public JoinFamilyPopWindow(Context ctx ,String content) {
        window = new PopupWindow(ctx);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(false);

        LayoutInflater instance = LayoutInflater.from(ctx);
        View view = instance.inflate(R.layout.layout_join_family, null, false);
        txt = view.findViewById(R.id.tv_content);
        txt.setText(content);
        btn_join = view.findViewById(R.id.btn_join);
        btn_join.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickJoin();
            }
        });
        window.setContentView(view);
    }

    /**
     * Only affects later show calls; an open window is not moved.
     */
    public void setOff(int x, int y) {
        xOff = x;
        yOff = y;
    }



    public void show(LinearLayout container) {
        window.showAsDropDown(container, xOff, yOff);
        window.update();
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public JoinFamilyPopWindow setListener(ItemListener listener) {

        this.listener = listener;
        return this;
    }

    public interface ItemListener {
        void clickJoin();
    }
}
