/*
 * Lays out an event room: two large items for indexes 0 and 1 and fifteen small items for indexes
 * 2 to 16. replaceAllData stores the list and fills items by index. Each update method routes an
 * index the same way and skips any index past the last small item. slotsList starts empty, so
 * getSlots is non-null before data arrives.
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

public class LiveSlotEventLayout extends LinearLayout {
    private View rootView;
    private LiveSlotItemLayout leftLay;
    private LiveSlotItemLayout rightLay;
    private List<LiveSlotSmallItemLayout> views;
    private List<SlotEntity> slotsList = new ArrayList<>();

    public LiveSlotEventLayout(Context context) {
        this(context, null);
    }

    public void initViews() {
        views = new ArrayList<>();
        // ll_1 and ll_2 are the two large items; views starts at ll_3, so a views index is the
        // slot index minus two.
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
        views.add(rootView.findViewById(R.id.ll_15));
        views.add(rootView.findViewById(R.id.ll_16));
        views.add(rootView.findViewById(R.id.ll_17));

    }

    public void replaceAllData(List<SlotEntity> list, int resId) {
        slotsList = list;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // Mode "event" is set on each large item before its data; small items take it as a
                // setData argument.
                leftLay.setRoomMode("event");
                leftLay.setData(list.get(i), resId);
            } else if (i == 1) {
                rightLay.setRoomMode("event");
                rightLay.setData(list.get(i), resId);
            } else {
                // Index 17 gives 15, past the last small item. return ends the whole loop, and
                // since indexes only rise, every later entry would be out of range too. Example:
                // with 20 entries, indexes 0 to 16 are drawn and 17 to 19 are not.
                if (i-2>=15){
                    return;
                }
                views.get(i - 2).setData(list.get(i), resId, "event");
            }
        }
    }


    public void replaceAllWave(int position) {
        if (position == 0) {
            leftLay.updateWave(slotsList.get(position));
        } else if (position == 1) {
            rightLay.updateWave(slotsList.get(position));
        } else {
            // Same cut-off as replaceAllData: position 16 updates views.get(14), and position 17
            // is dropped.
            if (position-2>=15){
                return;
            }
            views.get(position - 2).updateWave(slotsList.get(position));
        }
    }

    public void replaceNetworkState(int slot) {
        if (slot == 0) {
            leftLay.updateNetWorkState(slotsList.get(slot));
        } else if (slot == 1) {
            rightLay.updateNetWorkState(slotsList.get(slot));
        } else {
            if (slot-2>=15){
                return;
            }
            views.get(slot - 2).updateNetWorkState(slotsList.get(slot));

        }
    }

    /**
     * Shows the entity passed in rather than the stored entry, with the same routing and cut-off.
     */
    public void updateEmoji(int i, SlotEntity slotEntity) {
        if (i == 0) {
            leftLay.updateEmoji(slotEntity);
        } else if (i == 1) {
            rightLay.updateEmoji(slotEntity);
        } else {
            if (i-2>=15){
                return;
            }
            views.get(i - 2).updateEmoji(slotEntity);

        }
    }

    public void updateInterActive(int i, SlotEntity slotEntity) {
        if (i == 0) {
            leftLay.updateInterActive(slotEntity);
        } else if (i == 1) {
            rightLay.updateInterActive(slotEntity);
        } else {
            if (i-2>=15){
                return;
            }
            views.get(i - 2).updateInterActive(slotEntity);
        }
    }

    public LiveSlotEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, added, then searched by initViews.
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_event, null);
        addView(rootView);
        // Lets child items draw past this layout's bounds.
        setClipChildren(false);
        initViews();
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

}
