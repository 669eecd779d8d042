/*
 * Drives a live room screen for both the room owner and viewers. It starts in the mode given by
 * the intent's "type" extra: 0 and 2 open a given channel, 1 shows the create-room preview, and 4
 * rebuilds the screen from the running Agora service. Once room data arrives it joins the RTC
 * channel, and after that succeeds it joins the RTM channel. RTM messages are moved to the UI
 * thread and routed by op code to chat, gift, audience, co-host slot and request-queue handlers.
 * Slot and queue state is held on agoraManager and replaced only by a newer version. Presenter
 * callbacks and EventBus events feed the same refresh methods, and onDestroy stops the
 * notification and Agora services unless the screen is leaving for the floating window.
 */
package com.melrinex.phtt.frame.commlive;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import com.blankj.utilcode.util.FileUtils;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.AudienceListEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftEntity;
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
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.SignUtils;
import com.melrinex.phtt.utils.StringUtils;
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
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.opensource.svgaplayer.SVGAImageView;

import listener.MediaSelectCallback;

import listener.DialogClickListener;
import listener.RoomEventListener;
import listener.SoftKeyboardHelper;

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

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import picker.MediaPicker;

import app.ui.base.HttpCallback;

import app.adapter.AudienceItem;
import app.adapter.AudioSlotAdapter;
import adapter.ChatMessageAdapter;

import config.AppSettings;
import permission.PermissionCodes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import app.channel.api.ChannelApi;
import app.channel.api.LiveStreamPresenter;
import app.channel.api.LiveStreamView;

