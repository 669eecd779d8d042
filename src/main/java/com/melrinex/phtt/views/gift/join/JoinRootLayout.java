/*
 * A container that queues join entries by priority and plays them one at a time through its
 * firstJoinItemLayout child. loadGift either adds to the count of the entry on screen, when guid +
 * img_url match, or hands the entry to addAnim. addAnim queues it and calls showGift only if the
 * queue was empty. showGift dequeues the highest sortNum and plays it if the item is idle. When
 * the item reports its end, the exit animation runs, and its JoinAnimationListener hides the item
 * and calls showGift again, draining the queue. onLayout wires these listeners and must run for
 * the chain to continue.
 */
package com.melrinex.phtt.views.gift.join;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.melrinex.phtt.bean.JoinAnimEntity;
import com.ganhigh.melrinex.R;

import java.util.Iterator;
import java.util.TreeMap;

public class JoinRootLayout extends RelativeLayout implements JoinAnimListener {

    public final String TAG = JoinRootLayout.class.getSimpleName();

    /**
     * Found in onLayout, or looked up lazily in loadGift; all playback goes through this one item.
     */
    private JoinItemLayout firstItemLayout;

    //动画
    private Animation firstGiftItemInAnim;//入场
    private Animation firstGiftItemOutAnim;//退场
    private Animation.AnimationListener firstGiftItemListener;// 动画结束监听

    private Animation midGiftItemInAnim;//入场
    private Animation midGiftItemOutAnim;//退场
    private Animation.AnimationListener midGiftItemListener;// 动画结束监听

    private Animation lastGiftItemInAnim;//入场
    private Animation lastGiftItemOutAnim;//退场
    private Animation.AnimationListener lastGiftItemListener;// 动画结束监听
    //动画缓存队列（key：优先级，value：动画数据，优先级从大到小）
    private final TreeMap<Long, JoinAnimEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));

    private OnJoinShowListener onGiftShowListener;

    private boolean limitToTwoSlots = false;

    public JoinRootLayout(Context context) {
        super(context);
        init(context);
    }

    public JoinRootLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JoinRootLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //初始化动画
        firstGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        // Each animation is loaded as its own instance, so each carries its own fill state and
        // listener. fillAfter keeps the view at its final frame until it is hidden.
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
        // Appearing and changing transitions stay on; disappearing is disabled, so hiding the item
        // does not run a default transition over the exit animation.
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(layoutTransition);
    }

    /**
     * 动画数据源
     */
    public void loadGift(JoinAnimEntity pushBean) {
        // The same merge key the item stores in setData.
        String tagId = pushBean.guid + pushBean.img_url;
        // firstItemLayout is set in onLayout; a call before the first layout looks it up here.
        if (firstItemLayout == null) {
            firstItemLayout = findViewById(R.id.firstJoinItemLayout);
        }
        // Merging needs the item to be showing and to hold the same key; otherwise, even for the
        // same user, the entry is queued.
        if (JoinItemLayout.JOIN_ITEM_SHOW == firstItemLayout.getState() && firstItemLayout.getMyTag().equals(tagId)
        ) {
            firstItemLayout.addCount(pushBean.repeat);
        } else {
            addAnim(pushBean);
        }
    }

    /**
     * 展示队列中的下一个动画
     */
    public void showGift() {
        if (isEmpty()) {
            return;
        }
        // When the item is busy nothing is dequeued; entries wait until the exit listener calls
        // showGift again.
        boolean firstIsFull = firstItemLayout.getState() == JoinItemLayout.JOIN_ITEM_SHOW;
        if (!firstIsFull) {
            //第一个动画展示逻辑
            JoinAnimEntity entity = getGiftShowEntity();
            firstItemLayout.setData(entity);
            // The whole item runs the entry animation, then startAnimation() slides its SVGA view
            // and marks it as showing.
            firstItemLayout.setVisibility(View.VISIBLE);
            //第一个动画入场
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            //开始第一个动画计数
            firstItemLayout.startAnimation();
        }
    }

    /**
     * 添加动画
     */
    public void addAnim(JoinAnimEntity danMuEntity) {
        // Only an entry added to an empty queue triggers showGift; later ones wait for the exit
        // chain.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(danMuEntity.sortNum, danMuEntity);
            showGift();
        } else {
            Iterator<Long> it = giftBeanTreeMap.keySet().iterator();
            boolean isContains = false;
            while (it.hasNext()) {
                Long key = it.next();
                JoinAnimEntity value = giftBeanTreeMap.get(key);
                String queuedId = value.guid + value.img_url;
                String newId = danMuEntity.guid + danMuEntity.img_url;
                // A queued entry with the same key is replaced under the new sortNum, so the newer
                // data and priority win and no duplicate is queued.
                if (newId.equals(queuedId)) {
                    isContains = true;
                    //替换
                    JoinAnimEntity bean = value;
                    // The map changes just before break, so the iterator is not advanced after the
                    // change.
                    giftBeanTreeMap.remove(bean.sortNum);
                    giftBeanTreeMap.put(danMuEntity.sortNum, danMuEntity);
                    break;
                }
            }
            if (!isContains) {
                giftBeanTreeMap.put(danMuEntity.sortNum, danMuEntity);
            }
        }
    }

    /**
     * Returns null for an empty queue; otherwise it removes the largest sortNum entry, tells the
     * listener, and returns it.
     */
    public JoinAnimEntity getGiftShowEntity() {
        JoinAnimEntity danMuEntity = null;
        if (giftBeanTreeMap.size() != 0) {
            danMuEntity = giftBeanTreeMap.firstEntry().getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (danMuEntity != null && onGiftShowListener != null) {
            onGiftShowListener.onGiftShow(danMuEntity);
        }
        return danMuEntity;
    }

    @Override
    public void giftAnimEnd(int index) {
        // Only an item with index 2 runs the exit; for any other index the item just returns to
        // JOIN_ITEM_DEFAULT and stays visible.
        if (index == 2) {
            firstItemLayout.startAnimation(firstGiftItemOutAnim);
            // cancelLottie also clears the item's pending handler messages.
            firstItemLayout.cancelLottie();
        }
    }


    /**
     * Stops and hides the item and frees its slot; queued entries remain and play on the next
     * showGift.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();

            firstItemLayout.setVisibility(GONE);
            firstItemLayout.state = JoinItemLayout.JOIN_ITEM_DEFAULT;
        }

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs when bounds change and children exist. The JoinAnimationListener is created only
        // once and reused on later layouts.
        if (changed && getChildCount() != 0) {
            firstItemLayout = findViewById(R.id.firstJoinItemLayout);
            firstItemLayout.setAnimListener(this);
            if (firstGiftItemListener == null) {
                firstGiftItemListener = new JoinAnimationListener(firstItemLayout, this);
            }
            // When the exit animation ends, the item is hidden and showGift is called, which
            // continues the queue.
            firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);

        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    public void setShowGiftListener(OnJoinShowListener onGiftShowListener) {
        this.onGiftShowListener = onGiftShowListener;
    }

    public void setLimitToTwoSlots(boolean limitToTwoSlots) {
        this.limitToTwoSlots = limitToTwoSlots;
    }
}
