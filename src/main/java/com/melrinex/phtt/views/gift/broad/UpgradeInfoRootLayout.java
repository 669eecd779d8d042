/*
 * Queues broadcast entries and shows them one at a time in a single item view. addAnim keeps
 * entries in a TreeMap ordered by descending sortNum and merges repeats of the same guid and
 * content. getGiftShowEntity pops the entry with the highest sortNum and reports it to the show
 * listener. showGift fills the item only when it is in its default state, and loadGift either adds
 * to the count of the matching item on screen or queues the entry. When the item's timer ends,
 * giftAnimEnd plays the out animation and stops the item's Lottie.
 */
package com.melrinex.phtt.views.gift.broad;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.views.gift.gem.OnGemShowListener;
import com.melrinex.phtt.views.gift.golab.GolabAnimListener;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

/**
 * 礼物显示布局
 */
public class UpgradeInfoRootLayout extends RelativeLayout implements GolabAnimListener {

    public final String TAG = UpgradeInfoRootLayout.class.getSimpleName();

    /**
     * Assigned only in onLayout, so loadGift, showGift and giftAnimEnd depend on a layout pass
     * with children having run first.
     */
    private UpgradeItemLayout firstItemLayout;
    private UpgradeItemLayout midItemLayout;
    private UpgradeItemLayout lastItemLayout;

    private Animation firstGiftItemInAnim, firstGiftItemOutAnim;
    private Animation midGiftItemInAnim, midGiftItemOutAnim;
    private Animation lastGiftItemInAnim, lastGiftItemOutAnim;
    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;


    private OnGemShowListener onGiftShowListener;


    /**
     * The comparator reverses Long order, so firstEntry and firstKey give the largest sortNum:
     * with keys 5 and 9 queued, 9 is shown first. Entries with equal sortNum overwrite each other.
     */
    private final TreeMap<Long, BroadReceiveEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));

    public UpgradeInfoRootLayout(Context context) {
        super(context);
        this.init(context);
    }

    public UpgradeInfoRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public UpgradeInfoRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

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

        // With CHANGING disabled, only the appear and disappear transitions and the shifts they
        // cause are animated; other layout changes are not.
        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);
    }

    public void addAnim(BroadReceiveEntity animEntity) {
        // The first entry into an empty queue is shown at once. Later entries only wait, because
        // showGift is not called on the other branch.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(animEntity.sortNum, animEntity);
            showGift();
        } else {
            boolean isFind = false;
            for (Long sortNum : giftBeanTreeMap.keySet()) {
                BroadReceiveEntity bean = giftBeanTreeMap.get(sortNum);
                // Duplicates are matched by guid plus content. The new entry takes the old entry's
                // repeat count plus one and replaces it under its own sortNum: an old repeat of 2
                // gives the new entry 3.
                String key = animEntity.guid + animEntity.content;
                String queuedKey = bean.guid + bean.content;
                if (key.equals(queuedKey)) {
                    isFind = true;
                    animEntity.repeat = bean.repeat + 1;
                    giftBeanTreeMap.remove(bean.sortNum);
                    giftBeanTreeMap.put(animEntity.sortNum, animEntity);
                    break;
                }
            }
            if (!isFind) {
                giftBeanTreeMap.put(animEntity.sortNum, animEntity);
            }
        }
    }


    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    public BroadReceiveEntity getGiftShowEntity() {
        BroadReceiveEntity entry = null;
        if (giftBeanTreeMap.size() != 0) {
            // Pops the head, which is the largest sortNum. The listener is notified only when
            // something was popped, and null is returned on an empty queue.
            entry = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (entry != null && onGiftShowListener != null) {
            onGiftShowListener.onGiftShow(entry);
        }
        return entry;
    }


    @Override
    public void giftAnimEnd(int index) {
        // Only an item with index 2 triggers the out animation; the item reads its index from an
        // XML attribute.
        if (index == 2) {
            firstItemLayout.startAnimation(firstGiftItemOutAnim);
            firstItemLayout.cancelLottie();
        }
    }


    /**
     * Clears the tag and returns the item to its default state so the next showGift can fill it.
     * The queue itself is left untouched.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            firstItemLayout.setState(UpgradeItemLayout.JOIN_ITEM_DEFAULT);
        }
    }

    public void loadGift(BroadReceiveEntity animEntity) {
        // Matching here uses guid plus username, the same form UpgradeItemLayout.setData stores as
        // its tag.
        String incomingKey = animEntity.guid + animEntity.username;
        String showingKey = firstItemLayout.getMyTag();
        // If a different entry is showing, addAnim queues this one. Even with an empty queue,
        // showGift then runs but does nothing because the item is not in its default state, so the
        // entry stays queued.
        if (firstItemLayout.getState() == UpgradeItemLayout.JOIN_ITEM_SHOW && showingKey.equals(incomingKey)) {
            firstItemLayout.addCount(animEntity.repeat);
        } else {
            addAnim(animEntity);
        }

    }

    private boolean limitToTwoSlots = false;

    public void setLimitToTwoSlots(boolean limitToTwoSlots){
        this.limitToTwoSlots = limitToTwoSlots;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && getChildCount() != 0) {
            firstItemLayout = findViewById(R.id.upgradeInfoLay);
            firstItemLayout.setAnimListener(this);
            // Built once and reused when the item is looked up again on a later layout.
            if (this.firstGiftItemListener == null) {
                firstGiftItemListener = new UpgradeAnimationListener(firstItemLayout, this);
            }
            firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
        }
    }

    public void showGift() {
        if (isEmpty()) {
            return;
        }
        // A showing item is never replaced; the head of the queue stays queued until the item
        // returns to its default state.
        if (firstItemLayout.getState() == UpgradeItemLayout.JOIN_ITEM_DEFAULT) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        }
    }


    public void setShowGiftListener(OnGemShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

}
