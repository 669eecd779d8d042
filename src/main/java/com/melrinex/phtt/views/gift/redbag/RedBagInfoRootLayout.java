/*
 * Queues red-bag broadcast entries and shows them one at a time in a single RedbagItemLayout slot.
 * loadGift adds count to the slot when it already shows a matching entry, otherwise addAnim queues
 * it in a TreeMap ordered by descending sortNum. When the item reports index 2 through
 * giftAnimEnd, its out animation plays, and the RedAnimationListener attached in onLayout hides
 * the slot and calls showGift to take the next entry. onLayout must run with children before
 * loadGift or showGift, since it binds the slot.
 */
package com.melrinex.phtt.views.gift.redbag;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.views.gift.gem.OnGemShowListener;
import com.ganhigh.melrinex.R;

import java.util.Set;
import java.util.TreeMap;

/**
 * Description: 礼物view的容器
 */
public class RedBagInfoRootLayout extends RelativeLayout implements RedAnimListener {
    public final String TAG = RedBagInfoRootLayout.class.getSimpleName();
    private Animation firstGiftItemInAnim;
    private Animation firstGiftItemOutAnim;
    private Animation midGiftItemInAnim;
    private Animation midGiftItemOutAnim;
    private Animation lastGiftItemInAnim;
    private Animation lastGiftItemOutAnim;
    private RedbagItemLayout firstItemLayout;
    private OnGemShowListener onGiftShowListener;
    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;

    /**
     * The reversed comparator puts the largest sortNum first, so it is dequeued first; an equal
     * sortNum replaces the queued entry.
     */
    private final TreeMap<Long, BroadReceiveEntity> giftBeanTreeMap = new TreeMap<Long, BroadReceiveEntity>((a, b) -> b.compareTo(a));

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
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(layoutTransition);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!changed || getChildCount() == 0) {
            return;
        }
        // The slot is found by id on each changed layout, while its out-animation listener is
        // created once and reused.
        firstItemLayout = (RedbagItemLayout) findViewById(R.id.red_item);
        firstItemLayout.setAnimListener(this);

        if (firstGiftItemListener == null) {
            firstGiftItemListener = new RedAnimationListener(firstItemLayout, this);
        }

        firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
    }

    /**
     * Only an insert into an empty queue shows at once; otherwise the entry waits until the slot's
     * out animation ends and showGift runs.
     */
    public void addAnim(BroadReceiveEntity giftbean) {

        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(giftbean.sortNum, giftbean);
            showGift();
        } else {
            Set<Long> keySet = giftBeanTreeMap.keySet();
            for (Long key : keySet) {
                BroadReceiveEntity queuedBean = giftBeanTreeMap.get(key);
                // Entries match on sender guid, bag id and start time, the same key loadGift
                // compares against the showing slot.
                if ((giftbean.sender_guid + String.valueOf(giftbean.bag_id) + String.valueOf(giftbean.start_time)).equals((queuedBean.sender_guid + String.valueOf(queuedBean.bag_id) + String.valueOf(queuedBean.start_time)))) {
                    // The merged entry's repeat is one more than the queued one, e.g. 1 becomes 2,
                    // replacing the new bean's value.
                    giftbean.repeat = queuedBean.repeat + 1;
                    giftBeanTreeMap.remove(queuedBean.sortNum);
                    giftBeanTreeMap.put(giftbean.sortNum, giftbean);
                    return;
                }
            }
            giftBeanTreeMap.put(giftbean.sortNum, giftbean);
        }
    }

    //获取某个礼物
    public BroadReceiveEntity getGiftShowEntity() {
        // Pops the largest-sortNum entry and passes it to the OnGemShowListener; on an empty queue
        // it returns null.
        BroadReceiveEntity giftbean = null;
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
        // Only index 2 starts the out animation; its listener then hides the slot and shows the
        // next entry.
        switch (position) {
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
        // State 0 marks the slot free for showGift; queued entries stay in the map.
        if (firstItemLayout != null){
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            firstItemLayout.state = 0;
        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    private boolean limitToTwoSlots = false;


    public void loadGift(BroadReceiveEntity giftDetailEntity) {
        String address = "" + giftDetailEntity.sender_guid + String.valueOf(giftDetailEntity.bag_id)
                + String.valueOf(giftDetailEntity.start_time) ;
        // A busy slot (state 1) whose tag equals the key takes the repeat as added count instead
        // of a new queue entry.
        if (firstItemLayout.getState() == 1 && firstItemLayout.getMyTag().equals(address)) {
            firstItemLayout.addCount(giftDetailEntity.repeat);
        } else {
            addAnim(giftDetailEntity);
        }
    }

    public void setLimitToTwoSlots(boolean limitToTwoSlots) {
        this.limitToTwoSlots = limitToTwoSlots;
    }

    public void setShowGiftListener(OnGemShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

    public void showGift() {
        if (isEmpty()) {
            return;
        }
        // When the slot is busy nothing is dequeued, and the entry stays queued for the next
        // showGift call.
        if (firstItemLayout.getState() == 0) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        }

    }
}
