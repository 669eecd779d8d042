// Stand-in for BRV (com.drake.brv), which no registry serves here: the page layout that shows its content or an empty state.
package com.drake.brv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PageRefreshLayout extends FrameLayout {
    public PageRefreshLayout(Context context) {
        super(context);
    }

    public PageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void contentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(visibility);
    }

    public void showContent() {
        contentVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        contentVisibility(View.INVISIBLE);
    }
}
