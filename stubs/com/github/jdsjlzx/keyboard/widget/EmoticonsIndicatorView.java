// Stand-in for the keyboard part of the LRecyclerView module (com.github.jdsjlzx.keyboard), which no registry serves.
package com.github.jdsjlzx.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.jdsjlzx.keyboard.data.PageSetEntity;

/** One dot per page of the current set; the dot of the current page is opaque, the others faint. */
public class EmoticonsIndicatorView extends LinearLayout {
    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void dots(int count) {
        while (getChildCount() < count) {
            ImageView dot = new ImageView(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(0xff888888);
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            d.setSize(size, size);
            dot.setImageDrawable(d);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        dots(pageSetEntity == null ? 0 : pageSetEntity.getPageCount());
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
    }

    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        playTo(newPosition, pageSetEntity);
    }
}
