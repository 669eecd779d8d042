/*
 * Lays out slot items for a bottle room: fourteen small items plus one centre item, all taken from
 * an inflated layout. replaceAllData stores the slot list and fills items by index. The list's
 * last entry goes to the centre item, and earlier entries go to small items in order. The wave,
 * network, emoji and interaction updates apply the same rule against the stored list, so they
 * depend on the mapping replaceAllData sets up.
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

public class LiveSlotBottleLayout extends LinearLayout {
    private View rootView;
    private LiveSlotItemLayout centerLay;
    private List<LiveSlotSmallItemLayout> views;
    /**
     * Starts as an empty list, so getSlots returns a non-null list before the first replaceAllData
     * call.
     */
    private List<SlotEntity> slotsList = new ArrayList<>();

    public LiveSlotBottleLayout(Context context) {
        this(context, null);
    }

    /**
     * Fills views in order ll_1 to ll_14 so list position i matches small item i; ll_15 is kept
     * apart as the centre item.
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
        centerLay = rootView.findViewById(R.id.ll_15);

    }

    public void replaceAllData(List<SlotEntity> list, int resId) {
        slotsList = list;
        for (int i = 0; i < list.size(); i++) {
            // The centre is chosen by being last, not by a fixed index. With five entries, index 4
            // goes to the centre and indexes 0 to 3 go to ll_1 to ll_4.
            if (i==list.size()-1){
                // The centre item gets its room mode before setData; small items get it as a
                // setData argument instead.
                centerLay.setRoomMode("bottle");
                centerLay.setData(list.get(i), resId);
            }else{
                views.get(i).setData(list.get(i), resId,"bottle");
            }
        }
    }


    public void replaceAllWave(int slot) {
        // Compares against the stored list's size, so the same slot number can reach the centre
        // for one list and a small item for another.
        if (slot==slotsList.size()-1){
            centerLay.updateWave(slotsList.get(slot));
        }else{
            views.get(slot).updateWave(slotsList.get(slot));
        }
    }

    public void replaceNetworkState(int slot) {
        if (slot==slotsList.size()-1){
            centerLay.updateNetWorkState(slotsList.get(slot));
        }else{
            views.get(slot).updateNetWorkState(slotsList.get(slot));
        }
    }

    public void updateEmoji(int i,SlotEntity slotEntity) {
        if (i==slotsList.size()-1){
            centerLay.updateEmoji(slotEntity);
        }else{
            views.get(i).updateEmoji(slotEntity);
        }
    }

    public void updateInterActive(int i,SlotEntity slotEntity) {
        if (i==slotsList.size()-1){
            centerLay.updateInterActive(slotEntity);
        }else{
            views.get(i).updateInterActive(slotEntity);
        }
    }

    public LiveSlotBottleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent, then added, so this layout becomes its parent; initViews must
        // follow because it searches rootView.
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_bottle, null);
        addView(rootView);
        setClipChildren(false);
        initViews();
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

}
