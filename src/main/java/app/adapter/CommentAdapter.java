/*
 * Binds a CommentEntity to a comment row: author, text, relative time, like state and count, an
 * optional picture and a list of reply rows. Taps on reply, on the row, on the picture and on the
 * like area go to the CommentActionListener set through setListener, and a tap on the avatar opens
 * the author's profile. A like tap updates the entity in place and redraws its row before telling
 * the listener. Replies are built by inflating one child layout per CommentChildEntity into the
 * row's LinearLayout.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.CommentChildEntity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.base.CommonImageView;
import com.ganhigh.melrinex.R;

import listener.CommentActionListener;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter {
    private Context context;
    private CommentActionListener listener;
    /**
     * Created once in the constructor and reused for every reply row that bindChildComments
     * inflates.
     */
    private LayoutInflater inflater;

    public CommentAdapter(Context context) {
        super(context, R.layout.item_comment_layout2);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void bindChildComments(LinearLayout parentView, List<CommentChildEntity> childList) {
        // 清空容器
        parentView.removeAllViews();

        if (childList == null) return;

        // 为每个子评论创建一个布局并填充数据
        for (int i = 0; i < childList.size(); i++) {
            // 创建子评论布局
            View childView = inflater.inflate(R.layout.layout_item_comment, null);
            parentView.addView(childView);

            TextView nameView = childView.findViewById(R.id.tv_child_name);
            TextView contentView = childView.findViewById(R.id.tv_child_content);
            CommentChildEntity childEntity = childList.get(i);
            nameView.setText(childEntity.username);

            List<ImageEntity> image_urls = childEntity.image_url;
            // A reply with at least one image shows the "[Image]" marker before its text; a reply
            // with images and null content shows just "[Image]".
            if (image_urls != null && !image_urls.isEmpty()) {
                String content = "[Image]";
                if (childEntity.content != null) {
                    content += childEntity.content;
                }
                contentView.setText(content);
            } else {
                contentView.setText(childEntity.content);
            }
        }
    }

    public void bindComment(BaseViewHolder holder, final CommentEntity entity, final int position) {

        UserInfoEntity userInfo = entity.user_info;
        if (userInfo != null) {
            holder.setText(R.id.tv_name, userInfo.username);
            holder.setImageUri(R.id.img_avatar, userInfo.avatar_small);
            holder.setImageResource(R.id.img_sex, userInfo.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
            // The avatar click handler is only attached here, inside the user_info branch.
            holder.setOnClickListener(R.id.img_avatar, view -> onAvatarClick(entity, view));
        }

        // Text that is null or empty hides tv_content entirely; setText still runs on the next
        // line in both cases.
        if (entity.content == null || entity.content.isEmpty()) {
            holder.setVisibleOrGone(R.id.tv_content, false);
        } else {
            holder.setVisibleOrGone(R.id.tv_content, true);
        }

        holder.setText(R.id.tv_content, entity.content);

        holder.setText(R.id.tv_time, DateUtils.getRelativeTimeAgo(entity.created_at));
        // The like count appears in both tv_num and tv_comment_likes.
        holder.setText(R.id.tv_num, entity.like_count);
        holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyClick(entity, position);
                }
            }
        });
        holder.setOnClickListener(R.id.llayout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(entity, position);
                }
            }
        });

        CommonImageView img_comment_like = (CommonImageView) holder.getView(R.id.img_comment_like);
        img_comment_like.setStatus(entity.is_like);
        holder.setText(R.id.tv_comment_likes, entity.like_count);

        List<ImageEntity> image_urls = entity.image_url;
        if (image_urls != null && !image_urls.isEmpty()) {
            holder.setVisibleOrGone(R.id.img_content, true);
            // Only the first image is shown: the small version fills the view and a tap passes the
            // full image field to the listener.
            final ImageEntity value = image_urls.get(0);
            if (value != null) {
                holder.setImageUri(R.id.img_content, value.image_small);
                holder.setOnClickListener(R.id.img_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(value.image);
                        }
                    }
                });
            }
        } else {
            holder.setVisibleOrGone(R.id.img_content, false);
        }

        holder.setOnClickListener(R.id.ll_comment_likes_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When requireLogin returns false the tap returns at once, leaving the like state
                // and count untouched.
                if (!UserPrefs.requireLogin(context)) return;
                entity.is_like = !entity.is_like;
                // An empty count is treated as "0" before parsing, so liking a comment with no
                // count gives "1".
                if (TextUtils.isEmpty(entity.like_count)) entity.like_count = "0";
                // For example, like_count "5" with is_like false becomes is_like true and "6";
                // tapping again makes it false and "5" once more.
                int count = Integer.valueOf(entity.like_count);
                if (entity.is_like) {
                    entity.like_count = String.valueOf(count + 1);
                } else {
                    entity.like_count = String.valueOf(count - 1);
                }
                // Rebinds just this row from the changed entity, using the position captured when
                // the row was bound.
                notifyItemChanged(position);
                if (listener != null) {
                    // The listener is told only after the local state has changed and receives the
                    // new like state.
                    listener.onPostLike(entity, entity.is_like);
                }
            }
        });

        List<CommentChildEntity> child_list = entity.child_list;
        if (child_list != null && !child_list.isEmpty()) {
            holder.setVisibleOrGone(R.id.llayout_comment, true);
            LinearLayout llayoutComment = (LinearLayout) holder.getView(R.id.llayout_comment);
            bindChildComments(llayoutComment, entity.child_list);
        } else {
            holder.setVisibleOrGone(R.id.llayout_comment, false);
        }
    }


    private void onAvatarClick(CommentEntity entity, View view) {
        // Uses user_info.guid, so the entity's user_info must be non-null when the avatar is
        // tapped.
        MessageUtils.jumpProfile(context, entity.user_info.guid);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindComment(holder, (CommentEntity) data, pos);
    }
}
