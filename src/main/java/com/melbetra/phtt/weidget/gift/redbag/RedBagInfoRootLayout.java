/*
 * Queues incoming red-bag gift entities and shows them one at a time in a single child item view.
 * loadGift either adds to the count of the gift already on screen or queues the entity, merging
 * duplicates by sender, bag and start time. showGift pops the entry with the highest sortNum into
 * the item when the item is idle. The item's timer reports back through giftAnimEnd, which plays
 * the exit animation, and that animation's listener calls showGift again, so the queue drains as a
 * loop. onLayout must have found the item before loadGift or showGift run.
 */
package com.melbetra.phtt.weidget.gift.redbag;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.weidget.gift.gem.OnGemShowListener;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

/***
 * 出礼物动画
 */
public class RedBagInfoRootLayout extends RelativeLayout implements RedAnimListener {
    public final String TAG = RedBagInfoRootLayout.class.getSimpleName();

    /**
     * Pending gifts, highest sortNum first
     */
    private final TreeMap<Long, GemReceiveEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));

    private RedbagItemLayout firstItemLayout;

    private RedbagItemLayout midItemLayout;

    private RedbagItemLayout lastItemLayout;

    private OnGemShowListener onGiftShowListener;

    private boolean isLimit2 = false;

    public RedBagInfoRootLayout(Context context) {
        super(context);
        init(context);
    }

    public RedBagInfoRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedBagInfoRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Animation firstGiftItemInAnim;
    private Animation.AnimationListener firstGiftItemListener;
    private Animation firstGiftItemOutAnim;
    private Animation midGiftItemInAnim;
    private Animation.AnimationListener midGiftItemListener;
    private Animation midGiftItemOutAnim;
    private Animation lastGiftItemInAnim;
    private Animation.AnimationListener lastGiftItemListener;
    private Animation lastGiftItemOutAnim;

    /**
     * Each animation keeps its end state (fillAfter), so the view stays where the animation leaves
     * it; the exit listener is attached later in onLayout, once the item exists.
     */
    private void init(Context context) {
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

        // Appearing children and layout changes still animate, but disappearing children do not.
        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(transition);
    }

    /**
     * With an empty queue the entity is shown at once if the item is idle; otherwise it only waits
     * for the exit animation to call showGift.
     */
    public void addAnim(GemReceiveEntity giftEntity) {
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
            showGift();
        } else {
            // 必须唯一
            boolean exist = false;
            for (Long key : giftBeanTreeMap.keySet()) {
                GemReceiveEntity item = giftBeanTreeMap.get(key);
                // Example: a queued entry with repeat 2 matches a new entry with sortNum 12, so
                // the new one gets repeat 3 and replaces the old entry under key 12.
                if ((giftEntity.sender_guid + String.valueOf(giftEntity.bag_id) + String.valueOf(giftEntity.start_time)).equals(item.sender_guid + String.valueOf(item.bag_id) + String.valueOf(item.start_time))) {
                    giftEntity.repeat = item.repeat + 1;
                    // The loop breaks right after changing the map, so the keySet iterator is
                    // never advanced after the removal.
                    giftBeanTreeMap.remove(item.sortNum);
                    giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                // Keys are sortNum, so a new entity with the same sortNum as a different queued
                // one overwrites it.
                giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
            }
        }
    }

    /**
     * Removes the queue head (largest sortNum) and reports it to the show listener; returns null
     * with no callback when the queue is empty.
     */
    public GemReceiveEntity getGiftShowEntity() {
        GemReceiveEntity giftEntity = null;
        if (giftBeanTreeMap.size() != 0) {
            giftEntity = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (giftEntity != null) {
            if (onGiftShowListener != null) {
                onGiftShowListener.onGiftShow(giftEntity);
            }
        }

        return giftEntity;
    }

    @Override
    public void giftAnimEnd(int index) {
        // Only an item whose index is 2 starts the exit animation; its listener then hides the
        // item and pulls the next gift.
        if (index == 2) {
            firstItemLayout.startAnimation(firstGiftItemOutAnim);
            firstItemLayout.cancelLottie();
        }
    }

    /**
     * Resets the item so showGift can reuse it; cancelLottie also drops the item's pending
     * timeout, and the queue is left as is.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            firstItemLayout.setState(RedbagItemLayout.JOIN_ITEM_DEFAULT);
        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    public void loadGift(GemReceiveEntity giftEntity) {
        // The same gift is already showing: add to its count
        String tag = giftEntity.sender_guid + String.valueOf(giftEntity.bag_id) + String.valueOf(giftEntity.start_time);
        // Only a showing gift with a matching tag is merged, adding its repeat value to the shown
        // count; anything else goes through the queue.
        if (firstItemLayout.getState() == RedbagItemLayout.JOIN_ITEM_SHOW && tag.equals(firstItemLayout.getMyTag())) {
            firstItemLayout.addCount(giftEntity.repeat);
        } else {
            addAnim(giftEntity);
        }
    }

    /****
     * The content of the view is ready.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The RedAnimationListener is created once and reused when later layout changes rebind the
        // item.
        if (changed && getChildCount() != 0) {
            firstItemLayout = (RedbagItemLayout) findViewById(R.id.red_item);
            firstItemLayout.setAnimListener(this);
            if (firstGiftItemListener == null) {
                firstGiftItemListener = new RedAnimationListener(firstItemLayout,this);
            }
            firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
        }
    }

    public void setLimit2(boolean bool) {
        isLimit2 = bool;
    }

    public void setShowGiftListener(OnGemShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

    public void showGift() {
        if (isEmpty()) {
            return;
        }

        // A showing item is left alone; the queued gift waits until the exit animation calls back
        // here.
        if (firstItemLayout.getState() == RedbagItemLayout.JOIN_ITEM_DEFAULT) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            // The item's own startAnimation marks it as showing, so another showGift before its
            // timeout will not replace it.
            firstItemLayout.startAnimation();
        }
    }

}
