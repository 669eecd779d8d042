/*
 * Queues join entities and plays them one at a time in the item found by id fill_layout. loadGift
 * adds counts to the item when it is showing the same guid+img_url; otherwise it sends the entity
 * to addAnim. addAnim keeps a TreeMap ordered by descending sortNum and replaces any queued entry
 * with the same key. showGift takes the highest entry when the item is idle. When the item reports
 * index 2, the out animation runs, and its JoinAnimationListener hides the item and calls showGift
 * for the next entry.
 */
package com.melbetra.phtt.weidget.gift;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melbetra.phtt.entry.JoinAnimEntity;
import com.ganhigh.melrinex.R;

import java.util.TreeMap;

/**
 * 礼物最外层布局
 */
public class JoinRootLayout extends RelativeLayout implements JoinAnimListener {

    public final String TAG = JoinRootLayout.class.getSimpleName();
    private JoinItemLayout firstItemLayout;
    private Animation firstGiftItemInAnim, firstGiftItemOutAnim, midGiftItemInAnim, midGiftItemOutAnim, lastGiftItemInAnim, lastGiftItemOutAnim;
    private Animation.AnimationListener firstGiftItemListener, midGiftItemListener, lastGiftItemListener;
    /**
     * The largest sortNum comes first, so with keys 5 and 9 the entry under 9 is taken first; a
     * put with a sortNum already present replaces that entry.
     */
    private final TreeMap<Long, JoinAnimEntity> giftBeanTreeMap = new TreeMap<>((o1, o2) -> o2.compareTo(o1));
    private boolean isLimit2 = false;
    private OnJoinShowListener onGiftShowListener;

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
        firstGiftItemInAnim.setFillAfter(true);
        // The out animations use right_join_out; onLayout attaches the JoinAnimationListener to
        // the first one.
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

        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        setLayoutTransition(transition);
    }

    /**
     * 按队列添加到礼物
     *
     * @param giftEntity
     */
    public void addAnim(JoinAnimEntity giftEntity) {
        // The first entry goes straight to showGift; later ones wait until the out animation's
        // listener calls showGift.
        if (giftBeanTreeMap.size() == 0) {
            giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
            showGift();
            return;
        }
        for (Long key : giftBeanTreeMap.keySet()) {
            JoinAnimEntity entity = giftBeanTreeMap.get(key);
            String oldKey, newKey;

            oldKey = giftEntity.guid + giftEntity.img_url;
            newKey = entity.guid + entity.img_url;
            // A queued entry with the same guid+img_url is replaced by the new entity under its
            // own sortNum, keeping the new repeat as is; returning at once means the changed key
            // set is not iterated further.
            if (oldKey.equals(newKey)) {
                giftBeanTreeMap.remove(entity.sortNum);
                giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
                return;
            }
        }
        giftBeanTreeMap.put(giftEntity.sortNum, giftEntity);
    }

    /**
     * Takes the highest sortNum entry, or returns null when the queue is empty; the show listener
     * is told of each entry taken.
     */
    public JoinAnimEntity getGiftShowEntity() {
        JoinAnimEntity giftBean = null;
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
        // Only index 2 starts the exit, and cancelLottie also drops the item's pending hide
        // message.
        switch (index) {
            case 2:
                firstItemLayout.startAnimation(firstGiftItemOutAnim);
                firstItemLayout.cancelLottie();
                break;
        }
    }

    /**
     * Resets the item to the default state so the next showGift can use it; queued entries stay.
     */
    public void hideAll() {
        if (firstItemLayout != null) {
            firstItemLayout.setTag("");
            firstItemLayout.cancelLottie();
            firstItemLayout.setVisibility(View.GONE);
            firstItemLayout.setState(JoinItemLayout.JOIN_ITEM_DEFAULT);
        }
    }

    public boolean isEmpty() {
        return giftBeanTreeMap == null || giftBeanTreeMap.size() == 0;
    }

    public void loadGift(JoinAnimEntity giftEntity) {
        String tag = "";

        tag = giftEntity.guid + giftEntity.img_url;

        // Before the first layout the child is looked up here.
        if (firstItemLayout == null) {
            firstItemLayout = findViewById(R.id.fill_layout);
        }
        // Example: while the item shows guid A with image U, a new A+U entity with repeat 1 adds 1
        // to the visible count instead of being queued.
        if (firstItemLayout.getState() == JoinItemLayout.JOIN_ITEM_SHOW
                && firstItemLayout.getMyTag().equals(tag)) {
            firstItemLayout.addCount(giftEntity.repeat);
            return;
        }
        addAnim(giftEntity);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The child is found on layout changes; before the first layout loadGift looks it up.
        if (changed && getChildCount() != 0) {
            firstItemLayout = findViewById(R.id.fill_layout);
            firstItemLayout.setAnimListener(this);

            // The listener is created once and tied to the item found first; every changed layout
            // attaches the same listener to the out animation.
            if (firstGiftItemListener == null)
                firstGiftItemListener = new JoinAnimationListener(firstItemLayout, this);
            firstGiftItemOutAnim.setAnimationListener(firstGiftItemListener);
        }
    }

    public void setLimit2(boolean limit2) {
        isLimit2 = limit2;
    }

    public void setShowGiftListener(OnJoinShowListener listener) {
        this.onGiftShowListener = listener;
    }

    public void showGift() {
        if (isEmpty()) {
            return;
        }
        // A showing item blocks the next entry, which waits until the exit completes and the
        // listener calls showGift again.
        if (firstItemLayout.getState() == JoinItemLayout.JOIN_ITEM_DEFAULT) {
            firstItemLayout.setData(getGiftShowEntity());
            firstItemLayout.setVisibility(View.VISIBLE);
            firstItemLayout.startAnimation(firstGiftItemInAnim);
            firstItemLayout.startAnimation();
        }
    }
}
