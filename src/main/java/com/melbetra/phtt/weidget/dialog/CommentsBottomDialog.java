/*
 * Shows a feed item's comments in a bottom-anchored, full-screen dialog, loading pages from
 * MomentModel and posting new comments and replies through an InputBottomSheet. showDialog resets
 * the sort, count and cursor for a feed and calls getCommentData. Refresh, load-more and sort
 * changes also go through getCommentData, whose results replace or extend the adapter depending on
 * the since_id cursor. A post goes through sendPostComment, which either inserts a new entry at
 * the head of the list or appends a reply to the comment remembered by onReplyClick. Every request
 * runs through addSubscriber, so all callbacks touch views on the main thread.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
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
import com.melbetra.phtt.listener.CommentActionListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.PhotoViewActivity;
import com.melbetra.phtt.ui.explore.CommentMoreActivity;
import com.melbetra.phtt.ui.timeline.MomentModel;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.InputBottomSheet;
import com.melbetra.phtt.weidget.pwindow.CommentPopWindow;
import com.ganhigh.melrinex.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the adapter's CommentActionListener, so detail, image, like and reply taps in the
 * list arrive at the overriding methods below.
 */
public class CommentsBottomDialog extends Dialog implements CommentActionListener {

    private BaseActivity context;
    private MomentModel momentModel;

    private String feed_id;
    /**
     * Paging cursor. The value "-1" marks a first-page request, which makes the next success
     * replace the list instead of appending to it.
     */
    private String since_id = "-1";
    /**
     * Position in the caller's feed list, passed back in CommentChangeEvent together with feed_id.
     */
    private int listIndex;
    /**
     * Sort code sent with each list request. The sort popup treats 2 as the choice reported by
     * trackSortNew, and showDialog sets it to 1 on every open.
     */
    private int sortBy = 2;
    /**
     * Adapter position and entity of the comment being replied to, saved by onReplyClick and read
     * when a reply post succeeds.
     */
    private int index;
    private CommentEntity commentEntity;
    /**
     * Counts comments posted while the dialog is open. showDialog zeroes it, so the value sent in
     * CommentChangeEvent is the number added in this session.
     */
    private int commentCount = 0;
    private LoadingDialog loadingDialog;
    private CommRecyclerView commRecyclerView;
    private TextView sortTv;

    private CommentListAdapter commentsAdapter;
    private InputBottomSheet mInputBottomSheet;
    private CommentPopWindow commentPopWindow;
    /**
     * Kept so an in-flight list request can be disposed before a new one starts and when the
     * dialog stops.
     */
    private io.reactivex.observers.DisposableObserver<HttpResult<CommentsEntity>> commentListObserver;

