/*
 * Plays a vertically paged feed of short videos. One list player and one texture-view container
 * serve every page: the container is moved into the holder of whichever page is selected.
 * PagerLayoutManager callbacks drive the flow: a page release stops playback, a page selection
 * goes through onPageChanged to playAt, and playAt reattaches the container and moves the player
 * to the next, previous or named source. appendVideos and addMoreVideos register each URL with the
 * player under its feed id and pass the items to the adapter. setAdapter must run before the first
 * page is laid out, because onFirstChildAttached reads the adapter. The paused and inBackground
 * flags decide whether a prepared video starts. A one-second timer counts idle seconds and,
 * through the handler, triggers a hint animation.
 */
package com.melrinex.phtt.alivod;

import android.animation.Animator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.playback.PlayMode;

import app.model.FeedClickEvent;
import app.model.MomentLikeEvent;
import app.model.FeedHalfPlayEvent;

/**
 * 适用于短视频全屏滑动的场景, 基于 aliyun player 做的封装
 */

public class AlivcVideoListView extends FrameLayout {

    private static String LOG_TAG = AlivcVideoListView.class.getSimpleName();

    private Context context;

    private RecyclerView recyclerView;
    /**
     * Pager layout that reports page selected, page released and first child attached, which are
     * the only entry points into playback.
     */
    private PagerLayoutManager layoutManager;

    /**
     * Page the player is attached to. onPageChanged updates it only after playAt returns, so
     * playAt can compare the new position with the old one.
     */
    private int currentPosition;
    /**
     * Set to a released page, and reset to -1 after the first attach. When the same page is
     * selected again, onPageChanged restarts it only if it equals this value.
     */
    private int lastPosition = -1;
    /**
     * Last position passed to onPageSelected; a repeat of the same position shows endToast.
     */
    private int lastNotifiedPosition = -1;

    /**
     * Cover of the playing holder, shown while paused and hidden while playing.
     */
    private ImageView coverImage;

    /**
     * Single list player shared by every page; sources are addressed by feed id.
     */
    private AliListPlayer player;

    /**
     * Own pool so onDetachedFromWindow can clear and drop it.
     */
    private RecyclerView.RecycledViewPool recycledPool;

    private MomentAdapter adapter;

    private TextureView textureView;

    /**
     * Surface wrapping the current SurfaceTexture. It is replaced whenever the texture becomes
     * available and released when it is destroyed.
     */
    private Surface playerSurface;

    /**
     * Inflated once; it is removed from its old parent before being added to a new holder, so it
     * has at most one parent.
     */
    private View playerContainer;

    // 暂停中的时候，需要暂停在当前页面，手动管理生命周期，处理很多情况，状态变更到后台，弹窗等等
    private boolean paused = false;

    // 默认是在后台，状态变更到前台的时候会设置false，变更到后台会设置true，具体状态控制自己管理
    private boolean inBackground = true;

    //刷新和加载
    private IPlayer.OnLoadingStatusListener loadingListener;
    /**
     * Receives onPageLeave and onLoadMore requests.
     */
    private VideoPageListener loadMoreListener;
    /**
     * loadingMore is set before a request and cleared by appendVideos or addMoreVideos. noMoreData
     * is set when addMoreVideos gets an empty list. Together they stop duplicate load requests.
     */
    private boolean noMoreData, loadingMore;
    /**
     * Replaced by the adapter's own item list in setAdapter; playAt reads items from it by
     * position.
     */
    private List videoList;

    //统计相关
    private long startTime = 0;
    /**
     * Time from page start to the first rendered frame, logged on render start.
     */
    private long renderDuration = 0;
    /**
     * Sum of all list sizes passed to appendVideos and addMoreVideos; it is never reduced.
     */
    private int totalCount = 0;

    /**
     * Feed id of the item playAt last started; the progress analytics report it.
     */
    private String currentFeedId;
    /**
     * Per-page flags, reset in onPageChanged, so the 50% and 95% reports fire at most once per
     * page.
     */
    private boolean completeReported = false;
    private boolean halfReported = false;

    /**
     * Set by appendVideos. They choose the FeedClickEvent form and whether a half-play event is
     * posted at position 0.
     */
    private int sourceType = 0;
    private int sourceSubType = 0;

