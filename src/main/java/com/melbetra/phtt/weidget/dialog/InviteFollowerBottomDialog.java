/*
 * Shows a bottom sheet for inviting the user's contacts to a live channel and for sharing that
 * channel elsewhere. Contacts are loaded page by page into the adapter. Taps on rows toggle their
 * guids in pushList, and the invite action sends that list to the server for the channel in
 * liveEntity. The share action builds a share entity from the same channel and opens a platform
 * picker. The picker's choice leads to a Facebook link, Messenger, a Facebook story or an in-app
 * timeline message. The page field is shared by the first load, refresh and load-more paths.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.InviteFollowerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.AudienceEntity;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ContactListEntity;
import com.melbetra.phtt.entry.ContactUserEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.utils.AnalyticsUtils;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

public class InviteFollowerBottomDialog extends Dialog implements InviteFollowerAdapter.ContactSelectListener, View.OnClickListener, RefreshListener {
    BaseActivity context;
    private CommRecyclerView recycler;
    private InviteFollowerAdapter adapter;
    private LiveCastModel model;
    private FriendsModel friendsModel;
    /**
     * Guids of contacts picked for invitation. Click keeps each guid at most once by toggling it.
     */
    private List<String> pushList=new ArrayList<>();
    /**
     * Guids the user agreed to invite by message through message. They are kept apart from
     * pushList and are not sent by lineText.
     */
    private List<String> msgList=new ArrayList<>();
    /**
     * Page number for the next contact request, starting at 1. onRefresh resets it and onLoadMore
     * advances it.
     */
    private int page=1;
    /**
     * Created lazily by the Facebook link and story branches and reused afterwards.
     */
    ShareDialog fbShareDialog;
    private TextView invite_link;
    private TextView copy_invite_link;
    /**
     * Created on first use and reused for later shares.
     */
    private ShareTimeLineDialog timeLineDialog;
    private BranchBottomDialog bottomDialog;

    private BroadCastJoinEntity liveEntity;

    public InviteFollowerBottomDialog(@NonNull BaseActivity context, BroadCastJoinEntity broadCastJoinEntity) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context= context;
        // The models must exist before initView, because initView starts the first contact
        // request.
        model=new LiveCastModel();
        friendsModel=new FriendsModel();
        liveEntity=broadCastJoinEntity;
        if (pushList!=null){
            pushList.clear();
        }
        if(msgList!=null){
            msgList.clear();
        }
        initView(context);
    }

    private void initView(BaseActivity context) {
        View rootView = View.inflate(context, R.layout.dialog_lice_cast_invite_follower, null);
        rootView.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        recycler = rootView.findViewById(R.id.recycler);
        invite_link = rootView.findViewById(R.id.invite_link);
        copy_invite_link = rootView.findViewById(R.id.copy_invite_link);
        invite_link.setOnClickListener(this);
        copy_invite_link.setOnClickListener(this);
        adapter = new InviteFollowerAdapter(context);
        adapter.setListener(this);
        recycler.setAdapter(adapter);
        recycler.setRefreshListener(this);
        // Puts the list in its loading state before the first page is requested.
        recycler.loadStart();
        loadData(context);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Sends the invitation for every guid in pushList to the channel, and refuses with a toast
     * when nothing is selected. On success the loading indicator is hidden, a toast confirms and
     * the sheet closes. On failure the server's error text is shown and the sheet stays open so
     * the user can try again.
     */
    private void lineText(){
        if(pushList==null|| pushList.size()==0){
            ToastUtils.showShort("Please Select one people at least.");
            return;
        }
        context.showBaseLoading("");
        // The joined string is only for analytics. Each guid is preceded by a comma, so guids a
        // and b log as ",a,b". The request itself receives the list.
        StringBuilder builder=new StringBuilder();
        for (String id: pushList) {
            builder.append(",");
            builder.append(id);
        }
        if(liveEntity==null){
            return;
        }
        AnalyticsUtils.logInvite(liveEntity.channel_id,builder.toString());
        context.addSubscriber(model.inviteUsers(liveEntity.channel_id,pushList), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult entity) {
                context.hideBaseLoading();
                ToastUtils.showShort("Success");
                dismiss();
            }

            @Override
            protected void onFail(String error) {
                context.hideBaseLoading();
                ToastUtils.showShort(error);
            }
        });
    }
    /**
     * Requests the current page of contacts for the signed-in user. Page 1 replaces the adapter's
     * items and later pages are appended. The list is told the page and the total number of pages
     * so it can stop offering more. A response with no data changes nothing.
     */
    private void loadData(BaseActivity context) {
        context.addSubscriber(friendsModel.getContactList(UserUtils.getGuid(context),page,0), new HttpSubscriber<HttpResult<ContactListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactListEntity> entity) {
                if(entity.data!=null){
                    if(page==1){
                        adapter.replaceAll(entity.data.list);
                    }else{
                        adapter.addAll(entity.data.list);
                    }
                    recycler.loadSuccess(page,entity.data.list,entity.data.total_pages);
                }
            }
            @Override
            protected void onFail(String error) {
                // On failure the list first leaves its loading state, then shows the error view
                // with a retry action.
                recycler.loadSuccess();
                ToastUtils.showShort(error);
                // The retry reloads the same page, since page is not changed on failure.
                recycler.loadError(v -> {
                    Tracker.onClick(v);
                    recycler.loadStart();
                    loadData(context);
                });
            }
        });
    }
    /**
     * Toggles a contact in or out of the invitation list and marks the row to match. For example,
     * tapping a contact twice adds and then removes its guid, leaving pushList unchanged. The
     * whole list is redrawn because the adapter is not told which row changed.
     */
    @Override
    public void click(ContactUserEntity entity) {
        if(entity!=null){
            if(pushList.contains(entity.guid)){
                pushList.remove(entity.guid);
                entity.isSelectInvite=false;
            }else{
                pushList.add(entity.guid);
                entity.isSelectInvite=true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Deselecting a contact already in msgList happens at once. Selecting one first asks for
     * confirmation in a LiveCastSelectDialog and adds the guid only when the right button is
     * pressed. The left button leaves everything as it was.
     */
    public void message(ContactUserEntity item) {
        if(item==null){
            return;
        }
        if(msgList.contains(item.guid)){
            msgList.remove(item.guid);
            item.isSelectInvite=false;
            adapter.notifyDataSetChanged();
            return;
        }
        LiveCastSelectDialog selectDialog= new LiveCastSelectDialog(context);
        selectDialog.setTopTitle("Invite "+item.username+" via Message?")
                .setContentTitle(item.username+"’s notification are currently off so we can’t reach them for you.")
                .setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
                    @Override
                    public void rightClick() {
                        msgList.add(item.guid);
                        item.isSelectInvite=true;
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void leftClick() {
                    }
                })
                .setRightTitle("Use Message").showDialog();

    }

    /**
     * Routes the two action texts: the invite link sends invitations and the copy link opens the
     * share picker.
     */
    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if(view.getId()==R.id.invite_link){
            lineText();
        }else if(view.getId()==R.id.copy_invite_link){
            onShareClick();
        }
    }

    /**
     * Load more asks for the next page, and refresh starts again at page 1.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadData(context);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(context);
    }
    /**
     * Does nothing without a channel. The share entity copies the channel id, title and cover into
     * a MomentDetailEntity with type 1. The picker is built only on the first call, and later
     * calls reuse it and show it with the new entity.
     */
    public void onShareClick() {
        if(liveEntity==null){
            return;
        }
        MomentDetailEntity shareEntity = new MomentDetailEntity();
        shareEntity.feed_id=liveEntity.channel_id;
        shareEntity.content=liveEntity.title;
        shareEntity.type=1;
        shareEntity.cover_image=liveEntity.cover_image;
        if (bottomDialog == null) {
            // The picker closes before the chosen branch runs. Each branch except IM needs a
            // Branch short link, which is generated asynchronously. The link is used only when
            // generation reports no error.
            bottomDialog = new BranchBottomDialog(context, "5", true, (platForm, shareEntity2, position) -> {
                if(bottomDialog!=null){
                    bottomDialog.dismiss();
                }
                final BranchUniversalObject branchUniversalObject = BranchLinkUtils.createUniversalObject(shareEntity2);
                final LinkProperties linkProperties = BranchLinkUtils.createLinkProperties(shareEntity2);
                switch (platForm) {
                    case "facebook":
                        // Each Facebook branch logs the share with the channel id and the host's
                        // guid before the link is requested.
                        AnalyticsUtils.logShare(liveEntity.channel_id,liveEntity.user_info.guid);
                        if (fbShareDialog == null){
                            fbShareDialog=new ShareDialog(context);
                        }
                        branchUniversalObject.generateShortUrl(context, linkProperties, (url, error) -> {
                            if (error == null) {
                                ShareLinkContent content = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(url))
                                        .build();
                                fbShareDialog.show(content);
                            }
                        });
                        break;
                    case "facebookmessenger":
                        AnalyticsUtils.logShare(liveEntity.channel_id,liveEntity.user_info.guid);
                       branchUniversalObject.generateShortUrl(context, linkProperties, (url, error) -> {
                           // Shares only when link generation succeeded and the Messenger app is
                           // installed; otherwise the choice does nothing.
                           if (error == null && AppShareUtils.isAppInstalled(context, "com.facebook.orca")) {
                               AppShareUtils.shareToMessenger(context, url);
                           }
                        });
                        break;
                    case "facebookstories":
                        AnalyticsUtils.logShare(liveEntity.channel_id,liveEntity.user_info.guid);
                        branchUniversalObject.generateShortUrl(context, linkProperties, (url, error) -> {
                            if (error == null) {
                                // Decodes the channel cover with Fresco and uses it as the story
                                // background, with the short link as attribution. Results are
                                // handled on the main thread, and a failed decode shows
                                // nothing.
                                Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareEntity.cover_image)).build(), this).subscribe(new BaseBitmapDataSubscriber() {
                                    @Override
                                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                                        SharePhoto photo = new SharePhoto.Builder()
                                                .setBitmap(bitmap)
                                                .build();
                                        ShareStoryContent content = new ShareStoryContent.Builder()
                                                .setAttributionLink(url)
                                                .setBackgroundAsset(photo)
                                                .build();

                                        if (fbShareDialog==null){
                                            fbShareDialog=new ShareDialog(context);
                                        }
                                        fbShareDialog.show(content);
                                    }

                                    @Override
                                    public void onFailureImpl(DataSource dataSource) {

                                    }
                                }, UiThreadImmediateExecutorService.getInstance());
                            }
                        });
                        break;
                    case "IM":
                        // Guest accounts are handed to ChatNavigator instead of the timeline
                        // dialog.
                        if (UserUtils.getUserInfo(context).is_guest == 1) {
                            ChatNavigator.handleGuest(context);
                        } else {
                            if (timeLineDialog == null) {
                                timeLineDialog = new ShareTimeLineDialog(context);
                            }
                            TimeLineMessageEntity timeLineEntity = new TimeLineMessageEntity();
                            timeLineEntity.title=liveEntity.title;
                            timeLineEntity.type=1;
                            timeLineEntity.live_type =19;
                            // At most four audience members are shown, so with six viewers only
                            // the first four are used. With no audience list, the host alone is
                            // used as the single user.
                            if(liveEntity.audience!=null){
                             if(liveEntity.audience.size()>4){
                                 timeLineEntity.users=liveEntity.audience.subList(0,4);
                             }else{
                                 timeLineEntity.users=liveEntity.audience;
                             }
                            }else{
                                List<AudienceEntity> list=new ArrayList<>();
                                AudienceEntity audience=new AudienceEntity();
                                audience.avatar_small=liveEntity.user_info.avatar_small;
                                audience.username=liveEntity.user_info.username;
                                audience.guid=liveEntity.user_info.guid;
                                list.add(audience);
                                timeLineEntity.users=list;
                            }
                            // Start time and chatroom id are sent as strings, and the message's
                            // guid and avatar are those of the channel's owner.
                            timeLineEntity.create_time=String.valueOf(liveEntity.live_start_time);
                            timeLineEntity.chat_id=String.valueOf(liveEntity.chatroom_id);
                            timeLineEntity.guid=liveEntity.user_id;
                            timeLineEntity.avatar=liveEntity.user_info.avatar_small;
                            timeLineEntity.image=liveEntity.cover_image;
                            timeLineEntity.feed_id=liveEntity.channel_id;
                            timeLineDialog.initData(context, 0, timeLineEntity);
                            timeLineDialog.showDialog();
                        }
                        break;
                    default:
                        break;
                }
            });
            // Applied once, when the picker is created.
            bottomDialog.setHideDownload();
        }
        bottomDialog.showDialog(shareEntity,0,true);
    }
    /**
     * Calls show only when the sheet is not already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
