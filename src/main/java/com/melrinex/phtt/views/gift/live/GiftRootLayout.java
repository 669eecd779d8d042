/*
 * Queues incoming gift events and shows them in three stacked GiftItemLayout slots (first, mid,
 * last), or posts interactive gifts as a GiftAnimEvent instead. loadGift is the entry point: if a
 * busy slot already shows the same gift it bumps that slot's count, otherwise addGift queues it.
 * The queue is a TreeMap ordered by descending sortNum, shared by addGift, getGiftShowEntity and
 * showGift, and entries leave it only through getGiftShowEntity. When a slot reports the end of
 * its display through giftAnimEnd, that slot's out animation starts, and its listener is the one
 * attached in onLayout. onLayout must run with children before loadGift, showGift or giftAnimEnd,
 * since only it binds the slot fields.
 */
package com.melrinex.phtt.views.gift.live;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Set;
import java.util.TreeMap;

import app.model.GiftDetailHolder;
import app.model.GiftAnimEvent;

/**
 * Description: 礼物view的容器
 */
public class GiftRootLayout extends RelativeLayout implements GiftAnimListener {
    public final String TAG = GiftRootLayout.class.getSimpleName();
    private Animation firstGiftItemInAnim;
    private Animation firstGiftItemOutAnim;
    private Animation midGiftItemInAnim;
    private Animation midGiftItemOutAnim;
    private Animation lastGiftItemInAnim;
    private Animation lastGiftItemOutAnim;
    private GiftItemLayout firstItemLayout;
    private GiftItemLayout lastItemLayout;
    private GiftItemLayout midItemLayout;
    private OnGiftShowListener onGiftShowListener;
    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;

    /**
     * The reversed comparator makes firstEntry the largest sortNum, so with keys 5 and 9 queued, 9
     * is shown first; putting a gift whose sortNum equals a queued key replaces that entry.
     */
    private final TreeMap<Long, GiftDetailEntity> giftBeanTreeMap = new TreeMap<Long, GiftDetailEntity>((a, b) -> b.compareTo(a));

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

    private void init(Context context) {

        // Each slot gets its own in and out Animation objects because onLayout attaches a
        // different listener to each slot's out animation; fill-after keeps the final transform
        // once an animation ends.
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

        // With DISAPPEARING disabled, a slot set to GONE gets no default disappear transition on
        // top of its own out animation.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(layoutTransition);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Slot lookup needs the inflated children; an unchanged relayout keeps the fields already
        // bound.
        if (!changed || getChildCount() == 0) {
            return;
        }
        firstItemLayout = (GiftItemLayout) findViewById(R.id.firstItemLayout);
        firstItemLayout.setAnimListener(this);
        midItemLayout = (GiftItemLayout) findViewById(R.id.midItemLayout);
        midItemLayout.setAnimListener(this);
        lastItemLayout = (GiftItemLayout) findViewById(R.id.lastItemLayout);
        lastItemLayout.setAnimListener(this);
        // The null checks create each listener once, so later layout passes reuse the same objects
        // instead of replacing them.
        if (firstGiftItemListener == null) {
            firstGiftItemListener = new GiftAnimationListener(firstItemLayout, this);
        }
        if (midGiftItemListener == null) {
            midGiftItemListener = new GiftAnimationListener(midItemLayout, this);
        }
        if (lastGiftItemListener == null) {
            lastGiftItemListener = new GiftAnimationListener(lastItemLayout, this);
        }

        firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
        midGiftItemOutAnim.setAnimationListener(midGiftItemListener);
        lastGiftItemOutAnim.setAnimationListener(lastGiftItemListener);
    }

