/*
 * Binds feed moments to recycler rows. onUpdate hands each MomentDetailEntity to bindItem, which
 * fills the text block and then calls bindBody for the header, media area and follow button,
 * followed by the comment preview, follow visibility, save, download and action-button rows. Items
 * of type -10 get the ad layout from resolveLayoutResId, and bindItem skips them. Clicks go to the
 * ExploreActionListener (follow, share, like, topic) or the MomentActionListener (download and the
 * shared pop-up window), become EventBus events, or start activities directly. Like clicks change
 * the bound entity in place, and follow results come back through FollowCallback, which reads and
 * rewrites the adapter's mData.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.alivod.VideoListActivity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.explore.CommentDetailActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.ninegridimage.NineGridImageView;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.ActionButtonLayout;
import com.melrinex.phtt.views.CommentsLayout;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.VoicePlayLayout;
import com.melrinex.phtt.views.base.CommonImageView;
import com.melrinex.phtt.views.dialog.MomentPopWindow;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import listener.ExploreActionListener;
import listener.ChannelClickListener;
import listener.MomentActionListener;
import listener.VoiceItemListener;
import app.model.FeedClickEvent;
import app.model.ImageDownloadEvent;

import java.util.ArrayList;
import java.util.List;

public class ExploreMomentAdapter extends BaseRecyclerAdapter {

    /**
     * Used both as a plain Context and cast to Activity, for startActivityForResult and for the
     * image viewer, so it must be an Activity whenever those clicks can happen.
     */
    private Context context;
    /**
     * May be null. Follow, share, like and topic clicks then do nothing, except that a like click
     * still redraws the like row from the unchanged entity.
     */
    private ExploreActionListener listener;
    private MomentPopWindow popWindow;
    /**
     * Passed unchanged to profile jumps, the image viewer, the video list, the grid adapter, the
     * voice and comments layouts and download events.
     */
    private int sourceType;
    private boolean hideFollowButton;
    private MomentActionListener itemListener;
    /**
     * Read once when the adapter is built. bindItem hides the follow row for moments whose author
     * guid equals it, and an empty stored guid hides none.
     */
    private String currentUserGuid;

    /**
     * The pop-up window is created once here and reused by every row's more button, so all rows
     * share one MomentPopWindow.
     */
    public ExploreMomentAdapter(MomentActionListener itemListener, Context context, int sourceType, ExploreActionListener listener) {
        super(context);
        this.context = context;
        this.sourceType = sourceType;
        this.listener = listener;
        this.itemListener = itemListener;
        currentUserGuid = UserPrefs.getGuid(context);
        initPopWindow(context, itemListener);
    }

    /**
     * Looks the moment up by adapter position instead of using the bound entity. When isExpand is
     * true and the moment relays another, the relayed moment is opened instead. bindRootLayout
     * passes rootLayout == null as isExpand, so rows whose layout has no rl_moment_root open the
     * relayed moment. Video moments (type 4) also get a start position of 0, and the result
     * returns to the hosting Activity under request code 100.
     */
    private void openMomentDetail(int position, boolean isExpand) {
        if (mData != null && mData.get(position) != null) {
            MomentDetailEntity momentDetailEntity = (MomentDetailEntity) mData.get(position);
            MomentDetailEntity relayedMoment = momentDetailEntity.relay_info;
            if (relayedMoment != null && isExpand) {
                momentDetailEntity = relayedMoment;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("feed_data", momentDetailEntity);
            bundle.putString("feed_id", momentDetailEntity.feed_id);
            if (momentDetailEntity.type == 4) {
                bundle.putLong("feed_video_position", 0L);
            }
            Intent intent = new Intent(context, MomentDetailActivity.class);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 100);
        }
    }

    /**
     * Records the follow with the signed-in user's name, then lets the listener perform it. The
     * FollowCallback built here holds this button and position, so it can drive the loading state
     * and apply the new relation to this row and to the same author's other rows.
     */
    private void onFollowClick(MomentDetailEntity momentDetailEntity, LoadingButton loadingButton, int position, View view) {
        if (listener != null) {
            ActivityNavigator.trackFollow(UserPrefs.getUserInfo(context).username, momentDetailEntity.feed_id);
            listener.followUser(momentDetailEntity, new FollowCallback(this, loadingButton, position));
        }
    }

    private void onShareClick(MomentDetailEntity momentDetailEntity, int position, View view) {
        if (listener != null) {
            listener.share(momentDetailEntity, position);
        }
    }

    /**
     * Toggles the like optimistically. The listener is told first, then is_like flips and
     * like_count, kept as a decimal string, moves by one. For example, is_like false with "12"
     * becomes true with "13". like_count must parse as an int. The row is redrawn from the entity
     * afterwards, whether or not a listener exists.
     */
    private void onLikeClick(MomentDetailEntity momentDetailEntity, CommonImageView commonImageView, TextView textView, View view) {
        if (listener != null) {
            listener.like(momentDetailEntity);
            momentDetailEntity.is_like = !momentDetailEntity.is_like;
            int likeCount = Integer.valueOf(momentDetailEntity.like_count).intValue();
            if (momentDetailEntity.is_like) {
                momentDetailEntity.like_count = String.valueOf(likeCount + 1);
            } else {
                momentDetailEntity.like_count = String.valueOf(likeCount - 1);
            }
        }
        updateLikeState(commonImageView, textView, momentDetailEntity);
    }

    /**
     * Opens the viewer on a one-photo list at index 0, so only the clicked image is shown. The
     * click is then recorded both by tracking and as a FeedClickEvent on the default EventBus.
     */
    private void onImageClick(String imageUrl, MomentDetailEntity momentDetailEntity, int position, View view) {
        ArrayList photos = new ArrayList();
        PhotoViewEntry photoViewEntry = new PhotoViewEntry();
        photoViewEntry.imgUrl = imageUrl;
        photos.add(photoViewEntry);
        IntentRouter.showMomentImagesAt((Activity) context, 0, photos, momentDetailEntity, sourceType, false, position);
        ActivityNavigator.trackImageClick(momentDetailEntity.feed_id);
        EventBus.getDefault().post(new FeedClickEvent(momentDetailEntity.feed_id));
    }

    private void onTopicClick(MomentDetailEntity momentDetailEntity, View view) {
        if (listener != null) {
            listener.openTopic(momentDetailEntity);
        }
    }

    /**
     * Opens the comment screen by feed id and row index, with no result expected. The author's
     * user_info must be non-null because its username is read for tracking.
     */
    private void onCommentsClick(MomentDetailEntity momentDetailEntity, int position, View view) {
        ActivityNavigator.trackPopularComment(momentDetailEntity.user_info.username, momentDetailEntity.feed_id);
        Intent intent = new Intent(context, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("feed", momentDetailEntity.feed_id);
        bundle.putInt("index", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void onDownloadClick(MomentDetailEntity momentDetailEntity, int position, View view) {
        if (itemListener != null) {
            itemListener.download(momentDetailEntity, position);
        }
    }

    /**
     * Shared by the first bind and by like clicks, so the icon, compact count and colour always
     * follow the entity's current is_like and like_count.
     */
    private void updateLikeState(CommonImageView commonImageView, TextView textView, MomentDetailEntity momentDetailEntity) {
        RelationUtils.setLikeIcon(commonImageView, momentDetailEntity.is_like);
        textView.setText(DisplayUtils.formatCompactInt(Integer.valueOf(momentDetailEntity.like_count).intValue()));
        textView.setTextColor(ResourceUtils.getColor(momentDetailEntity.is_like ? R.color.color_eb7b77 : R.color.c_34));
    }

    /**
     * Without user_info, neither the image nor the click listener is set, so a recycled view keeps
     * the previous row's avatar and click.
     */
    private void bindAvatar(final MomentDetailEntity momentDetailEntity, ImageView avatarView, final int position) {
        final UserInfoEntity userInfoEntity = momentDetailEntity.user_info;
        if (userInfoEntity != null) {
            if (userInfoEntity.avatar_small != null) {
                ImageLoader.loadImage(avatarView, userInfoEntity.avatar_small);
            }
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageUtils.jumpProfile(context, userInfoEntity.guid, position, sourceType);
                    ActivityNavigator.trackPopularProfile(momentDetailEntity.user_info.username, momentDetailEntity.feed_id);
                }
            });
        }
    }

    /**
     * Package-private so FollowCallback can redraw the button after a relation change. Status 1 or
     * 5 puts the button in its shown-status state and makes it INVISIBLE, keeping its space. Other
     * statuses only reset the status flag and leave visibility untouched.
     */
    final void bindFollowState(MomentDetailEntity momentDetailEntity, LoadingButton loadingButton) {
        UserInfoEntity userInfoEntity = momentDetailEntity.user_info;
        if (userInfoEntity != null) {
            int relationStatus = userInfoEntity.relation_status;
            loadingButton.showStatus(relationStatus == 1 || relationStatus == 5);
            if (relationStatus == 1 || relationStatus == 5) {
                loadingButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupFollowButton(MomentDetailEntity momentDetailEntity, LoadingButton loadingButton, int position) {
        bindFollowState(momentDetailEntity, loadingButton);
        loadingButton.setOnClickListener(view -> onFollowClick(momentDetailEntity, loadingButton, position, view));
    }

    /**
     * Always makes the more button visible. A click shows the shared pop-up window anchored to the
     * tapped view, for this moment and position.
     */
    private void bindMoreButton(MomentDetailEntity momentDetailEntity, int position, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> onMoreClick(momentDetailEntity, position, v));
    }

    /**
     * Gender 0 selects the man icon, and any other value selects the woman icon. Without
     * user_info, the name, icon and click from the previous binding remain.
     */
    private void bindUserName(final MomentDetailEntity momentDetailEntity, TextView nameText, BaseViewHolder baseViewHolder, final int position) {
        final UserInfoEntity userInfoEntity = momentDetailEntity.user_info;
        if (userInfoEntity != null) {
            nameText.setText(userInfoEntity.username);
            baseViewHolder.setImageResource(R.id.img_sex,
                    momentDetailEntity.user_info.gender == 0 ? R.drawable.ic_man
                            : R.drawable.ic_woman);
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageUtils.jumpProfile(context, momentDetailEntity.user_info.guid, position, sourceType);
                }
            });
        }

    }

    /**
     * Binds the header first, then the media area, then the follow button.
     */
    private void bindBody(BaseViewHolder baseViewHolder, MomentDetailEntity momentDetailEntity, int position) {
        bindHeader(baseViewHolder, momentDetailEntity, position);
        NineGridImageView nineGridImageView = (NineGridImageView) baseViewHolder.getView(R.id.ngl_images);
        FrameLayout frameLayout = (FrameLayout) baseViewHolder.getView(R.id.ll_jzvideo_standard);
        FrescoImageView coverImageView = (FrescoImageView) baseViewHolder.getView(R.id.img_cover);
        FrescoImageView contentImageView = (FrescoImageView) baseViewHolder.getView(R.id.img_content);
        VoicePlayLayout voicePlayLayout = (VoicePlayLayout) baseViewHolder.getView(R.id.llayout_voice);
        bindMediaContent(momentDetailEntity, nineGridImageView, frameLayout, coverImageView, position, contentImageView, voicePlayLayout);
        // bindItem sets this button's visibility again after bindBody returns, so its GONE or
        // VISIBLE choice is what finally shows.
        setupFollowButton(momentDetailEntity, (LoadingButton) baseViewHolder.getView(R.id.loadingButton), position);
    }

    /**
     * Share and comment counts are only displayed here. Comment clicks are wired on
     * ll_comment_container in bindItem, not on this text.
     */
    private void bindActionBar(MomentDetailEntity momentDetailEntity, int position, LinearLayout shareContainer, TextView shareText, LinearLayout likeContainer, CommonImageView likeIcon, TextView likesText, TextView commentsText) {
        shareText.setText(DisplayUtils.formatCompactInt(momentDetailEntity.share_count));
        shareContainer.setOnClickListener(v -> onShareClick(momentDetailEntity, position, v));
        updateLikeState(likeIcon, likesText, momentDetailEntity);
        likeContainer.setOnClickListener(v -> onLikeClick(momentDetailEntity, likeIcon, likesText, v));
        commentsText.setText(DisplayUtils.formatCompactInt(momentDetailEntity.comment_count));
    }

    /**
     * Resets a recycled row for the moment's type so that only the views that type uses stay
     * visible. Type 4 uses video_url and cover_image, 3 uses image_url, 2 hides all media, and 6
     * uses audio_url and duration. Any other type leaves the media views as the previous binding
     * left them.
     */
    private void bindMediaContent(final MomentDetailEntity momentDetailEntity, NineGridImageView nineGridImageView, final FrameLayout frameLayout,
                                  final FrescoImageView coverImageView, final int position, final FrescoImageView contentImageView, VoicePlayLayout voicePlayLayout) {
        // Runs for every type, so audio playing in a recycled row stops before rebinding, even
        // when the row is rebound to the same voice moment.
        voicePlayLayout.stopPlay();
        int type = momentDetailEntity.type;
        if (type == 4) {
            nineGridImageView.setVisibility(View.GONE);
            contentImageView.setVisibility(View.GONE);
            voicePlayLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            // An empty video_url hides the whole video frame, and no cover or click is set up.
            if (StringUtils.isEmpty(momentDetailEntity.video_url)) {
                frameLayout.setVisibility(View.GONE);
            } else {
                BaseControllerListener baseControllerListener = (new BaseControllerListener<ImageInfo>() {

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        super.onFailure(id, throwable);
                        // On failure the error is only logged and reported through
                        // BillingLogUtils, and the cover keeps its previous layout size.
                        android.util.Log.d("fresco", "id " + id + "  " + throwable.getMessage());
                        BillingLogUtils.logError(throwable.getMessage());
                    }

                    // Fit the cover to the screen width; narrow it when it gets too tall
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
                        layoutParams.width = DisplayUtils.getScreenWidth(context) -
                                DisplayUtils.dpToPxFromContext(context, 94);

                        // Height keeps the image's aspect ratio using integer division, and the
                        // image width must be non-zero because it is the divisor. If 94dp comes to
                        // 282px on a 1080px screen, the width is 798, and a 1000x2000 image gets
                        // 798*2000/1000 = 1596.
                        layoutParams.height = ((DisplayUtils.getScreenWidth(context) -
                                DisplayUtils.dpToPxFromContext(context, 94)) * imageInfo.getHeight()) / imageInfo.getWidth();

                        int maxHeight = DisplayUtils.dpToPxFromContext(context, 220);
                        // Above the cap, the width shrinks by 240dp instead of 94dp and the height
                        // is recomputed once, with no second check. In the same example, if 220dp
                        // is 660px and 240dp is 720px, the width becomes 360 and the height 720,
                        // which still exceeds 660.
                        if (layoutParams.height > maxHeight) {
                            layoutParams.width = DisplayUtils.getScreenWidth(context) -
                                    DisplayUtils.dpToPxFromContext(context, 240);

                            layoutParams.height = ((DisplayUtils.getScreenWidth(context) -
                                    DisplayUtils.dpToPxFromContext(context, 240)) * imageInfo.getHeight()) / imageInfo.getWidth();
                        }
                        coverImageView.setLayoutParams(layoutParams);
                    }
                });

                // Animated covers play automatically. The image shown is cover_image, while
                // video_url is only checked for emptiness above.
                coverImageView.setController(Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                        .setControllerListener(baseControllerListener)
                        .setUri(Uri.parse(momentDetailEntity.cover_image))
                        .build());
                // Tapping the video area opens the video list rather than the detail screen,
                // passing the source type, row position and the whole moment.
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", sourceType);
                        bundle.putInt("position", position);
                        bundle.putSerializable("item", momentDetailEntity);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (type == 3) {
            // All media views are hidden first, and then only the single image or the grid is
            // shown. A null or empty image list leaves the area empty.
            frameLayout.setVisibility(View.GONE);
            nineGridImageView.setVisibility(View.GONE);
            contentImageView.setVisibility(View.GONE);
            voicePlayLayout.setVisibility(View.GONE);
            List<ImageEntity> images = momentDetailEntity.image_url;
            if (images != null && !images.isEmpty()) {
                if (images.size() == 1) {
                    final String imageUrl = images.get(0).image;

                    // Uses the same sizing rule as the video cover, applied to the single-image
                    // view, including the 220dp cap and the one-time narrowing.
                    BaseControllerListener baseControllerListener = (new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            android.util.Log.d("fresco", "id " + id + "  " + throwable.getMessage());
                            BillingLogUtils.logError(throwable.getMessage());
                        }


                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            ViewGroup.LayoutParams layoutParams = contentImageView.getLayoutParams();
                            layoutParams.width = DisplayUtils.getScreenWidth(context) -
                                    DisplayUtils.dpToPxFromContext(context, 94);

                            layoutParams.height = ((DisplayUtils.getScreenWidth(context) -
                                    DisplayUtils.dpToPxFromContext(context, 94)) * imageInfo.getHeight()) / imageInfo.getWidth();

                            int maxHeight = DisplayUtils.dpToPxFromContext(context, 220);
                            if (layoutParams.height > maxHeight) {
                                layoutParams.width = DisplayUtils.getScreenWidth(context) -
                                        DisplayUtils.dpToPxFromContext(context, 240);

                                layoutParams.height = ((DisplayUtils.getScreenWidth(context) -
                                        DisplayUtils.dpToPxFromContext(context, 240)) * imageInfo.getHeight()) / imageInfo.getWidth();
                            }
                            contentImageView.setLayoutParams(layoutParams);
                        }
                    });

                    contentImageView.setController(
                            Fresco.newDraweeControllerBuilder()
                                    .setAutoPlayAnimations(true)
                                    .setControllerListener(baseControllerListener)
                                    .setUri(Uri.parse(imageUrl))
                                    .build()
                    );
                    contentImageView.setVisibility(View.VISIBLE);
                    // The click hands only this one URL to the viewer.
                    contentImageView.setOnClickListener(v -> onImageClick(imageUrl, momentDetailEntity, position, v));
                } else {
                    nineGridImageView.setVisibility(View.VISIBLE);
                    // A new grid adapter is created on every bind, carrying the moment, source
                    // type and row position.
                    MomentImageGridAdapter momentImageGridAdapter = new MomentImageGridAdapter(momentDetailEntity, sourceType, false, position);
                    nineGridImageView.setAdapter(momentImageGridAdapter);
                    // Some image counts get a dedicated grid arrangement
                    int itemCount = momentDetailEntity.image_url.size();
                    // In this branch there are at least two images. Three images use span 4, while
                    // five, seven and eight use span 2. Two, four, six, nine or any other count
                    // fall through to setImagesData.
                    if (itemCount == 3) {
                        nineGridImageView.setImagesWithSpan(momentDetailEntity.image_url, 4);
                    } else if (itemCount == 5) {
                        nineGridImageView.setImagesWithSpan(momentDetailEntity.image_url, 2);
                    } else if (itemCount == 7) {
                        nineGridImageView.setImagesWithSpan(momentDetailEntity.image_url, 2);
                    } else if (itemCount != 8) {
                        nineGridImageView.setImagesData(momentDetailEntity.image_url);
                    } else {
                        nineGridImageView.setImagesWithSpan(momentDetailEntity.image_url, 2);
                    }
                }
            }
        } else if (type == 2) {
            voicePlayLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            nineGridImageView.setVisibility(View.GONE);
            contentImageView.setVisibility(View.GONE);
        } else if (type == 6) {
            voicePlayLayout.setVisibility(View.VISIBLE);
            // The URL, duration, the entity's isPlaying flag, the row position and the source type
            // are all passed to the voice layout in one call.
            voicePlayLayout.setData(momentDetailEntity.audio_url, momentDetailEntity.duration, momentDetailEntity.isPlaying, position, sourceType, new VoiceItemListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }
            });
            frameLayout.setVisibility(View.GONE);
            nineGridImageView.setVisibility(View.GONE);
            contentImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Both the content area and the expand label open the detail screen with rootLayout == null as
     * isExpand, and only the content-area click is tracked. When rl_moment_root exists, its bottom
     * margin is set to 10dp on every bind. The cast requires its layout params to be
     * MarginLayoutParams.
     */
    private void bindRootLayout(final RelativeLayout rootLayout, LinearLayout exploreLayout, final int position, TextView expandText, final MomentDetailEntity momentDetailEntity) {
        exploreLayout.setOnClickListener(v -> {
            ActivityNavigator.trackDetail(momentDetailEntity.feed_id);
            openMomentDetail(position, rootLayout == null);
        });

        expandText.setOnClickListener(v -> openMomentDetail(position, rootLayout == null));

        if (rootLayout != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
            marginLayoutParams.bottomMargin = DisplayUtils.dpToPx(context, 10);
            rootLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * A null or empty topic hides the label, but its text and click listener are set either way.
     */
    private void bindTopic(MomentDetailEntity momentDetailEntity, TextView textView) {
        textView.setVisibility(TextUtils.isEmpty(momentDetailEntity.topic) ? View.GONE : View.VISIBLE);
        textView.setText(RelationUtils.formatTopic(momentDetailEntity.topic));
        textView.setOnClickListener(v -> onTopicClick(momentDetailEntity, v));
    }


    /**
     * Wires the detail-opening clicks, then the avatar, name, more button, topic and the share,
     * like and comment row, each from its own view id.
     */
    private void bindHeader(BaseViewHolder baseViewHolder, final MomentDetailEntity momentDetailEntity, int position) {
        RelativeLayout rootLayout = (RelativeLayout) baseViewHolder.getView(R.id.rl_moment_root);
        LinearLayout exploreLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_explore);
        TextView expandText = (TextView) baseViewHolder.getView(R.id.tv_expand_or_collapse);
        bindRootLayout(rootLayout, exploreLayout, position, expandText, momentDetailEntity);
        ImageView avatarView = (ImageView) baseViewHolder.getView(R.id.img_header);
        bindAvatar(momentDetailEntity, avatarView, position);
        TextView nameText = (TextView) baseViewHolder.getView(R.id.tv_name);
        bindUserName(momentDetailEntity, nameText, baseViewHolder, position);
        ImageView moreButton = (ImageView) baseViewHolder.getView(R.id.img_more);
        bindMoreButton(momentDetailEntity, position, moreButton);
        TextView topicText = (TextView) baseViewHolder.getView(R.id.tv_topic);
        bindTopic(momentDetailEntity, topicText);
        bindActionBar(momentDetailEntity, position, (LinearLayout) baseViewHolder.getView(R.id.ll_share_container), (TextView) baseViewHolder.getView(R.id.tv_share), (LinearLayout) baseViewHolder.getView(R.id.ll_like_container), (CommonImageView) baseViewHolder.getView(R.id.img_like), (TextView) baseViewHolder.getView(R.id.tv_likes), (TextView) baseViewHolder.getView(R.id.tv_comments));
    }

    /**
     * Ad items of type -10 return at once, so none of their views are touched here. For other
     * items the content text and its collapse are handled first, then bindBody runs, then the
     * remaining rows.
     */
    public void bindItem(BaseViewHolder baseViewHolder, MomentDetailEntity momentDetailEntity, int position) {
        if (momentDetailEntity.type == -10) {
            return;
        }
        final TextView contentText = (TextView) baseViewHolder.getView(R.id.tv_content);
        final TextView expandText = (TextView) baseViewHolder.getView(R.id.tv_expand_or_collapse);
        // Empty or null content hides the text, but the line measuring below still runs.
        if (momentDetailEntity.content == null || momentDetailEntity.content.isEmpty()) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(momentDetailEntity.content);
            contentText.setVisibility(View.VISIBLE);
        }
        if (momentDetailEntity.textLine < 0) {
            // Measure the full line count once, then collapse the text to three lines
            contentText.setMaxLines(Integer.MAX_VALUE);
            contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself before anything else, so it acts on a single
                    // pre-draw only. The line count it stores on the entity makes later binds of
                    // this moment use the cached branch. For example, a count of 5 shows the
                    // expand label and clips the text to 3 lines, while a count of 3 hides the
                    // label.
                    contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    momentDetailEntity.textLine = contentText.getLineCount();
                    expandText.setVisibility(momentDetailEntity.textLine > 3 ? View.VISIBLE : View.GONE);
                    contentText.setMaxLines(3);
                    return true;
                }
            });
        } else {
            // Cached count: the expand label shows only when the text has more than three lines.
            expandText.setVisibility(momentDetailEntity.textLine > 3 ? View.VISIBLE : View.GONE);
            contentText.setMaxLines(3);
        }
        bindBody(baseViewHolder, momentDetailEntity, position);
        CommentsLayout commentsLayout = (CommentsLayout) baseViewHolder.getView(R.id.layout_comment);
        // The comment preview receives the whole moment plus its row position and source type.
        commentsLayout.setData(momentDetailEntity, position, this.sourceType);
        baseViewHolder.setOnClickListener(R.id.ll_comment_container, v -> onCommentsClick(momentDetailEntity, position, v));
        // The follow row is hidden only for the signed-in user's own moments, compared by guid. A
        // missing user_info, author guid or stored guid keeps it shown.
        if (momentDetailEntity.user_info != null
                && momentDetailEntity.user_info.guid != null
                && !TextUtils.isEmpty(currentUserGuid)
                && momentDetailEntity.user_info.guid.equals(currentUserGuid)) {
            baseViewHolder.setVisibleOrGone(R.id.llayout_follow, false);
        } else {
            baseViewHolder.setVisibleOrGone(R.id.llayout_follow, true);
        }

        // Relation status 1 or 5 (already related) hides the button, overriding hideFollowButton.
        // A moment without user_info keeps the button as set by hideFollowButton.
        baseViewHolder.setVisibleOrGone(R.id.loadingButton, !hideFollowButton);
        if (momentDetailEntity.user_info != null
                && (momentDetailEntity.user_info.relation_status == 1 || momentDetailEntity.user_info.relation_status == 5)) {
            baseViewHolder.setVisibleOrGone(R.id.loadingButton, false);
        }
        // img_download posts an ImageDownloadEvent on EventBus, while llayout_download below goes
        // to the MomentActionListener, so these are two separate paths.
        baseViewHolder.setOnClickListener(R.id.img_download, v -> onSaveClick(momentDetailEntity, position, v));
        ImageView saveIcon = (ImageView) baseViewHolder.getView(R.id.img_save);
        // The save icon reflects isDownload only at bind time. A later change needs a rebind to
        // show.
        saveIcon.setImageResource(momentDetailEntity.isDownload ? R.drawable.ic_save_pressed : R.drawable.ic_save_normal);
        ActionButtonLayout actionButtonLayout = (ActionButtonLayout) baseViewHolder.getView(R.id.llayout_action);
        baseViewHolder.setOnClickListener(R.id.llayout_download, v -> onDownloadClick(momentDetailEntity, position, v));
        // This listener only records a tracking event with the action string and the feed id.
        actionButtonLayout.setData(momentDetailEntity.linkid, momentDetailEntity.link_type, momentDetailEntity.is_live_end, momentDetailEntity.user_info, new ChannelClickListener() {
            @Override
            public void onChannelClick(String action) {
                ActivityNavigator.trackButton(action, momentDetailEntity.feed_id);
            }
        });
    }

    /**
     * Reuses the single pop-up window created in the constructor, re-anchored to the tapped view.
     */
    private void onMoreClick(MomentDetailEntity momentDetailEntity, int position, View view) {
        popWindow.showWindow(view, momentDetailEntity, position);
    }

    private void onSaveClick(MomentDetailEntity momentDetailEntity, int position, View view) {
        EventBus.getDefault().post(new ImageDownloadEvent(momentDetailEntity, position, sourceType));
    }


    private void initPopWindow(Context context, MomentActionListener momentActionListener) {
        popWindow = new MomentPopWindow(context, momentActionListener);
    }


    /**
     * Items must be MomentDetailEntity, because the cast fails for any other object.
     */
    @Override
    public int getLayoutResId(Object object, int position) {
        return resolveLayoutResId((MomentDetailEntity)object, position);
    }
    /**
     * Type -10 selects the ad container layout and every other type the moment layout. position is
     * not used.
     */
    public int resolveLayoutResId(MomentDetailEntity momentDetailEntity, int position) {
        if (momentDetailEntity.type == -10) {
            return R.layout.item_ad_container;
        }
        return R.layout.item_explore_home_layout;
    }

    @Override
    public void onUpdate(BaseViewHolder baseViewHolder, Object object, int position) {
        bindItem(baseViewHolder, (MomentDetailEntity) object, position);
    }
}
