/*
 * Shows a wrap-content sort menu just under an anchor. A tap passes a sort code and the label text
 * to the CommentMenuListener given at construction, then closes the menu. showWindow sets all
 * three labels to c_80 and then gives c_2f to the one chosen by index. Only the top and bottom
 * labels have click handlers.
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

/**
 * 排序弹出框
 */
public class SortPopWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private CommentMenuListener listener; //这里的listener，用于接收 排序调用的回调
    private TextView topTv;
    private TextView midTv;
    private TextView bottomTv;

    public SortPopWindow(Context context, CommentMenuListener listener) {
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
        topTv = contentView.findViewById(R.id.tv_top);
        midTv = contentView.findViewById(R.id.tv_hot);
        bottomTv = contentView.findViewById(R.id.tv_rate);
        topTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The top label reports code 2, and the bottom label below reports code 1.
                    // Each sends its current text along with the code.
                    listener.onSortSelected(2, topTv.getText().toString());
                }
                dismiss();
            }
        });
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onSortSelected(1,bottomTv.getText().toString());
                }
                dismiss();
            }
        });
        // The empty ColorDrawable serves as the window background, together with the focus and
        // outside-touch settings below.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }


    /**
     * The menu is shown at an offset of -20, -20 before it is recolored. Index 0 highlights topTv,
     * 1 highlights midTv and 2 highlights bottomTv. Any other value leaves all three at c_80.
     */
    public void showWindow(View anchor, int index) {
        showAsDropDown(anchor, -20, -20);
        topTv.setTextColor(context.getResources().getColor(R.color.c_80));
        midTv.setTextColor(context.getResources().getColor(R.color.c_80));
        bottomTv.setTextColor(context.getResources().getColor(R.color.c_80));

        switch (index) {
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
