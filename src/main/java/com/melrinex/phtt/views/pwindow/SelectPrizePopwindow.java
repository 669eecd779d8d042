/*
 * Wraps a wrap-content PopupWindow that offers two prize choices, each with a marker image. The
 * constructor marks the choice named by prize. A tap reports the chosen name to OnClickItem,
 * updates the markers and closes the window. show reads the offsets stored by setOff, so setOff
 * must be called first. setClickItem and show return this so calls can be chained.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

public class SelectPrizePopwindow implements android.view.View.OnClickListener {
    private PopupWindow window;
    TextView txt,txt1;
    ImageView img, img1;
    private int xOff = 0, yOff = 0;
    private String prize;
    private OnClickItem item;


    public SelectPrizePopwindow(Context context, String prize) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside do not close this window; a choice or a call to dismiss does.
        window.setOutsideTouchable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_prize, null);
        txt = view.findViewById(R.id.tv_content);
        txt1 = view.findViewById(R.id.tv_content1);
        img = view.findViewById(R.id.first_img);
        img1 = view.findViewById(R.id.second_img);
        // prize must not be null, because equals is called on it. For example, "Rare Fragment"
        // shows second_img and hides first_img. Any other string leaves both images as the layout
        // sets them.
        if(prize.equals("Rare Fragment")) {
            img1.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);
        }else if(prize.equals("Premium Fragment")){
            img1.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);
        }
        txt.setOnClickListener(this);
        txt1.setOnClickListener(this);
        window.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // tv_content reports "Premium Fragment" and marks first_img; tv_content1 reports "Rare
        // Fragment" and marks second_img. The markers change only when a click item is set, but
        // the window closes in every case.
        if (v.getId() == R.id.tv_content) {
            if (item != null) {
                item.click("Premium Fragment");
                img.setVisibility(View.VISIBLE);
                img1.setVisibility(View.INVISIBLE);
            }
        } else if (v.getId() == R.id.tv_content1) {
            if (item != null) {
                item.click("Rare Fragment");
                img.setVisibility(View.INVISIBLE);
                img1.setVisibility(View.VISIBLE);
            }
        }
        dismiss();
    }

    public void setOff(int xOff, int yOff) {
        this.xOff = xOff;
        this.yOff = yOff;
    }

    /**
     * After the window is placed below the target with the stored offsets, update applies its
     * current settings to it.
     */
    public SelectPrizePopwindow show(View target) {
        window.showAsDropDown(target, xOff, yOff);
        window.update();
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    public SelectPrizePopwindow setClickItem(OnClickItem item) {
        this.item = item;
        return this;
    }

    public void setOnListener(PopupWindow.OnDismissListener onDismissListener) {
        window.setOnDismissListener(onDismissListener);
    }

    public interface OnClickItem {
        void click(String content);
    }
}
