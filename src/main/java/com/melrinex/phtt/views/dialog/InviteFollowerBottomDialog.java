/*
 * Shows a bottom sheet for a live broadcast that lists the user's contacts page by page and lets
 * the user tick them. From there the user can either send server push invitations to the ticked
 * guids or open a share sheet for the broadcast link. BaseRecyclerView drives paging through the
 * RefreshListener callbacks, which change `page` and call loadData. Taps coming from
 * ContactAdapter toggle guids in pushList, or in msgList through message, together with each
 * item's isSelectInvite flag. The invite_link button pushes the selection through LiveCastApi.
 * copy_invite_link turns the BroadCastJoinEntity into a MomentDetailEntity and opens a
 * BranchBottomDialog, whose callback routes to in-app message, Facebook feed, story or Messenger
 * sharing.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RoomEventTracker;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;

import app.adapter.ContactAdapter;
import app.api.ContactApi;
import app.live.ui.LiveCastApi;
import listener.RefreshListener;

import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

public class InviteFollowerBottomDialog extends Dialog implements ContactAdapter.ContactListener, View.OnClickListener, RefreshListener {
    private BaseRecyclerView recycler;
    private TextView invite_link;
    private ContactAdapter adapter;
    private ContactApi friendsModel;
    private BaseActivity context;
    /**
     * Guids ticked for a push invitation, in the order they were ticked; toggling in click keeps
     * each guid at most once.
     */
    private List<String> pushList = new ArrayList<>();
    /**
     * Guids the user confirmed to invite by message through the LiveCastSelectDialog prompt.
     */
    private List<String> msgList = new ArrayList<>();
    /**
     * The page asked for: 1 replaces the list, and each load-more asks for the next one and appends it.
     */
    private int page = 1;
    private BroadCastJoinEntity liveEntity;
    /**
     * The share sheet and the Facebook and timeline dialogs below are created on first use and
     * reused on later shares.
     */
    private BranchBottomDialog bottomDialog;
    private ShareDialog fbShareDialog;
    private LiveCastApi model;
    private ShareTimeLineDialog timeLineDialog;
    private TextView copy_invite_link;

    public InviteFollowerBottomDialog(BaseActivity context, BroadCastJoinEntity entity) {
        super(context,R.style.ActionSheetDialogStyle);
        this.context = context;
        model = new LiveCastApi();

        friendsModel = new ContactApi();
        liveEntity = entity;
        if(pushList != null){
            pushList.clear();
        }
        if(msgList != null){
            msgList.clear();
        }
        initView(context);
    }

    private void initView(BaseActivity context) {
        View layout = View.inflate(context, R.layout.dialog_lice_cast_invite_follower, null);
        layout.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        recycler = layout.findViewById(R.id.recycler);
        invite_link = layout.findViewById(R.id.invite_link);
        copy_invite_link = layout.findViewById(R.id.copy_invite_link);
        invite_link.setOnClickListener(this);
        copy_invite_link.setOnClickListener(this);
        adapter = new ContactAdapter(context);
        adapter.setOnContactClickListener(this);
        recycler.setAdapter(adapter);
        recycler.setRefreshListener(this);
        // Puts the list into its loading state before the first asynchronous page request is sent.
        recycler.loadStart();
        loadData(context);
        setContentView(layout);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The sheet spans the full screen width and sits at the bottom of the window.
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Needs at least one ticked contact; with none it only shows a toast. The guids are joined
     * with a leading comma for the event report, e.g. "a" and "b" give ",a,b". The list itself is
     * then sent to pushToUsers. On success the sheet closes; on failure the server message is
     * shown and the selection is kept for another try.
     */
    private void lineText() {
        if (pushList == null || pushList.size() == 0) {
            ToastUtils.showShort("Please Select one people at least.");
            return;
        }
        context.showLoading("");
        StringBuilder builder = new StringBuilder();
        for (String str : pushList) {
            builder.append(",");
            builder.append(str);
        }
        if (liveEntity == null)
            return;
        RoomEventTracker.reportCastInvite(liveEntity.channel_id,builder.toString());
        context.executeRequest(model.pushToUsers(liveEntity.channel_id, pushList), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                context.hideLoading();
                ToastUtils.showShort("Success");
                dismiss();
            }

            @Override
            protected void onFail(String msg) {
                context.hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void click(ContactUserEntity item) {
        if (item == null)
            return;
        // A guid already selected is removed and unflagged, otherwise it is added and flagged; the
        // whole list is redrawn afterwards.
        if (pushList.contains(item.guid)) {
            pushList.remove(item.guid);
            item.isSelectInvite = false;
        } else {
            pushList.add(item.guid);
            item.isSelectInvite = true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Deselecting happens at once, but selecting needs confirmation: only the right button ("Use
     * Message") adds the guid. The left button leaves the item unselected. The same isSelectInvite
     * flag is used as in click, so a row shows one selection state for both lists.
     */
    public void message(ContactUserEntity item) {
        if (item == null)
            return;
        if (msgList.contains(item.guid)) {
            msgList.remove(item.guid);
            item.isSelectInvite = false;
            adapter.notifyDataSetChanged();
        } else {
            LiveCastSelectDialog selectDialog = new LiveCastSelectDialog(context);
            selectDialog.setTopTitle("Invite " + item.username + " via Message?").setContentTitle(item.username + "’s notification are currently off so we can’t reach them for you.").setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
                @Override
                public void rightClick() {
                    msgList.add(item.guid);
                    item.isSelectInvite = true;
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void leftClick() {

                }
            }).setRightTitle("Use Message").showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the two bottom buttons by view id: invite_link pushes invitations, and
        // copy_invite_link opens the share sheet.
        if (v.getId() == R.id.invite_link) {
            lineText();
        } else if (v.getId() == R.id.copy_invite_link) {
            onShareClick();
        }
    }

    public void onShareClick() {
        if (liveEntity == null)
            return;
        // Type 1 marks the entity as a live broadcast share. The entity carries the channel id,
        // title and cover so the share sheet and Branch link helpers can treat the broadcast like
        // a feed item.
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = liveEntity.channel_id;
        entity.content = liveEntity.title;
        entity.type = 1;
        entity.cover_image = liveEntity.cover_image;

        if (bottomDialog == null) {
            // The callback is bound once, when the sheet is first built; it reads liveEntity and
            // the lazily created dialogs at the moment a share target is picked.
            bottomDialog = new BranchBottomDialog(context, "5", true, (type, e, position) -> {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                }
                // Each branch below builds its link from the entity the sheet passes back as `e`.
                final io.branch.indexing.BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(e);
                final LinkProperties lp = BranchLinkUtils.liveCastLink(e);


                switch (type) {
                    case "IM":
                        // Guest accounts (is_guest 1) are sent to login instead of sharing inside
                        // the app.
                        if (UserPrefs.getUserInfo(context).is_guest == 1) {
                            IntentRouter.openLogin(context);
                            return;
                        }
                        if (timeLineDialog == null) {
                            timeLineDialog = new ShareTimeLineDialog(context);
                        }
                        TimeLineMessageEntity msg = new TimeLineMessageEntity();
                        msg.title = liveEntity.title;
                        msg.type = 1;
                        msg.live_type = 19;
                        // The message previews at most four audience members, e.g. six members
                        // give the first four through subList. Without an audience list, the host
                        // alone is shown.
                        List<AudienceEntity> usersList = null;
                        if (liveEntity.audience != null) {
                            if(liveEntity.audience.size() > 4){
                                usersList = liveEntity.audience.subList(0,4);
                            }else {
                                usersList = liveEntity.audience;
                            }
                        }else {
                            usersList = new ArrayList<>();
                            AudienceEntity userEntity = new AudienceEntity();
                            userEntity.avatar_small = liveEntity.user_info.avatar_small;
                            userEntity.username = liveEntity.user_info.username;
                            userEntity.guid = liveEntity.user_info.guid;
                            usersList.add(userEntity);
                        }
                        msg.users = usersList;
                        msg.create_time = String.valueOf(liveEntity.live_start_time);
                        msg.chat_id = String.valueOf(liveEntity.chatroom_id);
                        msg.guid = liveEntity.user_id;
                        msg.avatar = liveEntity.user_info.avatar_small;
                        msg.image = liveEntity.cover_image;
                        msg.feed_id = liveEntity.channel_id;
                        timeLineDialog.initData(context,0,msg);
                        timeLineDialog.showDialog();

                        break;
                    case "facebook":
                        RoomEventTracker.reportCastShare(liveEntity.channel_id,liveEntity.user_info.guid);
                        if (fbShareDialog == null) {
                            fbShareDialog = new ShareDialog(context);
                        }
                        // The short link is generated asynchronously; the Facebook dialog opens
                        // only if generation reports no error, otherwise nothing is shown.
                        buo.generateShortUrl(context, lp, (url, error) -> {
                            if (error == null) {
                                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                                fbShareDialog.show(content);
                            }
                        });
                        break;
                    case "facebookstories":
                        RoomEventTracker.reportCastShare(liveEntity.channel_id,liveEntity.user_info.guid);
                        buo.generateShortUrl(context, lp, (url, error) -> {
                            if (error == null) {
                                // The story background is the cover image decoded through Fresco's
                                // pipeline. The bitmap arrives on the UI thread through
                                // UiThreadImmediateExecutorService and only then is the story
                                // content built.
                                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.cover_image)).build();
                                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
                                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                    @Override
                                    public void onNewResultImpl(Bitmap bitmap) {
                                        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                                        ShareStoryContent content = new ShareStoryContent.Builder()
                                                .setAttributionLink(url)
                                                .setBackgroundAsset(photo)
                                                .build();
                                        if (fbShareDialog == null) {
                                            fbShareDialog = new ShareDialog(context);
                                        }
                                        fbShareDialog.show(content);
                                    }

                                    @Override
                                    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                                    }
                                }, UiThreadImmediateExecutorService.getInstance());
                            }
                        });

                        break;
                    case "facebookmessenger":
                        RoomEventTracker.reportCastShare(liveEntity.channel_id,liveEntity.user_info.guid);

                        // Messenger's package name; the text share runs only when the link is
                        // ready and that app is installed.
                        final String fbPackage = "com.facebook.orca";
                        buo.generateShortUrl(context, lp, (url, error) -> {
                            if (error == null) {
                                boolean isAvilible = ShareUtils.isAppInstalled(context, fbPackage);
                                if (isAvilible) {
                                    ShareUtils.shareMessengerText(context, url);
                                }

                            }
                        });
                        break;

                }
            });
            bottomDialog.setHideDownload();
        }
        // Every tap reopens the same sheet with a freshly built entity.
        bottomDialog.showDialog(entity, 0, true);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Requests the current `page` of contacts for the signed-in guid. Page 1 replaces the
     * adapter's items and later pages are appended. loadSuccess then receives the page, its items
     * and total_pages to decide whether more can load. A response without data changes nothing. On
     * failure a toast and an error view appear, and tapping the error view reloads the same page.
     */
    private void loadData(BaseActivity context) {
        context.executeRequest(friendsModel.fetchContacts(UserPrefs.getGuid(context), page, 0), new HttpCallback<HttpResult<ContactListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactListEntity> data) {
                if (data.data != null) {
                    if (page == 1) {
                        adapter.replaceAll(data.data.list);
                    } else {
                        adapter.addAll(data.data.list);
                    }
                    recycler.loadSuccess(page, data.data.list, data.data.total_pages);

                }
            }

            @Override
            protected void onFail(String msg) {
                recycler.loadSuccess();
                ToastUtils.showShort(msg);
                recycler.loadError(v -> {
                    recycler.loadStart();
                    loadData(context);
                });
            }
        });
    }


    /**
     * Load more asks for the next page, and refresh starts again at page 1.
     */
    @Override
    public void onLoadMore() {
        // The page is raised before the request, so after a failed load-more the retry in onFail
        // asks for that same page again.
        page++;
        loadData(context);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(context);
    }
}
