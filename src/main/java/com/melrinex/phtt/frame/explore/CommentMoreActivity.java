/*
 * Shows one comment as a header above its paged replies and lets the user like it and reply to it.
 * initView reads "item", "position" and "feed_id", builds the adapter, refresh listener, header
 * and input sheet, then loads replies through the presenter. Results come back through the
 * CommentView callbacks, mainly showCommentResult and onCommentAdded. The comment object is
 * changed in place by likes and replies. onDestroy posts it with its position as a
 * CommentUpdateEvent, so the list screen can replace that row. sinceId is the reply paging cursor.
 */
package com.melrinex.phtt.frame.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feed.api.CommentPresenter;
import app.feed.api.CommentView;
import app.adapter.CommentAdapter3;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.CommentChildEntity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.CommentResult;
import com.melrinex.phtt.bean.CommentsEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.InputBottomSheet;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.base.CommonImageView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.model.CommentUpdateEvent;

public class CommentMoreActivity extends BaseMvpActivity<CommentPresenter> implements CommentView {

    private FrescoImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private ImageView sexIcon;
    private CommonImageView likeIcon;
    private TextView likesView;
    private LinearLayout likesRoot;
    private FrescoImageView contentImage;
    @BindView(R.id.recycler_detail)
    BaseRecyclerView recyclerView;
    private InputBottomSheet inputSheet;
    private CommentAdapter3 adapter;
    /**
     * Comment received under "item". toggleLike and addReply change it, and onDestroy sends it
     * back whole.
     */
    private CommentEntity comment;
    /**
     * Row of this comment in the list screen; only echoed in the update event.
     */
    private int position;
    // "-1" requests the first page
    private String sinceId = "-1";
    /**
     * Id used to page through this comment's replies.
     */
    private String commentId;
    private String feedId;

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    /**
     * Inflates the comment row layout with its reply button hidden. It keeps the child views so
     * bindHeader and toggleLike can update them later, then adds the row as the list header.
     */
    private void addCommentHeader(CommentEntity comment) {
        View view = View.inflate(this, R.layout.item_comment_layout2, null);
        view.findViewById(R.id.tv_reply).setVisibility(View.GONE);
        avatarView = view.findViewById(R.id.img_avatar);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        likeIcon = view.findViewById(R.id.img_comment_like);
        likesView = view.findViewById(R.id.tv_comment_likes);
        likesRoot = view.findViewById(R.id.ll_comment_likes_root);
        sexIcon = view.findViewById(R.id.img_sex);
        contentView = view.findViewById(R.id.tv_content);
        contentImage = view.findViewById(R.id.img_content);
        bindHeader(comment);
        likesRoot.setOnClickListener(v -> {
            toggleLike();
        });
        recyclerView.addHeader(view);
    }

    /**
     * Updates the screen before the request is sent. is_like flips, and like_count, which must
     * hold a decimal integer, moves by one, e.g. liking at "5" gives "6". If like_count is null,
     * only the flag flips and the icon and count stay as they were.
     */
    private void toggleLike() {
        if (!UserPrefs.requireLoginActivity(this)) {
            return;
        }
        KeyboardUtils2.hideKeyboardForActivity(this);
        comment.is_like = !comment.is_like;
        if (comment.like_count != null) {
            int likeCount = Integer.valueOf(comment.like_count);
            if (comment.is_like) {
                comment.like_count = String.valueOf(likeCount + 1);
            } else {
                comment.like_count = String.valueOf(likeCount - 1);
            }
            likeIcon.setStatus(comment.is_like);
            likesView.setText(comment.like_count);
        }
        if (comment.is_like) {
            presenter.likeComment(comment.comment_id, "2", true, 0);
        } else {
            presenter.unlikeComment(comment.comment_id, "2", true, 0);
        }
    }

    /**
     * Appends a local copy of the posted reply, from the current user, to the end of the list. It
     * also adds a child summary to the parent's child_list, so the list screen shows it after the
     * destroy event. Image info comes from the server result, and nothing is added when no user
     * info is stored.
     */
    private void addReply(String content, CommentEntity reply) {
        CommentEntity commentEntity = new CommentEntity();
        UserInfoEntity userInfo = UserPrefs.getUserInfo(this);
        if (userInfo != null) {
            commentEntity.user_info = userInfo;
            commentEntity.content = content;
            commentEntity.created_at = DateUtils.getCurrentTimeMillis() / 1000;
            commentEntity.image_url = reply.image_url;
            adapter.add(commentEntity);
            recyclerView.loadSuccess();
            CommentChildEntity commentChildEntity = new CommentChildEntity();
            commentChildEntity.username = userInfo.username;
            if (reply.image_url != null && !reply.image_url.isEmpty()) {
                commentChildEntity.content = "[Image]" + content;
            } else {
                commentChildEntity.content = content;
            }
            if (this.comment.child_list == null) {
                List<CommentChildEntity> childEntities = new ArrayList<>();
                childEntities.add(commentChildEntity);
                this.comment.child_list = childEntities;
            } else {
                this.comment.child_list.add(commentChildEntity);
            }
        }
    }