    public CommentsBottomDialog(BaseActivity context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public CommentsBottomDialog(BaseActivity context, int theme) {
        super(context, theme);
        this.context = context;
        // initView runs in the constructor, so the views, adapter and input sheet exist before the
        // first show.
        initView(context);
    }

    /**
     * The input sheet is created once. Its post callback passes the sheet's reply_id argument as
     * the type parameter of sendPostComment, which branches on "1" and "2".
     */
    private void initDialog() {
        if (mInputBottomSheet == null) {
            mInputBottomSheet = new InputBottomSheet(context);
            mInputBottomSheet.setOnClickPostListener(context, new InputBottomSheet.OnClickPostListener() {
                @Override
                public void onClickPost(String input, List<ImageEntity> images, String reply_id, String feed_id) {
                    sendPostComment(images, reply_id, feed_id, input);
                }
            });
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_comment_home, null);
        momentModel = new MomentModel();
        commRecyclerView = view.findViewById(R.id.recycler_comment);
        sortTv = view.findViewById(R.id.tv_sort);
        commentsAdapter = new CommentListAdapter(context);
        commentsAdapter.setCommentActionListener(this);
        commRecyclerView.setAdapter(commentsAdapter);
        commRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the cursor so the result replaces the list. Load-more
                // keeps the cursor returned by the previous page.
                since_id = "-1";
                getCommentData();
            }

            @Override
            public void onLoadMore() {
                getCommentData();
            }
        });
        view.findViewById(R.id.tv_input_bottom_input).setOnClickListener(v -> {
            Tracker.onClick(v);
            onInputClick();
        });
        view.findViewById(R.id.iv_input_bottom_photo).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The photo and smile buttons use mInputBottomSheet directly; initDialog has already
            // created it during initView.
            mInputBottomSheet.outClickPhotoFromActivity(feed_id);
        });
        view.findViewById(R.id.iv_input_bottom_smile).setOnClickListener(v -> {
            Tracker.onClick(v);
            mInputBottomSheet.outClickSmile(feed_id);
        });
        // Tapping the root layout closes the dialog, as does img_close below.
        view.findViewById(R.id.rlayout_root).setOnClickListener(view12 -> {
            Tracker.onClick(view12);
            dismiss();
        });
        view.findViewById(R.id.llayout_top).setOnClickListener(view1 -> {
            Tracker.onClick(view1);
            // The sort popup is built on the first tap. Its callback stores the chosen sort,
            // resets the cursor so the list is replaced, updates the label and reloads.
            if (commentPopWindow == null)
                commentPopWindow = new CommentPopWindow(context, (sort, title) -> {
                    sortBy = sort;
                    since_id = "-1";
                    sortTv.setText(title);
                    getCommentData();
                    if (sort == 2) {
                        TrackUtils.trackSortNew(feed_id);
                    } else {
                        TrackUtils.trackSortHot(feed_id);
                    }
                });
            commentPopWindow.showWindow(view1, sortBy, feed_id);
        });
        initDialog();
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {

            // The window spans the full screen width and height and sits at the bottom.
            // getAttributes returns WindowManager.LayoutParams, so the cast back is valid.
            ViewGroup.LayoutParams param = window.getAttributes();
            int h = ScreenUtils.getScreenWidth(context);
            param.width = h;
            param.height = ScreenUtils.getScreenHeight(context);
            window.setAttributes((WindowManager.LayoutParams) param);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void getCommentData() {
        commRecyclerView.loadStart();
        // Disposing the earlier request first keeps a late response from a previous sort or page
        // from landing after a newer one.
        if (commentListObserver != null) {
            commentListObserver.dispose();
        }
        addSubscriber(momentModel.getCommentList(feed_id, since_id, sortBy), commentListObserver = new HttpSubscriber<HttpResult<CommentsEntity>>() {
            @Override
            protected void onFail(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult<CommentsEntity> result) {

                // Compares against the cursor this request was sent with. "-1" means a first page,
                // so the list is replaced; any other value appends.
                if (since_id.equals("-1")) {
                    commentsAdapter.replaceAll(result.data.list);
                } else {
                    commentsAdapter.addAll(result.data.list);
                }

                // loadMomentSuccess receives both the request's cursor and the returned one,
                // because since_id is only advanced on the next line.
                commRecyclerView.loadMomentSuccess(since_id, result.data.list, result.data.since_id);
                since_id = result.data.since_id;

            }
        });
    }

    private void onInputClick() {
        // Opens the input sheet only when checkLogin returns true.
        if (UserUtils.checkLogin(context)) {
            mInputBottomSheet.outClickInput(feed_id);
        }
    }

    private void sendPostComment(List<ImageEntity> images, String type, String feed_id, String input) {
        TrackUtils.trackCommentPost(feed_id);
        // Passing null shows the default "Loading..." text. Both the success and failure callbacks
        // hide it.
        showBaseLoading(null);
        addSubscriber(momentModel.postComment(images, type, feed_id, input), new HttpSubscriber<HttpResult<CommentEntity>>() {
            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult<CommentEntity> result) {
                if (mInputBottomSheet != null) {
                    mInputBottomSheet.dismiss();
                }
                hideBaseLoading();
                // For type "1", a local entity is built from the current user's info, the input,
                // the images and the server's comment_id. It is inserted at position 0 without a
                // reload. created_at is in seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
                if (type.equals("1")) {

                    if (commentsAdapter != null) {
                        CommentEntity entity = new CommentEntity();
                        entity.user_info = UserUtils.getUserInfo(context);
                        entity.content = input;
                        entity.created_at = TimeUtils.currentTimeMillis() / 1000;
                        entity.comment_id = result.data.comment_id;
                        entity.image_url = images;
                        commentsAdapter.add(entity, 0);
                        commRecyclerView.loadSuccess();
                        commentCount++;
                        // Reports the session count with the listIndex and feed_id stored by
                        // showDialog to EventBus subscribers.
                        EventBus.getDefault().post(new CommentChangeEvent(listIndex, feed_id, commentCount));
                    }
                } else if (type.equals("2")) {

                    // For type "2", the reply becomes a child line of commentEntity. A reply with
                    // images gets an "[Image]" prefix, so "nice" with one image shows as
                    // "[Image]nice".
                    CommentChildEntity childEntity = new CommentChildEntity();
                    childEntity.username = UserUtils.getUserName(context);
                    childEntity.content = images != null && !images.isEmpty() ? "[Image]" + input : input;

                    if (commentEntity != null) {
                        // A null child_list is replaced by a new list holding the reply. After
                        // that, only the row at the saved index is redrawn.
                        if (commentEntity.child_list == null) {
                            List<CommentChildEntity> commentChildEntities = new ArrayList<>();
                            commentChildEntities.add(childEntity);
                            commentEntity.child_list = commentChildEntities;
                        } else {
                            commentEntity.child_list.add(childEntity);
                        }
                        if (commentsAdapter != null) {
                            commentsAdapter.notifyItemChanged(index);
                        }
                    }
                }
            }
        });

    }

    private void showToast(String mess) {
        // A null message is skipped, so a failure without text shows nothing.
        if (mess != null)
            Toast.makeText(context, mess, Toast.LENGTH_LONG).show();
    }

    // Subscribes in the background and delivers results and errors on the main thread
    public <T> void addSubscriber(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public void hideBaseLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens CommentMoreActivity with the tapped entity and its position, using BaseActivity's
     * startActivity(Class, Bundle).
     */
    @Override
    public void onDetailClick(CommentEntity entity, int index) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", index);
        mBundle.putSerializable("item", entity);
        context.startActivity(CommentMoreActivity.class, mBundle);
    }

    @Override
    public void onImageClick(String imgUrl) {
        PhotoViewEntry entry = new PhotoViewEntry();
        entry.imgUrl = imgUrl;
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide", true);
        bundle.putParcelable("image", entry);
        context.startActivity(PhotoViewActivity.class, bundle);
    }

    @Override
    public void onPostLike(CommentEntity entity, boolean isLike) {
        // Sends like or unlike with the fixed type "2". The row is not changed here, and both
        // result callbacks do nothing.
        TrackUtils.trackCommentLike(feed_id, entity.comment_id);
        Observable<HttpResult<LikeResultEntry>> observable;
        if (isLike) {
            observable = momentModel.likeComment(entity.comment_id, "2");
        } else {
            observable = momentModel.unlikeComment(entity.comment_id, "2");

        }
        addSubscriber(observable, new HttpSubscriber<HttpResult<LikeResultEntry>>() {
            @Override
            protected void onFail(String message) {

            }

            @Override
            protected void onSuccess(HttpResult<LikeResultEntry> result) {

            }
        });
    }

    @Override
    public void onReplyClick(CommentEntity commentEntity, int index) {
        // Remembers the target so a successful reply in sendPostComment can update that entity and
        // redraw its row.
        this.index = index;
        this.commentEntity = commentEntity;
        if (mInputBottomSheet != null) {
            mInputBottomSheet.setReplyData(commentEntity);
            mInputBottomSheet.show();
        }
    }

    public void showBaseLoading(String mess, boolean cancelOutside) {
        // The LoadingDialog is created once. cancelOutside is applied only at creation, so later
        // calls with a different value have no effect on cancelability.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(cancelOutside);
        }
        if (mess == null || mess.isEmpty()) {
            loadingDialog.setMessage("Loading...");
        } else {
            loadingDialog.setMessage(mess);
        }
        loadingDialog.show();
    }

    public void showBaseLoading(String content) {
        showBaseLoading(content, true);
    }

    @Override
    protected void onStop() {
        // Disposing on stop drops any pending list response so it does not update the adapter
        // after the dialog closes.
        super.onStop();
        if (commentListObserver != null) {
            commentListObserver.dispose();
        }
    }

    public void showDialog(int listIndex, String feed_id) {
        // Calls while the dialog is open are ignored. Otherwise the list is cleared and the sort,
        // count and cursor are reset for the new feed. getCommentData comes last because it reads
        // feed_id.
        if (!isShowing()) {
            show();
            if (commentsAdapter != null) {
                commentsAdapter.clear();
            }
            this.sortBy = 1;
            this.commentCount = 0;
            this.since_id = "-1";
            this.listIndex = listIndex;
            this.feed_id = feed_id;
            getCommentData();
        }
    }
}
