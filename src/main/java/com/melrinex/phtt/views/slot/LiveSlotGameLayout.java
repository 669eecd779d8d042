/*
 * Shows up to ten slot items for a game match, with each list index mapped to the item of the same
 * index. replaceAllData stores the full list but fills at most ten items. The update methods drop
 * positions above 9, so they only reach items that exist. slotsList is null until replaceAllData
 * runs, so updates need it called first.
 */
package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melrinex.phtt.bean.SlotEntity;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class LiveSlotGameLayout extends LinearLayout {
    private View rootView;
    private List<LiveSlotItemLayout> views;
    private List<SlotEntity> slotsList;

    public LiveSlotGameLayout(Context context) {
        this(context, null);
    }

    public void initViews() {
        views = new ArrayList<>();
        views.add(rootView.findViewById(R.id.ll_1));
        views.add(rootView.findViewById(R.id.ll_2));
        views.add(rootView.findViewById(R.id.ll_3));
        views.add(rootView.findViewById(R.id.ll_4));
        views.add(rootView.findViewById(R.id.ll_5));
        views.add(rootView.findViewById(R.id.ll_6));
        views.add(rootView.findViewById(R.id.ll_7));
        views.add(rootView.findViewById(R.id.ll_8));
        views.add(rootView.findViewById(R.id.ll_9));
        views.add(rootView.findViewById(R.id.ll_10));

    }

    public void replaceAllData(List<SlotEntity> list, int resId) {
        slotsList = list;
        // count is the number of items filled: a 12-entry list gives 10, a 6-entry list gives 6.
        int count = list.size();
        if (slotsList.size()>10){
            count=10;
        }
        for (int i = 0; i < count; i++) {
            views.get(i).setData(list.get(i), resId);
        }
    }


    public LiveSlotGameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There is no setClipChildren call here, so children stay clipped to this layout's bounds.
        rootView = View.inflate(getContext(), R.layout.layout_match_slot, null);
        addView(rootView);
        initViews();
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

    /**
     * Entries past index 9 stay in slotsList but have no item, so their updates are skipped.
     */
    public void replaceAllWave(int position) {
        if (position>9){
            return;
        }
        views.get(position).updateWave(slotsList.get(position));
    }

    public void replaceNetworkState(int slot) {
        if (slot>9){
            return;
        }
        views.get(slot).updateNetWorkState(slotsList.get(slot));
    }

}
