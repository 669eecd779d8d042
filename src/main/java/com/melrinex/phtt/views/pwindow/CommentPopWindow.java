/*
 * Two-choice sort menu shown as a drop-down. Choosing the top option reports code 2 and choosing
 * the recent option reports code 1, each passing the option's current label text to the
 * CommentMenuListener. The popup then dismisses itself. showWindow highlights the current choice
 * in green and the other option in the muted color.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ganhigh.melrinex.R;

import listener.CommentMenuListener;

public class CommentPopWindow extends PopupWindow {

    private View contentView;

    private TextView topTv;
    private TextView bottomTv;

    private Context context;
    /**
     * May be null; clicks then only dismiss the popup.
     */
    private CommentMenuListener listener;

    /**
     * Holds the last value passed to showWindow.
     */
    private String feed;

    public CommentPopWindow(Context context, CommentMenuListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews(context);
    }


    private void initViews(Context ctx) {
        LayoutInflater instance = LayoutInflater.from(ctx);
        contentView = instance.inflate(R.layout.comment_more_layout, null, false);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        topTv = contentView.findViewById(R.id.tv_top);
        bottomTv = contentView.findViewById(R.id.tv_recent);

        topTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it sees the label while the popup is still
                // open.
                if (listener != null) {
                    listener.onMenuSelect(2, topTv.getText().toString());
                }
                dismiss();
            }
        });
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMenuSelect(1, bottomTv.getText().toString());
                }
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showWindow(View view, int selectPos, String predict) {
        feed = predict;
        showAsDropDown(view);

        // Only 2 highlights the top option; any other value, for example 1, highlights the recent
        // option.
        if (selectPos == 2) {
            topTv.setTextColor(context.getResources().getColor(R.color.color_green));
            bottomTv.setTextColor(context.getResources().getColor(R.color.c_4c));
        } else {
            topTv.setTextColor(context.getResources().getColor(R.color.c_4c));
            bottomTv.setTextColor(context.getResources().getColor(R.color.color_green));
        }
    }
}