    //提示效果
    private Timer timer = null;
    /**
     * Incremented each second on the timer thread and reset in onPageChanged; both sides lock on
     * this view.
     */
    private int idleTicks = 0;
    private TimerTask pollTask = null;

    private GestureDetector gestureDetector;

    /**
     * Shown when the same page is selected twice in a row.
     */
    private String endToast = "No more videos!";

    /**
     * Uses the looper of the thread that builds the view. Timer messages with what 1 are handled
     * here, so the hint animation runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                startHintAnimation();
            }
        }
    };

    /**
     * The player is created first, so the list callbacks that call playAt find it set.
     */
    public AlivcVideoListView(Context context) {
        super(context);
        this.context = context;
        initPlayer();
        initRecyclerView();
    }

    private void initRecyclerView() {
        videoList = new ArrayList();
        View wrapView = LayoutInflater.from(context).inflate(R.layout.layout_video_list, this, true);
        recyclerView = (RecyclerView) wrapView.findViewById(R.id.recycler);
        //保持固定的大小，这样会提高RecyclerView的性能
        recyclerView.setHasFixedSize(true);

        //去掉默认动画，防止由于动画 重绘view
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //处理RecycleView的缓存
        recycledPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 50 spare holders of view type 0.
        recycledPool.setMaxRecycledViews(0, 50);
        recyclerView.setRecycledViewPool(recycledPool);

        layoutManager = new PagerLayoutManager(context);
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setPageListener(new PagerLayoutManager.PageScrollListener() {
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Hides any like animation left visible on the newly selected page.
                MomentListAdapter.MomentViewHolder holder = (MomentListAdapter.MomentViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (holder != null) {
                    holder.getLikeAnimation().setVisibility(View.INVISIBLE);
                }
                onPageChanged(position);
                // The pager reported the same page again, for example a swipe past the last item,
                // so the end-of-list toast is shown.
                if (lastNotifiedPosition == position) {
                    ToastUtils.showLong(endToast);
                }
                lastNotifiedPosition = position;
            }

            @Override
            public void onPageReleased(boolean isNext, int position) {
                // Only the page that is currently playing is torn down; releasing a neighbour does
                // nothing.
                if (currentPosition == position) {
                    // Remembered so that selecting this page again passes the same-page check in
                    // onPageChanged and replays it.
                    lastPosition = position;
                    stopPlayback();
                    //恢复状态
                    MomentListAdapter.MomentViewHolder holder = (MomentListAdapter.MomentViewHolder) recyclerView.findViewHolderForLayoutPosition(position);

                    if (holder != null) {
                        holder.getLikeAnimation().setVisibility(View.INVISIBLE);
                        // Loading view is shown again so that, when the page returns, it shows
                        // loading until render start hides it.
                        holder.getLoadingView().setVisibility(View.VISIBLE);
                        if (holder.getCoverView() != null) {
                            holder.getCoverView().setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFirstChildAttached() {
                Log.e(LOG_TAG, "onInitComplete mCurrentPosition= " + currentPosition);
                // Falls back to the stored currentPosition when nothing is visible yet.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    currentPosition = pos;
                }
                // Requests more data when fewer than two items are left after the first visible
                // one. For example, with 1 item and position 0, 1 - 0 = 1 < 2.
                if (adapter.getItemCount() - pos < 2) {
                    if (!loadingMore && !noMoreData) {
                        loadingMore = true;
                        loadMore();
                    }
                }
                playAt(currentPosition);
                // Cleared after the first play so that stale release state does not trigger a
                // replay.
                lastPosition = -1;
            }
        });

        //提示计时器
        pollTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (AlivcVideoListView.this) {
                    idleTicks++;
                    if (idleTicks > 3) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            }
        };
        timer = new Timer();
        // First run at once, then every 1000 ms.
        timer.schedule(pollTask, 0, 1000);
    }

    private void initPlayer() {
        playerContainer = View.inflate(getContext(), R.layout.layout_player_view, null);
        textureView = playerContainer.findViewById(R.id.video_textureview);
        // Double tap shows the like animation and likes the item. A confirmed single tap toggles
        // play and pause.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Looks up the holder that currently hosts the player.
                MomentListAdapter.MomentViewHolder holder = (MomentListAdapter.MomentViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                if (holder != null) {
                    //show the animation
                    final LottieAnimationView animationView = holder.getLikeAnimation();
                    animationView.setAnimation("like.json");
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                    // The listener removes itself on end or cancel, so repeated double taps do not
                    // stack listeners.
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            animationView.setVisibility(View.INVISIBLE);
                            animationView.removeAnimatorListener(this);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            animationView.removeAnimatorListener(this);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    //like it
                    if (adapter != null) {
                        MomentDetailEntity detail = adapter.getItem(currentPosition);
                        // like_count is parsed as an integer. An item is liked only if it is not
                        // liked yet: a MomentLikeEvent with action 1 is posted, then the count and
                        // flag are updated locally and the row is redrawn.
                        int likeCount = Integer.valueOf(detail.like_count);
                        boolean like = detail.is_like;
                        if (!like) {
                            EventBus.getDefault().post(new MomentLikeEvent(detail, 1, currentPosition));
                            //local update
                            detail.like_count = String.valueOf(likeCount + 1);
                            detail.is_like = true;
                            adapter.notifyItemChanged(currentPosition);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps are ignored while this view is not shown.
                if (isShown()) {
                    togglePlayPause();
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the container consume the DOWN, so the detector
                // sees the rest of the gesture and can recognise taps.
                return true;
            }
        });

        playerContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });


        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Any old surface is released before the new texture is wrapped. redraw repaints
                // the current frame on the new surface.
                if (playerSurface != null) {
                    playerSurface.release();
                }
                Surface mSurface = new Surface(surface);
                playerSurface = mSurface;
                if (player != null) {
                    player.setSurface(mSurface);
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The player is detached before the surface is released. Returning true lets
                // TextureView release the texture itself.
                if (player != null) {
                    player.setSurface(null);
                }
                if (playerSurface != null) {
                    playerSurface.release();
                    playerSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        player = AliPlayerFactory.createAliListPlayer(context);
        PlayerConfig config = player.getConfig();
        // The frame is cleared on stop so a stopped page shows no old picture. Auto-play is off so
        // onPrepared decides when to start, and each video loops.
        config.mClearFrameWhenStop = true;
        player.setConfig(config);
        player.setAutoPlay(false);
        player.setLoop(true);
        player.setDefinition(PlayMode.PLAY.getCode());
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Picks the first track whose definition matches PlayMode.PLAY. A 720x1280 video
                // gives 0.5625 < 0.6 and fills the view with cropping; a 1080x1080 video gives 1.0
                // and fits inside.
                List<TrackInfo> infos = player.getMediaInfo().getTrackInfos();
                infos.size();
                for (TrackInfo info : infos) {
                    if (info.getVodDefinition().equals(PlayMode.PLAY.getCode())) {
                        //宽高比(w/h)小于0.6，使用比例裁切拉伸
                        float aspectRatio = (float) info.getVideoWidth() / info.getVideoHeight();
                        if (aspectRatio < 0.6f) {
                            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                        } else {
                            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                        }
                        break;
                    }
                }

                // Auto-play is off, so playback starts here only when the view is neither paused
                // nor in the background, so a video that finishes preparing behind a dialog stays
                // stopped.
                if (!paused && !inBackground) {
                    player.start();
                }
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Render time is measured from the startTime set by the page change or by playAt.
                renderDuration = System.currentTimeMillis() - startTime;
                AnalyticsEvents.logFullLoadSuccess(getContext(), getCurrentUid(), renderDuration);
                // For source types 1 and 2, the event's second argument is 1 at position 0 and 0
                // otherwise; other sources post the one-argument form.
                if (sourceType == 1 || sourceType == 2) {
                    if (getCurrentPosition() == 0) {
                        EventBus.getDefault().post(new FeedClickEvent(getCurrentUid(), 1, 1));
                    } else {
                        EventBus.getDefault().post(new FeedClickEvent(getCurrentUid(), 0, 1));
                    }
                } else {
                    EventBus.getDefault().post(new FeedClickEvent(getCurrentUid()));
                }

                // The first frame is on screen, so the holder's loading view is hidden.
                MomentListAdapter.MomentViewHolder holder = (MomentListAdapter.MomentViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
                if (holder != null) {
                    holder.getLoadingView().setVisibility(View.GONE);
                }
                //Start to play, hide the progress bar
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
            }
        });
        // Player loading states are forwarded to the external listener, if one is set.
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (loadingListener != null) {
                    loadingListener.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float netSpeed) {
                if (loadingListener != null) {
                    loadingListener.onLoadingProgress(percent, netSpeed);
                }
            }

            @Override
            public void onLoadingEnd() {
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are only logged with the playing uid; playback is not retried.
                AnalyticsEvents.logVideoPlayError(getCurrentUid(), errorInfo.getCode());
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Progress thresholds: a duration of 20000 gives 10000 for the half mark and 19000
                // for the 95% mark. For sub types 1 and 2 the half-play event is skipped at
                // position 0, but the 50% analytics are still logged.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    long current = infoBean.getExtraValue();
                    double duration = (player.getDuration()) * 0.95;
                    double durationHalf = (player.getDuration()) * 0.5;
                    Log.d("videoplayer", "current:" + current + "  duration:" + duration + "  durationHalf:" + durationHalf);
                    if (current > durationHalf && !halfReported) {
                        halfReported = true;
                        AnalyticsEvents.logFullPlay50(getContext(), currentFeedId);
                        if (sourceSubType == 1 || sourceSubType == 2) {
                            if (currentPosition != 0) {
                                EventBus.getDefault().post(new FeedHalfPlayEvent(currentFeedId));
                            }
                        } else {
                            EventBus.getDefault().post(new FeedHalfPlayEvent(currentFeedId));
                        }
                    }
                    if (current > duration && !completeReported) {
                        completeReported = true;
                        AnalyticsEvents.logFullPlay95(getContext(), currentFeedId);
                    }
                }
            }
        });
    }


    /**
     * Forwards to the external listener only; loading state is handled by the callers.
     */
    private void loadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Resets per-page analytics, the idle count and startTime, then reports the page being left,
     * using the old currentPosition.
     */
    private void onPageChanged(int position) {
        completeReported = false;
        halfReported = false;
        synchronized (this) {
            idleTicks = 0;
        }
        startTime = System.currentTimeMillis();

        if (loadMoreListener != null) {
            loadMoreListener.onPageLeave(currentPosition);
        }

        // same page that was not released: keep the current playback
        if (currentPosition != position) {
        } else {
            if (lastPosition != position) {
                return;
            }
        }

        //load more video
        if (totalCount - position < 2) {
            if (!loadingMore && !noMoreData) {
                loadingMore = true;
                loadMore();
            }
        }
        // playAt runs before currentPosition is updated, so it sees the step size from the old
        // page.
        playAt(position);
        currentPosition = position;
    }

    /**
     * Shows the cover over the paused frame; togglePlayPause and setOnBackground rely on the
     * paused flag.
     */
    private void pausePlayback() {
        paused = true;
        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
        }
        player.pause();
    }

    /**
     * Clears paused and starts the player even if the user had paused it.
     */
    private void resumePlayback() {
        paused = false;
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        player.start();
    }


    /**
     * Out-of-range positions are ignored. The container is added at index 0 of the holder's player
     * area, so the other children of that area draw above the video.
     */
    private void playAt(int position) {
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        MomentDetailEntity item = (MomentDetailEntity) videoList.get(position);
        currentFeedId = item.feed_id;
        paused = false;
        MomentListAdapter.MomentViewHolder holder = (MomentListAdapter.MomentViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        coverImage = holder.getCoverView();
        coverImage.setVisibility(View.GONE);

        ViewParent parent = playerContainer.getParent();
        if (parent != null && (parent instanceof FrameLayout)) {
            ((FrameLayout) parent).removeView(playerContainer);
        }
        ViewGroup viewHost = holder.getPlayerContainer();
        viewHost.addView(playerContainer, 0);
        startTime = System.currentTimeMillis();
        // The step from the old page picks the move. From 3 to 4 it is moveToNext, from 3 to 2 it
        // is moveToPrev, and any other step, including replaying the same page, is moveTo by feed
        // id.
        if ((position - currentPosition) == 1) {
            player.moveToNext();
            AnalyticsEvents.logFullScrollDown();
        } else if ((position - currentPosition) == -1) {
            player.moveToPrev();
            AnalyticsEvents.logFullScrollUp();
        } else {
            player.moveTo(item.feed_id);
        }
    }

    /**
     * Detaches the container, stops the player and clears its surface; onPageReleased calls it for
     * the playing page only.
     */
    private void stopPlayback() {
        ViewParent parent = playerContainer.getParent();
        if (parent != null && (parent instanceof FrameLayout)) {
            ((FrameLayout) parent).removeView(playerContainer);
        }
        player.stop();
        player.setSurface(null);
    }

    private void startHintAnimation() {
        MomentListAdapter.MomentViewHolder holder = (MomentListAdapter.MomentViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (holder != null) {
            ImageView view = holder.getHintView();
            view.setImageResource(R.drawable.ic_dialog_mesenger);
            // Pulses the hint icon between 80% and 110% scale around its centre, 600 ms each way,
            // with no end.
            Animation mAppearAlphaAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF,
                    0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            mAppearAlphaAnimation.setDuration(600);
            mAppearAlphaAnimation.setRepeatMode(Animation.REVERSE);
            mAppearAlphaAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(mAppearAlphaAnimation);
        }
    }


    /**
     * Each URL is registered with its feed_id as the uid; moveTo and getCurrentUid rely on this.
     * Nothing happens if the player is missing. Appending always clears noMoreData.
     */
    public void appendVideos(List videos, int source_type, int subType) {
        this.sourceType = source_type;
        this.sourceSubType = subType;
        if (player != null) {
            for (MomentDetailEntity ent : (List<MomentDetailEntity>) videos) {
                player.addUrl(ent.video_url, ent.feed_id);
            }
            noMoreData = false;
            loadingMore = false;
            totalCount += videos.size();
            if (adapter != null) {
                adapter.appendData(videos);
            }
        }
    }

    /**
     * An empty batch sets noMoreData and stops further load requests until appendVideos clears it.
     */
    public void addMoreVideos(List videos) {
        if (player != null) {
            for (MomentDetailEntity ent : (List<MomentDetailEntity>) videos) {
                player.addUrl(ent.video_url, ent.feed_id);
            }
            noMoreData = videos.isEmpty();
            loadingMore = false;
            totalCount += videos.size();
            if (adapter != null) {
                adapter.addMoreData(videos);
            }
        }
    }

    public void togglePlayPause() {
        if (paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    /**
     * Adds count to the comment total of the playing item and redraws its row.
     */
    public void addCommentCount(int count) {
        if (adapter != null) {
            MomentDetailEntity entity = adapter.getItem(currentPosition);
            if (entity != null) {
                entity.comment_count += count;
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }

    /**
     * The parameter hides the field: the given position is updated, not necessarily the playing
     * one.
     */
    public void setRelationStatus(int status, int currentPosition) {
        if (adapter != null) {
            MomentDetailEntity entity = adapter.getItem(currentPosition);
            if (entity != null) {
                entity.user_info.relation_status = status;
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }

    public void setShareCount(int currentPosition, Integer share_count) {
        if (adapter != null) {
            MomentDetailEntity entity = adapter.getItem(currentPosition);
            if (entity != null) {
                entity.share_count = share_count;
                adapter.notifyItemChanged(currentPosition);
            }
        }
    }

    /**
     * Uid of the source the player is on, or an empty string when there is no player.
     */
    public String getCurrentUid() {
        return player != null ? player.getCurrentUid() : "";
    }

    /**
     * Releases the player, stops the hint timer, drops queued hint messages and clears the view
     * pool.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
        }
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(1);
        if (recycledPool != null) {
            recycledPool.clear();
            recycledPool = null;
        }
    }

    /**
     * videoList becomes the adapter's own list, so items the adapter receives can be read by
     * playAt.
     */
    public void setAdapter(MomentAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        videoList = adapter.getItems();
    }

    /**
     * Going to the foreground also clears a pause the user started with a tap.
     */
    public void setOnBackground(boolean onBackground) {
        inBackground = onBackground;
        if (onBackground) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    public String getCurrentFeedId() {
        return currentFeedId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }


    public void setEndToast(String endToast) {
        this.endToast = endToast;
    }

    public void setLoadingListener(IPlayer.OnLoadingStatusListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setOnRefreshDataListener(VideoPageListener mListener) {
        this.loadMoreListener = mListener;
    }

    public void setPlayerCount(int count) {
        // Number of sources the list player preloads.
        player.setPreloadCount(count);
    }

    /**
     * onPageLeave gets the page being left; onLoadMore is called when fewer than two items remain.
     */
    public interface VideoPageListener {
        void onPageLeave(final int position);

        void onLoadMore();
    }
}
