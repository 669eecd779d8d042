/*
 * Hosts a swipeable video list and shows a loading caption and a thin progress bar over it,
 * escalating to a slow-network warning the longer a load lasts. showVideos builds everything in
 * order: the list first, then the loading views on top of it, then a one-second Timer. The Timer's
 * background task counts seconds while isLoading is set and posts messages to handler, which
 * applies the UI changes on its own thread. The list's loading callbacks set and clear isLoading,
 * and its refresh callback resets the counter before passing the event on to the listener
 * registered from outside.
 */
package com.melbetra.phtt.alivod;

import android.annotation.SuppressLint;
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
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.NormalTextView;
import com.melbetra.phtt.weidget.dialog.ConnectSlowDialog;
import com.ganhigh.melrinex.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlivcVideoPlayView extends FrameLayout {
    /**
     * Used to build the child views and the slow dialog; release sets it to null.
     */
    private Context context;
    //控制加载进度显示变量
    private Timer loadingTimer = null;
    private TimerTask loadingTimerTask = null;
    /**
     * Seconds counted by the timer task during the current load; onLoadingEnd and
     * resetLoadingState set it back to 0.
     */
    private int loadingSeconds = 0;
    /**
     * Starts true, so the timer counts from its first tick on the initial load, even before the
     * player reports onLoadingBegin.
     */
    private boolean isLoading = true;
    //是否已发送网络慢提示
    private boolean slowHintSent = false;

    //下拉加载等刷新接口
    private AlivcVideoListView.OnRefreshDataListener refreshListener;
    //加载提示文字
    private NormalTextView loadingText;

    private LoadingView loadingBar;
    //视频列表
    private AlivcVideoListView videoListView;

    private VideoPlayAdapter adapter;

    public AlivcVideoPlayView(Context context) {
        this(context, null);
    }

    public AlivcVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 添加列表
     */
    private void addFullView(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    /**
     * 添加加载提示
     */
    private void addLoadingViews() {

        // In a FrameLayout, children added later are drawn above earlier ones, so these views are
        // added after the list to appear over it.
        loadingText = new NormalTextView(context);
        LayoutParams loadingTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loadingTextParams.setMargins(ScreenUtils.dp2px(context, 16.0F), 0, 0, ScreenUtils.dp2px(context, 10.0F));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Called after loadingText is assigned, so the null check in resetLoadingText passes and
        // the default caption and colour are applied.
        resetLoadingText();
        loadingTextParams.gravity = Gravity.BOTTOM;
        addView(loadingText, loadingTextParams);

        loadingBar = new LoadingView(context);
        // The height is 3 raw pixels, not dp, so the bar stays that thin on every screen density;
        // it sits 2 px above the bottom edge.
        LayoutParams mLoadingBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, 3);

        mLoadingBarParams.setMargins(0, 0, 0, 2);
        mLoadingBarParams.gravity = Gravity.BOTTOM;
        addView(loadingBar, mLoadingBarParams);
    }

    /**
     * 初始化默认视频列表
     */
    private void initVideoList() {
        videoListView = new AlivcVideoListView(context);
        adapter = new VideoPlayAdapter(context);
        videoListView.setAdapter(adapter);
        videoListView.setVisibility(VISIBLE);
        videoListView.setPlayerCount(5);
        // Wraps the outer refreshListener so that this view's loading state is reset and the bar
        // shown before the event is passed on.
        videoListView.setOnRefreshDataListener(new AlivcVideoListView.OnRefreshDataListener() {
            @Override
            public void onRefreshData(int position) {
                //重置加载状态
                resetLoadingState();
                //显示加载图
                if (loadingBar != null) {
                    loadingBar.show();
                }

                //通知外面
                if (refreshListener != null) {
                    refreshListener.onRefreshData(position);
                }
            }

            @Override
            public void onLoadMore() {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });
        // Player loading events drive isLoading, which the timer task reads. loadingText and
        // loadingBar are used here without null checks; showVideos creates them right after this
        // method returns.
        videoListView.setLoadingListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                isLoading = true;
                loadingText.setVisibility(VISIBLE);
                loadingBar.show();
                Log.d("AlivcVideoPlayView", "begin isLoading " + isLoading);
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
            }

            @Override
            public void onLoadingEnd() {
                isLoading = false;
                // Zeroing the counter here means the next stall is timed from 0 again instead of
                // being added to the previous one.
                loadingSeconds = 0;
                loadingText.setVisibility(GONE);
                loadingBar.hide();
                Log.d("AlivcVideoPlayView", "End isLoading " + isLoading);
            }
        });
        addFullView(videoListView);
    }

    private void resetLoadingText() {
        if (loadingText != null) {
            loadingText.setText(R.string.loading);
            loadingText.setTextColor(Color.parseColor("#FCFCC0"));
        }
    }

    private void showSlowText() {
        if (loadingText != null) {
            loadingText.setTextColor(Color.parseColor("#FC5F59"));
            loadingText.setText(R.string.slow_loading);
        }
    }

    /**
     * Called on refresh: it restarts the count, treats the new page as loading, and restores the
     * normal caption in case showSlowText had changed it. slowHintSent is left as it is.
     */
    private void resetLoadingState() {
        loadingSeconds = 0;
        isLoading = true;
        resetLoadingText();
    }

    private void showSlowDialog() {
        // Skips if the app-wide flag says the dialog was already shown or if AppPrefs reports a
        // fast network. The flag is set before showing, so later calls from any instance skip the
        // dialog while the flag stays set.
        if (App.getInstance().isShowSlowDialog() || AppPrefs.isNetworkFast(getContext())) return;
        App.getInstance().setShowSlowDialog(true);
        new ConnectSlowDialog(context).showDialog();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showSlowText();
                    break;
                case 2:
                    showSlowDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startLoadingTimer() {
        // Cancels any earlier Timer first so that only one task keeps counting.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
        loadingTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Trace: the first tick comes 1 s after scheduling. Ticks 11 to 30 each send
                // message 1, and tick 31 sends message 2 only once, because slowHintSent is never
                // cleared in this class. Ticks while not loading leave the counter alone.
                if (isLoading) {
                    loadingSeconds++;
                    if (loadingSeconds > 30) {
                        if (!slowHintSent) {
                            slowHintSent = true;
                            Message message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    } else if (loadingSeconds > 10) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        loadingTimer = new Timer();
        loadingTimer.schedule(loadingTimerTask, 1000, 1000);
    }

    /**
     * 设置视频数据源
     * @param data    视频数据
     * @param pagerIndex 页码
     * @param pageSize 每页数据条数
     */
    public void showVideos(List<MomentDetailEntity> data, int pagerIndex, int pageSize) {
        //初始化默认列表
        initVideoList();
        // Must follow initVideoList so that the loading views are drawn above the list.
        addLoadingViews();
        startLoadingTimer();
        videoListView.setVideos(data, pagerIndex, pageSize);
        // Shows the bar straight away for the first page, before the player reports
        // onLoadingBegin.
        loadingBar.show();
    }

    /**
     * 追加数据
     * @param data   视频数据
     **/
    public void appendVideos(List<MomentDetailEntity> data) {
        // Requires showVideos to have run first, because videoListView is used here without a null
        // check.
        videoListView.addVideos(data);
    }

    public void updateItem(int relationStatus, int currentPosition) {
        if (videoListView != null)
            videoListView.updateItem(relationStatus, currentPosition);
    }

    public void updateItemCount(int itemPosition, Integer integer) {
        if (videoListView != null)
            videoListView.updateItemCount(itemPosition, integer);
    }

    /**
     * 设置列表结束时的提示文字
     */
    public void setEndToast(String text) {
        if (videoListView != null)
            videoListView.setEndToast(text);
    }

    public String getCurrentFeedId() {
        if (videoListView != null)
            return videoListView.getCurrentFeedId();
        // Before showVideos has created the list, a fixed fallback is returned.
        return "";
    }

    public int getCurrentPosition() {
        if (videoListView != null)
            return videoListView.getCurrentPosition();
        // Falls back to 1 when no list exists yet.
        return 1;
    }

    public void setOnRefreshDataListener(AlivcVideoListView.OnRefreshDataListener listener) {
        // Only called through the wrapper listener installed in initVideoList, so it can be set
        // before or after showVideos.
        this.refreshListener = listener;
    }

    public void release() {
        context = null;
        // Cancelling stops further ticks from posting messages; the list itself is not touched
        // here.
        if (loadingTimer != null) {
            loadingTimer.cancel();
        }
    }

    public void onEnterBackground() {
        // Like onEnterForeground, this requires the list created by showVideos.
        videoListView.setOnBackground(true);
    }

    public void onEnterForeground() {
        videoListView.setOnBackground(false);
    }

    public void scrollToPosition(int index) {
        if (videoListView != null)
            videoListView.scrollToPosition(index);
    }
}
