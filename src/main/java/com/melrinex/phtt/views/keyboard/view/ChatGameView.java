/*
 * Builds the game panel of the chat keyboard from a ProductListEntity. With no products it shows
 * an add prompt; otherwise it shows a spaced grid of products. Both user actions go to the
 * caller's OnTouchListener: tapping the prompt calls addGame, and tapping a grid item calls
 * sendGameCard with that product. Only the three-argument constructor inflates the layout and runs
 * init, which needs list and touchListener set first.
 */
package com.melrinex.phtt.views.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.adapter.GameItemAdapter;

import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.utils.EmoticonsKeyboardUtils;

public class ChatGameView extends RelativeLayout {
    protected Context context;
    protected View view;
    private ChatGameView.OnTouchListener touchListener;
    private ProductListEntity list;

    public ChatGameView(Context context, ProductListEntity list, ChatGameView.OnTouchListener touchListener) {
        super(context);
        this.list = list;
        this.context = context;
        this.touchListener = touchListener;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_app, this);
        setBackgroundColor(getResources().getColor(com.ganhigh.melrinex.R.color.white));
        init();
    }

    public ChatGameView(Context context, AttributeSet set) {
        super(context, set);
    }

    protected void init() {
        GridView gridView = view.findViewById(R.id.gv_apps);
        LinearLayout llayoutAdd = view.findViewById(R.id.layout_add);
        // A null or empty product list selects the add prompt, but list itself must be non-null
        // because its field is read here.
        if (list.list == null || list.list.size() == 0) {
            gridView.setVisibility(View.GONE);
            llayoutAdd.setVisibility(View.VISIBLE);
            llayoutAdd.setOnClickListener(v -> {
                touchListener.addGame();
            });
        } else {
            gridView.setVisibility(View.VISIBLE);
            llayoutAdd.setVisibility(View.GONE);
            gridView.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 20f));
            // The cast requires the grid's parent in view_app to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) gridView.getLayoutParams();
            // 20dp is converted to pixels for the current screen density and applied both as
            // bottom padding and as bottom margin.
            layoutParams.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 20f);
            gridView.setLayoutParams(layoutParams);
            gridView.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 18f));
            // The adapter's item callback passes the tapped product straight to the listener as a
            // game card.
            gridView.setAdapter(new GameItemAdapter(getContext(), list.list, productItemEntity -> {
                touchListener.sendGameCard(productItemEntity);
            }));
        }
    }

    public interface OnTouchListener {
        void sendGameCard(ProductItemEntity productItemEntity);

        void addGame();
    }
}
