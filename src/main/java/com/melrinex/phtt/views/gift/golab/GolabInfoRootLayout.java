/*
 * Queues incoming gift and lucky-wheel entries and shows them one at a time in a single item view.
 * loadGift first tries to add an arrival to the shown item by merge key; otherwise addAnim queues
 * it, merging it with a queued entry that has the same key. The queue is a TreeMap sorted by
 * sortNum in descending order, so the highest sortNum shows next. showGift fills the item only
 * while it is in the default state. When the item's timer reports index 2, the item slides out,
 * and the listener on that out animation hides it and calls showGift again.
 */
package com.melrinex.phtt.views.gift.golab;


import com.melrinex.phtt.views.gift.golab.GolabAnimListener;
import com.melrinex.phtt.views.gift.golab.GolabAnimationListener;
import com.melrinex.phtt.views.gift.golab.GolabInfoItemLayout;
import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melrinex.phtt.bean.GemReceiveEntity;
import com.melrinex.phtt.views.gift.golab.OnGemShowListener;
import com.ganhigh.melrinex.R;

import java.util.Map;
import java.util.TreeMap;

public class GolabInfoRootLayout extends RelativeLayout implements GolabAnimListener {
    public final String TAG = GolabInfoRootLayout.class.getSimpleName();
    private GolabInfoItemLayout firstItemLayout;
    private GolabInfoItemLayout midItemLayout;
    private GolabInfoItemLayout lastItemLayout;

    private boolean limitToTwoSlots = false;

    private Animation.AnimationListener firstGiftItemListener;
    private Animation.AnimationListener midGiftItemListener;
    private Animation.AnimationListener lastGiftItemListener;
    private Animation firstGiftItemInAnim;
    private Animation firstGiftItemOutAnim;
    private Animation midGiftItemInAnim;
    private Animation midGiftItemOutAnim;
    private Animation lastGiftItemInAnim;
    private Animation lastGiftItemOutAnim;
    private OnGemShowListener onGiftShowListener;
    //降序排序的
    private final TreeMap<Long, GemReceiveEntity> giftBeanTreeMap = new TreeMap<>((Long l1, Long l2) -> l2.compareTo(l1));

    public GolabInfoRootLayout(Context context) {
        super(context);
        init(context);
    }

    public GolabInfoRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GolabInfoRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every in animation comes from right_join_in and every out animation from gift_out, each held
     * at its end frame.
     */
    private void init(Context context) {
        //第一行的位移动画
        firstGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        firstGiftItemInAnim.setFillAfter(true);
        firstGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        firstGiftItemOutAnim.setFillAfter(true);
        //第二行的位移动画
        midGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        midGiftItemInAnim.setFillAfter(true);
        midGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        midGiftItemOutAnim.setFillAfter(true);
        //第三行的位移动画
        lastGiftItemInAnim = AnimationUtils.loadAnimation(context, R.anim.right_join_in);
        lastGiftItemInAnim.setFillAfter(true);
        lastGiftItemOutAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        lastGiftItemOutAnim.setFillAfter(true);
        //一整个大布局的移动动画
        LayoutTransition lt = new LayoutTransition();
        // Child additions and changes animate, but removals do not.
        lt.disableTransitionType(LayoutTransition.DISAPPEARING);
        this.setLayoutTransition(lt);
    }

    /**
     * An empty queue shows at once; otherwise a queued entry with the same tag is swapped for the
     * new one with repeat set to old repeat + its own repeat.
     */
    public void addAnim(final GemReceiveEntity giftBean) {
        // The entry is shown at once only if the item is free; otherwise it waits for the next
        // showGift.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(giftBean.sortNum, giftBean);
            showGift();
            return;
        }

