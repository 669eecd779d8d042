/*
 * Shows one comment as a header with its replies listed below, lets the user like it and post
 * replies, and hands the changed comment back when it closes. initViews reads the comment and its
 * row position from the intent and builds the adapter, refresh listener, header and input sheet.
 * It then asks the presenter for the first page of replies. Results return through the
 * CommentMoreView callbacks onCommentsLoaded and onCommentPosted. Likes and new replies change the
 * comment object itself, and onDestroy posts that object with its position in a CommentUpdateEvent
 * so the list screen can replace the row.
 */
package com.melbetra.phtt.ui.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.CommentAdapter2;
import com.melbetra.phtt.base.BaseMvpActivity;
import com.melbetra.phtt.entry.CommentChildEntity;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.CommentResult;
import com.melbetra.phtt.entry.CommentsEntity;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LikeResultEntry;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.CommentUpdateEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.timeline.CommentMoreView;
import com.melbetra.phtt.ui.timeline.CommentPresenter;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.InputBottomSheet;
import com.melbetra.phtt.weidget.MessageUtils;
import com.melbetra.phtt.weidget.base.CommonImageView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentMoreActivity extends BaseMvpActivity<CommentPresenter> implements CommentMoreView {

    @BindView(R.id.recycler_detail)
    CommRecyclerView recyclerView;

    private FrescoImageView avatarView;
    private FrescoImageView contentImageView;
    private TextView nameTv;
    private TextView timeTv;
    private TextView contentTv;
    private TextView likesTv;
    private CommonImageView likeIconView;
    private LinearLayout likeLayout;
    private ImageView genderIcon;
    private CommentEntity comment;
    private int position;
    private String commentId;
    /**
     * Reply paging cursor. "-1" requests the first page and makes the next result replace the
     * list.
     */
    private String sinceId = "-1";

    private InputBottomSheet inputSheet;
    private CommentAdapter2 adapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void initViews() {
        super.initViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comment = (CommentEntity) bundle.getSerializable("item");
            position = bundle.getInt("position");
            bundle.getString("feed_id");
            // Without a comment nothing is set up, so adapter and inputSheet stay null.
            if (comment != null) {
                commentId = comment.comment_id;

                adapter = new CommentAdapter2(this);
                recyclerView.setAdapter(adapter);
                recyclerView.setRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull to refresh resets the cursor, so the result replaces the rows
                        // instead of appending.
                        sinceId = "-1";
                        loadComments();
                    }

                    @Override
                    public void onLoadMore() {
                        loadComments();
                    }
                });

                // Added after setAdapter and before the first load, so the header sits above the
                // first page.
                buildHeader(comment);

                inputSheet = new InputBottomSheet(this);
                inputSheet.setOnClickPostListener(this, new InputBottomSheet.OnClickPostListener() {
                    @Override
                    public void onClickPost(String input, List<ImageEntity> images, String type, String targetId) {
                        if (UserUtils.checkLogin(CommentMoreActivity.this)) {
                            // Always posted as type "2", a reply. The sheet was opened with the
                            // comment's id through the click methods at the bottom.
                            presenter.postComment(images, "2", targetId, input, null, null);
                        }
                    }
                });

                loadComments();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the sheet, because its photo action is started from
        // this activity.
        inputSheet.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the same comment object, now carrying any like change and added child replies,
        // with the position it came from. The list screen uses the position to replace that row.
        EventBus.getDefault().post(new CommentUpdateEvent(comment, position));
    }


    /**
     * Flips is_like and adjusts like_count before the request, so the header changes at once. For
     * example, "7" becomes "8" on a like and "7" again on an unlike.
     */
    private void toggleLike() {
        if (UserUtils.checkLogin(CommentMoreActivity.this)) {
            ActivityUtils.likeFeedback(this);
            CommentEntity entity = this.comment;
            entity.is_like = !entity.is_like;
            // The icon and count are redrawn only when a count exists. With a null like_count the
            // flag still flips and the request is still sent.
            if (entity.like_count != null) {
                int count = Integer.valueOf(entity.like_count);
                if (entity.is_like) {
                    entity.like_count = String.valueOf(count + 1);
                } else {
                    entity.like_count = String.valueOf(count - 1);
                }
                likeIconView.setStatus(comment.is_like);
                likesTv.setText(comment.like_count);
            }
            // The request is chosen from the flag after it was flipped above.
            if (entity.is_like) {
                presenter.likeComment(entity.comment_id, "2", true, 0);
            } else {
                presenter.unlikeComment(entity.comment_id, "2", true, 0);
            }
        }
    }

    /**
     * Inflates the comment row layout as a fixed header and hides its reply button. It keeps
     * references to the header's views for bindHeader and toggleLike, then adds the header to the
     * recycler.
     */
    private void buildHeader(CommentEntity item) {
        View contentView = View.inflate(this, R.layout.item_comment_layout2, null);
        contentView.findViewById(R.id.tv_reply).setVisibility(View.GONE);
        avatarView = contentView.findViewById(R.id.img_avatar);
        nameTv = contentView.findViewById(R.id.tv_name);
        timeTv = contentView.findViewById(R.id.tv_time);
        likeIconView = contentView.findViewById(R.id.img_comment_like);
        likesTv = contentView.findViewById(R.id.tv_comment_likes);
        likeLayout = contentView.findViewById(R.id.ll_comment_likes_root);
        genderIcon = contentView.findViewById(R.id.img_sex);
        contentTv = contentView.findViewById(R.id.tv_content);
        contentImageView = contentView.findViewById(R.id.img_content);

        bindHeader(item);

        likeLayout.setOnClickListener(v -> {
            // Passes the click to the Tracker hook before handling it.
            com.bytedance.applog.tracker.Tracker.onClick(v);
            toggleLike();
        });
        recyclerView.addHeader(contentView);
    }

    private void bindHeader(CommentEntity item) {
        if (item.user_info != null) {
            // gender 0 shows the man icon and any other value shows the woman icon.
            genderIcon.setImageResource(item.user_info.gender == 0 ? R.drawable.ic_man : R.drawable.ic_woman);
            avatarView.setImageUri(item.user_info.avatar_small);
            avatarView.setOnClickListener(view -> {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                MessageUtils.jumpProfile(this, item.user_info.guid);
            });
            nameTv.setText(item.user_info.username);
        }
        likeIconView.setStatus(item.is_like);
        likesTv.setText(item.like_count);
        contentTv.setText(item.content);
        timeTv.setText(TimeUtils.formatTime(item.created_at));

        // Only the first image's small version is shown. With no images the view is hidden.
        List<ImageEntity> imageList = item.image_url;
        if (imageList != null && !imageList.isEmpty()) {
            contentImageView.setVisibility(View.VISIBLE);
            contentImageView.setImageUri(imageList.get(0).image_small);
        } else {
            contentImageView.setVisibility(View.GONE);
        }
    }

    private void loadComments() {
        presenter.getReplies(commentId, String.valueOf(sinceId));
    }

    /**
     * Called after the server confirms a reply. It appends the reply as a list row and as a
     * one-line child on the header comment, so the CommentUpdateEvent from onDestroy carries it.
     * The images come from item, the comment the server returned. Nothing is added when no user
     * info is stored.
     */
    private void addChildComment(String content, final CommentEntity item) {
        CommentEntity entity = new CommentEntity();
        UserInfoEntity userInfo = UserUtils.getUserInfo((this));
        if (userInfo != null) {
            entity.user_info = userInfo;
            entity.content = content;
            entity.created_at = TimeUtils.currentTimeMillis() / 1000;
            entity.image_url = item.image_url;
            adapter.add(entity);
            recyclerView.loadSuccess();

            //在Header中添加下内容
            CommentChildEntity child = new CommentChildEntity();
            child.username = userInfo.username;
            if (item.image_url != null && !item.image_url.isEmpty()) {
                // Matches the list screen's reply text: the text is prefixed with [Image] when the
                // reply has images.
                child.content = "[" + "Image" + "]" + content;
            } else {
                child.content = content;
            }
            if (comment.child_list == null) {
                List<CommentChildEntity> tmp = new ArrayList<>();
                tmp.add(child);
                comment.child_list = tmp;
            } else {
                comment.child_list.add(child);
            }
        }
    }

    @Override
    public void onCommentsLoaded(CommentResult result) {
        // A "-1" cursor replaces the rows and any other cursor appends them. The new since_id is
        // stored before loadSuccessWithHeader, so the recycler receives the next cursor.
        if (adapter != null && result != null) {
            if (sinceId.equals("-1")) {
                adapter.replaceAll(result.list);
            } else {
                adapter.addAll(result.list);
            }
            sinceId = result.since_id;
            recyclerView.loadSuccessWithHeader(sinceId);
        }
    }

    @Override
    public void onCommentPosted(CommentEntity comment) {
        // The text is read before clearInput runs, so the local reply keeps what was typed.
        addChildComment(inputSheet.getInput(), comment);
        inputSheet.clearInput();
        inputSheet.clearSelectImg();
        inputSheet.dismiss();
    }

    @Override
    public void onPageChanged(int count) {
    }

    @Override
    public void onLikeResult(LikeResultEntry entity, boolean isLike, int position) {
    }

    @Override
    public void onLikeUpdated(LikeResultEntry entity, boolean isLike, int position) {
    }

    @Override
    public void onCommentUpdated(CommentEntity comment) {
    }

    @Override
    public void updateShareCount(int count) {
    }

    @Override
    public void onCommentsResult(CommentsEntity entity) {
    }

    @Override
    public void updateFollowStatus(UserInfoEntity userInfo) {
    }

    @Override
    public void showDownloadDialog(List<String> list, MomentDetailEntity entity, String momentId, boolean isLike) {
    }

    @OnClick(R.id.tv_input_bottom_input)
    public void onClickInput() {
        if (inputSheet != null && UserUtils.checkLogin(CommentMoreActivity.this)) {
            // The comment id is given to the sheet as the reply target.
            inputSheet.outClickInput(comment.comment_id);
        }
    }

    @OnClick(R.id.iv_input_bottom_photo)
    public void onClickPhoto() {
        inputSheet.outClickPhotoFromActivity(comment.comment_id);
    }

    @OnClick(R.id.iv_input_bottom_smile)
    public void onClickSmile() {
        inputSheet.outClickSmile(comment.comment_id);
    }
}
