/*
 * A small sort menu shown as a dropdown with three text entries. A tap on the top or bottom entry
 * logs the click, reports a numeric code and the entry's label to the CommentSelectListener given
 * to the constructor, and closes the menu. showWindow displays the menu and then colours the entry
 * that matches the given type as selected.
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

public class SortPopWindow extends PopupWindow {

    private Context context;

    private TextView topTv;
    /**
     * Only coloured by showWindow; no click handler is attached to it here.
     */
    private TextView midTv;
    private TextView bottomTv;

    private CommentSelectListener listener;

    private View contentView;

    public SortPopWindow(Context context, CommentSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews(context);
    }

    private void initViews(Context context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.sort_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        topTv = (TextView) contentView.findViewById(R.id.tv_top);
        midTv = (TextView) contentView.findViewById(R.id.tv_hot);
        bottomTv = (TextView) contentView.findViewById(R.id.tv_rate);

        topTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Reports code 2 with the top entry's label. The window closes even when no
                // listener was given.
                if (listener != null) {
                    listener.onSelect(2, topTv.getText().toString());
                }
                dismiss();
            }
        });

        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    // Reports code 1 with the bottom entry's label.
                    listener.onSelect(1, bottomTv.getText().toString());
                }
                dismiss();
            }
        });

        // A ColorDrawable with no colour set draws nothing, so only the inflated layout is
        // visible.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showWindow(View parent, int type) {

        // The offsets are in pixels, so the menu appears 20 px left of and 20 px above the
        // anchor's bottom-left corner and overlaps the anchor slightly.
        showAsDropDown(parent, -20, -20);
        topTv.setTextColor(context.getResources().getColor(R.color.c_80));
        midTv.setTextColor(context.getResources().getColor(R.color.c_80));
        bottomTv.setTextColor(context.getResources().getColor(R.color.c_80));

        // Type 0 colours the top entry c_2f, type 1 the middle entry and type 2 the bottom entry.
        // Any other value leaves all three in c_80 after the reset above.
        switch (type) {
            case 0:
                topTv.setTextColor(context.getResources().getColor(R.color.c_2f));
                break;
            case 1:
                midTv.setTextColor(context.getResources().getColor(R.color.c_2f));
                break;
            case 2:
                bottomTv.setTextColor(context.getResources().getColor(R.color.c_2f));
                break;
        }

    }



}
