/*
 * Runs one live room screen for both the host and the viewers, and picks the role by comparing the
 * room owner id in liveEntity with the signed-in user. initViews reads a launch type from the
 * intent and either joins a room, shows a create form, restarts a room or resumes a session
 * already held by the shared service. The join and resume paths end in setupLive, which fills the
 * views and joins the media channel; channelJoinSuccess then logs in to the messaging channel.
 * Incoming channel messages are split by op code in handleChatRoomMessage and passed to the chat,
 * gift, audience, co-host slot, order and close handlers. Slot, order and approval lists live on
 * agoraService and are replaced only by newer versions, while the presenter makes server calls and
 * answers through the view callbacks.
 */
package com.melbetra.phtt.ui.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.AudienceAdapter;
import com.melbetra.phtt.adapter.ChatAdapter;
import com.melbetra.phtt.adapter.CoHostAdapter;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.constant.LiveConstants;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.db.ContactDbManager;
import com.melbetra.phtt.db.GiftCache;
import com.melbetra.phtt.entry.AudienceEntity;
import com.melbetra.phtt.entry.AudienceListEntity;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomEventEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.ChatTxtEntity;
import com.melbetra.phtt.entry.CloseLiveEntity;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.entry.GiftEntity;
import com.melbetra.phtt.entry.GiftListInfoEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LeaveLiveEntity;
import com.melbetra.phtt.entry.LiveOrderEntry;
import com.melbetra.phtt.entry.LiveOrderListEntry;
import com.melbetra.phtt.entry.ModeratorEntry;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.entry.SlotUserEntity;
import com.melbetra.phtt.entry.SlotsDetailEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.entry.UserEntity;
import com.melbetra.phtt.event.ChatClickEvent;
import com.melbetra.phtt.event.GiftPlayEvent;
import com.melbetra.phtt.event.KickSlotEvent;
import com.melbetra.phtt.event.LiveActionEvent;
import com.melbetra.phtt.event.MuteSlotEvent;
import com.melbetra.phtt.event.NewMessageEvent;
import com.melbetra.phtt.event.RtmLoginEvent;
import com.melbetra.phtt.event.RtmLoginSuccessEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.event.SlotClickEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.LiveEventListener;
import com.melbetra.phtt.listener.SoftKeyboardHelper;
import com.melbetra.phtt.service.NotificationService;
import com.melbetra.phtt.ucrop.UCrop;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.GiftMessageFormatter;
import com.melbetra.phtt.utils.ImageUtils;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.ChatRoomRecyclerView;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.melbetra.phtt.weidget.MyCustomLayoutManager;
import com.melbetra.phtt.weidget.RippleView;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.CenterAudienceDialog;
import com.melbetra.phtt.weidget.dialog.GiftBottomDialog;
import com.melbetra.phtt.weidget.dialog.LiveApprovalDialog;
import com.melbetra.phtt.weidget.dialog.LiveRequestDialog;
import com.melbetra.phtt.weidget.dialog.LiveRequestListDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.ShareTimeLineDialog;
import com.melbetra.phtt.weidget.gift.live.GiftRootLayout;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.mediapick.entity.MediaEntity;
import com.melbetra.phtt.weidget.mediapick.utils.UriUtils;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LiveAudienceActivity是直播主页面，观众和主播页面写在一起
 * 通过liveEntity.user_id是否是自己判定是否是主播
 **/

public class LiveAudienceActivity extends LiveBaseActivity<LiveAudiencePresenter> implements LiveAudienceView,SoftKeyboardHelper.OnKeyboardListener,LiveEventListener {

    /**
     * Inflated from stubApproval the first time showApprovalView runs and cached after that, so it
     * stays null until then and every use checks for null first.
     */
    private View approvalView;
    /**
     * Launch mode from the "type" extra: 0 joins a room, 1 shows the create form, 2 restarts, 4
     * resumes the service's session, and any other value finishes the screen. isBroadcaster treats
     * 1 as host even before any room data exists.
     */
    private int liveType;
    /**
     * Room data for the open room, set by setupLive or resumeLive. Many handlers read it without a
     * null check, so they rely on setup having run first.
     */
    public BroadCastJoinEntity liveEntity;
    /**
     * Id of the open room. Slot and moderator events carry their own channel id and are dropped
     * when it does not equal this one.
     */
    private String channelId;
    private Bundle extras;
    private GiftBottomDialog giftDialog;
    private LiveRequestDialog requestDialog;
    private LiveApprovalDialog approvalDialog;
    private LiveRequestListDialog requestListDialog;
    private ShareTimeLineDialog timeLineDialog;
    /**
     * Snapshot of the app-wide messaging login state, taken in loginRtmIfReady.
     * onRtmLoginSuccessEvent skips its retry while this is already true.
     */
    private boolean rtmLoggedIn;
    /**
     * Becomes true after a successful messaging channel join, and retryJoinRtm then stops trying
     * again.
     */
    private boolean rtmJoined;
    /**
     * Keeps the media join failure dialog to one showing per screen, even if the failure is
     * reported more than once.
     */
    private boolean hasShownError;
    /**
     * Login and join retry counters. Each is capped at 10 attempts before the signal error dialog
     * shows; only the join counter is reset, on a successful join.
     */
    private int rtmLoginRetryCount;
    private int rtmJoinRetryCount;

