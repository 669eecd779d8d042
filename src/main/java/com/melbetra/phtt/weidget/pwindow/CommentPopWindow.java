/*
 * Dropdown that lets the user pick how comments are sorted and reports the choice to a
 * CommentSelectListener. The top item reports 2 and the recent item reports 1, each with its
 * on-screen label, then closes the window. showWindow records the feed id and colours the
 * currently active option green and the other one c_4c.
 */
package com.melbetra.phtt.weidget.pwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.CommentSelectListener;
import com.ganhigh.melrinex.R;

/**
 * 评论排序弹框
 */
public class CommentPopWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private TextView topTv, bottomTv;
    private CommentSelectListener listener;
    private String feed;

    public CommentPopWindow(Context context, CommentSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.comment_more_layout, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        topTv = contentView.findViewById(R.id.tv_top);
        bottomTv = contentView.findViewById(R.id.tv_recent);

        topTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    // The label text is read at tap time, so any text set on the view is what the
                    // listener receives.
                    listener.onSelect(2, topTv.getText().toString());
                }
                // dismiss runs whether or not a listener is set, so a tap always closes the
                // window.
                dismiss();
            }
        });

        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onSelect(1, bottomTv.getText().toString());
                }
                dismiss();
            }
        });

        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showWindow(View parent, int type, String feedId) {
        this.feed = feedId;
        showAsDropDown(parent);
        // type uses the same codes the listener receives. 2 highlights the top option, and any
        // other value highlights the recent option.
        if (type == 2) {
            topTv.setTextColor(context.getResources().getColor(R.color.color_green));
            bottomTv.setTextColor(context.getResources().getColor(R.color.c_4c));
        } else {
            topTv.setTextColor(context.getResources().getColor(R.color.c_4c));
            bottomTv.setTextColor(context.getResources().getColor(R.color.color_green));
        }
    }
}
