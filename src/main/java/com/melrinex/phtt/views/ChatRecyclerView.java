package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melrinex.phtt.frame.chat.home.ChatHomeActivity;
import com.ganhigh.melrinex.R;

import listener.MessageListener;

/**
 * Chat list that auto-scrolls only when the user is near the bottom. Otherwise it counts new
 * messages in an "income" banner.
 */
public class ChatRecyclerView extends RecyclerView {
    private static final String TAG = "chatlist";
    private ChatHomeActivity activity;
    private int lastIndex;
    private int itemCount;
    private boolean needScroll;
    private TextView incomeTv;
    private int tempCount = 0;
    private MessageListener listener;

    public ChatRecyclerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor disables the animator and installs the scroll tracking.
     */
    public ChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        closeDefaultAnimator();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager l = (LinearLayoutManager) layoutManager;
                    int find = l.findFirstVisibleItemPosition();
                    if (find < 4) {
                    }
                    lastIndex = l.findLastVisibleItemPosition();
                    itemCount = l.getItemCount();
                    // Near the bottom means the last visible item is within the final three
                    // positions. For example, with 20 items, lastIndex 17 or more qualifies.
                    needScroll = lastIndex > itemCount - 4;
                    // Once the user scrolls past the first unseen message, the banner is hidden
                    // and the count is reset. incomeTv must already be set before any scroll
                    // happens.
                    if (lastIndex >= itemCount - tempCount) {
                        incomeTv.setVisibility(GONE);
                        tempCount = 0;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void closeDefaultAnimator() {
        this.getItemAnimator().setAddDuration(0);
        this.getItemAnimator().setChangeDuration(0);
        this.getItemAnimator().setMoveDuration(0);
        this.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(true);
    }

    public void removeListener() {
    }

    /**
     * curPosition - 1 is the scroll target. New arrivals while the user is away from the bottom
     * increase tempCount and update the singular or plural banner text.
     */
    public void needScroll(int curPosition) {
        if (itemCount != lastIndex) {
            if (needScroll) {
                smoothScrollToPosition(curPosition - 1);
            } else {
                tempCount += 1;
                if (tempCount == 1) {
                    incomeTv.setText(getContext().getString(R.string.income_msg, tempCount));
                    incomeTv.setVisibility(VISIBLE);
                } else if (tempCount > 1) {
                    incomeTv.setText(getContext().getString(R.string.income_msgs, tempCount));
                    incomeTv.setVisibility(VISIBLE);
                } else {
                    incomeTv.setVisibility(GONE);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (null != activity) {
                // Any touch-down hides the soft keyboard, provided an activity has been set.
                KeyboardUtils.hideSoftInput(activity);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setActivity(ChatHomeActivity activity) {
        this.activity = activity;
    }

    public void setListener(final MessageListener listener) {
    }

    public void setIncomeTv(TextView incomeTv) {
        this.incomeTv = incomeTv;
        this.incomeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int count = ((LinearLayoutManager) layoutManager).getItemCount();
                    // Jumps to the first unseen message. For example, with 30 items and 4 unseen,
                    // the target is position 26.
                    scrollToPosition(count - tempCount);
                    tempCount = 0;
                    ChatRecyclerView.this.incomeTv.setVisibility(GONE);
                }
            }
        });
    }
}
