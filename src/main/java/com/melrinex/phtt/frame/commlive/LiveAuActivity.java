/*
 * Runs the live room screen for hosts and viewers of a video or voice channel. The "type" extra
 * picks the start path: show the create form, join an existing broadcast, check one's own
 * broadcast, or restore a session kept by the Agora service. After a join it joins the RTC
 * channel, then RTM, and routes each RTM JSON message by its op code to the chat, audience, gift,
 * slot, order and approval handlers. Seat state lives in agoraManager.slotsDetail and the order
 * lists in agoraManager.guestEntry, godEntry and approvalEntry; each is replaced only by a higher
 * version. Presenter callbacks write the same shared state.
 */
package com.melrinex.phtt.frame.commlive;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.AudienceListEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.GiftListInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.LiveOrderEntry;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.service.NotificationService;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.SignUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.MyCustomLayoutManager;
import com.melrinex.phtt.views.RippleView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CenterAudienceDialog;
import com.melrinex.phtt.views.dialog.GiftBottomDialog;
import com.melrinex.phtt.views.dialog.LiveApprovalDialog;
import com.melrinex.phtt.views.dialog.LiveRequestDialog;
import com.melrinex.phtt.views.dialog.LiveRequestListDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;

import app.adapter.AudienceItem;
import app.adapter.AudioSlotAdapter;
import adapter.ChatMessageAdapter;
import config.AppSettings;
import permission.PermissionCodes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.ui.base.HttpCallback;
import listener.DialogClickListener;
import listener.RoomEventListener;
import listener.SoftKeyboardHelper;
import app.channel.api.ChannelApi;
import app.channel.api.LiveStreamPresenter;
import app.channel.api.LiveStreamView;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.ChatClickEvent;
import app.model.GiftRefreshEvent;
import app.model.KickSlotEvent;
import app.model.LiveFollowEvent;
import app.model.MuteSlotEvent;
import app.model.NewMessageEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import app.model.SlotClickEvent;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class LiveAuActivity extends LiveBaseActivity<LiveStreamPresenter> implements LiveStreamView, SoftKeyboardHelper.KeyboardListener, RoomEventListener {

    /**
     * Built again on each gift button press; refreshHostSlots pushes the current recipient list
     * into it only when it already exists.
     */
    private GiftBottomDialog giftDialog;
    private CenterAudienceDialog audienceDialog;
    private SelectDialog selectDialog;
    private BranchBottomDialog branchDialog;
    private ChannelApi liveHelper;
    /**
     * startErrorShown limits the start-failure dialog to one showing; rtmReady caches MyApp's RTM
     * login state; joinedRtm stops further join retries after a success; minimized is set before
     * finishing into the small window, so onDestroy leaves the notification and Agora services
     * running.
     */
    private boolean startErrorShown, rtmReady, joinedRtm, minimized;
    private SoftKeyboardHelper keyboardHelper;
    ChatMessageAdapter chatAdapter;
    /**
     * Set in initData; order events from handleChatRoomEvent that arrive within 3000 ms of it are
     * ignored.
     */
    private long startTime;
    /**
     * client_message_id values of op 510 events already handled, so a repeated event is processed
     * at most once.
     */
    private List sentMessageIds;
    /**
     * Read from the "type" extra; initLiveByMode switches on it: 0 joins as a viewer, 1 shows the
     * host create form, 2 checks one's own running broadcast, 4 restores from the Agora service,
     * and any other value finishes the screen.
     */
    private int liveType;
    private String channelId;
    public BroadCastJoinEntity liveEntity;
    private Bundle extras;
    Intent notificationIntent;
    /**
     * updateVolumeIndicator keeps hostWave visible for 3000 ms after the last sample louder than
     * 20, so short pauses do not make it flicker.
     */
    private long lastSpeakTime;//for hostWave display
    /**
     * Lazily inflated from stubApproval by showApprovalPlaceholder, so it stays null until first
     * needed; code that hides it checks for null first.
     */
    private View approvalPlaceholder;
    List giftList;

    /**
     * Each counter allows up to 10 attempts; the tenth failure calls postLoginError instead of
     * retrying. joinRetryCount is reset on a successful RTM join.
     */
    private int joinRetryCount, createRetryCount;
    /**
     * Second-resolution time sent with the gift request; onSuccess reuses it to rebuild the gift
     * signature, and a value of 0 makes the check fail.
     */
    private long giftSendTime;
    private LiveApprovalDialog approvalDialog;
    private LiveRequestDialog liveRequestDialog;
    private LiveRequestListDialog liveRequestListDialog;
    private AudioSlotAdapter coHostAdapter;
    private AudienceItem audienceAdapter;
    /**
     * Gift recipients: refreshHostSlots puts a synthetic host entry with slot_number "-1" at index
     * 0, followed by every seat from liveEntity.slots.
     */
    private List slotItems = new ArrayList();
    private SVGAParser svgaParser;

    @BindView(R.id.recycler_chat)
    ChatRoomRecyclerView recyclerView;
    /**
     * Set by the chat scroll listener: any scroll step with dy of 0 or more turns it on, and an
     * upward step turns it off, so new messages only jump to the bottom when the reader is not
     * scrolling back.
     */
    private boolean autoScroll;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.layout_host_user)
    View hostUserLayout;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.wave_host)
    RippleView hostWave;
    @BindView(R.id.img_small)
    ImageView smallImg;
    @BindView(R.id.tv_order_god_red)
    TextView godRedTv;
    @BindView(R.id.tv_order_guest_red)
    TextView guestRedTv;
    @BindView(R.id.tv_approval_red)
    TextView approvalRedTv;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    @BindView(R.id.lottie_full)
    LottieAnimationView lottieLayout;
    @BindView(R.id.rv_audio_co_host)
    BaseRecyclerView audioCoHostRv;
    @BindView(R.id.rv_audio_co_host_private)
    BaseRecyclerView audioCoHostPrivateRv;
    @BindView(R.id.rv_audience)
    RecyclerView audienceRecycler;

    @BindView(R.id.tv_views)
    TextView numTv;
    @BindView(R.id.tv_order_guest)
    TextView orderGuestTv;
    @BindView(R.id.tv_order_god)
    TextView orderGodTv;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    @BindView(R.id.rlayout_preview)
    View previewLayout;
    @BindView(R.id.tv_approval)
    TextView approvalTv;
    @BindView(R.id.iv_add_photo)
    ImageView photoAddImg;
    @BindView(R.id.img_share)
    ImageView shareImg;
    @BindView(R.id.et_title)
    EditText titleEditText;
    @BindView(R.id.img_content)
    FrescoImageView coverImg;
    @BindView(R.id.tv_come_play)
    TextView comePlayTv;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.llayout_input_show)
    View inputLayoutShow;
    @BindView(R.id.tv_time_long)
    Chronometer timeLongTv;
    @BindView(R.id.stub_approval)
    ViewStub stubApproval;
    @BindView(R.id.tv_input_show)
    TextView inputShowTv;
    ShareDialog shareDialog;
    private String coverUrl;
    private ShareTimeLineDialog shareTimeLineDialog;
    private Gson gson;

    /**
     * Handles the body of an op 510 room event. The type field picks the action: 3 to 5 submit a
     * moderator order aimed at this user, 7 applies a mute sent by the host, 8 asks this user to
     * leave a seat, and 9 offers the guest invitation.
     */
    private void handleChatRoomEvent(final String from, String json) {
        ChatRoomEventEntity eventEntity = gson.fromJson(json, ChatRoomEventEntity.class);
        if (eventEntity == null)
            return;

        switch (eventEntity.type) {
            // Example: an event for this channel, addressed to this user's guid, that arrives 2500
            // ms after initData is dropped; the same event at 3500 ms is sent to the server, and
            // onLiveOrderSubmitted handles the result.
            case 3:
            case 4:
            case 5: {
                //进入房间3秒内收到的事件不处理
                if (!isFinishing() && !TextUtils.isEmpty(eventEntity.channel_id)
                        && eventEntity.channel_id.equals(channelId)
                        && userInfo.guid.equals(eventEntity.to)
                        && System.currentTimeMillis() - startTime > 3000) {
                    presenter.submitLiveOrder(eventEntity.op_id, channelId, eventEntity.moderators_op, eventEntity.content);
                }
                break;
            }

            case 7: {
                if (!isFinishing()) {
                    try {
                        // Reparsed with org.json because mute and video are read directly;
                        // getString and getInt throw JSONException when "from", "to" or "mute" is
                        // missing, which is caught below, while "video" is optional and defaults
                        // to 0.
                        JSONObject msgJsonObj = new JSONObject(json);
                        String fromGuid = msgJsonObj.getString("from");
                        String toGuid = msgJsonObj.getString("to");
                        int mute_by_host = msgJsonObj.getInt("mute");
                        int videoFlag = 0;
                        if (msgJsonObj.has("video")) {
                            videoFlag = msgJsonObj.getInt("video");
                        }

                        // Obeyed only when the sender is this room's host (liveEntity.user_id) and
                        // the recipient is the logged-in user, so a mute meant for another user is
                        // ignored.
                        if (!TextUtils.isEmpty(fromGuid) && !TextUtils.isEmpty(toGuid)
                                && fromGuid.equals(liveEntity.user_id)
                                && toGuid.equals(UserPrefs.getUserInfo(this).guid)) {

                            // Example: mute 1 with no video field calls setSelfMuteByHost(true,
                            // false).
                            setSelfMuteByHost(mute_by_host == 1, videoFlag == 1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 8: {
                if (!isFinishing()) {
                    try {
                        JSONObject msgJsonObj = new JSONObject(json);
                        String fromGuid = msgJsonObj.getString("from");
                        String toGuid = msgJsonObj.getString("to");
                        if (!TextUtils.isEmpty(fromGuid) && !TextUtils.isEmpty(toGuid)
                                && fromGuid.equals(liveEntity.user_id)
                                && toGuid.equals(UserPrefs.getUserInfo(this).guid)) {

                            //请求下麦
                            requestLeaveSlot(fromGuid);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 9: {
                // Returning instead of breaking has the same effect here, because nothing runs
                // after the switch.
                if (isFinishing())
                    return;

                // No invitation is shown when the current user already holds the first seat in the
                // list.
                if (agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null
                        && !agoraManager.slotsDetail.slots.isEmpty()
                        && agoraManager.slotsDetail.slots.get(0).user != null
                        && userInfo.guid.equals(agoraManager.slotsDetail.slots.get(0).user.guid))
                    return;

                // Created once and reused; the right button asks the presenter for slot 1 of this
                // channel, and the left button does nothing.
                if (selectDialog == null) {
                    selectDialog = new SelectDialog(this)
                            .setTopTitle(getString(R.string.invite_guest))
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    presenter.fetchSlotDetail(channelId, 1);
                                }
                            });
                }
                selectDialog.showDialog();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Parses the RTM envelope, then turns its body back into JSON text so each op branch can parse
     * it into its own type. Op codes: 300 and 1001 chat, 510 events, 700 audience, 10000 and 10001
     * order lists, 10002 approvals, 800 seats, 10006 room closed, 600 gifts.
     */
    private void handleChatRoomMessage(String fromUserId, String msgOrig) {
        Log.i("phtt_", "===text=" + msgOrig);
        ChatRoomMsgEntity msgEntity = gson.fromJson(msgOrig, ChatRoomMsgEntity.class);
        if (msgEntity == null)
            return;
        String body = gson.toJson(msgEntity.body);

        // Checked after parsing so that no UI work starts while the activity is finishing.
        if (isFinishing())
            return;

        switch (msgEntity.op) {
            case 300:
            case 1001:
                addCommentMessage(body);
                break;
            case 510:
                // Duplicate events are dropped; an event with a null id passes this check, and the
                // null is still added to the list.
                if (msgEntity.client_message_id != null && sentMessageIds.contains(msgEntity.client_message_id))
                    return;

                sentMessageIds.add(msgEntity.client_message_id);
                handleChatRoomEvent(fromUserId, body);
                break;
            case 700: {//观众列表
                AudienceListEntity audienceEntity = gson.fromJson(body, AudienceListEntity.class);
                updateAudience(audienceEntity.audience_count, audienceEntity.audience_list);
                break;
            }
            // 10001 feeds order type 2 and the god badge, 10000 feeds type 1 and the guest badge;
            // each list is merged by version before the badge reads its size.
            case 10001:
                handleOrderMessage(2, body);
                updateGodBadge();
                break;
            case 10000:
                handleOrderMessage(1, body);
                updateGuestBadge();
                break;
            // The approval list is merged by version, and the dialog is refreshed with the stored
            // entry, not the raw message, so an older message cannot roll it back.
            case 10002: {
                LiveOrderListEntry entry = gson.fromJson(body, LiveOrderListEntry.class);
                updateApprovalList(entry);
                updateApprovalDialog(agoraManager.approvalEntry);
                updateApprovalBadge();
                break;
            }

            case 800: {
                SlotsDetailEntity slotsDetailEntity = gson.fromJson(body, SlotsDetailEntity.class);
                if (isFinishing())
                    return;
                // Stale seat snapshots are dropped. Example: with version 5 stored, an incoming
                // version 4 or 5 is ignored and version 6 is processed.
                if (agoraManager.slotsDetail != null && slotsDetailEntity.version <= agoraManager.slotsDetail.version)
                    return;

                // The host only redraws seats; the branch below compares viewer state to the new
                // snapshot.
                if (isLiveHost()) {
                    updateSlotsOnly(slotsDetailEntity);
                } else {
                    // Copied into liveEntity.slots so refreshHostSlots and the gift dialog see the
                    // same seats.
                    agoraManager.slotsDetail = slotsDetailEntity;
                    //保存slot信息，用于进入通话
                    liveEntity.slots = agoraManager.slotsDetail.slots;
                    refreshHostSlots();
                    int slotIndex = findMySlotIndex();

                    // The mute icon's visibility tells whether this user was already seated: a
                    // user seated for the first time joins audio through onSlotDetailLoaded, and
                    // one who was already seated only gets a redraw.
                    if (slotIndex >= 0) {
                        //自己是cohost
                        if (muteImg.getVisibility() != View.VISIBLE) {
                            if (approvalPlaceholder != null) {
                                approvalPlaceholder.setVisibility(View.GONE);
                            }
                            onSlotDetailLoaded(agoraManager.slotsDetail, channelId);
                        } else {
                            updateSlotsOnly(slotsDetailEntity);
                        }
                    } else {
                        // Not in any seat while the icon is still visible means this user was
                        // removed: an audio room closes entirely, and otherwise the user leaves
                        // the audio seat but stays in the room.
                        if (muteImg.getVisibility() == View.VISIBLE) {
                            if (isAudioLive()) {
                                //语聊房 自己退出通话
                                stopLiveAndFinish();
                            } else {
                                onSlotInfoLoaded(agoraManager.slotsDetail, channelId, false);
                            }
                        } else
                            updateSlotsOnly(slotsDetailEntity);
                    }
                }
                break;
            }

            case 10006://直播间关闭
                CloseLiveEntity closeLiveEntity = gson.fromJson(body, CloseLiveEntity.class);
                // The toast is shown only when the server sets need_msg; the room closes either
                // way.
                if (closeLiveEntity != null && closeLiveEntity.need_msg)
                    ToastUtils.showShort(closeLiveEntity.content);
                stopLiveAndFinish();

                break;
            case 600://礼物消息
                GiftEntity giftEntity = gson.fromJson(body, GiftEntity.class);
                GiftListInfoEntity listEntity = giftEntity.list;
                if (listEntity != null) {
                    //自己发出的礼物消息，不做显示
                    if (listEntity.guid.equals(userInfo.guid))
                        return;

                    // One chat line per receiver, naming the sender and quantity; when the current
                    // user is among the receivers the golds value from statistics is logged.
                    for (UserEntity userEntity : listEntity.receivers) {
                        ChatTxtEntity txtEntity = new ChatTxtEntity();
                        txtEntity.type = 1001;
                        txtEntity.username = userEntity.username;
                        txtEntity.content = String.format("%s sent %s x%d to %s", listEntity.username, listEntity.gift_name, listEntity.num, txtEntity.username);
                        txtEntity.font_color = "#FFFFFF";
                        txtEntity.guid = listEntity.guid;
                        addChatMessage(txtEntity);

                        //发送礼物给自己，更新余额
                        if (userEntity.guid.equals(userInfo.guid))
                            AnalyticsUtils.logRoomGiftReceive(giftEntity.statistics.golds, userInfo.guid);
                    }

                    // The gift is looked up in the local catalog by guid to play its banner with
                    // the sender's name, avatar and count; gifts not in the catalog show no
                    // banner.
                    List<GiftDetailEntity> giftsList = LocalJsonDb.getGifts(this);
                    for (GiftDetailEntity giftDetailBean : giftsList) {
                        if (giftDetailBean.guid.equals(listEntity.gift_guid)) {
                            giftDetailBean.username = listEntity.username;
                            giftDetailBean.avatar = listEntity.avatar_small;
                            giftDetailBean.repeat = giftDetailBean.num = listEntity.num;
                            layoutGift.loadGift(giftDetailBean);

                            // Only type 2 gifts with file_type 2 reach the full-screen SVGA path;
                            // other type 2 gifts skip to the next catalog entry through continue.
                            if (giftDetailBean.type == 2) {
                                if (giftDetailBean.file_type != 2)
                                    continue;
                                try {
                                    String detailGiftSvgaUrl = AppPrefs2.getGift(this, listEntity.gift_guid);
                                    // An empty cached URL means the animation file is missing
                                    // locally: the check flag is reset and a GiftRefreshEvent asks
                                    // for a new download, and the return ends handling of this
                                    // message.
                                    if (detailGiftSvgaUrl.isEmpty()) {
                                        //礼物资源缺失，重新下载
                                        AppPrefs2.setCheckGift(this, 0);
                                        EventBus.getDefault().post(new GiftRefreshEvent(1));
                                        return;
                                    }
                                    // A new full-screen animation is dropped while another one is
                                    // playing, not queued.
                                    if (svgaImageView.isAnimating())
                                        return;

                                    // Decoding runs asynchronously; onComplete binds the result
                                    // and starts from frame 0, and initData set one loop with
                                    // clear-after-stop so the overlay disappears when it ends.
                                    svgaParser.decodeFromURL(new URL(detailGiftSvgaUrl), new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity svgaVideoItem) {
                                            if (svgaVideoItem == null) {
                                                return;
                                            }
                                            if (svgaImageView != null) {
                                                svgaImageView.setVideoItem(svgaVideoItem);
                                                svgaImageView.stepToFrame(0, true);
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    }, new SVGAParser.PlayCallback() {
                                        @Override
                                        public void onPlay(List list) {
                                        }
                                    });
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //添加到列表里面的消息
    private void addCommentMessage(String txt) {
        // Stored in agoraManager as well as shown, so restoreLiveState can refill the chat after
        // the screen is rebuilt from the small window; nothing is shown while agoraManager is
        // null.
        ChatTxtEntity msgEntity = gson.fromJson(txt, ChatTxtEntity.class);
        if (agoraManager != null) {
            agoraManager.addComments(msgEntity);
            addChatMessage(msgEntity);
        }
    }

    private void initChatList() {
        RecyclerView.LayoutManager layoutManager = new MyCustomLayoutManager(this);
        chatAdapter = new ChatMessageAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView chatRecyclerView, int dx, int dy) {
                super.onScrolled(chatRecyclerView, dx, dy);
                // dy > -1 is the same as dy >= 0.
                autoScroll = dy > -1;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Called from onJoinLiveSuccess after liveEntity is set, because isAudioLive and isLiveHost
     * read it. Audio rooms (live_type 7) use the private seat list and hide the host header,
     * viewer count and audience strip; other rooms do the opposite.
     */
    private void initAudienceAndCoHost() {
        coHostAdapter = new AudioSlotAdapter(this, isLiveHost(), isAudioLive());
        if (isAudioLive()) {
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

        audienceAdapter = new AudienceItem(this);
        // Tapping an audience avatar opens that user's card through the same code 5 path as chat
        // clicks.
        audienceAdapter.setItemClickListener(this::onAudienceItemClick);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRecycler.setLayoutManager(llm);
        audienceRecycler.setAdapter(audienceAdapter);
    }

    /**
     * Rebuilds slotItems for the gift dialog. Example: with two seats the list becomes [host with
     * slot "-1", seat 1, seat 2]. When liveEntity.slots is null the list stays empty, so no host
     * entry is added either.
     */
    private void refreshHostSlots() {

        if (liveEntity == null)
            return;
        slotItems.clear();
        if (liveEntity.slots != null) {
            slotItems.addAll(liveEntity.slots);
            SlotEntity hostSlot = new SlotEntity();
            SlotUserEntity hostUser = new SlotUserEntity();
            hostUser.avatar = liveEntity.user_info.avatar;
            hostUser.avatar_small = liveEntity.user_info.avatar_small;
            hostUser.guid = liveEntity.user_id;
            hostSlot.slot_number = "-1";
            hostSlot.user = hostUser;
            slotItems.add(0, hostSlot);
        }

        if (giftDialog != null)
            giftDialog.updateHostList(slotItems);
    }

    /**
     * True when the current user's seat has mute_by_host or mute_by_self set to 1. The seat is
     * found through findMySlotIndex, so slot number n must sit at list index n - 1.
     */
    private boolean isMySlotMuted() {
        int slotIndex = findMySlotIndex();
        return agoraManager.slotsDetail != null
                && agoraManager.slotsDetail.slots != null
                && !agoraManager.slotsDetail.slots.isEmpty()
                && slotIndex >= 0
                && agoraManager.slotsDetail.slots.get(slotIndex).user != null
                && (agoraManager.slotsDetail.slots.get(slotIndex).user.mute_by_host == 1
                || agoraManager.slotsDetail.slots.get(slotIndex).user.mute_by_self == 1);
    }

    /**
     * Compares the room owner's id with the current user; as a side effect an empty user_id shows
     * "Data Error!" and finishes the screen, and callers get false.
     */
    private boolean isHostUser() {
        if (liveEntity != null) {
            if (liveEntity.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            }
            return liveEntity.user_id.equals(userInfo.guid);
        }
        return false;
    }

    /**
     * Joins the RTM channel of the current room once canJoinLive passes. On success it resets the
     * retry count, marks the join done and stores two local system messages built with codes 10
     * and 13. Error code 102 goes back through login; other errors retry the join.
     */
    private void joinRtm() {
        if (!canJoinLive())
            return;

        agoraManager.setRtmListener(this);
        agoraManager.joinRtm(liveEntity.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                joinRetryCount = 0;
                joinedRtm = true;
                agoraManager.addComments(buildNetworkMessage(LiveAuActivity.this, 10));
                agoraManager.addComments(buildNetworkMessage(LiveAuActivity.this, 13));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                if (errorInfo.getErrorCode() == 102) {
                    retryLogin();
                } else {
                    retryJoinRtm();
                }
            }
        });
    }

    private void onAudienceItemClick(int position) {
        AudienceEntity entity = (AudienceEntity) audienceAdapter.getItem(position);
        if (entity == null)
            return;

        onChatClickEvent(new ChatClickEvent(5, entity.guid));
    }

    /**
     * Applies only to a viewer who is seated (mute icon visible). An audio room closes; otherwise
     * the user's seat is cleared in the local snapshot and onSlotInfoLoaded runs with close set,
     * which leaves the audio seat and then closes the room.
     */
    private void handleConnectionLost() {
        if (liveEntity != null
                && muteImg.getVisibility() == View.VISIBLE
                && !isLiveHost()) {

            if (agoraManager.slotsDetail == null || agoraManager.slotsDetail.slots == null) {
                return;
            }

            if (isAudioLive()) {
                stopLiveAndFinish();
            } else {
                for (int index = 0; index < agoraManager.slotsDetail.slots.size(); index++) {
                    SlotEntity slot = agoraManager.slotsDetail.slots.get(index);
                    if (slot.user != null && slot.user.guid != null && slot.user.guid.equals(UserPrefs.getUserInfo(this).guid)) {
                        if (!TextUtils.isEmpty(slot.slot_number)) {
                            slot.user = null;
                        }
                    }
                }
                onSlotInfoLoaded(agoraManager.slotsDetail, channelId, true);
            }
        }
    }

    /**
     * Any exception from parsing or handling a message is caught here, so one malformed message
     * does not crash the UI thread.
     */
    private void handleRtmMessage(String channelName, String rtmMsg) {
        try {
            if (isFinishing())
                return;
            handleChatRoomMessage(channelName, rtmMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * shareDialog is created by onShareTargetSelected before the short link is requested; a Branch
     * error skips the share.
     */
    private void shareToFacebook(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
            shareDialog.show(content);
        }
    }

    private void shareToMessenger(String url, BranchError error) {
        // Shares only when there is no link error and the app with that package id is installed.
        if (error == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.shareToMessenger(this, url);
        }
    }

    /**
     * Loads the cover image through Fresco's pipeline and builds a story with the short link as
     * attribution; the UI-thread executor lets the dialog be shown from the callback, and a failed
     * image load shares nothing.
     */
    private void shareStory(MomentDetailEntity momentDetail, String url, BranchError error) {
        if (error == null) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(momentDetail.cover_image)).build();
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this).subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    SharePhoto backgroundAsset = new SharePhoto.Builder().setBitmap(bitmap).build();
                    ShareStoryContent shareContent = new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(backgroundAsset)
                            .build();

                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(LiveAuActivity.this);
                    }
                    shareDialog.show(shareContent);
                }

                @Override
                public void onFailureImpl(DataSource dataSource) {

                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Turns the share sheet's platform key into an action. The three Facebook keys first generate
     * a Branch short link and share it from the callback; "IM" builds an in-app timeline card from
     * liveEntity without any link.
     */
    private void onShareTargetSelected(MomentDetailEntity momentDetail, String platform, MomentDetailEntity detail, int index) {
        if (branchDialog != null)
            branchDialog.dismiss();

        BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(detail);
        LinkProperties lp = BranchLinkUtils.liveStreamLink(detail);
        switch (platform) {
            case "facebook":
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                buo.generateShortUrl(this, lp, (url, error) -> shareToFacebook(url, error));
                break;
            case "facebookmessenger":
                buo.generateShortUrl(this, lp, (url, error) -> shareToMessenger(url, error));
                break;
            case "facebookstories":
                buo.generateShortUrl(this, lp, (url, error) -> shareStory(momentDetail, url, error));
                break;
            case "IM"://本站聊天
                if (shareTimeLineDialog == null)
                    shareTimeLineDialog = new ShareTimeLineDialog(this);
                TimeLineMessageEntity timeLineEntity = new TimeLineMessageEntity();
                timeLineEntity.title = liveEntity.title;
                timeLineEntity.type = 1;
                // Room type mapping for the card: live_type 7 becomes 1 and 8 becomes 5; other
                // types keep the entity's default.
                if (liveEntity.live_type == 7) {
                    timeLineEntity.live_type = 1;
                } else if (liveEntity.live_type == 8) {
                    timeLineEntity.live_type = 5;
                }

                if (liveEntity.audience != null) {
                    // At most the first 4 audience members go on the card; subList returns a view
                    // backed by liveEntity.audience.
                    if (liveEntity.audience.size() > 4) {
                        timeLineEntity.users = liveEntity.audience.subList(0, 4);
                    } else {
                        timeLineEntity.users = liveEntity.audience;
                    }
                }
                timeLineEntity.create_time = String.valueOf(liveEntity.live_start_time);
                timeLineEntity.chat_id = String.valueOf(liveEntity.chatroom_id);
                timeLineEntity.guid = liveEntity.user_id;
                timeLineEntity.avatar = liveEntity.user_info.avatar_small;
                timeLineEntity.image = liveEntity.cover_image;
                timeLineEntity.feed_id = liveEntity.channel_id;
                shareTimeLineDialog.initData(this, 0, timeLineEntity);
                shareTimeLineDialog.showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Runs from the RecyclerView's post queue through addChatMessage; it scrolls to the newest
     * item only while autoScroll is on.
     */
    private void appendChatMessage(ChatTxtEntity chatBean) {
        if (chatAdapter == null || recyclerView == null)
            return;

        chatAdapter.add(chatBean);
        if (autoScroll) {
            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * The list dialog holds one type at a time, so only that type's badge is recounted: 1 is
     * guest, anything else is god.
     */
    private void onRequestListDismissed(DialogInterface dialog) {
        if (liveRequestListDialog.getType() == 1)
            updateGuestBadge();
        else
            updateGodBadge();
    }

    private void showSignalError() {
        if (!isFinishing()) {
            // Shown when RTM login or join has failed too often; the single button closes the room
            // through closeLiveClick.
            loginErrorDialog = new SelectDialog(this)
                    .setSignalBtn()
                    .setContentTitle(R.string.signal_login_error)
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            closeLiveClick();
                        }
                    });
            loginErrorDialog.showDialog();
        }
    }

    /**
     * Joins RTM at once when MyApp reports a logged-in session, storing that state in rtmReady by
     * the assignment in the condition. Otherwise it posts a login request unless one is already in
     * progress; onRtmLoginSuccessEvent brings control back here.
     */
    private void loginRtmIfReady() {
        if (!canJoinLive())
            return;

        //已登录状态直接join
        if (rtmReady = MyApp.getInstance().isRtmReady()) {
            joinRtm();
        } else if (!MyApp.getInstance().isRtmLoggingIn()) {//尚未登录
            EventBus.getDefault().post(new RtmLoginRequestEvent());
        }
    }

    /**
     * Restore path for type 4: takes the session kept by the Agora service, reattaches this screen
     * as listener, rebuilds the UI through onJoinLiveSuccess, refills the chat and recounts the
     * badges. The RTC channel is not joined again because liveType is 4.
     */
    private void restoreLiveState() {
        if (agoraManager == null)
            return;

        liveEntity = agoraManager.getLiveEntity();
        if (liveEntity != null) {
            agoraManager.setRtmListener(this);
            agoraManager.setLiveListener(this);
            onJoinLiveSuccess(liveEntity);
            chatAdapter.replaceAll(agoraManager.getComments());
            updateGuestBadge();
            updateGodBadge();
            updateApprovalBadge();
        }
    }

    /**
     * Gives up once the bound views are gone or the join already worked. Example: the first
     * failure makes the count 1 and retries; the failure that makes it 10 reports the error, so at
     * most 10 join attempts are made.
     */
    private void retryJoinRtm() {
        if (previewLayout == null || joinedRtm)
            return;

        joinRetryCount++;
        if (joinRetryCount < 10) {
            joinRtm();
        } else {
            postLoginError();
        }
    }

    /**
     * Same cap of 10 as retryJoinRtm, but it goes through loginRtmIfReady, which logs in again
     * when needed before joining.
     */
    private void retryLogin() {
        if (previewLayout == null)
            return;

        createRetryCount++;
        if (createRetryCount < 10) {
            loginRtmIfReady();
        } else {
            postLoginError();
        }
    }

    /**
     * A viewer who is still seated on entry (matched by numeric id against the seat uid) is asked
     * to leave that seat at once.
     */
    private void checkSlotsForSelf() {
        if (agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null
                && !agoraManager.slotsDetail.slots.isEmpty() && userInfo != null) {
            for (SlotEntity entity : agoraManager.slotsDetail.slots) {
                if (entity.user != null && userInfo.id == entity.user.uid) {
                    requestLeaveSlot(userInfo.guid);
                    return;
                }
            }
        }
    }

    /**
     * Only code 5 (open a user card) is handled; onContactLoaded shows the dialog with the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event != null && event.code == 5) {
            presenter.fetchContact(event.name, channelId);
        }
    }

    /**
     * The keyboard helper is released before super; every dialog is dismissed. When the screen was
     * minimized, the notification and Agora services keep running for the small window; otherwise
     * both are stopped.
     */
    @Override
    protected void onDestroy() {
        if (keyboardHelper != null)
            keyboardHelper.release();
        super.onDestroy();

        if (audienceDialog != null)
            audienceDialog.dismiss();
        if (selectDialog != null)
            selectDialog.dismiss();
        if (branchDialog != null)
            branchDialog.dismiss();

        if (liveRequestListDialog != null)
            liveRequestListDialog.dismiss();
        if (liveRequestDialog != null)
            liveRequestDialog.dismiss();
        if (approvalDialog != null)
            approvalDialog.dismiss();

        if (notificationIntent != null && !minimized)
            stopService(notificationIntent);

        EventBus.getDefault().unregister(this);
        if (agoraManager != null && !minimized)
            MyApp.getInstance().stopAgoraService(this);
    }

    /**
     * Back is swallowed, so the room can only be left through the close button, the small-window
     * button or server events.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Viewers of a video room, or anyone without a channel id, leave their seat first if seated,
     * otherwise leave and finish. The host must confirm, and leaveLive with true leads to the end
     * screen. An audio-room viewer leaves the seat if seated and leaves the room; isLiveHost wins
     * over isAudioLive, so an audio-room host takes the confirm branch.
     */
    @OnClick(R.id.img_close)
    public void closeLiveClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        if ((!isLiveHost() && !isAudioLive()) || TextUtils.isEmpty(channelId)) {
            //用户退出连麦
            if (findMySlotNumber() != -1) {
                presenter.fetchSlotWithTimestamp(channelId, findMySlotNumber(), true);
            } else {
                presenter.leaveLive(channelId, false);
                stopLiveAndFinish();
            }
        } else if (isLiveHost()) {
            new SelectDialog(this)
                    .setContentTitle("Quit Broadcast? ")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            presenter.leaveLive(channelId, true);
                        }
                    }).showDialog();
        } else if (isAudioLive()) {
            //自己是否连麦
            if (findMySlotNumber() != -1) {
                presenter.fetchSlotWithTimestamp(channelId, findMySlotNumber(), true);
            }
            presenter.leaveLive(channelId, false);
        }
    }

    @OnClick(R.id.img_gift)
    public void onGiftClick() {
        //礼物分为用户 和 主播的，需要获取主播信息
        refreshHostSlots();
        giftDialog = new GiftBottomDialog(this, 2, slotItems, new GiftBottomDialog.OnTouchListener() {
            @Override
            public void sendGift(GiftDetailEntity giftDetail, String num, List selectedList) {
                sendSelectedGift(giftDetail, num, selectedList);
            }
        });

        giftDialog.show();
    }

    @OnClick(R.id.tv_order_god)
    public void onOrderGodClick() {
        presenter.fetchOrderDetail(2, channelId);
    }

    @OnClick(R.id.tv_order_guest)
    public void onOrderGuestClick() {
        presenter.fetchOrderDetail(1, channelId);
    }

    @OnClick(R.id.tv_approval)
    public void onApprovalClick() {
        presenter.loadLiveOrder(channelId);
    }

    /**
     * The host of a video room toggles local audio directly and keeps the state in
     * liveEntity.hostMute. Seated users ask the server to flip their seat's mute, and
     * onSlotStatusLoaded applies the answer.
     */
    @OnClick(R.id.img_mute)
    public void onMuteClick() {
        if (isLiveHost() && !isAudioLive()) {
            liveEntity.hostMute = !liveEntity.hostMute;
            agoraManager.muteLocalAudioStream(liveEntity.hostMute);
            updateMuteIcon(liveEntity.hostMute);
        } else {
            presenter.fetchSlotStatus(channelId, findMySlotNumber(), !isMySlotMuted(), liveEntity.video);
        }
    }

    @OnClick(R.id.tv_input_show)
    public void onInputShowClick() {
        inputLayoutShow.setVisibility(View.INVISIBLE);
        KeyboardUtils2.showKeyboard(this, inputEdt);
        inputLayout.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.rlayout_root)
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE)
            KeyboardUtils2.hideKeyboardForActivity(this);
    }

    /**
     * Clears the field before any check, so blocked or empty text is discarded. A user with
     * mute_status 1 only gets a toast. A sent message is also added to the local list and the
     * stored comments.
     */
    @OnClick(2131364829)
    public void onSendMessageClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        String content = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (content.isEmpty())
            return;

        if (liveEntity != null && liveEntity.mute_status == 1) {
            showToast(getString(R.string.muted_note));
            return;
        }

        JsonObject msgEntity = MessageUtils.getSendMsgWithVip(this, content, liveEntity);
        if (msgEntity != null) {
            agoraManager.sendText(msgEntity);
            addCommentMessage(msgEntity.toString());
        }
    }

    /**
     * Both a title and an uploaded cover (coverUrl, set by onReportImagesUploaded) are needed
     * before the broadcast is created.
     */
    @OnClick(2131363418)
    public void onCreateClick() {
        String title = titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.live_title_empty));
        } else {
            if (coverUrl != null && !coverUrl.isEmpty()) {
                presenter.joinLiveStream(this, coverUrl, title);
            } else {
                showToast(getString(R.string.live_img_empty));
            }
        }
    }

    /**
     * Inflates the stub on first use, then shows the current user's avatar and name; applySlots
     * and the op 800 handler hide it once the user is seated.
     */
    private void showApprovalPlaceholder() {
        if (stubApproval != null) {
            if (approvalPlaceholder == null)
                approvalPlaceholder = stubApproval.inflate();
            approvalPlaceholder.setVisibility(View.VISIBLE);
            FrescoImageView avatarImg = approvalPlaceholder.findViewById(R.id.img_approval_avatar);
            TextView usernameTxt = approvalPlaceholder.findViewById(R.id.img_approval_name);
            avatarImg.setImageUri(userInfo.avatar_small);
            usernameTxt.setText(userInfo.username);

        }
    }

    /**
     * Does nothing for a null list. The dialog is created once; accept and remove send the
     * dialog's type and the applicant's guid to the presenter, and dismissing it recounts that
     * type's badge.
     */
    private void showRequestListDialog(int dialogType, LiveOrderListEntry orderListEntry) {

        if (orderListEntry == null)
            return;

        if (liveRequestListDialog == null) {
            liveRequestListDialog = new LiveRequestListDialog(this, new LiveRequestListDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(int type, String guid) {
                    presenter.updateSlotOrder(type, channelId, guid);
                }

                @Override
                public void removeApply(int type, String guid) {
                    presenter.updateOrderStatus(type, channelId, guid);
                }
            });
            liveRequestListDialog.setOnDismissListener(this::onRequestListDismissed);
        }

        liveRequestListDialog.showDialog(isLiveHost(), dialogType, orderListEntry);
    }

    /**
     * Removes one occurrence of the sender's own guid from the recipients, stamps the request time
     * in seconds, and sends the gift. On success the banner, chat lines and animation are shown
     * locally, since the op 600 handler skips gifts sent by this user.
     */
    private void sendSelectedGift(GiftDetailEntity giftDetail, String num, List selectedList) {
        if (selectedList.contains(UserPrefs.getGuid(this)))
            selectedList.remove(UserPrefs.getGuid(this));

        giftSendTime = DateUtils.getCurrentTimeSeconds();
        addRequest(liveHelper.sendChannelGift(liveEntity.channel_id, giftDetail.category, giftDetail.guid, num, selectedList, giftSendTime), new HttpCallback<HttpResult>() {
            @Override
            public void onOtherFail(String msg) {
                // onOtherFail shows the server text with a "Buy" button that closes the gift
                // dialog and opens the coin purchase screen.
                new SelectDialog(LiveAuActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        if (giftDialog != null) {
                            giftDialog.dismissDialog();
                        }
                        Intent intent = new Intent(LiveAuActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }

                    @Override
                    public void leftClick() {
                    }
                }).setTitle(msg).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult result) {
                //校验签名
                String sign = giftSendTime != 0L ? SignUtils.signGiftDetail(giftDetail, giftSendTime) : null;
                if (!giftDetail.sign.equals(sign))
                    return;

                // The gold balance is taken from giftDetail and written both to preferences and to
                // the open gift dialog.
                UserPrefs.saveGold(LiveAuActivity.this, giftDetail.gold);
                giftDialog.updateDamion(String.valueOf(giftDetail.gold));

                // A new entity carries only the fields the banner needs, with the current user as
                // sender and the gift's num as repeat count.
                GiftDetailEntity playEntity = new GiftDetailEntity();
                playEntity.repeat = giftDetail.num;
                playEntity.avatar = userInfo.avatar_small;
                playEntity.nickname = userInfo.nickname;
                playEntity.username = userInfo.username;
                playEntity.gift_type = giftDetail.gift_type;
                playEntity.full_image = giftDetail.full_image;
                playEntity.guid = giftDetail.guid;
                playEntity.image = giftDetail.image;
                playEntity.json_url = giftDetail.json_url;
                playEntity.file_type = giftDetail.file_type;
                playEntity.user_id = userInfo.guid;
                playEntity.type = giftDetail.type;
                playEntity.diamond = giftDetail.diamond;
                playEntity.name = giftDetail.name;
                layoutGift.loadGift(playEntity);

                for (UserEntity receiver : giftDetail.receivers) {
                    ChatTxtEntity txtEntity = new ChatTxtEntity();
                    txtEntity.type = 1001;
                    txtEntity.username = receiver.username;
                    txtEntity.content = String.format("%s sent %s x%d to %s", userInfo.username, giftDetail.name, giftDetail.num, txtEntity.username);
                    txtEntity.font_color = "#FFFFFF";
                    txtEntity.guid = receiver.guid;
                    addChatMessage(txtEntity);
                }

                // Same SVGA path as received gifts, but a malformed URL also resets the check flag
                // and requests a new download.
                if (giftDetail.type == 2 && giftDetail.file_type == 2) {
                    String svgaUrl = AppPrefs2.getGift(LiveAuActivity.this, giftDetail.guid);
                    if (svgaUrl.isEmpty()) {
                        AppPrefs2.setCheckGift(LiveAuActivity.this, 0);
                        EventBus.getDefault().post(new GiftRefreshEvent(1));
                        return;
                    }
                    try {
                        if (svgaImageView.isAnimating())
                            return;

                        svgaParser.decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoItem) {
                                if (svgaVideoItem == null) {
                                    return;
                                }
                                if (svgaImageView != null) {
                                    svgaImageView.setVideoItem(svgaVideoItem);
                                    svgaImageView.stepToFrame(0, true);
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        }, new SVGAParser.PlayCallback() {
                            @Override
                            public void onPlay(List list) {
                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        AppPrefs2.setCheckGift(LiveAuActivity.this, 0);
                        EventBus.getDefault().post(new GiftRefreshEvent(1));
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Merges the entry by version first, so the dialog always shows the newest stored list for
     * that type.
     */
    private void refreshOrderDialog(int type, LiveOrderListEntry entry) {
        entry = updateOrderListEntry(type, entry);
        if (liveRequestListDialog != null) {
            liveRequestListDialog.updateData(type, entry);
        }
    }

    /**
     * Without the live permissions, request 106 is started and onPermissionGranted calls this
     * again once granted. Controls are reset to the viewer layout before the switch picks the
     * start path.
     */
    private void initLiveByMode() {
        if (!checkPermissions(PermissionCodes.LIVE_PERMISSION, 106)) {
            inputLayoutShow.setVisibility(View.GONE);
            return;
        }

        inputLayoutShow.setVisibility(View.GONE);
        approvalTv.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        smallImg.setVisibility(View.VISIBLE);
        muteImg.setVisibility(View.GONE);

        switch (liveType) {
            case 0://用户
                initLiveEngine();
                channelId = getIntent().getStringExtra("channel");
                // A serialized "item" extra lets a viewer enter without a server call; otherwise
                // joinBroadcast leads to onBroadcastJoined.
                BroadCastJoinEntity bundleEntity = extras != null ? (BroadCastJoinEntity) extras.getSerializable("item") : null;
                if (bundleEntity != null) {
                    onBroadcastJoined(bundleEntity);
                } else {
                    presenter.joinBroadcast(channelId);
                }
                break;
            case 1: //主播
                approvalTv.setVisibility(View.GONE);
                smallImg.setVisibility(View.GONE);
                previewLayout.setVisibility(View.VISIBLE);
                comePlayTv.setVisibility(View.INVISIBLE);
                numTv.setVisibility(View.INVISIBLE);
                // The host create form uses pan mode so the keyboard does not resize the preview;
                // onJoinLiveSuccess switches to resize mode.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                initLiveEngine();
                break;
            case 2://自己频道 已在直播中
                initLiveEngine();
                channelId = getIntent().getStringExtra("channel");
                presenter.checkBroadcast(channelId);
                break;
            case 4:
                if (agoraManager != null) {
                    restoreLiveState();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * True only for type 4, the path restored from the Agora service.
     */
    private boolean isPreviewMode() {
        return liveType == 4;
    }

    /**
     * Type 1 (creating a broadcast) counts as host before liveEntity exists; afterwards the owner
     * id match also counts, and that check can finish the screen on bad data.
     */
    private boolean isLiveHost() {
        return liveType == 1 || isHostUser();
    }

    private boolean isAudioLive() {
        return liveEntity != null && liveEntity.live_type == 7;
    }

    /**
     * Guards every RTM join attempt: the views must still be bound, and both the service and the
     * room data must exist.
     */
    private boolean canJoinLive() {
        return !isFinishing() && previewLayout != null && agoraManager != null && liveEntity != null;
    }

    private void onInviteResult(int type) {
        presenter.fetchSlotOrder(type, channelId);
    }

    private void updateMuteIcon(boolean muted) {
        muteImg.setImageResource(muted
                ? R.drawable.btn_usermute_black
                : R.drawable.btn_userunmute_black);
    }

    private void onVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] reports) {
        updateVolumeIndicator(reports);
    }

    private void onApprovalDismissed(DialogInterface dialog) {
        updateApprovalBadge();
    }

    /**
     * RTM callbacks can come off the main thread, so handling is moved onto the UI thread.
     */
    private void postRtmMessage(String channelName, String rtmMsg) {
        runOnUiThread(() -> handleRtmMessage(channelName, rtmMsg));
    }

    /**
     * orderType 1 is the guest list and 2 the god list; the message is merged by version before
     * the dialog is refreshed.
     */
    private void handleOrderMessage(int orderType, String msg) {
        LiveOrderListEntry msgEntity = gson.fromJson(msg, LiveOrderListEntry.class);
        msgEntity = updateOrderListEntry(orderType, msgEntity);
        refreshOrderDialog(orderType, msgEntity);
    }

    /**
     * Keeps the newest approval list in agoraManager. Example: with version 3 stored, version 2 is
     * ignored and version 4 replaces it. Callers read agoraManager.approvalEntry afterwards, not
     * the return value.
     */
    private LiveOrderListEntry updateApprovalList(LiveOrderListEntry msgEntity) {
        if (msgEntity != null && (agoraManager.approvalEntry == null || agoraManager.approvalEntry.version < msgEntity.version)) {
            agoraManager.approvalEntry = msgEntity;
        }
        return null;
    }

    /**
     * Returns the stored list for the type after merging, which can be older data than msgEntity's
     * reference but is the highest version seen. Example: stored version 3 and incoming 2 returns
     * the stored version 3. A null input or a type other than 1 or 2 returns null.
     */
    private LiveOrderListEntry updateOrderListEntry(int type, LiveOrderListEntry msgEntity) {
        if (msgEntity == null)
            return null;

        if (type == 1) {
            if (agoraManager.guestEntry == null || agoraManager.guestEntry.version < msgEntity.version)
                agoraManager.guestEntry = msgEntity;
            return agoraManager.guestEntry;
        } else if (type == 2) {
            if (agoraManager.godEntry == null || agoraManager.godEntry.version < msgEntity.version)
                agoraManager.godEntry = msgEntity;
            return agoraManager.godEntry;
        }
        return null;
    }

    private void updateApprovalDialog(LiveOrderListEntry entry) {
        if (approvalDialog == null || entry == null)
            return;

        approvalDialog.updateData(entry);
    }

    /**
     * Only the owner of an audio room sees the approval badge; the count is the list size, and the
     * badge is hidden at 0.
     */
    private void updateApprovalBadge() {
        if (!isAudioLive() || !isHostUser())
            return;

        int size = agoraManager.approvalEntry != null ? agoraManager.approvalEntry.list.size() : 0;
        approvalRedTv.setText(String.valueOf(size));
        approvalRedTv.setVisibility(size <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * God and guest badges are for the owner of a video room only. isHostUser is used, not
     * isLiveHost, so nothing shows before liveEntity is known.
     */
    private void updateGodBadge() {
        if (isAudioLive() || !isHostUser())
            return;

        int size = agoraManager.godEntry != null ? agoraManager.godEntry.list.size() : 0;
        godRedTv.setText(String.valueOf(size));
        godRedTv.setVisibility(size <= 0 ? View.GONE : View.VISIBLE);
    }

    private void updateGuestBadge() {
        if (isAudioLive() || !isHostUser())
            return;

        int size = agoraManager.guestEntry != null ? agoraManager.guestEntry.list.size() : 0;
        guestRedTv.setText(String.valueOf(size));
        guestRedTv.setVisibility(size <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Stops the Agora service before finishing, so it is ended even though minimized may be false.
     */
    private void stopLiveAndFinish() {
        MyApp.getInstance().stopAgoraService(this);
        finish();
    }

    /**
     * Returns the parsed slot_number of the first seat held by the current user, or -1 when none
     * is held. A seat with an empty number is skipped, and a non-numeric number throws from
     * parseInt.
     */
    private int findMySlotNumber() {
        if (agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null) {
            for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                if (slot.user != null && slot.user.guid != null && slot.user.guid.equals(UserPrefs.getUserInfo(this).guid)) {
                    if (!TextUtils.isEmpty(slot.slot_number))
                        return Integer.parseInt(slot.slot_number);
                }
            }
        }

        return -1;
    }

    /**
     * Same search as findMySlotNumber but one less, as a list index. Example: slot "2" gives index
     * 1; no seat gives -1.
     */
    private int findMySlotIndex() {
        if (agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null) {
            for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                if (slot.user != null && slot.user.guid != null && slot.user.guid.equals(UserPrefs.getUserInfo(this).guid)) {
                    if (!TextUtils.isEmpty(slot.slot_number))
                        return Integer.parseInt(slot.slot_number) - 1;
                }
            }
        }

        return -1;
    }

    /**
     * When isMute is true the placeholder input bar is hidden; when false it is shown again and
     * the real input row becomes invisible.
     */
    @Override
    public void onKeyboardStateChanged(boolean isMute, int type) {
        inputLayoutShow.setVisibility(isMute ? View.GONE : View.VISIBLE);
        if (!isMute) {
            inputLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Central setup once room data exists, used by create, join, check and restore. It stops if
     * the views are already unbound. It sets up the layout for audio or video and host or viewer,
     * starts the host timer, applies seats and audience, joins the RTC channel except when
     * restoring, and starts the notification service.
     */
    @Override
    public void onJoinLiveSuccess(BroadCastJoinEntity entity) {

        if (previewLayout == null)
            return;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        liveEntity = entity;
        if (isAudioLive()) {
            rootLayout.setBackgroundResource(R.drawable.ic_live_light_bg);
        }

        initAudienceAndCoHost();
        giftList = LocalJsonDb.getGifts(this);
        channelId = liveEntity.channel_id;
        comePlayTv.setText(liveEntity.title);
        avatarImg.setImageUri(entity.avatar);
        previewLayout.setVisibility(View.GONE);
        inputLayoutShow.setVisibility(View.VISIBLE);
        smallImg.setVisibility(View.VISIBLE);

        if (isLiveHost() && !isAudioLive()) {
            if (entity.live_start_time != 0) {
                // The chronometer base is moved back by the wall-clock time since live_start_time,
                // read as milliseconds. Example: a start 90 000 ms ago shows 01:30 at once.
                timeLongTv.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - entity.live_start_time));
            } else {
                timeLongTv.setBase(SystemClock.elapsedRealtime());
            }

            timeLongTv.start();
            timeLongTv.setVisibility(View.VISIBLE);
        } else {
            timeLongTv.setVisibility(View.GONE);
        }

        // The wrapper has version 0, so applySlots adopts it only when no snapshot is stored; an
        // existing snapshot of any version is kept.
        SlotsDetailEntity slotsDetailEntity = new SlotsDetailEntity();
        slotsDetailEntity.version = 0;
        slotsDetailEntity.slots = entity.slots;
        applySlots(slotsDetailEntity);
        updateAudience(entity.audience_count, entity.audience);

        //进入房间是否是连麦状态
        if (!isLiveHost() && !isAudioLive() && !isPreviewMode()) {
            //如果连麦状态，则自动下麦
            checkSlotsForSelf();
        }
        if (isLiveHost()) {
            if (isAudioLive()) {
                approvalTv.setVisibility(View.VISIBLE);
                orderGuestTv.setVisibility(View.GONE);
                orderGodTv.setVisibility(View.GONE);
            } else {
                muteImg.setVisibility(View.VISIBLE);
                updateMuteIcon(liveEntity.hostMute);
            }
        }

        //启动agora 频道
        if (liveType != 4) {
            agoraManager.joinChannel(liveEntity.channel_key, liveEntity.channel_id);
        }

        chatAdapter.setLightStyle(isAudioLive());
        //语音房布局设置
        if (isAudioLive() && !isHostUser()) {//语音房 但不是房主
            orderGuestTv.setVisibility(View.GONE);
            orderGodTv.setVisibility(View.GONE);
            // A non-owner in an audio room hears nothing and sees the waiting placeholder until
            // seated; onSlotDetailLoaded turns remote audio back on.
            if (!isPreviewMode()) {
                //关闭远端声音
                agoraManager.muteAllRemoteAudioStream(true);
                showApprovalPlaceholder();
            }
        }

        // Stopped in onDestroy unless the screen was minimized.
        notificationIntent = new Intent(this, NotificationService.class);
        startService(notificationIntent);
    }

    /**
     * Ignores updates while finishing; otherwise applies the snapshot with the usual version rule.
     */
    public void updateSlotsOnly(SlotsDetailEntity slotsDetailEntity) {
        if (isFinishing())
            return;
        applySlots(slotsDetailEntity);
    }


    @Override
    public void onLiveOrderDetailLoaded(LiveOrderListEntry entry) {
        updateApprovalList(entry);
        updateApprovalDialog(agoraManager.approvalEntry);
    }


    /**
     * A non-host who is not yet in the list gets a request dialog for that type, and the choice
     * goes to onInviteResult; the host, or a user already listed, sees the full list.
     */
    @Override
    public void onOrderDetailLoaded(int type, LiveOrderListEntry entry) {
        entry = updateOrderListEntry(type, entry);
        if (!isLiveHost()) {
            boolean exist = false;
            for (LiveOrderEntry en : entry.list) {
                if (userInfo.guid.equals(en.guid)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                if (liveRequestDialog == null) {
                    liveRequestDialog = new LiveRequestDialog(this, requestType -> onInviteResult(requestType));
                }
                liveRequestDialog.showDialog(type);
                return;
            }
        }
        showRequestListDialog(type, entry);
    }

    @Override
    public void onOrderStatusUpdated(int type, LiveOrderListEntry msgEntity) {
        refreshOrderDialog(type, msgEntity);
    }

    @Override
    public void onLiveOrderLoaded(LiveOrderListEntry msgEntity) {
        updateApprovalList(msgEntity);
        if (approvalDialog == null) {
            approvalDialog = new LiveApprovalDialog(this, new LiveApprovalDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(int type, String guid) {
                    presenter.loadLiveOrderDetail(channelId, guid);
                }

                @Override
                public void removeApply(int type, String guid) {

                }
            });
            approvalDialog.setOnDismissListener(this::onApprovalDismissed);
        }

        approvalDialog.showDialog(msgEntity);
    }

    @Override
    public void onSlotOrderUpdated(int type, LiveOrderListEntry msgEntity) {
        refreshOrderDialog(type, msgEntity);
    }

    @Override
    public void onReportImagesUploaded(List list) {
        // The first uploaded image becomes the cover used by onCreateClick.
        if (list != null && coverImg != null) {
            coverUrl = ((ImageEntity) list.get(0)).image;
        }
    }

    @Override
    public void onJoinLiveFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onConnectionChangeState(int state, int errorCode) {
    }

    @Override
    public void onConnectionLost() {
        // RTC callbacks are moved onto the UI thread before touching views.
        if (isFinishing())
            return;
        runOnUiThread(this::handleConnectionLost);
    }

    @Override
    public void onJoinFailed() {
        super.onJoinFailed();

        // The error dialog is shown at most once per screen, whatever the number of failures.
        if (!isFinishing() && !startErrorShown) {
            startErrorShown = true;
            new SelectDialog(this)
                    .setSignalBtn()
                    .setContentTitle(R.string.starting_live_error)
                    .showDialog();
        }
    }

    @Override
    public void onLeftLive(LeaveLiveEntity leaveLiveEntity, boolean showResult) {

        if (showResult && leaveLiveEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(leaveLiveEntity.audience_count));
            bundle.putString("duration", DateUtils.formatElapsedGmt(leaveLiveEntity.duration * 1000L));
            startActivityWithBundle(LiveEndActivity.class, bundle);
        }

        stopLiveAndFinish();
    }

    @Override
    public void onRtmMessage(String peerId, String text) {
        if (isFinishing())
            return;

        postRtmMessage(peerId, text);
    }

    /**
     * Volume reports are ignored until liveEntity exists, because updateVolumeIndicator reads its
     * short_id.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (liveEntity != null) {
            runOnUiThread(() -> onVolumeInfo(speakers));
        }
    }

    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    /**
     * When the user whose id matches the room's short_id leaves with reason 0, the broadcast state
     * is checked again. The host also asks the server to release any seat held by the uid that
     * left.
     */
    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);

        if (liveEntity != null && liveEntity.short_id == uid && reason == 0)//主播
        {
            presenter.checkBroadcast(channelId);
        }
        if (isLiveHost() && agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null && agoraManager.slotsDetail.slots.size() > 0) {
            for (SlotEntity entity : agoraManager.slotsDetail.slots)
                if (entity.user != null && entity.user.uid == uid && !TextUtils.isEmpty(entity.slot_number)) {
                    presenter.fetchSlotByIndex(channelId, Integer.parseInt(entity.slot_number), entity.user.uid);
                    break;
                }

        }
    }

    @Override
    protected void postLoginError() {
        runOnUiThread(this::showSignalError);
    }

    /**
     * SYSTEM conversations open with identity 2 and others with 0. The room is minimized first,
     * which needs overlay permission, so the live session keeps running while the chat opens.
     */
    @Override
    public void onMessageClicked(Message msg) {
        UserInfo userInfo = msg.getContent().getUserInfo();
        String imgUrl = userInfo != null ? userInfo.getPortraitUri().toString() : "";
        int identity = msg.getConversationType() == Conversation.ConversationType.SYSTEM ? 2 : 0;

        if (checkOverlayPermission(true)) {
            smallWindowClick();
            IntentRouter.openChatWithFlag(this, msg.getTargetId(), userInfo != null ? userInfo.getName() : "", imgUrl, identity);
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onContactLoaded(ContactEntity entity) {

        if (audienceDialog == null) {
            audienceDialog = new CenterAudienceDialog(this);
        }

        // The card is built with a flag telling whether it shows the current user; it is not shown
        // while finishing or before room data exists.
        if (!isFinishing() && liveEntity != null) {
            audienceDialog
                    .setData(entity, entity.guid.equals(userInfo.guid))
                    .showDialog();
        }
    }

    /**
     * A null channel id is treated as bad data: a toast, then the screen finishes.
     */
    @Override
    public void onBroadcastJoined(BroadCastJoinEntity entity) {
        channelId = entity.channel_id;
        if (channelId != null) {
            onJoinLiveSuccess(entity);
        } else {
            ToastUtils.showShort("Data Error!");
            finishActivity();
        }
    }

    /**
     * Builds share data from the current room; the bottom sheet is created once and hides its
     * download option.
     */
    @OnClick(R.id.img_share)
    public void onShareClick() {
        MomentDetailEntity share = new MomentDetailEntity();
        share.feed_id = channelId;
        share.content = liveEntity.title;
        share.type = 1;
        share.cover_image = liveEntity.cover_image;
        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(this, "1", true, (platform, detail, index) -> onShareTargetSelected(share, platform, detail, index));
            branchDialog.setHideDownload();
        }
        branchDialog.showDialog(share, 0, true);
    }

    /**
     * Records the host's mute on the current user's seat in the local snapshot, applies it to the
     * microphone and seats, and adds a red notice to the chat. Unmuting still leaves the mic muted
     * when liveEntity.hostMute is set.
     */
    public void setSelfMuteByHost(boolean muted, boolean mute_video) {

        int slotIndex = findMySlotIndex();
        if (agoraManager.slotsDetail != null && slotIndex >= 0
                && agoraManager.slotsDetail.slots != null && agoraManager.slotsDetail.slots.size() >= slotIndex) {

            agoraManager.slotsDetail.slots.get(slotIndex).user.mute_by_host = muted ? 1 : 0;
            applyMuteState(agoraManager.slotsDetail, muted, mute_video);

            //添加到聊天显示
            ChatTxtEntity entity = new ChatTxtEntity();
            entity.type = 7;
            entity.rgb = "#ec5a5d";
            entity.content = getString(muted ? R.string.muted_by_host : R.string.unmuted_by_host);
            addChatMessage(entity);
            if (!muted && liveEntity.hostMute)
                agoraManager.muteLocalAudioStream(true);
        }

    }

    /**
     * Host side after a seat mute change: tells the seat's user over RTM, with slotNumber turned
     * into list index slotNumber - 1, toasts on mute, then applies the snapshot.
     */
    @Override
    public void onSlotWithExtraLoaded(String channelId, int slotNumber, boolean mute, SlotsDetailEntity slotsDetailEntity, boolean mute_video) {

        //发送禁音消息
        agoraManager.sendMuteSlotAction(liveEntity.user_id, slotsDetailEntity.slots.get(slotNumber - 1).user.guid, this.channelId, mute ? 1 : 0, mute_video ? 1 : 0);
        if (mute) {
            showToast("You have muted " + slotsDetailEntity.slots.get(slotNumber - 1).user.username);
        }
        applySlots(slotsDetailEntity);
    }

    /**
     * Kick and block from a moderator close the room for this user; mute sets mute_status, which
     * onSendMessageClick checks, and unmute clears it.
     */
    @Override
    public void onLiveOrderSubmitted(String action, String msg) {
        if (isFinishing())
            return;

        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        if (AppSettings.KICK.equals(action) || AppSettings.BLOCK.equals(action)) {
            closeLiveClick();
        } else if (AppSettings.MUTE.equals(action)) {
            liveEntity.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (AppSettings.UNMUTE.equals(action)) {
            liveEntity.mute_status = 0;
        }
    }

    /**
     * After the server records a moderator action, kick, mute, unmute or block is sent to the user
     * over RTM; unblock only updates the open card and local contact. The stored contact relation
     * becomes 2 for block and 0 for unblock, only when the contact exists locally.
     */
    @Override
    public void onModeratorAdded(ModeratorEntry entry, String action, String channelId, String username) {
        if (AppSettings.KICK.equals(action)) {
            agoraManager.sendKickAction(entry.user_id, entry.op_id, action, channelId);
            showToast(username + " has been kicked out");
        } else if (AppSettings.MUTE.equals(action) || AppSettings.UNMUTE.equals(action)) {
            agoraManager.sendMuteAction(entry.user_id, entry.op_id, action, channelId);
            if (audienceDialog != null && entry.user_id.equals(audienceDialog.getGuid())) {
                audienceDialog.updateMute(action);
            }
        } else if (AppSettings.BLOCK.equals(action) || AppSettings.UNBLOCK.equals(action)) {
            if (AppSettings.BLOCK.equals(action)) {
                agoraManager.sendBlockAction(entry.user_id, entry.op_id, action, channelId);
            }
            if (audienceDialog != null && entry.user_id.equals(audienceDialog.getGuid())) {
                audienceDialog.updateBlock(action);
            }
            if (ContactDao.getInstance().getContact(this, entry.user_id) != null) {
                ContactDao.getInstance().updateRelation(this, entry.user_id, AppSettings.BLOCK.equals(action) ? 2 : 0);
            }
        }
    }

    /**
     * Applies the server's mute answer to the microphone before redrawing the seats.
     */
    @Override
    public void onSlotStatusLoaded(SlotsDetailEntity slotsDetailEntity, boolean mute) {
        agoraManager.muteLocalAudioStream(mute);
        applySlots(slotsDetailEntity);
    }

    @Override
    public void onLeaveLiveResult(LeaveLiveEntity detailEntity) {
        if (detailEntity != null) {
            onLeftLive(detailEntity, true);
        } else {
            stopLiveAndFinish();
        }
    }

    /**
     * Order matters: gson, sentMessageIds and the Agora service must exist before any message or
     * join callback, and the chat list must exist before initLiveByMode, because the restore path
     * refills chatAdapter.
     */
    @Override
    public void initData() {
        super.initData();
        AgoraManagerService.isWorking = true;
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
        keyboardHelper = new SoftKeyboardHelper(this, rootLayout);
        keyboardHelper.setListener(this);
        gson = new Gson();
        sentMessageIds = new ArrayList<>();
        agoraManager = MyApp.getInstance().getAgoraService();
        extras = getIntent().getExtras();
        if (extras != null) {
            liveType = extras.getInt("type");
        }

        liveHelper = new ChannelApi();
        initChatList();
        initLiveByMode();

        svgaParser = new SVGAParser(this);
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
    }

    @Override
    public void initListener() {
    }

    /**
     * Continues start-up after the live permissions are granted for request 106.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 106) {
            initLiveByMode();
        }
    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        return new LiveStreamPresenter();
    }

    @OnClick(2131362322)
    public void onCoverClick() {
    }

    /**
     * Needs overlay permission. It stops any full-screen animation, detaches this screen from the
     * service, hands it the room data, and sets minimized so onDestroy keeps the services running
     * while the small window shows.
     */
    @OnClick(R.id.img_small)
    public void smallWindowClick() {
        if (svgaImageView != null && svgaImageView.isAnimating())
            svgaImageView.stopAnimation();
        if (!checkOverlayPermission(true))
            return;


        agoraManager.setRtmListener(null);
        agoraManager.setLiveListener(null);
        agoraManager.setLiveData(liveEntity);
        minimized = true;
        MyApp.getInstance().showSmallLiveWindow(liveEntity.avatar, false, 1);
        finish();
    }

    @OnClick(R.id.img_avatar)
    public void onHostAvatarClick() {
        if (!isLiveHost() && liveEntity != null) {
            onChatClickEvent(new ChatClickEvent(5, liveEntity.user_id));
        }
    }

    @Override
    public void onSlotByIndexLoaded(String channelId, int slotNumber, int action, SlotsDetailEntity slotsDetailEntity) {
        applySlots(slotsDetailEntity);
    }

    /**
     * Stores the snapshot only when none exists or its version is higher; the seat list then shows
     * the stored snapshot, which may be newer than the argument. The host of a video room stops
     * here; for others the mute icon, isUserCoHost and icon state follow whether the current user
     * holds a seat.
     */
    public void applySlots(SlotsDetailEntity slotsDetailEntity) {
        //应用版本号
        if (agoraManager.slotsDetail == null ||
                slotsDetailEntity.version > agoraManager.slotsDetail.version) {
            agoraManager.slotsDetail = slotsDetailEntity;
        }

        if (coHostAdapter != null) {
            if (agoraManager.slotsDetail.slots == null)
                coHostAdapter.clear();

            if (agoraManager.slotsDetail.slots != null)
                coHostAdapter.replaceAll(agoraManager.slotsDetail.slots);
        }
        if (isLiveHost() && !isAudioLive())
            return;

        int slotIndex = findMySlotIndex();
        if (slotIndex >= 0) {
            muteImg.setVisibility(View.VISIBLE);
            liveEntity.isUserCoHost = true;
            if (approvalPlaceholder != null) {
                approvalPlaceholder.setVisibility(View.GONE);
            }

            updateMuteIcon(agoraManager.slotsDetail.slots.get(slotIndex).user.mute_by_host == 1
                    || agoraManager.slotsDetail.slots.get(slotIndex).user.mute_by_self == 1);
        } else {
            muteImg.setVisibility(View.GONE);
            liveEntity.isUserCoHost = false;
        }
    }

    //自己上麦
    @Override
    public void onSlotDetailLoaded(SlotsDetailEntity slotsDetailEntity, String channelId) {
        if (TextUtils.isEmpty(this.channelId) || !this.channelId.equals(channelId))
            return;

        if (isFinishing())
            return;
        if (!this.channelId.equals(agoraManager.getRtcChannelId()))
            return;

        agoraManager.muteLocalAudioStream(false);
        agoraManager.joinAudioSlot();

        applySlots(slotsDetailEntity);
        if (isAudioLive())
            agoraManager.muteAllRemoteAudioStream(false);
    }

    //自己下麦
    @Override
    public void onSlotInfoLoaded(SlotsDetailEntity slotsDetailEntity, String channelId, boolean close) {
        if (TextUtils.isEmpty(this.channelId) || !this.channelId.equals(channelId) || isFinishing())
            return;

        agoraManager.leaveAudioSlot();
        applySlots(slotsDetailEntity);
        if (isAudioLive()) {
            stopLiveAndFinish();
        } else if (close) {
            closeLiveClick();
        }
    }

    /**
     * Marks each seat as speaking when a report for its uid has volume above 20; example: 35
     * counts, 20 does not. Speaking seats get a timestamp. A second pass shows the host wave when
     * the host is speaking or spoke within the last 3000 ms.
     */
    public void updateVolumeIndicator(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (audioCoHostRv == null || coHostAdapter == null || isFinishing())
            return;

        List allItems = coHostAdapter.getData();
        if (allItems != null && !allItems.isEmpty()) {
            for (int index = 0; index < allItems.size(); index++) {
                if (((SlotEntity) allItems.get(index)).user != null && speakers != null) {
                    boolean showSpeaking = false;
                    for (int i = 0; i < speakers.length; i++) {
                        //本地音频的uid为0
                        if (speakers[i].uid == 0) {
                            speakers[i].uid = userInfo.id;
                        }
                        if (((SlotEntity) allItems.get(index)).user.uid == speakers[i].uid && speakers[i].volume > 20) {
                            showSpeaking = true;
                            break;
                        }
                    }
                    ((SlotEntity) allItems.get(index)).isSpeak = showSpeaking;
                    if (showSpeaking) {
                        ((SlotEntity) allItems.get(index)).time = System.currentTimeMillis();
                    }
                    coHostAdapter.notifyItemChanged(index);
                }
            }
        }


        if (speakers != null) {
            boolean showHostSpeaking = false;
            for (int j = 0; j < speakers.length; j++) {
                if ((!isLiveHost() && liveEntity.short_id == speakers[j].uid)
                        || (isLiveHost() && (speakers[j].uid == 0 || speakers[j].uid == liveEntity.short_id))) {
                    if (speakers[j].volume > 20) {
                        showHostSpeaking = true;
                        lastSpeakTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
            hostWave.setVisibility((showHostSpeaking || System.currentTimeMillis() - lastSpeakTime < 3000) ? View.VISIBLE : View.INVISIBLE);
        }

    }

    private void initLiveEngine() {
        agoraManager.initLiveEngine(this, this, 2, 1, true);
    }

    /**
     * The owner takes the host audio seat once the RTC channel is joined; RTM login and join start
     * only after this point.
     */
    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (previewLayout != null) {
            if (isLiveHost() || liveEntity.user_id.equals(userInfo.guid)) {
                agoraManager.joinAudioSlot(this);
            }
            loginRtmIfReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        // Reacts only while RTM was not yet ready for a known room, so repeated login events do
        // not start duplicate joins.
        if (event != null && !rtmReady && liveEntity != null) {
            loginRtmIfReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        postRtmMessage(event.second, event.first);
    }

    /**
     * Only type 1 events with a message are shown, and only while a room is loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isFinishing() || liveEntity == null || event == null
                || event.type != 1) {
            return;
        }

        if (event.message != null) {
            showNewMessage(event.message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent slotClickEvent) {
        if (slotClickEvent.slot == null) {
            return;
        }
        if (slotClickEvent.slot.user != null) {
            onChatClickEvent(new ChatClickEvent(5, slotClickEvent.slot.user.guid));
        }
    }

    /**
     * Only the host can flip a seat's mute; the new value is the opposite of mute_by_host, and
     * onSlotWithExtraLoaded applies the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent muteSlotEvent) {
        if (muteSlotEvent.slot == null) {
            return;
        }
        if (isLiveHost()) {
            presenter.fetchSlotWithExtra(channelId, Integer.valueOf(muteSlotEvent.slot.slot_number), muteSlotEvent.slot.user.mute_by_host != 1, liveEntity.video, false);
        }
    }

    @Override
    public void onSlotOrderLoaded(int dialogType, LiveOrderListEntry orderListEntry) {
        orderListEntry = updateOrderListEntry(dialogType, orderListEntry);
        showRequestListDialog(dialogType, orderListEntry);
    }

    /**
     * The host confirms, then releases the seat by index and tells its user over RTM; a non-host
     * acts only on its own seat, leaving it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event != null && event.slot != null && event.slot.user != null && !TextUtils.isEmpty(event.slot.user.username)) {

            if (isLiveHost()) {
                new SelectDialog(this)
                        .setContentTitle("Remove " + event.slot.user.username + " as cohost?")
                        .setListener(new DialogClickListener() {

                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                presenter.fetchSlotByIndex(channelId, Integer.parseInt(event.slot.slot_number), event.slot.user.uid);
                                agoraManager.sendKickSlotAction(liveEntity.user_id, event.slot.user.guid, channelId);
                            }
                        }).showDialog();
            } else {
                if (event.slot.user.uid == userInfo.id) {
                    requestLeaveSlot(null);
                }
            }
        }
    }

    /**
     * Asks the server to release the current user's seat with close set to false, so the user
     * stays in the room.
     */
    public void requestLeaveSlot(String refer_guid) {
        int mySlot = findMySlotNumber();
        if (liveEntity != null) {
            presenter.fetchSlotWithTimestamp(channelId, mySlot, false);
        }
    }

    /**
     * Card actions: 1 follow, 7 kick, 3 block or unblock depending on relation_status 2, 5
     * minimize then open chat, 8 mute or unmute depending on mute_status 1, 10 invite as guest.
     * Moderator results arrive in onModeratorAdded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (event == null)
            return;
        switch (event.type) {
            case 1:
                presenter.operateFollow(event.guid, event.source, true);
                break;
            case 7:
                presenter.addModerator(event.contact, channelId, AppSettings.KICK);
                break;
            case 3:
                presenter.addModerator(event.contact, channelId, event.contact.relation_status == 2
                        ? AppSettings.UNBLOCK : AppSettings.BLOCK);
                break;
            case 5:
                if (checkOverlayPermission(true)) {
                    smallWindowClick();
                    IntentRouter.openChat(this, event.contact.guid, event.contact.username, event.contact.avatar);
                }
                break;
            case 8:
                presenter.addModerator(event.contact, channelId, event.contact.mute_status == 1
                        ? AppSettings.UNMUTE : AppSettings.MUTE);
                break;
            case 10:
                agoraManager.sendInviteGuestAction(event.contact.guid, channelId);
                break;
            default:
                break;
        }
    }

    //连麦失败或主播静音
    public void applyMuteState(SlotsDetailEntity slotsDetailEntity, boolean mute, boolean mute_video) {

        agoraManager.muteLocalAudioStream(mute);
        if (isFinishing())
            return;
        int slotIndex = findMySlotIndex();
        if (slotIndex != -1 && slotsDetailEntity.slots != null
                && slotsDetailEntity.slots.size() > slotIndex
                && slotsDetailEntity.slots.get(slotIndex).user.mute_by_self == 1) {

            agoraManager.muteLocalAudioStream(true);
        }
        applySlots(slotsDetailEntity);
    }

    /**
     * Posting to the RecyclerView queues the add on the UI thread, so any thread may call this; it
     * does nothing when the view is unbound.
     */
    @Override
    public void addChatMessage(ChatTxtEntity chatBean) {
        if (recyclerView != null) {
            recyclerView.post(() -> appendChatMessage(chatBean));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audience_main_layout;
    }


    /**
     * The count is shown in compact form, and the list is stored in liveEntity.audience for the IM
     * share card; a null list leaves the audience strip unchanged.
     */
    public void updateAudience(int audienceCount, List audienceEntities) {
        if (isFinishing())
            return;

        numTv.setText(DisplayUtils.formatCompactInt(audienceCount));
        liveEntity.audience = audienceEntities;
        if (audienceEntities != null) {
            audienceAdapter.replaceAll(audienceEntities);
        }
    }

    @Override
    public void onJoinBroadcastFailed() {
        closeLiveClick();
    }
}
