/*
 * Queues incoming gift entities and plays them one at a time in a single item view found in the
 * layout. loadGift either adds the count to the item already showing the same gift, or passes the
 * entity to addAnim. addAnim stores it in a TreeMap ordered by descending sortNum and merges it
 * with a matching queued entry. showGift takes the highest sortNum entry and animates the item in,
 * but only while the item's state is 0. giftAnimEnd with index 2 starts the out animation, whose
 * listener is attached in onLayout, so onLayout must have found the item before loadGift or
 * showGift runs.
 */
package com.melbetra.phtt.weidget.gift;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melbetra.phtt.entry.GemReceiveEntity;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

/**
 * 礼物最外层布局
 */
public class GolabInfoRootLayout extends RelativeLayout implements GolabAnimListener {

    public final String TAG = GolabInfoRootLayout.class.getSimpleName();
    private GolabInfoItemLayout firstItemLayout, midItemLayout, lastItemLayout;
    private Animation firstGiftItemInAnim, firstGiftItemOutAnim, midGiftItemInAnim, midGiftItemOutAnim, lastGiftItemInAnim, lastGiftItemOutAnim;
    private Animation.AnimationListener firstGiftItemListener, midGiftItemListener, lastGiftItemListener;
    /**
     * Reversed comparator puts the largest sortNum first, so with keys 5 and 9 the entry under 9
     * is shown first; a put with a sortNum already present replaces that entry.
     */
    private final TreeMap<Long, GemReceiveEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));
    private boolean isLimit2 = false;
    private OnGemShowListener onGiftShowListener;

    public GolabInfoRootLayout(Context context) {
        super(context);
        init(context);
    }

    public GolabInfoRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GolabInfoRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each animation fills after, so the item keeps its end state once the animation finishes.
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

        // Only the disappearing transition is turned off; the other LayoutTransition types keep
        // their default animations.
        LayoutTransition transition = new LayoutTransition();
        //在Layout消失时禁用动画
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(transition);
    }

    /**
     * 按队列添加到礼物
     *
     * @param giftEntity
     */
    public void addAnim(GemReceiveEntity giftEntity) {
        // An empty queue means nothing is waiting, so the entry is stored and shown at once if the
        // item is idle; otherwise it waits for a later showGift call.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
            showGift();
            return;
        }
        for (Long key : giftBeanTreeMap.keySet()) {
            GemReceiveEntity entity = giftBeanTreeMap.get(key);
            String oldKey, newKey;
            // The match key follows the queued entry's type and is built the same way for both
            // entities: type 1 uses receiver, gift and sender, and type 2 uses receiver, sender
            // name and sender. Any other type gets two unequal constants, so it never merges.
            if (entity.type == 1) {
                oldKey = giftEntity.receive_guid + giftEntity.gift_guid + giftEntity.send_guid;
                newKey = entity.receive_guid + entity.gift_guid + entity.send_guid;
            } else if (entity.type == 2) {
                oldKey = giftEntity.receive_guid + giftEntity.send_username + giftEntity.send_guid;
                newKey = entity.receive_guid + entity.send_username + entity.send_guid;
            } else {
                oldKey = "1";
                newKey = "2";
            }
            if (oldKey.equals(newKey)) {
                // A repeat of a queued gift takes over that entry: its repeat becomes the old
                // count plus its own count and it is requeued under its own sortNum. The loop returns at
                // once, so the key set is not iterated again after the change.
                giftEntity.repeat = entity.repeat + giftEntity.repeat;
                giftBeanTreeMap.remove(entity.sortNum);
                giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
                return;
            }
        }
        // With no match the entity is queued under its own sortNum and showGift is not called, so
        // it waits until showGift runs again.
        giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
    }

    /**
     * Removes and returns the highest sortNum entry, or null when the queue is empty, and reports
     * a non-null one to the show listener before returning it.
     */
    public GemReceiveEntity getGiftShowEntity() {
        GemReceiveEntity giftBean = null;
        if (giftBeanTreeMap.size() != 0) {
            giftBean = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (giftBean != null && onGiftShowListener != null)
            onGiftShowListener.onGiftShow(giftBean);
        return giftBean;
    }

    @Override
    public void giftAnimEnd(int index) {
        // Only index 2 is handled: the item starts its out animation and cancels its Lottie
        // playback; any other index does nothing.
        switch (index) {
            case 2:
                firstItemLayout.startAnimation(firstGiftItemOutAnim);
                firstItemLayout.cancelLottie();
                break;
        }
    }

    /**
     * Hides the item and resets its state to 0 so the next showGift can use it; queued entries are
     * left in place.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(View.GONE);
            firstItemLayout.state = 0;
        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    /**
     * The tag uses the same key rules as addAnim and stays empty for types other than 1 and 2. If
     * the item is showing (state 1) with that same tag, the count goes to the visible item instead
     * of the queue; for example, a new entity with the showing tag and repeat 2 becomes
     * addCount(2).
     */
    public void loadGift(GemReceiveEntity giftEntity) {
        String tag = "";
        if (giftEntity.type == 1) {
            tag = giftEntity.receive_guid + giftEntity.gift_guid + giftEntity.send_guid;
        } else if (giftEntity.type == 2) {
            tag = giftEntity.receive_guid + giftEntity.send_username + giftEntity.send_guid;
        }
        if (firstItemLayout.getState() == 1
                && firstItemLayout.getMyTag().equals(tag)) {
            firstItemLayout.addCount(giftEntity.repeat);
            return;
        }
        addAnim(giftEntity);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only on a changed layout that has children. The out-animation listener is created
        // once and keeps the item found the first time, while each change looks the item up again
        // and re-attaches it.
        if (changed && getChildCount() != 0) {
            firstItemLayout = findViewById(R.id.flayout_sing);
            firstItemLayout.setAnimListener(this);

            if (firstGiftItemListener == null)
                firstGiftItemListener = new GolabAnimationListener(firstItemLayout, this);
            firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
        }
    }

    public void setLimit2(boolean limit2) {
        isLimit2 = limit2;
    }

    public void setShowGiftListener(OnGemShowListener listener) {
        this.onGiftShowListener = listener;
    }

    /**
     * Does nothing when the queue is empty or the item is busy (state not 0). Otherwise it takes
     * the top entry, makes the item visible, runs the in animation on the whole item and then
     * calls the item's own no-argument startAnimation.
     */
    public void showGift() {
        if (isEmpty()) {
            return;
        }
        if (firstItemLayout.getState() == 0) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(View.VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        }
    }
}
