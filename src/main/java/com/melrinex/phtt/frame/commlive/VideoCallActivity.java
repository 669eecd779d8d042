/*
 * Runs a one-to-one video call screen. On start it reads the call from the intent extras, starts
 * the video engine and local preview, and joins the media channel. Once joined, it joins a
 * real-time messaging channel, whose text messages are parsed with Gson and handled by their op
 * code. When both users press connect, the countdown stops and the call shows as matched. Timer
 * expiry, the other user leaving or the next button instead end the call and request a new match
 * over HTTP with the stored gender filter.
 */
package com.melrinex.phtt.frame.commlive;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.dbutils.ChatDao;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.chat.home.ChatHomeActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.CenterAudienceDialog;
import com.melrinex.phtt.views.dialog.ReportCallDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.SelectGenderBottomDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import permission.PermissionCodes;

import org.greenrobot.eventbus.ThreadMode;

import app.model.ChatClickEvent;
import app.model.LiveFollowEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import app.model.SlotClickEvent;

import app.channel.api.ChannelApi;
import app.channel.api.ContactPresenter;
import app.channel.api.VideoCallView;

/**
 * ContactPresenter serves server calls such as leaving a contact, fetching contact info and
 * following; the VideoCallView methods below are its callbacks and the engine's.
 */
public class VideoCallActivity extends LiveBaseActivity<ContactPresenter> implements VideoCallView {

    @BindView(R.id.tv_time_long)
    TextView timeLongTv;
    /**
     * Created in initData before any call or message handling, because every incoming message is
     * parsed with it.
     */
    private Gson gson;
    /**
     * Built lazily in startCall and restarted for each call; it is set to null on match, in
     * onFilterClick and in onDestroy, so the next startCall builds a fresh one.
     */
    private CountDownTimer callTimer;

    @BindView(R.id.tv_voice)
    ImageView voiceTv;
    @BindView(R.id.tv_mic)
    ImageView micTv;
    /**
     * Set when the local preview is attached in loadCallFromIntent, so a second pass after the
     * permission result does not attach it again; handlerVideoView attaches the local view only
     * while this is false.
     */
    private boolean previewStarted = false;
    /**
     * True from startCall until resetCallState or onDestroy; the filter dialog requests a new
     * match only while this is false.
     */
    private boolean callActive = false;
    /**
     * Time in seconds of the last accepted Next click, starting at 0 so the first click always
     * passes.
     */
    private long lastNextClickTime = 0L;

    /**
     * Runs from initData and again from onPermissionResult with the same request code 106. Until
     * permissions are granted it returns early and waits for that second call. With no extras it
     * just returns; a bundle without an "item" entry finishes the activity.
     */
    private void loadCallFromIntent() {
        if (!checkPermissions(PermissionCodes.CALL_PERMISSIONS, 106)) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        BroadCastJoinEntity info = (BroadCastJoinEntity) bundle.getSerializable("item");
        if (null != info) {
            initLiveEngine();
            if (agoraManager != null && !previewStarted) {
                previewStarted = true;
                agoraManager.startPreview();
                SurfaceView localView = agoraManager.getSurfaceView(userInfo.id);
                if (null != localView) {
                    this.localView.addView(localView);
                }
            }
            // startCall joins the media channel; the RTM join follows later from
            // channelJoinSuccess.
            startCall(info);
        } else {
            finish();
        }
    }

    /**
     * Tells the server to leave the contact only while a call is held, then stops the app-wide
     * engine service before finishing.
     */
    private void closeCall() {
        previewStarted = false;
        if (broadCastJoin != null) {
            presenter.leaveContact(broadCastJoin.channel_id);
        }
        MyApp.getInstance().stopAgoraService(this);
        finish();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
    }

