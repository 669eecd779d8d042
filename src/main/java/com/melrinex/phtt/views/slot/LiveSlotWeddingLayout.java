package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.melrinex.phtt.bean.SlotEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "wedding" mode: one seat tile per slot, in rows of SEATS_PER_ROW; slot index i maps directly to
 * tile i. Tiles are added as the slot list grows and kept when it shrinks.
 */
public class LiveSlotWeddingLayout extends LinearLayout {
    private static final int SEATS_PER_ROW = 4;

    private final List<LiveSlotItemLayout> views = new ArrayList<>();
    private List<SlotEntity> slotsList;

    public LiveSlotWeddingLayout(Context context) {
        this(context, null);
    }

    public LiveSlotWeddingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClipChildren(false);
    }

    private void ensureSeats(int count) {
        while (views.size() < count) {
            LinearLayout row;
            if (views.size() % SEATS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                row.setClipChildren(false);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                row = (LinearLayout) getChildAt(getChildCount() - 1);
            }
            LiveSlotItemLayout seat = new LiveSlotItemLayout(getContext());
            row.addView(seat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            views.add(seat);
        }
    }

    public void replaceAllData(List<SlotEntity> list, int resId) {
        slotsList = list;
        ensureSeats(list.size());
        for (int i = 0; i < list.size(); i++) {
            views.get(i).setData(list.get(i), resId);
        }
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

    public void replaceAllWave(int position) {
        if (slotsList != null && position >= 0 && position < slotsList.size() && position < views.size()) {
            views.get(position).updateWave(slotsList.get(position));
        }
    }

    public void replaceNetworkState(int slot) {
        if (slotsList != null && slot >= 0 && slot < slotsList.size() && slot < views.size()) {
            views.get(slot).updateNetWorkState(slotsList.get(slot));
        }
    }

    public void updateEmoji(int i, SlotEntity slotEntity) {
        if (i >= 0 && i < views.size()) {
            views.get(i).updateEmoji(slotEntity);
        }
    }

    public void updateInterActive(int i, SlotEntity slotEntity) {
        if (i >= 0 && i < views.size()) {
            views.get(i).updateInterActive(slotEntity);
        }
    }
}
