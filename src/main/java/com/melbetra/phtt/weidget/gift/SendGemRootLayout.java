/*
 * Runs a banner of up to three SendGemItemLayout rows, fed by a queue of pending gem entries.
 * loadGift adds the count to a row already showing the same receiver-and-sender key; otherwise it
 * queues the entry through addAnim. showGift takes the entry with the highest sortNum and puts it
 * in the first free row, in the order first, mid, then last unless limited to two, and slides that
 * row in. When a row's countdown ends, giftAnimEnd starts an out animation and cancels the Lottie
 * on the row mapped to that index. onLayout must run before loadGift or showGift, because it looks
 * up the rows and wires their listeners.
 */
package com.melbetra.phtt.weidget.gift;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melbetra.phtt.entry.GemReceiveEntity;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

public class SendGemRootLayout extends RelativeLayout implements JoinAnimListener {
    public final String TAG = SendGemRootLayout.class.getSimpleName();
    /**
     * The comparator reverses Long order, so firstEntry holds the largest sortNum; a new entry
     * with an equal sortNum replaces the stored one.
     */
    private final TreeMap<Long, GemReceiveEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));
    private Animation.AnimationListener firstGiftItemListener, midGiftItemListener, lastGiftItemListener;
    private Animation firstGiftItemInAnim, firstGiftItemOutAnim, midGiftItemInAnim, midGiftItemOutAnim, lastGiftItemInAnim, lastGiftItemOutAnim;
    private SendGemItemLayout firstItemLayout, midItemLayout, lastItemLayout;
    private OnGemShowListener onGiftShowListener;
    private boolean isLimit2 = false;

    public SendGemRootLayout(Context context) {
        super(context);
        init(context);
    }

    public SendGemRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendGemRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each row has its own in and out Animation objects, so rows can animate at the same time;
        // fillAfter holds each at its final frame.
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
        LayoutTransition transition = new LayoutTransition();
        // Only DISAPPEARING is turned off; rows appearing and layout changes still animate.
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(transition);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows are looked up again only when the layout changed and children exist, while the
        // listener objects are created once and reused.
        if (!changed || getChildCount() == 0) return;
        firstItemLayout = findViewById(R.id.fill_layout);
        firstItemLayout.setAnimListener(this);
        midItemLayout = findViewById(R.id.member_tv);
        midItemLayout.setAnimListener(this);
        lastItemLayout = findViewById(R.id.jz_tiny_id);
        lastItemLayout.setAnimListener(this);
        if (firstGiftItemListener == null)
            firstGiftItemListener = new GemAnimationListener(firstItemLayout, this);
        if (midGiftItemListener == null)
            midGiftItemListener = new GemAnimationListener(midItemLayout, this);
        if (lastGiftItemListener == null)
            lastGiftItemListener = new GemAnimationListener(lastItemLayout, this);
        firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
        midGiftItemOutAnim.setAnimationListener(midGiftItemListener);
        lastGiftItemOutAnim.setAnimationListener(lastGiftItemListener);

    }


    public void addAnim(GemReceiveEntity bean) {
        // Only an entry added to an empty queue triggers showGift here; later entries wait for the
        // next showGift call.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(bean.sortNum, bean);
            showGift();
            return;
        }
        for (Long aLong : giftBeanTreeMap.keySet()) {
            GemReceiveEntity entity2 = giftBeanTreeMap.get(aLong);
            // An entry with the same receiver-and-sender key replaces the queued one under its new
            // sortNum, so each pair has at most one pending entry. The method returns right after
            // changing the map, so iteration never continues over a modified map.
            if ((bean.receive_guid + bean.send_username).equals(entity2.receive_guid + entity2.send_username)) {
                giftBeanTreeMap.remove(entity2.sortNum);
                giftBeanTreeMap.put(bean.sortNum, bean);
                return;
            }
        }
        giftBeanTreeMap.put(bean.sortNum, bean);
    }

    public GemReceiveEntity getGiftShowEntity() {
        GemReceiveEntity entity = null;
        if (giftBeanTreeMap.size() != 0) {
            // This takes the highest key and removes it; for example, keys 5, 9 and 7 return the 9
            // entry and leave 7 and 5.
            entity = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        // The listener is called only when an entry was actually taken from the queue.
        if (entity != null && onGiftShowListener != null) {
            onGiftShowListener.onGiftShow(entity);
        }
        return entity;
    }

    @Override
    public void giftAnimEnd(int index) {
        // Indices map in reverse order: 0 to the last row, 1 to mid and 2 to first; any other
        // value does nothing.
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

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    public void hideAll() {
        if (firstItemLayout != null) {
            // setTag sets the View tag, which is separate from the getMyTag key that loadGift
            // compares.
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            // All rows become free for showGift, but the queue is left as it is.
            firstItemLayout.state = SendGemItemLayout.JOIN_ITEM_DEFAULT;
        }
        if (midItemLayout != null) {
            midItemLayout.setTag("");
            midItemLayout.cancelLottie();
            midItemLayout.setVisibility(GONE);
            midItemLayout.state = SendGemItemLayout.JOIN_ITEM_DEFAULT;
        }
        if (lastItemLayout != null) {
            lastItemLayout.setTag("");
            lastItemLayout.cancelLottie();
            lastItemLayout.setVisibility(GONE);
            lastItemLayout.state = SendGemItemLayout.JOIN_ITEM_DEFAULT;
        }

    }

    public void loadGift(GemReceiveEntity bean) {
        String k = bean.receive_guid+bean.send_username;
        // Rows are checked in the order first, mid, last, and only rows in the shown state can
        // match, so a row whose countdown has ended is treated as a new entry.
        if (firstItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && firstItemLayout.getMyTag().equals(k)) {
            firstItemLayout.addCount(bean.repeat);
            return;
        }
        if (midItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && midItemLayout.getMyTag().equals(k)) {
            midItemLayout.addCount(bean.repeat);
            return;
        }
        if (lastItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && lastItemLayout.getMyTag().equals(k)) {
            lastItemLayout.addCount(bean.repeat);
            return;
        }
        // If no shown row matches, the entry is only queued; a later showGift call displays it,
        // unless the queue was empty.
        addAnim(bean);
    }

    public void setShowGiftListener(OnGemShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

    public void showGift() {
        // Nothing happens when the queue is empty.
        if(isEmpty()) return;
        if (firstItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(VISIBLE);
            // The View animation slides the whole row in, while the row's own startAnimation()
            // moves its inner view and marks the row shown.
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
            return;
        }
        if (midItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            midItemLayout.setData(getGiftShowEntity());
            midItemLayout.setVisibility(VISIBLE);
            midItemLayout.startAnimation(midGiftItemInAnim);
            midItemLayout.startAnimation();
            return;
        }
        // With isLimit2 set, at most two rows show at once; if no row is free, the entry stays
        // queued.
        if (!isLimit2 && lastItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            lastItemLayout.setData(getGiftShowEntity());
            lastItemLayout.setVisibility(VISIBLE);
            lastItemLayout.startAnimation(lastGiftItemInAnim);
            lastItemLayout.startAnimation();
        }


    }

    /**
     * The flag is read on the next showGift call; rows already showing are not affected.
     */
    public void setLimit2(boolean limit2) {
        isLimit2 = limit2;
    }
}
