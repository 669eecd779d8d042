/*
 * Lays out a couple room: two avatar items for slot indexes 0 and 1, then ten small items for
 * indexes 2 to 11. Every method routes an index the same way, subtracting two for small items, so
 * filling and updating stay aligned. The wave and network updates read from the list stored by
 * replaceAllData, which must run first because slotsList starts null.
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

public class LiveSlotCoupeLayout extends LinearLayout {
    private View rootView;
    private LiveSlotItemLayout leftAvatar;
    private LiveSlotItemLayout rightAvatar;
    private List<LiveSlotSmallItemLayout> views;
    private List<SlotEntity> slotsList;

    public LiveSlotCoupeLayout(Context context) {
        this(context, null);
    }

    public void initViews() {
        views = new ArrayList<>();
        // ll_1 and ll_2 become the two avatars and are kept out of views, so views index 0 is
        // ll_3.
        leftAvatar = rootView.findViewById(R.id.ll_1);
        rightAvatar = rootView.findViewById(R.id.ll_2);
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

    }

    public void replaceAllData(List<SlotEntity> list, int resId) {
        slotsList = list;
        for (int i = 0; i < list.size(); i++) {
            // Example: with six entries, index 0 fills leftAvatar, index 1 fills rightAvatar, and
            // indexes 2 to 5 fill views 0 to 3 (ll_3 to ll_6).
            if (i == 0) {
                leftAvatar.setData(list.get(i), resId);
            } else if (i == 1) {
                rightAvatar.setData(list.get(i), resId);
            } else {
                // Small items receive the mode "couple" through setData; the avatars are filled
                // without a mode.
                views.get(i - 2).setData(list.get(i), resId, "couple");
            }
        }
    }


    public void replaceAllWave(int position) {
        if (position == 0) {
            leftAvatar.updateWave(slotsList.get(position));
        } else if (position == 1) {
            rightAvatar.updateWave(slotsList.get(position));
        } else {
            // The minus-two offset matches replaceAllData, so position 7 updates views.get(5), the
            // item that shows list entry 7.
            views.get(position - 2).updateWave(slotsList.get(position));
        }
    }

    public void replaceNetworkState(int slot) {
        if (slot == 0) {
            leftAvatar.updateNetWorkState(slotsList.get(slot));
        } else if (slot == 1) {
            rightAvatar.updateNetWorkState(slotsList.get(slot));
        } else {
            views.get(slot - 2).updateNetWorkState(slotsList.get(slot));
        }
    }

    /**
     * Shows the entity passed in rather than the stored one, but keeps the same index routing.
     */
    public void updateEmoji(int i, SlotEntity slotEntity) {
        if (i == 0) {
            leftAvatar.updateEmoji(slotEntity);
        } else if (i == 1) {
            rightAvatar.updateEmoji(slotEntity);
        } else {
            views.get(i - 2).updateEmoji(slotEntity);
        }
    }

    public void updateInterActive(int i, SlotEntity slotEntity) {
        if (i == 0) {
            leftAvatar.updateInterActive(slotEntity);
        } else if (i == 1) {
            rightAvatar.updateInterActive(slotEntity);
        } else {
            views.get(i - 2).updateInterActive(slotEntity);
        }
    }

    public LiveSlotCoupeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a parent, then added; initViews must come after because it searches
        // rootView.
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_couple, null);
        addView(rootView);
        setClipChildren(false);
        initViews();
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

}
