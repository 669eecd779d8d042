/*
 * Shows the paged comment list for one feed item and lets the user post comments and replies, like
 * comments and change the sort order. initView reads the feed id, index and flag from the intent
 * extras, registers on EventBus, builds the input sheet and adapter, and starts the first
 * loadComments. sinceId is the paging cursor shared by every list request; setting it back to "-1"
 * makes the next result replace the list instead of extending it. A successful post is inserted
 * locally rather than reloaded, and replies use replyTarget and replyPosition, which onReplyClick
 * must set first. On destroy, the number of comments added here goes out on EventBus. An incoming
 * CommentUpdateEvent replaces one row.
 */
package com.melrinex.phtt.frame.explore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.feed.api.FeedRequests;
import app.adapter.CommentAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CommentChildEntity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.CommentsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.frame.PhotoViewActivity;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.CommentStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.InputBottomSheet;
import com.melrinex.phtt.views.pwindow.CommentPopWindow;
import com.ganhigh.melrinex.R;

import listener.CommentActionListener;
import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.CommentUpdateEvent;
import app.model.FeedCommentCountEvent;

public class CommentDetailActivity extends BaseActivity implements RefreshListener, CommentActionListener {

    private FeedRequests commentApi;
    private InputBottomSheet inputSheet;

    private String feedId;
    // "-1" requests the first page
    private String sinceId = "-1";
    /**
     * Sort order sent with every list request and shown as the current choice in the sort popup;
     * only onSortSelected replaces it.
     */
    private int sortType = 2;
    /**
     * Caller's "index" extra; only echoed back in the FeedCommentCountEvent posted from onDestroy.
     */
    private int index;
    /**
     * Caller's "flag" extra; only picks which stat call, if any, follows a successful top-level
     * post: 1 or 2, or 9999 or 10000.
     */
    private int flag;
    /**
     * Top-level comments added on this screen; counted only when the adapter exists, and reported
     * on destroy only when above zero.
     */
    private int newCommentCount = 0;

    @BindView(R.id.tv_sort)
    TextView sortTv;
    @BindView(R.id.recycler_comment)
    BaseRecyclerView baseRecyclerView;

