/*
 * Shows one moment as a header above a paged comment list, and handles liking, following,
 * commenting, sharing and saving for it. The moment may arrive in the intent extras. Each response
 * to the presenter's loadComments then replaces detailEntity and feeds the comment adapter, and
 * sinceId serves as the paging cursor. User actions go to the CommentPresenter, and its results
 * come back through the view callbacks such as onCommentsLoaded, onLikeResult, onFollowResult and
 * onDownloadRequested. The changed flag records local edits, so onDestroy can post the updated
 * moment as a MomentDetailEvent.
 */
package com.melbetra.phtt.ui.explore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.CommentAdapter;
import com.melbetra.phtt.adapter.ImageGridAdapter;
import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.common.PermissionConstants;
import com.melbetra.phtt.common.VideoCache;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.CommentResult;
import com.melbetra.phtt.entry.CommentsEntity;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LikeResultEntry;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.PhotoViewEntry;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.VideoInfoEntity;
import com.melbetra.phtt.event.FollowChangeEvent;
import com.melbetra.phtt.event.ImagePreviewEvent;
import com.melbetra.phtt.event.MomentDetailEvent;
import com.melbetra.phtt.event.MomentMenuEvent;
import com.melbetra.phtt.gridimage.NineGridImageView;
import com.melbetra.phtt.listener.AudioPlayListener;
import com.melbetra.phtt.listener.ContentActionListener;
import com.melbetra.phtt.listener.DownloadListener;
import com.melbetra.phtt.listener.MomentActionListener;
import com.melbetra.phtt.listener.MomentItemListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.search.topic.TopicDetailActivity;
import com.melbetra.phtt.ui.timeline.CommentMoreView;
import com.melbetra.phtt.ui.timeline.CommentPresenter;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.EventTracker;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.media.MelrinexJzvdStd;
import com.melbetra.phtt.utils.media.JzvdStdMansi;
import com.melbetra.phtt.weidget.ActionButtonLayout;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.InputBottomSheet;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.MessageUtils;
import com.melbetra.phtt.weidget.TopTitleBar;
import com.melbetra.phtt.weidget.VoicePlayLayout;
import com.melbetra.phtt.weidget.base.CommonImageView;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.DownloadDialog;
import com.melbetra.phtt.weidget.dialog.MomentPopWindow;
import com.melbetra.phtt.weidget.dialog.ReportDialog;
import com.melbetra.phtt.weidget.pwindow.CommentPopWindow;
import com.ganhigh.melrinex.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view, as the list's RefreshListener for pull-to-refresh and load-more,
 * and as the listener passed to BranchBottomDialog. It also passes itself to the follow button,
 * the input sheet and the share dialogs.
 */
