/*
 * Runs a timed one-to-one voice match: once call permissions are granted it reads the match from
 * the intent, joins the RTC channel, shows the two call slots and starts a four-minute countdown.
 * After the channel join it logs in to RTM (directly or by requesting a login and waiting for the
 * success event) and joins the RTM channel, retrying on failure. RTM messages are moved to the
 * main thread and parsed as JSON: one kind carries a newer slot snapshot, the other a "connect"
 * request from the peer. When both sides have pressed connect, the countdown stops; otherwise the
 * timer, the close buttons or the peer leaving end the call through the presenter.
 */
package com.melrinex.phtt.frame.commlive;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.dbutils.ChatDao;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.chat.home.ChatHomeActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.CenterAudienceDialog;
import com.melrinex.phtt.views.dialog.ReportCallDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;

import permission.PermissionCodes;

import app.adapter.CallSlotAdapter;
import app.channel.api.ContactPresenter;
import app.channel.api.VideoCallView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import app.model.SlotClickEvent;
import app.model.ChatClickEvent;
import app.model.LiveFollowEvent;

/**
 * 语音匹配
 */
public class VoiceCallActivity extends LiveBaseActivity<ContactPresenter> implements VideoCallView {

    @BindView(R.id.tv_time_long)
    TextView timeLongTv;
    @BindView(R.id.rv_audio_co_host_private)
    RecyclerView callRv;
    @BindView(R.id.tv_mic)
    ImageView micTv;
    @BindView(R.id.tv_connect)
    TextView connectTv;
    @BindView(R.id.tv_voice)
    ImageView voiceTv;
    @BindView(R.id.tv_other_connected)
    TextView otherConnectedTv;
    @BindView(R.id.img_all_connected)
    ImageView connectAllImg;

    /**
     * Created in setupRecyclerView; updateSlots only pushes slots to it once it exists.
     */
    private CallSlotAdapter adapter;

    private Gson gson;
    public BroadCastJoinEntity joinEntity;
    private CenterAudienceDialog audienceDialog;