public class LivePlayActivity extends LiveBaseActivity<LiveStreamPresenter> implements
        LiveStreamView, SoftKeyboardHelper.KeyboardListener, RoomEventListener {

    /**
     * Started with NotificationService once the room is joined; onDestroy uses it to stop the
     * service unless leavingForSmallWindow is set.
     */
    Intent notificationIntent;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.tv_views)
    TextView numTv;
    @BindView(R.id.tv_come_play)
    TextView comePlayTv;
    @BindView(R.id.img_small)
    ImageView smallImg;
    @BindView(R.id.svga_full)
    SVGAImageView svgaFull;
    @BindView(R.id.lottie_full)
    LottieAnimationView lottieLayout;
    @BindView(R.id.recycler_chat)
    ChatRoomRecyclerView recyclerView;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.llayout_input_show)
    View inputLayoutShow;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.img_share)
    ImageView shareImg;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.tv_order_guest)
    TextView orderGuestTv;
    @BindView(R.id.tv_order_god)
    TextView orderGodTv;
    @BindView(R.id.tv_approval)
    TextView approvalTv;
    @BindView(R.id.tv_order_guest_red)
    TextView guestRedTv;
    @BindView(R.id.tv_order_god_red)
    TextView godRedTv;
    @BindView(R.id.tv_approval_red)
    TextView approvalRedTv;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.rlayout_preview)
    View previewLayout;
    @BindView(R.id.tv_input_show)
    TextView inputShowTv;
    // 房主用户信息布局
    @BindView(R.id.layout_host_user)
    View hostUserLayout;
    @BindView(R.id.tv_time_long)
    Chronometer timeLongTv;
    @BindView(R.id.et_title)
    EditText titleEditText;
    @BindView(R.id.img_content)
    FrescoImageView coverImg;
    @BindView(R.id.rv_audience)
    RecyclerView audienceRecycler;
    @BindView(R.id.rv_audio_co_host)
    BaseRecyclerView audioCoHostRv;
    @BindView(R.id.rv_audio_co_host_private)
    BaseRecyclerView audioCoHostPrivateRv;

    @BindView(R.id.iv_add_photo)
    ImageView photoAddImg;
    // 房主头像波动
    @BindView(R.id.wave_host)
    RippleView hostWave;

    @BindView(R.id.stub_approval)
    ViewStub stubApproval;

    private Gson gson;
    /**
     * Local path of the cropped cover picked in the create preview; once onReportImagesUploaded
     * gets the uploaded URL, the file is deleted and this is reset to empty.
     */
    String pendingCoverPath = "";
    /**
     * Channel of the room on screen. Modes 0 and 2 set it from the intent, and onJoinLiveSuccess
     * sets it from liveEntity. Slot callbacks compare against it to drop results for other
     * channels.
     */
    private String channelId;
    /**
     * URL of the uploaded cover; onCreateClick refuses to create a room while it is null or empty.
     */
    private String coverUrl;
    private SoftKeyboardHelper keyboardHelper;
    /**
     * Start mode read from the intent's "type" extra, 0 when there are no extras. 1 also makes
     * isHostRole true, 4 skips the RTC join in onJoinLiveSuccess, and a value outside 0, 1, 2 and
     * 4 finishes the screen in startLiveByType.
     */
    private int liveType;

    ShareDialog facebookShareDialog;
    private CenterAudienceDialog audienceDialog;
    private SelectDialog inviteGuestDialog;
    private LiveRequestDialog liveRequestDialog;
    private LiveRequestListDialog liveRequestListDialog;
    private LiveApprovalDialog approvalDialog;
    private ShareTimeLineDialog timeLineShareDialog;
    private BranchBottomDialog shareBottomDialog;
    /**
     * Snapshot of the app's RTM login state taken in tryJoinRtm; onRtmLoginSuccessEvent retries
     * the join only while this is false.
     */
    private boolean rtmReady;
    /**
     * Time of the last host volume sample above 20; the host wave stays visible for 3 seconds
     * after it.
     */
    private long lastVolumeTime;
    private AudioSlotAdapter cohostAdapter;
    private AudienceItem audienceAdapter;
    private GiftBottomDialog giftDialog;
    /**
     * Seconds timestamp sent with the last gift request; the success callback signs with the same
     * value to check the response.
     */
    private long giftRequestTime;
    private Bundle intentExtras;
    /**
     * Set just before finishing for the floating window; onDestroy then keeps the notification
     * service and the Agora service running.
     */
    private boolean leavingForSmallWindow;
    /**
     * Count of failures on the login side of the RTM path. It is not reset on success, so ten
     * failures over the screen's life end in the error dialog.
     */
    private int rtmLoginRetries;
    /**
     * Count of RTM channel join failures, reset to 0 on a successful join; the tenth consecutive
     * failure shows the error dialog instead of retrying.
     */
    private int rtmJoinRetries;
    /**
     * Set once the RTM join succeeds, which stops retryJoinRtm from starting another attempt.
     */
    private boolean rtmJoined;
    private SVGAParser svgaParser;
    private View approvalView;
    private ChatMessageAdapter chatAdapter;
    /**
     * Starts false and tracks the direction of the last chat scroll. New messages scroll the list
     * only while it is true.
     */
    private boolean chatAtBottom;
    /**
     * client_message_id values of op 510 event messages already handled, so the same event
     * delivered twice is processed once.
     */
    private List sentMessageIds;
    /**
     * Set in initData; op 510 order events arriving within 3 seconds of it are not submitted to
     * the presenter.
     */
    private long joinTime;
    /**
     * Gift recipient list: a synthetic host entry with slot_number "-1" at index 0, followed by
     * the current slots; rebuilt by refreshHostList.
     */
    private List hostSlotList = new ArrayList<>();
    /**
     * API object for the gift request. It is created in onJoinLiveSuccess, so sendGift depends on
     * that having run.
     */
    ChannelApi liveSession;
    /**
     * Room data, null until onJoinLiveSuccess or restoreFromService sets it; most handlers read it
     * once the room is joined.
     */
    public BroadCastJoinEntity liveEntity;
    /**
     * Limits onJoinFailed to one error dialog per screen.
     */
    private boolean startErrorShown;

    /**
     * Handles the body of an op 510 event; toId holds the JSON and rongCloudId is not read. Types
     * 3 to 5 are order events for this channel and are submitted when addressed to the current
     * user. Types 7 and 8 are mute and seat-removal commands, accepted only when from is the room
     * owner and to is the current user. Type 9 invites the current user to become a guest.
     */
    private void handleEventMessage(String rongCloudId, String toId) {
        ChatRoomEventEntity rongCloudEntity = gson.fromJson(toId, ChatRoomEventEntity.class);
        if (rongCloudEntity == null) {
            return;
        }
        switch (rongCloudEntity.type) {
            case 3:
            case 4:
            case 5:
                if (isFinishing()) {
                    return;
                }
                if (TextUtils.isEmpty(rongCloudEntity.channel_id) || !rongCloudEntity.channel_id.equals(channelId)) {
                    return;
                }
                // The 3-second window skips events that arrive right after entering. With joinTime
                // 10000, an event at 12500 is ignored, while one at 13001 (3001 ms later) is
                // submitted.
                if (userInfo.guid.equals(rongCloudEntity.to) && System.currentTimeMillis() - joinTime > 3 * 1000) {
                    presenter.submitLiveOrder(rongCloudEntity.op_id, channelId, rongCloudEntity.moderators_op, rongCloudEntity.content);
                }
                break;
            case 7:
                if (isFinishing()) {
                    return;
                }
                JSONObject jsonObject;
                try {
                    // Parsed again as a plain JSONObject to read from, to, mute and the optional
                    // video key. A missing from, to or mute throws JSONException, which is logged,
                    // and the message is dropped.
                    jsonObject = new JSONObject(toId);
                    String from = jsonObject.getString("from");
                    String to = jsonObject.getString("to");
                    int mute = jsonObject.getInt("mute");
                    boolean isVideo = false;
                    if (jsonObject.has("video")) {
                        // video is optional: only a value of 1 sets isVideo, and a missing key
                        // leaves it false.
                        int video = jsonObject.getInt("video");
                        isVideo = video == 1;
                    }
                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
                        if (from.equals(liveEntity.user_id) && to.equals(UserPrefs.getUser(this).guid)) {
                            onHostMuteChanged(mute == 1, isVideo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                if (isFinishing()) {
                    return;
                }
                try {
                    jsonObject = new JSONObject(toId);
                    String from = jsonObject.getString("from");
                    String to = jsonObject.getString("to");

                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
                        if (from.equals(liveEntity.user_id) && to.equals(UserPrefs.getUser(this).guid)) {
                            leaveSlot(from);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                if (!isFinishing()) {
                    // The invite is ignored when the current user already holds the first slot in
                    // the stored list.
                    SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
                    if (slotsDetail != null
                            && !slotsDetail.slots.isEmpty()
                            && slotsDetail.slots.get(0).user != null
                            && userInfo.guid.equals(slotsDetail.slots.get(0).user.guid)) {
                        return;
                    }
                    // 邀请连麦
                    if (inviteGuestDialog == null) {
                        // Built once and reused for later invites; confirming asks the presenter
                        // for this channel's slot detail.
                        inviteGuestDialog = new SelectDialog(this)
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
                    inviteGuestDialog.showDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes an RTM chat-room message by op. 300 and 1001 are chat text, 510 is an event, 600 a
     * gift, 700 an audience list and 800 a slot snapshot. 10000, 10001 and 10002 update the guest,
     * god and approval queues. A null parse result or a finishing screen drops the message.
     * rongCloudId is only forwarded to handleEventMessage.
     */
    private void handleChatRoomMessage(String rongCloudId, String toId) {
        Log.i("phtt_", "===text=" + toId);
        ChatRoomMsgEntity entity = gson.fromJson(toId, ChatRoomMsgEntity.class);
        if (entity == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        // The body is turned back into a JSON string so each case below can parse it into its own
        // entity type.
        String body = gson.toJson(entity.body);
        switch (entity.op) {
            case 300:
            case 1001:
                addChatText(body);
                break;
            case 510:
                // 同一事件消息只处理一次
                if (entity.client_message_id != null && sentMessageIds.contains(entity.client_message_id)) {
                    return;
                }
                // The id is recorded before handling, so a second delivery returns at the check
                // above. A null id passes that check every time.
                sentMessageIds.add(entity.client_message_id);
                handleEventMessage(rongCloudId, body);
                break;
            case 600:
                GiftEntity giftEntity = gson.fromJson(body, GiftEntity.class);
                if (giftEntity.list != null) {
                    if (giftEntity.list.guid.equals(userInfo.guid)) {
                        // 自己发的 滑过
                        return;
                    }
                    // One chat line is added per receiver. Sender A giving 3 of gift G to B and C
                    // yields "A sent G x3 to B" and "A sent G x3 to C". A receiver who is the
                    // current user also gets a balance refresh from the message's statistics.
                    for (UserEntity userEntity : giftEntity.list.receivers) {
                        ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                        chatTxtEntity.type = 1001;
                        chatTxtEntity.username = userEntity.username;
                        chatTxtEntity.content = String.format("%s sent %s x%d to %s", giftEntity.list.username,
                                giftEntity.list.gift_name, giftEntity.list.num, chatTxtEntity.username);
                        chatTxtEntity.font_color = "#FFFFFF";
                        chatTxtEntity.guid = giftEntity.list.guid;
                        addChatMessage(chatTxtEntity);
                        if (userEntity.guid.equals(userInfo.guid)) {
                            // 收礼人是自己 刷新余额
                            BillingLogUtils.updateGolds(giftEntity.statistics.golds, userInfo.guid);
                        }
                    }
                    // The gift's display data comes from the locally cached gift list, matched by
                    // gift_guid. Each match is shown in the gift banner with the sender's name,
                    // avatar and count.
                    List<GiftDetailEntity> detailEntities = LocalJsonDb.getGifts(this);
                    for (GiftDetailEntity detailEntity : detailEntities) {
                        if (detailEntity.guid.equals(giftEntity.list.gift_guid)) {
                            detailEntity.username = giftEntity.list.username;
                            detailEntity.avatar = giftEntity.list.avatar_small;
                            detailEntity.num = giftEntity.list.num;
                            detailEntity.repeat = giftEntity.list.num;
                            layoutGift.loadGift(detailEntity);
                            // Type 2 gifts with file_type 2 also play a full-screen SVGA animation
                            // from a locally stored URL; file_type 1 does nothing more here.
                            if (detailEntity.type == 2) {
                                if (detailEntity.file_type == 1) {

                                } else if (detailEntity.file_type == 2) {
                                    try {
                                        String url = AppPrefs2.getGift(this, giftEntity.list.gift_guid);
                                        // An empty stored URL resets the gift check flag and posts
                                        // GiftRefreshEvent(1). It then returns from the whole
                                        // handler, skipping any remaining cached entries.
                                        if (url.isEmpty()) {
                                            AppPrefs2.setCheckGift(this, 0);
                                            EventBus.getDefault().post(new GiftRefreshEvent(1));
                                            return;
                                        }
                                        // A running animation is not interrupted; the new gift
                                        // still appears in the banner above.
                                        if (svgaFull.isAnimating()) {
                                            return;
                                        }
                                        URL uri = new URL(url);
                                        svgaParser.decodeFromURL(uri, new SVGAParser.ParseCompletion() {
                                            @Override
                                            public void onComplete(final SVGAVideoEntity videoItem) {
                                                if (videoItem == null) {
                                                    return;
                                                }
                                                if (svgaFull != null) {
                                                    // The view was set in initData to one loop and to
                                                    // clear after stopping; stepToFrame(0, true) plays
                                                    // from the first frame.
                                                    svgaFull.setVideoItem(videoItem);
                                                    svgaFull.stepToFrame(0, true);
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
                }
                break;
            case 700:
                // The message's count and list replace the header count and the audience avatar
                // row.
                AudienceListEntity entities = gson.fromJson(body, AudienceListEntity.class);
                updateAudience(entities.audience_count, entities.audience_list);
                break;
            case 800:
                SlotsDetailEntity slotsDetailEntity = gson.fromJson(body, SlotsDetailEntity.class);
                if (isFinishing()) {
                    return;
                }
                // 最新的消息slots已经存在
                if (agoraManager.slotsDetail != null && slotsDetailEntity.version <= agoraManager.slotsDetail.version) {
                    return;
                }
                // Stored directly because the check above proved it newer. liveEntity.slots is
                // updated too, so the gift recipient list rebuilt next matches.
                agoraManager.slotsDetail = slotsDetailEntity;
                liveEntity.slots = slotsDetailEntity.slots;
                refreshHostList();
                // Viewers then sync their own seat, where a visible mute button means they were
                // seated. If they have lost their seat, an audio room exits and a video room
                // leaves its audio seat via onSlotInfoLoaded. If they have just gained one, the
                // approval card hides and onSlotDetailLoaded puts them on air. Otherwise the slot
                // list is only redrawn.
                if (!isHostRole()) {
                    int slotNumber = findMySlotIndex();
                    SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
                    if (slotsDetail == null || slotsDetail.slots.isEmpty() || slotNumber < 0) {
                        if (muteImg.getVisibility() == View.VISIBLE) {
                            if (isAudioLive()) {
                                exitLive();
                                return;
                            }
                            onSlotInfoLoaded(agoraManager.slotsDetail, channelId, false);
                            return;
                        }
                        refreshSlotsIfActive(slotsDetailEntity);
                        return;
                    }
                    if (muteImg.getVisibility() == View.VISIBLE) {
                        refreshSlotsIfActive(slotsDetailEntity);
                    } else {
                        if (approvalView != null) {
                            approvalView.setVisibility(View.GONE);
                        }
                        onSlotDetailLoaded(agoraManager.slotsDetail, channelId);
                    }
                    return;
                }
                refreshSlotsIfActive(slotsDetailEntity);
                break;
            // 申请连麦的列表更新 只接受通知
            case 10000:
                handleOrderListMessage(1, body);
                refreshGuestRed();
                break;
            case 10001:
                handleOrderListMessage(2, body);
                refreshGodRed();
                break;
            // The approval queue is stored only if newer. The open approval dialog and the badge
            // are then refreshed from the stored entry, not from the message.
            case 10002:
                updateApprovalEntry(gson.fromJson(body, LiveOrderListEntry.class));
                updateApprovalDialog(agoraManager.approvalEntry);
                refreshApprovalRed();
                break;
            default:
                break;
        }
    }

    /**
     * Parses a chat JSON string and adds it to the service's comment history, which
     * restoreFromService replays, then appends it to the list. Nothing is added or shown while
     * agoraManager is null.
     */
    private void addChatText(String chatTxt) {
        ChatTxtEntity chatTxtEntity = gson.fromJson(chatTxt, ChatTxtEntity.class);
        if (agoraManager != null) {
            agoraManager.addComments(chatTxtEntity);
            addChatMessage(chatTxtEntity);
        }
    }

    private void setupChatList() {
        chatAdapter = new ChatMessageAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyCustomLayoutManager(this));
        recyclerView.setAdapter(chatAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 or more counts as at the bottom, so an upward scroll stops auto-scroll
                // until the next downward or zero-distance scroll.
                chatAtBottom = dy > -1;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Builds the slot adapter for the room kind. Audio rooms (live_type 7) use the private slot
     * list and hide the host header, title, viewer count and audience row; other rooms use the
     * regular list and show them. Needs liveEntity, so it runs from onJoinLiveSuccess. Tapping an
     * audience avatar opens that user's profile card.
     */
    private void setupCoHostViews() {
        cohostAdapter = new AudioSlotAdapter(this, isHostRole(), isAudioLive());
        if (isAudioLive()) {
            audioCoHostPrivateRv.setAdapter(cohostAdapter);
            audioCoHostPrivateRv.setVisibility(View.VISIBLE);
            audioCoHostRv.setVisibility(View.INVISIBLE);
            hostUserLayout.setVisibility(View.GONE);
            comePlayTv.setVisibility(View.INVISIBLE);
            numTv.setVisibility(View.INVISIBLE);
            audienceRecycler.setVisibility(View.GONE);
        } else {
            audioCoHostRv.setAdapter(cohostAdapter);
            audioCoHostPrivateRv.setVisibility(View.INVISIBLE);
            audioCoHostRv.setVisibility(View.VISIBLE);
            hostUserLayout.setVisibility(View.VISIBLE);
            comePlayTv.setVisibility(View.VISIBLE);
            numTv.setVisibility(View.VISIBLE);
            audienceRecycler.setVisibility(View.VISIBLE);
        }

        audienceAdapter = new AudienceItem(this);
        audienceAdapter.setItemClickListener(position -> onAudienceItemClick(position));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRecycler.setLayoutManager(layoutManager);
        audienceRecycler.setAdapter(audienceAdapter);
    }

    /**
     * Rebuilds hostSlotList from liveEntity.slots with a synthetic host entry first, then pushes
     * it to an open gift dialog. When slots is null the list stays empty, with no host entry
     * either.
     */
    private void refreshHostList() {
        if (liveEntity == null) {
            return;
        }
        hostSlotList.clear();
        if (liveEntity.slots != null) {
            hostSlotList.addAll(liveEntity.slots);
            SlotEntity hostSlot = new SlotEntity();
            SlotUserEntity slotUserEntity = new SlotUserEntity();
            slotUserEntity.avatar = liveEntity.user_info.avatar;
            slotUserEntity.avatar_small = liveEntity.user_info.avatar_small;
            slotUserEntity.guid = liveEntity.user_id;
            hostSlot.slot_number = "-1";
            hostSlot.user = slotUserEntity;
            hostSlotList.add(0, hostSlot);
        }
        if (giftDialog != null) {
            giftDialog.updateHostList(hostSlotList);
        }
    }


    /**
     * Returns the list position of the current user's seat as slot_number minus 1, so slot "3"
     * gives 2. Returns -1 when the user holds no slot or its number is empty. Callers index the
     * slot list with this value, so it relies on slot numbers starting at 1 in list order. A
     * non-numeric slot_number throws NumberFormatException.
     */
    private int findMySlotIndex() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slotEntity : slotsDetail.slots) {
                if (slotEntity.user != null && slotEntity.user.guid != null && slotEntity.user.guid.equals(UserPrefs.getUser(this).guid)) {
                    if (!TextUtils.isEmpty(slotEntity.slot_number)) {
                        return Integer.parseInt(slotEntity.slot_number) - 1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * loginErrorDialog is inherited. Its confirm button runs closeLiveClick through
     * LiveCloseConfirmListener, and nothing is shown on a finishing screen.
     */
    private void showSignalError() {
        if (!isFinishing()) {
            loginErrorDialog = new SelectDialog(this).setSignalBtn()
                    .setContentTitle(R.string.signal_login_error)
                    .setListener(new LiveCloseConfirmListener(this));
            loginErrorDialog.showDialog();
        }
    }

    /**
     * Joins the RTM channel directly when the app is already logged in to RTM. Otherwise it posts
     * RtmLoginRequestEvent, unless a login is already running, and onRtmLoginSuccessEvent calls
     * back here when login completes.
     */
    private void tryJoinRtm() {
        if (!isReadyToJoin()) {
            return;
        }
        rtmReady = MyApp.getInstance().isRtmReady();
        if (rtmReady) {
            joinRtmChannel();
        } else {
            if (MyApp.getInstance().isRtmLoggingIn()) {
                return;
            }
            EventBus.getDefault().post(new RtmLoginRequestEvent());
        }
    }

    private void joinRtmChannel() {
        if (!isReadyToJoin()) {
            return;
        }
        agoraManager.setRtmListener(this);
        // Error 102 goes to retryRtmLogin, which re-enters tryJoinRtm so the login state is
        // checked again; any other error retries the join alone.
        agoraManager.joinRtm(liveEntity.channel_id, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleJoinSuccess((Void) o);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                // 未登录 RTM
                if (errorInfo.getErrorCode() == 102) {
                    retryRtmLogin();
                } else {
                    retryJoinRtm();
                }
            }

            private void handleJoinSuccess(Void aVoid) {
                // A success resets the join failure count and marks the channel joined. Two system
                // lines, built by buildNetworkMessage with codes 10 and 13, are then added to the
                // service's comment history.
                rtmJoinRetries = 0;
                rtmJoined = true;
                agoraManager.addComments(buildNetworkMessage(LivePlayActivity.this, 10));
                agoraManager.addComments(buildNetworkMessage(LivePlayActivity.this, 13));
            }
        });
    }

    /**
     * Counts a failure on the login side and reruns the login-and-join path. On the tenth failure
     * it shows the error dialog instead. Nothing happens once previewLayout is null.
     */
    private void retryRtmLogin() {
        if (previewLayout == null) {
            return;
        }
        rtmLoginRetries = rtmLoginRetries + 1;
        if (rtmLoginRetries < 10) {
            tryJoinRtm();
        } else {
            postLoginError();
        }
    }

    /**
     * Counts a join failure and joins again, up to the tenth failure, which shows the error
     * dialog. A null previewLayout or an already joined channel stops it.
     */
    private void retryJoinRtm() {
        if (previewLayout == null || rtmJoined) {
            return;
        }
        rtmJoinRetries = rtmJoinRetries + 1;
        if (rtmJoinRetries < 10) {
            joinRtmChannel();
        } else {
            postLoginError();
        }
    }

    /**
     * Shows the approval queue fetched by onApprovalClick; the approval button is visible only to
     * the owner of an audio room. The list is stored if newer, and the dialog is built once.
     * Accepting loads that applicant's order detail, removing does nothing here, and closing the
     * dialog refreshes the badge.
     */
    @Override
    public void onLiveOrderLoaded(LiveOrderListEntry entry) {
        updateApprovalEntry(entry);
        if (approvalDialog == null) {
            approvalDialog = new LiveApprovalDialog(this, new LiveApprovalDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(int pos, String selfGuid) {
                    presenter.loadLiveOrderDetail(channelId, selfGuid);
                }

                @Override
                public void removeApply(int pos, String selfGuid) {

                }
            });
            approvalDialog.setOnDismissListener(dialog -> refreshApprovalRedOnDismiss(dialog));
        }
        approvalDialog.showDialog(entry);
    }

    /**
     * Both presenter results for queue changes update the stored list of that type and any open
     * list dialog.
     */
    @Override
    public void onOrderStatusUpdated(int type, LiveOrderListEntry entry) {
        updateRequestDialog(type, entry);
    }

    @Override
    public void onSlotOrderUpdated(int type, LiveOrderListEntry entry) {
        updateRequestDialog(type, entry);
    }

    /**
     * The dialog is fed the stored entry, not the argument, so an older response cannot replace a
     * newer list on screen.
     */
    @Override
    public void onLiveOrderDetailLoaded(LiveOrderListEntry entry) {
        updateApprovalEntry(entry);
        updateApprovalDialog(agoraManager.approvalEntry);
    }

    /**
     * For queue type 1 or 2, a viewer not yet in the queue is offered the request dialog, whose
     * choice goes to requestGuestJoin. A queued viewer and the host see the queue list. curEntry
     * is the newer of the stored and received lists.
     */
    @Override
    public void onOrderDetailLoaded(int type, LiveOrderListEntry entry) {
        LiveOrderListEntry curEntry = updateOrderEntry(type, entry);
        if (!isHostRole()) {
            boolean selfInList = false;
            for (LiveOrderEntry tmpEntry : curEntry.list) {
                if (userInfo.guid.equals(tmpEntry.guid)) {
                    selfInList = true;
                    break;
                }
            }
            // 队列不存在用户申请弹窗
            if (!selfInList) {
                if (liveRequestDialog == null) {
                    liveRequestDialog = new LiveRequestDialog(this, position -> {
                        requestGuestJoin(position);
                    });
                }
                liveRequestDialog.showDialog(type);
                return;
            }
            showRequestList(type, curEntry);
            return;
        }
        showRequestList(type, curEntry);
    }

    @Override
    public void onSlotOrderLoaded(int type, LiveOrderListEntry entry) {
        showRequestList(type, updateOrderEntry(type, entry));
    }

    private void requestGuestJoin(int position) {
        presenter.fetchSlotOrder(position, channelId);
    }

    /**
     * Opens the profile card of a tapped audience avatar through the same code-5 path used for
     * chat names.
     */
    private void onAudienceItemClick(int position) {
        AudienceEntity contactEntity = (AudienceEntity) audienceAdapter.getItem(position);
        if (contactEntity != null) {
            ChatClickEvent clickEvent = new ChatClickEvent(5, contactEntity.guid);
            onChatClickEvent(clickEvent);
        }
    }

    /**
     * Applies a moderation order aimed at the current user, as submitted from handleEventMessage.
     * Kick and block close the room. Mute sets mute_status, which makes onSendMessageClick refuse
     * to send, and unmute clears it.
     */
    @Override
    public void onLiveOrderSubmitted(String action, String msg) {
        if (isFinishing()) {
            return;
        }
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

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onJoinLiveFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onJoinFailed() {
        super.onJoinFailed();
        if (isFinishing()) {
            return;
        }
        // 开启直播出错
        if (startErrorShown) {
            return;
        }
        // The flag is set before the dialog is shown, so later failures return at the check above.
        startErrorShown = true;
        new SelectDialog(this).setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
    }

    @Override
    public void onJoinBroadcastFailed() {
        closeLiveClick();
    }

    /**
     * Same search as findMySlotIndex, but it returns the slot_number itself (1-based), which the
     * presenter's slot calls take. Returns -1 when the user has no seat.
     */
    private int findMySlotNumber() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slotEntity : slotsDetail.slots) {
                if (slotEntity.user != null && slotEntity.user.guid != null && slotEntity.user.guid.equals(UserPrefs.getUser(this).guid)) {
                    if (!TextUtils.isEmpty(slotEntity.slot_number)) {
                        return Integer.parseInt(slotEntity.slot_number);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Applies a host mute or unmute to the current user's seat. It records mute_by_host on the
     * stored slot, applies the audio state, and posts a local notice line. Unmuting while
     * liveEntity.hostMute is set mutes the local stream again. Nothing happens when the user has
     * no seat or the index is outside the list.
     */
    public void onHostMuteChanged(boolean mute, boolean video) {
        int slotIndex = findMySlotIndex();
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null && slotIndex >= 0) {
            if (slotsDetail.slots == null || slotsDetail.slots.size() <= slotIndex) {
                return;
            }
            agoraManager.slotsDetail.slots.get(slotIndex).user.mute_by_host = mute ? 1 : 0;
            applySlotMute(agoraManager.slotsDetail, mute, video);
            ChatTxtEntity txtEntity = new ChatTxtEntity();
            txtEntity.type = 7;
            txtEntity.rgb = "#ec5a5d";
            txtEntity.content = getString(mute ? R.string.muted_by_host : R.string.unmuted_by_host);
            addChatMessage(txtEntity);
            if (!mute && liveEntity.hostMute) {
                agoraManager.muteLocalAudioStream(true);
            }
        }
    }

    /**
     * Sets the local stream to the host's choice before the finishing check. The stream is muted
     * again if the user muted themselves, so a host unmute does not override a self-mute. The
     * video argument is not read.
     */
    public void applySlotMute(SlotsDetailEntity slotsDetail, boolean mute_by_host, boolean video) {
        agoraManager.muteLocalAudioStream(mute_by_host);
        if (isFinishing()) {
            return;
        }
        int slotIndex = findMySlotIndex();
        if (slotIndex != -1 && slotsDetail.slots != null && slotsDetail.slots.size() > slotIndex && slotsDetail.slots.get(slotIndex).user.mute_by_self == 1) {
            // 用户自己处于静音状态
            agoraManager.muteLocalAudioStream(true);
        }
        refreshSlots(slotsDetail);
    }

    /**
     * Asks the presenter to free the current user's seat with false as the last argument; the guid
     * argument is not read. When the user has no seat, -1 is passed as the slot number.
     */
    public void leaveSlot(String yourGuid) {
        int slotNumber = findMySlotNumber();
        if (liveEntity != null) {
            presenter.fetchSlotWithTimestamp(channelId, slotNumber, false);
        }
    }

    public void refreshSlotsIfActive(SlotsDetailEntity slotsDetail) {
        if (isFinishing()) {
            return;
        }
        refreshSlots(slotsDetail);
    }

    /**
     * Runs on the UI thread with the engine's speaker volumes. A seated slot counts as speaking
     * when a speaker with its uid is above volume 20; speaking slots get a fresh time and every
     * row is redrawn. Before matching, uid 0 is rewritten in the array to userInfo.id. A null
     * array leaves slots and the wave unchanged.
     */
    public void updateVolumeIndicator(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (audioCoHostRv == null || cohostAdapter == null || isFinishing()) {
            return;
        }
        List<Object> slotEntities = cohostAdapter.getData();
        if (slotEntities != null && !slotEntities.isEmpty()) {
            for (int i = 0; i < slotEntities.size(); i++) {
                if (((SlotEntity) slotEntities.get(i)).user == null) {
                    continue;
                }
                if (speakers == null) {
                    break;
                }
                boolean isSpeak = false;
                for (int j = 0; j < speakers.length; j++) {
                    if (speakers[j].uid == 0) {
                        speakers[j].uid = userInfo.id;
                    }
                    if (((SlotEntity) slotEntities.get(i)).user.uid == speakers[j].uid && speakers[j].volume > 20) {
                        isSpeak = true;
                        break;
                    }
                }
                ((SlotEntity) slotEntities.get(i)).isSpeak = isSpeak;
                if (((SlotEntity) slotEntities.get(i)).isSpeak) {
                    ((SlotEntity) slotEntities.get(i)).time = System.currentTimeMillis();
                }
                cohostAdapter.notifyItemChanged(i);
            }
        }

        boolean shouldShow = false;
        if (speakers != null) {
            for (int i = 0; i < speakers.length; i++) {
                // 观众只看房主 房主看本地(uid 0)或自身
                if ((!isHostRole() && liveEntity.short_id == speakers[i].uid)
                        || (isHostRole() && (speakers[i].uid == 0 || speakers[i].uid == liveEntity.short_id))) {
                    if (speakers[i].volume > 20) {
                        shouldShow = true;
                        lastVolumeTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
            // The wave stays visible for 3 seconds after the last loud sample. With lastVolumeTime
            // at 1000 ms it is still shown at 3999 ms and hidden from 4000 ms unless a new loud
            // sample arrives.
            hostWave.setVisibility(shouldShow || System.currentTimeMillis() - lastVolumeTime < 3 * 1000 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Mode 4 setup, from the room data the service holds (smallWindowClick stores it there). It
     * re-attaches this screen as the service's RTM and live listener and replays the stored
     * comments and the queue badges. onJoinLiveSuccess skips the RTC join in this mode.
     */
    private void restoreFromService() {
        AgoraManagerService manager = agoraManager;
        if (manager == null) {
            return;
        }
        liveEntity = manager.getLiveEntity();
        if (liveEntity == null) {
            return;
        }
        agoraManager.setRtmListener(this);
        agoraManager.setLiveListener(this);
        onJoinLiveSuccess(liveEntity);
        chatAdapter.replaceAll((List) agoraManager.getComments());
        refreshGuestRed();
        refreshGodRed();
        refreshApprovalRed();
    }

    /**
     * Runs after the server accepts a moderation action and broadcasts it over the service. Kick,
     * mute or unmute, and block each send their own action; unblock sends nothing. An open profile
     * card for that user and the stored contact relation (2 for block, 0 for unblock) are updated
     * to match.
     */
    @Override
    public void onModeratorAdded(ModeratorEntry entry, String op, String channelId, String nickName) {
        if (AppSettings.KICK.equals(op)) {
            agoraManager.sendKickAction(entry.user_id, entry.op_id, op, channelId);
            showToast(nickName + " has been kicked out");
        } else if (AppSettings.MUTE.equals(op) || AppSettings.UNMUTE.equals(op)) {
            agoraManager.sendMuteAction(entry.user_id, entry.op_id, op, channelId);
            if (audienceDialog != null && entry.user_id.equals(audienceDialog.getGuid())) {
                audienceDialog.updateMute(op);
            }
        } else if (AppSettings.BLOCK.equals(op) || AppSettings.UNBLOCK.equals(op)) {
            if (AppSettings.BLOCK.equals(op)) {
                agoraManager.sendBlockAction(entry.user_id, entry.op_id, op, channelId);
            }
            if (audienceDialog != null && entry.user_id.equals(audienceDialog.getGuid())) {
                audienceDialog.updateBlock(op);
            }
            if (ContactDao.getInstance().getContact(this, entry.user_id) != null) {
                ContactDao.getInstance().updateRelation(this, entry.user_id,
                        AppSettings.BLOCK.equals(op) ? 2 : 0);
            }
        }
    }

    /**
     * Stops the shared Agora service before finishing, so the floating window has nothing left to
     * show.
     */
    public void exitLive() {
        MyApp.getInstance().stopAgoraService(this);
        finish();
    }

    /**
     * Inflates the stub on first use and fills it with the current user's avatar and name.
     * refreshSlots and the op 800 path hide it once the user has a seat.
     */
    private void showApprovalView() {
        if (stubApproval == null) {
            return;
        }
        if (approvalView == null) {
            approvalView = stubApproval.inflate();
        }
        approvalView.setVisibility(View.VISIBLE);
        FrescoImageView approvalAvatar = approvalView.findViewById(R.id.img_approval_avatar);
        TextView approvalName = approvalView.findViewById(R.id.img_approval_name);
        approvalAvatar.setImageUri(userInfo.avatar_small);
        approvalName.setText(userInfo.username);
    }

    /**
     * Puts the user on air once their seat is granted. Results for another channel or on a
     * finishing screen are dropped. The audio steps only run when the RTC engine is in this same
     * channel: they unmute the local stream, join the seat and redraw.
     */
    @Override
    public void onSlotDetailLoaded(SlotsDetailEntity slotsDetail, String channelId) {
        if (TextUtils.isEmpty(this.channelId) || !this.channelId.equals(channelId) || isFinishing()) {
            return;
        }
        if (channelId.equals(agoraManager.getRtcChannelId())) {
            agoraManager.muteLocalAudioStream(false);
            agoraManager.joinAudioSlot();
            refreshSlots(slotsDetail);
            // 音频直播 取消全员禁麦
            if (isAudioLive()) {
                agoraManager.muteAllRemoteAudioStream(false);
            }
        }
    }

    /**
     * Takes the user off their seat and redraws. In an audio room this also leaves the room;
     * otherwise closeLive decides whether closeLiveClick follows.
     */
    @Override
    public void onSlotInfoLoaded(SlotsDetailEntity slotsDetail, String channelId, boolean closeLive) {
        if (TextUtils.isEmpty(this.channelId) || !this.channelId.equals(channelId) || isFinishing()) {
            return;
        }
        agoraManager.leaveAudioSlot();
        refreshSlots(slotsDetail);
        if (isAudioLive()) {
            exitLive();
        } else {
            if (closeLive) {
                closeLiveClick();
            }
        }
    }

    /**
     * A null list still updates the count and clears liveEntity.audience, but the avatar row keeps
     * its old items.
     */
    public void updateAudience(int count, List<AudienceEntity> audience) {
        if (isFinishing()) {
            return;
        }
        numTv.setText(DisplayUtils.formatCompactInt(count));
        liveEntity.audience = audience;
        if (audience != null) {
            audienceAdapter.replaceAll(audience);
        }
    }

    /**
     * Main setup once room data is known, shared by the join, create and resume paths. It stores
     * the entity, picks the audio or video layout, starts the host timer and draws the initial
     * slots. Then it shows host-only or viewer-only controls, joins the RTC channel except in
     * resume mode, and starts NotificationService.
     */
    @Override
    public void onJoinLiveSuccess(BroadCastJoinEntity entity) {
        if (previewLayout == null) {
            return;
        }
        // A new API object on each setup; sendGift uses it for gift requests.
        liveSession = new ChannelApi();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        liveEntity = entity;
        if (isAudioLive()) {
            rootLayout.setBackgroundResource(R.drawable.ic_live_light_bg);
        }
        setupCoHostViews();
        channelId = liveEntity.channel_id;
        comePlayTv.setText(liveEntity.title);
        avatarImg.setImageUri(entity.avatar);
        previewLayout.setVisibility(View.GONE);
        inputLayoutShow.setVisibility(View.VISIBLE);
        smallImg.setVisibility(View.VISIBLE);
        if (isHostRole() && !isAudioLive()) {
            // The timer base is moved back by the elapsed time. A room started 90000 ms ago shows
            // 01:30 at once, while a start time of 0 counts from now.
            if (entity.live_start_time != 0) {
                long time = System.currentTimeMillis() - entity.live_start_time;
                timeLongTv.setBase(SystemClock.elapsedRealtime() - time);
            } else {
                timeLongTv.setBase(SystemClock.elapsedRealtime());
            }
            timeLongTv.start();
            timeLongTv.setVisibility(View.VISIBLE);
        } else {
            timeLongTv.setVisibility(View.GONE);
        }

        // Version 0 only takes effect when nothing is stored, because refreshSlots keeps a stored
        // snapshot unless the new one is newer.
        SlotsDetailEntity slotsDetail = new SlotsDetailEntity();
        slotsDetail.version = 0;
        slotsDetail.slots = entity.slots;
        refreshSlots(slotsDetail);
        // 更新观众数量
        updateAudience(entity.audience_count, entity.audience);
        // A plain viewer of a video room who is still listed in a slot is asked to leave it,
        // except when resuming.
        if (!(isHostRole() || isAudioLive() || isResumeMode())) {
            leaveSlotIfPresent();
        }

        if (isHostRole()) {
            if (isAudioLive()) {
                approvalTv.setVisibility(View.VISIBLE);
                orderGuestTv.setVisibility(View.GONE);
                orderGodTv.setVisibility(View.GONE);
            } else {
                muteImg.setVisibility(View.VISIBLE);
                setMuteIcon(liveEntity.hostMute);
            }
        }

        // The gift button is shown only for live_type 8 rooms owned by the current user.
        if (liveEntity.live_type == 8
                && liveEntity.user_id.equals(UserPrefs.getGuid(this))) {
            imgGift.setVisibility(View.VISIBLE);
        } else {
            imgGift.setVisibility(View.GONE);
        }
        if (liveType != 4) {
            // 恢复直播 不重复进入频道
            agoraManager.joinChannel(liveEntity.channel_key, liveEntity.channel_id);
        }
        chatAdapter.setLightStyle(isAudioLive());
        if (isAudioLive() && !isSelfLive()) {
            // 观众 关闭申请排队
            orderGuestTv.setVisibility(View.GONE);
            orderGodTv.setVisibility(View.GONE);
            // 全员禁麦
            if (!isResumeMode()) {
                agoraManager.muteAllRemoteAudioStream(true);
                showApprovalView();
            }
        }
        notificationIntent = new Intent(this, NotificationService.class);
        startService(notificationIntent);
    }

    /**
     * A response without channel_id is treated as bad data: it shows a toast and closes the
     * screen.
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
     * Shows the profile card for the fetched user and marks whether it is the current user. The
     * card is created even when the method then returns early.
     */
    @Override
    public void onContactLoaded(ContactEntity entity) {
        if (audienceDialog == null) {
            audienceDialog = new CenterAudienceDialog(this);
        }
        if (isFinishing() || liveEntity == null) {
            return;
        }
        audienceDialog.setData(entity, entity.guid.equals(userInfo.guid))
                .showDialog();
    }

    /**
     * True when the current user owns the room. An empty owner id shows a toast and finishes the
     * screen. isHostRole and the badge methods call this, so any of them can trigger that.
     */
    private boolean isSelfLive() {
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

    private boolean isResumeMode() {
        return liveType == 4;
    }

    /**
     * Creating a room (type 1) and owning the room both count as host.
     */
    private boolean isHostRole() {
        return liveType == 1 || isSelfLive();
    }

    private boolean isAudioLive() {
        return liveEntity != null && liveEntity.live_type == 7;
    }

    /**
     * Guard shared by the RTM join steps: the screen is live, views are bound, and both the
     * service and room data exist.
     */
    private boolean isReadyToJoin() {
        return !isFinishing() && previewLayout != null && agoraManager != null && liveEntity != null;
    }

    /**
     * The order of calls matters. gson, sentMessageIds, agoraManager, the extras and the chat
     * adapter must exist before startLiveByType, which may restore from the service or start
     * receiving callbacks.
     */
    @Override
    public void initData() {
        super.initData();
        AgoraManagerService.isWorking = true;
        EventBus.getDefault().register(this);
        joinTime = System.currentTimeMillis();

        keyboardHelper = new SoftKeyboardHelper(this, rootLayout);
        keyboardHelper.setListener(this);
        gson = new Gson();
        sentMessageIds = new ArrayList<>();
        agoraManager = MyApp.getInstance().getAgoraService();
        intentExtras = getIntent().getExtras();

        if (intentExtras != null) {
            liveType = intentExtras.getInt("type");
        }

        setupChatList();
        startLiveByType();
        svgaParser = new SVGAParser(this);
        svgaFull.setLoops(1);
        svgaFull.setClearsAfterStop(true);
    }

    /**
     * Dismisses the open dialogs and drops the EventBus subscription. The notification and Agora
     * services are stopped only when the screen is not moving to the floating window.
     */
    @Override
    protected void onDestroy() {
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        super.onDestroy();
        if (audienceDialog != null) {
            audienceDialog.dismiss();
        }
        if (inviteGuestDialog != null) {
            inviteGuestDialog.dismiss();
        }
        if (shareBottomDialog != null) {
            shareBottomDialog.dismiss();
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
        // 切到小窗时保留通知服务和直播
        if (notificationIntent != null && !leavingForSmallWindow) {
            stopService(notificationIntent);
        }
        EventBus.getDefault().unregister(this);
        if (agoraManager != null && !leavingForSmallWindow) {
            MyApp.getInstance().stopAgoraService(this);
        }
    }

    @OnClick(R.id.rlayout_root)
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboardForActivity(this);
        }
    }

    @OnClick(2131362322)
    public void onCoverClick() {
        // Picks one image cropped to 16:9 and uploads it; the URL arrives in
        // onReportImagesUploaded. On Android 13 and later it opens the picker directly. Below that
        // it opens only when checkPermissions for storage with request 104 returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaPicker.INSTANCE.selectImage(this, 1, 16.0F, 9.0F, new MediaSelectCallback() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    if (!StringUtils.isNotEmpty(result)) {
                        return;
                    }
                    pendingCoverPath = result.get(0).getCutPath();
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(result.get(0).getCutPath());
                    presenter.uploadReportImages(LivePlayActivity.this, arrayList);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            if (checkPermissions(PermissionCodes.STORAGE, 104)) {
                MediaPicker.INSTANCE.selectImage(this, 1, 16.0F, 9.0F, new MediaSelectCallback() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!StringUtils.isNotEmpty(result)) {
                            return;
                        }
                        pendingCoverPath = result.get(0).getCutPath();
                        List<String> arrayList = new ArrayList<>();
                        arrayList.add(result.get(0).getCutPath());
                        presenter.uploadReportImages(LivePlayActivity.this, arrayList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * Start button of the create preview. It needs a non-empty title and an uploaded cover, then
     * passes both to presenter.joinLiveStream.
     */
    @OnClick(2131363418)
    public void onCreateClick() {
        String title = titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.live_title_empty));
            return;
        }
        if (coverUrl == null || coverUrl.isEmpty()) {
            showToast(getString(R.string.live_img_empty));
            return;
        }
        presenter.joinLiveStream(this, coverUrl, title);
    }

    /**
     * Used by modes 0, 1 and 2; resume mode reuses the engine already running in the service.
     */
    private void startLiveEngine() {
        agoraManager.initLiveEngine(this, this, 2, 1, true);
    }

    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        // Nothing further runs once previewLayout is null.
        if (previewLayout == null) {
            return;
        }
        if (isHostRole() || liveEntity.user_id.equals(userInfo.guid)) {
            // 主播默认占用第一位
            agoraManager.joinAudioSlot();
        }
        // 加入频道后加入rtm
        tryJoinRtm();
    }

    /**
     * Request 106 is the live permission asked for in startLiveByType, so granting it reruns the
     * start.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 106) {
            startLiveByType();
        }
    }

    private void refreshApprovalRedOnDismiss(DialogInterface dialogInterface) {
        refreshApprovalRed();
    }

    /**
     * Each badge shows the stored queue length and hides at zero. The approval badge applies to
     * the owner of an audio room; the guest and god badges apply to the owner of a video room.
     */
    private void refreshApprovalRed() {
        if (!isAudioLive() || !isSelfLive() || approvalRedTv == null) {
            return;
        }
        int approvalCount = agoraManager.approvalEntry != null ? agoraManager.approvalEntry.list.size() : 0;
        approvalRedTv.setText(String.valueOf(approvalCount));
        approvalRedTv.setVisibility(approvalCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void refreshGodRed() {
        if (isAudioLive() || !isSelfLive()) {
            return;
        }
        int guestCount = agoraManager.godEntry != null ? agoraManager.godEntry.list.size() : 0;
        godRedTv.setText(String.valueOf(guestCount));
        godRedTv.setVisibility(guestCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void refreshGuestRed() {
        if (isAudioLive() || !isSelfLive()) {
            return;
        }
        int guestCount = agoraManager.guestEntry != null ? agoraManager.guestEntry.list.size() : 0;
        guestRedTv.setText(String.valueOf(guestCount));
        guestRedTv.setVisibility(guestCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The list dialog is built once. Accept calls updateSlotOrder and remove calls
     * updateOrderStatus, and their results return through onSlotOrderUpdated and
     * onOrderStatusUpdated. Closing the dialog refreshes the badge of the type shown.
     */
    private void showRequestList(int type, LiveOrderListEntry curList) {
        if (curList == null) {
            return;
        }
        if (liveRequestListDialog == null) {
            liveRequestListDialog = new LiveRequestListDialog(this, new LiveRequestListDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(int pos, String selfGuid) {
                    presenter.updateSlotOrder(pos,
                            channelId, selfGuid);
                }

                @Override
                public void removeApply(int pos, String selfGuid) {
                    presenter.updateOrderStatus(pos, channelId, selfGuid);
                }
            });
            liveRequestListDialog.setOnDismissListener(dialogInterface -> onRequestListDismiss(dialogInterface));
        }
        liveRequestListDialog.showDialog(isHostRole(), type, curList);
    }

    @OnClick(R.id.tv_order_guest)
    public void onOrderGuestClick() {
        presenter.fetchOrderDetail(1, channelId);
    }

    @OnClick(R.id.tv_order_god)
    public void onOrderGodClick() {
        presenter.fetchOrderDetail(2, channelId);
    }

    /**
     * Type 1 is the guest queue; any other type refreshes the god badge.
     */
    private void onRequestListDismiss(DialogInterface dialogInterface) {
        if (liveRequestListDialog.getType() == 1) {
            refreshGuestRed();
        } else {
            refreshGodRed();
        }
    }

    /**
     * Close button and shared exit path. A host confirms and then leaves with true. An audio-room
     * viewer gives up any seat and leaves with false. Anyone else who is seated gives up the seat,
     * and the presenter's result then drives the exit. Otherwise the screen leaves the channel, if
     * known, and exits at once.
     */
    @OnClick(R.id.img_close)
    public void closeLiveClick() {
        // Closing from the create preview, before any room data exists, finishes the screen.
        if (liveEntity == null && previewLayout.isShown()) {
            finishActivity();
        }
        KeyboardUtils2.hideKeyboardForActivity(this);
        if ((isHostRole() || isAudioLive()) && !TextUtils.isEmpty(channelId)) {
            if (isHostRole()) {
                new SelectDialog(this).setContentTitle("Quit Broadcast? ")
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
                // 普通用户 上麦后需要下麦 退出直播
                int slotNumber = findMySlotNumber();
                if (slotNumber != -1) {
                    presenter.fetchSlotWithTimestamp(channelId, slotNumber, true);
                }
                presenter.leaveLive(channelId, false);
            }
        } else {
            int slotNumber = findMySlotNumber();
            if (slotNumber != -1) {
                // 关闭直播 下麦
                presenter.fetchSlotWithTimestamp(channelId, slotNumber, true);
            } else {
                if (!TextUtils.isEmpty(channelId)) {
                    presenter.leaveLive(channelId, false);
                    exitLive();
                    return;
                }
                exitLive();
            }
        }
    }

    /**
     * A video-room host toggles their own mic locally and updates the icon. Anyone else asks the
     * presenter to flip their seat's state, where a seat muted by the host or by themselves counts
     * as muted.
     */
    @OnClick(R.id.img_mute)
    public void onMuteClick() {
        if (isHostRole() && !isAudioLive()) {
            liveEntity.hostMute = !liveEntity.hostMute;
            agoraManager.muteLocalAudioStream(liveEntity.hostMute);
            setMuteIcon(liveEntity.hostMute);
        } else {
            presenter.fetchSlotStatus(channelId, findMySlotNumber(),
                    !isSlotMuted(), liveEntity.video);
        }
    }

    /**
     * True only when the user has a seat and its user is muted by the host or by themselves; every
     * missing piece gives false.
     */
    private boolean isSlotMuted() {
        int slotIndex = findMySlotIndex();
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        return slotsDetail != null && slotsDetail.slots != null && !slotsDetail.slots.isEmpty()
                && slotIndex >= 0 && slotsDetail.slots.get(slotIndex).user != null
                && (slotsDetail.slots.get(slotIndex).user.mute_by_host == 1 ||
                slotsDetail.slots.get(slotIndex).user.mute_by_self == 1);
    }

    /**
     * A new gift dialog is built on every tap with the host-first recipient list.
     */
    @OnClick(R.id.img_gift)
    public void onGiftClick() {
        refreshHostList();
        giftDialog = new GiftBottomDialog(this, 2,
                hostSlotList, (giftEntity, text, selectGuids) -> {
            sendGift(giftEntity, text, selectGuids);
        });
        giftDialog.show();
    }

    @OnClick(2131362832)
    public void onHostAvatarClick() {
        // Viewers tapping the host header open the host's profile card; the host's own tap does
        // nothing.
        if (!isHostRole() && liveEntity != null) {
            onChatClickEvent(new ChatClickEvent(5, liveEntity.user_id));
        }
    }

    /**
     * Sends a gift to the chosen recipients, leaving out the current user. On success the response
     * is checked with SignUtils.signGiftDetail over the gift entity and the request time before
     * anything is applied. The balance is then saved and shown, and the banner and one chat line
     * per receiver appear. A failure handled by onOtherFail offers the coin purchase screen.
     */
    private void sendGift(GiftDetailEntity entity, String text, List selectGuids) {
        // The sender is removed so they cannot gift themselves, so selectGuids must be a
        // modifiable list.
        if (selectGuids.contains(UserPrefs.getGuid(this))) {
            selectGuids.remove(UserPrefs.getGuid(this));
        }
        // Stored in a field so the callback signs with the same seconds value that was sent.
        giftRequestTime = DateUtils.getCurrentTimeSeconds();
        request(liveSession.sendChannelGift(this.liveEntity.channel_id, entity.category, entity.guid, text, selectGuids, giftRequestTime), new HttpCallback() {
            @Override
            protected void onSuccess(Object t) {
                onSuccess((HttpResult) t);
            }

            protected void onSuccess(HttpResult bean) {
                // 校验返回签名
                String sign = giftRequestTime != 0 ? SignUtils.signGiftDetail(entity, giftRequestTime) : null;
                // A mismatch drops the result without updating the balance, banner or chat.
                if (!entity.sign.equals(sign)) {
                    return;
                }
                UserPrefs.setGold(LivePlayActivity.this, entity.gold);
                giftDialog.updateDamion(String.valueOf(entity.gold));
                GiftDetailEntity detailEntity = new GiftDetailEntity();
                detailEntity.repeat = entity.num;
                detailEntity.avatar = userInfo.avatar_small;
                detailEntity.nickname = userInfo.nickname;
                detailEntity.username = userInfo.username;
                detailEntity.gift_type = entity.gift_type;
                detailEntity.full_image = entity.full_image;
                detailEntity.guid = entity.guid;
                detailEntity.image = entity.image;
                detailEntity.json_url = entity.json_url;
                detailEntity.file_type = entity.file_type;
                detailEntity.user_id = userInfo.guid;
                detailEntity.type = entity.type;
                detailEntity.diamond = entity.diamond;
                detailEntity.name = entity.name;
                layoutGift.loadGift(detailEntity);

                for (UserEntity userEntity : entity.receivers) {
                    ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                    chatTxtEntity.type = 1001;
                    chatTxtEntity.username = userEntity.username;
                    chatTxtEntity.content = String.format("%s sent %s x%d to %s", userInfo.username,
                            entity.name, entity.num, chatTxtEntity.username);
                    chatTxtEntity.font_color = "#FFFFFF";
                    chatTxtEntity.guid = userEntity.guid;
                    addChatMessage(chatTxtEntity);
                }

                // Only type 2 gifts with file_type 2 play the full-screen SVGA; a running
                // animation is left to finish.
                if (entity.type == 2) {
                    if (entity.file_type == 1) {

                    } else if (entity.file_type == 2) {
                        try {
                            String url = AppPrefs2.getGift(LivePlayActivity.this, entity.guid);
                            if (url.isEmpty()) {
                                AppPrefs2.setCheckGift(LivePlayActivity.this, 0);
                                EventBus.getDefault().post(new GiftRefreshEvent(1));
                                return;
                            }
                            if (svgaFull.isAnimating()) {
                                return;
                            }
                            URL uri = new URL(url);
                            svgaParser.decodeFromURL(uri, new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(final SVGAVideoEntity videoItem) {
                                    if (videoItem == null) {
                                        return;
                                    }
                                    if (svgaFull != null) {
                                        svgaFull.setVideoItem(videoItem);
                                        svgaFull.stepToFrame(0, true);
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
                            // Here a malformed URL also resets the gift check flag and asks for a
                            // gift refresh, the same as an empty URL.
                            AppPrefs2.setCheckGift(LivePlayActivity.this, 0);
                            EventBus.getDefault().post(new GiftRefreshEvent(1));
                        }
                    }
                }
            }

            @Override
            public void onOtherFail(String msg) {
                // Confirming closes the gift dialog and opens CoinBuyActivity1; cancelling does
                // nothing.
                new SelectDialog(LivePlayActivity.this).setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                if (giftDialog != null) {
                                    giftDialog.dismissDialog();
                                }
                                Intent intent = new Intent(LivePlayActivity.this, CoinBuyActivity1.class);
                                startActivity(intent);
                            }
                        }).setTitle(msg)
                        .setLeftTitle("Cancel")
                        .setRightTitle("Buy")
                        .showDialog();
            }

            @Override
            protected void onFail(String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }

    @OnClick(R.id.tv_input_show)
    public void onInputShowClick() {
        // Swaps the input placeholder for the real input row and opens the keyboard on it;
        // onKeyboardStateChanged swaps them back when the keyboard closes.
        inputLayoutShow.setVisibility(View.INVISIBLE);
        KeyboardUtils2.showKeyboard(this, inputEdt);
        inputLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_share)
    public void onShareClick() {
        // The room is shared as a moment whose feed_id is the channel and whose type is 1; the
        // bottom dialog is built once and reused.
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = channelId;
        entity.content = liveEntity.title;
        entity.type = 1;
        entity.cover_image = liveEntity.cover_image;
        if (shareBottomDialog == null) {
            shareBottomDialog = new BranchBottomDialog(this, "1", true,
                    (type, momentDetailEntity, index) -> onShareTargetSelected(entity, type, momentDetailEntity, index));
            shareBottomDialog.setHideDownload();
        }
        shareBottomDialog.showDialog(entity, 0, true);
    }

    /**
     * Every target except IM first builds a Branch short link and shares in its callback. Facebook
     * Story uses the cover as background, Facebook posts the link, and Messenger opens only if its
     * app is installed. IM builds a timeline card instead, mapping live_type 7 to 1 and 8 to 5.
     */
    private void onShareTargetSelected(MomentDetailEntity entity, String type,
                                       MomentDetailEntity momentDetailEntity, int index) {
        if (shareBottomDialog != null) {
            shareBottomDialog.dismiss();
        }
        BranchUniversalObject branchUniversalObject = BranchLinkUtils.momentUniversalObject(momentDetailEntity);
        LinkProperties linkProperties = BranchLinkUtils.liveStreamLink(momentDetailEntity);
        switch (type) {
            case "facebookstories":
                branchUniversalObject.generateShortUrl(this, linkProperties,
                        (url, error) -> shareToFacebookStory(entity, url, error));
                break;
            case "IM":
                if (timeLineShareDialog == null) {
                    timeLineShareDialog = new ShareTimeLineDialog(this);
                }
                TimeLineMessageEntity timeLineMessageEntity = new TimeLineMessageEntity();
                timeLineMessageEntity.title = liveEntity.title;
                timeLineMessageEntity.type = 1;
                if (liveEntity.live_type == 7) {
                    timeLineMessageEntity.live_type = 1;
                } else if (liveEntity.live_type == 8) {
                    timeLineMessageEntity.live_type = 5;
                }
                if (liveEntity.audience != null) {
                    // At most four audience members go on the card: 6 viewers give the first 4, as
                    // a subList view of liveEntity.audience.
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
                timeLineShareDialog.initData(this, 0, timeLineMessageEntity);
                timeLineShareDialog.showDialog();
                break;
            case "facebook":
                if (facebookShareDialog == null) {
                    facebookShareDialog = new ShareDialog(this);
                }
                branchUniversalObject.generateShortUrl(this, linkProperties,
                        (url, error) -> shareToFacebookLink(url, error));
                break;
            case "facebookmessenger":
                branchUniversalObject.generateShortUrl(this, linkProperties,
                        (url, error) -> shareToMessenger(url, error));
                break;
            default:
                break;
        }
    }

    /**
     * A link error skips the share; facebookShareDialog was created in the "facebook" case before
     * the link was requested.
     */
    private void shareToFacebookLink(String url, BranchError e) {
        if (e == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url)).build();
            facebookShareDialog.show(content);
        }
    }

    private void shareToMessenger(String url, BranchError e) {
        if (e != null) {
            return;
        }

        if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.shareToMessenger(this, url);
        }
    }

    /**
     * Loads the cover through Fresco and hands the decoded bitmap to ShareStorySubscriber on the
     * UI thread; a link error skips it.
     */
    private void shareToFacebookStory(MomentDetailEntity entity, String url, BranchError e) {
        if (e == null) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.cover_image)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(request, this);
            dataSource.subscribe(new ShareStorySubscriber(LivePlayActivity.this, url), UiThreadImmediateExecutorService.getInstance());
        }
    }

    @Override
    public void onMessageClicked(Message message) {
        // System conversations open with room type 2, others with 0, and a sender without user
        // info gives an empty name and portrait.
        UserInfo senderInfo = message.getContent().getUserInfo();
        String url = "";
        if (senderInfo != null) {
            url = senderInfo.getPortraitUri().toString();
        }
        int roomType = 0;
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            roomType = 2;
        }
        // Opening a chat moves the room to the float window first, so the live audio keeps
        // playing.
        if (checkOverlayPermission(true)) {
            smallWindowClick();
            IntentRouter.openChatWithFlag(this, message.getTargetId(),
                    senderInfo != null ? senderInfo.getName() : "", url, roomType);
        }
    }

    /**
     * Resumes the join after RTM login, but only when the earlier attempt found RTM not ready and
     * room data exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event == null) {
            return;
        }
        if (!rtmReady && liveEntity != null) {
            tryJoinRtm();
        }
    }

    /**
     * RTM messages from the event bus carry the message in first and the publisher in second.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        handleRtmMessageSafelyInUi(event.second, event.first);
    }

    @Override
    public void onRtmMessage(String publisher, String message) {
        if (!isFinishing()) {
            handleRtmMessageSafelyInUi(publisher, message);
        }
    }

    /**
     * Lost-connection handling is moved to the UI thread, and ignored on a finishing screen.
     */
    @Override
    public void onConnectionLost() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> onConnectionLostUi());
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
    }

    /**
     * Only a seated viewer reacts: the mute button must be visible and the user must not be host.
     * An audio room exits. A video room clears the user from their slot locally, then calls
     * onSlotInfoLoaded with closeLive true, which leaves the seat and closes the room.
     */
    private void onConnectionLostUi() {
        if (liveEntity == null || muteImg.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isHostRole()) {
            return;
        }
        if (agoraManager.slotsDetail == null || agoraManager.slotsDetail.slots == null) {
            return;
        }
        // 音频直播 直接退出直播
        if (isAudioLive()) {
            exitLive();
            return;
        }
        // 普通用户 释放自己占用的slot
        for (int i = 0; i < agoraManager.slotsDetail.slots.size(); i++) {
            SlotEntity slot = agoraManager.slotsDetail.slots.get(i);
            if (slot.user != null && slot.user.guid != null && slot.user.guid.equals(UserPrefs.getUser(this).guid)) {
                if (!TextUtils.isEmpty(slot.slot_number)) {
                    slot.user = null;
                }
            }
        }
        onSlotInfoLoaded(agoraManager.slotsDetail, channelId, true);
    }

    /**
     * Any exception while handling one message is caught and logged, so one bad payload does not
     * end the screen.
     */
    private void handleRtmMessageSafely(String publisher, String message) {
        try {
            if (!isFinishing()) {
                handleChatRoomMessage(publisher, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRtmMessageSafelyInUi(String publisher, String message) {
        runOnUiThread(() -> handleRtmMessageSafely(publisher, message));
    }

    /**
     * Profile-card actions by type: 1 follows, 3 toggles block using relation_status 2, and 5
     * moves to the floating window and opens a chat. 7 kicks, 8 toggles mute using mute_status,
     * and 10 invites as guest. Moderation goes through presenter.addModerator and returns in
     * onModeratorAdded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 1:
                presenter.operateFollow(event.guid, event.source, true);
                break;
            case 3:
                presenter.addModerator(event.contact, channelId, event.contact.relation_status == 2 ?
                        AppSettings.UNBLOCK : AppSettings.BLOCK);
                break;
            case 5:
                if (checkOverlayPermission(true)) {
                    smallWindowClick();
                    ContactEntity entity = event.contact;
                    IntentRouter.openChat(this, entity.guid, entity.username, entity.avatar);
                }
                break;
            case 7:
                presenter.addModerator(event.contact, channelId, AppSettings.KICK);
                break;
            case 8:
                ContactEntity contact = event.contact;
                presenter.addModerator(contact, channelId,
                        contact.mute_status == 1 ? AppSettings.UNMUTE : AppSettings.MUTE);
                break;
            case 10:
                agoraManager.sendInviteGuestAction(event.contact.guid, channelId);
                break;
            default:
                break;
        }
    }

    /**
     * The host confirms, then frees that slot through the presenter and sends the kick to the
     * removed user. A non-host acts only when the slot is their own, by leaving it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event == null) {
            return;
        }
        if (event.slot == null) {
            return;
        }
        if (event.slot.user == null || TextUtils.isEmpty(event.slot.user.username)) {
            return;
        }
        if (isHostRole()) {
            new SelectDialog(this).setContentTitle("Remove " + event.slot.user.username + " as cohost?")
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
                leaveSlot(null);
            }
        }
    }

    /**
     * Tapping an occupied slot opens that user's profile card; empty slots are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent event) {
        SlotEntity entity = event.slot;
        if (entity == null) {
            return;
        }
        if (entity.user == null) {
            return;
        }
        ChatClickEvent clickEvent = new ChatClickEvent(5, entity.user.guid);
        onChatClickEvent(clickEvent);
    }

    /**
     * Only code 5 is handled: it fetches the user's contact, and the profile card opens in
     * onContactLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case 5:
                presenter.fetchContact(event.name, channelId);
                break;
        }
    }

    /**
     * The host flips host-mute on the tapped slot, sending the opposite of its current
     * mute_by_host; onSlotWithExtraLoaded broadcasts the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent event) {
        if (event.slot == null) {
            return;
        }
        if (isHostRole()) {
            presenter.fetchSlotWithExtra(channelId, Integer.valueOf(event.slot.slot_number), event.slot.user.mute_by_host != 1, liveEntity.video, false);
        }
    }

    private void startLiveByType() {
        // Without the live permission the start stops here, and onPermissionGranted reruns it for
        // request 106.
        if (!checkPermissions(PermissionCodes.LIVE, 106)) {
            inputLayoutShow.setVisibility(View.GONE);
            return;
        }
        // These resets hide controls that onJoinLiveSuccess shows again once room data arrives.
        inputLayoutShow.setVisibility(View.GONE);
        approvalTv.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        smallImg.setVisibility(View.VISIBLE);
        muteImg.setVisibility(View.GONE);
        switch (liveType) {
            case 0:
                startLiveEngine();
                channelId = getIntent().getStringExtra("channel");
                // Room data in the intent's "item" extra is used directly; otherwise the server is
                // asked about the channel.
                BroadCastJoinEntity liveBundle = null;
                if (intentExtras != null) {
                    liveBundle = (BroadCastJoinEntity) intentExtras.getSerializable("item");
                }
                if (liveBundle != null) {
                    onBroadcastJoined(liveBundle);
                    return;
                }
                presenter.checkBroadcast(channelId);
                break;
            case 1:
                approvalTv.setVisibility(View.GONE);
                smallImg.setVisibility(View.GONE);
                previewLayout.setVisibility(View.VISIBLE);
                comePlayTv.setVisibility(View.INVISIBLE);
                numTv.setVisibility(View.INVISIBLE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                startLiveEngine();
                break;
            case 2:
                startLiveEngine();
                channelId = getIntent().getStringExtra("channel");
                presenter.joinBroadcast(channelId);
                break;
            case 4:
                if (agoraManager != null) {
                    restoreFromService();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Runs on the UI thread through addChatMessage and scrolls to the new item only while
     * chatAtBottom is set.
     */
    private void appendChatItem(ChatTxtEntity entity) {
        if (chatAdapter == null || recyclerView == null) {
            return;
        }
        chatAdapter.add(entity);
        if (chatAtBottom) {
            recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Moves the room into the floating window. With overlay permission it detaches this screen
     * from the service, hands the room data over and sets leavingForSmallWindow so onDestroy keeps
     * the services. Then it finishes. Without permission only the animation is stopped.
     */
    @OnClick(R.id.img_small)
    public void smallWindowClick() {
        if (svgaFull != null && svgaFull.isAnimating()) {
            svgaFull.stopAnimation();
        }
        if (checkOverlayPermission(true)) {
            agoraManager.setRtmListener(null);
            agoraManager.setLiveListener(null);
            agoraManager.setLiveData(liveEntity);
            leavingForSmallWindow = true;
            MyApp.getInstance().showSmallLiveWindow(liveEntity.avatar, true, 1);
            finish();
        }
    }

    /**
     * Stores the snapshot only when nothing is stored or it is newer, then redraws the slot list
     * from the stored snapshot. Except for the host of a video room, it then sets the mute button
     * and isUserCoHost from the user's own seat. No seat hides the button; a seat shows it, muted
     * when the host or the user muted it, and hides the approval card.
     */
    public void refreshSlots(SlotsDetailEntity slotsDetailEntity) {
        // A stored version 5 with an argument of version 4 keeps version 5, and the list is
        // redrawn from version 5.
        if (agoraManager.slotsDetail == null || slotsDetailEntity.version > agoraManager.slotsDetail.version) {
            agoraManager.slotsDetail = slotsDetailEntity;
        }
        if (cohostAdapter != null) {
            if (agoraManager.slotsDetail.slots == null) {
                cohostAdapter.clear();
            }
            if (agoraManager.slotsDetail.slots != null) {
                cohostAdapter.replaceAll(agoraManager.slotsDetail.slots);
            }
        }
        if (isHostRole() && !isAudioLive()) {
            return;
        }
        int slotNumber = findMySlotIndex();
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        // slots is null-checked here, as in the list update above.
        if (slotsDetail == null || slotsDetail.slots == null || slotsDetail.slots.isEmpty() || slotNumber < 0) {
            muteImg.setVisibility(View.GONE);
            liveEntity.isUserCoHost = false;
        } else {
            muteImg.setVisibility(View.VISIBLE);
            liveEntity.isUserCoHost = true;
            if (approvalView != null) {
                approvalView.setVisibility(View.GONE);
            }
            setMuteIcon(
                    slotsDetail.slots.get(slotNumber).user.mute_by_host == 1
                            || slotsDetail.slots.get(slotNumber).user.mute_by_self == 1
            );
        }
    }

    private void setMuteIcon(boolean mute) {
        muteImg.setImageResource(mute ? R.drawable.btn_usermute_black : R.drawable.btn_userunmute_black);
    }

    private void onAudioVolume(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        updateVolumeIndicator(speakers);
    }

    /**
     * The update is posted to the UI thread, and nothing happens before room data exists.
     */
    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (liveEntity != null) {
            runOnUiThread(() -> onAudioVolume(speakers));
        }
    }

    /**
     * Matches the seat by numeric uid against userInfo.id, while findMySlotIndex matches by guid;
     * the first match asks to leave and stops.
     */
    private void leaveSlotIfPresent() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail == null || slotsDetail.slots == null || slotsDetail.slots.isEmpty()) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        for (SlotEntity entity : agoraManager.slotsDetail.slots) {
            if (entity.user != null && userInfo.id == entity.user.uid) {
                leaveSlot(userInfo.guid);
                return;
            }
        }
    }

    /**
     * Back does nothing here; the room is left through closeLiveClick or smallWindowClick.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        // Reason 0 for the room's owner uid makes the screen check whether the live session has
        // ended.
        if (liveEntity != null && liveEntity.short_id == uid && reason == 0) {
            presenter.checkBroadcast(channelId);
        }
        // For the host, a departed user still listed in a numbered slot has that slot freed
        // through the presenter; only the first match is handled.
        if (isHostRole()) {
            SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
            if (slotsDetail != null && slotsDetail.slots.size() > 0) {
                for (SlotEntity entity : agoraManager.slotsDetail.slots) {
                    if (entity.user == null || entity.user.uid != uid || TextUtils.isEmpty(entity.slot_number)) {
                        continue;
                    }
                    presenter.fetchSlotByIndex(channelId, Integer.parseInt(entity.slot_number), entity.user.uid);
                    return;
                }
            }
        }
    }

    /**
     * Keeps the newer of the stored and received queue for type 1 (guest) or 2 (god) and returns
     * the stored one. A stored version 3 and a received version 2 return version 3. Null input or
     * any other type returns null.
     */
    private LiveOrderListEntry updateOrderEntry(int type, LiveOrderListEntry entry) {
        if (entry == null) {
            return null;
        }
        if (type == 1) {
            if (agoraManager.guestEntry == null || agoraManager.guestEntry.version < entry.version) {
                agoraManager.guestEntry = entry;
            }
            return agoraManager.guestEntry;
        } else if (type == 2) {
            if (agoraManager.godEntry == null || agoraManager.godEntry.version < entry.version) {
                agoraManager.godEntry = entry;
            }
            return agoraManager.godEntry;
        }
        return null;
    }

    /**
     * Same newer-wins rule for the approval queue. It returns null in every case, so callers read
     * agoraManager.approvalEntry.
     */
    private LiveOrderListEntry updateApprovalEntry(LiveOrderListEntry entry) {
        if (entry == null) {
            return null;
        }
        if (agoraManager.approvalEntry == null || agoraManager.approvalEntry.version < entry.version) {
            agoraManager.approvalEntry = entry;
        }
        return null;
    }

    private void updateRequestDialog(int type, LiveOrderListEntry entry) {
        LiveOrderListEntry curList = updateOrderEntry(type, entry);
        if (liveRequestListDialog != null) {
            liveRequestListDialog.updateData(type, curList);
        }
    }

    /**
     * Queue messages pass through updateOrderEntry twice; the second pass finds the same stored
     * entry and returns it unchanged.
     */
    private void handleOrderListMessage(int type, String body) {
        updateRequestDialog(type, updateOrderEntry(type, gson.fromJson(body, LiveOrderListEntry.class)));
    }

    private void updateApprovalDialog(LiveOrderListEntry entry) {
        if (approvalDialog != null && entry != null) {
            approvalDialog.updateData(entry);
        }
    }

    /**
     * Applies the mute returned for the user's own seat to the local stream, then redraws the
     * seats.
     */
    @Override
    public void onSlotStatusLoaded(SlotsDetailEntity slotsDetail, boolean mute) {
        agoraManager.muteLocalAudioStream(mute);
        refreshSlots(slotsDetail);
    }

    /**
     * slotIndex is the 1-based slot number, so the user is read at slotIndex - 1. The result is
     * sent to that user over the service, and a toast confirms only a mute.
     */
    @Override
    public void onSlotWithExtraLoaded(String channel, int slotIndex, boolean mute, SlotsDetailEntity slotsDetail, boolean video) {
        agoraManager.sendMuteSlotAction(liveEntity.user_id, slotsDetail.slots.get(slotIndex - 1).user.guid,
                channelId, mute ? 1 : 0, video ? 1 : 0);
        if (mute) {
            showToast("You have muted " + slotsDetail.slots.get(slotIndex - 1).user.username);
        }
        refreshSlots(slotsDetail);
    }

    @Override
    public void onSlotByIndexLoaded(String channel, int slotIndex, int uid, SlotsDetailEntity slotsDetail) {
        refreshSlots(slotsDetail);
    }

    @OnClick(R.id.tv_approval)
    public void onApprovalClick() {
        presenter.loadLiveOrder(channelId);
    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        return new LiveStreamPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_main_layout;
    }

    @Override
    public void initListener() {
    }

    /**
     * The error dialog is posted to the UI thread.
     */
    @Override
    protected void postLoginError() {
        runOnUiThread(() -> showSignalError());
    }

    /**
     * Only type 1 messages with a message attached are shown, and only after room data exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isFinishing() || liveEntity == null || event == null || event.type != 1) {
            return;
        }
        Message message = event.message;
        if (message == null) {
            return;
        }
        showNewMessage(message);
    }

    /**
     * Posted to the RecyclerView's queue so calls from any thread append on the UI thread in
     * order.
     */
    @Override
    public void addChatMessage(ChatTxtEntity entity) {
        if (recyclerView != null) {
            recyclerView.post(() -> {
                appendChatItem(entity);
            });
        }
    }

    /**
     * Result of the silent leave: with the end-of-live data the end screen is shown, without it
     * (the leave failed) the room just closes.
     */
    @Override
    public void onLeaveLiveResult(LeaveLiveEntity entity) {
        if (entity != null) {
            onLeftLive(entity, true);
        } else {
            exitLive();
        }
    }

    /**
     * With finishPage set and data present, the end screen gets the audience count and the
     * duration converted from seconds to milliseconds, so 125 is passed as 125000 ms. The room
     * exits either way.
     */
    @Override
    public void onLeftLive(LeaveLiveEntity entity, boolean finishPage) {
        if (finishPage && entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(entity.audience_count));
            bundle.putString("duration", DateUtils.formatDuration(entity.duration * 1000L));
            launchActivity(LiveEndActivity.class, bundle);
        }
        exitLive();
    }

    /**
     * The first uploaded image becomes the cover. The local cropped file is then deleted, if it
     * still exists, so it is not kept after upload.
     */
    @Override
    public void onReportImagesUploaded(List imageList) {
        if (imageList == null || coverImg == null) {
            return;
        }
        coverUrl = ((ImageEntity) imageList.get(0)).image;
        photoAddImg.setVisibility(View.GONE);
        coverImg.setImageUri(coverUrl);
        if (!TextUtils.isEmpty(pendingCoverPath) && FileUtils.isFileExists(pendingCoverPath)) {
            FileUtils.delete(pendingCoverPath);
            pendingCoverPath = "";
        }
    }

    /**
     * Closing the keyboard hides the input row and brings back the placeholder; opening it hides
     * the placeholder.
     */
    @Override
    public void onKeyboardStateChanged(boolean keyboardShown, int keyboardHeight) {
        inputLayoutShow.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
        if (!keyboardShown) {
            inputLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The input is cleared and the keyboard hidden before any check, so an empty or muted send
     * still clears it. A built message is sent over RTM and added to the local list and history at
     * once.
     */
    @OnClick(R.id.tv_send)
    public void onSendMessageClick() {
        KeyboardUtils2.hideKeyboardForActivity(LivePlayActivity.this);
        String content = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (content.isEmpty()) {
            return;
        }

        if (liveEntity != null && liveEntity.mute_status == 1) {
            showToast(getString(R.string.muted_note));
            return;
        }
        JsonObject jsonObj = MessageUtils.getSendMsgWithVip(this, content,
                liveEntity);
        if (jsonObj != null) {
            agoraManager.sendText(jsonObj);
            addChatText(jsonObj.toString());
        }
    }
}
