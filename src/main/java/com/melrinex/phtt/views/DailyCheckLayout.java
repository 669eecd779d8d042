/*
 * Lays out a fixed row of seven DailyCheckItemLayout cells from one inflated layout.
 * replaceAllData hands the i-th entity of a list to the i-th cell and keeps the list so getItems
 * can return it.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melrinex.phtt.bean.DailyCheckEntity;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class DailyCheckLayout extends LinearLayout {
    private View rootView;
    private List<DailyCheckItemLayout> views;
    private List<DailyCheckEntity> checkEntityList;

    public DailyCheckLayout(Context context) {
        this(context, null);
    }

    public DailyCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated without a parent and then added as this layout's only child.
        rootView = View.inflate(getContext(), R.layout.layout_daily_check, null);
        addView(rootView);
        initViews();
    }

    /**
     * The order item1 to item7 decides which list index each cell receives, and calling this again
     * rebuilds the list from the same seven children.
     */
    public void initViews() {
        views = new ArrayList<>();
        views.add(rootView.findViewById(R.id.item1));
        views.add(rootView.findViewById(R.id.item2));
        views.add(rootView.findViewById(R.id.item3));
        views.add(rootView.findViewById(R.id.item4));
        views.add(rootView.findViewById(R.id.item5));
        views.add(rootView.findViewById(R.id.item6));
        views.add(rootView.findViewById(R.id.item7));
    }

    public void replaceAllData(List<DailyCheckEntity> checkEntityList) {
        this.checkEntityList = checkEntityList;
        // The list must be non-null and hold at most seven entries, because each index is looked
        // up in views. With fewer entries, the remaining cells keep their previous data.
        for (int i = 0; i < checkEntityList.size(); i++) {
            views.get(i).setData(checkEntityList.get(i));
        }
    }

    /**
     * Returns null until replaceAllData has run; after that it is the same list object that was
     * passed in.
     */
    public List<DailyCheckEntity> getItems() {
        return checkEntityList;
    }
}
