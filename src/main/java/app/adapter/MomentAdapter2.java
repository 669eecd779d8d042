/*
 * Binds feed moments. Entries with type -10 get an ad container layout and are skipped during
 * binding; all other entries get the user layout. That layout is filled with text collapsed to
 * three lines, author, topic, counts, media chosen by type, a follow button and comments. Taps
 * either go to the ExploreActionListener (share, like, follow, video end), start activities
 * directly (comment detail, moment detail, image viewer, profile), or are posted on EventBus
 * (download, feed click). Like state is flipped locally at once. Follow results return through
 * RelationCallback, which reads mData and calls bindFollowState.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melrinex.phtt.utils.CommentStatUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.media.MelrinexJzvdStd;
import com.melrinex.phtt.views.CommentsLayout;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.base.CommonImageView;
import com.melrinex.phtt.views.dialog.MomentPopWindow;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.ExploreActionListener;
import listener.MomentActionListener;

import app.model.FeedClickEvent;
import app.model.ImageDownloadEvent;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter2 extends BaseRecyclerAdapter {
    /**
     * Not interpreted here. It is passed on to the comment layout, the video player, the image
     * grid, profile jumps, intents and events.
     */
    private int flag;
    /**
     * May be null. Share, follow and video-end taps then do nothing, and a like tap only
     * re-renders the unchanged state.
     */
    private ExploreActionListener actionListener;
    /**
     * Created once in the constructor and shared by the "more" button of every row.
     */
    private MomentPopWindow popWindow;
    /**
     * Read on each bind, so a change applies only to rows bound afterwards.
     */
    private boolean hideButtons;

    private Context context;

    public MomentAdapter2(MomentActionListener momentActionListener, Context context, int flag, ExploreActionListener listener) {
        super(context);
        this.context = context;
        this.flag = flag;
        this.actionListener = listener;
        initPopWindow(context, momentActionListener);
    }


    @Override
    public int getLayoutResId(Object model, int position) {
        return layoutFor((MomentDetailEntity) model, position);
    }

    public int layoutFor(MomentDetailEntity item, int position) {
        if(item.type==-10){//广告
            return R.layout.item_ad_container;
        }else{
            return R.layout.item_explore_user_layout;
        }
    }

    public void setHideButtons(boolean hide) {
        this.hideButtons = hide;
    }

    @Override
    public void onUpdate(BaseViewHolder helper, Object model, int position) {
        bindEntry(helper, (MomentDetailEntity) model, position);
    }

    public void bindEntry(BaseViewHolder helper, MomentDetailEntity item, int position) {
        // Ad rows return here before any view lookup.
        if(item.type==-10)return;
        TextView contentView = (TextView) helper.getView(R.id.tv_content);
        TextView expandView = (TextView) helper.getView(R.id.tv_expand_or_collapse);
        //文字
        if (item.content != null && !item.content.isEmpty()) {
            contentView.setText(item.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // A negative textLine means the text has not been measured yet. The count is then cached
        // on the entity, so a rebind of a recycled row skips measuring. For example, text measured
        // at 5 lines stores 5 and shows the expand view; the next bind takes the else branch with
        // 5.
        if (item.textLine < 0) {
            // The cap is lifted first so getLineCount reports the full line count rather than a
            // capped one.
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first pre-draw, so measuring runs once
                    // per bind.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    item.textLine = contentView.getLineCount();
                    expandView.setVisibility(item.textLine > 3 ? View.VISIBLE : View.GONE);

                    // The text is capped to three lines only after measuring; the cached branch
                    // below sets the cap as well.
                    contentView.setMaxLines(3);
                    return true;
                }
            });
        }else{
            // The expand view is shown only for more than three lines; exactly three keeps it
            // hidden.
            expandView.setVisibility(item.textLine > 3 ? View.VISIBLE : View.GONE);
            contentView.setMaxLines(3);
        }

        //详情
        RelativeLayout rl_moment_root = (RelativeLayout) helper.getView(R.id.rl_moment_root);
        LinearLayout ll_content = (LinearLayout) helper.getView(R.id.ll_explore);
        bindExpand(rl_moment_root,ll_content,position,expandView, item);

        //头像
        ImageFilterView img_header = (ImageFilterView) helper.getView(R.id.img_header);

        bindAvatar(item, img_header, position);

        //用户名
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);

        bindUserName(item, tv_name, helper, position);

        //更多
        ImageView img_more = (ImageView) helper.getView(R.id.img_more);
        bindMoreButton(item, position, img_more);

        //话题 tag
        TextView tv_topic = (TextView) helper.getView(R.id.tv_topic);
        bindTopic(item, tv_topic);

        //分享、点赞、评论
        LinearLayout ll_share_container = (LinearLayout) helper.getView(R.id.ll_share_container);
        TextView tv_share = (TextView) helper.getView(R.id.tv_share);
        LinearLayout ll_like_container = (LinearLayout) helper.getView(R.id.ll_like_container);
        CommonImageView img_like = (CommonImageView) helper.getView(R.id.img_like);
        TextView tv_likes = (TextView) helper.getView(R.id.tv_likes);
        TextView tv_comments = (TextView) helper.getView(R.id.tv_comments);

        bindActions(item, position, ll_share_container, tv_share, ll_like_container, img_like, tv_likes, tv_comments);

        //图片、视频、封面
        LinearLayout ll_jzvideo_standard = (LinearLayout) helper.getView(R.id.ll_jzvideo_standard);
        MelrinexJzvdStd jzvideo_standard = (MelrinexJzvdStd) helper.getView(R.id.jzvideo_standard);
        NineGridImageView ngl_images = (NineGridImageView) helper.getView(R.id.ngl_images);
        FrescoImageView img_cover = (FrescoImageView) helper.getView(R.id.img_cover);
        FrescoImageView img_content = (FrescoImageView) helper.getView(R.id.img_content);
        bindMedia(item, ngl_images, jzvideo_standard, ll_jzvideo_standard, img_cover, position, img_content);

        //关注
        LoadingButton loadingButton = (LoadingButton) helper.getView(R.id.loadingButton);
        bindFollowButton(item, loadingButton, position);

        //评论
        CommentsLayout cl_comments = (CommentsLayout) helper.getView(R.id.layout_comment);
        // The comments view takes the entity, the row position and flag, and binds itself.
        cl_comments.setData(item, position, flag);

        helper.setOnClickListener(R.id.ll_comment_container, view -> onCommentClick(item, position, view));

        // 自己的动态不显示关注区域
        if (item.user_info!=null && item.user_info.guid.equals(UserPrefs.getGuid(context))) {
            helper.setVisibleOrGone(R.id.llayout_follow, false);
        }else{
            helper.setVisibleOrGone(R.id.llayout_follow,true);
        }

        // This applies on top of the own-post check, so hideButtons can hide the button even
        // inside a visible follow area.
        helper.setVisibleOrGone(R.id.loadingButton, !hideButtons);

        helper.setOnClickListener(R.id.img_download, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading is left to EventBus subscribers; the event carries the entity, the
                // row position and flag.
                EventBus.getDefault().post(new ImageDownloadEvent(item,position,flag));
            }
        });
    }

    /**
     * The content area and the expand text both open the detail screen; only the content area also
     * records a click stat. showRelay is true exactly when no root layout was passed.
     */
    private void bindExpand(RelativeLayout rl_moment_root,LinearLayout ll_content, int position,TextView tv_expand_or_collapse, MomentDetailEntity item) {
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentStatUtils.recordLayoutClick(item.feed_id);
                openDetail(position, rl_moment_root ==null);
            }
        });
        tv_expand_or_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position, rl_moment_root ==null);
            }
        });


        // 根布局存在时增加 10dp 底部间距
        if(rl_moment_root!=null) {
            // This cast requires the root's LayoutParams to be MarginLayoutParams, or it throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) rl_moment_root.getLayoutParams();
            mp.bottomMargin = DisplayUtils.dpToPx(context, 10.0F);
            rl_moment_root.setLayoutParams(mp);
        }
    }

    private void bindTopic(MomentDetailEntity MomentDetailEntity, TextView tv_topic) {
        // The text is set even when the topic is empty; only visibility depends on emptiness.
        tv_topic.setVisibility(TextUtils.isEmpty(MomentDetailEntity.topic) ? View.GONE : View.VISIBLE);
        tv_topic.setText(RelationUtils.formatTopic(MomentDetailEntity.topic));
    }

    private void bindActions(MomentDetailEntity item, int position, LinearLayout ll_share_container, TextView tv_share, LinearLayout ll_like_container, CommonImageView img_like, TextView tv_likes, TextView tv_comments) {

        tv_share.setText(DisplayUtils.formatCompactInt(item.share_count));

        ll_share_container.setOnClickListener(v -> onShareClick(item, position, v));

        bindLike(img_like, tv_likes, item);

        // The like views are passed along so the tap can re-render them in place without notifying
        // the adapter.
        ll_like_container.setOnClickListener(v -> onLikeClick(item, img_like, tv_likes, v));

        tv_comments.setText(DisplayUtils.formatCompactInt(item.comment_count));
    }

    /**
     * Each branch hides the media views it does not use. Types other than 4, 3 and 2 change no
     * visibility here.
     */
    private void bindMedia(MomentDetailEntity item, NineGridImageView ngl_images, MelrinexJzvdStd jzvideo_standard, LinearLayout ll_jzvideo_standard, FrescoImageView img_cover, int position, FrescoImageView img_content) {
        if (item.type == 4) {//视频
            ngl_images.setVisibility(View.GONE);
            img_content.setVisibility(View.GONE);

            ll_jzvideo_standard.setVisibility(View.VISIBLE);
            // With no video URL the player container is hidden again and setUp is never called.
            if (StringUtils.isEmpty(item.video_url)) {
                ll_jzvideo_standard.setVisibility(View.GONE);
                return;
            }
            VideoInfoEntity videoInfo = item.video_info;
            if (videoInfo != null) {
                // Height is passed before width in this call.
                RelationUtils.adjustVideoLayout(jzvideo_standard, ll_jzvideo_standard, videoInfo.height, videoInfo.width);
            }

            // Stops the playing video only when this recycled player is the one playing, before it is set up again.
            if (Jzvd.CURRENT_JZVD == jzvideo_standard) {
                Jzvd.releaseAllVideos();
            }
            // When playback completes, onVideoFinished reports onMomentAction, the same callback a
            // share tap uses.
            jzvideo_standard.setUp(this.context, flag, item.cover_image, item.video_url, 0, item, () -> {
                onVideoFinished(item, position);
            });

        } else if (item.type == 3) {//图片
            // All media views are hidden first. A single image then shows img_content, several
            // show the grid, and a null or empty list shows nothing.
            ll_jzvideo_standard.setVisibility(View.GONE);
            ngl_images.setVisibility(View.GONE);
            img_content.setVisibility(View.GONE);

            List<ImageEntity> mImageList = item.image_url;
            if (mImageList != null && !mImageList.isEmpty()) {
                if (mImageList.size() == 1) {
                    //显示放大图片
                    String url = mImageList.get(0).image;


                    img_content.setVisibility(View.VISIBLE);
                    //宽高比
                    float mAspectRatio = getAspectRatio(mImageList.get(0));

                    img_content.setAspectRatio(mAspectRatio);
                    img_content.setImageUri(url);
                    img_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<PhotoViewEntry> list = new ArrayList<>();
                            PhotoViewEntry tempEntry = new PhotoViewEntry();
                            tempEntry.imgUrl = url;
                            list.add(tempEntry);
                            // The viewer gets a one-entry list opened at index 0. The context must
                            // be an Activity for this cast.
                            IntentRouter.showMomentImagesAt((Activity) context, 0, list, item, flag, true, position);
                            CommentStatUtils.recordImageClick(item.feed_id);
                            EventBus.getDefault().post(new FeedClickEvent(item.feed_id));
                        }
                    });

                } else {
                    ngl_images.setVisibility(View.VISIBLE);
                    // A fresh grid adapter is built on every bind, carrying the entity, flag and
                    // position.
                    MomentImageGridAdapter mAdapter = new MomentImageGridAdapter(item, this.flag, false, position);
                    ngl_images.setAdapter(mAdapter);

                    int imgSize = item.image_url.size();
                    // Three images use setImagesWithSpan with 4, and five, seven or eight use it
                    // with 2. Every other count, for example 2, 4, 6 or 9, goes through
                    // setImagesData.
                    switch (imgSize) {
                        case 3:
                            ngl_images.setImagesWithSpan(item.image_url, 4);
                            break;
                        case 5:
                        case 7:
                        case 8:
                            ngl_images.setImagesWithSpan(item.image_url, 2);
                            break;
                        default:
                            ngl_images.setImagesData(item.image_url);
                            break;
                    }
                }
            }
        } else if (item.type == 2) {//不显示内容
            ll_jzvideo_standard.setVisibility(View.GONE);
            ngl_images.setVisibility(View.GONE);
            img_content.setVisibility(View.GONE);
        }
    }

    /**
     * When user_info is null, nothing is loaded and no listener is set.
     */
    private void bindAvatar(MomentDetailEntity item, ImageFilterView img_header, int position) {
        UserInfoEntity userInfo = item.user_info;
        if (userInfo != null) {
            ImageLoader.loadImage(img_header, userInfo.avatar_small);
            img_header.setOnClickListener(v -> onAvatarClick(userInfo, position, v));
        }
    }

    private void bindUserName(MomentDetailEntity item, TextView tv_name, BaseViewHolder helper, int position) {
        UserInfoEntity userInfo = item.user_info;
        if (userInfo != null) {
            tv_name.setText(userInfo.username);
            // Gender 0 shows ic_man; any other value shows ic_woman.
            helper.setImageResource(R.id.img_sex,item.user_info.gender==0?R.drawable.ic_man:R.drawable.ic_woman);
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageUtils.jumpProfile(context, item.user_info.guid, position,flag);
                }
            });
        }
    }

    private void bindLike(CommonImageView img_like, TextView tv_likes, MomentDetailEntity item) {
        RelationUtils.setLikeIcon(img_like, item.is_like);
        // like_count is held as a String and parsed here. A non-numeric value throws
        // NumberFormatException.
        tv_likes.setText(com.melrinex.phtt.utils.DisplayUtils.formatCompactInt(Integer.valueOf(item.like_count)));
        tv_likes.setTextColor(ResourceUtils.getColor(item.is_like ? R.color.color_eb7b77 : R.color.c_34));
    }


    private void initPopWindow(Context mContext,MomentActionListener listener) {
        this.popWindow = new MomentPopWindow(mContext,listener);
    }

    private void onShareClick(MomentDetailEntity item, int position, View view) {
        if (actionListener != null) {
            actionListener.onMomentAction(item, position);
        }

    }

    /**
     * Updates optimistically once a listener exists: it reports the toggle, flips is_like and
     * moves the count by one. For example, "12" unliked becomes "13" liked, and tapping again
     * returns it to "12". Without a listener nothing changes, but the views are still re-rendered.
     */
    private void onLikeClick(MomentDetailEntity item,CommonImageView img_like, TextView tv_likes, View view) {
        if (actionListener != null) {
            actionListener.onLikeToggle(item);
            item.is_like = !item.is_like;
            int count = Integer.valueOf(item.like_count);
            if (item.is_like) {
                item.like_count = String.valueOf(++count);
            } else {
                item.like_count = String.valueOf(--count);
            }
        }
        bindLike(img_like, tv_likes, item);
    }

    private void bindFollowButton(MomentDetailEntity item, LoadingButton loadingButton, int position) {
        bindFollowState(item, loadingButton);
        loadingButton.setOnClickListener(v -> onFollowClick(item, loadingButton, position, v));
    }    private void onFollowClick(MomentDetailEntity item, LoadingButton loadingButton, int position, View v) {
        if (actionListener != null) {
            // RelationCallback reads the entity at this position from mData as soon as it is
            // constructed.
            actionListener.followUser(item, new RelationCallback(this, loadingButton, position));
        }
    }

    /**
     * relation_status 1 or 5 is shown as following and any other value as not following; with no
     * user_info the button is left as is. RelationCallback calls this again after a follow result.
     */
    final void bindFollowState(MomentDetailEntity MomentDetailEntity, LoadingButton loadingButton) {
        UserInfoEntity userInfo = MomentDetailEntity.user_info;
        if (userInfo != null) {
            int relation = userInfo.relation_status;
            boolean following = relation == 1 || relation == 5;
            loadingButton.showStatus(following);
        }
    }
    private void onAvatarClick(UserInfoEntity user, int position, View view) {
        MessageUtils.jumpProfile(context, user.guid, position, flag);
    }

    private void onCommentClick(MomentDetailEntity item, int position, View view) {
        CommentStatUtils.recordCommentClick(item.feed_id);
        // The comment screen receives the feed id, row index and flag under the keys "feed",
        // "index" and "flag".
        Intent intent = new Intent(context, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("feed", item.feed_id);
        bundle.putInt("index", position);
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void onVideoFinished(MomentDetailEntity item, int position) {
        if (actionListener != null) {
            actionListener.onMomentAction(item, position);
        }
    }

    /**
     * Divides weight by height and returns 1 if either is zero, which also avoids dividing by
     * zero.
     */
    private float getAspectRatio(ImageEntity item) {
        float aspectRatio = 1f;
        if (item.weight != 0 && item.height != 0) {
            aspectRatio = ((float) item.weight) / ((float) item.height);
        }
        return aspectRatio;
    }

    private void bindMoreButton(MomentDetailEntity item, int position, ImageView mImgMore) {
        mImgMore.setVisibility(View.VISIBLE);
        // The shared pop window is shown anchored to the tapped view, with this row's entity and
        // position.
        mImgMore.setOnClickListener(v -> showMoreWindow(item, position, v));
    }

    private void showMoreWindow(MomentDetailEntity item, int position, View v) {
        this.popWindow.showWindow(v, item, position);
    }

    /**
     * Looks the entity up again in mData using the position captured when the row was bound, and
     * returns quietly if that index is out of range or holds null. The relayed entry is opened
     * only when both relay_info exists and showRelay is true. Video entries also get a start
     * position of 0. The detail screen starts with request code 100, so the context must be an
     * Activity.
     */
    private void openDetail(int position, boolean showRelay) {
        if (mData == null || position < 0 || position >= mData.size() || mData.get(position) == null) {
            return;
        }
        MomentDetailEntity originEntry = (MomentDetailEntity) mData.get(position);
        MomentDetailEntity relayInfo = originEntry.relay_info;

        MomentDetailEntity entry = originEntry;
        if (relayInfo != null && showRelay) {
            entry = relayInfo;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("feed_data", entry);
        bundle.putString("feed_id", entry.feed_id);
        if (entry.type == 4) {
            bundle.putLong("feed_video_position", 0L);
        }
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, 100);
    }

}
