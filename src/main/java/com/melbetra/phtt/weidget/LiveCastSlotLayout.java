/*
 * Shows thirty slot item views inflated from one layout and fills them with slot data by position.
 * The constructor inflates the layout and collects the item views in order. replaceAllData stores
 * the list and fills the slots in order. replaceAllWave later refreshes one slot from that stored
 * list, so replaceAllData must run first.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.views.slot.LiveSlotItemLayout;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCastSlotLayout extends LinearLayout {

    private final View rootView;
    /**
     * Item views in ll_1 to ll_30 order, so position i shows entry i of the data list.
     */
    private List<LiveSlotItemLayout> views;

    /**
     * Kept by reference from the last replaceAllData call and null before it.
     */
    private List<SlotEntity> slotsList;

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

    public LiveCastSlotLayout(Context context) {
        this(context, null);
    }

    public LiveCastSlotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootView = View.inflate(getContext(), R.layout.layout_live_cast_slot, null);
        addView(rootView);

        initViews();
    }

    /**
     * Called from the constructor; calling it again builds a new list from the same inflated tree.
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
        views.add(rootView.findViewById(R.id.ll_17));
        views.add(rootView.findViewById(R.id.ll_18));
        views.add(rootView.findViewById(R.id.ll_19));
        views.add(rootView.findViewById(R.id.ll_20));
        views.add(rootView.findViewById(R.id.ll_21));
        views.add(rootView.findViewById(R.id.ll_22));
        views.add(rootView.findViewById(R.id.ll_23));
        views.add(rootView.findViewById(R.id.ll_24));
        views.add(rootView.findViewById(R.id.ll_25));
        views.add(rootView.findViewById(R.id.ll_26));
        views.add(rootView.findViewById(R.id.ll_27));
        views.add(rootView.findViewById(R.id.ll_28));
        views.add(rootView.findViewById(R.id.ll_29));
        views.add(rootView.findViewById(R.id.ll_30));
    }

    /**
     * data must be non-null with at most 30 entries, since each index is looked up in views. Slots
     * past data.size() keep what they showed before; five entries update ll_1 to ll_5 only, each
     * with the same duration.
     */
    public void replaceAllData(List<SlotEntity> data, int duration) {
        slotsList = data;
        for (int i = 0; i < data.size(); i++) {
            views.get(i).setData(data.get(i), duration);
        }
    }

    /**
     * index must be valid for both lists, and the wave comes from the stored entry, so later edits
     * the caller made to that list are seen.
     */
    public void replaceAllWave(int index) {
        views.get(index).updateWave(slotsList.get(index));
    }
}