    private void bindHeader(CommentEntity comment) {
        UserInfoEntity userInfo = comment.user_info;
        if (userInfo != null) {
            // Gender 0 shows ic_man; any other value shows ic_woman.
            sexIcon.setImageResource(userInfo.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
            avatarView.setImageUri(comment.user_info.avatar_small);
            avatarView.setOnClickListener(view -> onAvatarClick(comment, view));
            nameView.setText(comment.user_info.username);
        }
        likeIcon.setStatus(comment.is_like);
        likesView.setText(comment.like_count);
        contentView.setText(comment.content);
        timeView.setText(DateUtils.getRelativeTimeAgo(comment.created_at));
        List<ImageEntity> imageEntities = comment.image_url;
        // Only the first attached image is shown, using its small variant.
        if (imageEntities != null && !imageEntities.isEmpty()) {
            contentImage.setVisibility(View.VISIBLE);
            ImageEntity entity = imageEntities.get(0);
            contentImage.setImageUri(entity.image_small);
        } else {
            contentImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReplyAdded(CommentEntity comment) {
    }

    @OnClick(R.id.tv_input_bottom_input)
    public void onClickInput() {
        // The sheet exists only when the intent carried a comment; the login check runs second.
        if (inputSheet != null && UserPrefs.requireLoginActivity(this))
            inputSheet.outClickInput(comment.comment_id);
    }

    @Override
    public void showCommentResult(CommentResult result) {
        if (adapter == null) {
            return;
        }
        if (result == null) {
            return;
        }
        if (sinceId.equals("-1")) {
            adapter.replaceAll(result.list);
        } else {
            adapter.addAll(result.list);
        }
        sinceId = result.since_id;
        recyclerView.loadSuccessWithHeader(sinceId);
    }

    @Override
    public void onCommentLiked(LikeResultEntry entity, boolean isParent, int position) {

    }

    @Override
    public void showComments(CommentsEntity commentsEntity) {

    }

    @Override
    public void showShareCount(int count) {

    }

    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void showShareDownload(List data, MomentDetailEntity detail, String type, boolean isEmpty) {

    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onCommentUnliked(LikeResultEntry entity, boolean isParent, int position) {

    }

    @Override
    public void onCommentDeleted(int position) {

    }

    @Override
    public void onCommentAdded(CommentEntity data) {
        // The input text is read before clearInput wipes it; the server result supplies the
        // reply's images.
        addReply(inputSheet.getInput(), data);
        inputSheet.clearInput();
        inputSheet.clearSelectImg();
        inputSheet.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picked results so the input sheet receives selected images.
        inputSheet.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy so the list screen's onMomentDetailEvent can replace the row at
        // position with this edited comment.
        CommentUpdateEvent updateEvent = new CommentUpdateEvent(comment, position);
        EventBus.getDefault().post(updateEvent);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            comment = (CommentEntity) data.getSerializable("item");
            position = data.getInt("position");
            feedId = data.getString("feed_id");
            if (comment != null) {
                commentId = comment.comment_id;
                adapter = new CommentAdapter3(this);
                recyclerView.setAdapter(adapter);
                recyclerView.setRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh resets the cursor so showCommentResult replaces the list
                        // instead of appending.
                        sinceId = "-1";
                        loadReplies();
                    }

                    @Override
                    public void onLoadMore() {
                        loadReplies();
                    }
                });
                addCommentHeader(comment);
                inputSheet = new InputBottomSheet(this);
                inputSheet.setOnClickPostListener(this,
                        (data1, images, type, feed_id) -> {
                                // Posts as type "2"; only the presenter call is guarded by the
                                // login check.
                                if (UserPrefs.requireLoginActivity(CommentMoreActivity.this))
                                presenter.submitComment(images, "2", feed_id, data1, null, null);
                        });
                loadReplies();
            }
        }
    }

    private void loadReplies() {
        presenter.loadCommentResult(commentId, String.valueOf(sinceId));
    }

    private void onAvatarClick(CommentEntity entity, View view) {
        // This listener is set only when user_info is present, so guid is read from a non-null
        // user.
        MessageUtils.jumpProfile(this, entity.user_info.guid);
    }

    @OnClick(R.id.iv_input_bottom_photo)
    public void onClickPhoto() {
        // The photo and smile buttons pass the comment id to the sheet, not the feed id.
        inputSheet.outClickPhotoFromActivity(comment.comment_id);
    }

    @OnClick(R.id.iv_input_bottom_smile)
    public void onClickSmile() {
        inputSheet.outClickSmile(comment.comment_id);
    }
}
