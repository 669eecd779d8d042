/*
 * Lays out a debate room across three item groups: indexes 0 to 2 go to regular items, 3 and 4 to
 * big items, and 5 to 14 to small items. replaceAllData stores the list and fills each group with
 * its own offset. The update methods apply the same ranges and offsets. Indexes of 15 or more are
 * ignored everywhere. Negative indexes match no branch in the update methods, so nothing happens
 * for them.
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

public class LiveSlotDebateLayout extends LinearLayout {
    private View rootView;
    private List<LiveSlotItemLayout> views;
    /**
     * Two big items, ll_4 and ll_5, serving slot indexes 3 and 4.
     */
    private List<LiveSlotBigItemLayout> bigViews;
    /**
     * Ten small items, ll_6 to ll_15, serving slot indexes 5 to 14.
     */
    private List<LiveSlotSmallItemLayout> smallViews;
    private List<SlotEntity> slotsList;

    public LiveSlotDebateLayout(Context context) {
        this(context, null);
    }

    public void initViews() {
        views = new ArrayList<>();
        bigViews = new ArrayList<>();
        smallViews = new ArrayList<>();
        views.add(rootView.findViewById(R.id.ll_1));
        views.add(rootView.findViewById(R.id.ll_2));
        views.add(rootView.findViewById(R.id.ll_3));
        bigViews.add(rootView.findViewById(R.id.ll_4));
        bigViews.add(rootView.findViewById(R.id.ll_5));
        smallViews.add(rootView.findViewById(R.id.ll_6));
        smallViews.add(rootView.findViewById(R.id.ll_7));
        smallViews.add(rootView.findViewById(R.id.ll_8));
        smallViews.add(rootView.findViewById(R.id.ll_9));
        smallViews.add(rootView.findViewById(R.id.ll_10));
        smallViews.add(rootView.findViewById(R.id.ll_11));
        smallViews.add(rootView.findViewById(R.id.ll_12));
        smallViews.add(rootView.findViewById(R.id.ll_13));
        smallViews.add(rootView.findViewById(R.id.ll_14));
        smallViews.add(rootView.findViewById(R.id.ll_15));

    }

    public void replaceAllData(List<SlotEntity> list, int resId) {
        // The list is stored before the size check, so with more than 15 entries getSlots returns
        // the new list while no item is refilled.
        slotsList = list;
        if (list.size()>15){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Regular items get room mode "debate" before setData, small items get it as a setData
            // argument, and big items get no mode.
            if (i>=0&&i<3) {
                views.get(i).setRoomMode("debate");
                views.get(i).setData(list.get(i), resId);
            } else if (i>=3&&i<5){
                bigViews.get(i-3).setData(list.get(i), resId);
            }else if (i>=5){
                // Example: index 7 fills smallViews.get(2), which is ll_8.
                smallViews.get(i-5).setData(list.get(i), resId,"debate");
            }
        }
    }

    public void replaceAllWave(int position) {
        // The item lists only cover indexes 0 to 14.
        if (position >= 15) {
            return;
        }
        if (position >= 0 && position < 3) {
            views.get(position).updateWave(slotsList.get(position));
        } else if (position >= 3 && position < 5) {
            // Position 4 maps to bigViews.get(1), which is ll_5.
            bigViews.get(position - 3).updateWave(slotsList.get(position));
        } else if (position >= 5) {
            smallViews.get(position - 5).updateWave(slotsList.get(position));
        }
    }

    public void replaceNetworkState(int slot) {
        if (slot >= 15) {
            return;
        }
        if (slot >= 0 && slot < 3) {
            views.get(slot).updateNetWorkState(slotsList.get(slot));
        } else if (slot >= 3 && slot < 5) {
            bigViews.get(slot - 3).updateNetWorkState(slotsList.get(slot));
        } else if (slot >= 5) {
            smallViews.get(slot - 5).updateNetWorkState(slotsList.get(slot));
        }
    }

    /**
     * Same ranges as replaceAllWave, but shows the entity passed in rather than the stored entry.
     */
    public void updateEmoji(int i, SlotEntity slotEntity) {
        if (i >= 15) {
            return;
        }
        if (i >= 0 && i < 3) {
            views.get(i).updateEmoji(slotEntity);
        } else if (i >= 3 && i < 5) {
            bigViews.get(i - 3).updateEmoji(slotEntity);
        } else if (i >= 5) {
            smallViews.get(i - 5).updateEmoji(slotEntity);
        }
    }

    public void updateInterActive(int i, SlotEntity slotEntity) {
        if (i >= 15) {
            return;
        }
        if (i >= 0 && i < 3) {
            views.get(i).updateInterActive(slotEntity);
        } else if (i >= 3 && i < 5) {
            bigViews.get(i - 3).updateInterActive(slotEntity);
        } else if (i >= 5) {
            smallViews.get(i - 5).updateInterActive(slotEntity);
        }
    }

    public LiveSlotDebateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent and added; initViews needs rootView, so it runs last.
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_debate, null);
        addView(rootView);
        setClipChildren(false);
        initViews();
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

}
