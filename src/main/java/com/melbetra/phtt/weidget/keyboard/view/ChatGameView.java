/*
 * Shows either a grid of game products or an add prompt in the chat input panel. The constructor
 * stores the product list and listener, inflates view_app into this layout and calls init, which
 * chooses between the two states. Clicks flow out through OnTouchListener: the add prompt calls
 * addGame, and the GameProductAdapter callback passes the chosen product to sendGameCard. init
 * reads this.list.list, so the list entity passed in must be non-null.
 */
package com.melbetra.phtt.weidget.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.GameProductAdapter;
import com.melbetra.phtt.entry.ProductItemEntity;
import com.melbetra.phtt.entry.ProductListEntity;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.utils.EmoticonsKeyboardUtils;

import java.util.List;

public class ChatGameView extends RelativeLayout {
    private ProductListEntity list;
    protected Context context;
    protected View view;

    private OnTouchListener touchListener;

    public ChatGameView(Context context, ProductListEntity list, OnTouchListener touchListener) {
        super(context);
        this.list = list;
        this.context = context;
        this.touchListener = touchListener;
        view = LayoutInflater.from(context).inflate(R.layout.view_app, this);
        setBackgroundColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        init();
    }


    public ChatGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init() {
        GridView gridView = (GridView) view.findViewById(R.id.gv_apps);
        LinearLayout addItem = (LinearLayout) view.findViewById(R.id.layout_add);

        // The local variable shadows the field. Both a null inner list and an empty one lead to
        // the add prompt.
        List<ProductItemEntity> list = this.list.list;
        if (null == list || list.size() == 0) {
            gridView.setVisibility(View.GONE);
            addItem.setVisibility(View.VISIBLE);
            // Tracker.onClick records the click for app analytics before the listener is notified.
            addItem.setOnClickListener(v -> {
                Tracker.onClick(v);
                touchListener.addGame();
            });
        } else {
            gridView.setVisibility(VISIBLE);
            addItem.setVisibility(GONE);
            // Applies 20 dp of bottom padding, converted to pixels through dip2px for the current
            // context.
            gridView.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 20));
            // LayoutParams here resolves to RelativeLayout.LayoutParams, so the cast requires the
            // grid's parent in view_app to be a RelativeLayout; any other parent would throw
            // ClassCastException.
            LayoutParams layoutParams = (LayoutParams) gridView.getLayoutParams();
            layoutParams.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 20);
            // Setting the params again applies the changed margin and asks for a new layout.
            gridView.setLayoutParams(layoutParams);
            gridView.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 18));
            gridView.setAdapter(new GameProductAdapter(getContext(), this.list.list, entity -> touchListener.sendGameCard(entity)));
        }

    }

    /**
     * Implemented by the host to react to the add prompt and to product taps.
     */
    public interface OnTouchListener {
        void addGame();
        void sendGameCard(ProductItemEntity product);
    }

}
