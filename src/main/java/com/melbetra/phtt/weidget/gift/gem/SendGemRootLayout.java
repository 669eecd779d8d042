/*
 * Queues incoming gem notices and shows them in up to three SendGemItemLayout rows. loadGift adds
 * the count to any showing row with the same receiver-and-sender key; otherwise it queues the gift
 * in a map ordered by descending sortNum. showGift moves the queue head into the first free row.
 * When a row's time runs out, it calls giftAnimEnd, which plays that row's out animation, and the
 * GemAnimationListener on that animation then hides the row and calls showGift to refill it. The
 * row fields are set in onLayout, so loadGift and showGift need a completed layout first.
 */
package com.melbetra.phtt.weidget.gift.gem;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.weidget.gift.join.JoinAnimListener;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

public class SendGemRootLayout extends RelativeLayout implements JoinAnimListener {
    private SendGemItemLayout firstItemLayout, midItemLayout, lastItemLayout;
    private Animation firstGiftItemInAnim, firstGiftItemOutAnim;
    private Animation midGiftItemInAnim, midGiftItemOutAnim;
    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;
    private Animation lastGiftItemInAnim, lastGiftItemOutAnim;
    private OnGemShowListener onGiftShowListener;
    public final String TAG = SendGemRootLayout.class.getSimpleName();

    /**
     * The comparator is reversed, so the largest sortNum comes first: keys 5 and 9 give 9 to the
     * next free row. A new gift with an existing sortNum replaces the queued one.
     */
    private final TreeMap<Long, GemReceiveEntity> giftBeanTreeMap = new TreeMap<Long, GemReceiveEntity>(
            (obj1, obj2) -> obj2.compareTo(obj1));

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

    /**
     * Each row gets its own in and out Animation instances, so the listener set on one row's out
     * animation does not fire for another row. CHANGING transitions are turned off.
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
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(layoutTransition);
    }



    /**
     * Only an empty queue triggers showGift right away; otherwise the gift waits until a row's out
     * animation ends and calls showGift.
     */
    public void addAnim(GemReceiveEntity gift) {
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(gift.sortNum, gift);
            showGift();
            return;
        }
        boolean isSame = false;
        for (Long key : giftBeanTreeMap.keySet()) {
            GemReceiveEntity gift1 = giftBeanTreeMap.get(key);
            // A queued gift with the same key is replaced by the new one, which takes the new
            // sortNum position. The loop breaks at once because the map was changed while
            // iterating.
            if ((gift.receive_guid+gift.send_username).equals(gift1.receive_guid+gift1.send_username)) {
                isSame = true;
                giftBeanTreeMap.remove(gift1.sortNum);
                giftBeanTreeMap.put(gift.sortNum, gift);
                break;
            }
        }
        if (!isSame) {
            giftBeanTreeMap.put(gift.sortNum, gift);
        }
    }

    /**
     * Takes the head, the largest sortNum, off the queue and tells the show listener; returns null
     * when the queue is empty.
     */
    public GemReceiveEntity getGiftShowEntity() {
        GemReceiveEntity entity = null;
        if (giftBeanTreeMap.size() != 0) {
            entity = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (entity != null && onGiftShowListener != null) {
            onGiftShowListener.onGiftShow(entity);
        }
        return entity;
    }

    //一段动画结束传出索引
    @Override
    public void giftAnimEnd(int index) {
        // Index 0 maps to lastItemLayout and index 2 to firstItemLayout, and other indexes do
        // nothing. cancelLottie also drops the row's pending messages.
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
     * Resets every row to hidden and state 0 and cancels its pending messages, while queued gifts
     * stay in the map.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(View.GONE);
            firstItemLayout.setState(SendGemItemLayout.JOIN_ITEM_DEFAULT);

        }
        if (midItemLayout != null) {
            midItemLayout.setTag("");
            midItemLayout.cancelLottie();
            midItemLayout.setVisibility(View.GONE);
            midItemLayout.setState(SendGemItemLayout.JOIN_ITEM_DEFAULT);

        }
        if (lastItemLayout != null) {
            lastItemLayout.setTag("");
            lastItemLayout.cancelLottie();
            lastItemLayout.setVisibility(View.GONE);
            lastItemLayout.setState(SendGemItemLayout.JOIN_ITEM_DEFAULT);
        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    /**
     * Rows are checked in the order first, mid, last, and only a showing row whose key matches
     * takes the extra repeat.
     */
    public void loadGift(GemReceiveEntity gift) {
        String key = gift.receive_guid + gift.send_username;

        if (firstItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && firstItemLayout.getMyTag().equals(key)) {
            // 处于Show状态,&& 处于同礼物
            firstItemLayout.addCount(gift.repeat);
            return;
        }
        if(midItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && midItemLayout.getMyTag().equals(key)){
            midItemLayout.addCount(gift.repeat);
            return;
        }

        if(lastItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_SHOW && lastItemLayout.getMyTag().equals(key)){
            lastItemLayout.addCount(gift.repeat);
            return;
        }
        //没有正在显示的同礼物,加入队列
        addAnim(gift);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //不能在初始化inflate xml时候进行赋值，此时view并没有生成，
        if (!changed) return;
        // With no children there is nothing to look up; once children exist, the three ids are
        // used without a null check.
        if (getChildCount() == 0) return;
        firstItemLayout = findViewById(R.id.firstJoinItemLayout);
        firstItemLayout.setAnimListener(this);
        midItemLayout = findViewById(R.id.midJoinItemLayout);
        midItemLayout.setAnimListener(this);
        lastItemLayout = findViewById(R.id.lastJoinItemLayout);
        lastItemLayout.setAnimListener(this);
        // Listeners are built once and reused across layout passes, and each one hides its own row
        // and then refills from the queue.
        if (firstGiftItemListener == null) {
            firstGiftItemListener = new GemAnimationListener(firstItemLayout, this);
        }
        if (midGiftItemListener == null){
            midGiftItemListener = new GemAnimationListener(midItemLayout, this);
        }
        if (lastGiftItemListener == null){
            lastGiftItemListener = new GemAnimationListener(lastItemLayout, this);
        }
        firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
        midGiftItemOutAnim.setAnimationListener(midGiftItemListener);
        lastGiftItemOutAnim.setAnimationListener(lastGiftItemListener);
    }

    // 为true时只使用前两个条目显示
    public void setLimit2(boolean limit2) {
        isLimit2 = limit2;
    }

    public void setShowGiftListener(OnGemShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

    /**
     * Fills at most one row per call, the first in state 0 in the order first, mid, last. It
     * returns at once when the queue is empty and skips the last row when isLimit2 is set.
     */
    public void showGift() {
        if (isEmpty()) return;

        //显示礼物
        if (firstItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(View.VISIBLE);
            // View.startAnimation plays the row's slide-in, then the row's own startAnimation()
            // begins its inner sequence and marks it as showing, so later calls skip it.
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            //启动动画
            firstItemLayout.startAnimation();
            return;
        }
        if (midItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            midItemLayout.setData(getGiftShowEntity());
            midItemLayout.setVisibility(View.VISIBLE);
            midItemLayout.startAnimation(midGiftItemInAnim);
            //启动动画
            midItemLayout.startAnimation();
            return;
        }
        if (isLimit2) return;
        if (lastItemLayout.getState() == SendGemItemLayout.JOIN_ITEM_DEFAULT) {
            lastItemLayout.setData(getGiftShowEntity());
            lastItemLayout.setVisibility(View.VISIBLE);
            lastItemLayout.startAnimation(lastGiftItemInAnim);
            //启动动画
            lastItemLayout.startAnimation();
        }


    }

}
