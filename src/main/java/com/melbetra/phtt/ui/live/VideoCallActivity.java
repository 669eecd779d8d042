/*
 * Runs a one-to-one video match screen. Once the video-call permissions are granted, it starts a
 * local preview, and for each match it joins an RTC channel through the shared AgoraService, then
 * logs in to RTM and joins the RTM channel with the same id. RTM text from the channel listener
 * and from EventBus RtmMessageEvents both go through dispatchRtmMessage to handleRoomMessage on
 * the main thread, where connect requests, new match payloads and slot updates change the state.
 * otherConnected and localConnected together drive updateConnectionUi, and a 240-second countdown
 * runs until both sides connect. resetCall drops the current match and requests a new one, while
 * exitLive leaves the screen.
 */
package com.melbetra.phtt.ui.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.chat.ChatManager;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomEventEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.entry.SlotUserEntity;
import com.melbetra.phtt.entry.SlotsDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.RtmLoginEvent;
import com.melbetra.phtt.event.RtmLoginSuccessEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.event.ChatClickEvent;
import com.melbetra.phtt.event.LiveActionEvent;
import com.melbetra.phtt.event.SlotClickEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.chat.home.ChatHomeActivity;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.CenterAudienceDialog;
import com.melbetra.phtt.weidget.dialog.ReportCallDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.SelectGenderBottomDialog;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCallActivity extends LiveBaseActivity<VideoCallPresenter> implements VideoCallView {
    @BindView(R.id.bg_remote)
    FrescoImageView bgRemote;
    @BindView(R.id.lcoal_video_view_container)
    FrameLayout localView;
    @BindView(R.id.remote_video_view_container)
    FrameLayout remoteView;
    @BindView(R.id.img_all_connected)
    ImageView connectAllImg;
    @BindView(R.id.tv_connect)
    TextView connectTv;
    @BindView(R.id.tv_other_connected)
    TextView otherConnectedTv;
    @BindView(R.id.tv_mic)
    ImageView micTv;
    @BindView(R.id.tv_voice)
    ImageView voiceTv;
    @BindView(R.id.tv_time_long)
    TextView timeLongTv;
    private LiveModel api;
    /**
     * Used by handleRoomMessage and onCallConnectingMessage to turn RTM text into entities;
     * created in initViews.
     */
    private f gson;
    /**
     * Guards the local preview so it starts only once per screen; exitLive clears it, and
     * handlerVideoView2 re-adds the local surface only while it is still false.
     */
    private boolean previewStarted = false;
    /**
     * Makes sure the join-failure dialog appears at most once for the life of the activity.
     */
    private boolean errorDialogShown;
    /**
     * Current slot list of the match, seeded by startCall with version 0 and replaced by op 800
     * updates only when their version is higher.
     */
    private SlotsDetailEntity slotsDetail;
    /**
     * Ids of op 510 messages already handled, so a repeated connect request is not applied twice.
     */
    private List<String> receivedMessageIds;
    /**
     * Set when the other side's connect request (op 510, type 10) arrives for this channel and
     * user.
     */
    private boolean otherConnected;
    /**
     * Set when this user taps connect; the Matched state needs both flags true.
     */
    private boolean localConnected;
    /**
     * Counts failed RTM channel joins; reset to 0 on a successful join.
     */
    private int joinRetryCount;
    private int loginRetryCount;
    /**
     * Copied from App.isRtmLogin in loginRtmIfNeeded; onRtmLoginSuccessEvent retries the join only
     * while it is false.
     */
    private boolean rtmLoggedIn;
    /**
     * Cleared by startCall for each new match, so retryRtmJoin knows a fresh join is still needed.
     */
    private boolean rtmJoined;
    /**
     * True while a match is in progress; the filter dialog uses it to decide whether to cancel and
     * restart matching.
     */
    private boolean callStarted = false;
    /**
     * Channel id of the current match, checked against incoming connect requests and passed along
     * with profile lookups and connect actions.
     */
    private String channelId;

    /**
     * Confirms before quitting; only the right button cancels the pending match and exits, and the
     * left button just closes the dialog.
     */
    @OnClick({R.id.img_back, R.id.rl_close})
    public void closeLiveClick() {
        SelectDialog selectDialog = new SelectDialog(this);
        selectDialog.setContentTitle("Quit Broadcast? ")
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {

                        cancelMatching();
                        exitLive();
                    }
                })
                .showDialog();
    }

    /**
     * Join payload of the current match; null between matches, and most RTM and remote-video steps
     * return early while it is null.
     */
    public BroadCastJoinEntity broadCastJoin;
    /**
     * Countdown for the current match, created once in startCall and restarted for each match;
     * updateConnectionUi, onFilterClick and onDestroy cancel it and set it to null.
     */
    private CountDownTimer callTimer;

    /**
     * Called after a failed RTM channel join. Because the count is pre-incremented and compared
     * with 10, failures 1 to 9 each trigger another join, and the 10th shows the signal error
     * instead.
     */
    private void retryRtmJoin() {
        if (rtmJoined) {
            return;
        }
        // Example: after the first failure joinRetryCount becomes 1, and 1 < 10 retries; after the
        // tenth it becomes 10 and the error is shown.
        if (++joinRetryCount < 10) {
            joinRtmChannel();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Called when the channel join fails with code 102. It gets the same budget of nine retries as
     * joins before it shows the error.
     */
    private void retryRtmLogin() {
        if (++loginRetryCount < 10) {
            loginRtmIfNeeded();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Only the combination of the two flags matters: other-only shows the "other connected" text,
     * and both hides it, shows the all-connected icon, labels the button Matched and stops the
     * countdown so it cannot fire the quit prompt.
     */
    private void updateConnectionUi() {
        if (otherConnected && !localConnected) {
            otherConnectedTv.setVisibility(View.VISIBLE);
        } else {
            otherConnectedTv.setVisibility(View.GONE);
        }
        if (otherConnected && localConnected) {
            connectAllImg.setVisibility(View.VISIBLE);
            timeLongTv.setText("");
            otherConnectedTv.setVisibility(View.GONE);
            connectTv.setText("Matched");
            if (callTimer != null) {
                callTimer.cancel();
                callTimer = null;
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_video_call_layout;
    }

    @Override
    protected VideoCallPresenter createPresenter() {
        return new VideoCallPresenter();
    }

    /**
     * Key 106 is the request code that checkPermissionAndJoin passes to hasPermission, so a result
     * for that request runs the check and join again.
     */
    @Override
    public void permissionsResult(int key) {
        if (key == 106) checkPermissionAndJoin();
    }

    /**
     * Entry point of a match from the launching intent. If the permissions are not yet granted,
     * nothing happens here and permissionsResult retries. A missing "item" extra closes the
     * screen, and a missing bundle does nothing.
     */
    private void checkPermissionAndJoin() {
        if (hasPermission(PermissionConstants.VIDEO_CALL, 106)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                BroadCastJoinEntity item = (BroadCastJoinEntity) bundle.getSerializable("item");
                if (item != null) {

                    // The engine must be set up before startPreview and getSurfaceView are used on
                    // it.
                    initLiveEngine();
                    if (agoraService != null && !previewStarted) {
                        previewStarted = true;
                        agoraService.startPreview();
                        // The local surface is looked up by this user's id.
                        SurfaceView localSurface = agoraService.getSurfaceView(userInfo.id);
                        if (localSurface != null) {
                            localView.addView(localSurface);
                        }
                    }
                    // Starts the RTC join and the countdown with the payload from the intent.
                    startCall(item);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * The RTC join has finished, so the RTM login and join for the same match start only now:
     * startCall, then joinChannel, then this method, then loginRtmIfNeeded, then joinRtmChannel.
     */
    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);

        agoraService.joinAudioSlotVideo();
        agoraService.setEnableSpeaker(true);
        loginRtmIfNeeded();
    }

    /**
     * Leaves the server-side channel if a match is active, tears down the live session held by
     * App, and finishes.
     */
    private void exitLive() {
        previewStarted = false;
        if (broadCastJoin != null) {
            presenter.leaveChannel(broadCastJoin.channel_id);
        }
        App.getInstance().destroyLive(this);
        finish();
    }

    /**
     * Handles a connect request from the other side. It is applied only if the payload's type is
     * 10, its channel_id equals the current channelId and its "to" equals this user's guid, so a
     * request left over from an earlier match is ignored.
     */
    private void onCallConnectingMessage(String sender, String text) {
        ChatRoomEventEntity bean = gson.i(text, ChatRoomEventEntity.class);
        if (bean != null && bean.type == 10 && !isFinishing() && !TextUtils.isEmpty(channelId) && channelId.equals(bean.channel_id) && bean.to.equals(userInfo.guid)) {
            otherConnected = true;
            otherConnectedTv.setText(getString(R.string.call_connecting, bean.username));
            updateConnectionUi();
        }
    }

    /**
     * Decodes the room envelope and its body, then acts on op: 510 is a connect request, 520
     * starts a new match when live_type is 18, and 800 updates the slot list. Other ops are
     * ignored.
     */
    private void handleRoomMessage(String sender, String text) {
        Log.i("phtt_", "===text=" + text);
        ChatRoomMsgEntity entity = gson.i(text, ChatRoomMsgEntity.class);
        if (entity != null) {
            String body = gson.r(entity.body);
            switch (entity.op) {
                case 510:
                    // A null client_message_id still passes, so messages without an id are never
                    // filtered as repeats.
                    if (entity.client_message_id == null || !receivedMessageIds.contains(entity.client_message_id)) {
                        receivedMessageIds.add(entity.client_message_id);
                        onCallConnectingMessage(sender, body);
                    }
                    break;
                case 520:
                    if (!isFinishing()) {
                        BroadCastJoinEntity broadCastJoinEntity1 = gson.i(body, BroadCastJoinEntity.class);
                        if (broadCastJoinEntity1 != null && !isFinishing() && broadCastJoinEntity1.live_type == 18) {
                            startCall(broadCastJoinEntity1);
                        }
                    }

                    break;
                case 800:
                    SlotsDetailEntity newDetail = gson.i(body, SlotsDetailEntity.class);
                    // Example: with version 0 seeded by startCall, an update with version 1
                    // replaces it, and a later update that still carries 1 is dropped.
                    if (slotsDetail == null || newDetail.version > slotsDetail.version) {
                        slotsDetail = newDetail;
                    }
                    break;
            }
        }
    }

    private void initLiveEngine() {
        agoraService.initLiveEngine1(this, this, 1, 1, true);
    }

    /**
     * RTM steps need a live activity, the service and a current match; without them the join and
     * login calls return silently.
     */
    private boolean isReadyForRtm() {
        return !isFinishing() && agoraService != null && broadCastJoin != null;
    }

    private void joinRtmChannel() {
        if (!isReadyForRtm()) {
            return;
        }
        // The RTM channel id equals the RTC channel id of the match. Of the listener callbacks,
        // only text messages are used.
        agoraService.joinRtm(broadCastJoin.channel_id, new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int i) {

            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> list) {

            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                dispatchRtmMessage(rtmChannelMember.getUserId(), rtmMessage.getText());
            }

            @Override
            public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

            }

            @Override
            public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

            }

            @Override
            public void onMemberJoined(RtmChannelMember rtmChannelMember) {

            }

            @Override
            public void onMemberLeft(RtmChannelMember rtmChannelMember) {

            }
        }, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                // Success clears the join retry count and marks the channel joined, which stops
                // later retryRtmJoin calls.
                joinRetryCount = 0;
                rtmJoined = true;
                // The view change is posted with runOnUiThread so it runs on the main thread,
                // whatever thread the SDK calls back on.
                runOnUiThread(() -> {
                    if (connectTv != null) {
                        connectTv.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                // 102: not logged in to RTM yet
                if (errorInfo.getErrorCode() == 102) {
                    retryRtmLogin();
                } else {
                    retryRtmJoin();
                }
            }
        });
    }

    /**
     * If App already reports an RTM login, the join happens at once. Otherwise a login is
     * requested through EventBus, unless one is already loading, and onRtmLoginSuccessEvent calls
     * back here when it completes.
     */
    private void loginRtmIfNeeded() {
        if (!isReadyForRtm()) {
            return;
        }
        rtmLoggedIn = App.getInstance().isRtmLogin();
        if (rtmLoggedIn) {
            joinRtmChannel();
            return;
        }
        if (!App.getInstance().isRtmLoginLoading()) {
            EventBus.getDefault().post(new RtmLoginEvent());
        }
    }

    /**
     * Both the channel listener and onRtmMessageRec route messages here. Handling moves to the UI
     * thread, and any exception from parsing or handling is printed and swallowed, so one bad
     * message does not end the call.
     */
    private void dispatchRtmMessage(String sender, String text) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    handleRoomMessage(sender, text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows a single-button error dialog the first time the RTC join fails.
     */
    @Override
    public void onChannelJoinFailed() {
        super.onChannelJoinFailed();
        if (!isFinishing() && !errorDialogShown) {
            errorDialogShown = true;
            SelectDialog selectDialog = new SelectDialog(this);
            selectDialog.setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
        }
    }

    /**
     * Back does nothing here, so the screen is left only through the close controls or the
     * countdown's quit prompt.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConnectionChangeState(int state, int reason) {

    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] volume, int totalVolume) {
    }

    /**
     * Only a remote user who quits ends the match: the timer is cancelled, a toast is shown and
     * resetCall starts a new search. Other offline reasons leave the match as it is.
     */
    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (isFinishing() || broadCastJoin == null) return;
        if (reason == io.agora.rtc.Constants.USER_OFFLINE_QUIT) {

            if (callTimer != null) {
                callTimer.cancel();
            }
            ToastUtils.showShort("Call ended by the other user.");
            resetCall();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    private CenterAudienceDialog audienceDialog;
    private int remoteUid;

    /**
     * One dialog instance is reused. The second argument is true when the contact is this user,
     * and the dialog is shown only while a match is active.
     */
    @Override
    public void showAudience(ContactEntity contactEntity) {

        if (audienceDialog == null) {
            audienceDialog = new CenterAudienceDialog(this);
        }
        if (!isFinishing() && broadCastJoin != null)

            audienceDialog.setData(contactEntity, contactEntity.guid.equals(userInfo.guid)).

                    showDialog();
    }

    /**
     * Starts a match request for the given gender with a loading indicator. The response body is
     * not read here; on failure the message is shown.
     */
    public void requestCandidates(int gender) {
        showBaseLoading(null);
        HttpSubscriber<HttpResult<List<String>>> subscriber = new HttpSubscriber<HttpResult<List<String>>>() {
            @Override
            protected void onSuccess(HttpResult<List<String>> httpResult) {
                hideBaseLoading();
            }

            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                showToast(message);
            }
        };
        addSubscriber(api.startMatch(gender, "video"), subscriber);
    }

    /**
     * Ends the current match and starts a new search. In order, it drops the remote surface,
     * leaves the server and RTC channels, clears broadCastJoin so RTM and video steps stop, resets
     * the button and time labels and both connect flags, and requests candidates with the saved
     * gender.
     */
    public void resetCall() {
        if (isFinishing()) {
            return;
        }
        callStarted = false;
        if (remoteView != null && remoteSurface != null) {
            remoteView.removeView(remoteSurface);
            remoteSurface = null;
            // The surface is also released in the service under the uid recorded by
            // handlerVideoView2.
            agoraService.removeSurfaceView(remoteUid);
        }
        if (broadCastJoin != null) {
            presenter.leaveChannel(broadCastJoin.channel_id);
            broadCastJoin = null;
            if (agoraService != null && agoraService.getEngine() != null)
                agoraService.getEngine().leaveChannel();
        }
        connectAllImg.setVisibility(View.GONE);
        connectTv.setText("Match");
        connectTv.setBackgroundResource(R.drawable.btn_post_yellow_30);
        timeLongTv.setText("0S");
        connectAllImg.setVisibility(View.GONE);
        otherConnected = false;
        localConnected = false;
        requestCandidates(AppPrefs.getMatchGender(this));
    }

    @Override
    public void initStatusBar() {
        // The status bar is made translucent only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * Sets up shared state before checkPermissionAndJoin, which needs agoraService and the f
     * instance to exist. Registering with EventBus here is paired with unregistering in onDestroy.
     */
    @Override
    public void initViews() {
        super.initViews();
        AgoraService.isWorking = true;
        api = new LiveModel();
        EventBus.getDefault().register(this);
        gson = new f();
        receivedMessageIds = new ArrayList<>();
        agoraService = App.getInstance().getLiveService();
        agoraService.setIsVideo(true);

        checkPermissionAndJoin();
        bgRemote.setImageUrilocal(R.drawable.remote_bg);
    }

    SurfaceView remoteSurface;

    /**
     * Type 5 click events trigger a profile lookup for the clicked user in the current channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event != null && event.type == 5) {
            presenter.getUserInfo(event.guid, channelId);
        }
    }

    /**
     * The receiver is the guid of the last slot user who is not this user. If no such user exists,
     * the tap does nothing. Otherwise the connect action is sent, localConnected is set and the UI
     * shows Matching or Matched.
     */
    @OnClick(R.id.tv_connect)
    public void onConnectClick() {
        String receiver = null;
        if (broadCastJoin != null) {
            List<SlotEntity> slots = broadCastJoin.slots;
            if (slots != null) {
                for (SlotEntity slotEntity : slots) {
                    if (slotEntity.user != null && !userInfo.guid.equals(slotEntity.user.guid)) {
                        receiver = slotEntity.user.guid;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(receiver)) {
            connectTv.setText("Matching");
            connectTv.setBackgroundResource(R.drawable.white_bg_30);
            agoraService.sendCallConnectAction(userInfo.guid, userInfo.username, receiver, channelId);
            localConnected = true;
            updateConnectionUi();
        }
    }

    /**
     * Releases the dialog, the video flag, the EventBus registration, the working flag and the
     * timer, then tears down the live session held by App.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audienceDialog != null) {
            audienceDialog.dismiss();
        }
        if (agoraService != null) {
            AgoraService.getInstance().setIsVideo(false);
        }
        callStarted = false;
        EventBus.getDefault().unregister(this);
        AgoraService.isWorking = false;
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }

        if (agoraService != null) {
            App.getInstance().destroyLive(this);
        }
    }

    /**
     * With no match in progress, any pending match request is cancelled and the timer stopped
     * before the gender dialog opens. Choosing a gender saves it and, still without a match,
     * requests candidates with it; closing the dialog restarts the search with the saved gender.
     */
    @OnClick(R.id.id_filter_click)
    public void onFilterClick() {
        if (!callStarted) {

            cancelMatching();
            if (callTimer != null) {
                try {
                    callTimer.cancel();
                } catch (Exception e) {

                }
                callTimer = null;
            }

        }
        new SelectGenderBottomDialog(this).setListener(new SelectGenderBottomDialog.OnSelectGenderListener() {
            @Override
            public void click(int select) {
                AppPrefs.setMatchGender(VideoCallActivity.this, select);
                if (!callStarted) {
                    requestCandidates(select);
                }
            }

            @Override
            public void close() {
                if (!isFinishing())
                    if (!callStarted)
                        requestCandidates(AppPrefs.getMatchGender(VideoCallActivity.this));
            }
        }).showDialog();
    }

    /**
     * The report target is the last slot user who is not this user, or an empty guid if none is
     * found.
     */
    @OnClick(R.id.btn_report)
    public void onReportClick() {
        if (slotsDetail != null && slotsDetail.slots != null) {
            String teUserGuid = "";
            for (SlotEntity slotEntity : slotsDetail.slots) {
                if (slotEntity.user != null && !userInfo.guid.equals(slotEntity.user.guid)) {
                    teUserGuid = slotEntity.user.guid;
                }
            }
            new ReportCallDialog(this, teUserGuid, 3).

                    showDialog();
        }
    }

    /**
     * Attaching the remote view touches views, so it is posted to the UI thread.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid) {
        LogUtils.e("First Remote:" + uid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlerVideoView2(uid, false);
            }
        });
    }

    /**
     * Action 1 follows the target user. Action 5 stores the contact in ChatManager and opens a
     * chat screen with the contact's id, name, avatar and intro.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveActionEvent liveActionEvent) {
        if (liveActionEvent != null) {
            switch (liveActionEvent.action) {
                case 1:
                    presenter.followUser(liveActionEvent.targetGuid, liveActionEvent.channelId, true);
                    break;
                case 5:
                    ContactEntity contact = liveActionEvent.contact;
                    ChatManager.getInstance().updateUserInfo(this, contact.guid,
                            contact.nickname,
                            contact.avatar, contact.intro);
                    Intent in = new Intent(this, ChatHomeActivity.class);
                    in.putExtra("targetId", contact.guid);
                    in.putExtra("username", contact.nickname);
                    in.putExtra("useravatar", contact.avatar);
                    in.putExtra("flag", 0);
                    in.putExtra("aboutme", contact.intro);
                    startActivity(in);
                    break;
            }
        }
    }

    /**
     * The selected state is toggled first and then passed to changeAudio, so the icon and the
     * audio setting stay in step.
     */
    @OnClick(R.id.tv_mic)
    public void onMicClick() {
        micTv.setSelected(!micTv.isSelected());
        agoraService.changeAudio(micTv.isSelected());
    }

    /**
     * Order matters: the flags, payload and channel id are set before joinChannel, because
     * channelJoinSuccess and the RTM steps read broadCastJoin. The slot list is reset to the
     * payload's slots at version 0, so any later op 800 update with a higher version replaces it.
     */
    public void startCall(BroadCastJoinEntity joinEntity) {
        callStarted = true;
        rtmJoined = false;
        broadCastJoin = joinEntity;
        channelId = broadCastJoin.channel_id;
        SlotsDetailEntity slot = new SlotsDetailEntity();
        slot.version = 0;
        slot.slots = broadCastJoin.slots;
        slotsDetail = slot;
        agoraService.joinChannel(broadCastJoin.channel_key, broadCastJoin.channel_id, 0);
        if (callTimer == null) {
            // 240000 ms with 1000 ms ticks gives a 240-second countdown shown as whole seconds,
            // for example 239S after the first tick. On finish it opens the quit prompt rather
            // than exiting directly.
            callTimer = new CountDownTimer(240000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (timeLongTv != null) {
                        timeLongTv.setText(millisUntilFinished / 1000
                                + "S");
                    }
                }

                @Override
                public void onFinish() {
                    if (timeLongTv != null) {
                        closeLiveClick();
                    }
                }
            };
        }
        callTimer.start();
    }

    /**
     * The speaker is on while the icon is not selected, so selecting it turns the speaker off.
     */
    @OnClick(R.id.tv_voice)
    public void onVoiceClick() {
        voiceTv.setSelected(!voiceTv.isSelected());
        agoraService.setEnableSpeaker(!voiceTv.isSelected());
    }

    private long lastNextClickTime = 0;

    /**
     * Debounces skipping to the next match in whole seconds. Example: after a click at 100, a
     * click at 101 is ignored because the difference is 1, not more than 1, while one at 102 goes
     * through.
     */
    @OnClick(R.id.tv_next)
    public void onNextClick() {
        if (TimeUtils.currentTimeSeconds() - lastNextClickTime > 1) {
            lastNextClickTime = TimeUtils.currentTimeSeconds();
            if (callTimer != null) {
                callTimer.cancel();
            }
            resetCall();
        }
    }

    /**
     * Records the remote uid for later removal, then attaches that uid's surface to the remote
     * container, first detaching it from any previous parent. The local surface is re-added only
     * when the preview was not started, and it is placed on top so it draws over the remote video.
     */
    @Override
    public void handlerVideoView2(int uid, boolean isFirst) {
        LogUtils.e("handlerVideoView2:" + uid);
        remoteUid = uid;
        //和远程（b）视频连接：
        if (agoraService != null && broadCastJoin != null) {
            remoteSurface = agoraService.getSurfaceView(uid);
            if (remoteSurface != null) {
                if (remoteView != null) {
                    ScreenUtils.removeFromParent(remoteSurface);
                    remoteView.addView(remoteSurface);
                }
            }
        }
        //和本地视频连接：
        if (userInfo != null) {
            if (!previewStarted) {
                SurfaceView localSurface = agoraService.getSurfaceView(userInfo.id);
                if (localSurface != null) {
                    ScreenUtils.removeFromParent(localSurface);
                    localSurface.setZOrderOnTop(true);
                    localSurface.setZOrderMediaOverlay(true);
                    localView.addView(localSurface);
                }
            }

        }

    }

    /**
     * Tells the server to stop the video match search; only failures are reported to the user.
     */
    public void cancelMatching() {
        HttpSubscriber<HttpResult> subscriber = new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
            }

            @Override
            protected void onFail(String message) {
                showToast(message);
            }
        };
        addSubscriber(api.cancelMatch("video"), subscriber);
    }

    /**
     * A tapped slot with a user is handled like a type 5 chat click, which opens that user's
     * profile lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent event) {
        SlotEntity entity = event.slot;
        if (entity != null) {
            if (entity.user != null) {
                onChatClickEvent(new ChatClickEvent(5, entity.user.guid));
            }
        }
    }

    /**
     * RTM messages delivered through EventBus take the same path as channel-listener messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchRtmMessage(event.userId, event.text);
    }

    /**
     * Runs after an RTM login requested by loginRtmIfNeeded, but only if this screen had not seen
     * a login and still has a current match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event != null && !rtmLoggedIn && broadCastJoin != null) {
            loginRtmIfNeeded();
        }
    }
}
