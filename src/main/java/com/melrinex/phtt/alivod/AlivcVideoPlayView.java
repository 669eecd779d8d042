/*
 * Hosts a paged video list and overlays a loading hint and a loading bar, driven by the list's
 * player loading callbacks. setVideoList builds everything in order: the list and its adapter,
 * then the overlay views, then a once-a-second timer, and then it loads the first data. The timer
 * thread reads the shared isLoading and seconds fields, which the loading callbacks and page
 * changes reset. It posts messages to a Handler that swaps in a slow-loading text or opens a
 * one-time connection dialog. Page-leave and load-more events are passed on to the listener set
 * from outside.
 */
package com.melrinex.phtt.alivod;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.dialog.ConnectSlowDialog;
import com.ganhigh.melrinex.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 增加View层，可以添加一些自定义内容
 */
public class AlivcVideoPlayView extends FrameLayout {

    private AlivcVideoListView videoListView;
    private MomentAdapter videoAdapter;
    private LoadingView loadingView;

    private Context context;
    private AlivcVideoListView.VideoPageListener refreshListener;

    private ArTextView loadingText;
    /**
     * Created by startLoadingTimer and cancelled by release or by a later start, so only one timer
     * ticks at a time.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * The timer raises this once per tick while isLoading is true. onPageLeave and onLoadingEnd
     * set it back to 0, so it measures the current stall only.
     */
    private int seconds = 0;
    /**
     * Starts true so the first video's wait is timed before any loading callback arrives.
     */
    private boolean isLoading = true;



    public AlivcVideoPlayView(Context context) {
        this(context, null);
    }

    public AlivcVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 视频列表和adapter
     */
    private void setupListView() {
        videoListView = new AlivcVideoListView(context);
        videoAdapter = new MomentAdapter(context);
        videoListView.setAdapter(videoAdapter);
        videoListView.setVisibility(VISIBLE);

        videoListView.setPlayerCount(5);

        videoListView.setOnRefreshDataListener(new AlivcVideoListView.VideoPageListener() {
            @Override
            public void onPageLeave(int currentItem) {
                // A new page starts a fresh wait: the timer count restarts and the normal loading
                // text comes back in case the slow text was showing.
                seconds = 0;
                isLoading = true;
                showLoadingText();
                if (loadingView != null)
                    loadingView.startLoading();

                if (null != refreshListener) {
                    refreshListener.onPageLeave(currentItem);
                }
            }

            @Override
            public void onLoadMore() {
                if (null != refreshListener) {
                    refreshListener.onLoadMore();
                }
            }
        });


        videoListView.setLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // loadingText and loadingView are used here without null checks. This holds
                // because setVideoList creates them right after the list is built.
                isLoading = true;
                loadingText.setVisibility(VISIBLE);
                loadingView.startLoading();
                Log.d("AlivcVideoPlayView", "begin isLoading " + isLoading);
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
            }

