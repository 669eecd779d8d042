/*
 * Lays out its children like a LinearLayout but forces its own width to one fifth of the screen
 * width in pixels, keeping the height given by the parent.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class TabItemLayout extends LinearLayout {
    public TabItemLayout(Context context) {
        super(context);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For a 1080 px wide screen this gives 216 px, whatever width the parent offered.
        setMeasuredDimension(getScreenWidth() / 5, height);
    }

    public TabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
