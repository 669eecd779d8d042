/*
 * Renders a feed's comments, one row per CommentEntity, in the single layout given to the base
 * constructor. bindComment fills in the author, the relative time, the gender icon, the like count
 * and icon, the mention-formatted text, up to three child replies and the first attached image. It
 * also wires the taps: the avatar opens OtherProfileActivity, the comments area opens
 * CommentMoreActivity through openComments, and the like area calls the listener supplied at
 * construction. A tap on the image opens the image list. The feed id from the constructor is
 * passed to both the comment screen and the image viewer.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.CommentChildEntity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.frame.explore.CommentMoreActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.base.CommonImageView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class CommentAdapter2 extends BaseRecyclerAdapter {
    public interface OnCommentLikeListener {
        void onLikeClick(CommentEntity item, int position);
    }

    /**
     * Used to start every activity this adapter opens. It is cast to Activity when an image is
     * tapped, so it must be an Activity at that time.
     */
    private Context context;
    /**
     * Created once in the constructor and reused by fillChildComments on every bind.
     */
    private LayoutInflater inflater;
    private String feedId;
    private OnCommentLikeListener listener;
    
    public CommentAdapter2(Context context, String feedId, OnCommentLikeListener listener) {

        super(context, R.layout.item_explore_detail_layout);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.feedId = feedId;
        this.listener = listener;
    }

    /**
     * Rebuilds the reply container on every bind. It removes all old views first, so a recycled
     * row does not pile up replies from earlier items, then adds one inflated row for each of the
     * first three replies at most. For example, five replies cap size to 3 and fill indices 0 to
     * 2, while two replies give two rows. The list must be non-null; bindComment only calls this
     * after checking it.
     */
    private void fillChildComments(LinearLayout container, List<CommentChildEntity> list) {
        final int maxRow = 3;
        int size = list.size();
        if (size > maxRow) {
            size = maxRow;
        }
        container.removeAllViews();
        for (int i = 0; i < size; i++) {
            View child = inflater.inflate(R.layout.layout_item_comment, null);
            container.addView(child);
            TextView nameTv = (TextView) child.findViewById(R.id.tv_child_name);
            TextView contentTv = (TextView) child.findViewById(R.id.tv_child_content);
            nameTv.setText(list.get(i).username);
            contentTv.setText(list.get(i).content);
        }
    }
    

    /**
     * Looks the comment up again in mData by position instead of using the bound entity. It
     * returns without launching if the data is null, the position is out of range or the slot is
     * null. The intent carries the whole comment serialized under "item", its position and the
     * feed id.
     */
    private void openComments(int position, View view) {
        if (mData == null || position < 0 || position >= mData.size() || mData.get(position) == null) {
            return;
        }
        CommentEntity item = (CommentEntity) mData.get(position);
        Intent intent = new Intent(context, CommentMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putInt("position", position);
        bundle.putString("feed_id", feedId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    

    public void bindComment(BaseViewHolder holder, final CommentEntity entity, int position) {
        // Both entity and entity.user_info are dereferenced here without a check, so bindComment
        // needs them non-null.
        holder.setImageUri(R.id.img_avatar, entity.user_info.avatar_small);
        holder.setOnClickListener(R.id.img_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("guid", entity.user_info.guid);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.setText(R.id.tv_name, entity.user_info.username);
        holder.setText(R.id.tv_time, DateUtils.getRelativeTimeAgo(entity.created_at));
        // Only gender == 1 shows the woman icon. Every other value, including 0, shows the man
        // icon.
        holder.setImageResource(R.id.img_sex, entity.user_info.gender == 1 ? R.drawable.ic_woman : R.drawable.ic_man);
        // Captures the position from this bind; openComments checks it against mData again when
        // the tap happens.
        holder.setOnClickListener(R.id.ll_comments, v -> openComments(position,v));
        LinearLayout likeRoot = (LinearLayout) holder.getView(R.id.ll_comment_likes_root);
        CommonImageView likeImg = (CommonImageView) holder.getView(R.id.img_comment_like);
        RelationUtils.setLikeCount((TextView) holder.getView(R.id.tv_comment_likes), entity.is_like, entity.like_count);
        RelationUtils.setLikeIcon(likeImg, entity.is_like);
        // Only reports the tap with the entity and its bind position. The like count and icon
        // above come from is_like and like_count as they were at bind time.
        likeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(entity, position);
                }
            }
        });
        RelationUtils.setMentionContent(context, (TextView) holder.getView(R.id.tv_content), entity.content, entity.mentions, entity.tag_users);
        // A null or empty child_list hides the reply container. Otherwise the container is shown
        // and refilled from scratch.
        if (entity.child_list == null || entity.child_list.isEmpty()) {
            holder.setVisibleOrGone(R.id.ll_comment_child, false);
        } else {
            holder.setVisibleOrGone(R.id.ll_comment_child, true);
            fillChildComments((LinearLayout) holder.getView(R.id.ll_comment_child), entity.child_list);
        }
        List<ImageEntity> image_url = entity.image_url;
        // Only the first image's small version is shown. A tap passes the whole image list and the
        // feed id to the image viewer.
        if (image_url == null || image_url.isEmpty()) {
            holder.setVisibleOrGone(R.id.llayout_img, false);
        } else {
            holder.setImageUri(R.id.llayout_img, image_url.get(0).image_small);
            holder.setVisibleOrGone(R.id.llayout_img, true);
            holder.setOnClickListener(R.id.llayout_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentRouter.showImagesList((Activity) context, image_url, feedId);
                }
            });
        }
    }
    
    
    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindComment(holder, (CommentEntity) item, position);
    }
    
}