            @Override
            public void onLoadingEnd() {
                // Clearing isLoading stops the timer count, and zeroing seconds makes the next
                // stall start from 0 again.
                isLoading = false;
                seconds = 0;
                loadingText.setVisibility(GONE);
                loadingView.stopLoading();
                Log.d("AlivcVideoPlayView", "End isLoading " + isLoading);
            }
        });
        // Added before the loading views, so the FrameLayout draws the text and bar on top of the
        // list.
        addMatchParent(videoListView);
    }

    private void addMatchParent(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    private void addLoadingViews() {
        loadingText = new ArTextView(context);
        LayoutParams textLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both margins are in dp: 16 on the left and 10 at the bottom. The 3-pixel bar below is in
        // raw pixels.
        textLp.setMargins(DisplayUtils.dpToPx(context, 16.0F), 0, 0, DisplayUtils.dpToPx(context, 10.0F));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        showLoadingText();
        textLp.gravity = Gravity.BOTTOM;
        addView(loadingText, textLp);

        loadingView = new LoadingView(context);
        LayoutParams viewLp = new LayoutParams(LayoutParams.MATCH_PARENT, 3);
        viewLp.setMargins(0, 0, 0, 2);
        viewLp.gravity = Gravity.BOTTOM;
        addView(loadingView, viewLp);
    }

    private void showLoadingText() {
        if (loadingText != null) {
            loadingText.setText(R.string.loading);
            loadingText.setTextColor(Color.parseColor("#FCFCC0"));
        }
    }

    private void showSlowLoadingText() {
        if (loadingText != null) {
            loadingText.setTextColor(Color.parseColor("#FC5F59"));
            loadingText.setText(R.string.slow_loading);
        }
    }

    /**
     * Set the first time a wait passes 30 seconds. Nothing shown here clears it, so the dialog
     * message is sent at most once per view.
     */
    private boolean noticed = false;
    /**
     * Timer ticks run on the Timer's own thread. The Handler moves UI work onto the looper of the
     * thread that built this view. what 1 means slow text and what 2 means dialog.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showSlowLoadingText();
            } else if (msg.what == 2) {
                showConnectSlowDialog();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 弹窗
     */
    private void showConnectSlowDialog() {
        // Skips the dialog when the app-wide pending flag is set or the stored preference says not
        // to show it.
        if (MyApp.getInstance().getPendingFlag() || AppPrefs2.isConnectShow(getContext())) {
            return;
        }
        // Set before the dialog opens so other views see the flag and do not open a second one.
        MyApp.getInstance().setPendingFlag(true);
        ConnectSlowDialog dialog = new ConnectSlowDialog(context);
        dialog.showDialog();
    }

    /**
     * 定时任务：判断加载时间
     */
    private void startLoadingTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // First tick is 1s after start. Ticks 1–10 do nothing, ticks 11–30 send message 1
                // each second, and tick 31 sends message 2 once. Later ticks send nothing while
                // noticed is true.
                if (isLoading) {
                    seconds++;
                    if (seconds > 30) {
                        if (!noticed) {
                            noticed = true;
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    } else if (seconds > 10) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Must be called once before the other playback methods: appendVideos, pausePlayback and
     * resumePlayback use videoListView without a null check.
     */
    public void setVideoList(List data, int playPosition, int playerCount) {
        setupListView();
        addLoadingViews();
        startLoadingTimer();
        videoListView.appendVideos(data, playPosition,playerCount);
        loadingView.startLoading();
    }

    public void appendVideos(List data) {
        videoListView.addMoreVideos(data);
    }

    public void setOnRefreshDataListener(AlivcVideoListView.VideoPageListener listener) {
        this.refreshListener = listener;
    }

    public void updateItem(int relationStatus, int currentPosition) {
        if (videoListView != null) {
            videoListView.setRelationStatus(relationStatus, currentPosition);
        }
    }

    public void updateItemInfo(int currentItem, Integer share) {
        if (videoListView != null) {
            videoListView.setShareCount(currentItem, share);
        }
    }

    public String getCurrentFeedId() {
        if (videoListView != null) {
            return videoListView.getCurrentFeedId();
        }
        // Returned before setVideoList has built the list.
        return "";
    }

    public int getCurrentPosition() {
        if (videoListView != null) {
            return videoListView.getCurrentPosition();
        }
        // Returned before the list exists.
        return 1;
    }

    public void setEndToast(String text) {
        if (videoListView != null) {
            videoListView.setEndToast(text);
        }
    }

    public void pausePlayback() {
        videoListView.setOnBackground(true);
    }

    public void resumePlayback() {
        videoListView.setOnBackground(false);
    }

    /**
     * Stops the timer thread. A pending Handler message can still arrive, and after this point
     * context is null.
     */
    public void release() {
        context = null;
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setCurrentIndex(int currentIndex) {
        if (videoListView != null) {
            videoListView.addCommentCount(currentIndex);
        }
    }
}
