/*
 * Queues join entries and shows them one at a time in a single child item. loadGift either adds
 * the entry's repeat count to the banner already showing the same guid and image, or queues the
 * entry by sortNum, highest first; an entry with the same key already waiting is replaced. When
 * the queue was empty, the entry is shown at once. Otherwise the next entry is shown when the
 * item's timeout starts the exit animation and that animation's listener hides the item and calls
 * showGift. The item is found by id, either on lookup or after a layout change, where the
 * listeners are also wired.
 */
package com.melbetra.phtt.weidget.gift.join;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melbetra.phtt.entry.JoinAnimEntity;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

public class JoinRootLayout extends RelativeLayout implements JoinAnimListener {
    public final String TAG = JoinRootLayout.class.getSimpleName();
    private JoinItemLayout firstItemLayout;
    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;
    private Animation firstGiftItemInAnim;
    private Animation firstGiftItemOutAnim;
    private Animation midGiftItemInAnim;
    private Animation midGiftItemOutAnim;
    private Animation lastGiftItemInAnim;
    private Animation lastGiftItemOutAnim;
    private OnJoinShowListener onGiftShowListener;

    public void setLimit2(boolean limit2) {
        isLimit2 = limit2;
    }

    private boolean isLimit2 = false;

    public JoinRootLayout(Context context) {
        super(context);
        init(context);
    }

    public JoinRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JoinRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        firstGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        // Fill-after keeps each animation's final transform after it ends instead of snapping the
        // item back.
        firstGiftItemInAnim.setFillAfter(true);

        firstGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_out);
        firstGiftItemOutAnim.setFillAfter(true);

        midGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        midGiftItemInAnim.setFillAfter(true);

        midGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_out);
        midGiftItemOutAnim.setFillAfter(true);

        lastGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        lastGiftItemInAnim.setFillAfter(true);

        lastGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_out);
        lastGiftItemOutAnim.setFillAfter(true);
        LayoutTransition layoutTransition = new LayoutTransition();
        //禁止DISAPPEARING事件
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(layoutTransition);
    }

    /**
     * 待播放的动画，按sortNum从大到小排列
     */
    private final TreeMap<Long, JoinAnimEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));

    /**
     * 获取下一个礼物的信息
     *
     * @return bean
     */
    public JoinAnimEntity getGiftShowEntity() {
        // Pops the entry with the largest sortNum (keys 9, 5 and 3 yield 9 first) and tells the
        // show listener about it; an empty queue returns null without notifying.
        JoinAnimEntity bean = null;
        if (giftBeanTreeMap.size() != 0) {
            bean = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (bean != null && onGiftShowListener != null) {
            onGiftShowListener.onGiftShow(bean);
        }
        return bean;
    }

    /**
     * 将新礼物加入至TreeMap
     *
     * @param bean GiftBean
     */
    public void addAnim(JoinAnimEntity bean) {
        // With an empty queue, the entry is queued and shown at once if the item is idle. Entries
        // are keyed by sortNum, so a new entry whose sortNum is already queued replaces that
        // entry.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(bean.sortNum, bean);
            showGift();
            return;
        }
        // Searches the waiting entries by guid plus img_url. A match is removed by its sortNum and
        // the new entry is stored under its own sortNum; the method then returns at once, so the
        // key set is not iterated after the change.
        for (Long integer : giftBeanTreeMap.keySet()) {
            JoinAnimEntity bean1 = giftBeanTreeMap.get(integer);
            if ((bean.guid + bean.img_url).equals(bean1.guid + bean1.img_url)) {//如果有重复 直接更新
                giftBeanTreeMap.remove(bean1.sortNum);
                giftBeanTreeMap.put(bean.sortNum, bean);
                return;
            }
        }
        // Not shown here; the entry waits for the next showGift call, which the exit animation's
        // listener makes.
        giftBeanTreeMap.put(bean.sortNum, bean);
    }

    /**
     * 动画结束监听
     */
    @Override
    public void giftAnimEnd(int index) {
        // Only the item with index 2 is handled: its exit animation starts, and the listener on
        // that animation later hides the item and shows the next entry. Its Lottie and pending
        // messages are cancelled.
        if (index == 2) {
            firstItemLayout.startAnimation(firstGiftItemOutAnim);
            firstItemLayout.cancelLottie();
        }
    }

    /**
     * 读取礼物动画信息
     *
     * @param bean 礼物信息
     */

    public void loadGift(JoinAnimEntity bean) {
        // Merge key, matching the tag JoinItemLayout.setData builds.
        String tag = bean.guid + bean.img_url;
        // Before the first layout the item is looked up here.
        if (firstItemLayout == null) {
            firstItemLayout = findViewById(R.id.firstJoinItemLayout);
        }
        // A banner already showing the same key takes the entry's repeat count instead of queueing
        // it; the state becomes SHOW only after setData has set the tag.
        if (firstItemLayout.getState() == JoinItemLayout.JOIN_ITEM_SHOW && firstItemLayout.getMyTag().equals(tag)) {
            firstItemLayout.addCount(bean.repeat);
            return;
        }
        addAnim(bean);
    }

    /**
     * 如果当前没有礼物动画正在显示，就播放TreeMap内的下一个动画
     */
    public void showGift() {
        // Requires firstItemLayout to be found already, through loadGift or a layout pass. Only an
        // idle item takes the next entry, and while it shows, entries stay queued. The whole item
        // runs the in animation while startAnimation slides its image and marks it as showing.
        if (isEmpty()) return;
        if (firstItemLayout.getState() == 0) {
            JoinAnimEntity giftBean = getGiftShowEntity();
            firstItemLayout.setData(giftBean);
            firstItemLayout.setVisibility(VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        }
    }


    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    /**
     * 隐藏所有动画控件
     */
    public void hideAll() {
        // setTag sets the View tag, not the tag read by getMyTag. Cancelling removes pending
        // timeouts, so no exit animation follows, and the default state lets the next showGift
        // reuse the item.
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            firstItemLayout.state = JoinItemLayout.JOIN_ITEM_DEFAULT;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The item's callback and the exit animation's listener are wired only here, so the chain
        // from timeout to next entry works only after a layout pass that reports a change. The
        // JoinAnimationListener is made once and keeps the first item found.
        if (changed) {
            if (getChildCount() != 0) {
                firstItemLayout = findViewById(R.id.firstJoinItemLayout);
                firstItemLayout.setAnimListener(this);
                if (firstGiftItemListener == null) {
                    firstGiftItemListener = new JoinAnimationListener(firstItemLayout, this);
                }
                firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);

            }
        }
    }

    /**
     * 礼物展示监听
     */
    public void setShowGiftListener(OnJoinShowListener showGiftListener) {
        // getGiftShowEntity calls this listener with each entry it takes from the queue.
        this.onGiftShowListener = showGiftListener;
    }
}
