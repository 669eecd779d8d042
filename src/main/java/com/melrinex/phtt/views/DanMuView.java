/*
 * Plays scrolling bullet comments across a frame. add inflates and measures a view for each entry
 * and queues it. A background HandlerThread polls the queue every 200ms and posts each view it
 * takes to the main thread. There showDanmu places the view just past the right edge, picks a row
 * at random unless the vertical position is fixed, and animates it off the left edge over six
 * seconds before removing it. Polling starts only through startPlay, once a width and height are
 * known.
 */
package com.melrinex.phtt.views;


import com.melrinex.phtt.views.FrescoImageView;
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

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.DanmuEntity;
import com.ganhigh.melrinex.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DanMuView extends FrameLayout {
  private static final String TAG = "DanmuView";
  private static final long DEFAULT_ANIM_DURATION = 6 * 1000L;//弹幕动画时长
  private static final long DEFAULT_QUERY_DURATION = 200L;//添加弹幕时间间隔

  /**
   * Shared between the thread that calls add and the query thread; every access locks on the list
   * itself.
   */
  private LinkedList<View> mViews = new LinkedList<>();
  private Handler mUIHandler = new Handler(Looper.getMainLooper());
  private boolean isQuerying;//正在查询中
  private int mWidth;
  private int mHeight;
  private int linesCount;//一共有几行弹幕
  private boolean TopDirectionFixed;//弹幕在屏幕中的方向是否为固定
  private int mTopGravity = Gravity.CENTER_VERTICAL;//固定在中间
  private Handler mQueryHandler;

  /**
   * A null entity is skipped. measure(0, 0) measures unconstrained, giving the natural size later
   * used for the layout params, the row count and the scroll distance.
   */
  private void addDanmuToQueue(DanmuEntity entity) {

    if (null != entity) {
      //别忘了measureWidth
      View item = View.inflate(getContext(), R.layout.layout_danmu, null);
      TextView textView = item.findViewById(R.id.content_tv);
      FrescoImageView avatar = item.findViewById(R.id.avatar);
      avatar.setImageUri(entity.avatar);
      textView.setText(entity.content);
      item.measure(0, 0);
      synchronized (mViews) {
        mViews.offerLast(item);
      }
    }
  }

  /**
   * Top margins of comments still on screen; each is removed through the view's tag when its
   * animation ends.
   */
  private Set<Integer> existMarginValues = new HashSet<>();
  private int range = 10;

  /**
   * Divides the height into rows of one item's height, with at least one row, and picks one at
   * random. With mHeight 600 and items 60 tall there are 10 rows: row 0 gives 0, raised to 10, and
   * row 9 gives 540. A margin already in use is moved up 100, or set to 50 if that falls to 10 or
   * below, and this fallback value is not recorded in the set.
   */
  private int getRandomTopMargin(View view) {
    linesCount = mHeight / view.getMeasuredHeight();
    if (linesCount <= 1) {
      linesCount = 1;
    }

    LogUtils.i(TAG, "linesCount:" + linesCount);
    int line = (int) (linesCount * Math.random());
    //dy(第几行) = dx（总行数） * ran[0,1);
    int marginValue = line * (mHeight / linesCount);
    if (marginValue > mHeight - view.getMeasuredHeight()) {
      marginValue = mHeight - view.getMeasuredHeight() - range;
    }
    if (marginValue == 0) {
      marginValue = range;
    }
    if (!existMarginValues.contains(marginValue)) {
      existMarginValues.add(marginValue);
      LogUtils.i(TAG, "marginValue:" + marginValue);
      return marginValue;
    } else {
      marginValue = marginValue - 100;
      if (marginValue <= 10) {
        marginValue = 50;
      }
    }
    return marginValue;
  }

  /************************************动画区域********************************************/

  private void showDanmu(View view) {
    // Set when polling starts and never cleared, so startPlay sends the first message only
    // once and later calls do not start a second polling loop.
    isQuerying = true;
    LogUtils.i(TAG, "mWidth:" + mWidth + " mHeight:" + mHeight);
    final LayoutParams lp = new LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
    // Starts just beyond the right edge, so the comment enters from off screen.
    lp.leftMargin = mWidth;

    // With a fixed direction, only the vertical gravity sets the row, and topMargin stays 0.
    if (TopDirectionFixed) {
      lp.gravity = mTopGravity | Gravity.LEFT;
    } else {
      lp.gravity = Gravity.TOP | Gravity.LEFT;
      lp.topMargin = getRandomTopMargin(view);
    }

    view.setLayoutParams(lp);
    //为该view绑定一个值  就是topMargin；
    // 如果后续操作有除去该view那么，我们就需要去除该值
    view.setTag(lp.topMargin);
    // Runs from mWidth down to minus the view's own width, so the comment fully leaves the left
    // edge; resetting the params each frame moves it.
    ValueAnimator animator = ValueAnimator.ofInt(mWidth, -view.getMeasuredWidth());
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        lp.leftMargin = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(lp);
      }
    });
    addView(view);//为窗口添加view
    animator.setDuration(DEFAULT_ANIM_DURATION);
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
    // Added after start but before the animation can end, so removal still runs; it frees the
    // margin and detaches the view.
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        view.clearAnimation();
        existMarginValues.remove(view.getTag());
        removeView(view);
        animation.cancel();
      }
    });
  }

  /**
   * Queues the entries in list order.
   */
  public void add(List<DanmuEntity> danmuEntities) {
    for (int i = 0; i < danmuEntities.size(); i++) {
      addDanmuToQueue(danmuEntities.get(i));
    }
  }

  public void add(DanmuEntity danmuEntity) {
    addDanmuToQueue(danmuEntity);
  }

  public DanMuView(Context context) {
    this(context, null);
  }

  public DanMuView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);

  }

  /**
   * The query thread starts here, but no message is sent until startPlay. Each handled message
   * schedules the next one 200ms later, even when the queue is empty, so at most one comment
   * appears per 200ms.
   */
  public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    //初始化的时候就需要启动查询线程
    HandlerThread ht = new HandlerThread("query");
    ht.start();
    mQueryHandler = new Handler(ht.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // The queue is polled here on the query thread while add() offers to it from the caller's
        // thread; LinkedList does no locking of its own, so both sides lock on it.
        View view;
        synchronized (mViews) {
          view = mViews.poll();
        }
        if (view != null) {
          mUIHandler.post(new Runnable() {
            @Override
            public void run() {
              showDanmu(view);
            }
          });
        }
        sendEmptyMessageDelayed(0, DEFAULT_QUERY_DURATION);
      }
    };
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Clears the pending poll and then stops the query looper.
    mQueryHandler.removeCallbacksAndMessages(null);
    mQueryHandler.getLooper().quit();
  }

  /**
   * A nonzero value set before startPlay is used as is instead of being measured from layout.
   */
  public void setHeight(int mHeight) {
    this.mHeight = mHeight;
  }

  public void setTopGravity(int topGravity) {
    this.mTopGravity = topGravity;
  }

  public void setWidth(int mWidth) {
    this.mWidth = mWidth;
  }

  /**
   * If both sizes are known, polling starts at once; otherwise it waits for the first layout pass.
   */
  public void startPlay(boolean fiexd) {
    TopDirectionFixed = fiexd;
    if (mWidth != 0 && mHeight != 0) {
      if (!isQuerying) {
        isQuerying = true;
        mQueryHandler.sendEmptyMessage(0);
      }
      return;
    }
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      @SuppressLint("NewApi")
      public void onGlobalLayout() {
        // Removed first so the sizes are captured and polling started only once.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Only sizes still 0 are filled in, from the view's size minus padding.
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
  }
}
