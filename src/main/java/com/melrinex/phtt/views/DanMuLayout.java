/*
 * Scrolls inflated message cards from right to left across the view. add inflates, measures and
 * queues a card. A background HandlerThread polls the queue every 200 ms and posts each card to
 * the main thread. There showDanmu places the card just past the right edge, picks a row, and
 * animates its left margin until it has fully left the left edge, then removes it. Polling begins
 * only after startPlay, which waits for the first layout if no size is known. The queue is shared
 * between threads under its own lock.
 */
package com.melrinex.phtt.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.DanmuEntity;
import com.melrinex.phtt.utils.ImageLoader;
import com.ganhigh.melrinex.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DanMuLayout extends FrameLayout {

    /**
     * Delay in milliseconds between polls, so at most one card starts per 200 ms.
     */
    private static final long DEFAULT_QUERY_DURATION = 200;

    /**
     * Milliseconds each card takes to travel from the right edge until it is fully off the left
     * edge.
     */
    private static final long DEFAULT_ANIM_DURATION = 6000;

    private static final String TAG = "DanMuLayout";

    /**
     * Cards waiting to be shown, in arrival order. add fills it and each poll drains one card;
     * both accesses are synchronized on mViews.
     */
    private LinkedList<View> mViews = new LinkedList<>();

    //仅用于推进动画的执行
    private Handler mUIHandler;
    //子线程handler，用于查询弹幕队列
    private Handler mQueryHandler;
    private HandlerThread mQueryThread;

    //是否在不断查询弹幕
    private boolean isQuerying;

    /**
     * Content width and height in pixels, excluding padding. Zero means unknown; the values come
     * from setWidth/setHeight or are measured in startPlay.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Vertical gravity used for every card when TopDirectionFixed is true; it defaults to
     * centered.
     */
    private int mTopGravity;
    private boolean TopDirectionFixed;
    /**
     * Top margins of cards now on screen, used to avoid putting two cards on one row. A card's
     * entry is freed when its animation ends.
     */
    private Set<Integer> existMarginValues;
    private int linesCount;

    /**
     * Pixel inset used in place of a zero or overflowing top margin.
     */
    private int range;

    public DanMuLayout(Context context) {
        this(context, null);
    }

    public DanMuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanMuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mUIHandler = new Handler(Looper.getMainLooper());
        mTopGravity = Gravity.CENTER_VERTICAL;
        existMarginValues = new HashSet<>();
        range = 10;

        // Started here so the query handler exists before startPlay sends to it.
        startQueryThread();
    }

    /**
     * Starts the query thread; it loops until it is quit when the view is detached.
     */
    private void startQueryThread() {
        mQueryThread = new HandlerThread("query");
        mQueryThread.start();
        mQueryHandler = new Handler(mQueryThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only one card is taken per message, so a burst of adds is spread out at the poll
                // rate.
                final View view;
                synchronized (mViews) {
                    view = mViews.poll();
                }
                if (view != null) {
                    // The card is added and animated on the main thread, because views may only be
                    // touched there.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDanmu(view);
                        }
                    });
                }
                // Re-sending itself keeps the loop running until the looper is quit in
                // onDetachedFromWindow.
                sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
            }
        };
    }

    private void addDanmuToQueue(DanmuEntity entity) {
        if (entity == null)
            return;
        View view = View.inflate(getContext(), R.layout.item_winner_raffle_tip, null);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        user_name.setText(entity.username + " just redeemed");
        ImageFilterView iv = (ImageFilterView) view.findViewById(R.id.user_avatar);
        ImageLoader.loadImage(iv, entity.avatar);
        FrescoImageView skinBg = (FrescoImageView) view.findViewById(R.id.skin_bg);
        skinBg.setImageUri(entity.prize_url);
        TextView skinName = (TextView) view.findViewById(R.id.skin_name);
        skinName.setText(entity.prize);
        // Measuring with no constraints gives the card its natural size before layout. showDanmu
        // needs that size for the layout params, the row choice and the animation's end value.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // This lock matches the poll on the query thread.
        synchronized (mViews) {
            mViews.offerLast(view);
        }
    }

    private int getRandomTopMargin(View danmu) {
        // Example: mHeight 300 and card height 60 give 5 rows of 60 px. A random 0.7 picks row
        // (int)3.5 = 3, so topMargin is 180. Row 0 becomes range (10), and a margin below the last
        // full row is pulled up to mHeight minus card height minus range.
        linesCount = mHeight / danmu.getMeasuredHeight();
        if (linesCount <= 1)
            linesCount = 1;
        double random = Math.random();
        int topMargin = (int) (random * linesCount) * (mHeight / linesCount);
        if (topMargin > mHeight - danmu.getMeasuredHeight()) {
            topMargin = mHeight - danmu.getMeasuredHeight() - range;
        }
        if (topMargin == 0)
            topMargin = range;
        // A free margin is recorded and returned. A taken one moves up by 100 px (180 becomes 80),
        // and any result at or below 10 becomes 50. These fallback values are not added to the
        // set.
        if (!existMarginValues.contains(topMargin)) {
            existMarginValues.add(topMargin);
            return topMargin;
        } else {
            topMargin = topMargin - 100;
            return topMargin <= 10 ? 50 : topMargin;
        }
    }

    /**
     * isQuerying is set when polling starts and never cleared, so later startPlay calls do not
     * start a second polling loop.
     */
    private void showDanmu(final View view) {
        isQuerying = true;
        // The layout params use the pre-measured size, and the card starts with its left margin at
        // mWidth, just outside the right edge.
        final FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(view.getMeasuredWidth(),
                view.getMeasuredHeight());
        llp.leftMargin = mWidth;
        // In fixed mode every card shares mTopGravity and topMargin stays 0. Otherwise each card
        // sits on a randomly chosen row measured from the top.
        if (TopDirectionFixed)
            llp.gravity = mTopGravity | Gravity.LEFT;
        else {
            llp.gravity = Gravity.TOP | Gravity.LEFT;
            llp.topMargin = getRandomTopMargin(view);
        }
        view.setLayoutParams(llp);
        // The margin is stored as the tag so the end listener can free the same row.
        view.setTag(llp.topMargin);
        // Example: mWidth 1080 and card width 400 give a 1480 px run over 6000 ms with a linear
        // interpolator, about 247 px per second. Wider cards therefore move faster.
        ValueAnimator anim = ValueAnimator.ofInt(mWidth, -view.getMeasuredWidth());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int leftValue = (Integer) animation.getAnimatedValue();
                llp.leftMargin = leftValue;
                // Reassigning the params each frame triggers a relayout at the new position.
                view.setLayoutParams(llp);
            }
        });
        addView(view);
        anim.setDuration(DEFAULT_ANIM_DURATION);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        // Registering after start still works, because the end callback fires only when the 6000
        // ms run finishes.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.clearAnimation();
                // Freeing the margin lets later cards reuse this row.
                existMarginValues.remove(view.getTag());
                removeView(view);
                animation.cancel();
            }
        });
    }

    public void add(DanmuEntity entity) {
        addDanmuToQueue(entity);
    }

    /**
     * The list must not be null; null entries inside it are skipped by addDanmuToQueue.
     */
    public void add(List<DanmuEntity> entitys) {
        for (int i = 0; i < entitys.size(); i++) {
            addDanmuToQueue(entitys.get(i));
        }
    }

    /**
     * Sets the placement mode for cards shown from now on, then starts polling once. Later calls
     * only change the mode.
     */
    public void startPlay(boolean TopDirectionFixed) {
        this.TopDirectionFixed = TopDirectionFixed;
        // If a size is already known, polling starts right away; otherwise it waits for the next
        // layout pass.
        if (mWidth == 0 || mHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    // Removing the listener at once means the size is taken only from the first
                    // layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Each dimension is measured only if it was not already set through setWidth
                    // or setHeight.
                    if (mWidth == 0) {
                        mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    }
                    if (mHeight == 0) {
                        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    }
                    if (!isQuerying) {
                        isQuerying = true;
                        mQueryHandler.sendEmptyMessage(0);
                    }
                }
            });
        } else {
            if (!isQuerying) {
                isQuerying = true;
                mQueryHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Overrides the measured content width. showDanmu reads mWidth for each card, so a change
     * affects later cards only.
     */
    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * Used only when startPlay was called with true.
     */
    public void setTopGravity(int gravity) {
        this.mTopGravity = gravity;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already starts a thread, so a new one is started only after a detach has
        // cleared it. Polling resumes if startPlay had begun it.
        if (mQueryThread == null) {
            startQueryThread();
            if (isQuerying) {
                mQueryHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mQueryThread != null) {
            // quit stops the looper and so ends the polling loop. Queued cards stay in mViews and
            // are shown after a later reattach.
            mQueryThread.quit();
            mQueryThread = null;
        }
    }

}
