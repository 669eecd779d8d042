/*
 * Shows the user's gifts in a grid in the chat input panel, reusing the view_app layout also used
 * for games. The constructor stores the gift list and listener, inflates the layout and calls
 * init. When there are gifts, init configures the grid and installs a GiftAdapter2 whose callback
 * forwards a tapped gift to OnTouchListener.sendGift.
 */
package com.melbetra.phtt.weidget.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melbetra.phtt.adapter.GiftAdapter2;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.List;

public class ChatGiftView extends RelativeLayout {
    private List<GiftDetailEntity> list;
    protected Context context;
    protected View view;

    private OnTouchListener touchListener;

    public ChatGiftView(Context context, List<GiftDetailEntity> list, OnTouchListener touchListener) {
        super(context);
        this.list = list;
        this.context = context;
        this.touchListener = touchListener;
        view = LayoutInflater.from(context).inflate(R.layout.view_app, this);
        setBackgroundColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        init();
    }


    public ChatGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init() {

        GridView gridView = (GridView) view.findViewById(R.id.gv_apps);
        LinearLayout addItem = (LinearLayout) view.findViewById(R.id.layout_add);
        List<GiftDetailEntity> list = this.list;
        // With a null or empty list nothing is changed, so the grid and add prompt keep the
        // visibility declared in the layout, and the add prompt gets no click handler.
        if (null != list && list.size() != 0) {
            gridView.setVisibility(VISIBLE);
            addItem.setVisibility(GONE);
            gridView.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 20));
            // Resolves to RelativeLayout.LayoutParams, so the grid's parent must be a
            // RelativeLayout or the cast throws.
            LayoutParams layoutParams = (LayoutParams) gridView.getLayoutParams();
            layoutParams.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 20);
            gridView.setLayoutParams(layoutParams);
            gridView.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 18));
            // The adapter is given the field list itself, and each tap is sent to the listener
            // supplied to the constructor.
            gridView.setAdapter(new GiftAdapter2(getContext(), this.list, entity -> touchListener.sendGift(entity)));
        }

    }

    /**
     * Implemented by the host to receive the gift the user tapped.
     */
    public interface OnTouchListener {
        void sendGift(GiftDetailEntity gift);
    }

}
