/*
 * Shows a paged list of comments for one feed, lets the user post top-level comments and replies
 * through a bottom input sheet, and reports how many comments were added when it closes. initViews
 * reads the feed id, list index and flag from the intent, wires the adapter and recycler, then
 * calls loadComments. Later pages come through onLoadMore, and a sort change from the popup
 * restarts paging by resetting sinceId to "-1". A reply depends on onReplyClick having stored
 * replyEntity and replyPosition first, because postComment's success path changes that stored
 * comment in place. The EventBus registration lets a CommentUpdateEvent from the detail screen
 * replace an adapter row.
 */
package com.melbetra.phtt.ui.explore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.CommentListAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.CommentChildEntity;
import com.melbetra.phtt.entry.CommentEntity;
import com.melbetra.phtt.entry.CommentsEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LikeResultEntry;
import com.melbetra.phtt.entry.PhotoViewEntry;
import com.melbetra.phtt.event.CommentChangeEvent;
import com.melbetra.phtt.event.CommentUpdateEvent;
import com.melbetra.phtt.listener.CommentActionListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.PhotoViewActivity;
import com.melbetra.phtt.ui.timeline.MomentModel;
import com.melbetra.phtt.utils.EventTracker;
import com.melbetra.phtt.utils.EventTracker3;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.InputBottomSheet;
import com.melbetra.phtt.weidget.pwindow.CommentPopWindow;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActivity implements RefreshListener, CommentActionListener {

    @BindView(R.id.recycler_comment)
    CommRecyclerView commRecyclerView;
    @BindView(R.id.tv_sort)
    TextView sortTv;

    private CommentListAdapter adapter;
    private CommentPopWindow popWindow;

    private String feedId;
    private int index;
    /**
     * Caller-supplied value used only after a successful top-level comment: 1 or 2 tracks through
     * EventTracker, 9999 or 10000 through EventTracker3, and any other value tracks nothing.
     */
    private int flag;

    /**
     * Paging cursor. "-1" means first page, so the next success replaces the list instead of
     * appending. Each success stores the server's since_id here for the next call.
     */
    private String sinceId = "-1";
    /**
     * Sort mode sent to getComments. It starts at 2 and is replaced by the value the sort popup
     * returns, which is also handed back to the popup to show the current choice.
     */
    private int sortType = 2;

    private MomentModel momentModel;
    private InputBottomSheet inputSheet;

    private CommentEntity replyEntity;//当前回复的评论
    private int replyPosition;//本次评论的位置

    /**
     * onDestroy posts a CommentChangeEvent with this count only when it is above zero.
     */
    private int newCommentCount = 0;//评论增加的次数

    @Override
    protected int createLayout() {
        return R.layout.activitty_comment_home;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so CommentUpdateEvent reaches
        // onMomentDetailEvent only while the screen is alive.
        EventBus.getDefault().register(this);
        // Built before the bundle check, so the click handlers that use inputSheet find it even
        // when the intent has no extras.
        showInputSheet();
        momentModel = new MomentModel();
        Bundle bundle = getIntent().getExtras();
        // Without extras the adapter is never created and nothing loads. The adapter null checks
        // in the callbacks cover this case.
        if (bundle != null) {
            feedId = bundle.getString("feed");
            index = bundle.getInt("index");
            flag = bundle.getInt("flag");

            adapter = new CommentListAdapter(this);
            adapter.setOnCommentActionListener(this);
            commRecyclerView.setRefreshListener(this);
            commRecyclerView.setAdapter(adapter);
            commRecyclerView.loadStart();

            loadComments();
        }
    }
    /**
     * Fetches one page for feedId starting at sinceId, in sortType order. A "-1" cursor replaces
     * the rows and any other cursor appends them. For example, a first load with "-1" that returns
     * since_id "40" makes the next onLoadMore request from "40".
     */
    private void loadComments() {
        addSubscriber(momentModel.getComments(feedId, sinceId, sortType),
                new HttpSubscriber<HttpResult<CommentsEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideBaseLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<CommentsEntity> result) {
                        hideBaseLoading();
                        if (sinceId.equals("-1")) {
                            adapter.replaceAll(result.data.list);
                        } else {
                            adapter.addAll(result.data.list);
                        }
                        // Given the old cursor, still "-1" on a first page, before the line below
                        // overwrites it.
                        commRecyclerView.loadMomentSuccess(sinceId, result.data.list, result.data.since_id);
                        sinceId = result.data.since_id;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (newCommentCount > 0) {
            EventBus.getDefault().post(new CommentChangeEvent(index, feedId, newCommentCount));
        }
    }

    /**
     * Creates the sheet only once. The post callback checks login each time before sending.
     */
    private void showInputSheet() {
        if (inputSheet == null) {
            inputSheet = new InputBottomSheet(this);
            inputSheet.setOnClickPostListener(this, (content, images, type, targetId) -> {
                if (UserUtils.checkLogin(CommentDetailActivity.this)) {
                    postComment(images, type, targetId, content);
                }
            });
        }
    }

    /**
     * type "1" posts a top-level comment and "2" posts a reply. On success the screen is updated
     * locally instead of reloaded: a new entity goes in at row 0, or a child line is appended to
     * replyEntity.
     */
    private void postComment(List<ImageEntity> images, final String type,
                             final String targetId, final String content) {
        // Both callbacks below hide this loader.
        showBaseLoading(null);
        addSubscriber(momentModel.postComment(images, type, targetId, content),
                new HttpSubscriber<HttpResult<CommentEntity>>() {
                    @Override
                    protected void onFail(String message) {
                        hideBaseLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<CommentEntity> result) {
                        if (inputSheet != null) {
                            inputSheet.dismiss();
                        }
                        hideBaseLoading();
                        if (type.equals("1")) {//评论
                            if (adapter != null) {
                                CommentEntity entity = new CommentEntity();
                                entity.user_info = UserUtils.getUserInfo(CommentDetailActivity.this);
                                entity.content = content;
                                // TimeUtils gives milliseconds and the entity stores seconds, so
                                // 5250 becomes 5 through integer division.
                                entity.created_at = TimeUtils.currentTimeMillis() / 1000;
                                entity.comment_id = result.data.comment_id;
                                entity.image_url = images;
                                // Inserted at the top, so the new comment shows first whatever the
                                // sort order.
                                adapter.add(entity, 0);
                                commRecyclerView.loadSuccess();
                                // Only top-level comments are counted. Replies leave
                                // newCommentCount unchanged.
                                newCommentCount++;

                                if (flag == 1 || flag == 2) {
                                    EventTracker.trackComment(targetId);
                                } else if (flag == 9999 || flag == 10000) {
                                    EventTracker3.trackComment(targetId);
                                }
                            }
                        } else if (type.equals("2")) {//回复
                            CommentChildEntity child = new CommentChildEntity();
                            child.username = UserUtils.getUserName(CommentDetailActivity.this);
                            if (images != null && !images.isEmpty()) {
                                // A reply with images appears in the parent's child list as its
                                // text prefixed with [Image]. The images are not kept on the
                                // child.
                                child.content = "[" + "Image" + "]" + content;
                            } else {
                                child.content = content;
                            }
                            // Runs only when onReplyClick stored a parent. The row at
                            // replyPosition is redrawn so the new child shows.
                            if (replyEntity != null) {
                                if (replyEntity.child_list == null) {
                                    List<CommentChildEntity> tmp = new ArrayList<>();
                                    tmp.add(child);
                                    replyEntity.child_list = tmp;
                                } else {
                                    replyEntity.child_list.add(child);
                                }
                                if (adapter != null) {
                                    adapter.notifyItemChanged(replyPosition);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        loadComments();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Back goes through the same finish path as a tap on the root layout, so both close without a
     * transition.
     */
    @Override
    public void onBackPressed() {
        onRootClick();
    }

    @OnClick(R.id.rlayout_root)
    public void onRootClick() {
        finish();
        // Zero for both resources turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.tv_input_bottom_input)
    public void onInputClick() {
        if (UserUtils.checkLogin(CommentDetailActivity.this)) {
            // The feed id is given to the sheet as the post target.
            inputSheet.outClickInput(feedId);
        }
    }

    @OnClick(R.id.iv_input_bottom_photo)
    public void onClickPhoto() {
        inputSheet.outClickPhotoFromActivity(feedId);
    }

    @OnClick(R.id.iv_input_bottom_smile)
    public void onClickSmile() {
        inputSheet.outClickSmile(feedId);
    }

    /**
     * Opens one image full screen, passing the entry under "image" and the flag "hide" as extras.
     */
    @Override
    public void onImageClick(String imgUrl) {
        PhotoViewEntry entry = new PhotoViewEntry();
        entry.imgUrl = imgUrl;
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide", true);
        bundle.putParcelable("image", entry);
        startActivity(PhotoViewActivity.class, bundle);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPostLike(CommentEntity comment, boolean isLike) {
        // Sends a like or an unlike with type "2". Neither result updates the adapter here.
        addSubscriber(isLike
                        ? momentModel.likeComment(comment.comment_id, "2")
                        : momentModel.unlikeComment(comment.comment_id, "2"),
                new HttpSubscriber<HttpResult<LikeResultEntry>>() {
                    @Override
                    protected void onFail(String message) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<LikeResultEntry> result) {
                    }
                });
    }

    /**
     * Stores the parent and its row before showing the sheet. postComment's reply branch reads
     * both when the server confirms.
     */
    @Override
    public void onReplyClick(CommentEntity entity, int position) {
        replyPosition = position;
        replyEntity = entity;
        if (inputSheet != null) {
            inputSheet.setReplyData(entity);
            inputSheet.show();
        }
    }

    /**
     * Opens CommentMoreActivity with the row position and the comment. That screen posts both back
     * in a CommentUpdateEvent when it is destroyed.
     */
    @Override
    public void onDetailClick(CommentEntity comment, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("item", comment);
        startActivity(CommentMoreActivity.class, bundle);
    }

    /**
     * Runs on the main thread. It replaces the row at event.position with the returned comment, so
     * likes and replies made on the detail screen show here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(CommentUpdateEvent event) {
        if (event != null) {
            if (adapter != null) {
                adapter.set(event.position, event.comment);
            }
        }
    }

    @OnClick(R.id.llayout_top)
    public void onCommentSortClick(View view) {
        if (popWindow == null) {
            popWindow = new CommentPopWindow(this, (sort, sortDesc) -> {
                sortType = sort;
                sinceId = "-1";
                sortTv.setText(sortDesc);
                loadComments();
                showBaseLoading(null);
            });
        }
        // The current sortType is passed so the popup can show which sort is active.
        popWindow.showWindow(view, sortType, feedId);
    }
}