        // Both keys follow the queued entry's type rule, and the first match wins.
        for (Long key : giftBeanTreeMap.keySet()) {
            GemReceiveEntity liveBean = giftBeanTreeMap.get(key);
            // different defaults so that unknown types never match
            String giftTag="1";
            String currentTag="2";
            if (liveBean.type==1){
                 giftTag= giftBean.receive_guid + giftBean.gift_guid + giftBean.send_guid;

                 currentTag = liveBean.receive_guid + liveBean.gift_guid + liveBean.send_guid;
            }else if (liveBean.type==2){
                 giftTag= giftBean.receive_guid + giftBean.send_username + giftBean.send_guid;

                 currentTag = liveBean.receive_guid + liveBean.send_username + liveBean.send_guid;
            }

            if (giftTag.equals(currentTag)) {
                // Adds the new entry's own repeat to the old count, as addCount does.
                giftBean.repeat=(liveBean.repeat + giftBean.repeat);
                // Removing before putting keeps one entry per key, and returning right away ends
                // the keySet loop before it runs over a changed map. For example, queued repeat 2
                // and new repeat 3 leave one entry with repeat 5 under the new sortNum.
                giftBeanTreeMap.remove(liveBean.sortNum);
                giftBeanTreeMap.put(giftBean.sortNum, giftBean);
                return;
            }
        }

        // A new sortNum equal to a queued one replaces that entry, since TreeMap keys are unique.
        giftBeanTreeMap.put(giftBean.sortNum, giftBean);

    }

    /**
     * Pops the entry with the highest sortNum and notifies the show listener; on an empty queue it
     * returns null without notifying.
     */
    public GemReceiveEntity getGiftShowEntity() {
        GemReceiveEntity showBean = null;
        if (giftBeanTreeMap.size() != 0) {
            Map.Entry<Long, GemReceiveEntity> firstEntry = giftBeanTreeMap.firstEntry();
            showBean = firstEntry.getValue();
            giftBeanTreeMap.remove(giftBeanTreeMap.firstKey());
        }
        if (null != showBean && null != onGiftShowListener) {
            onGiftShowListener.onGiftShow(showBean);
        }
        return showBean;
    }

    @Override
    public void giftAnimEnd(int index) {
        // Only index 2 slides the item out; the out animation's listener then hides it and loads
        // the next entry, while cancelLottie stops the loop and any timer left.
        if (index == 2) {
            firstItemLayout.startAnimation(firstGiftItemOutAnim);
            firstItemLayout.cancelLottie();
        }
    }


    public void hideAll() {
        if (firstItemLayout != null) {
            // This is the View tag, not the merge key returned by getMyTag.
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(GONE);
            // 0 is JOIN_ITEM_DEFAULT, so the next showGift can fill the item; the queue is kept.
            firstItemLayout.state = 0;
        }
    }

    /**
     * 判断当前等待队列中是否还有礼物
     */
    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    /**
     * Builds the same merge key as the item does, and types other than 1 or 2 get an empty key. A
     * match with the shown item only raises its count and restarts its timer, for example x 3 plus
     * 2 gives x 5; anything else is queued.
     */
    public void loadGift(final GemReceiveEntity gem) {
        String gift_tag="";
       if(gem.type==1){
            gift_tag= gem.receive_guid + gem.gift_guid + gem.send_guid;
       }else if(gem.type==2){
            gift_tag= gem.receive_guid + gem.send_username + gem.send_guid;
       }

        if (firstItemLayout.getState() == GolabInfoItemLayout.JOIN_ITEM_SHOW && firstItemLayout.getMyTag().equals(gift_tag)) {
            firstItemLayout.addCount(gem.repeat);
        }else {
            addAnim(gem);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // firstItemLayout is assigned only here, so loadGift and showGift need a finished layout
        // pass with children. The out-animation listener is created once and reused on later
        // layouts.
        if (changed) {
            int count = getChildCount();
            // 判断第一次加载的时候，将所有的动画和监听器设置好
            if (count != 0) {
                firstItemLayout = (GolabInfoItemLayout) findViewById(R.id.folabInfoLay);
                firstItemLayout.setAnimListener(this);
                if (firstGiftItemListener == null) {
                    firstGiftItemListener = new GolabAnimationListener(firstItemLayout, this);
                }
                firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);

            }
        }
    }


    public void setLimitToTwoSlots(boolean limitToTwoSlots) {
        this.limitToTwoSlots = limitToTwoSlots;
    }

    public void showGift() {
        if (isEmpty()) {
            return;
        }
        // A busy item leaves the entry queued until its out animation ends and calls showGift
        // again. The in animation runs on the whole item, then startAnimation() marks it shown.
        if (firstItemLayout.getState() == GolabInfoItemLayout.JOIN_ITEM_DEFAULT) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        }
    }

    /**
     * 礼物展示监听
     */
    public void setShowGiftListener(OnGemShowListener showGiftListener) {
        this.onGiftShowListener = showGiftListener;
    }


}
