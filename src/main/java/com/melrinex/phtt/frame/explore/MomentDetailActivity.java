/*
 * Shows one moment (a post) as a header with author, text and media (video, images or voice), with
 * a paged comment list beneath it, and handles liking, following, pinning, deleting, replying and
 * sharing it. The feed id, a saved video position and an optional serialized moment come from the
 * intent extras; the presenter then loads comment pages, and each page also carries the server's
 * copy of the moment, which replaces the `moment` field. Presenter results come back through the
 * CommentView callbacks, and the `sinceId` cursor and `sortType` are shared by every load. Sharing
 * goes from a bottom dialog to a Branch short link and then to the Facebook ShareDialog, Messenger
 * or a download. Changes are tracked in `dataChanged` and posted as a MomentUpdateEvent on
 * destroy, and EventBus registration in initData is paired with unregistration in onDestroy.
 */
package com.melrinex.phtt.frame.explore;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.CommentResult;
import com.melrinex.phtt.bean.CommentsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.VideoInfoEntity;
import com.melrinex.phtt.frame.search.topic.TopicDetailActivity;
import com.melrinex.phtt.ninegridimage.NineGridImageView;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.media.MelrinexJzvdStd;
import com.melrinex.phtt.utils.media.JzvdStdMansi;
import com.melrinex.phtt.views.ActionButtonLayout;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.InputBottomSheet;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.TopTitleBar;
import com.melrinex.phtt.views.VoicePlayLayout;
import com.melrinex.phtt.views.base.CommonImageView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.DownloadDialog;
import com.melrinex.phtt.views.dialog.MomentDetailPopWindow;
import com.melrinex.phtt.views.pwindow.CommentPopWindow;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.feed.api.CommentPresenter;
import app.feed.api.CommentView;
import app.feed.api.FeedRequests;

import listener.ChannelClickListener;
import listener.DownloadSuccessListener;
import listener.MomentDetailListener;
import listener.RefreshListener;
import listener.ShareChannelListener;
import listener.VoiceItemListener;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.CommentAdapter2;
import app.adapter.MomentImageGridAdapter;

import permission.PermissionCodes;
import common.UrlChecker;

import app.model.FeedClickEvent;
import app.model.MomentMenuEvent;
import app.model.FollowChangeEvent;
import app.model.GoldUpdateEvent;
import app.model.MomentUpdateEvent;

/**
 * Implements CommentView to receive presenter results, RefreshListener for pull-to-refresh and
 * load-more on the list, and ShareChannelListener for the channel picked in the share bottom
 * dialog.
 */
public class MomentDetailActivity extends BaseMvpActivity<CommentPresenter> implements CommentView, RefreshListener, ShareChannelListener {

    /**
     * Null until the intent or the first comments page supplies it. It is then replaced by each
     * showComments call and by each like result passed to updateMoment.
     */
    private MomentDetailEntity moment;
    private InputBottomSheet inputSheet;
    @BindView(R.id.recycler_detail)
    BaseRecyclerView recyclerView;
    /**
     * Taken from the intent and used for comment loading, sorting and logging. Replies and shares
     * use moment.feed_id instead.
     */
    private String feedId;
    /**
     * A non-zero value is set as the player's seekToInAdvance so playback resumes there. Zero
     * starts from the beginning.
     */
    private long videoPosition;
    //需要分享用户的用户名
    private String userName = "";
    private CommentAdapter2 commentAdapter;
    private TextView commentsCountView;
    @BindView(R.id.top_explore_detail)
    TopTitleBar mTopTitleBar;
    private CommonImageView likeIcon;


