// Stand-in for LRecyclerView (com.github.jdsjlzx), a locally modified module that no registry serves.
package com.github.jdsjlzx.refresh;

import android.content.Context;
import android.util.AttributeSet;

/** The refresh layout the app's screens use; it behaves as BaseRefreshLayout. */
public class DaisyRefreshLayout extends BaseRefreshLayout {
    public DaisyRefreshLayout(Context context) {
        super(context);
    }

    public DaisyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
