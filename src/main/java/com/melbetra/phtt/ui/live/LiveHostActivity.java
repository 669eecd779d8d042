/*
 * Runs a live-room screen for the broadcaster, co-hosts and viewers. It picks a role from the
 * launch extras, prepares the live engine through the shared AgoraService, and joins the RTC
 * channel. It then logs into and joins the RTM channel, and renders chat, co-host slots, audience,
 * order lists and gifts. RTM traffic reaches handleRoomMessage on the UI thread, which routes each
 * op code to the right update; LivePresenter results return through the LiveView callbacks. Slot,
 * order and approval snapshots live on agoraService and are replaced only by higher versions, so
 * smallWindowClick can hand the room to the service and the small-window role can rebuild the
 * screen through syncLiveData.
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
import com.melbetra.phtt.adapter.SlotAdapter;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.cache.ContactCache;
import com.melbetra.phtt.cache.GiftCache;
import com.melbetra.phtt.constants.LiveConstants;
import com.melbetra.phtt.constants.PermissionConstants;
import com.melbetra.phtt.entry.AudienceEntity;
import com.melbetra.phtt.entry.AudienceListEntity;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomEventEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.ChatTxtEntity;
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
import com.melbetra.phtt.ucrop.ImageCropper;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.GiftMessageFormatter;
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

public class LiveHostActivity extends LiveBaseActivity<LivePresenter> implements LiveView, SoftKeyboardHelper.Callback, LiveEventListener {
    /**
     * Request code for the media picker; onActivityResult matches it to start cropping the chosen
     * image.
     */
    private static final int PICK_PIC_REQUEST_CODE = 789;
    /**
     * Request code under which onActivityResult treats the returned data as a cropped image and
     * uploads it as the live cover.
     */
    private static final int CROP_PIC_REQUEST_CODE = 69;
    ShareDialog shareDialog;
    private LiveApprovalDialog approvalDialog;
    private BranchBottomDialog branchDialog;
    private ShareTimeLineDialog shareTimeLineDialog;
    /**
     * URL of the uploaded cover, taken in onCoverLoaded from the first returned image;
     * onCreateClick refuses to create a live while it is null or empty.
     */
    private String coverUrl;
    private SoftKeyboardHelper previewHelper;
    private SlotAdapter coHostAdapter;
    @BindView(R.id.wave_host)
    RippleView hostWave;
    @BindView(R.id.rv_audio_co_host_private)
    CommRecyclerView audioCoHostPrivateRv;
    /**
     * Gift recipient list built by refreshHostSlots: the room's slots with a synthetic broadcaster
     * entry always inserted at index 0 whenever slots exist.
     */
    private List<SlotEntity> hostSlots = new ArrayList<>();
    @BindView(R.id.rv_audio_co_host)
    CommRecyclerView audioCoHostRv;
    /**
     * Current room state; stays null until onBroadcastJoined, setupLiveEntity or syncLiveData
     * assigns it, and most handlers read it afterwards.
     */
    public BroadCastJoinEntity liveEntity;
    private CenterAudienceDialog centerAudienceDialog;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.lottie_full)
    LottieAnimationView lottieLayout;
    /**
     * Created fresh in setupLiveEntity and used only by sendGiftRequest, so gifts can only be sent
     * once a room has been set up.
     */
    LiveModel presenter4;
    @BindView(R.id.tv_approval)
    TextView approvalTv;
    @BindView(R.id.tv_order_guest)
    TextView orderGuestTv;
    @BindView(R.id.tv_order_guest_red)
    TextView guestRedTv;
    @BindView(R.id.tv_approval_red)
    TextView approvalRedTv;
    @BindView(R.id.tv_order_god)
    TextView orderGodTv;
    @BindView(R.id.tv_order_god_red)
    TextView godRedTv;
    @BindView(R.id.stub_approval)
    ViewStub stubApproval;
    @BindView(R.id.rv_audience)
    RecyclerView audienceRecycler;
    @BindView(R.id.tv_views)
    TextView numTv;
    @BindView(R.id.tv_time_long)
    Chronometer timeLongTv;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    Intent serviceIntent;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    @BindView(R.id.llayout_input_show)
    View inputLayoutShow;
    /**
     * Wall-clock time in ms when the broadcaster's volume last passed the speaking threshold;
     * keeps the host ripple visible for 3 s after speech stops.
     */
    private long lastAudioTime;
    @BindView(R.id.tv_input_show)
    TextView inputShowTv;
    @BindView(R.id.rlayout_preview)
    View previewLayout;
    @BindView(R.id.img_content)
    FrescoImageView coverImg;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.layout_host_user)
    View hostUserLayout;
    @BindView(R.id.tv_come_play)
    TextView comePlayTv;
    @BindView(R.id.img_share)
    ImageView shareImg;
    @BindView(R.id.img_small)
    ImageView smallImg;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.iv_add_photo)
    ImageView photoAddImg;
    @BindView(R.id.et_title)
    EditText titleEditText;
    ChatAdapter chatAdapter;
    @BindView(R.id.recycler_chat)
    ChatRoomRecyclerView recyclerView;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    /**
     * Set on every scroll: true unless that scroll moved upward (dy below 0). onChatMessage
     * auto-scrolls to new lines only while it is true.
     */
    private boolean isAtBottom;
    private AudienceAdapter audienceAdapter;

    @BindView(R.id.svga_full)
    SVGAImageView svgaFull;
    private Bundle extras;
    /**
     * Role from the launch extras' "type" key, read in initViews; it stays 0 when there are no
     * extras. checkPermissionAndInit branches on 0, 1, 2 and 4 and finishes the screen for any
     * other value.
     */
    private int liveType;
    /**
     * Snapshot of the app-wide RTM login flag taken in tryLoginRtm; onRtmLoginSuccessEvent retries
     * only while it is false.
     */
    private boolean rtmLoggedIn;
    private GiftBottomDialog giftDialog;
    /**
     * Client message ids of op-510 events already handled, so a repeated delivery of the same id
     * is processed only once; the list only grows for the life of the screen.
     */
    private List<String> handledMsgIds;
    /**
     * Set in initViews; moderator events in handleChatRoomEvent are ignored during the first 3 s
     * after it.
     */
    private long startTime;
    private f gson;
    private LiveRequestDialog liveRequestDialog;
    private LiveRequestListDialog liveRequestListDialog;
    /**
     * Timestamp of the most recent gift request; sendGiftRequest's success callback rebuilds the
     * sign from it to accept only a matching response.
     */
    private long giftRequestTime;
    private SVGAParser svgaParser;
    private String channelId;
    private boolean isSmallWindow;
    private View approvalView;
    /**
     * Consecutive RTM join failures; reset to 0 on a successful join, and the error dialog appears
     * once it reaches 10.
     */
    private int joinRetryCount;
    /**
     * Consecutive RTM login attempts made after failed joins; the error dialog appears once it
     * reaches 10.
     */
    private int loginRetryCount;
    /**
     * Ensures the start-live error dialog in onChannelJoinFailed is shown at most once per screen.
     */
    private boolean hasShownError;
    /**
     * Set once the RTM channel join succeeds; retryJoinRtm stops retrying after that.
     */
    private boolean rtmJoined;
    private SelectDialog selectDialog;

    /**
     * Acts on a room event delivered under op 510. Types 3 to 5 are passed to the presenter as
     * moderator actions, types 7 and 8 are commands from the room owner to this user, and type 9
     * shows the guest invite prompt; other types are ignored.
     */
    private void handleChatRoomEvent(String peerId, String body) {
        ChatRoomEventEntity entity = gson.i(body, ChatRoomEventEntity.class);
        if (entity == null) return;
        switch (entity.type) {
            case 3:
            case 4:
            case 5:

                // Only events for this channel, addressed to this user's guid, and arriving while
                // the screen is alive are checked.
                if (!isFinishing() && !TextUtils.isEmpty(entity.channel_id) && entity.channel_id.equals(channelId) && userInfo.guid.equals(entity.to)) {
                    long total_time = System.currentTimeMillis() - startTime;
                    // Events within 3 s of initViews are skipped: startTime 10,000 and now 12,500
                    // gives 2,500 ms, so nothing is sent to the presenter.
                    if (total_time > 3000) {
                        presenter.checkModeratorAction(entity.op_id, channelId, entity.moderators_op, entity.content);
                    }
                }
                break;
            case 7:
                if (isFinishing()) return;
                try {
                    // The body is read as raw JSON here; getString and getInt throw JSONException
                    // when from, to or mute is missing, which ends the case with only a logged
                    // trace.
                    JSONObject jsonObject = new JSONObject(body);
                    String from = jsonObject.getString("from");
                    String to = jsonObject.getString("to");
                    int mute = jsonObject.getInt("mute");
                    // The video flag is optional: an absent key or any value other than 1 counts
                    // as false.
                    boolean video = jsonObject.has("video") && jsonObject.getInt("video") == 1;
                    // Applied only when the sender is the room owner and the target is the
                    // logged-in user, so other users' commands are ignored.
                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to) && from.equals(liveEntity.user_id) && to.equals(UserUtils.getUserInfo(this).guid)) {
                        onMutedByHost(mute == 1, video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 8:

                if (isFinishing()) return;
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String from = jsonObject.getString("from");
                    String to = jsonObject.getString("to");
                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to) && from.equals(liveEntity.user_id) && to.equals(UserUtils.getUserInfo(this).guid)) {
                        // Same sender and target rule as type 7; a match asks the presenter to
                        // remove this user from their slot.
                        leaveMySlot(from);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 9://请求连麦

                if (isFinishing()) return;
                // No invite prompt when this user already holds the first slot in the current
                // snapshot.
                if (agoraService.slotsDetail != null && !agoraService.slotsDetail.slots.isEmpty() && agoraService.slotsDetail.slots.get(0).user != null && userInfo.guid.equals(agoraService.slotsDetail.slots.get(0).user.guid))
                    return;

                // The prompt is built once and reused; confirming asks the presenter to join a
                // slot in this channel, and declining does nothing.
                if (selectDialog == null)
                    selectDialog = new SelectDialog(this).setTopTitle(getString(R.string.invite_guest)).setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            presenter.joinSlot(channelId, 1);
                        }

                        @Override
                        public void leftClick() {

                        }
                    });
                selectDialog.showDialog();
                break;
        }

    }


    /**
     * Entry point for every RTM room message once it is on the UI thread. It reads the op code and
     * hands the body, as toJson, to the matching handler: room events, chat text, gifts, audience,
     * slot snapshots, order lists or approval lists. Unknown ops are ignored. Any exception thrown
     * here is caught by dispatchRtmMessage.
     */
    private void handleRoomMessage(String peerId, String message) {
        Log.i("phtt_", "===text=" + message);
        ChatRoomMsgEntity entity = gson.i(message, ChatRoomMsgEntity.class);
        if (entity == null || isFinishing()) return;
        String toJson = gson.r(entity.body);

        switch (entity.op) {
            case 510:
                // A null client_message_id skips the lookup but is still added, so events without
                // an id are never deduplicated.
                if (entity.client_message_id != null && handledMsgIds.contains(entity.client_message_id))
                    return;
                handledMsgIds.add(entity.client_message_id);
                handleChatRoomEvent(peerId, toJson);
                break;
            // Ops 300 and 1001 are both shown as plain chat text.
            case 300:
            case 1001:
                addChatText(toJson);
                break;
            case 600://礼物

                GiftEntity giftEntity = gson.i(toJson, GiftEntity.class);
                GiftListInfoEntity listInfoEntity = giftEntity.list;
                if (listInfoEntity == null) return;
                // Gifts sent by this user are dropped here; sendGiftRequest already showed them
                // locally on success.
                if (listInfoEntity.guid.equals(userInfo.guid)) return;
                // One chat line per receiver: sender A sending gift G with num 3 to receivers B
                // and C gives "A sent G x3 to B" and "A sent G x3 to C".
                for (UserEntity receiver : listInfoEntity.receivers) {
                    ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                    chatTxtEntity.type = 1001;
                    chatTxtEntity.username = receiver.username;
                    chatTxtEntity.content = String.format("%s sent %s x%d to %s", listInfoEntity.username, listInfoEntity.gift_name, listInfoEntity.num, chatTxtEntity.username);
                    chatTxtEntity.font_color = "#FFFFFF";
                    chatTxtEntity.guid = listInfoEntity.guid;
                    onChatMessage(chatTxtEntity);
                    // Only the receiver who is this user updates the gold statistics, using the
                    // value carried in the message.
                    if (receiver.guid.equals(userInfo.guid)) {
                        AnalyticsUtils2.updateGolds(giftEntity.statistics.golds, userInfo.guid);
                    }
                }
                // The cached gift definition with the matching guid is filled with the sender's
                // name, avatar and count, with repeat set equal to num, and then passed to the
                // gift layout.
                List<GiftDetailEntity> entityList = GiftCache.getGifts(this);
                for (GiftDetailEntity detailEntity : entityList) {
                    if (detailEntity.guid.equals(listInfoEntity.gift_guid)) {
                        detailEntity.username = listInfoEntity.username;
                        detailEntity.avatar = listInfoEntity.avatar_small;
                        detailEntity.num = listInfoEntity.num;
                        detailEntity.repeat = detailEntity.num;
                        layoutGift.loadGift(detailEntity);
                        // Only type 2 gifts with file_type 2 get a full-screen SVGA animation;
                        // file_type 1 and any other value show the small gift only.
                        if (detailEntity.type == 2) {
                            switch (detailEntity.file_type) {
                                case 1:
                                    break;
                                case 2:// svga
                                    try {
                                        String cachePath = AppPrefs.getGiftPath(this, listInfoEntity.gift_guid);
                                        // With no cached file for this gift, the stored gift
                                        // version is reset to 0 and GiftPlayEvent(1) is posted;
                                        // the return ends the whole message, so nothing plays this
                                        // time.
                                        if (cachePath.isEmpty()) {
                                            AppPrefs.setGiftVersion(this, 0);
                                            EventBus.getDefault().post(new GiftPlayEvent(1));
                                            return;
                                        } else {
                                            // A gift arriving while an animation runs is skipped,
                                            // not queued.
                                            if (svgaFull.isAnimating()) return;
                                            // The cache path is parsed as a URL; a malformed path
                                            // is only logged, and a failed decode is ignored.
                                            svgaParser.decodeFromURL(new URL(cachePath), new SVGAParser.ParseCompletion() {
                                                @Override
                                                public void onComplete(SVGAVideoEntity videoEntity) {
                                                    if (videoEntity == null) return;
                                                    if (svgaFull != null) {
                                                        // Starts from frame 0 and plays; initViews limits
                                                        // playback to one loop and clears the view
                                                        // afterwards.
                                                        svgaFull.setVideoItem(videoEntity);
                                                        svgaFull.stepToFrame(0, true);
                                                    }
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });
                                        }
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    }
                }

                break;
            case 700://用户进入房间
                // Replaces the audience count and list shown on screen.
                AudienceListEntity listEntity = gson.i(toJson, AudienceListEntity.class);
                updateAudience(listEntity.audience_count, listEntity.audience_list);
                break;
            case 800:
                // Slot snapshots are versioned: with stored version 5, an incoming 5 is dropped
                // and a 6 replaces it, updating liveEntity.slots and the gift recipients.
                SlotsDetailEntity detailEntity = gson.i(toJson, SlotsDetailEntity.class);
                if (isFinishing()) return;
                if (agoraService.slotsDetail != null && detailEntity.version <= agoraService.slotsDetail.version)
                    return;
                agoraService.slotsDetail = detailEntity;
                liveEntity.slots = detailEntity.slots;
                refreshHostSlots();
                // The host only redraws. For anyone else, a visible mute button marks "currently
                // seated", and comparing it with the new snapshot tells whether this user just
                // gained or lost a slot.
                if (isHost()) {
                    refreshSlotsIfAlive(detailEntity);
                } else {
                    int mySlotPosition = getMySlotPosition();
                    if (agoraService.slotsDetail != null && !agoraService.slotsDetail.slots.isEmpty() && mySlotPosition >= 0) {
                        //在麦位上
                        if (muteImg.getVisibility() != View.VISIBLE) {
                            if (approvalView != null) approvalView.setVisibility(View.GONE);
                            onRejoinSlot(agoraService.slotsDetail, channelId);
                        } else {
                            refreshSlotsIfAlive(detailEntity);
                        }
                    } else {
                        // Seat lost while still marked as seated: an audio room closes entirely,
                        // other rooms go through onLeaveSlot without the kick flag.
                        if (muteImg.getVisibility() == View.VISIBLE) {
                            if (isAudioLive()) {
                                destroyLiveAndFinish();
                            } else {
                                onLeaveSlot(agoraService.slotsDetail, channelId, false);
                            }
                        } else {
                            refreshSlotsIfAlive(detailEntity);
                        }
                    }
                }
                break;
            // Order list of type 1, updated by version, then the matching badge is recounted.
            case 10000:
                OrderEntry(1, toJson);
                updateGuestRedDot();
                break;
            // Order list of type 2, handled like type 1 with its own badge.
            case 10001:
                OrderEntry(2, toJson);
                updateGodRedDot();
                break;
            // The approval list is stored by version, and the dialog shows the stored entry, which
            // may be newer than this message.
            case 10002:
                LiveOrderListEntry orderListEntry = gson.i(toJson, LiveOrderListEntry.class);
                updateApprovalEntry(orderListEntry);
                refreshApprovalDialog(agoraService.approvalEntry);
                updateApprovalRedDot();
                break;
        }
    }

    /**
     * Stores a chat payload in the service's comment history and shows it. When agoraService is
     * null the message is neither stored nor shown.
     */
    private void addChatText(String message) {
        ChatTxtEntity chatTxtEntity = gson.i(message, ChatTxtEntity.class);
        if (agoraService != null) {
            agoraService.addComments(chatTxtEntity);
            onChatMessage(chatTxtEntity);
        }
    }

    /**
     * Sets up the chat list; the scroll listener keeps isAtBottom current for onChatMessage.
     */
    private void initChatRecycler() {
        chatAdapter = new ChatAdapter(this);
        recyclerView.setHasFixedSize(true);
        MyCustomLayoutManager manager = new MyCustomLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Any scroll with dy of 0 or more counts as at the bottom, so a single upward
                // scroll of dy -12 stops auto-scrolling until the next downward or zero scroll.
                isAtBottom = dy > -1;//不会向上滚动
            }
        });
    }

    /**
     * Builds the slot adapter for the current role and room type. Audio rooms show the private
     * slot grid and hide the host header, title, viewer count and audience row; other rooms show
     * all of those with the regular slot row. Must run after liveEntity is set, since isHost and
     * isAudioLive read it.
     */
    private void initAudienceView() {
        coHostAdapter = new SlotAdapter(this, isHost(), isAudioLive());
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

        audienceAdapter = new AudienceAdapter(this);
        // Tapping an audience avatar goes through the same path as a chat-name tap, loading that
        // user's profile for the audience dialog.
        audienceAdapter.setItemClickListener(position -> {
            AudienceEntity audienceEntity = (AudienceEntity) audienceAdapter.getItem(position);
            if (audienceEntity != null) {
                onChatClickEvent(new ChatClickEvent(5, audienceEntity.guid));
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRecycler.setLayoutManager(manager);
        audienceRecycler.setAdapter(audienceAdapter);
    }

    /**
     * Rebuilds hostSlots from liveEntity.slots with a broadcaster entry at index 0, marked by
     * slot_number "-1". When liveEntity.slots is null the list ends up empty, without even the
     * broadcaster. An open gift dialog receives the new list.
     */
    private void refreshHostSlots() {
        if (liveEntity == null) return;
        hostSlots.clear();
        if (liveEntity.slots != null) {
            hostSlots.addAll(liveEntity.slots);
            SlotEntity slotEntity = new SlotEntity();
            SlotUserEntity slotUserEntity = new SlotUserEntity();
            slotUserEntity.avatar = liveEntity.user_info.avatar;
            slotUserEntity.avatar_small = liveEntity.user_info.avatar_small;
            slotUserEntity.guid = liveEntity.user_id;
            slotEntity.slot_number = "-1";
            slotEntity.user = slotUserEntity;
            hostSlots.add(0, slotEntity);
        }
        if (giftDialog != null) {
            giftDialog.updateHostList(hostSlots);
        }
    }

    /**
     * Prepares the live engine for the audience, host and co-host roles; the small-window role
     * reuses the engine already running.
     */
    private void initLiveEngine() {
        agoraService.initLiveEngine(this, this, 2, 1, true);
    }

    /**
     * True when this user's own slot is muted either by the host or by themselves; false when the
     * user holds no slot.
     */
    private boolean isSelfMuted() {
        boolean isSelfMute = false;
        int mySlotPosition = getMySlotPosition();
        if (agoraService.slotsDetail != null && agoraService.slotsDetail.slots != null && !agoraService.slotsDetail.slots.isEmpty() && mySlotPosition >= 0 && agoraService.slotsDetail.slots.get(mySlotPosition).user != null) {
            if (agoraService.slotsDetail.slots.get(mySlotPosition).user.mute_by_host == 1 || agoraService.slotsDetail.slots.get(mySlotPosition).user.mute_by_self == 1) {
                isSelfMute = true;
            }
        }
        return isSelfMute;
    }

    /**
     * True for the host role from the extras, or whenever the room owner is the logged-in user,
     * whatever role they entered with.
     */
    private boolean isHost() {
        return liveType == 1 || isOwner();
    }

    private boolean isWatchMode() {
        return liveType == 4;
    }

    /**
     * Compares the room owner with the logged-in user. An empty owner id shows a toast, finishes
     * the screen and returns false, so any caller of isHost can trigger this.
     */
    private boolean isOwner() {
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
     * Audio rooms are those with live_type 7; false while there is no room.
     */
    private boolean isAudioLive() {
        return liveEntity != null && liveEntity.live_type == 7;
    }

    @Override
    public void onToast(String msg) {
        showToast(msg);
    }

    /**
     * RTM work needs a live screen, a bound preview view, the service and a room.
     */
    private boolean isReadyForRtm() {
        return !isFinishing()
                && previewLayout != null
                && agoraService != null
                && liveEntity != null;
    }

    /**
     * Retries the RTM channel join after a failure: the first failure makes the count 1 and
     * retries, and the tenth failure shows the login error dialog instead.
     */
    private void retryJoinRtm() {
        if (previewLayout == null || rtmJoined) return;
        joinRetryCount++;
        if (joinRetryCount < 10) {
            joinRtmChannel();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Retries the login path after a join failure with error code 102, with the same limit of ten
     * attempts before the error dialog.
     */
    private void retryRtmLogin() {
        if (previewLayout == null) return;
        loginRetryCount++;
        if (loginRetryCount < 10) {
            tryLoginRtm();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Joins the RTM channel for the current room. The listener is registered before joining so
     * room messages reach this screen. A success resets the retry count and records a status
     * message in the comment history.
     */
    private void joinRtmChannel() {
        if (!isReadyForRtm()) return;

        agoraService.setRtmListener(LiveHostActivity.this);
        agoraService.joinRtm(liveEntity.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                joinRetryCount = 0;
                rtmJoined = true;
                agoraService.addComments(buildStatusMessage(LiveHostActivity.this, 10));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                // Error code 102 takes the login retry path; every other failure retries the join
                // itself.
                if (errorInfo.getErrorCode() == 102) {
                    retryRtmLogin();
                } else {
                    retryJoinRtm();
                }
            }
        });
    }

    /**
     * Joins directly when the app is already logged into RTM. Otherwise it posts RtmLoginEvent
     * unless a login is already in progress; success comes back as RtmLoginSuccessEvent and calls
     * this again.
     */
    private void tryLoginRtm() {
        if (!isReadyForRtm()) return;
        rtmLoggedIn = App.getInstance().isRtmLogin();
        if (rtmLoggedIn) {
            joinRtmChannel();
        } else if (!App.getInstance().isRtmLoginLoading()) {
            EventBus.getDefault().post(new RtmLoginEvent());
        }
    }

    /**
     * Restores a room kept by the service in small-window mode: reattaches both listeners, redraws
     * the room, reloads the stored chat history and recounts the badges.
     */
    private void syncLiveData() {
        if (agoraService == null) return;

        liveEntity = agoraService.getLiveEntity();
        if (liveEntity != null) {
            agoraService.setRtmListener(LiveHostActivity.this);
            agoraService.setLiveListener(LiveHostActivity.this);
            setupLiveEntity(liveEntity);
            chatAdapter.replaceAll(agoraService.getComments());
            updateGuestRedDot();
            updateGodRedDot();
            updateApprovalRedDot();
        }
    }

    /**
     * Moves an RTM message onto the UI thread. Any exception from parsing or handling is caught
     * and logged, so one malformed message does not end the screen.
     */
    private void dispatchRtmMessage(String peerId, String message) {
        runOnUiThread(() -> {
            try {
                if (isFinishing()) return;
                handleRoomMessage(peerId, message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * On entering as an audience member, finds a slot held by this user from an earlier session,
     * matched by numeric id, and asks to leave it.
     */
    private void checkSelfOnSlot() {
        if (agoraService.slotsDetail == null || agoraService.slotsDetail.slots == null || agoraService.slotsDetail.slots.isEmpty() || this.userInfo == null)
            return;
        for (SlotEntity entity : agoraService.slotsDetail.slots) {
            if (entity.user != null && this.userInfo.id == entity.user.uid) {
                leaveMySlot(this.userInfo.guid);
                break;
            }
        }
    }

    /**
     * Keeps the stored approval list unless the incoming version is strictly higher. It returns
     * null in every case; callers read agoraService.approvalEntry instead.
     */
    private LiveOrderListEntry updateApprovalEntry(LiveOrderListEntry entry) {
        if (entry == null) return null;
        if (agoraService.approvalEntry == null || agoraService.approvalEntry.version < entry.version) {
            agoraService.approvalEntry = entry;
        }
        return null;
    }

    /**
     * Stores the order list for type 1 or 2 when the incoming version is strictly higher, and
     * returns whichever entry is stored. With stored version 4, an incoming version 3 returns the
     * stored version-4 entry. Any other type, or a null entry, returns null.
     */
    private LiveOrderListEntry updateOrderEntry(int type, LiveOrderListEntry entry) {
        if (entry == null) return null;
        if (type == 1) {
            if (agoraService.guestEntry == null || agoraService.guestEntry.version < entry.version) {
                agoraService.guestEntry = entry;
            }
            return agoraService.guestEntry;
        } else if (type == 2) {
            if (agoraService.godEntry == null || agoraService.godEntry.version < entry.version) {
                agoraService.godEntry = entry;
            }
            return agoraService.godEntry;
        }
        return null;
    }

    private void setMuteIcon(boolean mute_status) {
        muteImg.setImageResource(mute_status ? R.drawable.btn_usermute_black : R.drawable.btn_userunmute_black);
    }

    /**
     * The approval badge exists only for the owner of an audio room; it shows the pending count
     * and hides at 0.
     */
    private void updateApprovalRedDot() {
        if (isAudioLive() && isOwner() && approvalRedTv != null) {
            int redCount = 0;
            if (agoraService.approvalEntry != null) {
                redCount = agoraService.approvalEntry.list.size();
            }
            approvalRedTv.setText(String.valueOf(redCount));
            approvalRedTv.setVisibility(redCount <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Order badges exist only for the owner of a non-audio room; each shows its list's size and
     * hides at 0.
     */
    private void updateGodRedDot() {
        if (!isAudioLive() && isOwner()) {
            int redCount = 0;
            if (agoraService.godEntry != null) {
                redCount = agoraService.godEntry.list.size();
            }
            godRedTv.setText(String.valueOf(redCount));
            godRedTv.setVisibility(redCount <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void updateGuestRedDot() {
        if (!isAudioLive() && isOwner()) {
            int redCount = 0;
            if (agoraService.guestEntry != null) {
                redCount = agoraService.guestEntry.list.size();
            }
            guestRedTv.setText(String.valueOf(redCount));
            guestRedTv.setVisibility(redCount <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Inflates the approval stub on first use and reuses the inflated view afterwards, filling it
     * with this user's avatar and name.
     */
    private void showApprovalView() {
        if (stubApproval != null) {
            if (approvalView == null) approvalView = stubApproval.inflate();
            approvalView.setVisibility(View.VISIBLE);
            final FrescoImageView avatar = approvalView.findViewById(R.id.img_approval_avatar);
            final TextView name = approvalView.findViewById(R.id.img_approval_name);
            avatar.setImageUri(userInfo.avatar_small);
            name.setText(userInfo.username);
        }
    }

    /**
     * The request list dialog is built once. Its dismiss listener recounts the badge of whichever
     * type was shown last, so reopening with another type switches which badge is refreshed.
     */
    private void showRequestListDialog(int type, LiveOrderListEntry entry) {
        if (entry == null) return;

        if (liveRequestListDialog == null) {
            liveRequestListDialog = new LiveRequestListDialog(this, new LiveRequestListDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(int type, String guid) {
                    presenter.acceptOrder(type, channelId, guid);
                }

                @Override
                public void removeApply(int type, String guid) {
                    presenter.removeOrder(type, channelId, guid);
                }
            });
            liveRequestListDialog.setOnDismissListener(dialog -> {
                if (liveRequestListDialog.getType() == 1) {
                    updateGuestRedDot();
                } else {
                    updateGodRedDot();
                }
            });
        }
        liveRequestListDialog.showDialog(isHost(), type, entry);
    }

    /**
     * Sends a gift through presenter4 after removing this user from the receivers, which changes
     * the caller's list. It records the request time used to match the response. A balance failure
     * from onOtherFail offers a dialog that closes the gift sheet and opens the coin purchase
     * screen.
     */
    private void sendGiftRequest(GiftDetailEntity entity, String sign, List<String> receiver_guids) {
        if (receiver_guids.contains(UserUtils.getGuid(this))) {
            receiver_guids.remove(UserUtils.getGuid(this));
        }
        giftRequestTime = TimeUtils.currentTimestamp();
        addSubscriber(presenter4.sendGift(liveEntity.channel_id, entity.guid, sign, receiver_guids, giftRequestTime),
                new HttpSubscriber<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onFail(String error) {
                ToastUtils.showShort(error);
            }

            @Override
            public void onOtherFail(String error) {
                SelectDialog selectDialog = new SelectDialog(LiveHostActivity.this);
                selectDialog.setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        if (giftDialog != null) {
                            giftDialog.dismissDialog();
                        }
                        Intent intent = new Intent(LiveHostActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitle(error).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> t) {
                // The response is applied only when entity.sign equals the sign built from entity
                // and the latest request time; with no request time recorded the compare is
                // against null, and a mismatch drops the result.
                String tempSign = giftRequestTime != 0 ? GiftMessageFormatter.buildSign(entity, giftRequestTime) : null;
                if (!entity.sign.equals(tempSign)) return;
                // The stored and displayed balance come from the gift entity's gold field.
                UserUtils.saveGold(LiveHostActivity.this, entity.gold);
                giftDialog.updateDamion(String.valueOf(entity.gold));
                // A display copy of the gift credited to this user, with repeat taken from the
                // sent count.
                GiftDetailEntity gift = new GiftDetailEntity();
                gift.repeat = entity.num;
                gift.avatar = userInfo.avatar_small;
                gift.nickname = userInfo.nickname;
                gift.username = userInfo.username;
                gift.gift_type = entity.gift_type;
                gift.full_image = entity.full_image;
                gift.guid = entity.guid;
                gift.image = entity.image;
                gift.json_url = entity.json_url;
                gift.file_type = entity.file_type;
                gift.user_id = userInfo.guid;
                gift.type = entity.type;
                gift.diamond = entity.diamond;
                gift.name = entity.name;
                layoutGift.loadGift(gift);
                for (UserEntity userEntity : entity.receivers) {
                    ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                    chatTxtEntity.type = 1001;
                    chatTxtEntity.username = userEntity.username;
                    chatTxtEntity.content = String.format("%s sent %s x%d to %s", userInfo.username, entity.name, entity.num, chatTxtEntity.username);
                    chatTxtEntity.font_color = "#FFFFFF";
                    // Each local chat line carries the receiver's guid, unlike the room-message
                    // path, which uses the sender's guid.
                    chatTxtEntity.guid = userEntity.guid;
                    onChatMessage(chatTxtEntity);
                }
                if (entity.type == 2) {
                    switch (entity.file_type) {
                        case 1:
                            break;
                        case 2:// svga
                            String cachePath = AppPrefs.getGiftPath(LiveHostActivity.this, entity.guid);
                            // Same SVGA handling as for room gifts, except that here a malformed
                            // cache path also resets the gift version and posts GiftPlayEvent(1).
                            if (cachePath.isEmpty()) {
                                AppPrefs.setGiftVersion(LiveHostActivity.this, 0);
                                EventBus.getDefault().post(new GiftPlayEvent(1));
                            } else {
                                try {
                                    if (svgaFull.isAnimating()) return;
                                    svgaParser.decodeFromURL(new URL(cachePath), new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity videoEntity) {
                                            if (videoEntity == null) return;
                                            if (svgaFull != null) {
                                                svgaFull.setVideoItem(videoEntity);
                                                svgaFull.stepToFrame(0, true);
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                    AppPrefs.setGiftVersion(LiveHostActivity.this, 0);
                                    EventBus.getDefault().post(new GiftPlayEvent(1));
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Everything here waits for the live permission set. Without it, only the input bar is hidden,
     * and permissionsResult with request code 106 calls this again once permission is granted.
     * With it, the default chrome is set first and then the role decides how the room is entered.
     */
    private void checkPermissionAndInit() {
        if (hasPermission(PermissionConstants.LIVE, 106)) {
            inputLayoutShow.setVisibility(View.GONE);
            approvalTv.setVisibility(View.GONE);
            previewLayout.setVisibility(View.GONE);
            smallImg.setVisibility(View.VISIBLE);
            muteImg.setVisibility(View.GONE);
            switch (liveType) {
                // Audience: a serialized room passed in the extras skips the join request;
                // otherwise the presenter joins by the channel extra.
                case 0://观众
                    initLiveEngine();
                    channelId = getIntent().getStringExtra("channel");
                    BroadCastJoinEntity entity = null;
                    if (extras != null) {
                        entity = (BroadCastJoinEntity) extras.getSerializable("item");
                    }
                    if (entity != null) onBroadcastJoined(entity);
                    else presenter.joinBroadcast(channelId);
                    break;
                // Host: shows the preview for title and cover with pan-mode input; the live itself
                // starts only from onCreateClick.
                case 1://主播
                    approvalTv.setVisibility(View.GONE);
                    smallImg.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.VISIBLE);
                    comePlayTv.setVisibility(View.INVISIBLE);
                    numTv.setVisibility(View.INVISIBLE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    initLiveEngine();
                    break;
                case 2://连麦
                    initLiveEngine();
                    channelId = getIntent().getStringExtra("channel");
                    presenter.joinAsCoHost(channelId);
                    break;
                // Small window: no engine setup or channel join, only a restore from the service's
                // stored room.
                case 4://小窗
                    if (agoraService != null) {
                        syncLiveData();
                    }
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            inputLayoutShow.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the entry through the version check and, when the list dialog exists, updates it with
     * the stored result.
     */
    private void refreshRequestDialog(int type, LiveOrderListEntry entry) {
        entry = updateOrderEntry(type, entry);
        if (liveRequestListDialog != null) {
            liveRequestListDialog.updateData(type, entry);
        }
    }

    /**
     * Both steps call updateOrderEntry. The second call leaves the stored entry unchanged, because
     * an equal version never replaces it.
     */
    private void OrderEntry(int type, String message) {
        refreshRequestDialog(type, updateOrderEntry(type, gson.i(message, LiveOrderListEntry.class)));
    }

    private void destroyLiveAndFinish() {
        App.getInstance().destroyLive(this);
        finish();
    }


    private void refreshApprovalDialog(LiveOrderListEntry entry) {
        if (approvalDialog != null && entry != null) {
            approvalDialog.updateData(entry);
        }
    }

    @Override
    public void onErrorToast(final String error) {
        showToast(error);
    }

    @Override
    public void onOrderListResult(int type, LiveOrderListEntry entry) {
        // The dialog shows the stored list, which may be newer than the one the presenter
        // returned.
        entry = updateOrderEntry(type, entry);
        showRequestListDialog(type, entry);
    }

    @Override
    public void showAudienceDialog(ContactEntity entity) {
        if (centerAudienceDialog == null) {
            centerAudienceDialog = new CenterAudienceDialog(this);
        }
        if (!isFinishing() && liveEntity != null) {
            // The boolean tells the dialog whether the profile belongs to the logged-in user.
            centerAudienceDialog.setData(entity, entity.guid.equals(userInfo.guid)).showDialog();
        }
    }

    @Override
    public void onChannelJoinFailed() {
        super.onChannelJoinFailed();
        // Shows the start-live error once per screen, even if joining fails repeatedly.
        if (isFinishing() || hasShownError)
            return;
        hasShownError = true;
        new SelectDialog(this).setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
    }

    /**
     * Stores the list by version. The dialog is built once, approving an entry goes to the
     * presenter, removing does nothing, and dismissing recounts the approval badge.
     */
    @Override
    public void onShowApproval(LiveOrderListEntry entry) {
        updateApprovalEntry(entry);
        if (approvalDialog == null) {
            approvalDialog = new LiveApprovalDialog(this, new LiveApprovalDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(int type, String guid) {
                    presenter.approveApply(channelId, guid);
                }

                @Override
                public void removeApply(int type, String guid) {

                }
            });
            approvalDialog.setOnDismissListener(dialog -> updateApprovalRedDot());
        }
        approvalDialog.showDialog(entry);
    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        // When the broadcaster's short id leaves with reason 0, the presenter checks whether the
        // host has really left.
        if ((liveEntity != null && liveEntity.short_id == uid) && reason == 0) {
            presenter.checkHostLeft(channelId);
        }
        // Only the host acts on other users leaving: the first slot whose user id matches is
        // kicked on the server so the seat frees up.
        if (!isHost()) return;
        if ((agoraService.slotsDetail != null && agoraService.slotsDetail.slots.size() > 0)) {
            for (SlotEntity sl : agoraService.slotsDetail.slots) {
                if (sl.user == null) continue;
                if ((sl.user.uid == uid) && !TextUtils.isEmpty(sl.slot_number)) {
                    presenter.kickSlot(channelId, Integer.parseInt(sl.slot_number), sl.user.uid);
                    break;
                }
            }
        }
    }


    /**
     * Zero-based position of this user's slot, derived from its slot_number: "3" gives 2. Returns
     * -1 when the user holds no slot or there is no snapshot; callers use it as an index into
     * slots.
     */
    private int getMySlotPosition() {
        if (agoraService.slotsDetail != null && agoraService.slotsDetail.slots != null) {
            for (SlotEntity slot : agoraService.slotsDetail.slots) {
                if (slot.user == null) continue;
                String uGuid = slot.user.guid, sGuid = UserUtils.getUserInfo(this).guid;
                if (uGuid != null && uGuid.equals(sGuid) && !TextUtils.isEmpty(slot.slot_number)) {
                    return Integer.parseInt(slot.slot_number) - 1;
                }
            }
        }
        return -1;
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_host_main_layout;
    }

    /**
     * The order matters here. EventBus is registered and the parser and chat list are ready before
     * checkPermissionAndInit can start joins that deliver messages. liveType must be read from the
     * extras before that call. The SVGA view plays each animation once and clears when it stops.
     */
    @Override
    public void initViews() {
        super.initViews();
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            MediaPicker.preload(this);
        }
        AgoraService.isWorking = true;
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
        previewHelper = new SoftKeyboardHelper(this, rootLayout);
        previewHelper.setCallback(this);
        gson = new f();
        handledMsgIds = new ArrayList<>();
        agoraService = App.getInstance().getLiveService();
        extras = getIntent().getExtras();
        if (extras != null) {
            liveType = extras.getInt("type");
        }
        initChatRecycler();
        checkPermissionAndInit();
        svgaParser = new SVGAParser(this);
        svgaFull.setLoops(1);
        svgaFull.setClearsAfterStop(true);
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {

    }

    /**
     * Reports a moderation result aimed at this user. Kick and block close the live; mute sets
     * mute_status to 1, which onSendMessageClick checks before sending; unmute clears it.
     */
    @Override
    public void onRtmError(String op, String msg) {
        if (isFinishing()) return;
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        if (LiveConstants.ACTION_KICK.equals(op) || LiveConstants.ACTION_BLOCK.equals(op)) {
            closeLiveClick();
        } else if (LiveConstants.ACTION_MUTE.equals(op)) {
            liveEntity.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (LiveConstants.ACTION_UNMUTE.equals(op)) {
            liveEntity.mute_status = 0;
        }

    }

    @Override
    public void onCloseRequested() {
        closeLiveClick();

    }

    @Override
    public void onPeerMessageReceived(String uid, String channelId, String body, byte[] sn) {

    }

    @Override
    public void onRejoinSlot(SlotsDetailEntity slotsDetailEntity, String channel_id) {
        // Ignored unless the slot update is for this screen's channel and the engine is still in
        // that same RTC channel.
        if (TextUtils.isEmpty(channelId) || !channelId.equals(channel_id) || isFinishing() || !channelId.equals(agoraService.getRtcChannelId()))
            return;
        // Unmutes the mic, joins the audio slot and redraws. In audio rooms, remote audio that was
        // muted on entry is switched back on.
        agoraService.muteLocalAudioStream(false);
        agoraService.joinAudioSlot();
        refreshSlots(slotsDetailEntity);
        if (isAudioLive()) agoraService.muteAllRemoteAudioStream(false);
    }

    @Override
    public void onCoverLoaded(List<ImageEntity> entities) {
        // Keeps only the first uploaded image's URL for onCreateClick.
        if (entities != null && coverImg != null) {
            coverUrl = entities.get(0).image;
        }

    }

    @Override
    public void onMuteSlotUpdate(SlotsDetailEntity slotsDetailEntity, boolean isMute) {
        agoraService.muteLocalAudioStream(isMute);
        refreshSlots(slotsDetailEntity);
    }

    /**
     * Leaves the audio slot and redraws. An audio room then ends entirely, while a kick in other
     * rooms runs the normal close flow.
     */
    @Override
    public void onLeaveSlot(SlotsDetailEntity slotsDetailEntity, String channel_id, boolean isKick) {
        if (TextUtils.isEmpty(channelId) || !channelId.equals(channel_id) || isFinishing())
            return;
        agoraService.leaveAudioSlot();
        refreshSlots(slotsDetailEntity);
        if (isAudioLive()) {
            destroyLiveAndFinish();
        } else if (isKick) {
            closeLiveClick();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) return;
        // A picked image is cropped into the app's external cache "crop" folder under a
        // millisecond-timestamp name, with a 16:9 starting ratio that free-style cropping can
        // change.
        if (requestCode == PICK_PIC_REQUEST_CODE && data != null) {
            List<MediaEntity> select = MediaPicker.obtainMediaResults(data);
            if (select != null && select.size() > 0) {
                File outputFile = new File(getExternalCacheDir() + "/crop");
                if (!outputFile.exists()) {
                    outputFile.mkdirs();
                }
                ImageCropper of = ImageCropper.of(select.get(0).getUri(), Uri.fromFile(new File(outputFile.getAbsoluteFile(), System.currentTimeMillis() + ".jpeg")));

                ImageCropper.Options cropOptions = new ImageCropper.Options();
                cropOptions.setFreeStyleCropEnabled(true);
                cropOptions.withAspectRatio(16f, 9f);

                of.withOptions(cropOptions);
                of.start(LiveHostActivity.this);
            }
        } else if (requestCode == CROP_PIC_REQUEST_CODE && data != null) {
            // A cropped image is shown at once from its local path and uploaded; the server URL
            // arrives later in onCoverLoaded.
            final Uri resultUri = ImageCropper.getOutput(data);
            if (resultUri == null) return;
            if (CollectionUtils.isImage(resultUri)) {
                photoAddImg.setVisibility(View.GONE);
                coverImg.setImageFile(UriUtils.getPathForUri(this, resultUri));
                List<String> paths = new ArrayList<>();
                paths.add(UriUtils.getPathForUri(this, resultUri));
                ((LivePresenter) presenter).uploadCover(this, paths);
            }
        }
    }

    /**
     * Called off the UI thread; indicators are redrawn on the UI thread once a room exists.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int totalVolume) {
        if (liveEntity != null) {
            runOnUiThread(
                    () -> updateVolumeIndicators(audioVolumeInfos));
        }
    }

    /**
     * Only a seated non-host reacts, with the visible mute button marking seated. An audio room
     * closes; otherwise this user's seat is cleared in the stored snapshot and onLeaveSlot runs
     * with the kick flag, which closes the live.
     */
    @Override
    public void onConnectionLost() {
        if (isFinishing()) return;
        runOnUiThread(() -> {
            if (liveEntity != null && muteImg.getVisibility() == View.VISIBLE && !isHost()) {
                if (agoraService.slotsDetail == null || agoraService.slotsDetail.slots == null) {
                    return;
                }
                if (isAudioLive()) {
                    destroyLiveAndFinish();
                } else {
                    for (int i = 0; i < agoraService.slotsDetail.slots.size(); i++) {
                        SlotEntity entity = agoraService.slotsDetail.slots.get(i);
                        if (entity.user == null) continue;
                        String uGuid = entity.user.guid, sGuid = UserUtils.getUserInfo(LiveHostActivity.this).guid;
                        if (uGuid != null && uGuid.equals(sGuid) && !TextUtils.isEmpty(entity.slot_number)) {
                            entity.user = null;
                        }
                    }
                    onLeaveSlot(agoraService.slotsDetail, channelId, true);
                }
            }
        });
    }

    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (previewLayout != null) {
            // The host or owner takes the audio slot, then every role continues with RTM login and
            // channel join.
            if (isHost() || liveEntity.user_id.equals(userInfo.guid)) {
                agoraService.joinAudioSlot();
            }
            tryLoginRtm();
        }
    }

    /**
     * Opens the tapped conversation from the top message banner after first shrinking the live to
     * a floating window, which needs the overlay permission. A system message opens with
     * conversation type 2, others with 0.
     */
    @Override
    public void clickTopMsg(Message message) {
        UserInfo senderInfo = message.getContent().getUserInfo();
        String portrait = senderInfo != null ? senderInfo.getPortraitUri().toString() : "";
        int conversationType = 0;
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            conversationType = 2;
        }
        if (checkDrawOverlaysPermission(true)) {
            smallWindowClick();
            String name = senderInfo != null ? senderInfo.getName() : "";
            ChatNavigator.openConversation(this, message.getTargetId(), name, portrait, conversationType);
        }
    }

    @Override
    public void onBroadcastJoined(BroadCastJoinEntity broadcast) {
        // A room without a channel id cannot be joined; it shows "Data Error!" and closes.
        this.channelId = broadcast.channel_id;
        if (this.channelId != null) {
            setupLiveEntity(broadcast);
        } else {
            ToastUtils.showShort("Data Error!");
            finishActivity();
        }
    }

    @Override
    public void onSlotUpdated(String op, int slotNumber, int muteStatus, SlotsDetailEntity slotsDetailEntity) {
        refreshSlots(slotsDetailEntity);
    }

    //成员禁麦解麦
    public void onMutedByHost(boolean isMute, boolean video) {
        // Marks this user's slot as muted or unmuted by the host, applies the audio state and
        // posts a red system line to the chat. When unmuted while liveEntity.hostMute is set, the
        // local mic stays muted.
        int mySlotPosition = getMySlotPosition();
        if (agoraService.slotsDetail != null && mySlotPosition >= 0 && agoraService.slotsDetail.slots != null && agoraService.slotsDetail.slots.size() >= mySlotPosition) {
            agoraService.slotsDetail.slots.get(mySlotPosition).user.mute_by_host = isMute ? 1 : 0;
            applySlotMute(agoraService.slotsDetail, isMute, video);
            ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
            chatTxtEntity.type = 7;
            chatTxtEntity.rgb = "#ec5a5d";
            chatTxtEntity.content = isMute ? getString(R.string.muted_by_host) : getString(R.string.unmuted_by_host);
            onChatMessage(chatTxtEntity);
            if (!isMute && liveEntity.hostMute) {
                agoraService.muteLocalAudioStream(true);
            }
        }
    }

    @Override
    public void handleModeratorAction(ModeratorEntry op, String op2, String reason, String name) {
        // Kick, mute and unmute are sent to the target over RTM. Mute, unmute, block and unblock
        // also update an open profile dialog for that user; block alone is sent over RTM.
        if (LiveConstants.ACTION_KICK.equals(op2)) {
            agoraService.sendKickAction(op.user_id, op.op_id, op2, reason);
            showToast(name + " has been kicked out");
        } else if (LiveConstants.ACTION_MUTE.equals(op2) || LiveConstants.ACTION_UNMUTE.equals(op2)) {
            agoraService.sendMuteAction(op.user_id, op.op_id, op2, reason);
            if (centerAudienceDialog != null && op.user_id.equals(centerAudienceDialog.getGuid()))
                centerAudienceDialog.updateMute(op2);
        } else if (LiveConstants.ACTION_BLOCK.equals(op2) || LiveConstants.ACTION_UNBLOCK.equals(op2)) {
            if (LiveConstants.ACTION_BLOCK.equals(op2)) agoraService.sendBlockAction(op.user_id, op.op_id, op2, reason);
            if (centerAudienceDialog != null && op.user_id.equals(centerAudienceDialog.getGuid()))
                centerAudienceDialog.updateBlock(op2);
            // A cached contact's relation becomes 2 after a block and 0 after an unblock.
            if (ContactCache.getInstance().getContact(this, op.user_id) != null) {
                ContactCache.getInstance().updateRelation(this, op.user_id, LiveConstants.ACTION_BLOCK.equals(op2) ? 2 : 0);
            }
        }
    }

    @Override
    public void onGuestRequestUpdate(int type, LiveOrderListEntry entry) {
        refreshRequestDialog(type, entry);
    }

    @Override
    public void onChatMessage(ChatTxtEntity entity) {
        if (recyclerView != null) {
            // Posted to the chat view's queue so calls from other threads still change the adapter
            // on the UI thread; it scrolls only while isAtBottom is true.
            recyclerView.post(() -> {
                if (chatAdapter != null && recyclerView != null) {
                    chatAdapter.add(entity);
                    if (isAtBottom) {
                        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    @Override
    protected void showSignalLoginError() {
        // Shows the signal login error once retries run out; the dialog is kept in signalDialog.
        runOnUiThread(() -> {
            if (!isFinishing()) {
                (signalDialog = new SelectDialog(this).setSignalBtn().setContentTitle(R.string.signal_login_error)
                        .setListener(new SignalErrorDialogListener(this))).showDialog();
            }
        });
    }

    @Override
    public void onOrderRequestResult(int type, LiveOrderListEntry entry) {
        LiveOrderListEntry orderEntry = updateOrderEntry(type, entry);
        // An audience member not yet in the returned list gets the request dialog, and choosing an
        // order type applies through the presenter. Members already listed and the host see the
        // list itself.
        if (!isHost()) {
            boolean hasRequested = false;
            for (LiveOrderEntry item : orderEntry.list) {
                if (userInfo.guid.equals(item.guid)) {
                    hasRequested = true;
                    break;
                }
            }
            if (!hasRequested) {
                if (liveRequestDialog == null) {
                    liveRequestDialog = new LiveRequestDialog(this, orderType -> ((LivePresenter) presenter).applyOrder(orderType, channelId));
                }
                liveRequestDialog.showDialog(type);
                return;
            }
            showRequestListDialog(type, orderEntry);
            return;
        }
        showRequestListDialog(type, orderEntry);
    }

    @Override
    public void onLeaveLive(LeaveLiveEntity entity, boolean showEnd) {
        if (showEnd && entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(entity.audience_count));
            // The server duration is in seconds: 125 becomes 125,000 ms before formatting.
            bundle.putString("duration", TimeUtils.formatDuration(entity.duration * 1000L));
            startActivity(LiveEndActivity.class, bundle);
        }
        destroyLiveAndFinish();
    }

    @Override
    public void onMuteSlotResult(String channel, int slotNumber, boolean isMute, SlotsDetailEntity entity, boolean video) {
        // slotNumber is 1-based: slot 2 reads slots index 1. The seated user is told over RTM,
        // with mute and video sent as 1 or 0.
        int position = slotNumber - 1;
        agoraService.sendMuteSlotAction(liveEntity.user_id, entity.slots.get(position).user.guid, channelId, isMute ? 1 : 0, video ? 1 : 0);
        if (isMute) {
            showToast("You have muted " + entity.slots.get(position).user.username);
        }
        refreshSlots(entity);
    }

    @Override
    public void onRequestListUpdate(int type, LiveOrderListEntry entry) {
        refreshRequestDialog(type, entry);
    }


    /**
     * The count is formatted for display, and liveEntity.audience keeps the raw list used later
     * for sharing.
     */
    public void updateAudience(int num, List<AudienceEntity> audience_list) {
        if (isFinishing()) return;
        numTv.setText(ScreenUtils.formatCount(num));
        liveEntity.audience = audience_list;
        if (audience_list != null) {
            audienceAdapter.replaceAll(audience_list);
        }
    }

    @Override
    public void onChannelMessage(String peerId, String message) {
        if (isFinishing()) return;
        dispatchRtmMessage(peerId, message);
    }

    @Override
    protected LivePresenter createPresenter() {
        return new LivePresenter();
    }

    @OnClick(R.id.tv_approval)
    public void onApprovalClick() {
        presenter.getApprovalList(channelId);
    }

    @Override
    public void onApprovalUpdated(LiveOrderListEntry entry) {
        updateApprovalEntry(entry);
        refreshApprovalDialog(agoraService.approvalEntry);
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void onInputVisibilityChanged(boolean open, int height) {
        inputLayoutShow.setVisibility(open ? View.GONE : View.VISIBLE);
        if (!open) inputLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Profile-dialog actions by event type: 1 follow, 3 block or unblock (unblock when
     * relation_status is 2), 5 open a private chat in small-window mode, 7 kick, 8 mute or unmute
     * by the current mute_status, 10 invite as guest over RTM.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveActionEvent event) {
        if (event == null) return;
        switch (event.type) {
            case 1:
                presenter.follow(event.userId, event.source, true);
                break;
            case 3:
                presenter.moderate(event.contact, channelId, event.contact.relation_status == 2 ? LiveConstants.ACTION_UNBLOCK : LiveConstants.ACTION_BLOCK);
                break;
            case 5:
                if (!checkDrawOverlaysPermission(true)) return;

                smallWindowClick();
                ChatNavigator.openChat(LiveHostActivity.this, event.contact.guid, event.contact.username, event.contact.avatar);
                break;
            case 7:
                presenter.moderate(event.contact, channelId, LiveConstants.ACTION_KICK);
                break;
            case 8:
                presenter.moderate(event.contact, channelId, event.contact.mute_status == 1 ? LiveConstants.ACTION_UNMUTE : LiveConstants.ACTION_MUTE);
                break;
            case 10:
                agoraService.sendInviteGuestAction(event.contact.guid, channelId);
                break;
        }
    }


    @OnClick(R.id.tv_order_guest)
    public void onOrderGuestClick() {
        presenter.getOrderList(1, channelId);
    }

    @OnClick(R.id.tv_order_god)
    public void onOrderGodClick() {
        presenter.getOrderList(2, channelId);
    }


    /**
     * Applies a slot snapshot only when its version is strictly higher than the stored one, then
     * always draws the stored snapshot. With stored version 7, an incoming 7 is ignored and
     * version 7 is redrawn. For non-hosts and in audio rooms, the mute button and
     * liveEntity.isUserCoHost follow whether this user holds a slot, and the icon shows host or
     * self mute.
     */
    public void refreshSlots(SlotsDetailEntity slotsDetailEntity) {
        if (agoraService.slotsDetail == null || slotsDetailEntity.version > agoraService.slotsDetail.version) {
            agoraService.slotsDetail = slotsDetailEntity;
        }
        if (coHostAdapter != null) {
            if (agoraService.slotsDetail.slots == null) {
                coHostAdapter.clear();
            }
            List<SlotEntity> slotEntities = agoraService.slotsDetail.slots;
            if (slotEntities != null) {
                coHostAdapter.replaceAll(slotEntities);
            }
        }
        if (!isHost() || isAudioLive()) {
            int mySlotPosition = getMySlotPosition();
            if (mySlotPosition >= 0) {
                muteImg.setVisibility(View.VISIBLE);
                liveEntity.isUserCoHost = true;
                if (approvalView != null) approvalView.setVisibility(View.GONE);
                setMuteIcon(agoraService.slotsDetail.slots.get(mySlotPosition).user.mute_by_host == 1 || agoraService.slotsDetail.slots.get(mySlotPosition).user.mute_by_self == 1);
            } else {
                muteImg.setVisibility(View.GONE);
                liveEntity.isUserCoHost = false;
            }
        }

    }

    /**
     * Binds a joined room to the screen. It creates the gift model, sets the room and channel, and
     * builds the views for the role. It starts the host timer, seeds the slots with a version-0
     * snapshot that applies only when nothing is stored, and joins the RTC channel unless in
     * small-window mode. Finally it starts NotificationService, which onDestroy stops unless the
     * screen moved to the floating window.
     */
    @Override
    public void setupLiveEntity(BroadCastJoinEntity entity) {
        if (previewLayout == null) return;
        presenter4 = new LiveModel();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        liveEntity = entity;
        if (isAudioLive()) {
            rootLayout.setBackgroundResource(R.drawable.ic_live_light_bg);
        }
        initAudienceView();
        this.channelId = liveEntity.channel_id;
        comePlayTv.setText(liveEntity.title);
        avatarImg.setImageUri(entity.avatar);
        previewLayout.setVisibility(View.GONE);
        inputLayoutShow.setVisibility(View.VISIBLE);
        smallImg.setVisibility(View.VISIBLE);
        // The timer base is moved back by the elapsed time: a start 60,000 ms ago sets the base 60
        // s before now, so it shows 01:00. A start time of 0 starts at zero.
        if (isHost() && !isAudioLive()) {
            if (entity.live_start_time != 0) {
                long timeSteam = System.currentTimeMillis() - entity.live_start_time;
                timeLongTv.setBase(SystemClock.elapsedRealtime() - timeSteam);
            } else {
                timeLongTv.setBase(SystemClock.elapsedRealtime());
            }
            timeLongTv.start();
            timeLongTv.setVisibility(View.VISIBLE);
        } else {
            timeLongTv.setVisibility(View.GONE);
        }
        // Version 0 means this snapshot never replaces one already stored, such as a room restored
        // in small-window mode.
        SlotsDetailEntity slotsDetailEntity = new SlotsDetailEntity();
        slotsDetailEntity.version = 0;
        slotsDetailEntity.slots = entity.slots;
        refreshSlots(slotsDetailEntity);
        updateAudience(entity.audience_count, entity.audience);
        if (!isHost() && !isAudioLive() && !isWatchMode()) {
            checkSelfOnSlot();
        }
        if (isHost()) {
            if (isAudioLive()) {
                approvalTv.setVisibility(View.VISIBLE);
                orderGuestTv.setVisibility(View.GONE);
                orderGodTv.setVisibility(View.GONE);
            } else {
                muteImg.setVisibility(View.VISIBLE);
                setMuteIcon(liveEntity.hostMute);
            }
        }
        // The gift button shows only in live_type 8 rooms owned by the logged-in user.
        if (liveEntity.live_type == 8 && liveEntity.user_id.equals(UserUtils.getGuid(this))) {
            imgGift.setVisibility(View.VISIBLE);
        } else {
            imgGift.setVisibility(View.GONE);
        }
        if (liveType != 4) {
            agoraService.joinChannel(liveEntity.channel_key, liveEntity.channel_id);
        }
        chatAdapter.setAudioLive(isAudioLive());
        // In audio rooms, anyone but the owner has the order buttons hidden. Unless they entered
        // in small-window mode, they also start with remote audio muted and the approval card
        // shown.
        if (isAudioLive() && !isOwner()) {
            orderGuestTv.setVisibility(View.GONE);
            orderGodTv.setVisibility(View.GONE);
            if (!isWatchMode()) {
                agoraService.muteAllRemoteAudioStream(true);
                showApprovalView();
            }
        }

        serviceIntent = new Intent(this, NotificationService.class);
        startService(serviceIntent);
    }

    @OnClick(R.id.img_mute)
    public void onMuteClick() {
        // The host of a non-audio room toggles the mic locally. Everyone else asks the server to
        // flip the mute on their own 1-based slot.
        if (isHost() && !isAudioLive()) {
            liveEntity.hostMute = !liveEntity.hostMute;
            agoraService.muteLocalAudioStream(liveEntity.hostMute);
            setMuteIcon(liveEntity.hostMute);
        } else {
            presenter.muteSelf(channelId, getMySlotIndex(), !isSelfMuted(), liveEntity.video);//关闭自己slot
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent event) {
        if (event.slot == null) return;
        if (isHost()) {
            // Only the host can mute a slot, and the request flips the slot's current host-mute
            // flag.
            presenter.muteSlot(channelId, Integer.valueOf(event.slot.slot_number), event.slot.user.mute_by_host != 1, liveEntity.video, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        // Only type 1 message events are shown, and only while a room is open.
        if (!isFinishing() && liveEntity != null && event != null && event.type == 1) {
            Message message = event.message;
            if (message != null) {
                createAndStart(message);
            }
        }
    }

    /**
     * This user's raw 1-based slot number, unlike getMySlotPosition, which is zero-based. Returns
     * -1 when no slot is held.
     */
    private int getMySlotIndex() {
        if (agoraService.slotsDetail == null || agoraService.slotsDetail.slots == null)
            return -1;
        for (SlotEntity entity : agoraService.slotsDetail.slots) {
            if (entity.user == null) continue;
            String userId = entity.user.guid, myId = UserUtils.getUserInfo(LiveHostActivity.this).guid;
            if (userId != null && userId.equals(myId) && !TextUtils.isEmpty(entity.slot_number)) {
                return Integer.parseInt(entity.slot_number);
            }
        }
        return -1;
    }

    @OnClick(2131296667)
    public void onCoverClick() {
        // Picks one image, with camera capture off and media type 1; the result arrives under
        // PICK_PIC_REQUEST_CODE.
        MediaPicker.create(this).setMaxPickNum(1).setMediaCanCrapture(false).setMediaType(1).forResult(PICK_PIC_REQUEST_CODE);
    }

    @OnClick(2131297480)
    public void onCreateClick() {

        // A live needs both a non-empty title and an uploaded cover before the presenter creates
        // it.
        String title = titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.live_title_empty));
        } else if (coverUrl == null || coverUrl.isEmpty()) showToast(getString(R.string.live_img_empty));
        else {
            presenter.createLive(this, coverUrl, title);
        }
    }

    @OnClick(2131297051)
    public void onHostAvatarClick() {
        // Viewers can open the broadcaster's profile by tapping the avatar; the host cannot.
        if (!isHost() && liveEntity != null) {
            onChatClickEvent(new ChatClickEvent(5, liveEntity.user_id));
        }
    }

    @OnClick(2131298468)
    public void onInputShowClick() {
        // Hides the placeholder bar and shows the real input with the keyboard;
        // onInputVisibilityChanged restores the placeholder when the keyboard closes.
        inputLayoutShow.setVisibility(View.INVISIBLE);
        KeyboardUtils2.show(this, inputEdt);
        inputLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rlayout_root)
    public void onRootLayoutClick() {
        // Tapping the background closes the keyboard only while the input bar is showing.
        if (inputLayout.getVisibility() == View.VISIBLE)
            KeyboardUtils2.hide(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        // Resumes the join only if this screen had not yet seen a login and already has a room.
        if (event != null && !rtmLoggedIn && liveEntity != null) {
            tryLoginRtm();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        // RTM messages delivered through EventBus take the same UI-thread path as listener
        // callbacks.
        dispatchRtmMessage(event.peerId, event.message);
    }

    @OnClick(2131298591)
    public void onSendMessageClick() {
        KeyboardUtils2.hide(this);
        String text = inputEdt.getText().toString().trim();
        // The field is cleared before any check, so a message typed while muted is discarded after
        // the muted toast.
        inputEdt.setText("");
        if (!text.isEmpty()) {
            if (liveEntity != null && liveEntity.mute_status == 1) {
                showToast(getString(R.string.muted_note));
            } else {
                JsonObject sendMsg = MessageUtils.getSendMsg(this, text);
                if (sendMsg != null) {
                    // Sent over RTM, then echoed locally through addChatText, since this screen
                    // shows its own message at once.
                    agoraService.sendText(sendMsg);
                    addChatText(sendMsg.toString());
                }
            }
        }
    }

    /**
     * An empty override disables the back button, so the room is left only through the close
     * button or the small-window button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // The keyboard helper is released before super.onDestroy. Afterwards every dialog is
        // dismissed and EventBus is unregistered. The notification service and live session are
        // torn down unless the screen moved to the floating window.
        if (previewHelper != null) previewHelper.release();
        super.onDestroy();
        if (centerAudienceDialog != null) centerAudienceDialog.dismiss();
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        if (liveRequestListDialog != null) {
            liveRequestListDialog.dismiss();
        }
        if (liveRequestDialog != null) {
            liveRequestDialog.dismiss();
        }
        if (approvalDialog != null) {
            approvalDialog.dismiss();
        }

        if (serviceIntent != null && !isSmallWindow) stopService(serviceIntent);
        EventBus.getDefault().unregister(this);
        if (agoraService != null && !isSmallWindow) {
            App.getInstance().destroyLive(this);
        }

    }

    @OnClick(R.id.img_gift)
    public void onGiftClick() {
        // Recipients are refreshed and a new gift sheet is built on every tap; sending goes
        // through sendGiftRequest.
        refreshHostSlots();
        giftDialog = new GiftBottomDialog(this, 2, hostSlots, new GiftBottomDialog.OnTouchListener() {
            @Override
            public void sendGift(GiftDetailEntity gift, String sign, List<String> receiver_guids) {
                sendGiftRequest(gift, sign, receiver_guids);
            }
        });
        giftDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent event) {
        // Tapping an occupied slot opens that user's profile; an empty slot does nothing.
        if (event.slot == null) return;
        if (event.slot.user != null) {
            onChatClickEvent(new ChatClickEvent(5, event.slot.user.guid));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) return;
        // Only type 5 loads a profile for the audience dialog; other types are ignored.
        if (event.type == 5) {
            presenter.getAudienceInfo(event.guid, channelId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        // Events without a seated user or username are ignored.
        if (event == null || event.slot == null || event.slot.user == null || TextUtils.isEmpty(event.slot.user.username))
            return;
        // The host confirms, then the server kick and an RTM notice to the removed user are both
        // sent. A non-host can only act on their own slot, which they leave.
        if (isHost()) {
            new SelectDialog(this).setContentTitle("Remove " + event.slot.user.username + " as cohost?").setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    presenter.kickSlot(channelId, Integer.parseInt(event.slot.slot_number), event.slot.user.uid);
                    agoraService.sendKickSlotAction(liveEntity.user_id, event.slot.user.guid, channelId);
                }

                @Override
                public void leftClick() {

                }
            }).showDialog();
        } else {
            if (event.slot.user.uid == userInfo.id) leaveMySlot(null);
        }
    }

    @Override
    public void onLiveEnded(LeaveLiveEntity entity) {
        // A reported end shows the summary screen; without details the live just closes.
        if (entity != null) {
            onLeaveLive(entity, true);
        } else {
            destroyLiveAndFinish();
        }
    }


    /**
     * Closing depends on the role. A viewer of a non-audio room, or any screen without a channel
     * yet, leaves the slot if seated, otherwise leaves the live and closes. The host is asked to
     * confirm ending the broadcast. An audience member in an audio room leaves any slot and then
     * the live.
     */
    @OnClick(2131297071)
    public void closeLiveClick() {
        if (liveEntity == null && previewLayout.isShown()) {
            finishActivity();
        }
        KeyboardUtils2.hide(this);

        if (!isHost() && !isAudioLive() || TextUtils.isEmpty(channelId)) {
            if (getMySlotIndex() != -1) {
                presenter.leaveSlot(channelId, getMySlotIndex(), true);
            } else {
                if (!TextUtils.isEmpty(channelId)) {
                    presenter.leaveLive(channelId, false);
                    destroyLiveAndFinish();
                } else {
                    destroyLiveAndFinish();
                }

            }
        } else if (isHost()) {
            new SelectDialog(this).setContentTitle("Quit Broadcast? ").setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    presenter.leaveLive(channelId, true);
                }

                @Override
                public void leftClick() {
                }
            }).showDialog();
        } else if (isAudioLive()) {
            if (getMySlotIndex() != -1) presenter.leaveSlot(channelId, getMySlotIndex(), true);
            presenter.leaveLive(channelId, false);
        }
    }

    @OnClick(R.id.img_share)
    public void onShareClick() {

        // The share payload uses the channel id as the feed id, with the room's title and cover.
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = channelId;
        entity.content = liveEntity.title;
        entity.type = 1;
        entity.cover_image = liveEntity.cover_image;
        if (branchDialog == null) {
            // The share sheet is built once. Each platform choice dismisses the sheet and builds
            // link data from the chosen share entity.
            branchDialog = new BranchBottomDialog(this, "1", true, (platform, shareEntity, position) -> {
                if (branchDialog != null) branchDialog.dismiss();
                BranchUniversalObject buo = BranchLinkUtils.buildUniversalObject(shareEntity);
                LinkProperties linkProperties = BranchLinkUtils.buildLinkProperties(shareEntity);
                switch (platform) {
                    case "IM":
                        if (shareTimeLineDialog == null) shareTimeLineDialog = new ShareTimeLineDialog(this);
                        TimeLineMessageEntity timeLineMessageEntity = new TimeLineMessageEntity();
                        timeLineMessageEntity.title = liveEntity.title;
                        timeLineMessageEntity.type = 1;
                        // Room types are mapped for the timeline card: live_type 7 sends 1, 8
                        // sends 5, and any other type leaves the field unset.
                        if (liveEntity.live_type == 7) timeLineMessageEntity.live_type = 1;
                        else if (liveEntity.live_type == 8) timeLineMessageEntity.live_type = 5;
                        if (liveEntity.audience != null) {
                            // At most four audience members go into the card; a list of 9 is cut
                            // to the first 4.
                            if (liveEntity.audience.size() > 4) {
                                timeLineMessageEntity.users = liveEntity.audience.subList(0, 4);
                            } else {
                                timeLineMessageEntity.users = liveEntity.audience;
                            }
                        }
                        timeLineMessageEntity.create_time = String.valueOf(liveEntity.live_start_time);
                        timeLineMessageEntity.chat_id = String.valueOf(liveEntity.chatroom_id);
                        timeLineMessageEntity.guid = liveEntity.user_id;
                        timeLineMessageEntity.avatar = liveEntity.user_info.avatar_small;
                        timeLineMessageEntity.image = liveEntity.cover_image;
                        timeLineMessageEntity.feed_id = liveEntity.channel_id;
                        shareTimeLineDialog.initData(this, 0, timeLineMessageEntity);
                        shareTimeLineDialog.showDialog();
                        break;
                    case "facebook":
                        if (shareDialog == null) shareDialog = new ShareDialog(this);
                        // Each link-based platform first generates a short link and stops silently
                        // if generation fails.
                        buo.generateShortUrl(this, linkProperties, (url, error) -> {
                            if (error != null) return;
                            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                            shareDialog.show(content);
                        });
                        break;
                    case "facebookmessenger":
                        buo.generateShortUrl(LiveHostActivity.this, linkProperties, (url, error) -> {
                            if (error != null) return;
                            // Messenger sharing happens only when the Messenger app is installed;
                            // otherwise the tap does nothing.
                            if (AppShareUtils.isAppInstalled(LiveHostActivity.this, "com.facebook.orca"))
                                AppShareUtils.shareToMessenger(LiveHostActivity.this, url);
                        });
                        break;
                    case "facebookstories":
                        buo.generateShortUrl(LiveHostActivity.this, linkProperties, (url, error) -> {
                            if (error != null) return;
                            // Stories need the cover as a decoded bitmap, fetched on the UI thread
                            // and handed with the link to StoryShareSubscriber.
                            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.cover_image)).build();
                            Fresco.getImagePipeline().fetchDecodedImage(request, LiveHostActivity.this)
                                    .subscribe(new StoryShareSubscriber(LiveHostActivity.this, url), UiThreadImmediateExecutorService.getInstance());
                        });

                        break;
                }
            });
            branchDialog.setHideDownload();
        }

        branchDialog.showDialog(entity, 0, true);
    }


    @OnClick(R.id.img_small)
    public void smallWindowClick() {
        // A running gift animation is stopped before any permission check, so it stops even when
        // moving to the floating window is refused.
        if (svgaFull != null && svgaFull.isAnimating()) {
            svgaFull.stopAnimation();
        }
        if (!checkDrawOverlaysPermission(true)) return;
        // Detaching both listeners means the service no longer calls into this closing screen.
        // setLiveData keeps the room for syncLiveData when the full screen returns.
        agoraService.setRtmListener(null);
        agoraService.setLiveListener(null);
        agoraService.setLiveData(liveEntity);
        // Marks the switch so onDestroy leaves the service and live session running.
        isSmallWindow = true;
        App.getInstance().startSmallLive(liveEntity.avatar, true, 1);
        finish();

    }

    /**
     * Applies a host mute or unmute to the local mic. If this user has also muted themselves, the
     * mic stays muted even after a host unmute. Then the slots are redrawn.
     */
    public void applySlotMute(SlotsDetailEntity entity, boolean isMute, boolean video) {
        agoraService.muteLocalAudioStream(isMute);
        if (isFinishing()) return;
        int mySlotPosition = getMySlotPosition();
        if (mySlotPosition != -1 && entity.slots != null && entity.slots.size() > mySlotPosition && entity.slots.get(mySlotPosition).user.mute_by_self == 1) {
            agoraService.muteLocalAudioStream(true);
        }
        refreshSlots(entity);
    }


    /**
     * Asks to leave this user's slot by its 1-based number; the guid argument does not affect the
     * request.
     */
    public void leaveMySlot(String guid) {
        int mySlotIndex = getMySlotIndex();
        if (liveEntity != null) presenter.leaveSlot(channelId, mySlotIndex, false);
    }


    @Override
    public void permissionsResult(int requestCode) {
        // Only request code 106, the live permission set, resumes initialization.
        if (requestCode == 106) {
            checkPermissionAndInit();
        }
    }

    /**
     * Marks slot users as speaking and shows the host ripple. Uid 0 in the engine data is
     * rewritten in place to this user's id, so the local speaker can match its own slot. A volume
     * above 20 counts as speaking, so 21 lights a slot and 20 does not. Each occupied slot is
     * redrawn on every call.
     */
    public void updateVolumeIndicators(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos) {
        if (audioCoHostRv == null || coHostAdapter == null || isFinishing()) {
            return;
        }
        List<SlotEntity> slotEntities = coHostAdapter.getData();
        if (slotEntities != null && !slotEntities.isEmpty()) {
            for (int i = 0; i < slotEntities.size(); i++) {
                if (slotEntities.get(i).user != null && audioVolumeInfos != null) {//成员
                    boolean speak = false;
                    for (int j = 0; j < audioVolumeInfos.length; j++) {
                        // uid 0 stands for the local user
                        if (audioVolumeInfos[j].uid == 0) {
                            audioVolumeInfos[j].uid = userInfo.id;
                        }
                        if (slotEntities.get(i).user.uid == audioVolumeInfos[j].uid && audioVolumeInfos[j].volume > 20) {
                            speak = true;
                            break;
                        }
                    }
                    slotEntities.get(i).isSpeak = speak;
                    // Speaking slots record the time they last spoke.
                    if (speak) slotEntities.get(i).time = System.currentTimeMillis();
                    coHostAdapter.notifyItemChanged(i);
                }
            }
        }

        if (audioVolumeInfos != null) {
            boolean hostSpeak = false;
            for (int j = 0; j < audioVolumeInfos.length; j++) {
                // For viewers, only the broadcaster's short id counts. The host also accepts uid
                // 0, which stands for the local user.
                if ((!isHost() && (liveEntity.short_id == audioVolumeInfos[j].uid)) || isHost() && (audioVolumeInfos[j].uid == 0 || audioVolumeInfos[j].uid == liveEntity.short_id)) {
                    if (audioVolumeInfos[j].volume > 20) {
                        hostSpeak = true;
                        lastAudioTime = System.currentTimeMillis();
                        break;
                    }
                }

            }
            // The ripple stays up 3 s after the last loud frame: last at 10,000 and now 12,500
            // keeps it visible, and 13,100 hides it.
            hostWave.setVisibility(hostSpeak || System.currentTimeMillis() - lastAudioTime < 3000 ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Skips the redraw once the screen is finishing.
     */
    public void refreshSlotsIfAlive(SlotsDetailEntity detail) {
        if (isFinishing()) return;
        refreshSlots(detail);
    }


}
