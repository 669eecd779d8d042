/*
 * Shows two seats: the first slot entity drives a large seat view, and the second drives a small
 * seat view tagged "speaker". replaceAllData stores the list. The wave and network-state updates
 * then read entities from that stored list, so replaceAllData must run first. Index 0 always means
 * the large view and index 1 the small one; any other index does nothing.
 */
package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrinex.phtt.bean.SlotEntity;
import com.ganhigh.melrinex.R;

import java.util.List;

public class LiveSlotSpeakerLayout extends ConstraintLayout {
    private List<SlotEntity> slotsList;
    private LiveSlotBigItemLayout slotBigItemLayout;
    private LiveSlotSmallItemLayout slotItemLayout;
    private View rootView;

    public LiveSlotSpeakerLayout(Context context) {
        this(context, null);
    }

    public LiveSlotSpeakerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_speaker, null);
        addView(rootView);
        // Lets child views draw outside this layout's bounds.
        setClipChildren(false);
        initViews();
    }

    public void initViews() {
        slotBigItemLayout = (LiveSlotBigItemLayout) rootView.findViewById(R.id.ll_1);
        slotItemLayout = (LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_2);
    }

    public void replaceAllData(List<SlotEntity> data, int talkingNetWorkState) {
        slotsList = data;

        // Only entries 0 and 1 are shown. Longer lists are still stored whole. A one-entry list
        // leaves the small view showing whatever it had before.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                slotBigItemLayout.setData(data.get(i), talkingNetWorkState);
            } else if (i == 1) {
                slotItemLayout.setData(data.get(i), talkingNetWorkState, "speaker");
            }
        }
    }

    /**
     * 更新对应麦位波纹动画
     */
    public void replaceAllWave(int index) {
        if (index == 0) {
            // Takes the entity from slotsList rather than as an argument, so a changed entity must
            // already be in the stored list before this call.
            slotBigItemLayout.updateWave(slotsList.get(index));
        } else if (index == 1) {
            slotItemLayout.updateWave(slotsList.get(index));
        }
    }

    /**
     * 更新对应麦位网络状态图标
     */
    public void replaceNetworkState(int index) {
        if (index == 0) {
            slotBigItemLayout.updateNetWorkState(slotsList.get(index));
        } else if (index == 1) {
            slotItemLayout.updateNetWorkState(slotsList.get(index));
        }
    }

    /**
     * 更新表情
     */
    public void updateEmoji(int index, SlotEntity entity) {
        // Unlike the wave and network updates, this takes the entity as an argument and does not
        // read slotsList.
        if (index == 0) {
            slotBigItemLayout.updateEmoji(entity);
        } else if (index == 1) {
            slotItemLayout.updateEmoji(entity);
        }
    }

    /**
     * 更新交互麦位显示效果
     */
    public void updateInterActive(int index, SlotEntity entity) {
        if (index == 0) {
            slotBigItemLayout.updateInterActive(entity);
        } else if (index == 1) {
            slotItemLayout.updateInterActive(entity);
        }
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }
}
