/*
 * Shows twenty small seat views, each tagged "tambayan", filled in order from a slot list.
 * replaceAllData stores the list and gives entity i to view i. Later wave and network updates look
 * the entity up in that stored list by index, while emoji and interactive updates receive it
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

public class LiveSlotTambayanLayout extends LinearLayout {
    private List<SlotEntity> slotsList;
    private List<LiveSlotSmallItemLayout> views;
    private View rootView;

    public LiveSlotTambayanLayout(Context context) {
        this(context, null);
    }

    public LiveSlotTambayanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_tambayan, null);
        addView(rootView);
        setClipChildren(false);
        initViews();
    }

    public void initViews() {

        // The add order sets the index mapping: index 0 is ll_1 and index 19 is ll_20.
        views = new ArrayList<>();

        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_1));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_2));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_3));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_4));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_5));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_6));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_7));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_8));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_9));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_10));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_11));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_12));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_13));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_14));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_15));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_16));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_17));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_18));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_19));
        views.add((LiveSlotSmallItemLayout) rootView.findViewById(R.id.ll_20));
    }

    public void replaceAllData(List<SlotEntity> data, int talkingNetWorkState) {
        slotsList = data;
        // Fills only as many views as there are entries. With 12 entries, views 12 to 19 keep what
        // they showed before. A list longer than twenty makes views.get throw.
        for(int i = 0 ; i < data.size();i++ ){
            views.get(i).setData(data.get(i),talkingNetWorkState,"tambayan");
        }
    }

    /**
     * 更新对应麦位波纹动画
     */
    public void replaceAllWave(int index) {
        // There is no bounds check here. The index must be valid for both the stored list and the
        // twenty views, and replaceAllData must already have run or slotsList is null.
        views.get(index).updateWave(slotsList.get(index));
    }

    /**
     * 更新对应麦位网络状态图标
     */
    public void replaceNetworkState(int index){
        views.get(index).updateNetWorkState(slotsList.get(index));
    }

    /**
     * 更新表情
     */
    public void updateEmoji(int index,SlotEntity entity){
        // Indexes above 19 are dropped silently because only twenty views exist. A negative index
        // still reaches views.get.
        if(index > 19) return;
        views.get(index).updateEmoji(entity);
    }

    /**
     * 更新交互麦位显示效果
     */
    public void updateInterActive(int index, SlotEntity entity) {
        if(index > 19) return;
        views.get(index).updateInterActive(entity);
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }
}
