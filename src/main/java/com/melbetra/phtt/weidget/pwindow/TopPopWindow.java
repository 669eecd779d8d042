/*
 * A wrap-content banner with a recommendation text that appears at the top of the anchor's window
 * and closes itself after a delay. The delay is scheduled once in initViews, so its clock starts
 * at construction rather than at showWindow.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

public class TopPopWindow extends PopupWindow {

    private Context context;
    //推荐语内容
    private TextView contentTv;

    private View contentView;

    public TopPopWindow(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }


    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_top_view, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // new Handler() binds to the constructing thread's Looper, so dismiss runs on that thread
        // 2500 ms after construction. For example, a banner shown 1000 ms after construction stays
        // visible for about 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2500);
        contentTv = (TextView) contentView.findViewById(R.id.tv_recommend);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Sets the text before showing, so each call can display a different message. Gravity.TOP with
     * zero offsets places the banner at the top edge.
     */
    public void showWindow(View parent, String str) {
        contentTv.setText(str);
        showAtLocation(parent, Gravity.TOP,0,0);
    }

}
