/*
 * Shows chat messages as bubbles that scroll from right to left across the view. add() inflates
 * and measures a bubble for each ChatTxtEntity and queues it in mViews. A background HandlerThread
 * polls that queue every 200 ms and hands each bubble to the main thread. There showDanmu places
 * it just past the right edge, either in a random free lane or at a fixed gravity, and animates it
 * off the left edge. startPlay must be called to begin polling, and it waits for the first layout
 * when the size is still unknown.
 */
package com.melrinex.phtt.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.utils.ImageLoader;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.model.ChatClickEvent;

public class SnakesDanMuView extends FrameLayout {
    private static final String TAG = "DanmuView";
    /**
     * Usable area without padding; zero means unknown until a setter or the first layout fills it
     * in.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Filled on the caller's thread and drained on the query thread, so every access is
     * synchronized on the list.
     */
    private LinkedList<View> mViews = new LinkedList<>();
    private static final long DEFAULT_ANIM_DURATION = 6000;
    private static final long DEFAULT_QUERY_DURATION = 200;
    private Handler mQueryHandler;
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    private int mTopGravity = Gravity.CENTER_VERTICAL;
    /**
     * Guards against starting a second poll loop; showDanmu also sets it.
     */
    private boolean isQuerying;
    /**
     * When true, bubbles share one vertical position taken from mTopGravity instead of random
     * lanes.
     */
    private boolean TopDirectionFixed;
    /**
     * Top margins held by bubbles still moving; a value is freed when its animation ends.
     */
    private Set<Integer> existMarginValues = new HashSet<>();
    private int linesCount;

    /**
     * range 最小值 防止顶到顶部能问题
     */

    private int range = 10;

    /**
     * Measuring with UNSPECIFIED gives the bubble its natural size before it is queued, and
     * showDanmu uses that size for its layout params and the animation end point.
     */
    private void addDanmuToQueue(ChatTxtEntity danmus) {
        if (danmus == null) return;
        View view = View.inflate(getContext(), R.layout.item_snakes_txt, null);
        PeopleLevelView levelView = view.findViewById(R.id.level_view);
        TextView user_name = view.findViewById(R.id.user_name);
        TextView textView = view.findViewById(R.id.tv_content);

        ImageFilterView userHead = view.findViewById(R.id.img_avatar);
        ImageLoader.loadImage(userHead, danmus.avatar);
        levelView.setDataSource(danmus.level,7);
        showChat(user_name, danmus.username, danmus);
        textView.setText(danmus.content);
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        synchronized (mViews) {
            mViews.offerLast(view);
        }
    }

    /**
     * Splits the height into lanes one bubble tall. For example, mHeight 300 with a bubble 60 high
     * gives 5 lanes, and a margin of 0, 60, 120, 180 or 240; a margin of 0 becomes range (10).
     */
    private int getRandomTopMargin(View view) {
        //使一行只显示一个弹幕
        linesCount = mHeight / view.getMeasuredHeight();
        if (linesCount <= 1) linesCount = 1;
        int randomMargins = (int) (Math.random() * linesCount) * (mHeight / linesCount);

        if (randomMargins > mHeight - view.getMeasuredHeight()) {
            //如果在随机生成的高度 无法显示view全部 则指定高度
            randomMargins = mHeight - view.getMeasuredHeight() - range;
        }

        if (randomMargins == 0) {
            randomMargins = range;
        }

        if (!existMarginValues.contains(randomMargins)) {
            existMarginValues.add(randomMargins);
            return randomMargins;
        } else {
            // A taken lane moves up by 100 px, and a result of 10 or less becomes 50; this value
            // is not recorded in existMarginValues.
            randomMargins = randomMargins - 100;
            if (randomMargins <= 10) {
                randomMargins = 50;
            }
            return randomMargins;
        }
    }