    private TextView likesView;
    /**
     * Set by share count, follow and like results. onDestroy posts a MomentUpdateEvent only when
     * this is true.
     */
    private boolean dataChanged = false;
    private LoadingButton followButton;
    private TextView shareCountView;
    private  DownloadDialog downloadDialog;
    private BranchBottomDialog branchBottomDialog;
    /**
     * Sort code passed to loadCommentList and shown as the current choice in the sort popup. It
     * changes only through onSortChanged.
     */
    private  int sortType = 2;
    private MomentDetailPopWindow morePopWindow;
    /**
     * Paging cursor, where "-1" requests the first page. Refresh and sort changes reset it, and
     * each page response replaces it with the server's since_id.
     */
    private String sinceId = "-1";
    private View headerView;
    /**
     * Created lazily by whichever share path runs first, then reused by all of them.
     */
    private ShareDialog shareDialog;
    /**
     * Created before anything else in initData. It must receive onActivityResult for any
     * FacebookCallback registered on the ShareDialog to fire.
     */
    private CallbackManager callbackManager;
    /**
     * Set once the header has been bound, from the moment passed in the intent or by showComments.
     * When it is false, showComments binds the header from the server's moment instead.
     */
    private  boolean headerAdded = false;
    private CommentPopWindow commentPopWindow;


    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_explore_detail;
    }

    @Override
    public void initData() {
        // The extras are read before the adapter is built because the adapter takes feedId. With
        // no extras, feedId and moment stay null.
        super.initData();
        callbackManager = CallbackManager.Factory.create();
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoPosition = bundle.getLong("feed_video_position");
            feedId = bundle.getString("feed_id");
            moment = (MomentDetailEntity) bundle.getSerializable("feed_data");
        }
        // A comment like sends "2" and true with the adapter position, so onCommentLiked treats
        // the result as a comment at that position. The moment's own like uses "1" and false.
        commentAdapter = new CommentAdapter2(this,feedId, new CommentAdapter2.OnCommentLikeListener() {
            @Override
            public void onLikeClick(CommentEntity commentEntity, int pos) {
                KeyboardUtils2.hideKeyboardForActivity(MomentDetailActivity.this);
                if (commentEntity.is_like) {
                    presenter.unlikeComment(commentEntity.comment_id, "2", true, pos);
                } else {
                    presenter.likeComment(commentEntity.comment_id, "2", true, pos);
                }
            }
        });
        recyclerView.setAdapter(commentAdapter);

        recyclerView.setRefreshListener(this);
        inputSheet = new InputBottomSheet(this);
        // A reply needs a logged-in user and a loaded moment, and it is posted against
        // moment.feed_id. If moment is still null the tap does nothing.
        inputSheet.setOnClickPostListener(this, new InputBottomSheet.OnClickPostListener() {
            @Override
            public void onClickPost(String content, List<ImageEntity> imgs, String type, String feed) {
                if (UserPrefs.requireLoginActivity(MomentDetailActivity.this)) {
                    if (moment != null) {
                        presenter.postReply(imgs, "1", moment.feed_id, content);
                    }
                }
            }
        });

        // A moment passed in the intent draws the header at once, before any network reply.
        // Because moment is then non-null, loadComments shows no loading indicator.
        if (StringUtils.isNotEmpty(moment)) {
            bindHeader(moment);
            headerAdded = true;
        }
        loadComments();
        presenter.hideComment(feedId);
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    /**
     * Ignores events flagged listMode and any event that arrives before the header exists
     * (followButton still null). Only an event for this moment's author updates the stored
     * relation and the button.
     */
    @Subscribe
    public void onFollowChangeEvent(FollowChangeEvent event) {
        if (event == null  || event.listMode ||moment == null
                ||followButton==null||moment.user_info==null) {
            return;
        }
        if (moment.user_info.guid.equals(event.guid)) {
            moment.user_info.relation_status =event.relationStatus;
            followButton.showStatusJudgeUser(moment.user_info.guid, moment.user_info.relation_status, this);
        }
    }

    public void onCommentDeleted(CommentEntity comment) {
    }

    @Override
    public void onCommentAdded(CommentEntity comment) {

    }

    /**
     * Runs after the more-menu's delete goes through presenter.deleteComment. It posts the moment
     * id and position so other screens can react, then closes this screen.
     */
    @Override
    public void onCommentDeleted(int position) {
        if (moment!=null){
            EventBus.getDefault().post(new MomentMenuEvent(moment.feed_id, position, true));
        }
        finish();
    }

    /**
     * addCommentLocally reads the typed text from inputSheet, so it must run before clearInput.
     * Otherwise the local comment would show empty content. updateMoment marks the data changed
     * and refreshes the like views.
     */
    @Override
    public void onReplyAdded(CommentEntity comment) {
        updateMoment(moment);
        addCommentLocally(comment);
        inputSheet.clearInput();
        inputSheet.clearSelectImg();
        inputSheet.dismiss();
    }

    /**
     * Builds the displayed comment from the stored user and the typed text, taking only the image
     * and id from the server's entity. With no stored user, nothing is appended and the count is
     * not raised.
     */
    private void addCommentLocally(CommentEntity entity) {
        CommentEntity comment = new CommentEntity();
        UserInfoEntity user = UserPrefs.getUserInfo(this);
        if (user != null) {
            comment.user_info = user;
            comment.content = inputSheet.getInput();
            // Stored in seconds. For example, 5500 ms becomes 5.
            comment.created_at = DateUtils.getCurrentTimeMillis() / 1000;
            comment.image_url = entity.image_url;
            comment.comment_id = entity.comment_id;
            comment.like_count = "0";
            commentAdapter.add(comment);
            recyclerView.loadSuccess();
            // Target = last adapter index + header count + 1. With 3 comments and 1 header this is
            // 3 - 1 + 1 + 1 = 4.
            recyclerView.scrollToPosition(commentAdapter.getItemCount() - 1 + recyclerView.getHeaderSize() + 1);

            if (moment != null) {
                moment.comment_count += 1;
                commentsCountView.setText(String.valueOf(moment.comment_count));
            }
        }
    }


    /**
     * Builds the Branch object and link, adds the userName control parameter, and requests a short
     * URL asynchronously. The local video file is then shared as a story in the callback.
     */
    private void shareViaBranch(MomentDetailEntity entity, File file) {
        BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(entity);

        LinkProperties lp = BranchLinkUtils.feedDetailLink(entity);
        lp.addControlParameter("userName", userName);
        buo.generateShortUrl(this, lp, (url, error) -> {
            shareVideoStory(file, entity, url, error);
        });
    }

    @Override
    public void onRefresh() {
        sinceId = "-1";
        loadComments();
    }

    /**
     * The same call serves the first load, refresh, sort changes and load-more; only sinceId
     * differs between them. The loading indicator appears only while there is no moment to fill
     * the header.
     */
    private void loadComments() {
        if (moment == null) {
            showLoading(null);
        }
        presenter.loadCommentList(feedId, sinceId, sortType);
    }

    @Override
    public void showShareDownload(List imgList, MomentDetailEntity entity, String type, boolean isImageVideoDownload) {
        // Only the first URL is downloaded, and an empty list does nothing. The success listener
        // exists only for story shares; a plain save passes null, so the dialog just downloads.
        if (imgList == null || imgList.isEmpty())
            return;
        downloadDialog = new DownloadDialog(this, (String) imgList.get(0), type, isImageVideoDownload ? new DownloadSuccessListener() {
            @Override
            public void onDownloadSuccess(File file) {
                shareViaBranch(entity, file);
            }
        } : null);
        downloadDialog.show();
    }

    /**
     * On a Branch error nothing is shared.
     */
    private void shareStoryLink(MomentDetailEntity moment, String url, BranchError error) {

        if (error == null) {
            shareImageStory(url, moment);
        }

    }

    /**
     * The story background is the first image, decoded through Fresco. The share runs in the
     * decode callback on the main thread, with a copy of the bitmap that the pipeline releases
     * after the callback. A failed decode shares nothing.
     */
    private void shareImageStory(String url, MomentDetailEntity moment) {
        // With no images there is nothing to use as the story background, so nothing happens.
        if (moment.image_url != null && !moment.image_url.isEmpty()) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(moment.image_url.get(0).image))
                    .build();

            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false)).build();
                    ShareStoryContent storyContent = new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(photo)
                            .build();
                    // The dialog is created once; each share registers a callback with its own
                    // source label ("facebook" or "facebook_story").
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(MomentDetailActivity.this);
                    }
                    shareDialog.registerCallback(callbackManager, new ShareCallback(moment, "facebook_story"));
                    shareDialog.show(storyContent);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {

                }
            }, UiThreadImmediateExecutorService.getInstance());

        }
    }

    /**
     * On a Branch error nothing is shared. Otherwise the downloaded or cached file becomes the
     * story background through a file Uri.
     */
    private void shareVideoStory(File file, MomentDetailEntity entity, String url, BranchError error) {
        if (error == null) {
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(Uri.fromFile(file))
                    .build();
            ShareStoryContent storyContent = new ShareStoryContent.Builder()
                    .setAttributionLink(url)
                    .setBackgroundAsset(shareVideo)
                    .build();
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            shareDialog.registerCallback(callbackManager, new ShareCallback(entity, "facebook_story"));
            shareDialog.show(storyContent);
        }
    }


    @Override
    public void showComments(CommentsEntity commentEntity) {
        hideLoading();
        moment = commentEntity.comment;
        if (!headerAdded) {
            bindHeader(moment);
            headerAdded = true;
        }
        // The first page (cursor "-1") replaces the list; later pages append.
        if (sinceId.equals("-1")) {
            commentAdapter.replaceAll(commentEntity.list);
        } else {
            commentAdapter.addAll(commentEntity.list);
        }
        // Receives the cursor that was used for this request, so sinceId must be updated only
        // after this call.
        recyclerView.loadSuccessWithHeader(sinceId, commentEntity.list, commentEntity.since_id);
        // The next onLoadMore continues from here.
        sinceId = commentEntity.since_id;
    }

    /**
     * Fills the header from the moment. The view is inflated and added only once, and later calls
     * rebind the same view.
     */
    private void bindHeader(MomentDetailEntity moment) {
        // Rebinding reuses the same header view and resets its listeners and the follow, like and
        // count field references.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.explore_detail_header, null);
            recyclerView.addHeader(headerView);
        }
        final  FrescoImageView mainMometView= (FrescoImageView) headerView.findViewById(R.id.img_content);//封面
        // Opens the sort popup anchored on this row, and its label is updated there.
        headerView.findViewById(R.id.llayout_top).setOnClickListener(view->showCommentSort(view));
        followButton = (LoadingButton) headerView.findViewById(R.id.loadingButton);
        // With no user_info the follow button keeps its previous state.
        UserInfoEntity temp = moment.user_info;
        if (temp != null)
            followButton.showStatusJudgeUser(temp.guid, temp.relation_status, this);
        followButton.setOnClickListener(view -> onFollowClick(view));
        TextView contentView = (TextView) headerView.findViewById(R.id.tv_content);
        // Null or empty text hides the text view entirely.
        if (moment.content != null && !moment.content.isEmpty()) {
            contentView.setText(moment.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        final  FrescoImageView imgHeader = (FrescoImageView) headerView.findViewById(R.id.img_header);//用户头像标志
        TextView nameText = (TextView) headerView.findViewById(R.id.tv_name);
        final  UserInfoEntity userInfo = moment.user_info;
        if (userInfo!= null){
            imgHeader.setImageUri(userInfo.avatar_small);
            imgHeader.setOnClickListener(view -> openProfile(userInfo, view));
            nameText.setText(userInfo.username);
        }
        ImageView imgSex  = headerView.findViewById(R.id.img_sex);//性别
        if (userInfo != null)
            imgSex.setImageResource(userInfo.gender == 0 ?  R.drawable.ic_man : R.drawable.ic_woman);

        TextView tvTopTime  = headerView.findViewById(R.id.tv_top_time);//时间
        TextView views = headerView.findViewById(R.id.tv_views);//次数
        tvTopTime.setText(DateUtils.getRelativeTimeAgo(moment.created_at));
        views.setText(DisplayUtils.formatCompactInt(moment.watch_count)+" views");

        TextView topicText = (TextView) headerView.findViewById(R.id.tv_topic);
        // The topic row is hidden when the topic is empty, but the formatted text and click
        // handler are still set.
        topicText.setVisibility(TextUtils.isEmpty(moment.topic)? View.GONE : View.VISIBLE );
        topicText.setText(RelationUtils.formatTopic(moment.topic));

        topicText.setOnClickListener(view -> openTopic(moment, view));

        final   TextView shareTextView = (TextView) headerView.findViewById(R.id.tv_share);//分享次数
        final  LinearLayout shareLayout = (LinearLayout) headerView.findViewById(R.id.ll_share_container);//分享容器
        // Kept in a field so showShareCount can update it later.
        shareCountView = shareTextView;
        shareTextView.setText(DisplayUtils.formatCompactInt(moment.share_count));
        shareLayout.setOnClickListener(view -> onShareClick(view));
        VoicePlayLayout voicePlayLayout = headerView.findViewById(R.id.llayout_voice);//音频布局
        likeIcon = (CommonImageView) headerView.findViewById(R.id.img_like);//喜欢图标
        likeIcon.setStatus(moment.is_like);
        likesView = (TextView) headerView.findViewById(R.id.tv_likes);//喜欢标志
        // like_count is a string, and Integer.valueOf throws NumberFormatException if it is not
        // numeric.
        likesView.setText(DisplayUtils.formatCompactInt(Integer.valueOf(moment.like_count)));
        // The listener captures the moment passed to this bind. Later replacements of the field do
        // not change what it toggles.
        headerView.findViewById(R.id.ll_like_container).setOnClickListener(view -> onLikeClick(moment, view));
        headerView.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on the first tap with that moment's is_top, then reused. Each tap passes
                // the bound moment to showWindow.
                if (morePopWindow == null) {
                    morePopWindow = new MomentDetailPopWindow(MomentDetailActivity.this, moment.is_top, new MomentDetailListener() {
                        @Override
                        public void onDelete(String feedId, int position) {
                            // The presenter reports back through onCommentDeleted(int), which
                            // closes the screen.
                            presenter.deleteComment(feedId, position);
                        }

                        @Override
                        public void onPin() {
                            toggleTop();
                        }
                    });
                }
                morePopWindow.showWindow(view, moment, 0);
            }
        });
        commentsCountView = (TextView) headerView.findViewById(R.id.tv_comments);//评论
        commentsCountView.setText(DisplayUtils.formatCompactInt(moment.comment_count));
        NineGridImageView gridImageView = (NineGridImageView) headerView.findViewById(R.id.ngl_images);//图片布局
        LinearLayout standardLinearLayout = (LinearLayout) headerView.findViewById(R.id.ll_jzvideo_standard);//视频布局
        MelrinexJzvdStd jzvdStd = (MelrinexJzvdStd) headerView.findViewById(R.id.jzvideo_standard);//视频
        ActionButtonLayout linkLayout = (ActionButtonLayout) headerView.findViewById(R.id.llayout_action);
        // A tap on an action link is logged with the action and this screen's feedId.
        linkLayout.setData(moment.linkid, moment.link_type, moment.is_live_end, moment.user_info, new ChannelClickListener() {
            @Override
            public void onChannelClick(String action) {
                ChatStatUtils.logActionClick(action,feedId);
            }
        });
        // The layout depends on moment.type. Type 4 builds the video player, 3 the images, 2 hides
        // both media views, and 6 shows the voice player. Other values leave the media views as
        // they were.
        if (moment.type == 4) {
            gridImageView.setVisibility(View.GONE);
            standardLinearLayout.setVisibility(View.VISIBLE);
            // With no video URL the video container is hidden and binding ends here.
            if (StringUtils.isEmpty(moment.video_url)) {
                standardLinearLayout.setVisibility(View.GONE);
                return;
            }
            VideoInfoEntity videoInfoEntity = moment.video_info;
            if (videoInfoEntity != null) {
                // Sizing uses the server's video dimensions when present. Otherwise the layout's
                // default size is kept.
                RelationUtils.resizeVideoView(jzvdStd, standardLinearLayout, videoInfoEntity.height, videoInfoEntity.width);
            }
            // Releases any other playing video before this player is set up.
            Jzvd.releaseAllVideos();
            //恢复退出时的进度
            if (videoPosition != 0) {
                //直接跳到之前位置播放
                jzvdStd.seekToInAdvance = videoPosition;
            }

            // On completion the share dialog opens with the current moment field, not the moment
            // bound here.
            jzvdStd.setUp(this, 1, moment.cover_image, moment.video_url, 0, moment, new JzvdStdMansi.PlayCompleteListener() {
                @Override
                public void onPlayComplete() {
                    showShareDialog(MomentDetailActivity.this.moment);
                }
            });
            jzvdStd.startVideo();
        } else if (moment.type == 3) {
            standardLinearLayout.setVisibility(View.GONE);
            // With no images binding ends, and the media views keep their layout visibility.
            if (moment.image_url == null || moment.image_url.isEmpty()) {
                return;
            }
            final  int size = moment.image_url.size();
            List<ImageEntity> imgList = moment.image_url;
            // A single image uses the large cover view at aspectRatioOf's ratio, and tapping it
            // opens the viewer.
            if (size == 1) {
                String imgUrl = imgList.get(0).image;
                mainMometView.setVisibility(View.VISIBLE);
                gridImageView.setVisibility(View.GONE);
                mainMometView.setAspectRatio(aspectRatioOf(moment.image_url.get(0)));
                mainMometView.setImageUri(imgUrl);
                mainMometView.setOnClickListener(view -> {
                    openPhoto(imgUrl, moment, view);
                });
            } else {
                mainMometView.setVisibility(View.GONE);
                gridImageView.setVisibility(View.VISIBLE);
                // Two or more images go to the grid, where the count chooses the call.
                MomentImageGridAdapter adapter = new MomentImageGridAdapter(moment, -1, false, -1);
                gridImageView.setAdapter(adapter);
                // Counts 5, 7 and 8 use setImagesWithSpan with 2, and 3 uses it with 4. Any other
                // count, such as 2, 4, 6 or 9, uses setImagesData.
                switch (size) {
                    case 5:
                    case 7:
                    case 8:
                        gridImageView.setImagesWithSpan(moment.image_url, 2);
                        break;
                    case 3:
                        gridImageView.setImagesWithSpan(moment.image_url, 4);
                        break;
                    default:
                        gridImageView.setImagesData(moment.image_url);
                        break;
                }

            }
        }  else if (moment.type == 2) {
            gridImageView.setVisibility(View.GONE);
            standardLinearLayout.setVisibility(View.GONE);
        }else if (moment.type == 6) {
            voicePlayLayout.setVisibility(View.VISIBLE);
            // Both voice callbacks are empty, so playback changes nothing else on screen.
            voicePlayLayout.setData(moment.audio_url, moment.duration, new VoiceItemListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }
            });
            standardLinearLayout.setVisibility(View.GONE);
            gridImageView.setVisibility(View.GONE);
        }
    }


    /**
     * The popup is built once, and its callback keeps the view from the first tap. That view is
     * the same header row each time because the header is inflated once.
     */
    private void showCommentSort(View view) {
       if (commentPopWindow==null){
           commentPopWindow =  new CommentPopWindow(this, (sort, desc) -> {
               onSortChanged(view, sort, desc);
           });
       }
        commentPopWindow.showWindow(view, sortType,feedId);
    }

    /**
     * A new sort reloads comments from the first page.
     */
    private void onSortChanged(View view, int sort, String desc) {
        this.sortType = sort;
        ((TextView) view.findViewById(R.id.tv_sort)).setText(desc);
        sinceId = "-1";
        loadComments();
    }


    /**
     * The button exists only after bindHeader has run, so moment is non-null here. A logged-out
     * user is sent to login and nothing is requested.
     */
    private void onFollowClick(View view) {
        CommentPresenter commentPresenter = presenter;
        if (UserPrefs.requireLoginActivity(MomentDetailActivity.this)) {
            UserInfoEntity userInfo = moment.user_info;
            if (userInfo != null) {
                int status = userInfo.relation_status;
                // Relation 1 or 5 sends 0, and any other status sends 1. For example, status 5
                // sends 0 and status 2 sends 1. The button shows loading until showUserInfo
                // answers.
                commentPresenter.loadUserInfo(this, userInfo.guid, status == 1 || status == 5 ? 0 : 1);
                followButton.showLoading();
            }
        }
    }

    private void openTopic(MomentDetailEntity moment, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", moment.topicid);
        openActivity(TopicDetailActivity.class, bundle);
    }


    /**
     * The viewer gets a one-entry list starting at index 0. The tap is also tracked and posted as
     * a FeedClickEvent.
     */
    private void openPhoto(String imgUrl, MomentDetailEntity moment, View view) {
        ArrayList<PhotoViewEntry> array = new ArrayList<>();
        PhotoViewEntry photo = new PhotoViewEntry();
        photo.imgUrl = imgUrl;
        array.add(photo);
        IntentRouter.showMomentImagesAt(this, 0, array, moment, -1, false, -1);
        ActivityNavigator.trackImageClick(moment.feed_id);
        EventBus.getDefault().post(new FeedClickEvent(moment.feed_id));
    }



    private void openProfile(UserInfoEntity userInfo, View view) {
        MessageUtils.jumpProfile(this, userInfo.guid);
    }

    /**
     * Divides weight by height and raises anything below 1 to 1. For example, 1080/720 gives 1.5,
     * 720/1080 (about 0.67) gives 1, and any zero dimension gives 1.
     */
    private float aspectRatioOf(ImageEntity entity) {
        if (entity.weight != 0 && entity.height != 0) {
            float ratio = (float) entity.weight / entity.height;
            if (ratio < 1) ratio = 1;
            return ratio;
        }
        return 1;
    }

    private void onShareClick(View view) {
        showShareDialog(moment);
    }

    /**
     * The request is chosen from the current state, then the state and count flip locally without
     * waiting for the server. For example, not liked with "10" sends a like and shows 11. The
     * server's result later passes through updateMoment.
     */
    private void onLikeClick(MomentDetailEntity moment, View view) {
        KeyboardUtils2.hideKeyboardForActivity(this);
        if (moment.is_like) {
            presenter.unlikeComment(moment.feed_id, "1", false, 0);
        } else {
            presenter.likeComment(moment.feed_id, "1", false, 0);
        }
        moment.is_like = !moment.is_like;
        int likes = 0;
        if (moment.is_like) {
            likes = Integer.valueOf(moment.like_count) + 1;
            moment.like_count = String.valueOf(likes);
        } else {
            likes = Integer.valueOf(moment.like_count) - 1;
            moment.like_count = String.valueOf(likes);
        }
        likeIcon.setStatus(moment.is_like);
        likesView.setText(DisplayUtils.formatCompactInt(Integer.valueOf(moment.like_count)));
    }



    /**
     * Receives the new share count after a successful share and marks the data as changed.
     */
    @Override
    public void showShareCount(int count) {
        // Ignores the share count's source; any call marks the data changed for onDestroy.
        dataChanged = true;
        moment.share_count = count;
        if (shareCountView != null)
            shareCountView.setText(String.valueOf(count));
    }


    /**
     * Sends only when link generation succeeded and the app with that package is installed.
     * Otherwise nothing happens.
     */
    private void shareToMessenger(String url, BranchError error) {
        if (error == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.sendToMessenger(this, url);
        }
    }

    /**
     * Called only from the "facebook" channel, which creates shareDialog and registers its
     * callback before requesting the link.
     */
    private void shareLink(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(shareLinkContent);
        }
    }
    /**
     * A null moment is ignored. The dialog is built once with this activity as its channel
     * listener and reused afterwards.
     */
    public void showShareDialog(MomentDetailEntity moment){
        if (moment != null) {
            if (branchBottomDialog == null) {
                branchBottomDialog = new BranchBottomDialog(this,  this);
            }
            branchBottomDialog.showDialog(moment, 1, true);
        }
    }

    @Override
    public void onShareChannelSelected(String channel, MomentDetailEntity moment, int position) {
        if (branchBottomDialog != null) {
            branchBottomDialog.dismiss();
        }
        switch (channel) {
            case "facebook":
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                // Registered before the link is generated so the later show reports a success with
                // the "facebook" source.
                shareDialog.registerCallback(callbackManager, new ShareCallback(moment, "facebook"));
                BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(moment);
                LinkProperties linkProperties = BranchLinkUtils.feedDetailLink(moment);
                buo.generateShortUrl(MomentDetailActivity.this, linkProperties, (url, error) -> shareLink(url, error));

                break;

            case "facebookstories":
                // A type 4 moment downloads the video or uses a cached copy, then shares it
                // through shareViaBranch. A type 3 moment shares its first image. Other types do
                // nothing.
                if (moment.type == 4) {
                    downloadMoment(moment, true);
                } else if (moment.type == 3) {
                    BranchUniversalObject storyUo = BranchLinkUtils.momentUniversalObject(moment);
                    LinkProperties storyProperties = BranchLinkUtils.feedDetailLink(moment);
                    storyProperties.addControlParameter("userName", userName);
                    storyUo.generateShortUrl(this, storyProperties, (url, error) -> shareStoryLink(moment, url, error));
                }

                break;
            case "facebookmessenger":
                BranchUniversalObject messenger = BranchLinkUtils.momentUniversalObject(moment);
                LinkProperties messengerProperties = BranchLinkUtils.feedDetailLink(moment);
                messenger.generateShortUrl(this, messengerProperties, (url, error) -> {
                    shareToMessenger(url, error);
                });
                break;
            // Downloads with no share listener, so the file is only saved.
            case "save":
                downloadMoment(moment, false);
                break;
        }
    }
    /**
     * 下载视频或图片
     */
    private void downloadMoment(MomentDetailEntity moment, boolean isImageVideoDownload) {
        // Requires login and a moment. On API 33 and above no storage permission is requested;
        // below it, the download runs only when checkAndRequestPermissions returns true, using
        // request code 104.
        if (!UserPrefs.requireLoginActivity(this) || moment == null)
            return;
        int version = Build.VERSION.SDK_INT;
        if (version >= 33) {
            downloadMedia(moment,isImageVideoDownload);
        } else {
            if (checkAndRequestPermissions(PermissionCodes.STORAGE, 104)) {
                downloadMedia(moment,isImageVideoDownload);
            }
        }

    }

    /**
     * A story share uses a cached video file when one exists and skips the download. Images
     * download only their first entry.
     */
    public void downloadMedia(MomentDetailEntity moment,boolean isImageVideoDownload) {
        List<String> imgList = new ArrayList<>();
        if (moment.type == 4) {
            File file = UrlChecker.getCachedFile(moment.video_url);
            // A save always downloads, even with a cached file. A story share downloads only when
            // nothing is cached.
            if (file == null || !isImageVideoDownload) {
                imgList.add(moment.video_url);
                presenter.downloadShare(imgList, moment, "video", isImageVideoDownload);
            } else {
                shareViaBranch(moment, file);
            }
        } else {
            if (moment.image_url != null && !moment.image_url.isEmpty()) {
                imgList.add(moment.image_url.get(0).image);
                presenter.downloadShare(imgList, moment, "image", isImageVideoDownload);
            }
        }
    }
    /**
     * 置顶/取消置顶
     */
    private void toggleTop() {
        // An is_top of 1 sends cancelTop, and any other value sends setTop.
        showLoading("");
        executeRequest(moment.is_top == 1 ? new FeedRequests().cancelTop(moment.feed_id) : new FeedRequests().setTop(moment.feed_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                hideLoading();
                // Reloads comments from the first page, and that response replaces moment with the
                // server's copy.
                onRefresh();
                EventBus.getDefault().post(new GoldUpdateEvent(UserPrefs.getUserInfo(MomentDetailActivity.this)));
                ToastUtils.showLong(data.message);
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }
    @Override
    public void showUserInfo(UserInfoEntity userInfo) {
        // Result of the loadUserInfo request from onFollowClick. It copies the new relation into
        // the moment and takes the button out of its loading state.
        dataChanged = true;
        if (moment.user_info != null) {
            moment.user_info.relation_status = userInfo.relation_status;
        }
        if (followButton != null)
            followButton.showStatusJudgeUser(userInfo.guid, userInfo.relation_status, this);

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops and releases any video player.
        Jzvd.releaseAllVideos();
    }
    @Override
    public void onDestroy() {
        // Unregisters from EventBus, then posts the final moment only when likes, shares or
        // follows changed it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dataChanged && moment != null) {
            EventBus.getDefault().post(new MomentUpdateEvent(moment, true));
        }
    }

    @Override
    public void showCommentResult(CommentResult result) {
    }

    /**
     * When isParent is false the result belongs to the moment itself. Otherwise position is the
     * adapter position of the liked comment.
     */
    @Override
    public void onCommentLiked(LikeResultEntry entry, boolean isParent, int position) {
        if (!isParent) {
            // The server's moment replaces the field and refreshes the like icon and count.
            updateMoment(entry.item);
        } else {
            if (commentAdapter != null) {
                // The position comes from the adapter's like listener. Only that row's like state
                // and count are changed and redrawn.
                CommentEntity commentEntity = (CommentEntity) commentAdapter.getItem(position);
                commentEntity.is_like = entry.child_item.is_like;
                commentEntity.like_count = entry.child_item.like_count;
                commentAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Reports a successful share to the presenter and logs it with the source label given at
     * registration. Cancel and error are ignored.
     */
    public class ShareCallback implements FacebookCallback<Sharer.Result> {

        public MomentDetailEntity entity;
        public String shareSource;

        public ShareCallback(MomentDetailEntity entity, String shareSource) {
            this.entity = entity;
            this.shareSource = shareSource;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            presenter.shareFeed(entity.feed_id);
            AnalyticsEvents.logFeedShareSuccess(entity, shareSource);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    }

    /**
     * Replaces the field and marks the data changed, but only the like count and icon are redrawn.
     * Other header views keep the earlier values.
     */
    private void updateMoment(MomentDetailEntity moment) {
        this.moment = moment;
        dataChanged = true;
        likesView.setText(DisplayUtils.formatCompactInt(Integer.valueOf(this.moment.like_count)));
        likeIcon.setStatus(this.moment.is_like);
    }

    @Override
    public void onCommentUnliked(LikeResultEntry entry, boolean isParent, int position) {
        onCommentLiked(entry, isParent, position);
    }

    /**
     * Opening the input needs login. The photo and emoji buttons below go to the sheet without
     * checking login.
     */
    @OnClick(R.id.txt_input)
    public void onClickInput() {
        if (UserPrefs.requireLoginActivity(this)) {
            inputSheet.outClickInput(feedId);
        }
    }

    @OnClick(R.id.img_photo)
    public void onClickPhoto() {
        inputSheet.outClickPhotoFromActivity();
    }

    @OnClick(R.id.img_smile)
    public void onClickSmile() {
        inputSheet.outClickSmile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Facebook callback manager first, then to the input sheet.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        inputSheet.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore() {
        loadComments();
    }
}