public class MomentDetailActivity extends BaseMvpActivity<CommentPresenter> implements
        CommentMoreView, RefreshListener, MomentActionListener
{
    @BindView(R.id.top_explore_detail)
    TopTitleBar mTopTitleBar;

    @BindView(R.id.recycler_detail)
    CommRecyclerView recyclerView;

    private CommentAdapter commentAdapter;

    /**
     * Read from the "feed_id" extra. It is used for loading comments, reporting the view, the sort
     * popup and action tracking.
     */
    private String feedId;

    /**
     * Sent as the "userName" control parameter on the Branch links built for story shares.
     */
    private String userName = "";

    /**
     * Playback position from the "feed_video_position" extra. When it is non-zero, the player
     * seeks there before it starts.
     */
    private long videoPosition;

    private MomentPopWindow morePopWindow;

    private DownloadDialog downloadDialog;

    private CommentPopWindow commentPopWindow;

    private CommonImageView likeIcon;
    private TextView commentsCountView;

    private TextView shareCountView;

    private View headerView;
    private InputBottomSheet inputSheet;
    private LoadingButton followButton;

    /**
     * Set whenever a like, follow, share count or posted comment alters the moment. onDestroy
     * posts detailEntity only when this is true.
     */
    private boolean changed = false;
    private TextView likesCountView;
    /**
     * Current moment. It starts from the intent's serialized "feed_data", is replaced by every
     * comments response, and is replaced again by moment like results.
     */
    private MomentDetailEntity detailEntity;
    private ShareDialog shareDialog;
    /**
     * Created in initViews before any share can start. onActivityResult forwards to it so the
     * ShareDialog callbacks fire.
     */
    private CallbackManager callbackManager;
    private BranchBottomDialog branchDialog;
    /**
     * Sort code passed to loadComments. It starts at 2 and changes only through the sort popup,
     * which also reloads the first page.
     */
    private int commentSort = 2;
    /**
     * Paging cursor for loadComments. "-1" requests the first page and makes the next response
     * replace the list instead of appending. After each load it becomes the response's since_id.
     */
    private String sinceId = "-1";
    /**
     * Ensures bindHeaderView runs once, either from the intent data or from the first response.
     */
    private boolean headerShown = false;


    /**
     * One call serves the first load, refresh and load-more, and the page returned depends only on
     * sinceId. The full-screen loading shows only when there is no moment to display yet, so later
     * pages load quietly.
     */
    private void requestDetail() {
        if (detailEntity == null)
            showBaseLoading(null);

        presenter.loadComments(feedId, sinceId, commentSort);
    }

    /**
     * Returns image.weight divided by image.height, with a minimum of 1, so tall images are shown
     * square rather than tall. For example, 1080 by 720 gives 1.5, and 720 by 1080 gives about
     * 0.67, which is raised to 1. A zero dimension returns 1.
     */
    private float getImageAspectRatio(ImageEntity image) {
        if (image.weight != 0 && image.height != 0) {

            float ratio = (float) image.weight / (float) image.height;
            if (ratio < 1.0) {
                ratio = 1.0f;
            }
            return ratio;
        }
        return 1;
    }

    /**
     * Inflates the header and adds it to the list only on the first call, then looks up its views
     * and binds them from latest. The click listeners capture latest, so the like toggle edits
     * that object directly. The header's like, share-count and comment-count views are kept in
     * fields so later callbacks can update them.
     */
    private void bindHeaderView(MomentDetailEntity latest) {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.explore_detail_header, null);

            recyclerView.addHeader(headerView);
        }

        // This image view is used only for a type 3 moment with a single image.
        FrescoImageView videoCover = headerView.findViewById(R.id.img_content);
        View llTop = headerView.findViewById(R.id.llayout_top);

        llTop.setOnClickListener(view -> {
            if (commentPopWindow == null) {
                // The sort popup is created once. On each selection it stores the new sort,
                // updates the label and reloads comments from the first page.
                commentPopWindow = new CommentPopWindow(this, (sort, text) -> {
                    commentSort = sort;
                    TextView tvSort = view.findViewById(R.id.tv_sort);
                    tvSort.setText(text);
                    onRefresh();
                });
            }
            commentPopWindow.showWindow(view, commentSort, feedId);
        });

        // The follow button reads detailEntity when clicked rather than latest, so it acts on the
        // newest response. It sends 0 when relation_status is 1 or 5 and 1 for any other value;
        // for example, status 0 sends 1. The button shows loading until onFollowResult redraws it.
        followButton = headerView.findViewById(R.id.loadingButton);
        if (latest.user_info != null)
            followButton.showStatusJudgeUser(latest.user_info.guid, latest.user_info.relation_status, this);
        followButton.setOnClickListener(v -> {
            if (!UserUtils.checkLogin(this)) return;
            if (detailEntity.user_info != null) {
                UserInfoEntity item = detailEntity.user_info;
                presenter.follow(this, item.guid, item.relation_status == 1 || item.relation_status == 5 ? 0 : 1);
                followButton.showLoading();
            }
        });

        TextView tvContent = headerView.findViewById(R.id.tv_content);
        // An empty or null content string hides the text view instead of leaving a blank line.
        if (latest.content == null || latest.content.isEmpty()) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(latest.content);
            tvContent.setVisibility(View.VISIBLE);
        }

        FrescoImageView avatar = headerView.findViewById(R.id.img_header);
        TextView tvName = headerView.findViewById(R.id.tv_name);
        // The avatar, name and profile link are set only when user_info is present.
        if (latest.user_info != null) {
            final UserInfoEntity userInfo = latest.user_info;
            avatar.setImageUri(userInfo.avatar_small);
            avatar.setOnClickListener(view -> MessageUtils.jumpProfile(this, userInfo.guid));
            tvName.setText(userInfo.username);
        }

        ImageView sexImg = headerView.findViewById(R.id.img_sex);
        if (latest.user_info != null)
            sexImg.setImageResource(latest.user_info.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
        TextView tvTopTime = headerView.findViewById(R.id.tv_top_time);
        TextView tvViews = headerView.findViewById(R.id.tv_views);
        tvTopTime.setText(TimeUtils.formatTime(latest.created_at));
        tvViews.setText(ScreenUtils.formatCount(latest.watch_count) + " views");

        TextView tvTopic = headerView.findViewById(R.id.tv_topic);
        // The topic row is hidden when the topic is empty. Tapping it opens TopicDetailActivity
        // with latest.topicid under "topic_id".
        tvTopic.setVisibility(TextUtils.isEmpty(latest.topic) ? View.GONE : View.VISIBLE);
        tvTopic.setText(RelationUtils.formatTopic(latest.topic));
        tvTopic.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", latest.topicid);
            startActivity(TopicDetailActivity.class, bundle);
        });

        shareCountView = headerView.findViewById(R.id.tv_share);
        LinearLayout llShareContainer = headerView.findViewById(R.id.ll_share_container);

        shareCountView.setText(ScreenUtils.formatCount(latest.share_count));
        // Uses detailEntity at click time, so the share dialog gets the newest moment.
        llShareContainer.setOnClickListener(v -> showShareDialog(detailEntity));

        VoicePlayLayout voicePlayLayout = headerView.findViewById(R.id.llayout_voice);

        likeIcon = headerView.findViewById(R.id.img_like);
        likeIcon.setStatus(latest.is_like);
        likesCountView = headerView.findViewById(R.id.tv_likes);
        // like_count is stored as a String, so it must hold a decimal integer, or Integer.valueOf
        // throws NumberFormatException.
        likesCountView.setText(ScreenUtils.formatCount(Integer.valueOf(latest.like_count)));
        View llLikeContainer = headerView.findViewById(R.id.ll_like_container);
        // Optimistic toggle. The request is chosen from the old state, then the flag and count are
        // flipped locally without waiting for the reply. For example, is_like false with "10"
        // sends like and shows 11. The presenter's result later replaces these values through
        // updateLikeState and setDetail.
        llLikeContainer.setOnClickListener(v -> {
            ActivityUtils.playClickFeedback(this);
            if (latest.is_like) {
                presenter.unlike(latest.feed_id, "1", false, 0);
            } else {
                presenter.like(latest.feed_id, "1", false, 0);
            }
            latest.is_like = !latest.is_like;

            int newLikeCount = Integer.valueOf(latest.like_count);
            if (latest.is_like) {
                latest.like_count = String.valueOf(++newLikeCount);
            } else {
                latest.like_count = String.valueOf(--newLikeCount);
            }
            likeIcon.setStatus(latest.is_like);
            likesCountView.setText(ScreenUtils.formatCount(Integer.valueOf(latest.like_count)));
        });


        // The menu popup is built once. Report needs storage permission under request code 104.
        // Save calls shareMedia with b false, which means download only and no story share.
        View moreBtn = headerView.findViewById(R.id.img_more);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (morePopWindow == null) {
                    morePopWindow = new MomentPopWindow(MomentDetailActivity.this, new MomentItemListener() {
                        @Override
                        public void onReport(String feedId) {
                            if (hasPermission(PermissionConstants.STORAGE_PERMISSIONS, 104)) {
                                new ReportDialog(MomentDetailActivity.this, feedId, 1).showDialog();
                            }
                        }

                        @Override
                        public void onMenuAction(String feedId, int menuIndex) {
                            presenter.handleMenuAction(feedId, menuIndex);
                        }

                        @Override
                        public void onSave(MomentDetailEntity m, int vIndex) {
                            shareMedia(m, false);
                        }
                    });
                }

                morePopWindow.showWindow(view, latest, 0);
            }
        });

        commentsCountView = headerView.findViewById(R.id.tv_comments);
        commentsCountView.setText(ScreenUtils.formatCount(latest.comment_count));
        NineGridImageView imageGrid = headerView.findViewById(R.id.ngl_images);
        LinearLayout llJzVideo = headerView.findViewById(R.id.ll_jzvideo_standard);
        MelrinexJzvdStd videoStd = headerView.findViewById(R.id.jzvideo_standard);
        ActionButtonLayout bottomActionBtn = headerView.findViewById(R.id.llayout_action);
        // Each status the action button reports is tracked against this screen's feedId.
        bottomActionBtn.setData(latest.linkid, latest.link_type, latest.is_live_end, latest.user_info, new ContentActionListener() {
            @Override
            public void onAction(String status) {
                ActionTracker.trackAction(status, feedId);
            }
        });

        // Type 4 uses the video player. An empty video_url hides the player container. The view is
        // resized only when video_info gives dimensions.
        if (latest.type == 4) {
            imageGrid.setVisibility(View.GONE);
            llJzVideo.setVisibility(View.VISIBLE);
            if (CollectionUtils.isEmpty(latest.video_url)) {
                llJzVideo.setVisibility(View.GONE);
            } else {
                VideoInfoEntity videoInfo = latest.video_info;
                if (videoInfo != null) {
                    RelationUtils.resizeVideoView(videoStd, llJzVideo, videoInfo.height, videoInfo.width);
                }
                // Releases any other playing video first, so only this header's player runs.
                Jzvd.releaseAllVideos();

                if (videoPosition != 0) {
                    videoStd.seekToInAdvance = videoPosition;
                }
                videoStd.setUpVideo(this, 1, latest.cover_image,
                        latest.video_url, 0, latest, new JzvdStdMansi.OnShareClickListener() {
                            @Override
                            public void onShareClick() {
                                showShareDialog(detailEntity);
                            }
                        });
                // Playback starts as soon as the header is bound, from seekToInAdvance when a
                // position was passed in.
                videoStd.startVideo();
            }
        } else if (latest.type == 3) {//图文
            llJzVideo.setVisibility(View.GONE);
            if (latest.image_url != null && !latest.image_url.isEmpty()) {
                List<ImageEntity> images = latest.image_url;
                // A single image is shown full width with its clamped aspect ratio. Tapping it
                // opens the photo viewer with a one-entry list, tracks the click and posts an
                // ImagePreviewEvent.
                if (images.size() == 1) {
                    String url = latest.image_url.get(0).image;
                    videoCover.setVisibility(View.VISIBLE);
                    imageGrid.setVisibility(View.GONE);
                    videoCover.setAspectRatio(getImageAspectRatio(latest.image_url.get(0)));
                    videoCover.setImageUri(url);
                    videoCover.setOnClickListener(view -> {
                        ArrayList<PhotoViewEntry> list = new ArrayList<>();
                        PhotoViewEntry entry = new PhotoViewEntry();
                        entry.imgUrl = url;
                        list.add(entry);
                        ChatNavigator.openPhotoViewer(this, 0, list, latest, -1,
                                false, -1);
                        EventTracker.trackImageClick(latest.feed_id);
                        EventBus.getDefault().post(new ImagePreviewEvent(latest.feed_id));
                    });
                } else {
                    videoCover.setVisibility(View.GONE);
                    imageGrid.setVisibility(View.VISIBLE);
                    ImageGridAdapter gridAdapter = new ImageGridAdapter(latest, -1, false, -1);
                    imageGrid.setAdapter(gridAdapter);

                    // Grid layout by image count: 3 uses style 4; 5, 7 and 8 use style 2; any
                    // other count uses the default layout.
                    int size = latest.image_url.size();
                    switch (size) {
                        case 3:
                            imageGrid.setImagesDataWithStyle(latest.image_url, 4);
                            break;
                        case 5:
                        case 7:
                        case 8:
                            imageGrid.setImagesDataWithStyle(latest.image_url, 2);
                            break;
                        default:
                            imageGrid.setImagesData(latest.image_url);
                            break;
                    }
                }
            }
        } else if (latest.type == 2) {
            imageGrid.setVisibility(View.GONE);
            llJzVideo.setVisibility(View.GONE);
        } else if (latest.type == 6) {//语音
            // Type 6 shows the voice player with audio_url and duration, and hides the video and
            // grid.
            voicePlayLayout.setVisibility(View.VISIBLE);
            voicePlayLayout.setData(latest.audio_url, latest.duration, new AudioPlayListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }
            });
            llJzVideo.setVisibility(View.GONE);
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Shares only the first image, with s as the attribution link. With no images it returns
     * before any fetch.
     */
    private void shareImageToStory(String s, MomentDetailEntity item) {
        ImageEntity imgUrl = null;

        if (item.image_url == null || item.image_url.isEmpty()) return;
        imgUrl = item.image_url.get(0);

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl.image))
                .build();
        // The callback runs on the main thread, and the bitmap is copied since the pipeline
        // releases it after the callback. A failed fetch shares nothing.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(Bitmap bitmap) {

                        SharePhoto sharePhoto = new SharePhoto.Builder()
                                .setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false))
                                .build();

                        ShareStoryContent shareContent = new ShareStoryContent.Builder()
                                .setAttributionLink(s)
                                .setBackgroundAsset(sharePhoto)
                                .build();
                        // The share dialog is created once per activity, and each share registers
                        // a callback with its own item and media type.
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(MomentDetailActivity.this);
                        }
                        shareDialog.registerCallback(callbackManager, new ShareCallback(item, "facebook_story"));
                        shareDialog.show(shareContent);
                    }

                    @Override
                    public void onFailureImpl(DataSource dataSource) {

                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Builds a Branch short link first, with userName as a control parameter. Only when the link
     * succeeds is the local video file shared to a story with that link. A link error shares
     * nothing.
     */
    private void shareVideoToStory(MomentDetailEntity item, File cacheVideoFile) {
        BranchUniversalObject universalObject = BranchLinkUtils.createUniversalObject(item);
        LinkProperties linkProperties = BranchLinkUtils.createLinkProperties(item);
        linkProperties.addControlParameter("userName", userName);

        universalObject.generateShortUrl(this, linkProperties, (url, error) -> {
            if (error == null) {
                Uri uri = Uri.fromFile(cacheVideoFile);
                ShareVideo shareVideo = new ShareVideo.Builder()
                        .setLocalUrl(uri)
                        .build();

                ShareStoryContent shareContent = new ShareStoryContent.Builder()
                        .setAttributionLink(url)
                        .setBackgroundAsset(shareVideo)
                        .build();

                if (shareDialog == null) {
                    shareDialog = new ShareDialog(MomentDetailActivity.this);
                }
                shareDialog.registerCallback(callbackManager, new ShareCallback(item, "facebook_story"));
                shareDialog.show(shareContent);
            }
        });
    }

    @Override
    public void onCommentAction(CommentEntity item) {

    }

    /**
     * b true means a story share, and b false means save only. It returns silently unless the user
     * is logged in, the item is non-null and storage permission is held.
     */
    private void shareMedia(MomentDetailEntity item, boolean b) {
        if (!UserUtils.checkLogin(this)) return;
        if (item == null) return;

        if (!hasPermission(PermissionConstants.STORAGE_PERMISSIONS, 104)) return;

        List<String> downLoadList = new ArrayList<>();
        if (item.type == 4) {
            // For a story share, a video already in the cache is shared directly. Otherwise it is
            // downloaded first, and the story share happens in onDownloadRequested.
            File file = VideoCache.getCachedFile(item.video_url);
            // This condition is true whenever b is false, so a save always goes through the
            // download dialog. Only a story share with a cached file skips the download.
            if (file == null || !b) {
                downLoadList.add(item.video_url);
                presenter.requestDownload(downLoadList, item, "video", b);
            } else {
                shareVideoToStory(item, file);
            }
        } else {//图片
            if (item.image_url == null || item.image_url.isEmpty()) return;

            // Only the first image's URL is downloaded.
            downLoadList.add(item.image_url.get(0).image);
            presenter.requestDownload(downLoadList, item, "image", b);
        }
    }

    /**
     * Builds the new comment locally from the signed-in user and the input sheet's current text.
     * Only image_url and comment_id come from the posted result. Nothing is appended when no user
     * info is stored.
     */
    private void appendComment(CommentEntity item) {
        CommentEntity dataEntity = new CommentEntity();
        final UserInfoEntity userInfoEntity = UserUtils.getUserInfo(this);
        if (userInfoEntity != null) {
            dataEntity.user_info = userInfoEntity;
            dataEntity.content = inputSheet.getInput();
            // created_at is stored in seconds, which is why milliseconds are divided by 1000.
            dataEntity.created_at = ((long) TimeUtils.currentTimeMillis()) / 1000;
            dataEntity.image_url = item.image_url;
            dataEntity.comment_id = item.comment_id;
            dataEntity.like_count = "0";

            commentAdapter.add(dataEntity);
            recyclerView.loadSuccess();
            // Scroll target is item count minus 1, plus header size, plus 1. For example, 5
            // comments and 1 header give 6.
            recyclerView.scrollToPosition(commentAdapter.getItemCount() - 1 + recyclerView.getHeaderSize() + 1);
            if (detailEntity != null) {
                // Increments the moment's comment count and shows the raw number, without
                // formatCount.
                String num = String.valueOf(++detailEntity.comment_count);
                commentsCountView.setText(num);
            }
        }
    }

    /**
     * Requires the header to be bound, because likesCountView and likeIcon are set only in
     * bindHeaderView. It also marks the moment as changed for onDestroy.
     */
    private void setDetail(MomentDetailEntity entity) {
        detailEntity = entity;
        changed = true;
        likesCountView.setText(ScreenUtils.formatCount(Integer.valueOf(entity.like_count)));
        likeIcon.setStatus(detailEntity.is_like);
    }

    @Override
    public void onLikeResult(LikeResultEntry entry, boolean isComment, int position) {
        updateLikeState(entry, isComment, position);
    }

    @Override
    public void onCommentResult(CommentResult commentEntry) {

    }

    @Override
    public void onCommentPosted(CommentEntity dataEntity) {
        // Passing the current entity only sets changed and refreshes the like views. appendComment
        // must run before clearInput, because it reads the input text.
        setDetail(detailEntity);
        appendComment(dataEntity);

        inputSheet.clearInput();
        inputSheet.clearSelectImg();
        inputSheet.dismiss();
    }

    @Override
    public void onShareCountUpdated(int shareCount) {
        // Shows the raw count, unlike the formatCount used when the header is bound.
        changed = true;
        detailEntity.share_count = shareCount;
        if (shareCountView != null) {
            shareCountView.setText(String.valueOf(shareCount));
        }
    }

    /**
     * Dismisses the share sheet, then maps the chosen media type string to a menu index. An
     * unknown string leaves -1, and nothing is done.
     */
    @Override
    public void onShareOptionSelected(String mediaType, MomentDetailEntity item, int menuId) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        int menuNum = -1;
        switch (mediaType) {
            case "save":
                menuNum = 0;
                break;
            case "facebook":
                menuNum = 1;
                break;
            case "facebookstories":
                menuNum = 2;
                break;
            case "facebookmessenger":
                menuNum = 3;
                break;
        }

        switch (menuNum) {
            case 0:
                shareMedia(item, false);
                break;
            case 1://点击facebook share

                // The callback is registered before link generation, so a successful link share is
                // reported and tracked. The dialog opens only if the Branch link succeeds.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(MomentDetailActivity.this);
                }
                shareDialog.registerCallback(callbackManager, new ShareCallback(item, "facebook"));

                BranchUniversalObject universalObject = BranchLinkUtils.createUniversalObject(item);
                LinkProperties linkProperties = BranchLinkUtils.createLinkProperties(item);
                universalObject.generateShortUrl(this, linkProperties, (url1, error) -> {
                    if (error == null) {
                        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url1))
                                .build();
                        shareDialog.show(shareContent);
                    }
                });
                break;
            case 2://点击facebook story
                // Type 4 goes through shareMedia with b true, which uses the cached file or
                // downloads first. Type 3 gets a link and then shares the first image. Other types
                // do nothing.
                if (item.type == 4) {//视频
                    shareMedia(item, true);
                } else if (item.type == 3) {
                    BranchUniversalObject universalObject1 = BranchLinkUtils.createUniversalObject(item);
                    LinkProperties linkProperties1 = BranchLinkUtils.createLinkProperties(item);
                    linkProperties1.addControlParameter("userName", userName);

                    universalObject1.generateShortUrl(this, linkProperties1, (url, error) -> {
                        if (error == null) {
                            shareImageToStory(url, item);
                        }
                    });
                }
                break;
            case 3://点击messenger
                BranchUniversalObject universalObject2 = BranchLinkUtils.createUniversalObject(item);
                LinkProperties linkProperties2 = BranchLinkUtils.createLinkProperties(item);

                universalObject2.generateShortUrl(this, linkProperties2,
                        (url, error) -> {
                            // Opens Messenger only when the link succeeds and the checked package
                            // is installed. Otherwise nothing happens.
                            if (error == null && AppShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                                AppShareUtils.shareToMessenger(this, url);
                            }
                        });
                break;
        }
    }

    @Override
    public void onDownloadRequested(List<String> urlList, MomentDetailEntity item, String type, boolean b) {
        // Only the first URL is downloaded. With b true, a successful download continues to a
        // video story share. With b false there is no listener, so the file is only saved.
        if (urlList == null || urlList.isEmpty()) return;
        downloadDialog = new DownloadDialog(this, urlList.get(0), type, b ? new DownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                shareVideoToStory(item, file);
            }
        } : null);

        downloadDialog.show();
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    //分享回调
    public class ShareCallback implements FacebookCallback<Sharer.Result> {
        public MomentDetailEntity item;
        public String mediaType;

        public ShareCallback(MomentDetailEntity item, String mediaType) {
            this.item = item;
            this.mediaType = mediaType;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            presenter.reportShare(item.feed_id);
            TrackUtils.trackShare(item, mediaType);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    }

    @Override
    public void onCommentsLoaded(CommentsEntity data) {
        hideBaseLoading();

        // The response's moment replaces the current entity on every page. The header is bound
        // from it only when it was not already bound, from the intent data or an earlier page.
        MomentDetailEntity latest = data.comment;
        detailEntity = latest;
        if (!headerShown) {
            bindHeaderView(latest);
            headerShown = true;
        }

        // A "-1" cursor means this response is the first page, either initial or after a refresh
        // or sort change, so it replaces the list. Later pages are appended.
        if (sinceId.equals("-1"))
            commentAdapter.replaceAll(data.list);
        else
            commentAdapter.addAll(data.list);

        // Called before sinceId advances, so the list receives both the requested cursor and the
        // next one.
        recyclerView.loadSuccessWithHeader(sinceId, data.list, data.since_id);
        sinceId = data.since_id;
    }

    /**
     * Copies the server's relation_status into the moment's user, so the next follow tap sends the
     * right value, and redraws the button.
     */
    @Override
    public void onFollowResult(UserInfoEntity entity) {
        changed = true;
        UserInfoEntity detailUser = detailEntity.user_info;
        if (detailUser != null) {
            detailUser.relation_status = entity.relation_status;
        }
        if (followButton != null) {
            followButton.showStatusJudgeUser(entity.guid, entity.relation_status, this);
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activitty_explore_detail;
    }

    /**
     * Order matters here. The callback manager and EventBus registration come first, then the
     * intent extras, because the adapter and header need feedId and detailEntity. Then come the
     * adapter, the input sheet and the header, and the load request comes last.
     */
    @Override
    public void initViews() {
        super.initViews();

        callbackManager = CallbackManager.Factory.create();
        EventBus.getDefault().register(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            videoPosition = b.getLong("feed_video_position");
            feedId = b.getString("feed_id");
            detailEntity = (MomentDetailEntity) b.getSerializable("feed_data");
        }

        commentAdapter = new CommentAdapter(this, feedId, new CommentAdapter.CommentActionListener() {

            // Comment likes are sent with type "2", isComment true and the row position.
            // updateLikeState then updates that row from the server result, and there is no local
            // toggle beforehand.
            @Override
            public void onLikeClick(CommentEntity item, int position) {

                ActivityUtils.playClickFeedback(MomentDetailActivity.this);
                if (item.is_like) {
                    presenter.unlike(item.comment_id, "2", true, position);
                } else {
                    presenter.like(item.comment_id, "2", true, position);
                }
            }
        });
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setRefreshListener(this);

        inputSheet = new InputBottomSheet(this);
        inputSheet.setOnClickPostListener(this, new InputBottomSheet.OnClickPostListener() {
            @Override
            public void onClickPost(
                    String content,
                    List<ImageEntity> imageUrl,
                    String id,
                    String vid
            ) {
                // Posting needs a logged-in user and a loaded moment. The comment is sent with
                // type "1" against the moment's feed_id.
                if (!UserUtils.checkLogin(MomentDetailActivity.this)) return;
                if (detailEntity != null) {
                    presenter.postComment(
                            imageUrl,
                            "1",
                            detailEntity.feed_id,
                            content
                    );
                }
            }
        });

        // When the intent carried the moment, the header is bound at once. requestDetail then
        // skips the loading overlay, and onCommentsLoaded does not rebind the header.
        if (CollectionUtils.isNotEmpty(detailEntity)) {
            bindHeaderView(detailEntity);
            headerShown = true;
        }

        requestDetail();
        presenter.reportView(feedId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the Facebook share callbacks and the input sheet depend on these results, so each
        // must be forwarded.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        inputSheet.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle Back first, and closes the screen only when the player does
        // not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.sl_input_box_scene)
    public void onClickInput() {
        // Only the text input requires login. The photo and smile buttons go straight to the
        // sheet.
        if (!UserUtils.checkLogin(this)) return;
        inputSheet.outClickInput(feedId);
    }

    @OnClick(R.id.img_photo_icon)
    public void onClickPhoto() {
        inputSheet.outClickPhotoFromActivity();
    }

    @OnClick(R.id.img_smile_icon)
    public void onClickSmile() {
        inputSheet.outClickSmile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters before posting, so this screen does not receive its own MomentDetailEvent.
        EventBus.getDefault().unregister(this);

        if (changed && detailEntity != null) {
            EventBus.getDefault().post(new MomentDetailEvent(detailEntity, true));
        }
    }

    /**
     * Skips events flagged isSelf, events for other users, and events arriving before the header
     * and moment exist. Matching events update the stored relation status and the button.
     */
    @Subscribe
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event == null || event.isSelf) return;
        if (detailEntity == null || followButton == null) return;
        if (detailEntity.user_info == null) return;

        UserInfoEntity detailUser = detailEntity.user_info;
        if (detailUser.guid.equals(event.guid)) {
            detailUser.relation_status = event.relationStatus;
            followButton.showStatusJudgeUser(detailUser.guid, event.relationStatus, this);
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next page with the cursor from the last response.
        requestDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next response replace the comment list.
        sinceId = "-1";
        requestDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The bottom dialog is created once and reused, with this activity as its listener. A null
     * moment is ignored.
     */
    public void showShareDialog(MomentDetailEntity items) {
        if (items != null) {
            if (branchDialog == null) {
                branchDialog = new BranchBottomDialog(this, this);
            }
            branchDialog.showDialog(items, 1, true);
        }
    }

    /**
     * Posts the moment's feed id with the result type when a moment is loaded, then closes the
     * screen either way.
     */
    @Override
    public void onFinishWithResult(int type) {
        if (detailEntity != null)
            EventBus.getDefault().post(new MomentMenuEvent(detailEntity.feed_id, type, true));
        finish();
    }

    /**
     * A moment like replaces detailEntity with the server's entity through setDetail, overwriting
     * the optimistic count. A comment like copies is_like and like_count from child_item into the
     * row at position and redraws that row.
     */
    @Override
    public void updateLikeState(LikeResultEntry entry, boolean isComment, int position) {
        if (!isComment)
            setDetail(entry.item);
        else if (commentAdapter != null) {
            CommentEntity item = commentAdapter.getItem(position);
            item.is_like = entry.child_item.is_like;
            item.like_count = entry.child_item.like_count;
            commentAdapter.notifyItemChanged(position);
        }
    }
}
