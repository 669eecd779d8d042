/*
 * Shows a message at the top of the anchor's window and closes itself on a timer.
 */
package com.melrinex.phtt.views.pwindow;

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

/**
 * 顶部推荐弹框
 */
public class TopPopWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private TextView contentTv;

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
        // The Handler is bound to the constructing thread's Looper. The 2500 ms delay starts at
        // construction, not at showWindow, so the posted dismiss runs 2500 ms after the window is
        // created.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        } ,  2500);
        contentTv = contentView.findViewById(R.id.tv_recommend);

        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * The message is set before showing so that the popup is laid out with it.
     */
    public void showWindow(View anchor, String message) {
        contentTv.setText(message);
        showAtLocation(anchor, Gravity.TOP, 0, 0);
    }
}
