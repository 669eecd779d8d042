// Stand-in for LRecyclerView (com.github.jdsjlzx), a locally modified module that no registry serves.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnRefreshListener;

/** LuRecyclerView plus pull-down refresh: a downward drag at the top longer than a fifth of the view refreshes. */
public class LRecyclerView extends LuRecyclerView {
    private OnRefreshListener refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private float downY = -1;
    private float header2Y;
    private boolean onlyHeader2;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    /** Second header offset of this module's layout; kept for the header that reads it. */
    public void setHeader2Y(float y, boolean onlyHeader2) {
        this.header2Y = y;
        this.onlyHeader2 = onlyHeader2;
    }

    public void refresh() {
        if (refreshListener == null || refreshing) return;
        refreshing = true;
        setNoMore(false);
        refreshListener.onRefresh();
    }

    @Override
    public void refreshComplete(int pageSize) {
        super.refreshComplete(pageSize);
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnabled && downY >= 0 && !canScrollVertically(-1) && e.getY() - downY > getHeight() / 5f) refresh();
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
