/*
 * Shows four seat views, a Join/Exit button, a times counter and a tip line. replaceAllData stores
 * the slot list, gives one entity to each seat view and then refreshes the button. The button's
 * label and icon depend on whether the signed-in user's guid appears on any seated entity. A click
 * repeats that lookup and posts a SlotActionEvent on the default EventBus rather than acting
 * itself.
 */
package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.model.SlotActionEvent;

public class LiveSlotSnakeLayout extends LinearLayout {
    /**
     * Last list passed to replaceAllData, held by reference. It is null until then, and
     * findSlotIndex treats null as not seated.
     */
    private List<SlotEntity> slotsList;
    private List<SnakesSlotItemLayout> views;
    private View rootView;

    public LiveSlotSnakeLayout(Context context) {
        this(context, null);
    }

    public LiveSlotSnakeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(getContext(), R.layout.layout_live_slot_snakes, null);
        addView(rootView);
        initViews();
    }

    private TextView btn_join_or_exit,times_tv,start_tip;

    /**
     * Returns the zero-based position of the signed-in user's slot. slot_number is one-based, so a
     * matching entity whose slot_number is "3" yields 2. Entities with no user, no guid or an
     * empty slot_number are skipped, and -1 means the user holds no slot.
     */
    private int findSlotIndex() {
        if (slotsList == null) return -1;
        for (SlotEntity slotsBean : slotsList) {
            SlotUserEntity user = slotsBean.user;
            if (user != null && user.guid != null) {
                if (user.guid.equals(UserPrefs.getUserInfo(getContext()).guid)
                        && !TextUtils.isEmpty(slotsBean.slot_number)) {
                    return Integer.parseInt(slotsBean.slot_number) - 1;
                }
            }
        }
        return -1;
    }

    public void initViews() {

        views = new ArrayList<>();

        btn_join_or_exit = rootView.findViewById(R.id.btn_join_or_exit);
        times_tv = rootView.findViewById(R.id.times_tv);
        start_tip = rootView.findViewById(R.id.start_tip);

        // This add order is the order replaceAllData uses: entity 0 goes to ll_1 and entity 3 goes
        // to ll_4.
        views.add((SnakesSlotItemLayout) rootView.findViewById(R.id.ll_1));
        views.add((SnakesSlotItemLayout) rootView.findViewById(R.id.ll_2));
        views.add((SnakesSlotItemLayout) rootView.findViewById(R.id.ll_3));
        views.add((SnakesSlotItemLayout) rootView.findViewById(R.id.ll_4));

        btn_join_or_exit.setOnClickListener(v -> {
            int index = findSlotIndex();
            // Posts SlotActionEvent(2) when the user already holds a slot and SlotActionEvent(1)
            // otherwise; the subscriber decides what follows.
            EventBus.getDefault().post(index != -1 ? new SlotActionEvent(2) : new SlotActionEvent(1));
        });
    }

    public void replaceAllData(List<SlotEntity> data, int talkingNetWorkState) {
        slotsList = data;
        // pad two-slot data with empty slots so all four views get filled
        if (data.size() == 2) {
            data.add(new SlotEntity());
            data.add(new SlotEntity());
        }
        // The two padding entries are appended to the caller's own list, which slotsList also
        // refers to. Any other size below four makes data.get(i) throw, and entries past the
        // fourth are never shown.
        for (int i = 0; i < 4; i++) {
            views.get(i).setData(data.get(i), talkingNetWorkState);
        }
        // Runs after the views are filled, so the button reflects the newly stored slotsList.
        setBtnStatus();
    }

    public void setBtnStatus(){
        if(btn_join_or_exit != null){
            btn_join_or_exit.setText(findSlotIndex() == -1 ? "Join":"Exit");
            btn_join_or_exit.setBackgroundResource(findSlotIndex() == -1 ? R.drawable.icon_join : R.drawable.icon_exit);
        }
    }


    public List<SlotEntity> getSlots() {
        return slotsList;
    }

    public void showTimesVisible(long times){
        if(times > 0){
            times_tv.setVisibility(VISIBLE);
        }else {
            times_tv.setVisibility(GONE);
        }
    }

    public void updateTimes(long times){
        // A zero or negative value leaves the previous text in place, while showTimesVisible hides
        // the counter for the same values.
        if(times > 0){
            times_tv.setText(String.valueOf(times));
        }
    }

    public void updateTopTips(String msg){
        if(start_tip != null){
            start_tip.setText(msg);
        }
    }
}