    /**
     * Client message ids of connect events already handled, so a repeated delivery is processed
     * once.
     */
    private List receivedMessageIds;
    /**
     * Attempt counters for RTM login and RTM channel join; each gives up after its tenth attempt.
     */
    private int loginRetryCount, joinRetryCount;
    private String channelId;
    private CountDownTimer countDownTimer;
    /**
     * otherConnected and selfConnected record which side pressed connect; refreshConnectionUi
     * derives the screen state from the pair.
     */
    private boolean otherConnected;
    private boolean rtmLoggedIn;
    private boolean joined;
    private boolean selfConnected;
    /**
     * Latest slot snapshot, replaced only by one with a higher version.
     */
    private SlotsDetailEntity slotsDetail;
    /**
     * Set when onPause has already stopped the call service, so onDestroy does not stop it a
     * second time.
     */
    private boolean stopped;
    private boolean errorDialogShown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_layout;
    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        AgoraManagerService.isWorking = true;
        EventBus.getDefault().register(this);
        gson = new Gson();
        receivedMessageIds = new ArrayList();
        agoraManager = MyApp.getInstance().getAgoraService();
        // 106 is the request code; if permissions must still be asked, the call starts later from
        // onPermissionResult instead of here.
        if (checkPermissions(PermissionCodes.CALL_PERMISSIONS, 106)) {
            Bundle args = getIntent().getExtras();

            if (args != null) {
                // This local shadows the joinEntity field; the field is set inside startCall.
                BroadCastJoinEntity joinEntity = (BroadCastJoinEntity) args.getSerializable("item");
                if (joinEntity != null) {
                    initEngine();
                    startCall(joinEntity);
                } else {
                    finish();
                }
            }
        }

    }

    public void updateSlots(SlotsDetailEntity entity) {
        // The first snapshot is always taken; after that only a strictly higher version replaces
        // it, e.g. version 3 over 2, but not 2 over 3.
        if (slotsDetail == null || entity.version > slotsDetail.version) {
            slotsDetail = entity;
        }
        if (adapter != null) {
            // The list is cut to its first two entries to fit the two-column grid, e.g. three
            // slots show only the first two; a list of zero or one entry leaves the adapter
            // unchanged.
            if (slotsDetail.slots != null && slotsDetail.slots.size() > 1) {
                slotsDetail.slots = slotsDetail.slots.subList(0, 2);
                adapter.replaceAll(slotsDetail.slots);
            }
        }
    }

    public void handleSlotsUpdate(SlotsDetailEntity entity) {
        if (!isFinishing()) {
            updateSlots(entity);
        }
    }


    private void initEngine() {
        agoraManager.initLiveEngine(this, this, 2, 1, true);
    }

    public void startCall(BroadCastJoinEntity entity) {
        // callRv is null if the views are not bound, and everything below depends on them.
        if (callRv == null) return;

        this.channelId = entity.channel_id;
        this.joinEntity = entity;

        // The adapter must exist before updateSlots so the initial slots reach the grid.
        setupRecyclerView();

        channelId = joinEntity.channel_id;


        // The intent's slots are wrapped as version 0 so any RTM snapshot with a higher version
        // replaces them.
        SlotsDetailEntity dt = new SlotsDetailEntity();
        dt.version = 0;
        dt.slots = entity.slots;
        updateSlots(dt);

        agoraManager.joinChannel(joinEntity.channel_key, joinEntity.channel_id, 0);//加入音视频通道

        if (countDownTimer == null) {
            // 1000 * 60 * 4 = 240000 ms, ticking once a second; the timer is created once and
            // restarted on any later startCall.
            countDownTimer = new CountDownTimer(1000 * 60 * 4, 1000) {//共4分钟,倒计时
                @Override
                public void onTick(long millisUntilFinished) {
                    if (timeLongTv != null) {
                        timeLongTv.setText(DateUtils.formatMinuteSecondMillis(millisUntilFinished));
                    }
                }

                @Override
                public void onFinish() {
                    // Ends the call on timeout, but only while the views are still bound.
                    if (timeLongTv != null) {
                        closeLiveClick();
                    }
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showAudienceDialog(ContactEntity entity) {
        if (audienceDialog == null) {
            audienceDialog = new CenterAudienceDialog(this);
        }
        if (!isFinishing() && joinEntity != null) {
            // The second argument is true when the shown contact is the current user.
            audienceDialog.setData(entity, entity.guid.equals(userInfo.guid)).showDialog();
        }
    }

    @OnClick({R.id.img_hand, R.id.img_close})
    public void closeLiveClick() {
        // Picks the last slot user whose guid differs from the stored one as the peer to log; it
        // stays empty if there is none.
        String guid = "";
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slotEntity : slotsDetail.slots) {
                if (slotEntity.user != null && !slotEntity.user.guid.equals(UserPrefs.getGuid(this))) {
                    guid = slotEntity.user.guid;
                }
            }
        }
        AnalyticsEvents.logMatchVoiceEnd(guid);
        leaveCall();
    }

    private void leaveCall() {
        if (joinEntity != null) {
            // The server is told about the leave only when a match was received; the activity
            // finishes either way.
            presenter.leaveContact(joinEntity.channel_id);//离开1v1
        }
        finishActivity();
    }

    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (callRv != null) {
            // Only after the RTC join succeeds: take the audio slot, start with the speaker off,
            // then begin RTM login.
            agoraManager.joinAudioSlot();
            agoraManager.setEnableSpeaker(false);
            loginRtm();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because onPause may already have unregistered when the activity was finishing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (!stopped && agoraManager != null) {
            AgoraManagerService.getInstance().stopService(this);
            MyApp.getInstance().stopAgoraService(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchRtmMessage(event.second, event.first);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event == null) return;
        // A login finished elsewhere; the login is retried only if this screen is not logged in
        // and has a match.
        if (!rtmLoggedIn && joinEntity != null) {
            loginRtm();
        }
    }

    private void dispatchRtmMessage(String userId, String content) {
        // Channel listener callbacks are posted to the main thread because the handlers below
        // touch views.
        runOnUiThread(() -> handleRtmMessageSafe(userId, content));
    }

    private void handleRtmMessageSafe(String userId, String content) {
        try {
            if (isFinishing()) {
                return;
            }
            handleRtmMessage(userId, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {
        // Two columns, matching the two slots kept by updateSlots.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        callRv.setLayoutManager(manager);
        adapter = new CallSlotAdapter(this);
        callRv.setAdapter(adapter);
    }

    private void loginRtm() {
        if (!isCallReady()) {
            return;
        }
        // When RTM is ready, the channel is joined at once; otherwise a login is requested unless
        // one is already running, and onRtmLoginSuccessEvent calls back into here.
        rtmLoggedIn = MyApp.getInstance().isRtmReady();
        if (rtmLoggedIn) {
            joinRtm();
        } else {
            if (!MyApp.getInstance().isRtmLoggingIn()) {
                EventBus.getDefault().post(new RtmLoginRequestEvent());
            }
        }
    }

    private void joinRtm() {
        if (!isCallReady()) {
            return;
        }
        // Of the channel events, only messages are acted on; they go through the same main-thread
        // dispatch as EventBus RTM messages.
        agoraManager.joinRtm(joinEntity.channel_id, new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int memberCount) {
            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> list) {
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                dispatchRtmMessage(rtmChannelMember.getUserId(), rtmMessage.getText());
            }

            @Override
            public void onMemberJoined(RtmChannelMember rtmChannelMember) {
            }

            @Override
            public void onMemberLeft(RtmChannelMember rtmChannelMember) {
            }
        }, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                handleJoinSuccess(unused);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                // Error code 102 restarts from the login step; every other failure retries only
                // the channel join.
                if (errorInfo.getErrorCode() == 102) {
                    retryLogin();
                } else {
                    retryJoinRtm();
                }
            }

            public void handleJoinSuccess(Void unused) {
                // The retry counter is reset so a later failure gets a full set of attempts again.
                joinRetryCount = 0;
                joined = true;
                // The connect button is shown only once the RTM channel is joined, since
                // connecting sends an RTM message.
                runOnUiThread(this::showConnectButton);
            }

            private void showConnectButton() {
                if (connectTv != null) {
                    connectTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void retryJoinRtm() {
        // Nothing to retry once the views are gone or the join has already succeeded.
        if (callRv == null || joined) {
            return;
        }
        // Incremented before the check, so the join is retried on counts 1 to 9 and count 10
        // reports the error.
        joinRetryCount++;
        if (joinRetryCount < 10) {
            joinRtm();
        } else {
            postLoginError();
        }
    }

    private void retryLogin() {
        if (callRv == null) {
            return;
        }
        // Unlike the join counter, this one is never reset, so ten failed logins in total reach
        // postLoginError.
        loginRetryCount++;
        if (loginRetryCount < 10) {
            loginRtm();
        } else {
            postLoginError();
        }
    }

    private boolean isCallReady() {
        return !isFinishing() && callRv != null && agoraManager != null && joinEntity != null;
    }

    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats rtcStats) {
    }

    @Override
    public void onJoinFailed() {
        super.onJoinFailed();
        // The flag keeps a repeated join failure from stacking several error dialogs.
        if (!isFinishing() && !errorDialogShown) {
            errorDialogShown = true;
            new SelectDialog(this).setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
        }
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
        //网络变化
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        //音量监听
    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        // Only a reason of 0 ends the call; other reasons are ignored here.
        if (joinEntity != null && reason == 0) {
            // The timer is cancelled so its onFinish cannot run closeLiveClick after the call has
            // already been left.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ToastUtils.showShort("Call ended.");
            leaveCall();
        }
    }

    private void handleRtmMessage(String destUserId, String content) {
        Log.i("phtt_", "===text=" + content);
        // The outer message is parsed first; its body is turned back into JSON so it can be parsed
        // again as the type its op selects.
        ChatRoomMsgEntity entity = gson.fromJson(content, ChatRoomMsgEntity.class);
        if (entity != null) {
            String body = gson.toJson(entity.body);

            // Op 510 carries a connect event and op 800 a slot snapshot; other ops are ignored.
            switch (entity.op) {
                case 510:
                    // A message without a client id is never deduplicated and is handled each time
                    // it arrives.
                    if (entity.client_message_id == null ||
                            !receivedMessageIds.contains(entity.client_message_id)) {
                        receivedMessageIds.add(entity.client_message_id);
                        handleConnectEvent(destUserId, body);
                    }
                    break;
                case 800:
                    SlotsDetailEntity dt = gson.fromJson(body, SlotsDetailEntity.class);
                    // Older or equal versions are dropped here already; updateSlots applies the
                    // same rule again.
                    if (slotsDetail == null || dt.version > slotsDetail.version) {
                        handleSlotsUpdate(dt);
                    }
                    break;
            }
        }
    }

    private void handleConnectEvent(String targetId, String body) {
        ChatRoomEventEntity ev = gson.fromJson(body, ChatRoomEventEntity.class);
        if (ev == null) {
            return;
        }
        // Only type 10 events for this channel that are addressed to the current user mark the
        // peer as connected.
        if (ev.type == 10 && !isFinishing() && !TextUtils.isEmpty(channelId) && channelId.equals(ev.channel_id)) {
            if (ev.to.equals(userInfo.guid)) {
                otherConnected = true;
                otherConnectedTv.setText(getString(R.string.call_connecting, ev.username));
                refreshConnectionUi();
                AnalyticsEvents.logMatchVoiceMutual();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent event) {
        SlotEntity slotEntity = event.slot;
        if (slotEntity != null && slotEntity.user != null) {
            // A slot tap is handled as a chat click with code 5 for that slot's user.
            onChatClickEvent(new ChatClickEvent(5, slotEntity.user.guid));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) {
            return;
        }

        if (event.code == 5) {
            // Code 5 asks the presenter for the contact's info in this channel.
            presenter.fetchContactInfo(event.name, channelId);
        }
    }

    @OnClick(R.id.tv_mic)
    public void onMicClick() {
        // The selected state is toggled first, and the new value is what changeAudio receives.
        micTv.setSelected(!micTv.isSelected());
        agoraManager.changeAudio(micTv.isSelected());
    }

    @OnClick(R.id.tv_voice)
    public void onVoiceClick() {
        voiceTv.setSelected(!voiceTv.isSelected());
        // The speaker starts off after the channel join, so the first tap turns it on.
        agoraManager.setEnableSpeaker(voiceTv.isSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {//观众弹窗点击关注或私聊
        if (event == null) {
            return;
        }
        // Type 1 follows the user; type 5 stores the contact in the local chat store and opens a
        // chat with them.
        if (event.type == 1) {
            ChatStatUtils.recordFollow(UserPrefs.getGuid(this));
            presenter.operateFollow(event.guid, event.source, true);//关注人
        }

        if (event.type == 5) {
            ChatDao.getInstance().saveUser(this,event.contact.guid,event.contact.nickname,event.contact.avatar,event.contact.intro);
            Intent chatIntent = new Intent(this, ChatHomeActivity.class);
            chatIntent.putExtra("targetId", event.contact.guid);
            chatIntent.putExtra("username", event.contact.nickname);
            chatIntent.putExtra("useravatar", event.contact.avatar);
            chatIntent.putExtra("flag", 0);
            chatIntent.putExtra("aboutme", event.contact.intro);
            startActivity(chatIntent);
        }

    }

    @OnClick(R.id.tv_connect)
    public void onConnectClick() {
        // The last slot user who is not the current user is the one to connect to; with no such
        // user the tap does nothing.
        String guid = null;
        if (slotsDetail != null) {
            List<SlotEntity> slots = slotsDetail.slots;
            if (slots != null) {
                for (SlotEntity slotEntity : slots) {
                    if (slotEntity.user != null && !userInfo.guid.equals(slotEntity.user.guid)) {
                        guid = slotEntity.user.guid;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(guid)) {
            connectTv.setText(getString(R.string.call_connected));
            connectTv.setBackgroundResource(R.drawable.round_call_bg2);
            // Sends the connect request the peer receives as a type 10 event, then records that
            // this side has connected.
            agoraManager.sendCallConnectAction(userInfo.guid, userInfo.username, guid, channelId);
            selfConnected = true;
            refreshConnectionUi();
        }
    }

    @OnClick(R.id.img_report)
    public void onReportClick() {
        if (slotsDetail != null) {
            // The report dialog opens even when no other user is found, with an empty guid.
            String guid = "";
            if (slotsDetail.slots != null) {
                for (SlotEntity slotEntity : slotsDetail.slots) {
                    if (slotEntity.user != null && !slotEntity.user.guid.equals(UserPrefs.getGuid(this))) {
                        guid = slotEntity.user.guid;
                    }
                }
            }
            new ReportCallDialog(this, guid, 3).showDialog();//举报
        }
    }

    @OnClick(2131362983)
    public void onRuleClick() {
    }

    private void refreshConnectionUi() {
        // The "other connected" text shows only while the peer has connected and this side has
        // not.
        if (otherConnected) {
            if (!selfConnected) {
                otherConnectedTv.setVisibility(View.VISIBLE);
            } else {
                otherConnectedTv.setVisibility(View.GONE);
            }
        } else {
            otherConnectedTv.setVisibility(View.GONE);
        }
        // Once both sides connect, the countdown is cancelled and dropped, so the call no longer
        // ends when four minutes run out.
        if (otherConnected && selfConnected) {
            connectAllImg.setVisibility(View.VISIBLE);
            timeLongTv.setVisibility(View.GONE);
            otherConnectedTv.setVisibility(View.GONE);
            connectTv.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    @Override
    public void setFullscreenFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleanup runs here when finishing, ahead of onDestroy; stopped tells onDestroy the
        // service is already stopped.
        if (isFinishing()) {
            EventBus.getDefault().unregister(this);
            if (audienceDialog != null) {
                audienceDialog.dismiss();
            }
            AgoraManagerService.isWorking = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (agoraManager != null) {
                AgoraManagerService.getInstance().stopService(this);
                MyApp.getInstance().stopAgoraService(this);
                stopped = true;
            }
        }
    }

    /**
     * The back key is ignored, so the user leaves through the close or hand buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showToast(String content) {
        showMessage(content);
    }

    @Override
    public void onPermissionResult(int permissionCode) {
        switch (permissionCode) {
            // 106 matches the request code passed to checkPermissions in initData.
            case 106:
                startCallFromIntent();
                break;
        }
    }

    private void startCallFromIntent() {
        // Permissions are checked again because the result may not have granted all of them.
        if (!checkPermissions(PermissionCodes.CALL_PERMISSIONS, 106)) {
            return;
        }
        Bundle arguments = getIntent().getExtras();
        if (arguments == null) {
            return;
        }
        BroadCastJoinEntity entity = (BroadCastJoinEntity) arguments.getSerializable("item");
        if (entity != null) {
            initEngine();
            startCall(entity);
        } else {
            finish();
        }
    }

}