    /**
     * Only an insert into an empty queue triggers showGift at once; gifts added to a non-empty
     * queue wait for a later showGift call.
     */
    public void addGift(GiftDetailEntity giftbean) {

        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(giftbean.sortNum, giftbean);
            showGift();
        } else {
            Set<Long> keySet = giftBeanTreeMap.keySet();
            for (Long key : keySet) {
                GiftDetailEntity queuedBean = giftBeanTreeMap.get(key);
                // A queued entry with the same user_id plus name is merged: the new bean takes its
                // place, so at most one entry per such pair is waiting.
                if ((giftbean.user_id + giftbean.name).equals((queuedBean.user_id + queuedBean.name))) {
                    // The merged count overrides the new bean's own repeat, e.g. a queued repeat
                    // of 2 becomes 3 on the new bean.
                    giftbean.repeat = queuedBean.repeat + 1;
                    // Removing inside the loop is followed at once by return, so iteration never
                    // resumes over the changed key set.
                    giftBeanTreeMap.remove(queuedBean.sortNum);
                    giftBeanTreeMap.put(giftbean.sortNum, giftbean);
                    return;
                }
            }
            giftBeanTreeMap.put(giftbean.sortNum, giftbean);
        }
    }

    //获取某个礼物
    public GiftDetailEntity getGiftShowEntity() {
        // Pops the highest-sortNum entry and hands it to the show listener; on an empty queue it
        // returns null and notifies nobody.
        GiftDetailEntity giftbean = null;
        if (giftBeanTreeMap.size() != 0) {
            giftbean = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (giftbean != null && onGiftShowListener != null) {
            onGiftShowListener.onGiftShow(giftbean);
        }
        return giftbean;
    }

    //礼物布局动画结束回调
    @Override
    public void giftAnimEnd(int position) {
        // Positions map to slots in reverse: 0 is the last slot, 1 the mid slot and 2 the first
        // slot; other values are ignored.
        switch (position) {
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
            default:
                break;
        }
    }

    //清屏全部隐藏
    public void hideAll(){
        // Each slot goes GONE with state 0, which showGift treats as free; the queue itself is
        // left untouched.
        if (firstItemLayout != null){
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            firstItemLayout.state = 0;
        }
        if (midItemLayout != null){
            midItemLayout.setTag("");
            midItemLayout.cancelLottie();
            midItemLayout.setVisibility(GONE);
            midItemLayout.state = 0;
        }
        if (lastItemLayout != null){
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
     * When true, showGift never fills the last slot and treats the first two as the full set of
     * slots.
     */
    private boolean limitToTwoSlots = false;


    public void loadGift(GiftDetailEntity giftDetailEntity) {
        // Receiver guids are joined with no separator, e.g. receivers "a" and "b" add the suffix
        // "ab" to the key.
        StringBuffer s = new StringBuffer("");
        // A bag send (op 10018) has no receivers list.
        if (giftDetailEntity.receivers != null) {
            for (UserEntity userEntity : giftDetailEntity.receivers) {
                s.append(userEntity.guid);
            }
        }
        // The leading empty string makes the whole expression string concatenation from its first
        // field on.
        String address = "" + giftDetailEntity.guid + giftDetailEntity.name
                + giftDetailEntity.username + giftDetailEntity.gift_id + giftDetailEntity.category + s.toString();
        // Only a slot in state 1 whose tag equals the key takes the repeat as added count; the
        // gift is then never queued.
        if (firstItemLayout.getState() == 1 && firstItemLayout.getMyTag().equals(address)) {
            firstItemLayout.addCount(giftDetailEntity.repeat);
            // Category "1" also posts a GiftDetailHolder carrying the slot number, 1 for first, 2
            // for mid and 3 for last.
            if (!TextUtils.isEmpty(giftDetailEntity.category) && giftDetailEntity.category.equals("1")){
                EventBus.getDefault().post(new GiftDetailHolder(1, giftDetailEntity));
            }
        } else if (midItemLayout.getState() == 1 && midItemLayout.getMyTag().equals(address)) {
            midItemLayout.addCount(giftDetailEntity.repeat);
            if (!TextUtils.isEmpty(giftDetailEntity.category) && giftDetailEntity.category.equals("1")){
                EventBus.getDefault().post(new GiftDetailHolder(2, giftDetailEntity));

            }
        } else if (lastItemLayout.getState() == 1 && lastItemLayout.getMyTag().equals(address)) {
            lastItemLayout.addCount(giftDetailEntity.repeat);
            if (!TextUtils.isEmpty(giftDetailEntity.category) && giftDetailEntity.category.equals("1")){
                EventBus.getDefault().post(new GiftDetailHolder(3, giftDetailEntity));

            }
        } else {
            // No showing slot matches, so the gift goes through addGift's queue merge, which keys
            // on user_id and name rather than this longer key.
            addGift(giftDetailEntity);
        }
    }

    public void setLimitToTwoSlots(boolean limitToTwoSlots) {
        this.limitToTwoSlots = limitToTwoSlots;
    }

    public void setShowGiftListener(OnGiftShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

    public void showGift() {
        if (isEmpty()) {
            return;
        }
        // Peeks without removing, so a gift that cannot be placed stays at the head of the queue.
        GiftDetailEntity next = giftBeanTreeMap.firstEntry().getValue();
        // A non-interactive head waits while every usable slot is non-zero; an interactive head is
        // dispatched even when all slots are busy.
        if (!"interactive".equals(next.gift_scene) && firstItemLayout.getState() != 0
                && midItemLayout.getState() != 0 && (limitToTwoSlots || lastItemLayout.getState() != 0)) {
            return;
        }
        // The head is removed here, so each call shows at most one gift.
        GiftDetailEntity giftbean = getGiftShowEntity();
        // Interactive gifts skip the three slots and go out as a GiftAnimEvent. A bag send (op 10018) has no scene.
        if ("interactive".equals(giftbean.gift_scene)){
            EventBus.getDefault().post(new GiftAnimEvent(giftbean));
        }else{
            // Slots fill in order first, middle, last. If all are busy the gift stays queued
            // until a slot frees up.
            if (firstItemLayout.getState() == 0) {
                firstItemLayout.setData(giftbean);
                firstItemLayout.setVisibility(VISIBLE);
                firstItemLayout.startAnimation(firstGiftItemInAnim);
                firstItemLayout.startAnimation();
                if (!TextUtils.isEmpty(giftbean.category) && giftbean.category.equals("1")){
                    EventBus.getDefault().post(new GiftDetailHolder(1, giftbean));
                }
            } else if (midItemLayout.getState() == 0) {
                midItemLayout.setData(giftbean);
                midItemLayout.setVisibility(VISIBLE);
                midItemLayout.startAnimation(midGiftItemInAnim);
                midItemLayout.startAnimation();
                if (!TextUtils.isEmpty(giftbean.category) && giftbean.category.equals("1")){
                    EventBus.getDefault().post(new GiftDetailHolder(2, giftbean));
                }
            } else if (!limitToTwoSlots && lastItemLayout.getState() == 0) {
                lastItemLayout.setData(giftbean);
                lastItemLayout.setVisibility(VISIBLE);
                lastItemLayout.startAnimation(lastGiftItemInAnim);
                lastItemLayout.startAnimation();
                if (!TextUtils.isEmpty(giftbean.category) && giftbean.category.equals("1")){
                    EventBus.getDefault().post(new GiftDetailHolder(3, giftbean));
                }
            }
        }

    }
}
