/*
 * Shows a feed item's comment list in a full-screen bottom dialog, with paged loading, a sort
 * menu, posting of comments and replies, and like, detail and image actions on each comment.
 * showDialog resets the paging cursor and sort order for a feed and starts the first load. The
 * refresh listener, the sort menu and posting all go through the since_id cursor and the shared
 * InputBottomSheet. Each network call runs through addSubscriber, with results delivered to
 * HttpCallback handlers on the main thread. A successful top-level post is inserted locally and
 * announced on the EventBus, while a reply is appended under the comment that was last picked for
 * replying.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CommentChildEntity;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.CommentsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.PhotoViewEntry;
import com.melrinex.phtt.frame.PhotoViewActivity;
import com.melrinex.phtt.frame.explore.CommentMoreActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.InputBottomSheet;
import com.melrinex.phtt.views.pwindow.CommentPopWindow;
import com.ganhigh.melrinex.R;

import app.adapter.CommentAdapter;
import app.feed.api.FeedRequests;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import listener.CommentActionListener;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import app.ui.base.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.model.FeedCommentCountEvent;
import listener.CommentMenuListener;
import listener.RefreshListener;

public class CommentsBottomDialog extends Dialog implements CommentActionListener {

    private FeedRequests momentModel;
    private BaseRecyclerView baseRecyclerView;
    private BaseActivity context;
    private CommLoadingDialog loadingDialog;

    /**
     * Paging cursor sent with each list request; "-1" marks a first page, which replaces the
     * adapter contents instead of appending to them.
     */
    private String since_id="-1";
    //评论排序
    private int sortBy = 2;
    /**
     * Created on the first header tap and reused after that, so the menu listener below is
     * registered once.
     */
    private CommentPopWindow commentPopWindow;
    private TextView sortTv;
    private CommentAdapter commentsAdapter;
    private InputBottomSheet mInputBottomSheet;
    /**
     * Caller's position for the feed, passed back unchanged in FeedCommentCountEvent.
     */
    private int listIndex;
    private String feed_id;
    /**
     * Adapter position and comment chosen by onReplyClick; the reply branch of sendPostComment
     * appends the new child to this comment and refreshes this row.
     */
    private int index;
    private CommentEntity commentEntity;
    /**
     * Counts only top-level comments posted since the last showDialog, and that running total is
     * what the EventBus event carries.
     */
    private int commentCount = 0;
    /**
     * Kept so that a list request still in flight can be disposed when a newer one starts or the
     * dialog stops.
     */
    private DisposableObserver<HttpResult<CommentsEntity>> commentListObserver;

    public CommentsBottomDialog(BaseActivity context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * initView runs here, so the views, adapter and input sheet all exist before showDialog can
     * trigger a load.
     */
    public CommentsBottomDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void getCommentData() {
        baseRecyclerView.loadStart();
        // Disposing the previous request stops an older page from being appended after a refresh
        // or a sort change has reset the cursor.
        if (commentListObserver != null) {
            commentListObserver.dispose();
        }
        addSubscriber(momentModel.fetchCommentList(feed_id, since_id,sortBy), commentListObserver = new HttpCallback<HttpResult<CommentsEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentsEntity> data) {
                // For example, a refresh sets since_id to "-1", so the page replaces the list; if
                // the reply carries a cursor such as "X", the next load-more sends "X" and
                // appends.
                if (since_id.equals("-1")) {
                    commentsAdapter.replaceAll(data.data.list);
                } else {
                    commentsAdapter.addAll(data.data.list);
                }
                // The old cursor is passed before since_id is overwritten, so the recycler view
                // can still tell whether this was a first page.
                baseRecyclerView.loadMomentSuccess(since_id, data.data.list, data.data.since_id);
                since_id = data.data.since_id;
            }


            @Override
            protected void onFail(String error) {
                showToast(error);
            }
        });
    }
    
    /**
     * Builds the input sheet only once; its post callback passes the tag and id to sendPostComment
     * as the type and feed id.
     */
    private void initDialog(){
        if(mInputBottomSheet==null){
            mInputBottomSheet = new InputBottomSheet(context);
            mInputBottomSheet.setOnClickPostListener(context, new InputBottomSheet.OnClickPostListener() {
                @Override
                public void onClickPost(String content, List<ImageEntity> imageList, String tag, String id) {
                    sendPostComment(imageList,tag,id,content);
                }
            });
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_comment_home, null);
        momentModel = new FeedRequests();
        baseRecyclerView = view.findViewById(R.id.recycler_comment);
        sortTv = view.findViewById(R.id.tv_sort);

        commentsAdapter = new CommentAdapter(context);
        commentsAdapter.setListener(this);
        baseRecyclerView.setAdapter(commentsAdapter);
        baseRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets the cursor to the first page; load-more keeps it so the
                // next page is appended.
                since_id = "-1";
                getCommentData();
            }

            @Override
            public void onLoadMore() {
                getCommentData();
            }
        });
        view.findViewById(R.id.tv_input_bottom_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInputClick();
            }
        });
        view.findViewById(R.id.iv_input_bottom_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mInputBottomSheet is set by initDialog, which runs before these clicks can
                // happen.
                mInputBottomSheet.outClickPhotoFromActivity(feed_id);
            }
        });
        view.findViewById(R.id.iv_input_bottom_smile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputBottomSheet.outClickSmile(feed_id);
            }
        });
        // Tapping the full-screen root dismisses the dialog.
        view.findViewById(R.id.rlayout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.llayout_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commentPopWindow==null){
                    commentPopWindow= new CommentPopWindow(context, new CommentMenuListener() {
                        @Override
                        public void onMenuSelect(int sortBy, String tab) {
                            // The outer field is qualified because the parameter shadows it;
                            // resetting since_id makes the reload replace the list under the new
                            // order.
                            CommentsBottomDialog.this.sortBy = sortBy;
                            since_id = "-1";
                            sortTv.setText(tab);
                            getCommentData();
                            // 埋点
                            if(sortBy==2){
                                AnalyticsEvents.logFullCommentTop(feed_id);
                            }else{
                                AnalyticsEvents.logFullCommentNew(feed_id);
                            }
                        }
                    });
                }
                commentPopWindow.showWindow(v,sortBy,feed_id);
            }
        });
        initDialog();
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);

        // Sized to the full screen width and height and anchored at the bottom, so the root layout
        // covers the whole screen.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            lp.height = DisplayUtils.getScreenHeight(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }
    
    private void onInputClick(){
        // Returns early when requireLoginActivity reports false, and then the input sheet is not
        // opened.
        if (!UserPrefs.requireLoginActivity(context)) {
            return;
        }
        mInputBottomSheet.outClickInput(feed_id);
    }

    /**
     * The feed_id parameter comes from the input sheet and shadows the field; type "1" is handled
     * as a top-level comment and "2" as a reply.
     */
    private void sendPostComment(List<ImageEntity> image_urls, String type,String feed_id,String content) {
        // 埋点
        AnalyticsEvents.logFullCommentSend(feed_id);
        showBaseLoading(null);
        addSubscriber(momentModel.postComment(image_urls, type, feed_id, content), new HttpCallback<HttpResult<CommentEntity>>() {
            @Override
            protected void onSuccess(HttpResult<CommentEntity> data) {
                if (mInputBottomSheet != null) {
                    mInputBottomSheet.dismiss();
                }
                hideBaseLoading();

                // Builds the new comment locally from the stored user info and the returned
                // comment_id and inserts it at the top, instead of reloading the list.
                if (type.equals("1")) {
                    if (commentsAdapter != null) {
                        CommentEntity commentEntity = new CommentEntity();
                        commentEntity.user_info = UserPrefs.getUserInfo(context);
                        commentEntity.content = content;
                        // Current time in milliseconds is divided by 1000 into whole seconds, for
                        // example 12,345 ms becomes 12.
                        commentEntity.created_at = DateUtils.getCurrentTimeMillis() / 1000;
                        commentEntity.comment_id = data.data.comment_id;
                        commentEntity.image_url = image_urls;
                        commentsAdapter.add(commentEntity, 0);
                        baseRecyclerView.loadSuccess();

                        commentCount++;
                        EventBus.getDefault().post(new FeedCommentCountEvent(
                                listIndex, feed_id, commentCount
                        ));
                    }
                } else if (type.equals("2")) {
                    CommentChildEntity entity = new CommentChildEntity();
                    entity.username = UserPrefs.getUsername(context);
                    // With one or more images the text gets an "[Image]" prefix, so "nice" plus a
                    // photo becomes "[Image]nice".
                    entity.content = image_urls != null && !image_urls.isEmpty() ? "[Image]"+content : content;
                    // When onReplyClick has not stored a comment, the reply is posted but nothing
                    // changes in the list.
                    if (commentEntity != null) {
                        if (commentEntity.child_list == null) {
                            List<CommentChildEntity> childEntities = new ArrayList<>();
                            childEntities.add(entity);
                            commentEntity.child_list = childEntities;
                        } else {
                            commentEntity.child_list.add(entity);
                        }
                        
                        if(commentsAdapter != null){
                            commentsAdapter.notifyItemChanged(index);
                        }
                    }
                }
            }

            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                showToast(error);
            }
        });
    }



    /**
     * Callbacks run on the main thread; errors reach the observer as they are.
     */
    public <T> void addSubscriber(Observable<T> ob, DisposableObserver observer){
        // The observer that subscribeWith returns is not kept, so each caller keeps its own
        // reference when it needs to dispose the request.
        ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    
    public void hideBaseLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (commentListObserver != null) {
            commentListObserver.dispose();
        }
    }

    @Override
    public void onDetailClick(CommentEntity item, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The comment is passed as a Serializable extra together with its adapter position.
        bundle.putSerializable("item", item);
        context.openActivity(CommentMoreActivity.class, bundle);
    }

    @Override
    public void onImageClick(String imgUrl) {
        PhotoViewEntry entity = new PhotoViewEntry();
        entity.imgUrl = imgUrl;
        Bundle bundle = new Bundle();
        // The image URL is wrapped in a PhotoViewEntry and passed as a Parcelable, with the "hide"
        // flag set to true.
        bundle.putBoolean("hide", true);
        bundle.putParcelable("image",entity);
        context.openActivity(PhotoViewActivity.class, bundle);
    }

    @Override
    public void onPostLike(CommentEntity entity, boolean ifLike) {
        // 埋点
        AnalyticsEvents.logFullCommentLike(feed_id, entity.comment_id);
        // Sends a like or an unlike with type "2"; both callbacks are empty, so neither the result
        // nor a failure changes this dialog or shows a message.
        addSubscriber(ifLike ? momentModel.likeComment(entity.comment_id, "2") :
                        momentModel.unlikeComment(entity.comment_id, "2"),
                new HttpCallback<HttpResult<LikeResultEntry>>() {
            @Override
            protected void onSuccess(HttpResult<LikeResultEntry> data) {
            }
            @Override
            protected void onFail(String error) {
            }
        });
    }
    
    @Override
    public void onReplyClick(CommentEntity item, int position) {
        index = position;
        commentEntity = item;
        if(mInputBottomSheet != null){
            mInputBottomSheet.setReplyData(item);
            mInputBottomSheet.show();
        }
    }
    
    /**
     * The cancelable flag takes effect only when the loading dialog is first created; later calls
     * with a different flag leave it unchanged. A null or empty title shows "Loading...".
     */
    public void showBaseLoading(String title,boolean flag) {
        if (loadingDialog == null) {
            loadingDialog = new CommLoadingDialog(context);
            loadingDialog.setCancelable(flag);
        }
        if (title != null && !title.isEmpty()) {
            loadingDialog.setMessage(title);
        } else {
            loadingDialog.setMessage("Loading...");
        }
        loadingDialog.show();
    }
    public void showBaseLoading(String title) {
        showBaseLoading(title,true);
    }

    /**
     * Does nothing while the dialog is already showing. Otherwise it clears the old list, sets the
     * sort to 1, resets the post count and cursor, stores the feed, and loads the first page.
     */
    public void showDialog(int listIndex,String feed_id){
        if(!isShowing()){
            this.show();
            if(commentsAdapter!=null){
                commentsAdapter.clear();
            }
            sortBy = 1;
            commentCount=0;
            since_id="-1";
            this.listIndex=listIndex;
            this.feed_id=feed_id;
            getCommentData();
        }
    }

    private void showToast(String error) {
        // A null error message shows no toast.
        if (error != null) {
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
    }
}
