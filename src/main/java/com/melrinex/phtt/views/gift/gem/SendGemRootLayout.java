/*
 * Shows gem gift banners in up to three stacked slots and queues the rest. Incoming gifts go
 * through loadGift. A repeat from a sender already on screen only raises that slot's count; other
 * gifts join a queue ordered by sortNum, highest first. showGift pops the queue into the first
 * free slot and slides it in. When a slot's display time ends, giftAnimEnd slides it out, and the
 * out-animation's listener hides it and calls showGift again to drain the queue. Slot views are
 * looked up in onLayout, so loadGift and showGift need a layout pass first.
 */
package com.melrinex.phtt.views.gift.gem;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.views.gift.join.JoinAnimListener;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

/**
 * 最多显示3个
 */
public class SendGemRootLayout extends RelativeLayout implements JoinAnimListener {
    public final String TAG = SendGemRootLayout.class.getSimpleName();

    /**
     * Null until onLayout finds the children by id.
     */
    private SendGemItemLayout firstItemLayout;
    private SendGemItemLayout midItemLayout;
    private SendGemItemLayout lastItemLayout;

    private Animation firstGiftItemInAnim;
    private Animation firstGiftItemOutAnim;

    private Animation midGiftItemInAnim;
    private Animation midGiftItemOutAnim;

    private Animation lastGiftItemInAnim;
    private Animation lastGiftItemOutAnim;

    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;