    /**
     * Prefixes the guild name with a dot, then colours the whole name with the entity's font
     * colour.
     */
    private void showChat(TextView textView, String username, ChatTxtEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.guild_name)) {
            username = entity.guild_name + "." + username;
        }
        SpannableString spanString = new SpannableString(username);
        int userLen = username.length();
        // A missing colour is written back into the entity itself.
        if(entity.font_color == null) entity.font_color = MessageUtils.CHAT_COLOR[1];
        ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor(entity.font_color));
        spanString.setSpan(span0, 0, userLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);

        textView.setOnClickListener(v -> {
            // A tap posts a ChatClickEvent carrying 5 and the sender's guid.
            EventBus.getDefault().post(new ChatClickEvent(5,entity.guid));
        });
    }

    private void showDanmu(View view) {
        isQuerying = true;
        LayoutParams lp = new LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
        // Starts the bubble just outside the right edge of the usable area.
        lp.leftMargin = mWidth;

        if (TopDirectionFixed) {
            lp.gravity = Gravity.LEFT | mTopGravity;
        } else {
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.topMargin = getRandomTopMargin(view);
        }

        view.setLayoutParams(lp);
        // Keeps the margin on the view so the end listener can free the lane; in fixed mode the
        // tag is 0.
        view.setTag(lp.topMargin);
        // Linear over 6000 ms, so speed depends on travel length: mWidth 1000 and a 200 px bubble
        // move 1200 px, or 200 px per second.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mWidth, -view.getMeasuredWidth());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.leftMargin = (int) animation.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        addView(view);
        valueAnimator.setDuration(DEFAULT_ANIM_DURATION);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Frees the lane and detaches the bubble once it is fully off the left edge.
                view.clearAnimation();
                existMarginValues.remove(view.getTag());
                SnakesDanMuView.this.removeView(view);
                animation.cancel();
            }
        });
    }

    public void add(ChatTxtEntity danmu) {
        addDanmuToQueue(danmu);
    }

    /**
     * The list must not be null, but null entries are skipped by addDanmuToQueue.
     */
    public void add(List<ChatTxtEntity> danmu) {
        for (int i = 0; i < danmu.size(); i++) {
            addDanmuToQueue(danmu.get(i));
        }
    }

    public SnakesDanMuView(Context context) {
        this(context, null);
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setTopGravity(int gravity) {
        mTopGravity = gravity;
    }

    public void startPlay(boolean TopFixed) {
        TopDirectionFixed = TopFixed;
        // If either size is unknown, polling starts only after the first layout pass.
        if (mWidth == 0 || mHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressLint("NewApi")
                public void onGlobalLayout() {
                    // Removed at once so the size is read and the loop started only one time.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (mWidth == 0) {
                        mWidth = SnakesDanMuView.this.getWidth() - getPaddingLeft() - getPaddingRight();
                    }

                    if (mHeight == 0) {
                        mHeight = SnakesDanMuView.this.getHeight() - getPaddingTop() - getPaddingBottom();
                    }

                    if (!isQuerying) {
                        mQueryHandler.sendEmptyMessage(0);
                        isQuerying = true;
                    }
                }
            });
        } else {
            if (!isQuerying) {
                mQueryHandler.sendEmptyMessage(0);
                isQuerying = true;
            }
        }

    }

    public SnakesDanMuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnakesDanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each view instance starts its own background thread, whose looper runs the poll loop.
        HandlerThread handlerThread = new HandlerThread("query");
        handlerThread.start();
        mQueryHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final View view;
                synchronized (mViews) {
                    view = mViews.poll();
                }
                if (view != null) {
                    // The bubble is added and animated on the main thread, as view changes
                    // require.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDanmu(view);
                        }
                    });
                }
                // Polls again every 200 ms whether or not an item was found, so the loop runs
                // until the view is detached.
                sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
            }
        };
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts polling on reattach only if playback was already started.
        if (isQuerying) {
            // Posted to the query thread so the removal and the new send run in order on its
            // looper.
            mQueryHandler.post(() -> {
                mQueryHandler.removeMessages(0);
                mQueryHandler.sendEmptyMessage(0);
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop by dropping pending polls; queued bubbles stay in mViews until polling
        // resumes.
        mQueryHandler.post(() -> mQueryHandler.removeMessages(0));
    }
}