    /**
     * The engine reports this outside the view code, so the view work is posted to the UI thread,
     * where handlerVideoView adds surfaces to layouts.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid) {
        LogUtils.e("First Remote:" + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlerVideoView(uid, false);
            }
        });
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats stats) {

    }

    /**
     * A leave with reason 0 during a held, unfinished call ends it here; any other reason leaves
     * the state as it is. The timer is cancelled first so onTick stops writing to the time label.
     */
    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (!isFinishing() && null != broadCastJoin && reason == 0) {
            if (null != callTimer) {
                callTimer.cancel();
            }
            ToastUtils.showShort("Call ended by the other user.");
            resetCallState();
        }
    }

    /**
     * Runs after the media channel join; tryJoinRtm needs broadCastJoin, which startCall has
     * already set.
     */
    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        agoraManager.joinAudioSlotVideo();
        agoraManager.setEnableSpeaker(true);
        tryJoinRtm();
    }

    /**
     * Left empty so the back key does nothing; leaving goes through the confirm dialog of the
     * close buttons.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Also reached from the timer's onFinish, so the countdown ending asks for confirmation rather
     * than closing at once. Confirming first tells the server the session ended, then tears the
     * call down and finishes.
     */
    @OnClick({R.id.iv_close, R.id.iv_close1})
    public void closeLiveClick() {
        new SelectDialog(VideoCallActivity.this).setContentTitle("Quit Broadcast? ")
                .setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        endCallApi();
                        closeCall();

                    }

                    @Override
                    public void leftClick() {
                    }
                }).showDialog();
    }

    /**
     * One dialog is created and reused. It is shown only while a call is held, with a flag that
     * says whether the contact is the current user.
     */
    @Override
    public void showAudienceDialog(ContactEntity contact) {
        if (null == audienceDialog) {
            audienceDialog = new CenterAudienceDialog(VideoCallActivity.this);
        }
        if (!isFinishing() && broadCastJoin != null) {
            audienceDialog.setData(contact, contact.guid.equals(userInfo.guid)).showDialog();
        }
    }

    /**
     * Stores remoteUid so resetCallState can later remove the same surface from the engine. Each
     * surface is detached from any former parent before addView, because Android throws when a
     * view that already has a parent is added again.
     */
    @Override
    public void handlerVideoView(int uid, boolean isLocal) {
        SurfaceView localView;
        LogUtils.e("handlerVideoView2:" + uid);
        remoteUid = uid;
        if (agoraManager != null && broadCastJoin != null) {
            remoteSurfaceView = agoraManager.getSurfaceView(remoteUid);
            if (null != remoteSurfaceView) {
                if (null != this.remoteView) {
                    DisplayUtils.removeFromParent(remoteSurfaceView);
                    this.remoteView.addView(remoteSurfaceView);
                }
            }
        }
        if (userInfo != null && !previewStarted) {
            localView = agoraManager.getSurfaceView(userInfo.id);
            if (null != localView) {
                DisplayUtils.removeFromParent(localView);
                // Draws the local surface above the remote one, which fills the container beneath
                // it.
                localView.setZOrderOnTop(true);
                localView.setZOrderMediaOverlay(true);
                this.localView.addView(localView);
            }
        }
    }

    private CenterAudienceDialog audienceDialog;

    /**
     * The current call; resetCallState sets it to null between calls, and most paths check it
     * before touching the engine or server.
     */
    public BroadCastJoinEntity broadCastJoin;
    /**
     * Combined with selfConnected in refreshConnectUi; both are cleared in resetCallState.
     */
    private boolean otherUserConnected;
    private boolean selfConnected;
    /**
     * Snapshot of the app RTM state taken in tryJoinRtm; once true, onRtmLoginSuccessEvent ignores
     * further login events.
     */
    private boolean rtmLoggedIn;
    private String channelId;
    private SlotsDetailEntity slotsDetail;
    /**
     * Counts login-level retries after error 102; retryRtmLogin gives up at 10.
     */
    private int joinAttempts;
    /**
     * Counts channel-join retries; reset to 0 on a successful join.
     */
    private int rtmJoinAttempts;
    private boolean rtmJoined;
    /**
     * Keeps the join-failure dialog to one showing per activity.
     */
    private boolean errorDialogShown;
    /**
     * Client message ids of op 510 messages already handled, kept for the whole activity.
     */
    private List handledMessageIds;
    private ChannelApi callApi;


    /**
     * Wraps the entity's slots with version 0, so any op 800 update with version 1 or more
     * replaces them and one with version 0 does not. The media channel is joined with uid 0. May
     * run again from an op 520 message, which rebinds the call fields and restarts the same timer.
     */
    public void startCall(BroadCastJoinEntity info) {
        callActive = true;
        rtmJoined = false;
        // This local variable shadows the field; both take the entity's channel id.
        String channelId = info.channel_id;
        this.broadCastJoin = info;
        this.channelId = channelId;
        SlotsDetailEntity slotsDetailEntity = new SlotsDetailEntity();
        slotsDetailEntity.version = 0;
        slotsDetailEntity.slots = info.slots;
        this.slotsDetail = slotsDetailEntity;
        agoraManager.joinChannel(this.broadCastJoin.channel_key, this.broadCastJoin.channel_id, 0);
        if (callTimer == null) {
            // counts the call down from four minutes, then asks to quit
            callTimer = new CountDownTimer(240000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (null != timeLongTv) {
                        // For example, 239500 ms left shows "239S", since integer division drops
                        // the fraction.
                        timeLongTv.setText(millisUntilFinished / 1000 + "S");
                    }
                }

                @Override
                public void onFinish() {
                    // Acts only while the layout view is still bound.
                    if (null != timeLongTv) {
                        closeLiveClick();
                    }
                }
            };
        }
        callTimer.start();
    }

    /**
     * Of the listener's callbacks, only onMessageReceived does work; the result callback handles
     * success and the retry choice.
     */
    private void joinRtmChannel() {
        if (!canJoinCall()) {
            return;
        }
        agoraManager.joinRtm(broadCastJoin.channel_id, new RtmChannelListener() {

            public void onAttributesUpdated(List<RtmChannelAttribute> list) {
            }

            public void onMemberCountUpdated(int memberCount) {
            }

            public void onMemberJoined(RtmChannelMember rtmChannelMember) {
            }

            public void onMemberLeft(RtmChannelMember rtmChannelMember) {
            }

            public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                // Passes the sender's user id and text on; dispatchRtmMessage moves the handling
                // to the UI thread.
                dispatchRtmMessage(rtmChannelMember.getUserId(), rtmMessage.getText());
            }
        }, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                onJoinSuccess(responseInfo);
            }

            private void onJoinSuccess(Void responseInfo) {
                // Clearing the counter gives a later failure the full ten tries again; rtmJoined
                // makes any pending retryRtmJoin return.
                rtmJoinAttempts = 0;
                rtmJoined = true;
                // The result callback is not posted to the UI thread, so the visibility change is.
                runOnUiThread(this::showConnectTv);
            }

            private void showConnectTv() {
                View connectTv = VideoCallActivity.this.connectTv;
                if (connectTv != null) {
                    connectTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                // error 102 retries the whole RTM login, anything else only the channel join
                if (errorInfo.getErrorCode() == 102) {
                    retryRtmLogin();
                } else {
                    retryRtmJoin();
                }
            }
        });
    }

    /**
     * Both the RTM channel listener and the EventBus event lead here, so all messages are handled
     * the same way on the UI thread.
     */
    private void dispatchRtmMessage(String currentUserId, String text) {
        runOnUiThread(() -> handleRtmMessage(currentUserId, text));
    }

    /**
     * Any exception while handling, such as a JsonSyntaxException from malformed text, is printed
     * and dropped so one bad message does not crash the screen.
     */
    private void handleRtmMessage(String currentUserId, String text) {
        try {
            if (isFinishing()) {
                return;
            }
            handleChatRoomMessage(currentUserId, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generic body is written back to JSON and parsed again as the type that fits the op code;
     * ops other than 510, 800 and 520 are ignored.
     */
    private void handleChatRoomMessage(String currentUserId, String text) {
        Log.i("phtt_", "===text=" + text);
        ChatRoomMsgEntity msg = gson.fromJson(text, ChatRoomMsgEntity.class);
        if (msg == null) {
            return;
        }
        String rawBody = gson.toJson(msg.body);
        switch (msg.op) {
            case 510:
                // skip messages whose id was already handled
                if ((msg.client_message_id != null && handledMessageIds.contains(msg.client_message_id)) || !handledMessageIds.add(msg.client_message_id)) {
                    break;
                }
                handleConnectedEvent(currentUserId, rawBody);
                break;
            case 800:
                SlotsDetailEntity slotsDetailEntity = gson.fromJson(rawBody, SlotsDetailEntity.class);
                SlotsDetailEntity currentSlots = VideoCallActivity.this.slotsDetail;
                // Example: current version 3 and incoming 4 replace it; incoming 3 or 2 are
                // dropped, so slot lists only move forward.
                boolean shouldReplace = currentSlots == null || slotsDetailEntity.version > currentSlots.version;
                if (shouldReplace) {
                    VideoCallActivity.this.slotsDetail = slotsDetailEntity;
                }
                break;
            case 520:
                if (!isFinishing()) {
                    BroadCastJoinEntity broadCastJoinEntity = gson.fromJson(rawBody, BroadCastJoinEntity.class);
                    // Only live_type 18 starts a new call from this message.
                    if (broadCastJoinEntity != null && !isFinishing() && broadCastJoinEntity.live_type == 18) {
                        startCall(broadCastJoinEntity);
                    }
                }
                break;
        }
    }

    /**
     * Shared guard for the RTM join paths: the activity is alive, the engine exists and a call is
     * held.
     */
    private boolean canJoinCall() {
        return !isFinishing() && agoraManager != null && this.broadCastJoin != null;
    }

    /**
     * Accepts only event type 10 for the current channel addressed to this user. For example, an
     * event for channel "b" while channelId is "a" is ignored. Then it marks the other side
     * connected and shows the sender's username.
     */
    private void handleConnectedEvent(String currentUserId, String rawBody) {
        ChatRoomEventEntity chatRoomEventEntity = gson.fromJson(rawBody, ChatRoomEventEntity.class);
        if (chatRoomEventEntity == null) {
            return;
        }
        if (chatRoomEventEntity.type != 10) {
            return;
        }
        if (isFinishing() || TextUtils.isEmpty(this.channelId) || !this.channelId.equals(chatRoomEventEntity.channel_id)) {
            return;
        }
        if (!chatRoomEventEntity.to.equals(userInfo.guid)) {
            return;
        }
        this.otherUserConnected = true;
        this.otherConnectedTv.setText(getString(R.string.call_connecting, chatRoomEventEntity.username));
        refreshConnectUi();
    }

    /**
     * Joins right away if the app's RTM session is ready. Otherwise it posts a login request
     * unless one is already running; the result comes back through onRtmLoginSuccessEvent.
     */
    private void tryJoinRtm() {
        if (!canJoinCall()) {
            return;
        }
        this.rtmLoggedIn = MyApp.getInstance().isRtmReady();
        if (rtmLoggedIn) {
            joinRtmChannel();
        } else if (!MyApp.getInstance().isRtmLoggingIn()) {
            EventBus.getDefault().post(new RtmLoginRequestEvent());
        }
    }

    /**
     * After the first failure, attempts 1 to 9 retry the join; the tenth failure makes the count
     * 10, which fails the check, and the login error is posted instead.
     */
    private void retryRtmJoin() {
        if (this.rtmJoined) {
            return;
        }
        rtmJoinAttempts += 1;
        if (rtmJoinAttempts < 10) {
            joinRtmChannel();
        } else {
            postLoginError();
        }
    }

    /**
     * Same cap of ten as the join retries, but without the rtmJoined check; it goes through
     * tryJoinRtm, which may post a new login request.
     */
    private void retryRtmLogin() {
        joinAttempts += 1;
        if (joinAttempts < 10) {
            tryJoinRtm();
        } else {
            postLoginError();
        }
    }

    /**
     * If only the other side has connected, the waiting hint shows; if only this side has, it
     * stays hidden. When both have, the matched state shows, and the timer is cancelled and set to
     * null so the next startCall builds a new one.
     */
    private void refreshConnectUi() {
        if (this.otherUserConnected && !this.selfConnected) {
            this.otherConnectedTv.setVisibility(View.VISIBLE);
        } else {
            this.otherConnectedTv.setVisibility(View.GONE);
        }
        if (this.otherUserConnected && this.selfConnected) {
            this.connectAllImg.setVisibility(View.VISIBLE);
            this.timeLongTv.setText("");
            this.otherConnectedTv.setVisibility(View.GONE);
            this.connectTv.setText("Matched");
            if (this.callTimer != null) {
                this.callTimer.cancel();
                this.callTimer = null;
            }
        }
    }

    private void initLiveEngine() {
        agoraManager.initLiveEngineWithVideo(this, this, 1, 1, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_call_layout;
    }

    /**
     * The translucent status bar lets the video layout draw behind it.
     */
    @Override
    public void setFullscreenFlags() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Order matters: the API, EventBus registration, Gson, the id list and the engine must all
     * exist before loadCallFromIntent, which may start a call at once. The static isWorking flag
     * and the EventBus registration are undone in onDestroy.
     */
    @Override
    public void initData() {
        super.initData();
        AgoraManagerService.isWorking = true;
        callApi = new ChannelApi();
        EventBus.getDefault().register(this);
        gson = new Gson();
        handledMessageIds = new ArrayList();
        agoraManager = MyApp.getInstance().getAgoraService();
        agoraManager.setIsVideo(true);
        loadCallFromIntent();
        bgRemote.setImageUrilocal(R.drawable.remote_bg);
    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    /**
     * Shows the failure dialog once and leaves the activity open.
     */
    @Override
    public void onJoinFailed() {
        super.onJoinFailed();
        if (!isFinishing() && !errorDialogShown) {
            errorDialogShown = true;
            new SelectDialog(VideoCallActivity.this).setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
        }
    }

    @BindView(R.id.img_all_connected)
    ImageView connectAllImg;

    @BindView(R.id.tv_other_connected)
    TextView otherConnectedTv;

    /**
     * Local variables named localView in loadCallFromIntent and handlerVideoView shadow this
     * field, so the container is reached through this.localView.
     */
    @BindView(R.id.lcoal_video_view_container)
    FrameLayout localView;

    /**
     * Kept so resetCallState can take the remote surface back out of its container.
     */
    SurfaceView remoteSurfaceView;

    @BindView(R.id.bg_remote)
    FrescoImageView bgRemote;

    @BindView(R.id.tv_connect)
    TextView connectTv;

    /**
     * Picks the guid of the last slot held by another user; with none found, nothing happens. For
     * example, slots [self, B] give B. The connect action is sent before selfConnected is set, and
     * refreshConnectUi then shows either the waiting or the matched state.
     */
    @OnClick(R.id.tv_connect)
    public void onConnectClick() {
        String peerGuid = null;
        if (broadCastJoin != null && broadCastJoin.slots != null) {
            for (SlotEntity slot : broadCastJoin.slots) {
                if (slot.user != null && !userInfo.guid.equals(slot.user.guid)) {
                    peerGuid = slot.user.guid;
                }
            }
        }
        if (!TextUtils.isEmpty(peerGuid)) {
            connectTv.setText("Matching");
            connectTv.setBackgroundResource(R.drawable.white_bg_30);
            agoraManager.sendCallConnectAction(userInfo.guid, userInfo.username, peerGuid, channelId);
            selfConnected = true;
            refreshConnectUi();
        }
    }

    private int remoteUid;

    @BindView(R.id.remote_video_view_container)
    FrameLayout remoteView;

    /**
     * Cancels the timer so no tick writes to released views, and stops the engine service only if
     * an engine was obtained.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.audienceDialog != null) {
            this.audienceDialog.dismiss();
        }
        if (agoraManager != null) {
            AgoraManagerService.getInstance().setIsVideo(false);
        }
        this.callActive = false;
        EventBus.getDefault().unregister(this);
        AgoraManagerService.isWorking = false;
        if (null != callTimer) {
            callTimer.cancel();
            callTimer = null;
        }
        if (agoraManager != null) {
            MyApp.getInstance().stopAgoraService(this);
        }
    }

    /**
     * Only code 106, the one loadCallFromIntent asks with, restarts the loading.
     */
    @Override
    public void onPermissionResult(int requestCode) {
        if (requestCode == 106) {
            loadCallFromIntent();
        }
    }

    /**
     * With no call active, it first tells the server to leave the current one-to-one queue and
     * drops the timer. Choosing or closing in the dialog then starts a new match with the chosen
     * or stored gender. During a call only the choice is stored, and resetCallState uses it later.
     */
    @OnClick(R.id.tv_filter)
    public void onFilterClick() {
        if (!callActive) {
            endCallApi();
            if (null != callTimer) {
                try {
                    callTimer.cancel();
                } catch (Exception e) {
                }
                callTimer = null;
            }
        }
        new SelectGenderBottomDialog(this).setListener(new SelectGenderBottomDialog.OnSelectGenderListener() {
            @Override
            public void click(int pos) {
                AppPrefs2.setMatchGender(VideoCallActivity.this, pos);
                if (!callActive) {
                    updateGenderFilter(pos);
                }
            }

            @Override
            public void close() {
                if (!isFinishing() && !callActive) {
                    int selectedGender = AppPrefs2.getMatchGender(VideoCallActivity.this);
                    updateGenderFilter(selectedGender);
                }
            }
        }).showDialog();
    }

    /**
     * The loading indicator stays up until either HTTP callback; only a failure reports its
     * message.
     */
    public void updateGenderFilter(int selectedGender) {
        showLoading(null);
        request(callApi.startOneToOne(selectedGender, "video"), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Fire and forget: success is ignored and only a failure shows a message.
     */
    public void endCallApi() {
        request(callApi.leaveOneToOne("video"), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick(R.id.tv_mic)
    public void onMicClick() {
        // The toggled selected state is the value passed to changeAudio, so the icon and the
        // engine stay in step.
        micTv.setSelected(!micTv.isSelected());
        agoraManager.changeAudio(micTv.isSelected());
    }

    @OnClick(R.id.tv_voice)
    public void onVoiceClick() {
        voiceTv.setSelected(!voiceTv.isSelected());
        // Selected means the speaker is off, so a first tap turns off the speaker that
        // channelJoinSuccess turned on.
        agoraManager.setEnableSpeaker(voiceTv.isSelected() ? false : true);
    }

    @OnClick(R.id.tv_next)
    public void onNextClick() {
        // Compares whole seconds and needs a gap of more than one. For example, after a click at
        // 100, a click at 101 is ignored and one at 102 is accepted.
        if (DateUtils.getCurrentTimeSeconds() - lastNextClickTime > 1) {
            lastNextClickTime = DateUtils.getCurrentTimeSeconds();
            if (null != callTimer) {
                callTimer.cancel();
            }
            resetCallState();
        }
    }

    @OnClick(R.id.tv_report)
    public void onReportClick() {
        if (null != slotsDetail && null != slotsDetail.slots) {
            String guid = "";
            // Reports the user of the last slot held by another user; with none the guid stays empty.
            for (SlotEntity slot : slotsDetail.slots) {
                if (slot.user != null && !userInfo.guid.equals(slot.user.guid)) {
                    guid = slot.user.guid;
                }
            }
            new ReportCallDialog(VideoCallActivity.this, guid, 3).showDialog();
        }
    }

    /**
     * The event carries the text in first and the user id in second, the reverse of
     * dispatchRtmMessage's parameter order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchRtmMessage(event.second, event.first);
    }

    /**
     * Turned into a code 5 chat click so a tapped slot and a chat click both fetch contact info
     * the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent event) {
        SlotEntity slot = event.slot;
        if (slot != null && slot.user != null) {
            ChatClickEvent clickEvent = new ChatClickEvent(5, slot.user.guid);
            onChatClickEvent(clickEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) {
            return;
        }
        if (event.code == 5) {
            presenter.fetchContactInfo(event.name, channelId);
        }
    }

    /**
     * Type 1 follows the user through the presenter. Type 5 saves the contact locally first, so
     * the chat screen opened next can find it, then passes the same details in the intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (null == event) {
            return;
        }
        if (event.type == 1) {
            presenter.operateFollow(event.guid, event.source, true);
        } else if (event.type == 5) {
            ChatDao.getInstance().saveUser(this, event.contact.guid, event.contact.nickname, event.contact.avatar, event.contact.intro);
            Intent intent = new Intent(this, ChatHomeActivity.class);
            intent.putExtra("targetId", event.contact.guid);
            intent.putExtra("username", event.contact.nickname);
            intent.putExtra("useravatar", event.contact.avatar);
            intent.putExtra("flag", 0);
            intent.putExtra("aboutme", event.contact.intro);
            startActivity(intent);
        }
    }

    /**
     * Ignored once logged in or with no call held, since tryJoinRtm would have nothing to join.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event == null || rtmLoggedIn || broadCastJoin == null) {
            return;
        }
        tryJoinRtm();
    }

    /**
     * Removes the remote surface from both the layout and the engine, then leaves the contact on
     * the server before clearing broadCastJoin and leaving the media channel. It resets the UI and
     * flags and requests a new match with the stored gender. The timer is not restarted here; the
     * next startCall restarts it.
     */
    public void resetCallState() {
        if (isFinishing()) {
            return;
        }
        this.callActive = false;
        if (this.remoteView != null && this.remoteSurfaceView != null) {
            this.remoteView.removeView(this.remoteSurfaceView);
            this.remoteSurfaceView = null;
            agoraManager.removeSurfaceView(this.remoteUid);
        }
        if (this.broadCastJoin != null) {
            presenter.leaveContact(this.broadCastJoin.channel_id);
            this.broadCastJoin = null;
            if (agoraManager != null && agoraManager.getEngine() != null) {
                agoraManager.getEngine().leaveChannel();
            }
        }
        connectAllImg.setVisibility(View.GONE);
        connectTv.setText("Match");
        connectTv.setBackgroundResource(R.drawable.btn_post_yellow_30);
        timeLongTv.setText(0 + "S");
        connectAllImg.setVisibility(View.GONE);
        this.otherUserConnected = false;
        this.selfConnected = false;
        updateGenderFilter(AppPrefs2.getMatchGender(VideoCallActivity.this));
    }
}