    private OnGemShowListener onGiftShowListener;
    /**
     * The reversed comparator makes firstEntry the largest sortNum. For example, queued keys 5, 9
     * and 7 are shown as 9, 7, 5. Equal sortNum keys overwrite each other.
     */
    private final TreeMap<Long, BroadReceiveEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));

    //是否限制最多同时显示2个
    private boolean limitToTwoSlots = false;

    public SendGemRootLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Each slot gets its own Animation instances because every out-animation carries its own
        // slot's listener. Fill-after keeps each slot in its end position.
        firstGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        firstGiftItemInAnim.setFillAfter(true);
        firstGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        firstGiftItemOutAnim.setFillAfter(true);

        midGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        midGiftItemInAnim.setFillAfter(true);
        midGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        midGiftItemOutAnim.setFillAfter(true);

        lastGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        lastGiftItemInAnim.setFillAfter(true);
        lastGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        lastGiftItemOutAnim.setFillAfter(true);

        LayoutTransition mLayoutTransition = new LayoutTransition();
        // Appearing and changing transitions still animate when slots change visibility. Removing
        // the disappearing one makes a slot hidden with GONE vanish at once.
        mLayoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);//取消消失的动画
        setLayoutTransition(mLayoutTransition);
    }

    /**
     * 加入动画队列缓存中
     *
     * @param item
     */
    public void addAnim(BroadReceiveEntity item) {
        // With an empty queue the gift is shown right away. Otherwise it only waits and is picked
        // up by a later showGift call after a slide-out.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(item.sortNum, item);
            showGift();
            return;
        }
        for (Long key : giftBeanTreeMap.keySet()) {
            BroadReceiveEntity tempGiftBean = giftBeanTreeMap.get(key);
            // A queued entry from the same receive_guid + send_username pair is replaced by the
            // new one under the new sortNum, rather than having the counts summed.
            if (((item.receive_guid + item.send_username).equals(tempGiftBean.receive_guid + tempGiftBean.send_username))) {
                giftBeanTreeMap.remove(tempGiftBean.sortNum);
                giftBeanTreeMap.put(item.sortNum, item);
                // Returning right after changing the map ends the keySet iteration, which must not
                // continue once the map has been modified.
                return;
            }
        }
        giftBeanTreeMap.put(item.sortNum, item);
    }

    /**
     * Pops the highest-sortNum entry and notifies the show listener before returning it. It
     * returns null with no callback when the queue is empty.
     */
    public BroadReceiveEntity getGiftShowEntity() {
        BroadReceiveEntity giftBean = null;
        if (giftBeanTreeMap.size() != 0) {
            giftBean = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (giftBean != null) {
            if (onGiftShowListener != null) {
                onGiftShowListener.onGiftShow(giftBean);
            }
        }
        return giftBean;
    }

    @Override
    public void giftAnimEnd(int index) {
        // Slot indexes map in reverse order: 0 slides out the last slot, 1 the mid slot and 2 the
        // first slot. Other values do nothing.
        switch (index) {
            case 0:
                lastItemLayout.startAnimation(lastGiftItemOutAnim);
                lastItemLayout.cancelLottie();
                break;
            case 1:
                midItemLayout.startAnimation(midGiftItemOutAnim);
                midItemLayout.cancelLottie();
                break;
            case 2:
                firstItemLayout.startAnimation(firstGiftItemOutAnim);
                firstItemLayout.cancelLottie();
                break;
        }
    }

    /**
     * Resets every slot to free and hidden without touching the queue, so queued gifts remain for
     * a later showGift.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            firstItemLayout.setState(SendGemItemLayout.JOIN_ITEM_DEFAULT);
        }
        if (midItemLayout != null) {
            midItemLayout.setTag("");
            midItemLayout.cancelLottie();
            midItemLayout.setVisibility(GONE);
            midItemLayout.setState(SendGemItemLayout.JOIN_ITEM_DEFAULT);
        }
        if (lastItemLayout != null) {
            lastItemLayout.setTag("");
            lastItemLayout.cancelLottie();
            lastItemLayout.setVisibility(GONE);
            lastItemLayout.setState(SendGemItemLayout.JOIN_ITEM_DEFAULT);
        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    /**
     * Slots are checked first, mid, last. A showing slot with the same sender key absorbs the
     * repeat count, and only if none matches is the gift queued.
     */
    public void loadGift(BroadReceiveEntity broadReceiveEntity) {
        String giftTag = broadReceiveEntity.receive_guid + broadReceiveEntity.send_username;
        if (firstItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && firstItemLayout.getMyTag().equals(giftTag)) {
            firstItemLayout.addCount(broadReceiveEntity.repeat);
            return;
        } else if (midItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && midItemLayout.getMyTag().equals(giftTag)) {
            midItemLayout.addCount(broadReceiveEntity.repeat);
            return;
        } else if (lastItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && lastItemLayout.getMyTag().equals(giftTag)) {
            lastItemLayout.addCount(broadReceiveEntity.repeat);
            return;
        }
        addAnim(broadReceiveEntity);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when bounds change and children exist, and looks the slots up again each time.
        // The listeners are created once, so they keep the views found on the first pass.
        if (changed && getChildCount() != 0) {
            firstItemLayout = findViewById(R.id.firstJoinItemLayout);
            firstItemLayout.setAnimListener(this);

            midItemLayout = findViewById(R.id.midJoinItemLayout);
            midItemLayout.setAnimListener(this);

            lastItemLayout = findViewById(R.id.lastJoinItemLayout);
            lastItemLayout.setAnimListener(this);

            if (null == firstGiftItemListener) {
                firstGiftItemListener = new GemAnimationListener(firstItemLayout, SendGemRootLayout.this);
            }

            if (null == midGiftItemListener) {
                midGiftItemListener = new GemAnimationListener(midItemLayout, SendGemRootLayout.this);
            }

            if (null == lastGiftItemListener) {
                lastGiftItemListener = new GemAnimationListener(lastItemLayout, SendGemRootLayout.this);
            }

            //设置动画监听
            firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
            midGiftItemOutAnim.setAnimationListener(midGiftItemListener);
            lastGiftItemOutAnim.setAnimationListener(lastGiftItemListener);
        }
    }

    /**
     * Fills the first free slot in first, mid, last order; the last slot is skipped when
     * limitToTwoSlots is set. If no slot is free the gift stays queued until a slide-out ends.
     */
    public void showGift() {
        // Each branch runs setData before startAnimation. The view-level slide-in moves the whole
        // slot, while the slot's own startAnimation slides its image and marks it as showing.
        if (isEmpty()) {
            return;
        }
        if (firstItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        } else if (midItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            midItemLayout.setData(getGiftShowEntity());
            midItemLayout.setVisibility(VISIBLE);
            midItemLayout.startAnimation(midGiftItemInAnim);
            midItemLayout.startAnimation();
        } else if (!limitToTwoSlots && lastItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            lastItemLayout.setData(getGiftShowEntity());
            lastItemLayout.setVisibility(VISIBLE);
            lastItemLayout.startAnimation(lastGiftItemInAnim);
            lastItemLayout.startAnimation();
        }
    }

    public SendGemRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendGemRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setLimitToTwoSlots(boolean limitToTwoSlots) {
        this.limitToTwoSlots = limitToTwoSlots;
    }

    public void setShowGiftListener(OnGemShowListener listener) {
        this.onGiftShowListener = listener;
    }
}
