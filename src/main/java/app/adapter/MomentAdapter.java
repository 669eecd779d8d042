/*
 * Binds feed moments into one row layout: text with a three-line collapse and an expand toggle,
 * the author header, follow and pin controls, a topic, share, like and comment counts, a media
 * area chosen by type (video, images or voice), a comment preview, a download button and an action
 * bar. Taps go three ways: to the ExploreActionListener for follow, like, pin, topic and share; to
 * activities for the detail and comment pages; and to EventBus for feed-click and download events.
 * A follow result comes back through MomentRelationCallback, which calls bindFollowState again.
 * Entities in mData are changed in place (is_like, like_count, textLine), so the state carries
 * over when a row is bound again.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import cn.jzvd.Jzvd;

import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.VideoInfoEntity;
import com.melrinex.phtt.frame.explore.CommentDetailActivity;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.ninegridimage.NineGridImageView;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.media.MelrinexJzvdStd;
import com.melrinex.phtt.utils.media.JzvdStdMansi;
import com.melrinex.phtt.views.ActionButtonLayout;
import com.melrinex.phtt.views.CommentsLayout;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.VoicePlayLayout;
import com.melrinex.phtt.views.base.CommonImageView;
import com.melrinex.phtt.views.dialog.MomentPopWindow;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.ExploreActionListener;
import listener.MomentActionListener;
import listener.VoiceItemListener;

import app.model.FeedClickEvent;
import app.model.ImageDownloadEvent;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter extends BaseRecyclerAdapter {
    private Context context;
    /**
     * Passed unchanged to profile jumps, the video player, the image viewer, the voice layout, the
     * comment preview and download events.
     */
    private int source;
    private boolean actionsHidden;
    private boolean loadingEnabled;
    /**
     * Created once in the constructor and shared by every row's more button.
     */
    private MomentPopWindow popWindow;
    private ExploreActionListener listener;

    public MomentAdapter(MomentActionListener momentActionListener, Context context, int source, ExploreActionListener listener) {
        super(context);
        this.context = context;
        this.source = source;
        this.listener = listener;

        initPopWindow(context, momentActionListener);
    }

    // 打开详情页
    private void openDetail(int position, boolean shouldTransferOrigin) {
        // A null list, or a position past the last index, opens nothing.
        if (mData == null || position > mData.size() - 1)
            return;

        MomentDetailEntity momentDetailEntity = (MomentDetailEntity) mData.get(position);

        MomentDetailEntity relayInfoEntity = momentDetailEntity.relay_info;
        // When the moment is a relay and the caller asks for it, the relayed original is opened
        // instead. Its own entity and feed_id then fill the bundle.
        if (relayInfoEntity != null && shouldTransferOrigin) {
            momentDetailEntity = relayInfoEntity;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("feed_data", momentDetailEntity);
        bundle.putString("feed_id", momentDetailEntity.feed_id);
        // Video moments (type 4) also pass a start position of 0.
        if (momentDetailEntity.type == 4)
            bundle.putLong("feed_video_position", 0);

        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    private void onFollowClick(MomentDetailEntity entity, LoadingButton followBtn, int position, View v) {
        if (null != listener) {
            // The callback reads the moment at this position from mData when it is created, so
            // position must still index the list at tap time.
            listener.follow(entity, new MomentRelationCallback(this, followBtn, position));
        }
    }

    private void onShareClick(MomentDetailEntity entity, int position, View v) {
        if (null != listener) {
            listener.onItemClick(entity, position);
        }
    }

    // 点赞按钮点击
    private void onLikeClick(MomentDetailEntity entity, CommonImageView imgView, TextView likeTv, View v) {
        // With no listener, nothing is toggled, and updateLikeView just redraws the current state.
        if (null != listener) {
            listener.like(entity);
            // The state flips locally as soon as like is sent, without waiting for a reply. The
            // count moves by one: "12" becomes "13" on like and goes back to "12" on unlike. A
            // like_count that is not an integer string throws NumberFormatException.
            entity.is_like = !entity.is_like;
            int count = Integer.valueOf(entity.like_count);
            if (entity.is_like){
                count += 1;
                entity.like_count = String.valueOf(count);
            } else {
                count -= 1;
                entity.like_count = String.valueOf(count);
            }
        }
        updateLikeView(imgView, likeTv, entity);
    }

    // pin按钮点击
    private void onPinClick(MomentDetailEntity entity, View v) {
        if (null != listener) {
            listener.pin(entity);
        }
    }
    private void onTopicClick(MomentDetailEntity entity, View v) {
        if (null != listener) {
            listener.topic(entity);
        }
    }

    // 打开评论回复页
    private void openComments(MomentDetailEntity entity, int position, View v) {
        Intent detailIntent = new Intent(context, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("feed", entity.feed_id);
        bundle.putInt("index", position);
        detailIntent.putExtras(bundle);
        context.startActivity(detailIntent);
    }

    // 更新爱心图标
    private void updateLikeView(CommonImageView imgView, TextView likeTv, MomentDetailEntity momentDetailEntity) {
        // Called both at bind time and after a tap, so the icon, the count and the color always
        // come from the entity's current fields.
        RelationUtils.setLikeState(imgView, momentDetailEntity.is_like);
        likeTv.setText(DisplayUtils.formatCompactInt((int) Integer.valueOf(momentDetailEntity.like_count)));
        // A liked moment uses color_eb7b77 and an unliked one uses c_34.
        likeTv.setTextColor(ResourceUtils.getColor(momentDetailEntity.is_like ? R.color.color_eb7b77 : R.color.c_34));
    }

    // 用户头像
    private void bindHeader(MomentDetailEntity itemEntity, ImageFilterView img_header, int position) {
        UserInfoEntity entity = itemEntity.user_info;
        // With no user_info, the avatar image and click listener stay as the recycled holder had
        // them.
        if (entity != null) {
            ImageLoader.loadUrl(img_header, entity.avatar_small);
            img_header.setOnClickListener(v -> onUserClick(entity, position, v));
        }
    }

    // 绑定关注按钮
    final void bindFollowState(MomentDetailEntity entity, LoadingButton loadingButton) {
        if (entity.user_info != null) {
            int relationStatus = entity.user_info.relation_status;
            // 是否已关注
            loadingButton.showStatus(relationStatus == 1 ||
                    relationStatus == 5);
        }
    }

    // 关注按钮点击
    private void bindFollowButton(MomentDetailEntity itemEntity, LoadingButton btn_follow, int position) {
        bindFollowState(itemEntity, btn_follow);
        btn_follow.setOnClickListener(v -> onFollowClick(itemEntity, btn_follow, position, v));
    }

    // 更多按钮点击事件
    private void bindMoreButton(MomentDetailEntity itemEntity, int position, ImageView imgMore) {
        imgMore.setVisibility(View.VISIBLE);
        imgMore.setOnClickListener(v -> onMoreClick(itemEntity, position, v));
    }

    //用户名
    private void bindUserName(MomentDetailEntity itemEntity, TextView tv_name, BaseViewHolder viewHolder, int position) {
        UserInfoEntity entity = itemEntity.user_info;
        if (entity != null) {
            tv_name.setText(entity.username);
            // Gender 0 shows the man icon. Any other value shows the woman icon.
            viewHolder.setImageResource(R.id.img_sex, itemEntity.user_info.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the name opens the same profile as a tap on the avatar, with
                    // position and source.
                    MessageUtils.jumpProfile(context, itemEntity.user_info.guid, position, source);
                }
            });
        }
    }

    // 内容部分
    private void bindContentArea(BaseViewHolder viewHolder, MomentDetailEntity itemEntity, int position){

        //--------------------- header ------------------//
        bindHeaderViews(viewHolder, itemEntity, position);

        //------------------- media -------------//
        bindMedia(itemEntity, (NineGridImageView) viewHolder.getView(R.id.ngl_images), (MelrinexJzvdStd) viewHolder.getView(R.id.jzvideo_standard), (LinearLayout) viewHolder.getView(R.id.ll_jzvideo_standard), (FrescoImageView) viewHolder.getView(R.id.img_cover), position, (FrescoImageView) viewHolder.getView(R.id.img_content), (VoicePlayLayout) viewHolder.getView(R.id.llayout_voice));
        //------------------- follow --------------------//
        bindFollowButton(itemEntity, (LoadingButton) viewHolder.getView(R.id.loadingButton), position);

    }

    // action 部分
    private void bindActionBar(MomentDetailEntity itemEntity, int position, LinearLayout llayout_share, TextView tv_share, LinearLayout llayout_like, CommonImageView img_like, TextView tv_likes, TextView tv_comments){
        //------------ share --------------//
        tv_share.setText(DisplayUtils.formatCompactInt(itemEntity.share_count));
        // Share only forwards to the listener. share_count is not changed locally.
        llayout_share.setOnClickListener(view -> onShareClick(itemEntity, position, view));

        //------------- like ----------------//
        updateLikeView(img_like, tv_likes, itemEntity);
        // The lambda keeps this holder's views, so the redraw after a tap updates the row that was
        // tapped.
        llayout_like.setOnClickListener(view -> onLikeClick(itemEntity, img_like, tv_likes, view));

        //-------------- comment ------------//
        tv_comments.setText(DisplayUtils.formatCompactInt(itemEntity.comment_count));

    }


    private void bindMedia(
            MomentDetailEntity itemEntity,
            NineGridImageView ngl_images,
            MelrinexJzvdStd jzvideo_standard,
            LinearLayout ll_jzvideo_standard,
            FrescoImageView img_cover,
            int position,
            FrescoImageView img_content,
            VoicePlayLayout llayout_voice
    ) {
        // Type 4 is video. All four media views are switched off or on in each branch of types 2,
        // 3, 4 and 6. Other types change no media visibility, so the views keep their recycled
        // state.
        if (itemEntity.type == 4) {
            ngl_images.setVisibility(View.GONE);
            img_content.setVisibility(View.GONE);
            ll_jzvideo_standard.setVisibility(View.VISIBLE);
            llayout_voice.setVisibility(View.GONE);
            // An empty video URL hides the player container and skips player setup entirely.
            if (StringUtils.isEmpty(itemEntity.video_url)) {
                ll_jzvideo_standard.setVisibility(View.GONE);
                return;
            }
            VideoInfoEntity video_info = itemEntity.video_info;
            if (video_info != null) {
                // Height is passed before width.
                RelationUtils.adjustVideoSize(jzvideo_standard, ll_jzvideo_standard, video_info.height, video_info.width);
            }
            // The player is released before binding only when this recycled player is the one
            // playing.
            if (Jzvd.CURRENT_JZVD == jzvideo_standard) {
                Jzvd.releaseAllVideos();
            }
            // When playback completes, the listener's onItemClick gets this moment and position,
            // the same call a share tap makes.
            jzvideo_standard.setUp(
                    context,
                    source,
                    itemEntity.cover_image,
                    itemEntity.video_url,
                    0,
                    itemEntity,
                    new JzvdStdMansi.PlayCompleteListener() {
                        @Override
                        public void onPlayComplete() {
                            if (listener != null) {
                                listener.onItemClick(
                                        itemEntity,
                                        position
                                );
                            }
                        }
                    }
            );
        } // 图片类型
        else if (itemEntity.type == 3) {
            // Type 3 is images. Every media view is hidden first. A null or empty list leaves the
            // area blank, and otherwise exactly one of img_content or the grid is shown again.
            ll_jzvideo_standard.setVisibility(View.GONE);
            ngl_images.setVisibility(View.GONE);
            img_content.setVisibility(View.GONE);
            llayout_voice.setVisibility(View.GONE);

            List<ImageEntity> imageListEntity = itemEntity.image_url;
            if (imageListEntity != null && !imageListEntity.isEmpty()) {
                // A single image is drawn in img_content. Its size is set only once the image has
                // loaded and its real dimensions are known.
                if (imageListEntity.size() == 1) {
                    String imgUrl = imageListEntity.get(0).image;

                    BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            // Load failures are logged both to logcat and through BillingLogUtils.
                            Log.d("fresco", "id " + id + "  " + throwable.getMessage());
                            BillingLogUtils.log(throwable.getMessage());
                        }

                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            ViewGroup.LayoutParams layoutParams = img_content.getLayoutParams();
                            // Width is the screen width minus 94dp, and height keeps the image's
                            // aspect ratio. Take a 1080px screen at density 3: 94dp is 282px, so
                            // the width is 798, and a 1000x500 image gets height 798*500/1000 =
                            // 399.
                            layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxFromContext(context, 94);
                            layoutParams.height = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxFromContext(context, 94)) * imageInfo.getHeight() / imageInfo.getWidth();

                            // Images taller than 220dp shrink to the screen width minus 240dp.
                            // With the same screen, a 500x1000 image first gets height 1596, which
                            // is above 660, so it becomes width 360 and height 720. The
                            // multiplication runs before the integer division.
                            if (layoutParams.height > DisplayUtils.dpToPxFromContext(context, 220)){
                                layoutParams.width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxFromContext(context, 240);
                                layoutParams.height = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPxFromContext(context, 240)) * imageInfo.getHeight() / imageInfo.getWidth();
                            }
                            img_content.setLayoutParams(layoutParams);
                        }
                    };

                    // Animated images start playing by themselves once loaded.
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true);
                    controllerBuilder.setControllerListener(controllerListener);
                    controllerBuilder.setUri(Uri.parse(imgUrl));
                    DraweeController controller = controllerBuilder.build();
                    img_content.setController(controller);
                    img_content.setVisibility(View.VISIBLE);
                    img_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<PhotoViewEntry> photoViewEntries = new ArrayList<PhotoViewEntry>();
                            PhotoViewEntry photoViewEntry = new PhotoViewEntry();
                            photoViewEntry.imgUrl = imgUrl;
                            photoViewEntries.add(photoViewEntry);
                            // The viewer opens at index 0 on a one-entry list. A FeedClickEvent
                            // with the feed id is posted afterwards.
                            IntentRouter.showMomentImagesAt((Activity) context, 0, photoViewEntries, itemEntity, source, true, position);
                            EventBus.getDefault().post(new FeedClickEvent(itemEntity.feed_id));
                        }
                    });
                } else {
                    ngl_images.setVisibility(View.VISIBLE);
                    // Each bind builds a new grid adapter for this moment and position.
                    ngl_images.setAdapter(new MomentImageGridAdapter(itemEntity, source, false, position));
                    switch (itemEntity.image_url.size()) {
                        case 1:
                        case 2:
                        case 4:
                            ngl_images.setImagesData(itemEntity.image_url);
                            break;
                        // Three images use span 4. Five, seven or eight use span 2. Every other
                        // count uses the default layout.
                        case 3:
                            ngl_images.setImagesWithSpan(itemEntity.image_url, 4);
                            break;
                        case 5:
                        case 7:
                        case 8:
                            ngl_images.setImagesWithSpan(itemEntity.image_url, 2);
                            break;
                        default:
                            ngl_images.setImagesData(itemEntity.image_url);
                    }
                }
            }
        }
        else if (itemEntity.type == 2) {
            // Type 2 shows no media view at all.
            ll_jzvideo_standard.setVisibility(View.GONE);
            ngl_images.setVisibility(View.GONE);
            img_content.setVisibility(View.GONE);
            llayout_voice.setVisibility(View.GONE);

        } else if (itemEntity.type == 6) {

            llayout_voice.setVisibility(View.VISIBLE);
            // Type 6 is voice. It gets the audio URL, duration and playing flag. Its start and
            // stop callbacks do nothing.
            llayout_voice.setData(itemEntity.audio_url, itemEntity.duration, itemEntity.isPlaying, position, source, new VoiceItemListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }
            });

            ll_jzvideo_standard.setVisibility(View.GONE);
            ngl_images.setVisibility(View.GONE);
            img_content.setVisibility(View.GONE);
        }
    }
    private void bindPinState(MomentDetailEntity itemEntity, int position, ImageView img_pin_tip, ImageView img_pin, TextView tv_pin, LinearLayout btn_pin) {
        // is_top 1 shows the pin tip, the "unpin" label and the unpin icon. Any other value shows
        // "Pin".
        img_pin_tip.setVisibility(itemEntity.is_top == 1 ? View.VISIBLE : View.GONE);
        tv_pin.setVisibility(View.VISIBLE);
        tv_pin.setText(itemEntity.is_top == 1 ? "unpin" : "Pin");
        img_pin.setBackgroundResource(itemEntity.is_top == 1 ? R.drawable.icon_unpin_btn : R.drawable.icon_pin_btn);
        btn_pin.setOnClickListener(v -> onPinClick(itemEntity, v));
    }

    private void bindExpandToggle(RelativeLayout rl_moment_root, LinearLayout ll_explore, int position, TextView tv_expand_or_collapse, MomentDetailEntity itemEntity) {
        ll_explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A layout without rl_moment_root opens the relayed original, if there is one. A
                // layout with the root opens the moment itself.
                openDetail(position, rl_moment_root == null);
            }
        });
        tv_expand_or_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position, rl_moment_root == null);
            }
        });
        // When the root is present, its bottom margin is reset to 10dp on each bind.
        if (rl_moment_root != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_moment_root.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dpToPx(context, 10);
            rl_moment_root.setLayoutParams(layoutParams);
        }
    }

    private void bindTopic(MomentDetailEntity itemEntity, TextView tv_topic) {
        // An empty topic hides the view, but its text and click listener are still set.
        tv_topic.setVisibility(TextUtils.isEmpty(itemEntity.topic) ? View.GONE : View.VISIBLE);
        tv_topic.setText(RelationUtils.formatTopic(itemEntity.topic));
        tv_topic.setOnClickListener(view -> onTopicClick(itemEntity, view));
    }

    private void bindHeaderViews(BaseViewHolder viewHolder, MomentDetailEntity itemEntity, int position){
        // Sets up the header group: detail taps, avatar, name, more button, pin, topic and the
        // action counts.
        bindExpandToggle((RelativeLayout) viewHolder.getView(R.id.rl_moment_root), (LinearLayout) viewHolder.getView(R.id.ll_explore), position, (TextView) viewHolder.getView(R.id.tv_expand_or_collapse), itemEntity);

        //-------------- header ------------//
        bindHeader(itemEntity, (ImageFilterView) viewHolder.getView(R.id.img_header), position);
        //--------------- name --------------//
        bindUserName(itemEntity, (TextView) viewHolder.getView(R.id.tv_name), viewHolder, position);
        //---------------- more --------------//
        bindMoreButton(itemEntity, position, (ImageView) viewHolder.getView(R.id.img_more));

        bindPinState(itemEntity, position, (ImageView) viewHolder.getView(R.id.tip_pin), (ImageView) viewHolder.getView(R.id.img_pin), (TextView) viewHolder.getView(R.id.tv_pin), (LinearLayout) viewHolder.getView(R.id.btn_pin));

        //--------------- topic --------------//
        bindTopic(itemEntity, (TextView) viewHolder.getView(R.id.tv_topic));

          //--------------------- action --------------------//
        bindActionBar(itemEntity, position, (LinearLayout) viewHolder.getView(R.id.ll_share_container), (TextView) viewHolder.getView(R.id.tv_share), (LinearLayout) viewHolder.getView(R.id.ll_like_container), (CommonImageView) viewHolder.getView(R.id.img_like), (TextView) viewHolder.getView(R.id.tv_likes), (TextView) viewHolder.getView(R.id.tv_comments));

    }


    public void bindItem(BaseViewHolder viewHolder, MomentDetailEntity itemEntity, int position) {
        // Items of type -10 bind nothing, so their views keep whatever the recycled holder showed.
        if (itemEntity.type == -10
        ) {
            return;
        }
        TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
        TextView tvExpand = (TextView) viewHolder.getView(R.id.tv_expand_or_collapse);

        // 文本内容
        if (itemEntity.content != null && !itemEntity.content.isEmpty()) {
            tvContent.setText(itemEntity.content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // A negative textLine means the text has not been measured yet. The full text is laid out
        // once, its line count is read just before the first draw and cached on the entity, and
        // then it is capped to 3 lines. A 5-line text stores 5 and shows the expand toggle.
        if(itemEntity.textLine < 0){
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removed first, so the listener runs only once even though setMaxLines causes
                    // another layout pass.
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lines = tvContent.getLineCount();
                    itemEntity.textLine = lines;
                    // The toggle shows only above 3 lines: 3 lines hide it and 4 lines show it.
                    tvExpand.setVisibility(lines > 3 ? View.VISIBLE : View.GONE);
                    tvContent.setMaxLines(3);

                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
        }else{
            // Once cached, the expand toggle is decided without measuring again. The text is
            // capped to 3 lines here as well.
            tvExpand.setVisibility(itemEntity.textLine > 3 ? View.VISIBLE : View.GONE);
            tvContent.setMaxLines(3);
        }

        // bindContentArea sets the follow button's state, but the visibility checks below decide
        // whether it is shown.
        bindContentArea(viewHolder, itemEntity, position);

        // --------------------- comment ------------------//
        CommentsLayout layoutComment = (CommentsLayout) viewHolder.getView(R.id.layout_comment);
        layoutComment.setData(itemEntity, position, source);

        // 跳转评论页
        viewHolder.setOnClickListener(R.id.ll_comment_container, (v) -> {
            openComments(itemEntity, position, v);
        });

        // On the user's own moment the follow button is hidden and pin is shown. On other users'
        // moments it is the reverse.
        if (itemEntity.user_info != null && itemEntity.user_info.guid.equals(UserPrefs.getGuid(context))){
            viewHolder.setVisibleOrGone(R.id.loadingButton, false);
            viewHolder.setVisibleOrGone(R.id.btn_pin, true);
        }else{
            viewHolder.setVisibleOrGone(R.id.loadingButton, true);
            viewHolder.setVisibleOrGone(R.id.btn_pin, false);
        }
        // When loadingEnabled is set, the follow button is hidden as well; otherwise the owner
        // check above decides.
        if (loadingEnabled) {
            viewHolder.setVisibleOrGone(R.id.loadingButton, false);
        }

        viewHolder.setOnClickListener(R.id.img_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download is only announced through EventBus with the moment, position and
                // source.
                EventBus.getDefault().post(new ImageDownloadEvent(itemEntity, position, source));
            }
        });

        ActionButtonLayout actionButtonLayout = (ActionButtonLayout) viewHolder.getView(R.id.llayout_action);
        // When actions are not hidden, the layout gets the link id, link type, live-end flag and
        // author, with null as the last argument.
        if (actionsHidden) {
            actionButtonLayout.setVisibility(View.GONE);
        } else {
            actionButtonLayout.setData(itemEntity.linkid, itemEntity.link_type, itemEntity.is_live_end,
                    itemEntity.user_info, null);
        }
    }

    private void initPopWindow(Context context, MomentActionListener momentActionListener){
        popWindow = new MomentPopWindow(context, momentActionListener);
    }

    //------------------- extra ------------------//

    // 跳转个人主页
    private void onUserClick(UserInfoEntity userInfoEntity, int position, View v) {

        MessageUtils.jumpProfile(context, userInfoEntity.guid, position, source);
    }

    private void onMoreClick(MomentDetailEntity momentDetailEntity, int position, View v) {

        // The shared popup is anchored at the tapped view and given this row's moment and
        // position.
        popWindow.showWindow(v, momentDetailEntity, position);
    }

    public void setActionsHidden(boolean hidden) {
        // Read on each bind, so it affects only rows bound after the change.
        actionsHidden = hidden;
    }

    public void setLoadingEnabled(boolean enabled) {
        // Read on each bind after the owner check, so it hides the follow button even on other
        // users' moments.
        loadingEnabled = enabled;
    }

    @Override
    public int getLayoutResId(Object entity, int position) {
        // Every item uses the one layout that getItemLayout returns, whatever its arguments.
        return getItemLayout((MomentDetailEntity) entity, position);
    }

    public int getItemLayout(MomentDetailEntity momentDetailEntity, int position) {
        return R.layout.item_explore_user_layout;
    }

    @Override
    public void onUpdate(BaseViewHolder viewHolder, Object entity, int position) {
        bindItem(viewHolder, (MomentDetailEntity) entity, position);
    }
}
