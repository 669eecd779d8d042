/*
 * Lays out the seats of an "answer"-mode room. Two large seat views take slots 0 and 1, and twelve
 * small seat views take slots 2 to 13, all inflated from one layout. replaceAllData stores the
 * slot list and binds each view to it. The wave and network updates later read that stored list by
 * position, so replaceAllData must be called before them. The emoji and interaction updates are
 * given the entity directly and route it to the same seat view for that position.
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
 * 嘉宾问答
 */
public class LiveSlotQuizLayout extends LinearLayout {

    private View rootView;
    /**
     * Large seat views for slot positions 0 and 1.
     */
    private LiveSlotItemLayout leftLay,rightLay;
    /**
     * Small seat views in slot order: index 0 is ll_3 and serves slot position 2, so position p
     * maps to index p - 2.
     */
    private List<LiveSlotSmallItemLayout> views;
    /**
     * List last passed to replaceAllData, kept by reference; null until that first call.
     */
    private List<SlotEntity> slotsList;

    public LiveSlotQuizLayout(Context context) {
        this(context, null);
    }

    public LiveSlotQuizLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added explicitly, so the inflated root becomes this
        // layout's only child.
        rootView = inflate(getContext(), R.layout.layout_live_slot_quiz, null);
        addView(rootView);
        // Lets seat children draw outside their bounds, which the enlarged interaction animations
        // in the small seats rely on.
        setClipChildren(false);
        initViews();
    }


    /**
     * The add order fixes the mapping from slot position to small view, so reordering these lines
     * moves slots to other seats.
     */
    public void initViews() {
        views = new ArrayList<>();
        leftLay = rootView.findViewById(R.id.ll_1);
        rightLay = rootView.findViewById(R.id.ll_2);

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
    }

    /**
     * Binds slots by index and leaves seats past the end of the list untouched. The list may hold
     * at most 14 entries, since index 14 would ask for views.get(12) on a 12-element list. For
     * example, slot 5 goes to views.get(3), which is ll_6.
     */
    public void replaceAllData(List<SlotEntity> slots,int fromTag) {
        this.slotsList = slots;
        for (int i = 0; i < slots.size(); i++) {
            if(i==0) {
                leftLay.setRoomMode("answer");
                leftLay.setData(slots.get(i), fromTag);
            }else if (i==1){
                rightLay.setRoomMode("answer");
                rightLay.setData(slots.get(i), fromTag);
            }else {
                views.get(i - 2).setData(slots.get(i), fromTag,"answer");
            }
        }

    }


    /**
     * Reads the entity from slotsList rather than taking one, so it reflects whatever
     * replaceAllData last stored. Position 0 goes to the left seat, 1 to the right seat, and n to
     * views.get(n - 2).
     */
    public void replaceAllWave(int position){
        if (position==0){
            leftLay.updateWave(slotsList.get(position));
        }else if (position==1){
            rightLay.updateWave(slotsList.get(position));
        }else {
            views.get(position-2).updateWave(slotsList.get(position));
        }

    }

    /**
     * Uses the same position routing as replaceAllWave and the same stored list.
     */
    public void replaceNetworkState( int position){
        if (position==0){
            leftLay.updateNetWorkState(slotsList.get(position));
        }else if (position==1){
            rightLay.updateNetWorkState(slotsList.get(position));
        }else {
            views.get(position-2).updateNetWorkState(slotsList.get(position));
        }
    }

    /**
     * Routes the given item by position; slotsList is not consulted.
     */
    public void updateEmoji(int position, SlotEntity item){
        if (position==0){
            leftLay.updateEmoji(item );
        }else if (position==1){
            rightLay.updateEmoji(item);
        }else {
            views.get(position-2).updateEmoji(item );
        }
    }

    /**
     * Routes the given item by position to the seat that plays its interaction animation.
     */
    public void updateInterActive(int position, SlotEntity item){
        if (position==0){
            leftLay.updateInterActive(item );
        }else if (position==1){
            rightLay.updateInterActive(item);
        }else {
            views.get(position-2).updateInterActive(item );
        }
    }


    public List<SlotEntity> getSlots() {
        return slotsList;
    }

}
