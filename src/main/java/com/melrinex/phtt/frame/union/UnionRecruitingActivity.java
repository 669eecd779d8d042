/*
 * Shows a vertical recycler list filled with eleven empty string items; the title bar's right
 * image has a click handler that does nothing. Views are found by id through a map that caches
 * each view once found.
 */
package com.melrinex.phtt.frame.union;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.views.TopTitleBar;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.adapter.UnionRecruitingAdapter;

public final class UnionRecruitingActivity extends BaseActivity {
    private UnionRecruitingAdapter adapter;

    @Override
    public void initData() {
        ((TopTitleBar) findCachedView(com.ganhigh.melrinex.R.id.top_title)).setRightImgOnclick(UnionRecruitingActivity::onRightClick);
        adapter = new UnionRecruitingAdapter(this);
        ((RecyclerView) findCachedView(com.ganhigh.melrinex.R.id.rv_recruiting)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findCachedView(com.ganhigh.melrinex.R.id.rv_recruiting)).setAdapter(adapter);

        // Eleven empty strings, so the adapter shows eleven rows.
        ArrayList<String> testList = new ArrayList<String>();
        for (int i = 0; i < 11; i++) {
            testList.add("");
        }
        if (this.adapter != null) {
            this.adapter.replaceAll(testList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_recruiting;
    }

    private static void onRightClick(View it) {
    }

    /**
     * Maps a view id to its view, filled by findCachedView.
     */
    public Map viewCache = new LinkedHashMap<>();

    // Looks up a view by id once and caches it for later calls
    public View findCachedView(int viewId) {
        Map<Integer, View> viewMap = this.viewCache;
        View view = viewMap.get(viewId);
        // A missing view is not cached, so each later call for that id searches the layout again
        // and returns null until the view exists.
        if (view == null) {
            View foundView = findViewById(viewId);
            View viewToCache = foundView;
            if (viewToCache != null) {
                viewMap.put(viewId, viewToCache);
                view = viewToCache;
            } else {
                view = null;
            }
        }
        return view;
    }
}
