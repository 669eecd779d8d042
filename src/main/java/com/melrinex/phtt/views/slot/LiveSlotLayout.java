/*
 * Lays out ten seat views from layout_live_slot and routes room updates to them by index.
 * replaceAllData stores the slot list and binds up to ten entries; replaceAllWave,
 * replaceNetworkState and updateFireTag then read that stored list, so replaceAllData must run
 * first. Every per-position method ignores positions above 9. The layout also reports screen
 * points of each seat's img_tip and fades a PK background in or out.
 */
package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrinex.phtt.bean.LocationEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class LiveSlotLayout extends LinearLayout {
    private View rootView;
    /**
     * Seat views in order ll_1 to ll_10, so a list index equals a seat position.
     */
    private List<LiveSlotItemLayout> views;
    /**
     * The list last given to replaceAllData, kept as the same reference.
     */
    private List<SlotEntity> slotsList;
    /**
     * Current PK background fade, kept so that a new fade can cancel it.
     */
    private AlphaAnimation alphaAnimation;
    private ImageView bg_pk;

    public LiveSlotLayout(Context context) {
        this(context, null);
    }

    public LiveSlotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(getContext(), R.layout.layout_live_slot, null);
        addView(rootView);
        // Lets child views draw outside their own bounds.
        setClipChildren(false);
        initViews();
    }

    public List<SlotEntity> getSlots() {
        return slotsList;
    }

    /**
     * 获取slot底部位置
     */
    public List<LocationEntity> getBottomLocation() {
        List<LocationEntity> locationsList = new ArrayList<>();
        for (LiveSlotItemLayout view : views) {
            LocationEntity locationEntity = new LocationEntity();
            ImageView img_tip = view.findViewById(R.id.img_tip);
            int[] pos = new int[2];
            img_tip.getLocationOnScreen(pos);
            // Screen point at the horizontal centre and bottom edge of img_tip; for example,
            // img_tip at (100, 200) sized 40 by 20 gives (120, 220).
            locationEntity.x = pos[0] + img_tip.getWidth() / 2;
            locationEntity.y = pos[1] + img_tip.getHeight();
            locationsList.add(locationEntity);
        }
        return locationsList;
    }

    /**
     * 获取slot中心位置
     */
    public List<LocationEntity> getCenterLocation() {
        List<LocationEntity> locationsList = new ArrayList<>();
        for (LiveSlotItemLayout view : views) {
            LocationEntity locationEntity = new LocationEntity();
            ImageView img_tip = view.findViewById(R.id.img_tip);
            // DisplayUtils returns the centre as an x, y pair.
            Integer[] pos = DisplayUtils.getViewCenter(img_tip);
            locationEntity.x = pos[0];
            locationEntity.y = pos[1];
            locationsList.add(locationEntity);
        }
        return locationsList;
    }

    /**
     * 初始化slot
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
        bg_pk = rootView.findViewById(R.id.bg_pk);
    }

    /**
     * 更新所有slot数据
     */
    public void replaceAllData(List<SlotEntity> slots, int roomRole) {
        this.slotsList = slots;
        int len = slots.size();
        // At most ten seats are bound; extra entries stay in slotsList without a view, and with
        // fewer slots the remaining views keep their previous data.
        if (slots.size() > 10) {
            len = 10;
        }
        for (int i = 0; i < len; i++) {
            views.get(i).setData(slots.get(i), roomRole);
        }
    }

    /**
     * slot显示pk背景
     */
    public void showPkBg(boolean show) {
        if (!show) {
            setShowAnimation(bg_pk, 1, 0);
        } else {
            setShowAnimation(bg_pk, 0, 1);
        }
    }

    /**
     * Replaces any running fade with an 1800 ms alpha change from form to to; fillAfter holds the
     * end alpha, so a fade to 0 leaves bg_pk invisible but still in the layout.
     */
    private void setShowAnimation(View view, float form, float to) {
        if (view == null) return;
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
        alphaAnimation = new AlphaAnimation(form, to);
        alphaAnimation.setDuration(1800);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }


    public void hideFireTag(int position, boolean show) {
        if (position > 9) return;
        views.get(position).hideFireTag(show);
    }

    //更新火焰值
    public void updateFireTag(String totalScore, int position, boolean isFire, boolean isPKState) {
        if (position > 9) return;
        // An empty or missing totalScore is treated as 0.
        float mTotal = TextUtils.isEmpty(totalScore) ? 0.0f : Double.valueOf(totalScore).floatValue();
        if (slotsList != null) {
            // The position indexes slotsList directly, so the list needs an entry at that
            // position.
            SlotEntity slot = slotsList.get(position);
            // An empty seat never shows a positive total; it is forced to 0 before formatting.
            if (slot != null && slot.user == null && mTotal > 0) {
                mTotal = 0.0f;
            }
            if (slot != null) {
                views.get(position).updateFireTag(slot, DisplayUtils.formatCompactFloat(mTotal), isFire, isPKState);
            }
        }
    }

    /**
     * 更新slot 说话波纹
     */
    public void replaceAllWave(int position) {
        if (position > 9) return;
        // Reads the stored slot, so replaceAllData must have set slotsList first.
        views.get(position).updateWave(slotsList.get(position));
    }

    /**
     * 更新slot 网络状态
     */
    public void replaceNetworkState(int position) {
        if (position > 9) return;
        // Reads the stored slot, so replaceAllData must have set slotsList first.
        views.get(position).updateNetWorkState(slotsList.get(position));
    }

    public void updateEmoji(int position, SlotEntity slot) {
        if (position > 9) return;
        views.get(position).updateEmoji(slot);
    }

    //更新互动工具
    public void updateInterActive(int position, SlotEntity slot) {
        if (position > 9) return;
        // The slot comes from the caller, not from slotsList.
        views.get(position).updateInterActive(slot);
    }
}