    @BindView(R.id.stub_approval)
    ViewStub stubApproval;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.rv_audience)
    RecyclerView audienceRecycler;
    @BindView(R.id.rv_audio_co_host)
    CommRecyclerView audioCoHostRv;
    @BindView(R.id.rv_audio_co_host_private)
    CommRecyclerView audioCoHostPrivateRv;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    @BindView(R.id.llayout_input_show)
    View inputLayoutShow;
    @BindView(R.id.rlayout_preview)
    View previewLayout;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.tv_views)
    TextView numTv;
    @BindView(R.id.img_small)
    ImageView smallImg;
    @BindView(R.id.wave_host)
    RippleView hostWave;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.img_content)
    FrescoImageView coverImg;
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    @BindView(R.id.tv_come_play)
    TextView comePlayTv;
    @BindView(R.id.tv_time_long)
    Chronometer timeLongTv;
    @BindView(R.id.iv_add_photo)
    ImageView photoAddImg;
    @BindView(R.id.et_title)
    EditText titleEditText;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.tv_input_show)
    TextView inputShowTv;
    @BindView(R.id.tv_order_guest_red)
    TextView guestRedTv;
    @BindView(R.id.tv_order_guest)
    TextView orderGuestTv;
    @BindView(R.id.tv_order_god_red)
    TextView godRedTv;
    @BindView(R.id.tv_order_god)
    TextView orderGodTv;
    @BindView(R.id.layout_host_user)
    View hostUserLayout;
    /**
     * Set by the chat scroll listener. New chat lines scroll the list to the end only while this
     * is true, so a user reading older lines is not pulled down.
     */
    private boolean isAtBottom;
    /**
     * Set just before handing the room to the floating small window. onDestroy then leaves the
     * notification service and the live session running.
     */
    private boolean isSmallWindowStarted;
    private f gson;
    /**
     * Gift receiver list: a host entry at index 0 followed by the room's slots. updateHostSlotList
     * rebuilds it before the gift dialog uses it.
     */
    private List<SlotEntity> slotList = new ArrayList<>();
    private CenterAudienceDialog centerAudienceDialog;
    private SelectDialog selectDialog;
    /**
     * Client message ids of op 510 events already handled, used to drop repeats. It only grows
     * while the screen lives.
     */
    private List<String> receivedMsgIds;
    /**
     * Time of the host's last loud volume sample. It keeps the host wave visible for 3000 ms after
     * the host goes quiet.
     */
    private long lastVolumeTime;
    private BranchBottomDialog branchDialog;
    ShareDialog shareDialog;
    private SVGAParser svgaLoader;
    /**
     * Cover image URL from the upload response. onCreateClick refuses to create a room while this
     * is null or empty.
     */
    private String coverUrl;
    /**
     * Timestamp sent with the latest gift request and reused on success to build the sign being
     * compared. Sending another gift overwrites it.
     */
    private long giftTimestamp;
    private LiveModel liveHelper;

    /**
     * Gate for every messaging login and join step. It needs the screen alive, the views bound
     * (previewLayout non-null), the service present and room data loaded.
     */
    private boolean canJoinRtm() {
        return !isFinishing() && previewLayout != null && agoraService != null && liveEntity != null;
    }

    private void joinRtmChannel() {
        if (!canJoinRtm()) return;
        // The listener is set before the join so that messages arriving right after the join are
        // delivered to this screen.
        agoraService.setRtmListener(this);
        agoraService.joinRtm(liveEntity.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // A success clears the join retry counter and marks the channel as joined, which
                // stops any retry still queued in retryJoinRtm.
                rtmJoinRetryCount = 0;
                rtmJoined = true;
                // Posts a local status line built with type 10 into the service's comment history,
                // so it also comes back when a session is resumed.
                agoraService.addComments(LiveAudienceActivity.this.buildStatusMessage(LiveAudienceActivity.this, 10));
            }

            @Override
            public void onFailure(ErrorInfo info) {
                Log.e("phtt_","========joinRTM==onFailure="+info.getErrorCode()+" "+info.getErrorDescription());
                // Error code 102 sends control back through the login retry path, which logs in
                // again before joining. Any other code retries the join directly.
                if (info.getErrorCode()==102){
                    retryRtmLogin();
                }else {
                    retryJoinRtm();
                }
            }
        });
    }

    /**
     * If the app is already logged in to messaging this joins the room channel at once. Otherwise
     * it asks for a login through an event, unless a login is already in progress. The login
     * result comes back as RtmLoginSuccessEvent.
     */
    private void loginRtmIfReady() {
        if (!canJoinRtm()) return;
        rtmLoggedIn = App.getInstance().isRtmLogin();
        if (rtmLoggedIn) {
            joinRtmChannel();
        } else if (!App.getInstance().isRtmLoginLoading()) {
            EventBus.getDefault().post(new RtmLoginEvent());
        }
    }

    /**
     * Reattaches to the session the service kept, for example after the small window. It takes
     * back both listeners, rebuilds the views through setupLive, restores the chat history and
     * redraws the three badge counts. It returns silently when the service holds no room.
     */
    private void resumeLive() {
        if (agoraService == null) return;
        liveEntity = agoraService.getLiveEntity();
        if (liveEntity == null) return;

        agoraService.setRtmListener(this);
        agoraService.setLiveListener(this);
        setupLive(liveEntity);
        chatAdapter.replaceAll(agoraService.getComments());
        updateGuestRedDot();
        updateGodRedDot();
        updateApprovalRedDot();
    }

    private void dispatchRtmMessage(String peer, String text) {
        // Messaging callbacks can arrive off the main thread, so handling is moved to the UI
        // thread. Any exception is caught and printed so that one malformed message cannot crash
        // the screen.
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    handleChatRoomMessage(peer, text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The counter is raised before the check. Starting from 0, failures 1 through 9 each trigger a
     * new join, and the 10th failure shows the error dialog, so at most nine retries follow the
     * first attempt.
     */
    private void retryJoinRtm() {
        if (previewLayout == null || rtmJoined) return;
        if (++rtmJoinRetryCount < 10) {
            joinRtmChannel();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Same cap as the join retry: the 10th counted failure shows the error dialog instead of
     * calling loginRtmIfReady again.
     */
    private void retryRtmLogin() {
        if (previewLayout == null) return;
        if (++rtmLoginRetryCount < 10) {
            loginRtmIfReady();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Reads the envelope's op code and dispatches on it. The body is turned back into text so each
     * case can read its own payload type from it; an unknown op does nothing.
     */
    private void handleChatRoomMessage(String peer,String message) {
        Log.i("phtt_","===text="+message);

        ChatRoomMsgEntity info = gson.i(message, ChatRoomMsgEntity.class);
        if (info == null) return;
        if (isFinishing()) return;

        // The body is rebuilt as a string here because each case below reads it into a different
        // entity class.
        String body = gson.r(info.body);
        switch (info.op) {
            // Ops 300 and 1001 are plain chat lines. They are stored in the service history and
            // then shown.
            case 300:
            case 1001:
                addChatMessage(body);
                break;
            // Gift broadcast. Gifts whose sender guid equals the current user are skipped, since
            // sendGiftToChannel already showed them locally. Each receiver gets a chat line, and
            // golds are recorded when the current user is one of the receivers.
            case 600:
                GiftEntity giftEntity = gson.i(body, GiftEntity.class);
                GiftListInfoEntity listInfoEntity = giftEntity.list;
                if (listInfoEntity != null&&!listInfoEntity.guid.equals(userInfo.guid)) {
                    for (UserEntity entity : listInfoEntity.receivers) {
                        ChatTxtEntity gift = new ChatTxtEntity();
                        gift.type = 1001;
                        gift.username = entity.username;
                        // With sender A, gift name Rose, num 3 and receiver B, the line reads "A
                        // sent Rose x3 to B".
                        gift.content = String.format("%s sent %s x%d to %s",listInfoEntity.username,listInfoEntity.gift_name,listInfoEntity.num,gift.username);
                        gift.font_color = "#FFFFFF";
                        gift.guid = listInfoEntity.guid;
                        onChatMessage(gift);
                        if (entity.guid.equals(userInfo.guid)){
                            AnalyticsUtils2.recordGolds(giftEntity.statistics.golds,userInfo.guid);
                        }
                    }
                    // Looks up the gift in the cached gift list by guid and writes the sender
                    // details into that cached object before passing it to the gift layout.
                    List<GiftDetailEntity> giftList = GiftCache.getGifts(LiveAudienceActivity.this);
                    for (GiftDetailEntity gift : giftList) {
                        if (gift.guid.equals(listInfoEntity.gift_guid)) {
                            gift.username=listInfoEntity.username;
                            gift.avatar = listInfoEntity.avatar_small;
                            gift.repeat = listInfoEntity.num;
                            gift.num = gift.repeat;
                            layoutGift.loadGift(gift);
                            // Type 2 gifts with file_type 2 also play a full-screen SVGA animation
                            // from a locally stored file. file_type 1 does nothing more here.
                            if (gift.type==2){
                                if (gift.file_type==1){
                                }else if (gift.file_type==2){
                                    try{
                                        String url = AppPrefs.getGiftFilePath(LiveAudienceActivity.this,listInfoEntity.gift_guid);
                                        // An empty stored path resets the saved gift version to 0
                                        // and posts GiftPlayEvent(1). The return leaves the whole
                                        // handler, so no later cached gifts are checked.
                                        if (url.isEmpty()){
                                            AppPrefs.setGiftVersion(LiveAudienceActivity.this,0);
                                            EventBus.getDefault().post(new GiftPlayEvent(1));
                                            return;
                                        }else {
                                            // While an animation is playing, the new one is
                                            // skipped and the handler returns, so full-screen
                                            // gifts never stack.
                                            if (svgaImageView.isAnimating()) {
                                                return;
                                            }
                                            // Decoding runs asynchronously. The callback checks
                                            // for a null result and a missing view before it
                                            // starts playback from frame 0.
                                            svgaLoader.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                                                @Override
                                                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                                    if (svgaVideoEntity==null) return;
                                                    if (svgaImageView!=null){
                                                        svgaImageView.setVideoItem(svgaVideoEntity);
                                                        svgaImageView.stepToFrame(0,true);
                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                }
                                            });
                                        }
                                    }catch (MalformedURLException e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Moderation and control events. A message whose client_message_id was already seen is
            // dropped. A null id always passes the check and is still added to the list.
            case 510:
                if (info.client_message_id != null && receivedMsgIds.contains(info.client_message_id)) {
                    return;
                }
                receivedMsgIds.add(info.client_message_id);
                handleChatRoomEvent(peer,body);
                break;
            // Audience update: sets the viewer count and the avatar strip.
            case 700:
                AudienceListEntity audienceListEntity = gson.i(body, AudienceListEntity.class);
                updateAudienceCount(audienceListEntity.audience_count,audienceListEntity.audience_list);
                break;
            // Slot layout broadcast. Anything not newer than the stored version is dropped; with
            // version 7 stored, an incoming 6 or 7 is ignored and 8 is applied.
            case 800:
                SlotsDetailEntity infoEntity = gson.i(body, SlotsDetailEntity.class);
                if (isFinishing()) return;

                SlotsDetailEntity currentSlotsDetail = agoraService.slotsDetail;
                if (currentSlotsDetail != null && infoEntity.version <= currentSlotsDetail.version) {
                    return;
                }

                // The host only redraws. Seat changes that affect the local user matter only to
                // viewers.
                if (isBroadcaster()) {
                    refreshSlotsIfAlive(infoEntity);
                    break;
                }

                // The new layout is stored before getMySlotIndex runs, because that method reads
                // agoraService.slotsDetail.
                agoraService.slotsDetail = infoEntity;
                liveEntity.slots = infoEntity.slots;
                updateHostSlotList();

                // The mute icon being visible means this client already treats itself as a
                // co-host. Being in a slot while the icon is hidden means a newly granted seat,
                // and being out of the slots while the icon is visible means the seat was taken
                // away.
                int mySlotIndex = getMySlotIndex();
                if (mySlotIndex >= 0) {
                    if (muteImg.getVisibility() != View.VISIBLE) {
                        if (approvalView != null) {
                            approvalView.setVisibility(View.GONE);
                        }
                        onJoinSlot(agoraService.slotsDetail, channelId);
                    } else {
                        refreshSlotsIfAlive(infoEntity);
                    }
                } else {
                    if (muteImg.getVisibility() == View.VISIBLE) {
                        // A viewer in an audio room who loses the seat leaves the room entirely.
                        // In other rooms only the seat is released.
                        if (isAudioRoom()) {
                            destroyLiveAndFinish();
                        } else {
                            onLeaveSlot(agoraService.slotsDetail, channelId, false);
                        }
                    } else {
                        refreshSlotsIfAlive(infoEntity);
                    }
                }
                break;
            // Ops 10000 and 10001 carry the guest (type 1) and god (type 2) order lists. Each one
            // updates the stored list, any open list dialog and the matching badge.
            case 10000:
                handleOrderUpdate(1, body);
                updateGuestRedDot();
                break;
            case 10001:
                handleOrderUpdate(2, body);
                updateGodRedDot();
                break;
            // Op 10002 carries the approval list. The dialog is refreshed from the service copy,
            // which holds whichever version is newest.
            case 10002:
                LiveOrderListEntry approvalEntry = gson.i(body, LiveOrderListEntry.class);
                updateApprovalEntry(approvalEntry);
                refreshApprovalDialog(agoraService.approvalEntry);
                updateApprovalRedDot();
                break;
            // Room closed. A toast shows only when need_msg is set, and the room is torn down in
            // either case.
            case 10006:
                CloseLiveEntity liveEntity = gson.i(body, CloseLiveEntity.class);
                if (liveEntity != null&&liveEntity.need_msg) {
                    //不弹框
                    ToastUtils.showShort(liveEntity.content);
                }
                destroyLiveAndFinish();
                break;
        }
    }

    /**
     * Handles control events. Kick (8) and mute (7) are acted on only when "from" equals the
     * host's id and "to" equals the current user. A missing field throws JSONException, which is
     * caught and printed.
     */
    private void handleChatRoomEvent(String peer, String message) {
        ChatRoomEventEntity action = gson.i(message, ChatRoomEventEntity.class);
        if (action == null) return;
        switch (action.type) {
            case 8:
                if (isFinishing()) return;
                try{
                    JSONObject object = new JSONObject(message);
                    String from = object.getString("from");
                    String to = object.getString("to");
                    if (!TextUtils.isEmpty(from)&&!TextUtils.isEmpty(to)&&from.equals(liveEntity.user_id)&&to.equals(UserUtils.getUserInfo(this).guid)){
                        //主播踢出自己
                        kickSelfFromSlot(from);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            case 7:
                if (isFinishing()) return;
                try{
                    JSONObject object = new JSONObject(message);
                    String from = object.getString("from");
                    String to = object.getString("to");
                    int mute = object.getInt("mute");
                    // The "video" field is optional. When it is absent or not 1, the mute is
                    // treated as coming from the public layout.
                    boolean video = object.has("video")&&object.getInt("video")==1;
                    if (!TextUtils.isEmpty(from)&&!TextUtils.isEmpty(to)&&from.equals(liveEntity.user_id)&&to.equals(UserUtils.getUserInfo(this).guid)){
                        muteSelfByHost(mute==1,video);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;
            // Types 3 to 5 are moderator events aimed at this user in this room. Events within
            // 3000 ms of startTime are ignored; one arriving 2.5 s after initViews is dropped.
            case 3:
            case 4:
            case 5:
                if (isFinishing()) return;
                if (!TextUtils.isEmpty(channelId) && channelId.equals(action.channel_id)) {
                    if(userInfo.guid.equals(action.to) ){
                        if (System.currentTimeMillis() - startTime > 3000) {
                            presenter.handleModeratorEvent(action.op_id, channelId, action.moderators_op, action.content);
                        }
                    }
                }
                break;
            // Guest invitation. It is ignored when the current user already sits in the first
            // slot. The dialog is built once and reused, and accepting calls acceptInvite with
            // type 1.
            case 9:
                if (isFinishing()) return;
                SlotsDetailEntity slotsD = agoraService.slotsDetail;
                if (slotsD != null && !slotsD.slots.isEmpty()&&slotsD.slots.get(0).user!=null&&userInfo.guid.equals(agoraService.slotsDetail.slots.get(0).user.guid)) return;
                if (selectDialog==null){
                    selectDialog = new SelectDialog(this).setTopTitle(getString(R.string.invite_guest)).setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            presenter.acceptInvite(channelId,1);
                        }
                    });
                }
                selectDialog.showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the presenter to release the current user's own slot, looked up by getMySlotNumber, and
     * does nothing while room data is missing.
     */
    public void kickSelfFromSlot(String uid){
        int number = getMySlotNumber();
        if (liveEntity!=null){
            presenter.leaveSlot(channelId, number,false);
        }
    }


    /**
     * Adds the line to the service's comment history first, so resumeLive can restore it, and then
     * shows it. Nothing happens while the service is null.
     */
    private void addChatMessage(String body) {
        ChatTxtEntity entity = gson.i(body, ChatTxtEntity.class);
        if (agoraService!=null) {
            agoraService.addComments(entity);
            onChatMessage(entity);
        }
    }

    /**
     * The count text is formatted by ScreenUtils. A null list still clears liveEntity.audience but
     * leaves the strip showing the old avatars.
     */
    public void updateAudienceCount(int audienceCount, List<AudienceEntity> list) {
        if (isFinishing()) return;
        numTv.setText(ScreenUtils.formatCount(audienceCount));
        liveEntity.audience = list;
        if (list != null) {
            audienceAdapter.replaceAll(list);
        }
    }


    /**
     * Returns the 1-based seat number parsed from slot_number for the slot whose user guid equals
     * the signed-in user's, or -1 when not seated. A non-numeric slot_number makes parseInt throw.
     */
    private int getMySlotNumber(){
        SlotsDetailEntity entity = agoraService.slotsDetail;
        if (entity == null || entity.slots == null) return -1;
        for (SlotEntity info : entity.slots) {
            if (info.user != null && info.user.guid != null && info.user.guid.equals(UserUtils.getUserInfo(this).guid) && !TextUtils.isEmpty(info.slot_number)) {
                return Integer.parseInt(info.slot_number);
            }
        }
        return -1;
    }

    /**
     * Same search as getMySlotNumber, minus one, so slot "3" gives index 2. Callers use it as a
     * list position, which relies on slot n sitting at position n-1.
     */
    private int getMySlotIndex(){
        SlotsDetailEntity entity = agoraService.slotsDetail;
        if (entity == null || entity.slots == null) return -1;
        for (SlotEntity info : entity.slots) {
            if (info.user != null && info.user.guid != null && info.user.guid.equals(UserUtils.getUserInfo(this).guid) && !TextUtils.isEmpty(info.slot_number)) {
                return Integer.parseInt(info.slot_number)-1;
            }
        }
        return -1;
    }

    /**
     * The approval badge shows only for the host of an audio room. The count is the stored list
     * size, and 0 hides the badge.
     */
    private void updateApprovalRedDot() {
        if (!isAudioRoom()||!isCurrentUserHost()) return;
        int size = agoraService.approvalEntry != null ? agoraService.approvalEntry.list.size() : 0;
        approvalRedTv.setText(String.valueOf(size));
        approvalRedTv.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The guest and god badges show only for the host of a non-audio room, which is the opposite
     * case to the approval badge.
     */
    private void updateGodRedDot() {
        if (isAudioRoom()||!isCurrentUserHost()) return;
        int size = agoraService.godEntry != null ? agoraService.godEntry.list.size() : 0;
        godRedTv.setText(String.valueOf(size));
        godRedTv.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateGuestRedDot() {
        if (isAudioRoom()||!isCurrentUserHost()) return;
        int size = agoraService.guestEntry != null ? agoraService.guestEntry.list.size() : 0;
        guestRedTv.setText(String.valueOf(size));
        guestRedTv.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Records the host's mute on the local slot copy, applies it to the microphone, posts a red
     * notice line, and keeps the microphone closed on unmute when liveEntity.hostMute is set.
     */
    public void muteSelfByHost(boolean mute,boolean fromPrivate){
        int index = getMySlotIndex();
        if (agoraService.slotsDetail == null || index < 0) return;
        if (agoraService.slotsDetail.slots==null||agoraService.slotsDetail.slots.size()<=index) return;
        agoraService.slotsDetail.slots.get(index).user.mute_by_host = mute ? 1 : 0;
        applyMuteSlots(agoraService.slotsDetail,mute,fromPrivate);
        ChatTxtEntity entity = new ChatTxtEntity();
        entity.type = 7;
        entity.rgb = "#ec5a5d";
        entity.content = getString(mute ? R.string.muted_by_host : R.string.unmuted_by_host);
        onChatMessage(entity);
        if (!mute&&liveEntity.hostMute){
            agoraService.muteLocalAudioStream(true);
        }
    }

    /**
     * The requested state is applied first. A user who muted themselves (mute_by_self 1) is then
     * forced back to muted, so a host unmute never opens a microphone the user closed.
     */
    public void applyMuteSlots(SlotsDetailEntity entity,boolean mute,boolean fromPrivate) {
        agoraService.muteLocalAudioStream(mute);
        if (isFinishing()) return;
        int index = getMySlotIndex();
        if (index!=-1&&entity.slots!=null&&entity.slots.size()>index&&entity.slots.get(index).user.mute_by_self ==1){
            agoraService.muteLocalAudioStream(true);
        }
        refreshSlots(entity);
    }

    /**
     * After the media channel is joined, the host or room owner takes an audio slot, and then the
     * messaging login starts. A null previewLayout means the views are gone, so nothing runs.
     */
    @Override
    public void channelJoinSuccess(String channelId) {
        super.channelJoinSuccess(channelId);
        if (previewLayout == null) return;
        if (isBroadcaster() || liveEntity.user_id.equals(userInfo.guid)) {
            agoraService.joinAudioSlot();
        }
        loginRtmIfReady();
    }

    /**
     * Host either by launch mode 1 (creating a room) or by owning the loaded room.
     */
    private boolean isBroadcaster() {
        return liveType == 1 || isCurrentUserHost();
    }

    /**
     * A query with a side effect: an empty owner id shows "Data Error!" and finishes the screen
     * before it returns false.
     */
    private boolean isCurrentUserHost() {
        if (liveEntity != null) {
            if (liveEntity.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            } else {
                return liveEntity.user_id.equals(userInfo.guid);
            }
        } else {
            return false;
        }
    }

    /**
     * Rooms with live_type 7 are audio rooms, which use the private slot grid and host approval
     * before a viewer gets sound.
     */
    private boolean isAudioRoom() {
        return liveEntity != null && liveEntity.live_type == 7;
    }

    /**
     * Stores the entity only when nothing is stored or the incoming version is higher, but always
     * redraws from the stored copy. A version 0 seed from setupLive therefore takes effect only
     * when no layout is stored yet.
     */
    public void refreshSlots(SlotsDetailEntity infoEntity){
        if (agoraService.slotsDetail == null||infoEntity.version>agoraService.slotsDetail.version){
            agoraService.slotsDetail = infoEntity;
        }
        if (coHostAdapter!=null){
            if (agoraService.slotsDetail.slots==null){
                coHostAdapter.clear();
            }
            if (agoraService.slotsDetail.slots!=null) {
                coHostAdapter.replaceAll(agoraService.slotsDetail.slots);
            }
        }
        // The host of a non-audio room stops here, because its mute icon follows hostMute rather
        // than a seat.
        if (isBroadcaster() && !isAudioRoom()) return;
        int index = getMySlotIndex();
        // A seated user gets the mute icon and the isUserCoHost flag, and the icon shows muted
        // when either the host or the user has muted the slot.
        if (index>=0) {
            muteImg.setVisibility(View.VISIBLE);
            //判定当前用户已加入房间
            liveEntity.isUserCoHost = true;
            if (approvalView!=null){
                approvalView.setVisibility(View.GONE);
            }
            updateMuteIcon(agoraService.slotsDetail.slots.get(index).user.mute_by_host==1||agoraService.slotsDetail.slots.get(index).user.mute_by_self==1);
        }else {
            muteImg.setVisibility(View.GONE);
            liveEntity.isUserCoHost = false;
        }
    }

    /**
     * Marks each seated user as speaking when a matching speaker sample is above volume 20, so 25
     * counts and 20 does not. It then redraws every row.
     */
    public void updateVolumeIndicator(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (audioCoHostRv == null || coHostAdapter == null || isFinishing()) return;
        List<SlotEntity> data = coHostAdapter.getData();
        if (data != null&&!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).user == null || speakers == null) continue;
                boolean speaking = false;
                for (int j = 0; j < speakers.length; j++) {
                    // A speaker uid of 0 is rewritten in place to the current user's id, so it can
                    // match the user's own slot entry.
                    if (speakers[j].uid == 0) {
                        speakers[j].uid = userInfo.id;
                    }
                    if (data.get(i).user.uid == speakers[j].uid) {
                        if (speakers[j].volume> 20) {
                            speaking = true;
                            break;
                        }
                    }
                }
                data.get(i).isSpeak = speaking;
                if (speaking) {
                    // The time of the last loud sample is stored on the slot entry, alongside the
                    // isSpeak flag.
                    data.get(i).time = System.currentTimeMillis();
                }
                coHostAdapter.notifyItemChanged(i);
            }
        }

        // Viewers match the host by short_id, while the host matches its own samples by uid 0 or
        // its short_id. The wave stays up for 3000 ms after the last loud sample, so a call 2900
        // ms later still shows it and one 3100 ms later hides it.
        if (speakers != null) {
            boolean hostSpeaking = false;
            for (int j = 0; j < speakers.length; j++) {
                if ((!isBroadcaster() && liveEntity.short_id == speakers[j].uid)
                        || (isBroadcaster() && (speakers[j].uid==0||speakers[j].uid == liveEntity.short_id))) {
                    if (speakers[j].volume > 20) {
                        hostSpeaking = true;
                        lastVolumeTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
            hostWave.setVisibility(hostSpeaking || System.currentTimeMillis() - lastVolumeTime < 3000 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Launch mode 4, the resume path, counts as playback: it skips the media join and several seat
     * steps.
     */
    private boolean isPlaybackMode() {
        return liveType == 4;
    }

    ChatAdapter chatAdapter;
    private AudienceAdapter audienceAdapter;
    private CoHostAdapter coHostAdapter;
    @BindView(R.id.recycler_chat)
    ChatRoomRecyclerView recyclerView;
    @BindView(R.id.lottie_full)
    LottieAnimationView lottieLayout;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.img_share)
    ImageView shareImg;
    @BindView(R.id.tv_approval_red)
    TextView approvalRedTv;
    @BindView(R.id.tv_approval)
    TextView approvalTv;
    Intent notificationIntent;
    /**
     * Sets up the chat list. Auto-scroll is on whenever the last scroll delta is zero or positive,
     * so an upward scroll with dy -5 turns it off until the user scrolls down again.
     */
    private void initChatRecycler() {
        chatAdapter = new ChatAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyCustomLayoutManager(this));
        recyclerView.setAdapter(chatAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isAtBottom = dy > -1;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onChatMessage(ChatTxtEntity entity) {
        if (recyclerView == null) return;
        recyclerView.post(() -> {
            if (chatAdapter != null && recyclerView != null) {
                chatAdapter.add(entity);
                if (isAtBottom) {
                    recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            }
        });
    }


    /**
     * The adapter gets the host and audio-room flags at creation time, so this must run after
     * liveEntity is set. Audio rooms use the private grid and hide the host header, title, count
     * and audience strip; other rooms do the reverse.
     */
    private void initAudienceViews() {
        coHostAdapter = new CoHostAdapter(this, isBroadcaster(),isAudioRoom());
        if (isAudioRoom()) {
            audioCoHostPrivateRv.setAdapter(coHostAdapter);
            audioCoHostPrivateRv.setVisibility(View.VISIBLE);
            audioCoHostRv.setVisibility(View.INVISIBLE);
            hostUserLayout.setVisibility(View.GONE);
            comePlayTv.setVisibility(View.INVISIBLE);
            numTv.setVisibility(View.INVISIBLE);
            audienceRecycler.setVisibility(View.GONE);
        } else {
            audioCoHostRv.setAdapter(coHostAdapter);
            audioCoHostPrivateRv.setVisibility(View.INVISIBLE);
            audioCoHostRv.setVisibility(View.VISIBLE);
            hostUserLayout.setVisibility(View.VISIBLE);
            comePlayTv.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.VISIBLE);
            audienceRecycler.setVisibility(View.VISIBLE);
        }

        audienceAdapter = new AudienceAdapter(this);
        // Tapping an audience avatar goes through the same type 5 click event as the chat, which
        // loads that user's profile card.
        audienceAdapter.setItemClickListener(adapterPosition -> {
            AudienceEntity entity = (AudienceEntity) audienceAdapter.getItem(adapterPosition);
            if (entity != null) {
                LiveAudienceActivity.this.onChatClickEvent(new ChatClickEvent(5,entity.guid));
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(LiveAudienceActivity.this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        audienceRecycler.setLayoutManager(manager);
        audienceRecycler.setAdapter(audienceAdapter);
    }

    /**
     * Skips the redraw once the screen is finishing, because views may already be torn down.
     */
    public void refreshSlotsIfAlive(SlotsDetailEntity entity) {
        if (!isFinishing()) {
            refreshSlots(entity);
        }
    }

    @Override
    public void initStatusBar(){
    }

    /**
     * Builds the media engine with this screen passed as both context and listener.
     */
    private void initLiveEngine() {
        agoraService.initLiveEngine(this,this, 2,1,true);
    }
    @Override
    public void initViews() {
        // Events are registered before any step that could post to this screen. startTime feeds
        // the 3000 ms moderator guard, and the service is fetched before checkPermissionAndInit,
        // which uses it.
        super.initViews();
        // The media picker is preloaded only when media permission is already granted; otherwise
        // request code 104 is used.
        if (hasPermission(PermissionConstants.MEDIA_PERMISSIONS, 104)) {
            MediaPicker.preload(this);
        }
        AgoraService.isWorking = true;
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
        previewHelper = new SoftKeyboardHelper(this, rootLayout);
        previewHelper.setListener(this);
        gson = new f();
        receivedMsgIds = new ArrayList<>();
        agoraService = App.getInstance().getLiveService();

        extras = getIntent().getExtras();
        if (extras != null) {
            liveType = extras.getInt("type");
        }
        liveHelper = new LiveModel();

        initChatRecycler();
        checkPermissionAndInit();

        // The gift animation plays once and clears itself after it stops, so the last frame never
        // stays on screen.
        svgaLoader = new SVGAParser(this);
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
    }

    /**
     * Without live permissions only the input bar is hidden. permissionsResult runs this again
     * when request code 106 is granted.
     */
    private void checkPermissionAndInit(){
        if (hasPermission(PermissionConstants.LIVE_PERMISSIONS, 106)) {
            inputLayoutShow.setVisibility(View.GONE);
            approvalTv.setVisibility(View.GONE);
            previewLayout.setVisibility(View.GONE);
            smallImg.setVisibility(View.VISIBLE);
            muteImg.setVisibility(View.GONE);
            switch (liveType) {
                // Join: room data passed in the "item" extra is used at once; otherwise it is
                // fetched by the "channel" extra and returns through onLiveJoined.
                case 0:
                    initLiveEngine();
                    channelId = getIntent().getStringExtra("channel");
                    BroadCastJoinEntity info = null;
                    if (extras!=null) {
                        info = (BroadCastJoinEntity) extras.getSerializable("item");
                    }
                    if (info!=null) {
                        onLiveJoined(info);
                    }else {
                        presenter.joinLive(channelId);
                    }
                    break;
                // Create: the preview form is shown with pan input mode, and room data arrives
                // later, after the create request.
                case 1:
                    approvalTv.setVisibility(View.GONE);
                    smallImg.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.VISIBLE);
                    comePlayTv.setVisibility(View.INVISIBLE);
                    numTv.setVisibility(View.INVISIBLE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    initLiveEngine();
                    break;
                // Restart: the engine is built and the presenter restarts the room named by the
                // "channel" extra.
                case 2:
                    initLiveEngine();
                    channelId = getIntent().getStringExtra("channel");
                    presenter.restartLive(channelId);
                    break;
                // Resume: reattaches to the service's session without building a new engine.
                case 4:
                    if (agoraService!=null) {
                        resumeLive();
                    }
                    break;
                default:
                    finish();
            }

        }else {
            inputLayoutShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveJoined(BroadCastJoinEntity infoEntity) {
        channelId = infoEntity.channel_id;
        if (channelId!=null) {
            setupLive(infoEntity);
        }else {
            ToastUtils.showShort("Data Error!");
            finishActivity();
        }
    }

    @Override
    public void onSlotMuted(String channelId, int number, boolean mute, SlotsDetailEntity entity,boolean fromPrivate) {
        agoraService.sendMuteSlotAction(liveEntity.user_id ,entity.slots.get(number - 1).user.guid,this.channelId, mute ? 1 : 0,fromPrivate?1:0);
        if (mute) {
            showToast("You have muted " + entity.slots.get(number - 1).user.username);
        }
        refreshSlots(entity);
    }

    @Override
    public void showErrorTip(String errorTip) {
        showToast(errorTip);
    }

    @Override
    public void onCoverUploaded(List<ImageEntity> data) {
        if (data != null&&coverImg!=null) {
            coverUrl = data.get(0).image;
        }
    }



    @Override
    public void onSlotUpdated(String channelId, int number, int requestType, SlotsDetailEntity slotsDetailEntity) {
        refreshSlots(slotsDetailEntity);
    }

    @Override
    public void onSlotLeftForExit() {
        closeLiveClick();
    }

    @Override
    public void onOrderListLoaded(int orderType, LiveOrderListEntry entry) {
        LiveOrderListEntry orderEntry = updateOrderEntry(orderType, entry);
        showRequestListDialog(orderType, orderEntry);
    }

    @Override
    public void onActionFailed(String errorTip) {
        showToast(errorTip);
    }

    @Override
    public void onOrderAccepted(int orderType, LiveOrderListEntry entry) {
        refreshRequestDialog(orderType, entry);
    }

    @Override
    public void onOrderRemoved(int orderType, LiveOrderListEntry entry) {
        refreshRequestDialog(orderType, entry);
    }

    @Override
    public void onOrderStatusLoaded(int orderType, LiveOrderListEntry entry) {
        LiveOrderListEntry orderEntry = updateOrderEntry(orderType, entry);
        if (isBroadcaster()) {
            showRequestListDialog(orderType, orderEntry);
            return;
        }

        boolean hasOrdered = false;
        for (LiveOrderEntry item : orderEntry.list) {
            if (userInfo.guid.equals(item.guid)) {
                hasOrdered = true;
                break;
            }
        }
        if (hasOrdered) {
            showRequestListDialog(orderType, orderEntry);
        } else {
            if (requestDialog == null) {
                requestDialog = new LiveRequestDialog(this,orderType1 -> presenter.requestOrder(orderType1,channelId));
            }
            requestDialog.showDialog(orderType);
        }
    }

    @Override
    public void onLiveEnded(LeaveLiveEntity entity) {
        if (entity != null) {
            onLiveLeft(entity, true);
        } else {
            destroyLiveAndFinish();
        }
    }

    @Override
    public void onLiveLeft(LeaveLiveEntity entity, boolean needListener) {
        if (needListener && entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(entity.audience_count));
            bundle.putString("duration", TimeUtils.formatDuration(entity.duration * 1000L));
            startActivity(LiveEndActivity.class, bundle);
        }
        destroyLiveAndFinish();
    }

    @Override
    public void onModerated(String type, String message) {
        if (isFinishing()) return;
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        if (LiveConstants.ACTION_KICK.equals(type) || LiveConstants.ACTION_BLOCK.equals(type)) {
            closeLiveClick();
        } else if (LiveConstants.ACTION_MUTE.equals(type)) {
            liveEntity.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (LiveConstants.ACTION_UNMUTE.equals(type)) {
            liveEntity.mute_status = 0;
        }
    }

    @Override
    public void onSelfMuteChanged(SlotsDetailEntity entity, boolean mute) {
        agoraService.muteLocalAudioStream(mute);
        refreshSlots(entity);
    }

    @Override
    public void onJoinSlot(SlotsDetailEntity infoEntity, String channelId) {
       if (TextUtils.isEmpty(this.channelId) || !this.channelId.equals(channelId) || isFinishing()) {
            return;
        }
        if (this.channelId.equals(agoraService.getRtcChannelId())) {
            agoraService.muteLocalAudioStream(false);
            agoraService.joinAudioSlot();
            refreshSlots(infoEntity);

            if (isAudioRoom()){
                agoraService.muteAllRemoteAudioStream(false);
            }
        }
    }

    @Override
    public void setupLive(BroadCastJoinEntity infoEntity) {
        if (previewLayout != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            liveEntity = infoEntity;
            if (isAudioRoom()){
                rootLayout.setBackgroundResource(R.drawable.ic_live_light_bg);
            }
            initAudienceViews();

            GiftCache.getGifts(this);
            channelId = liveEntity.channel_id;
            comePlayTv.setText(infoEntity.title);
            avatarImg.setImageUri(infoEntity.avatar);
            previewLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
            smallImg.setVisibility(View.VISIBLE);

            // Only the host of a non-audio room sees the running timer.
            if (isBroadcaster()&&!isAudioRoom()){
                if (infoEntity.live_start_time!=0){
                    // live_start_time is in wall-clock milliseconds. For a room started 90,000 ms
                    // ago the base is set 90 s in the past, so the timer shows 01:30 at once.
                    timeLongTv.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - infoEntity.live_start_time));
                }else{
                    timeLongTv.setBase(SystemClock.elapsedRealtime());
                }
                timeLongTv.start();
                timeLongTv.setVisibility(View.VISIBLE);
            }else {
                timeLongTv.setVisibility(View.GONE);
            }
            // Seeds the layout with version 0, so any later slot broadcast with version 1 or more
            // replaces it.
            SlotsDetailEntity slotsDetail =new SlotsDetailEntity();
            slotsDetail.version = 0;
            slotsDetail.slots = infoEntity.slots;
            refreshSlots(slotsDetail);
            updateAudienceCount(infoEntity.audience_count, infoEntity.audience);
            // Ordinary viewers in a non-audio, non-resume launch release a seat they still hold.
            if (!isBroadcaster()&&!isAudioRoom()&&!isPlaybackMode()){
                checkSelfInSlots();
            }
            // 房主
            if (isBroadcaster()) {
                if (isAudioRoom()){
                    approvalTv.setVisibility(View.VISIBLE);
                    orderGuestTv.setVisibility(View.GONE);
                    orderGodTv.setVisibility(View.GONE);
                }else {
                    muteImg.setVisibility(View.VISIBLE);
                    updateMuteIcon(liveEntity.hostMute);
                }
            }
            // A resumed session is already in the channel, so it is not joined again.
            if ( liveType!=4){
                agoraService.joinChannel(liveEntity.channel_key,liveEntity.channel_id);
            }
            chatAdapter.setAudioRoom(isAudioRoom());
            // Audio room viewers hear nothing until seated, because onJoinSlot turns remote audio
            // back on, and they see the approval card in the meantime.
            if (isAudioRoom()&&!isCurrentUserHost()){
                orderGuestTv.setVisibility(View.GONE);
                orderGodTv.setVisibility(View.GONE);
                if (!isPlaybackMode()) {
                    agoraService.muteAllRemoteAudioStream(true);
                    showApprovalView();
                }
            }
            // Kept so that onDestroy can stop the same service, unless the session moved to the
            // small window.
            notificationIntent = new Intent(this, NotificationService.class);
            startService(notificationIntent);
        }
    }

    // Leaves the slot the current user still occupies from an earlier session
    private void checkSelfInSlots() {
        // Reads the layout that setupLive's refreshSlots has just stored. It matches by numeric
        // uid, unlike getMySlotNumber, which matches by guid.
        SlotsDetailEntity slotsDetail = agoraService.slotsDetail;
        if (slotsDetail == null || slotsDetail.slots == null || slotsDetail.slots.isEmpty() || userInfo == null) return;
        for (SlotEntity entity : slotsDetail.slots) {
            SlotUserEntity user = entity.user;
            if (user != null && userInfo.id == user.uid) {
                kickSelfFromSlot(userInfo.guid);
                return;
            }
        }
    }

    /**
     * The card is inflated once and cached, since a ViewStub can be inflated only once. The user's
     * own avatar and name are filled in each time it is shown.
     */
    private void showApprovalView() {
        if (stubApproval!=null){
            if (approvalView==null) {
                approvalView = stubApproval.inflate();
            }
            approvalView.setVisibility(View.VISIBLE);
            FrescoImageView imageView = (FrescoImageView)approvalView.findViewById(R.id.img_approval_avatar);
            TextView textView = (TextView)approvalView.findViewById(R.id.img_approval_name);
            imageView.setImageUri(userInfo.avatar_small);
            textView.setText(userInfo.username);
        }
    }

    /**
     * Rebuilds the gift receiver list with a host entry at the front, marked slot_number "-1".
     * When slots are present it reads liveEntity.user_info, so that must be set. An open gift
     * dialog is updated in place.
     */
    private void updateHostSlotList() {
        if (liveEntity == null) return;
        slotList.clear();
        if (liveEntity.slots != null) {
            slotList.addAll(liveEntity.slots);
            SlotEntity hostSlot = new SlotEntity();
            SlotUserEntity host = new SlotUserEntity();
            host.avatar = liveEntity.user_info.avatar;
            host.avatar_small = liveEntity.user_info.avatar_small;
            host.guid = liveEntity.user_id;
            hostSlot.slot_number = "-1";
            hostSlot.user = host;
            slotList.add(0, hostSlot);
        }
        if (giftDialog!=null) {
            giftDialog.updateHostList(slotList);
        }
    }

    @Override
    public void onAudienceInfoLoaded(ContactEntity entity) {
        if (centerAudienceDialog == null) {
            centerAudienceDialog = new CenterAudienceDialog(this);
        }
        if (!isFinishing() && liveEntity != null) {
            centerAudienceDialog.setData(entity, entity.guid.equals(userInfo.guid)).showDialog();
        }
    }

    @Override
    public void onModerateSuccess(ModeratorEntry bean, String type,String mode,String showGift) {
        if (LiveConstants.ACTION_KICK.equals(type)) {
            agoraService.sendKickAction(bean.user_id, bean.op_id, type,mode);
            showToast( showGift + " has been kicked out");
        }else if (LiveConstants.ACTION_MUTE.equals(type)||LiveConstants.ACTION_UNMUTE.equals(type)) {
            agoraService.sendMuteAction(bean.user_id, bean.op_id, type,mode);
            if (centerAudienceDialog!=null&&bean.user_id.equals(centerAudienceDialog.getGuid())) {
                centerAudienceDialog.updateMute(type);
            }
        }else if (LiveConstants.ACTION_BLOCK.equals(type)||LiveConstants.ACTION_UNBLOCK.equals(type)) {
            if (LiveConstants.ACTION_BLOCK.equals(type)) {
                agoraService.sendBlockAction(bean.user_id, bean.op_id, type,mode);
            }
            if (centerAudienceDialog!=null&&bean.user_id.equals(centerAudienceDialog.getGuid())){
                centerAudienceDialog.updateBlock(type);
            }
            if (ContactDbManager.getInstance().findContact(this,bean.user_id)!=null){
                ContactDbManager.getInstance().updateRelation(this,bean.user_id,LiveConstants.ACTION_BLOCK.equals(type)?2:0);
            }
        }
    }

    /**
     * Built once and reused. On dismissal it refreshes the badge for whichever type it last
     * showed: type 1 is guest, and anything else is god.
     */
    private void showRequestListDialog(int orderType, LiveOrderListEntry entry) {
        if (entry != null) {
            if (requestListDialog == null) {
                requestListDialog = new LiveRequestListDialog(this,new LiveRequestListDialog.LiveRequestListListener() {
                    @Override
                    public void acceptApply(int type, String id) {
                        presenter.acceptOrder(type,channelId,id);
                    }

                    @Override
                    public void removeApply(int type, String id) {
                        presenter.removeOrder(type, channelId,id);
                    }
                });
                requestListDialog.setOnDismissListener(dialog -> {
                    if (requestListDialog.getType() == 1) {
                        updateGuestRedDot();
                    }else {
                        updateGodRedDot();
                    }
                });
            }
            requestListDialog.showDialog(isBroadcaster(),orderType, entry);
        }
    }

    @Override
    public void onApprovalAccepted(LiveOrderListEntry entryBean) {
        updateApprovalEntry(entryBean);
        refreshApprovalDialog(agoraService.approvalEntry);
    }

    @Override
    public void onApprovalListLoaded(LiveOrderListEntry entry) {
        updateApprovalEntry(entry);
        if (approvalDialog == null) {
            approvalDialog = new LiveApprovalDialog(this, new LiveApprovalDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(int type, String id) {
                    presenter.approveApply(channelId,id);
                }

                @Override
                public void removeApply(int type, String id) {

                }
            });
            approvalDialog.setOnDismissListener(dialog -> updateApprovalRedDot());
        }
        approvalDialog.showDialog(entry);
    }

    /**
     * Keeps the newer of the stored and the incoming list and returns the stored one. With version
     * 4 stored, an incoming 3 is ignored and version 4 is returned. A null entry or a type other
     * than 1 or 2 returns null.
     */
    private LiveOrderListEntry  updateOrderEntry(int orderType, LiveOrderListEntry entry) {
        if (entry != null) {
            if (orderType == 1) {
                if (agoraService.guestEntry == null || agoraService.guestEntry.version < entry.version) {
                    agoraService.guestEntry = entry;
                }
                return agoraService.guestEntry;
            }else if (orderType == 2) {
                if (agoraService.godEntry == null || agoraService.godEntry.version < entry.version) {
                    agoraService.godEntry = entry;
                }
                return agoraService.godEntry;
            }
        }
        return null;
    }
    /**
     * Same newer-version rule as updateOrderEntry for approvals. It always returns null, so
     * callers read agoraService.approvalEntry instead.
     */
    private LiveOrderListEntry  updateApprovalEntry(LiveOrderListEntry entry) {
        if (entry != null) {
            if (agoraService.approvalEntry == null || agoraService.approvalEntry.version < entry.version) {
                agoraService.approvalEntry = entry;
            }
        }
        return null;
    }

    private void refreshApprovalDialog(LiveOrderListEntry orderEntry) {
        if (approvalDialog != null&&orderEntry!=null) {
            approvalDialog.updateData(orderEntry);
        }
    }

    /**
     * Runs the version check again before updating an open dialog. Passing an already stored list
     * changes nothing.
     */
    private void refreshRequestDialog(int orderType, LiveOrderListEntry orderEntry) {
        LiveOrderListEntry entry = updateOrderEntry(orderType, orderEntry);
        if (requestListDialog != null) {
            requestListDialog.updateData(orderType, entry);
        }
    }

    /**
     * Applies a pushed order list of the given type and refreshes any open list dialog.
     */
    private void handleOrderUpdate(int code,String body) {
        LiveOrderListEntry entry = gson.i(body, LiveOrderListEntry.class);
        LiveOrderListEntry orderEntry = updateOrderEntry(code, entry);
        refreshRequestDialog(code, orderEntry);
    }


    private void updateMuteIcon(boolean hostMute) {
        muteImg.setImageResource(hostMute ? R.drawable.btn_usermute_black : R.drawable.btn_userunmute_black);
    }

    /**
     * The current user is removed from the receivers list passed in. The request is sent with a
     * fresh timestamp, and on success the sign on giftDetail must equal one built from giftDetail
     * and that timestamp; otherwise nothing is shown.
     */
    private void sendGiftToChannel(GiftDetailEntity giftDetail, String content, List<String> receivers) {
        if (receivers.contains(UserUtils.getUserGuid(LiveAudienceActivity.this))) {
            receivers.remove(UserUtils.getUserGuid(LiveAudienceActivity.this));
        }
        giftTimestamp = TimeUtils.currentTimestamp();
        addSubscriber(liveHelper.sendGift(liveEntity.channel_id,  giftDetail.guid, content, receivers, giftTimestamp), new HttpSubscriber<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String msg) {
                SelectDialog selectDialog1 = new SelectDialog(LiveAudienceActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        if (giftDialog!=null) {
                            giftDialog.dismissDialog();
                        }
                        Intent intent = new Intent(LiveAudienceActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }
                }).setTitle(msg).setLeftTitle("Cancel").setRightTitle("Buy");
                selectDialog1.showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> httpResult) {
                String signString = null;
                if (giftTimestamp!=0) {
                    signString = GiftMessageFormatter.buildSign(giftDetail, giftTimestamp);
                }
                if (!giftDetail.sign.equals(signString)){
                    return;
                }
                // The new balance is taken from giftDetail.gold, saved and shown in the open gift
                // dialog.
                UserUtils.saveGold(LiveAudienceActivity.this,giftDetail.gold);
                giftDialog.updateDamion(String.valueOf(giftDetail.gold));

                // A copy tagged with the sender's own avatar and name drives the local gift
                // animation.
                GiftDetailEntity giftEntity = new GiftDetailEntity();
                giftEntity.repeat =giftDetail.num;
                giftEntity.avatar = userInfo.avatar_small;
                giftEntity.nickname = userInfo.nickname;
                giftEntity.username = userInfo.username;
                giftEntity.gift_type = giftDetail.gift_type;
                giftEntity.full_image = giftDetail.full_image;
                giftEntity.guid = giftDetail.guid;
                giftEntity.image = giftDetail.image;
                giftEntity.json_url = giftDetail.json_url;
                giftEntity.file_type = giftDetail.file_type;
                giftEntity.user_id =userInfo.guid;
                giftEntity.type =giftDetail.type;
                giftEntity.diamond =giftDetail.diamond;
                giftEntity.name =giftDetail.name;
                layoutGift.loadGift(giftEntity);
                // One chat line per receiver, in the same "sent ... x ... to ..." form used for
                // broadcast gifts.
                for (UserEntity entity : giftDetail.receivers) {
                    ChatTxtEntity gift = new ChatTxtEntity();
                    gift.type = 1001;
                    gift.username = entity.username;
                    gift.content = String.format("%s sent %s x%d to %s",userInfo.username,giftDetail.name,giftDetail.num,gift.username);
                    gift.font_color = "#FFFFFF";
                    gift.guid = entity.guid;
                    LiveAudienceActivity.this.onChatMessage(gift);
                }
                // Full-screen playback follows the same steps as the broadcast gift path. Here a
                // malformed URL also resets the stored gift version and asks for the gift files
                // again.
                if (giftDetail.type==2){
                    //可以播放全屏动画
                    if (giftDetail.file_type==2){
                        try{
                            String url = AppPrefs.getGiftFilePath(LiveAudienceActivity.this,giftDetail.guid);
                            if (url.isEmpty()){
                                AppPrefs.setGiftVersion(LiveAudienceActivity.this,0);
                                EventBus.getDefault().post(new GiftPlayEvent(1));
                            }else {
                                if (svgaImageView.isAnimating()) {
                                    return;
                                }
                                svgaLoader.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                                    @Override
                                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                        if (svgaVideoEntity==null) return;
                                        if (svgaImageView!=null){
                                            svgaImageView.setVideoItem(svgaVideoEntity);
                                            svgaImageView.stepToFrame(0,true);
                                        }
                                    }
                                    @Override
                                    public void onError() {
                                    }
                                });
                            }
                        }catch (MalformedURLException e){
                            e.printStackTrace();
                            AppPrefs.setGiftVersion(LiveAudienceActivity.this,0);
                            EventBus.getDefault().post(new GiftPlayEvent(1));
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent info) {
        dispatchRtmMessage(info.peerId, info.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent info) {
        if (info != null&&!rtmLoggedIn) {
            if (liveEntity!=null){
                loginRtmIfReady();
            }
        }
    }

    @OnClick(R.id.rlayout_root)
    public void onRootLayoutClick(){
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboard(this);
        }
    }
       @Override
    public void onKeyboardChange(boolean visible, int height) {
        inputLayoutShow.setVisibility(visible?View.GONE:View.VISIBLE);
        if (!visible) inputLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.img_avatar)
    public void onHostAvatarClick(){
        if (!isBroadcaster()&&liveEntity!=null){
            onChatClickEvent(new ChatClickEvent(5,liveEntity.user_id));
        }

    }

    @OnClick(R.id.btn_create)
    public void onCreateClick() {
        String title = titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.live_title_empty));
        }else if (coverUrl==null||coverUrl.isEmpty()){
            showToast(getString(R.string.live_img_empty));
        }else {
            presenter.createLive(this,coverUrl,title);

        }
    }

    @OnClick(R.id.img_content)
    public void onCoverClick() {
        MediaPicker.create(this).setMaxPickNum(1).setMediaCanCrapture(false).setMediaType(1).forResult(789);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 0 are ignored here after the base class has seen them.
        if (requestCode == 0) {
            return;
        }
        if (requestCode == 789 && data != null) {
            List list = MediaPicker.obtainMediaResults(data);
            if (list != null && list.size() > 0) {
                File file = new File(getExternalCacheDir() + "/crop");
                if (!file.exists()) {
                    file.mkdirs();
                }
                UCrop crop = UCrop.of(((MediaEntity) list.get(0)).getUri(),
                        Uri.fromFile(new File(file.getAbsoluteFile(), System.currentTimeMillis() + ".jpeg")));
                UCrop.Options options = new UCrop.Options();
                options.e(true);
                options.withAspectRatio(16.0F, 9.0F);
                crop.withOptions(options);
                crop.e(this);
            }
        } else if (requestCode == 69 && data != null) {
            Uri uri = UCrop.getOutput(data);
            if (uri == null) {
                return;
            }
            // Only an output that passes ImageUtils.isImage is shown in place of the add icon and
            // uploaded.
            if (ImageUtils.isImage(uri)) {
                photoAddImg.setVisibility(View.GONE);
                coverImg.setImageFile(UriUtils.getPathForUri(this, uri));
                List<String> paths = new ArrayList<>();
                paths.add(UriUtils.getPathForUri(this, uri));
                presenter.uploadCover(this, paths);
            }
        }
    }

    @OnClick(2131298344)
    public void onApprovalClick() {
        presenter.loadApprovalList(channelId);
    }

    @OnClick(R.id.tv_input_show)
    public void onInputShowClick() {
        inputLayoutShow.setVisibility(View.INVISIBLE);
        KeyboardUtils2.showKeyboard(this,inputEdt);
        inputLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(2131298591)
    public void onSendMessageClick() {
        KeyboardUtils2.hideKeyboard(this);
        String text = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (!text.isEmpty()) {
            if (liveEntity != null && liveEntity.mute_status == 1) {
                showToast(getString(R.string.muted_note));
            } else {
                JsonObject sendMsg = MessageUtils.getSendMsg(this, text);
                if (sendMsg != null) {
                    agoraService.sendText(sendMsg);
                    addChatMessage(sendMsg.toString());
                }
            }
        }
    }

    @OnClick(R.id.img_mute)
    public void onMuteClick() {
        if (isBroadcaster()&&!isAudioRoom()) {
            liveEntity.hostMute = !liveEntity.hostMute;
            agoraService.muteLocalAudioStream(liveEntity.hostMute);
            updateMuteIcon(liveEntity.hostMute);
        } else {
            presenter.muteSelf(channelId, getMySlotNumber(), !isSelfMuted(),liveEntity.video);
        }
    }

    /**
     * A seat counts as muted when either the host or the user has muted it. A user with no seat
     * reads as not muted.
     */
    private boolean isSelfMuted() {
        int index = getMySlotIndex();
        SlotsDetailEntity entity = agoraService.slotsDetail;
        if (entity != null && entity.slots != null
                && !entity.slots.isEmpty() && index >= 0
                && entity.slots.get(index).user != null) {
            return entity.slots.get(index).user.mute_by_host==1||entity.slots.get(index).user.mute_by_self==1;
        }
        return false;
    }

    @OnClick(R.id.iv_gift)
    public void onGiftClick(){
        updateHostSlotList();
        giftDialog = new GiftBottomDialog(this,2, slotList, new GiftBottomDialog.OnTouchListener() {
            @Override
            public void sendGift(GiftDetailEntity item, String message, List<String> receivers) {
                sendGiftToChannel(item, message, receivers);
            }
        });
        giftDialog.show();
    }
    @OnClick(R.id.tv_order_guest)
    public void onOrderGuestClick(){
        presenter.loadOrderList(1,channelId);
    }
    @OnClick(R.id.tv_order_god)
    public void onOrderGodClick() {
        presenter.loadOrderList(2,channelId);
    }
    @OnClick(R.id.llayout_close)
    public void closeLiveClick() {
        KeyboardUtils2.hideKeyboard(this);
        if ((isBroadcaster()||isAudioRoom())&&!TextUtils.isEmpty(channelId)) {
            if (isBroadcaster()){
                new SelectDialog(this).setContentTitle("Quit Broadcast? ").setListener(
                        new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                presenter.leaveLive(channelId, true);
                            }
                            @Override
                            public void leftClick() {
                            }
                        }
                ).showDialog();
            }else if (isAudioRoom()){
                if (getMySlotNumber() != -1) {
                    presenter.leaveSlot(channelId, getMySlotNumber(), true);
                }
                presenter.leaveLive(channelId, false);
            }
        }else {
            if (getMySlotNumber() != -1) {
                presenter.leaveSlot(channelId, getMySlotNumber(), true);
            } else {
                presenter.leaveLive(channelId, false);
                destroyLiveAndFinish();
            }
        }
    }

    @OnClick(R.id.img_share)
    public void onShareClick() {
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = channelId;
        entity.content = liveEntity.title;
        entity.type = 1;
        entity.cover_image = liveEntity.cover_image;
        if (branchDialog==null) {
            branchDialog = new BranchBottomDialog(this, "1", true, (type,linkData, position) -> {
                if (branchDialog != null) {
                    branchDialog.dismiss();
                }
                final BranchUniversalObject branchUniversalObject = BranchLinkUtils.createBranchObject(linkData);
                LinkProperties linkProperties = BranchLinkUtils.createLinkProperties(linkData);
                switch (type) {
                    case "IM":
                        if (timeLineDialog == null) {
                            timeLineDialog = new ShareTimeLineDialog(this);
                        }
                        TimeLineMessageEntity builder = new TimeLineMessageEntity();
                        builder.title = liveEntity.title ;
                        builder.type = 1;
                        // live_type 7 is sent as 1 and live_type 8 as 5; other room types keep the
                        // builder's default value.
                        if (liveEntity.live_type==7){
                            builder.live_type = 1;
                        }else if (liveEntity.live_type==8){
                            builder.live_type = 5;
                        }
                        // At most four audience members go into the post, so a list of 6 sends its
                        // first 4.
                        if (liveEntity.audience!=null) {
                            if (liveEntity.audience.size()>4) {
                                builder.users = liveEntity.audience.subList(0,4);
                            }else {
                                builder.users = liveEntity.audience;
                            }
                        }
                        builder.create_time = String.valueOf(liveEntity.live_start_time);
                        builder.chat_id = String.valueOf(liveEntity.chatroom_id);
                        builder.guid = liveEntity.user_id;
                        builder.avatar = liveEntity.user_info.avatar_small;
                        builder.image = liveEntity.cover_image;
                        builder.feed_id =  liveEntity.channel_id;
                        timeLineDialog.initData(this,0,builder);
                        timeLineDialog.showDialog();
                        break;
                    case "facebookmessenger":
                        branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> {
                            // Messenger sharing happens only when link creation succeeded and the
                            // Messenger package is installed.
                            if (error == null && AppShareUtils.isAppInstalled(LiveAudienceActivity.this, "com.facebook.orca")) {
                                AppShareUtils.shareToMessenger(LiveAudienceActivity.this, url);
                            }
                        });
                        break;
                    case "facebookstories":
                        branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> {
                            if (error==null){
                                // Story sharing first fetches and decodes the cover image, then
                                // hands it with the short link to StoryShareSubscriber on the UI
                                // thread.
                                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.cover_image)).build();
                                Fresco.getImagePipeline().fetchDecodedImage(request,this).subscribe(new StoryShareSubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
                            }
                        });
                        break;
                    case "facebook":
                        if (shareDialog==null) {
                            shareDialog = new ShareDialog(this);
                        }
                        branchUniversalObject.generateShortUrl(this, linkProperties, (url, error) -> {
                            if (error==null){
                                ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                                shareDialog.show(linkContent);
                            }
                        });
                        break;
                }
            });
            branchDialog.setHideDownload();
        }
        branchDialog.showDialog(entity,0,true);
    }


    @OnClick(R.id.img_small)
    public void smallWindowClick() {
        if (svgaImageView!=null&&svgaImageView.isAnimating()){
            svgaImageView.stopAnimation();
        }
        if (checkDrawOverlaysPermission(true)) {
            agoraService.setRtmListener(null);
            agoraService.setLiveListener(null);
            agoraService.setLiveData(liveEntity);
            isSmallWindowStarted = true;
            App.getInstance().startSmallLive(liveEntity.avatar,false,1);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isFinishing()||liveEntity==null||event == null||event.type != 1) return;
        Message message = event.message;
        if (message != null) {
            createAndStart(message);
        }
    }


    /**
     * Tears down the live session through the app before closing the screen.
     */
    private void destroyLiveAndFinish(){
        App.getInstance().destroyLive(this);
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event!=null&&event.type == 5) {
            presenter.loadAudienceInfo(event.userId,channelId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveActionEvent event){
        if (event!=null){
            switch (event.type){
                case 1:
                    presenter.follow(event.userId, event.followStatus,true);
                    break;
                case 5:
                    if(checkDrawOverlaysPermission(true)) {
                        smallWindowClick();
                        ChatNavigator.startPrivateChat(this,event.contact.guid,event.contact.username,event.contact.avatar);
                    }
                    break;
                case 8:
                    presenter.moderate(event.contact,channelId,event.contact.mute_status==1 ? LiveConstants.ACTION_UNMUTE : LiveConstants.ACTION_MUTE);
                    break;
                case 3:
                    presenter.moderate(event.contact,channelId,event.contact.relation_status==2 ?LiveConstants.ACTION_UNBLOCK : LiveConstants.ACTION_BLOCK);
                    break;
                case 7:
                    presenter.moderate(event.contact,channelId, LiveConstants.ACTION_KICK);
                    break;
                case 10:
                    agoraService.sendInviteGuestAction(event.contact.guid,channelId);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent event) {
        if (event.slot==null) return;
        if (isBroadcaster()) {
            presenter.muteSlot(channelId, Integer.valueOf(event.slot.slot_number), event.slot.user.mute_by_host != 1, liveEntity.video,false);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event == null || event.slot== null|| event.slot.user == null||TextUtils.isEmpty(event.slot.user.username)) return;
        if (isBroadcaster()) {
            new SelectDialog(this).setContentTitle("Remove "+event.slot.user.username+" as cohost?").setListener(
                    new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            presenter.kickSlot(channelId, Integer.parseInt(event.slot.slot_number),event.slot.user.uid);
                            agoraService.sendKickSlotAction(liveEntity.user_id,event.slot.user.guid,channelId);
                        }
                        @Override
                        public void leftClick() {

                        }
                    }
            ).showDialog();
        } else {
            if(event.slot.user.uid == userInfo.id){
                kickSelfFromSlot(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent slotClickEvent) {
        if (slotClickEvent.slot==null) return;
        if (slotClickEvent.slot.user != null) {
            onChatClickEvent(new ChatClickEvent(5,slotClickEvent.slot.user.guid));
        }
    }

    /**
     * Set in initViews. Moderator events within 3000 ms of it are ignored.
     */
    private long startTime;

    private SoftKeyboardHelper previewHelper;

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConnectionChangeState(int state, int prevState) {
    }
    @Override
    public void onConnectionLost() {
        if (isFinishing()){
            return ;
        }
        runOnUiThread(() -> {
            if (liveEntity!=null&&muteImg.getVisibility()==View.VISIBLE&&!isBroadcaster()){
                if (agoraService.slotsDetail!=null&&agoraService.slotsDetail.slots!=null){
                    if (isAudioRoom()){
                        destroyLiveAndFinish();
                    }else {
                        for (int i = 0; i < agoraService.slotsDetail.slots.size(); i++) {
                            SlotEntity entity = agoraService.slotsDetail.slots.get(i);
                            SlotUserEntity user = entity.user;
                            if (user != null && user.guid != null && user.guid.equals(UserUtils.getUserInfo(this).guid) && !TextUtils.isEmpty(entity.slot_number)) {
                                entity.user = null;
                            }
                        }
                        onLeaveSlot(agoraService.slotsDetail,channelId,true);
                    }
                }
            }
        });
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (liveEntity == null) {
            return;
        }
        runOnUiThread(() -> {
            updateVolumeIndicator(speakers);
        });
    }

    @Override
    public void onLeaveSlot(SlotsDetailEntity infoEntity, String channelId,boolean firstConnectBreak) {
        if (TextUtils.isEmpty(LiveAudienceActivity.this.channelId) ||
                !LiveAudienceActivity.this.channelId.equals(channelId) ||
                isFinishing()
        ) {
            return;
        }
        agoraService.leaveAudioSlot();
        refreshSlots(infoEntity);
        if (isAudioRoom()) {
            destroyLiveAndFinish();
        }else if (firstConnectBreak){
            closeLiveClick();
        }
    }

    @Override
    public void onRtmMessage(String peer,String msg) {
        if (!isFinishing()) {
            dispatchRtmMessage(peer,msg);
        }
    }

    @Override
    public void onRtmRawMessage(String peer, String channel, String text, byte[] bytes) {
    }

    @Override
    public void permissionsResult(int requestCode) {
        if (requestCode == 106) {
            checkPermissionAndInit();
        }
    }

    @Override
    public void clickTopMsg(Message m) {
        UserInfo userInfo = m.getContent().getUserInfo();
        String avatar ;
        avatar = userInfo!=null?m.getContent().getUserInfo().getPortraitUri().toString():"";
        String name = userInfo != null ? userInfo.getName() : "";
        int type = 0;
        if (m.getConversationType()== Conversation.ConversationType.SYSTEM) {
            type = 2;
        }
        if (checkDrawOverlaysPermission(true)) {
            smallWindowClick();
            ChatNavigator.startConversation(LiveAudienceActivity.this, m.getTargetId(), name, avatar,type);
        }

    }

    @Override
    protected void showSignalLoginError() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                (signalDialog = new SelectDialog(this).setSignalBtn().setContentTitle(R.string.signal_login_error)
                        .setListener(new SignalErrorListener(this))).showDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (previewHelper!=null){
            previewHelper.release();
        }
        super.onDestroy();
        if (centerAudienceDialog!=null){
            centerAudienceDialog.dismiss();
        }
        if (selectDialog!=null){
            selectDialog.dismiss();
        }

        if (branchDialog!=null){
            branchDialog.dismiss();
        }
        if (requestListDialog!=null){
            requestListDialog.dismiss();
        }
        if (requestDialog!=null){
            requestDialog.dismiss();
        }
        if (approvalDialog!=null){
            approvalDialog.dismiss();
        }
        if (notificationIntent!=null&&!isSmallWindowStarted){
            stopService(notificationIntent);
        }
        EventBus.getDefault().unregister(this);
        if (agoraService!=null&&!isSmallWindowStarted) {
            App.getInstance().destroyLive(this);
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_audience_main_layout;
    }

    @Override
    public void onChannelJoinFailed() {
        super.onChannelJoinFailed();
        if (isFinishing()||hasShownError) {
            return;
        }
        hasShownError = true;
        new SelectDialog(this).setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
    }

    @Override
    protected LiveAudiencePresenter createPresenter() {
        return new LiveAudiencePresenter();
    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (liveEntity!=null&&liveEntity.short_id==uid&&reason==0){
            //主播离开
            presenter.checkHostLeft(channelId);
        }
        if(isBroadcaster() && agoraService.slotsDetail!=null&&agoraService.slotsDetail.slots!=null&&agoraService.slotsDetail.slots.size()>0){
            for (SlotEntity entity : agoraService.slotsDetail.slots) {
                if (entity.user!=null&&entity.user.uid==uid&&!TextUtils.isEmpty(entity.slot_number)){
                    presenter.kickSlot(channelId,Integer.parseInt(entity.slot_number),entity.user.uid);
                    break;
                }
            }
        }
    }
}
