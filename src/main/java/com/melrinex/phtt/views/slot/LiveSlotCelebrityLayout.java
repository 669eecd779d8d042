/*
 * Shows sixteen equal slot items for a celebrity room, each filled from the list entry with the
 * same index. replaceAllData stores the list and fills the items. The wave and network updates
 * look up both item and entry by that index, so replaceAllData must run before them, because
 * slotsList is null until then.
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

public class LiveSlotCelebrityLayout extends LinearLayout {
    private View rootView;
    private List<LiveSlotItemLayout> views;
    private List<SlotEntity> slotsList;

    public LiveSlotCelebrityLayout(Context context) {
        this(context, null);
    }

    /**
     * Order ll_1 to ll_16 gives item index i for list position i.
     */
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
        views.add(rootView.findViewById(R.id.ll_11));
        views.add(rootView.findViewById(R.id.ll_12));
        views.add(rootView.findViewById(R.id.ll_13));
        views.add(rootView.findViewById(R.id.ll_14));
        views.add(rootView.findViewById(R.id.ll_15));
        views.add(rootView.findViewById(R.id.ll_16));
    }

    public void replaceAllData(List<SlotEntity> list, int resId) {
        slotsList = list;
        for (int i = 0; i < list.size(); i++) {
            // Each entry uses the two-argument setData, so no room mode is passed to these items.
            views.get(i).setData(list.get(i), resId);
        }
    }


    public LiveSlotCelebrityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and then added; initViews runs last because it searches
        // rootView.
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_celebrity, null);
        addView(rootView);
        // Lets child items draw past this layout's bounds.
        setClipChildren(false);
        initViews();
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

    public void replaceAllWave(int position) {
        // Reads the entry from the stored list, so it shows whatever that list currently holds for
        // this position.
        views.get(position).updateWave(slotsList.get(position));
    }

    public void replaceNetworkState(int slot) {
        views.get(slot).updateNetWorkState(slotsList.get(slot));
    }

    public void updateEmoji(int i,SlotEntity slotEntity) {
        // Indexes above 15 are dropped; the list holds indexes
        // 0 to 15.
        if (i>15){
            return;
        }
        views.get(i).updateEmoji(slotEntity);

    }

    public void updateInterActive(int i,SlotEntity slotEntity) {
        // Same bound as updateEmoji: indexes past 15 have no item.
        if (i>15){
            return;
        }
        views.get(i).updateInterActive(slotEntity);
    }
}
