/*
 * Queues incoming gift entries and shows them in up to three stacked item rows. addGift stores
 * entries in a TreeMap ordered by descending sortNum, folding an entry into a queued one with the
 * same user_id and name, and starts display only when the queue was empty. showGift then pops the
 * highest sortNum into the first idle row. When a row reports through giftAnimEnd, its out
 * animation runs, and the listeners attached in onLayout receive the end of that animation. The
 * row fields are set only in onLayout, so showGift and loadGift need a finished layout pass with
 * children first.
 */
package com.melbetra.phtt.weidget.gift;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melbetra.phtt.entry.GiftDetailEntity;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

public class GiftRootLayout extends RelativeLayout implements GiftAnimListener {
    public final String TAG = GiftRootLayout.class.getSimpleName();
    /**
     * The reversed comparator keeps keys descending, so firstEntry and firstKey give the largest
     * sortNum; a gift whose sortNum is already a key replaces the queued one.
     */
    private final TreeMap<Long, GiftDetailEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));
    private Animation firstGiftItemInAnim;
    private Animation firstGiftItemOutAnim;
    private Animation midGiftItemInAnim;
    private Animation midGiftItemOutAnim;
    private Animation lastGiftItemInAnim;
    private Animation lastGiftItemOutAnim;
    private GiftItemLayout firstItemLayout;
    private GiftItemLayout midItemLayout;
    private GiftItemLayout lastItemLayout;
    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;
    private OnGiftShowListener onGiftShowListener;
    private boolean isLimit2 = false;

    public GiftRootLayout(Context context) {
        super(context);
        init(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each row gets its own in and out Animation objects, since the out animations get a different
     * listener per row in onLayout; fillAfter keeps the final transform once each one ends.
     */
    private void init(Context context) {
        firstGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        firstGiftItemInAnim.setFillAfter(true);
        firstGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        firstGiftItemOutAnim.setFillAfter(true);

        midGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        midGiftItemInAnim.setFillAfter(true);
        midGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        midGiftItemOutAnim.setFillAfter(true);

        lastGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.gift_in);
        lastGiftItemInAnim.setFillAfter(true);
        lastGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        lastGiftItemOutAnim.setFillAfter(true);

        // With DISAPPEARING disabled, rows set to GONE vanish without a layout-transition fade,
        // leaving the out animation as the exit effect; the other transition types still animate
        // the remaining rows.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(layoutTransition);
    }

    public void addGift(GiftDetailEntity giftDetailEntity) {
        // On an empty queue the entry is stored and showGift is tried at once; otherwise it only
        // waits in the queue for a later showGift call.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(giftDetailEntity.sortNum, giftDetailEntity);
            showGift();
            return;
        }

        //规定每个人的礼物连送数
        boolean isRepeat = false;
        // Linear scan for a queued entry with the same user_id plus name text. Example: a queued
        // user 7 "rose" with repeat 1 at sortNum 100 and a new one at 105 leave a single entry at
        // key 105 with repeat 2. The break right after remove and put ends the loop before the
        // iterator advances over the changed map.
        for (Long key : giftBeanTreeMap.keySet()) {
            GiftDetailEntity giftDetailEntityRest = giftBeanTreeMap.get(key);
            String keyOld = giftDetailEntity.user_id + giftDetailEntity.name;
            String keyNew = giftDetailEntityRest.user_id + giftDetailEntityRest.name;
            if (keyOld.equals(keyNew)) {
                isRepeat = true;
                giftDetailEntity.repeat = giftDetailEntityRest.repeat + 1;
                giftBeanTreeMap.remove(giftDetailEntityRest.sortNum);
                giftBeanTreeMap.put(giftDetailEntity.sortNum, giftDetailEntity);
                break;
            }
        }

        if (!isRepeat) {
            giftBeanTreeMap.put(giftDetailEntity.sortNum, giftDetailEntity);
        }
    }

    /**
     * Pops the head, which is the largest sortNum, and reports it to the show listener; on an
     * empty queue it returns null without notifying.
     */
    public GiftDetailEntity getGiftShowEntity() {
        GiftDetailEntity giftDetailEntity = null;
        if (giftBeanTreeMap.size() != 0) {
            giftDetailEntity = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }

        if (giftDetailEntity != null && onGiftShowListener != null) {
            onGiftShowListener.onGiftShow(giftDetailEntity);
        }

        return giftDetailEntity;
    }

    @Override
    public void giftAnimEnd(int index) {
        // Index numbering runs opposite to the row order: 0 animates the last row out and 2 the
        // first.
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
     * Resets every row to idle, with an empty tag and state 0, so showGift can reuse it; queued
     * entries stay in the map.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            firstItemLayout.state = 0;
        }
        if (midItemLayout != null) {
            midItemLayout.setTag("");
            midItemLayout.cancelLottie();
            midItemLayout.setVisibility(GONE);
            midItemLayout.state = 0;
        }
        if (lastItemLayout != null) {
            lastItemLayout.setTag("");
            lastItemLayout.cancelLottie();
            lastItemLayout.setVisibility(GONE);
            lastItemLayout.state = 0;
        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    /**
     * A gift whose user_id plus name matches a row in state 1 bumps that row's count by
     * entity.repeat instead of being queued. Rows are checked first, mid, then last, and only the
     * first match is bumped; with no match it goes through addGift.
     */
    public void loadGift(GiftDetailEntity entity) {
        String key = entity.user_id + entity.name;
        if (firstItemLayout.getState() == 1 && firstItemLayout.getMyTag().equals(key)) {
            firstItemLayout.addCount(entity.repeat);
            return;
        } else if (midItemLayout.getState() == 1 && midItemLayout.getMyTag().equals(key)) {
            midItemLayout.addCount(entity.repeat);
            return;
        } else if (lastItemLayout.getState() == 1 && lastItemLayout.getMyTag().equals(key)) {
            lastItemLayout.addCount(entity.repeat);
            return;
        }
        addGift(entity);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds change and children exist; the three rows are found by id and
        // each gets this layout as its anim listener.
        if (changed && getChildCount() != 0) {
            firstItemLayout = findViewById(R.id.fill_img);
            firstItemLayout.setAnimListener(this);
            midItemLayout = findViewById(R.id.member_lay);
            midItemLayout.setAnimListener(this);
            lastItemLayout = findViewById(R.id.jz_fullscreen_id);
            lastItemLayout.setAnimListener(this);

            // Listeners are created on the first such pass only, then attached to the out
            // animations so that the end of each row's exit reaches its listener.
            if (firstGiftItemListener == null)
                firstGiftItemListener = new GiftAnimationListener(firstItemLayout, this);
            if (midGiftItemListener == null)
                midGiftItemListener = new GiftAnimationListener(midItemLayout, this);
            if (lastGiftItemListener == null)
                lastGiftItemListener = new GiftAnimationListener(lastItemLayout, this);
            firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
            midGiftItemOutAnim.setAnimationListener(midGiftItemListener);
            lastGiftItemOutAnim.setAnimationListener(lastGiftItemListener);

        }
    }


    /**
     * When true, showGift fills only the first and middle rows.
     */
    public void setLimit2(boolean limit2) {
        isLimit2 = limit2;
    }

    public void setShowGiftListener(OnGiftShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

    /**
     * Fills at most one idle row per call, trying first, mid, then last; with all rows busy the
     * entry stays queued. The View startAnimation plays the slide-in, and the no-argument call is
     * the row's own.
     */
    public void showGift() {
        if (isEmpty()) return;
        if (firstItemLayout.getState() == 0) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        } else if (midItemLayout.getState() == 0) {
            midItemLayout.setData(getGiftShowEntity());
            midItemLayout.setVisibility(VISIBLE);
            midItemLayout.startAnimation(midGiftItemInAnim);
            midItemLayout.startAnimation();
        } else if (!isLimit2 && lastItemLayout.getState() == 0) {
            lastItemLayout.setData(getGiftShowEntity());
            lastItemLayout.setVisibility(VISIBLE);
            lastItemLayout.startAnimation(lastGiftItemInAnim);
            lastItemLayout.startAnimation();
        }
    }
}
