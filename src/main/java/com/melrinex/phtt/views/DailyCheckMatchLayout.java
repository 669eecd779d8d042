/*
 * Holds ten DailyCheckMatchItemLayout cells from one inflated layout. Each cell gets its entity
 * plus the same curDay and isFirst, so every cell compares its day against the same value. The
 * entity list is kept for getItems.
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

public class DailyCheckMatchLayout extends LinearLayout {
    private View rootView;
    private List<DailyCheckMatchItemLayout> views;
    private List<DailyCheckEntity> checkEntityList;

    public DailyCheckMatchLayout(Context context) {
        this(context, null);
    }

    public DailyCheckMatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(getContext(), R.layout.layout_daily_check_match, null);
        addView(rootView);
        initViews();
    }

    /**
     * The order item1 to item10 maps list index to cell, so changing it changes which entity each
     * cell shows.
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
        views.add(rootView.findViewById(R.id.item8));
        views.add(rootView.findViewById(R.id.item9));
        views.add(rootView.findViewById(R.id.item10));
    }


    /**
     * The list must be non-null with at most ten entries, since each index is looked up in views.
     * Cells past the list's end keep their previous contents.
     */
    public void replaceAllData(List<DailyCheckEntity> checkEntityList, String curDay, boolean isFirst) {
        this.checkEntityList = checkEntityList;
        for (int i = 0; i < checkEntityList.size(); i++) {
            views.get(i).setData(checkEntityList.get(i), curDay, isFirst);
        }
    }

    /**
     * Null before the first replaceAllData; otherwise the same list object that was passed in.
     */
    public List<DailyCheckEntity> getItems() {
        return checkEntityList;
    }
}
