/*
 * Lays out the seats of a "singing" room: one large centre seat for slot 0 and fifteen small seats
 * for slots 1 to 15, all inflated from one layout. replaceAllData stores the slot list and binds
 * every seat to it. The wave and network updates later read that stored list by position, so they
 * depend on replaceAllData having run. The emoji and interaction updates receive the entity
 * directly.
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

/**
 * 唱歌房，卡拉Ok
 */
public class LiveSlotSingLayout extends LinearLayout {

    private View rootView;
    /**
     * Large seat bound to slot position 0.
     */
    private LiveSlotItemLayout centerLay;

    /**
     * Small seats in slot order: ll_2 at index 0 serves position 1, so position p maps to index p
     * - 1.
     */
    private List<LiveSlotSmallItemLayout> views;
    /**
     * Reference to the last list given to replaceAllData; null before the first call.
     */
    private List<SlotEntity> slotsList;

    public LiveSlotSingLayout(Context context) {
        this(context, null);
    }

    public LiveSlotSingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added, so the inflated root is this layout's only
        // child.
        rootView = inflate(getContext(), R.layout.layout_live_slot_sing, null);
        addView(rootView);
        // Allows seat children to draw past their bounds when their animations are enlarged.
        setClipChildren(false);
        initViews();
    }

    /**
     * Add order defines the position-to-seat mapping used by every update method below.
     */
    public void initViews() {
        views = new ArrayList<>();
        centerLay = rootView.findViewById(R.id.ll_1);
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

    /**
     * Slot 0 gets the centre seat and slot i the small seat at i - 1; for example, slot 4 lands on
     * ll_5. The list may hold at most 16 entries, and seats beyond its size keep their previous
     * content.
     */
    public void replaceAllData(List<SlotEntity> slots,int fromTag) {
        this.slotsList = slots;
        for (int i = 0; i < slots.size(); i++) {
            if(i==0) {
                centerLay.setRoomMode("singing");
                centerLay.setData(slots.get(i), fromTag);
            }else
                views.get(i - 1).setData(slots.get(i), fromTag,"singing");
        }
    }


    /**
     * Looks the entity up in the stored slotsList, so positions must be within the list last
     * bound.
     */
    public void replaceAllWave( int position){
        if (position==0){
            centerLay.updateWave(slotsList.get(position));
        }else  {
            views.get(position-1).updateWave(slotsList.get(position));
        }
     }

    /**
     * Same routing and same stored list as replaceAllWave.
     */
    public void replaceNetworkState( int position){
        if (position==0){
            centerLay.updateNetWorkState(slotsList.get(position));
        }else {
            views.get(position-1).updateNetWorkState(slotsList.get(position));
        }
    }


    /**
     * Uses the item passed in; position only selects the seat.
     */
    public void updateEmoji(int position, SlotEntity item){
        if (position==0){
            centerLay.updateEmoji(item );
        }else {
            views.get(position-1).updateEmoji(item );
        }
    }

    /**
     * Forwards the item to the seat at that position, which decides whether an interaction
     * animation starts.
     */
    public void updateInterActive(int position, SlotEntity item){
        if (position==0){
            centerLay.updateInterActive(item );
        }else {
            views.get(position-1).updateInterActive(item );
        }
    }


    public List<SlotEntity> getSlots() {
        return slotsList;
    }

}