    private CommentPopWindow sortWindow;
    private CommentAdapter adapter;
    /**
     * Comment last chosen for a reply, with its adapter row; a successful reply appends to this
     * object's child_list in place and redraws that row.
     */
    private CommentEntity replyTarget;
    private int replyPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_comment_home;
    }

    /**
     * The null check keeps a single sheet across calls. It runs before the extras are read, so the
     * sheet exists even when no extras arrive.
     */
    private void initInputSheet() {
        if (inputSheet == null) {
            inputSheet = new InputBottomSheet(this);
            inputSheet.setOnClickPostListener(this, (data, images, type, feed_id) -> {
                onInputPosted(data, images, type, feed_id);
            });
        }
    }

    private void onInputPosted(String data, List images, String type, String feed_id) {
        // The post is sent only when requireLoginActivity returns true.
        if (UserPrefs.requireLoginActivity(this)) {
            postComment(images, type, feed_id, data);
        }
    }
    /**
     * Resetting sinceId to "-1" makes the success path in loadComments call replaceAll, so the new
     * order starts from the first page.
     */
    private void onSortSelected(int type, String text) {
        sortType = type;
        sinceId = "-1";
        sortTv.setText(text);
        loadComments();
        showLoading(null);
    }

    private void postComment(List images, String type, String feed_id, String data) {
        showLoading(null);
        request(commentApi.postComment(images, type, feed_id, data), new HttpCallback<HttpResult<CommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentEntity> cb) {
                if (inputSheet != null) {
                    inputSheet.dismiss();
                }
                hideLoading();
                // Type "1" is a top-level comment. It is built locally from the current user and
                // put at row 0. created_at is in seconds, e.g. 12345678 ms / 1000 = 12345.
                if (type.equals("1")) {
                    if (adapter != null) {
                        CommentEntity commentEntity = new CommentEntity();
                        commentEntity.user_info = UserPrefs.getUserInfo(CommentDetailActivity.this);
                        commentEntity.content = data;
                        commentEntity.created_at = DateUtils.getCurrentTimeMillis() / 1000;
                        commentEntity.comment_id = cb.data.comment_id;
                        commentEntity.image_url = images;
                        adapter.add(commentEntity, 0);
                        baseRecyclerView.loadSuccess();
                        newCommentCount++;
                        if (flag == 1 || flag == 2) {
                            ActivityNavigator.trackCommentSend(feed_id);
                        } else if (flag == 9999 || flag == 10000) {
                            CommentStatUtils.onCommentPosted(feed_id);
                        }
                    }
                } else if (type.equals("2")) {
                    // Type "2" is a reply summary. Text is prefixed with "[Image]" when images
                    // were attached, and nothing is shown if replyTarget is null.
                    CommentChildEntity commentChildEntity = new CommentChildEntity();
                    commentChildEntity.username = UserPrefs.getUsername(CommentDetailActivity.this);
                    if (images != null && !images.isEmpty()) {
                        commentChildEntity.content = "[Image]" + data;
                    } else {
                        commentChildEntity.content = data;
                    }
                    if (replyTarget != null) {
                        if (replyTarget.child_list == null) {
                            List<CommentChildEntity> childEntities = new ArrayList<>();
                            childEntities.add(commentChildEntity);
                            replyTarget.child_list = childEntities;
                        } else {
                            replyTarget.child_list.add(commentChildEntity);
                        }
                        if (adapter != null) {
                            // child_list was changed in place, so the row must be redrawn
                            // explicitly to show the new reply.
                            adapter.notifyItemChanged(replyPosition);
                        }
                    }
                }
            }

            @Override
            protected void onFail(String e) {
                hideLoading();
                showToast(e);
            }
        });
    }


    @OnClick(R.id.llayout_top)
    public void onCommentSortClick(View view) {
        // The popup is built once and reused; each showing gets the current sortType so the active
        // choice is marked.
        if (sortWindow == null) {
            sortWindow = new CommentPopWindow(this, (type, text) -> {
                onSortSelected(type, text);
            });
        }
        sortWindow.showWindow(view, sortType, feedId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
        if (newCommentCount > 0) {
            FeedCommentCountEvent messageEvent = new FeedCommentCountEvent(index, feedId, newCommentCount);
            EventBus.getDefault().post(messageEvent);
        }
    }

    /**
     * Opens the reply screen with the comment and its row. That screen posts a CommentUpdateEvent
     * with the same position when it closes, which onMomentDetailEvent applies here.
     */
    @Override
    public void onDetailClick(CommentEntity entity, int position) {
        Bundle data = new Bundle();
        data.putInt("position", position);
        data.putSerializable("item", entity);
        jumpToActivity(CommentMoreActivity.class, data);
    }

    @Override
    public void onImageClick(String url) {
        PhotoViewEntry photoViewEntry = new PhotoViewEntry();
        photoViewEntry.imgUrl = url;
        Bundle extras = new Bundle();
        // "hide" is set to true and the photo is passed as a parcelable under "image".
        extras.putBoolean("hide", true);
        extras.putParcelable("image", photoViewEntry);
        jumpToActivity(PhotoViewActivity.class, extras);
        // 不要动画
        this.overridePendingTransition(0, 0);
    }

    @OnClick(R.id.tv_input_bottom_input)
    public void onInputClick() {
        // No braces, so only the next statement is guarded by the login check.
        if (UserPrefs.requireLoginActivity(this))
        inputSheet.outClickInput(feedId);
    }

    /**
     * Runs on the main thread, so the adapter is changed on the UI thread. It puts the possibly
     * edited comment back at its original row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(CommentUpdateEvent event) {
        if (event == null) {
            return;
        }
        if (adapter != null)
            adapter.set(event.position, event.comment);
    }

    @Override
    public void onPostLike(CommentEntity entity, boolean isLike) {
        // Like or unlike is sent with "2". Both results are ignored, and nothing on screen changes
        // here.
        request(isLike ? commentApi.likeComment(entity.comment_id, "2") : commentApi.unlikeComment(entity.comment_id, "2"), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult cb) {
            }

            @Override
            protected void onFail(String e) {

            }
        });
    }

    @Override
    public void onReplyClick(CommentEntity entity, int position) {
        // Stored before the sheet opens so that postComment's success path knows which comment and
        // row to update.
        replyPosition  = position;
        replyTarget = entity;
        if (inputSheet != null) {
            inputSheet.setReplyData(entity);
            inputSheet.show();
        }
    }

    @OnClick(R.id.rlayout_root)
    public void onRootClick() {
        // onBackPressed routes here as well, so back also closes without a transition.
        finish();
        // 不要动画
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        initInputSheet();
        commentApi = new FeedRequests();
        Bundle data = getIntent().getExtras();
        // Without extras no adapter is made and nothing loads, which is why the adapter is
        // null-checked elsewhere.
        if (data != null) {
            feedId = data.getString("feed");
            index = data.getInt("index");
            flag = data.getInt("flag");
            adapter = new CommentAdapter(this);
            adapter.setListener(this);
            baseRecyclerView.setRefreshListener(CommentDetailActivity.this);
            baseRecyclerView.setAdapter(adapter);
            baseRecyclerView.loadStart();
            loadComments();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Fetches the next page with the cursor left by the previous response.
        loadComments();
    }

    @Override
    public void onBackPressed() {
        onRootClick();
    }

    private void  loadComments() {
        // On success, a "-1" cursor replaces the list and any other cursor appends.
        // loadMomentSuccess gets the old cursor before it is overwritten with the server's
        // since_id, so this order must stay.
        request(commentApi.fetchCommentList(feedId, sinceId, sortType), new HttpCallback<HttpResult<CommentsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentsEntity> cb) {
                hideLoading();
                if (sinceId.equals("-1"))
                    adapter.replaceAll(cb.data.list);
                else
                    adapter.addAll(cb.data.list);
                baseRecyclerView.loadMomentSuccess(sinceId, cb.data.list, cb.data.since_id);
                sinceId = cb.data.since_id;
            }

            @Override
            protected void onFail(String e) {
                hideLoading();
                showToast(e);
            }
        });
    }

    @OnClick(R.id.iv_input_bottom_photo)
    public void onClickPhoto() {
        // The photo and smile buttons forward the feed id to the sheet.
        inputSheet.outClickPhotoFromActivity(feedId);
    }

    @OnClick(R.id.iv_input_bottom_smile)
    public void onClickSmile() {
        inputSheet.outClickSmile(feedId);
    }
}
