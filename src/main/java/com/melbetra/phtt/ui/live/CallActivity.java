/*
 * Runs an audio call screen on top of LiveBaseActivity and the shared Agora service, with a slot
 * grid that shows at most two slots. initViews registers for EventBus and calls initData, which,
 * once audio permission is held, reads the join entity from the intent, starts the live engine and
 * calls startCall to fill the grid, join the audio channel and start a countdown. When the audio
 * join succeeds, channelJoinSuccess logs into RTM, or waits for a login event, and then joins the
 * RTM channel. Text messages from that channel are routed on the UI thread to handleRtmMessage.
 * Slot snapshots and connect events set the flags that changeState shows on screen, and endCall
 * closes the call when the timer runs out, a close button is tapped or the other user leaves.
 */
package com.melbetra.phtt.ui.live;

import android.content.Intent;
import android.os.Build;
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
import com.melbetra.phtt.adapter.SlotAdapter;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.chat.ChatHelper;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomEventEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.entry.SlotsDetailEntity;
import com.melbetra.phtt.event.LiveActionEvent;
import com.melbetra.phtt.event.RtmLoginEvent;
import com.melbetra.phtt.event.RtmLoginSuccessEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.event.ChatClickEvent;
import com.melbetra.phtt.event.SlotClickEvent;
import com.melbetra.phtt.ui.chat.home.ChatHomeActivity;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.dialog.CenterAudienceDialog;
import com.melbetra.phtt.weidget.dialog.ReportCallDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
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

public class CallActivity extends LiveBaseActivity<CallPresenter> implements CallView {
    @BindView(R.id.rv_audio_co_host_private)
    RecyclerView callRv;
    @BindView(R.id.img_all_connected)
    ImageView connectAllImg;
    @BindView(R.id.tv_connect)
    TextView connectTv;
    /**
     * Set by startCall and holds the channel id and key; isWorkable and several handlers treat
     * null as a call that has not started.
     */
    public BroadCastJoinEntity joinInfo;
    private boolean isLoginRtm;
    private Gson gson;
    private String channelId;
    /**
     * Retry counters for RTM login and RTM channel join; each stops retrying at 10 and shows the
     * signal error instead, and channelRetryCount goes back to 0 after a successful join.
     */
    private int loginRtmRetryCount, channelRetryCount;
    @BindView(R.id.tv_mic)
    ImageView micTv;
    @BindView(R.id.tv_other_connected)
    TextView otherConnectedTv;
    private SlotAdapter adapter;
    private CenterAudienceDialog audienceDialog;
    private SlotsDetailEntity slotsDetail;
    /**
     * Client message ids of op 510 messages already handled, so a message arriving twice, through
     * the channel listener or the RtmMessageEvent subscriber, is acted on once.
     */
    private List<String> messageIds;
    private CountDownTimer callTimer;
    /**
     * hasOtherUserConnect is set by a type 10 event aimed at this user and hasSelfConnect by
     * tapping connect; joinSuccess stops retryJoinChannel, and errShow limits the join failure
     * dialog to one showing.
     */
    private boolean hasOtherUserConnect, hasSelfConnect, joinSuccess, errShow;
    @BindView(R.id.tv_time_long)
    TextView timeLongTv;
    @BindView(R.id.tv_voice)
    ImageView voiceTv;

    /**
     * callRv is null once the views are unbound, so retrying stops after teardown; the count is
     * raised before the check, so attempts 1 to 9 retry and the tenth shows the error.
     */
    private void retryLoginRtmCount() {
        if (callRv != null) {
            loginRtmRetryCount++;
            if (loginRtmRetryCount < 10) {
                loginRtm();
            } else {
                showSignalLoginError();
            }
        }
    }

    /**
     * Only the other side connected shows the waiting label; both connected shows the
     * all-connected image, hides the timer, label and button, and cancels the countdown so the
     * call no longer closes at zero.
     */
    private void changeState() {
        if (hasOtherUserConnect && !hasSelfConnect) {
            otherConnectedTv.setVisibility(View.VISIBLE);
        } else {
            otherConnectedTv.setVisibility(View.GONE);
        }
        if (hasOtherUserConnect && hasSelfConnect) {
            connectAllImg.setVisibility(View.VISIBLE);
            timeLongTv.setVisibility(View.GONE);
            otherConnectedTv.setVisibility(View.GONE);
            connectTv.setVisibility(View.GONE);
            if (callTimer != null) {
                callTimer.cancel();
                callTimer = null;
            }
        }
    }

    /**
     * Called from initViews and again from permissionsResult with code 106, so a call blocked by a
     * missing permission starts after it is granted; no extras bundle leaves the screen open,
     * while a bundle without "item" finishes it.
     */
    private void initData() {
        if (hasPermission(PermissionConstants.AUDIO, 106)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                BroadCastJoinEntity joinEntity = (BroadCastJoinEntity) bundle.getSerializable("item");
                if (joinEntity != null) {
                    initEngine();
                    startCall(joinEntity);
                } else {
                    finish();
                }
            }

        }
    }

    /**
     * Leaves the channel through the presenter only if a call was started, but destroyLive and
     * finish run in every case.
     */
    private void endCall() {
        if (joinInfo != null) {
            presenter.leaveChannel(joinInfo.channel_id);
        }
        App.getInstance().destroyLive(this);
        finish();
    }

    /**
     * Only type 10 is handled, and only while the activity is alive, the event's channel matches
     * this call and it is addressed to the current user's guid; any exception thrown here is
     * caught in dispatchRtmMessage.
     */
    private void handleRingEvent(String userId, String json) {
        ChatRoomEventEntity eventEntity = gson.fromJson(json, ChatRoomEventEntity.class);
        if (eventEntity != null) {
            switch (eventEntity.type) {
                case 10:
                    if (!isFinishing() && !TextUtils.isEmpty(channelId) && channelId.equals(eventEntity.channel_id) &&
                            eventEntity.to.equals(userInfo.guid)) {
                        hasOtherUserConnect = true;
                        otherConnectedTv.setText(getString(R.string.call_connecting, eventEntity.username));
                        changeState();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The envelope's body is turned back into JSON so it can be parsed again into the type that op
     * selects; an op 800 snapshot is applied only when newer, e.g. with version 3 held, versions 2
     * and 3 are ignored and 4 is applied.
     */
    private void handleRtmMessage(String userId, String json) {
        Log.i("phtt_", "===text=" + json);
        ChatRoomMsgEntity entity = gson.fromJson(json, ChatRoomMsgEntity.class);

        if (entity != null) {
            String body = gson.toJson(entity.body);
            switch (entity.op) {
                case 510:
                    // Skip messages that were already handled
                    if (entity.client_message_id == null || !messageIds.contains(entity.client_message_id)) {
                        messageIds.add(entity.client_message_id);
                        handleRingEvent(userId, body);
                    }
                    break;
                case 800:
                    SlotsDetailEntity slotsDetailEntity = gson.fromJson(body, SlotsDetailEntity.class);
                    if (slotsDetail == null || slotsDetailEntity.version > slotsDetail.version) {
                        onSlotsUpdated(slotsDetailEntity);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setupRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        callRv.setLayoutManager(layoutManager);
        adapter = new SlotAdapter(this);
        callRv.setAdapter(adapter);
    }

    private void initEngine() {
        agoraService.initLiveEngine(this, this, 2, 1, true);
    }

    /**
     * Guard run before every RTM step; it fails once the activity is finishing, the views are
     * unbound, or the service or join info is missing.
     */
    private boolean isWorkable() {
        if (isFinishing() || callRv == null || agoraService == null || joinInfo == null) return false;
        return true;
    }

    /**
     * Retries only while the RTM channel has not been joined, with the same limit of 10 as the
     * login retry.
     */
    private void retryJoinChannel() {
        if (callRv != null && !joinSuccess) {
            channelRetryCount++;
            if (channelRetryCount < 10) {
                joinChannel();
            } else {
                showSignalLoginError();
            }
        }
    }

    /**
     * If App reports RTM logged in, the channel is joined at once; otherwise RtmLoginEvent is
     * posted unless a login is already running, and onRtmLoginSuccessEvent calls this method again
     * when it completes.
     */
    private void loginRtm() {
        if (isWorkable()) {
            isLoginRtm = App.getInstance().isRtmLogin();
            if (isLoginRtm) {
                joinChannel();
            } else if (!App.getInstance().isRtmLoginLoading()) {
                EventBus.getDefault().post(new RtmLoginEvent());
            }
        }
    }

    private void joinChannel() {
        if (!isWorkable()) return;
        // Only text messages are used; every other listener callback is empty.
        agoraService.joinRtm(joinInfo.channel_id, new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int i) {

            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> list) {

            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
                // This listener may run off the main thread, so dispatchRtmMessage moves the work
                // to the UI thread.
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
            public void onSuccess(Void aVoid) {
                // The callback may arrive off the main thread, so the connect button is shown
                // through runOnUiThread, and the null check covers views unbound in the meantime.
                channelRetryCount = 0;
                CallActivity.this.joinSuccess = true;

                CallActivity.this.runOnUiThread(() -> {
                    if (connectTv != null) {
                        connectTv.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                // Error 102 means the RTM login is missing, so log in again
                if (errorInfo.getErrorCode() == 102) {
                    retryLoginRtmCount();
                } else
                    retryJoinChannel();
            }
        });
    }

    /**
     * Drops messages once the activity is finishing, and catches any exception from parsing or
     * handling so one malformed message cannot crash the screen.
     */
    private void dispatchRtmMessage(String userId, String message) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    handleRtmMessage(userId, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @OnClick({R.id.img_close, R.id.img_hand})
    public void closeLiveClick() {
        endCall();
    }

    /**
     * Does nothing until the views are bound; the recycler is built before updateSlots so the
     * adapter exists, the slots are seeded as version 0 so any pushed snapshot with version 1 or
     * more replaces them, and then the audio channel join starts the chain that continues in
     * channelJoinSuccess.
     */
    public void startCall(BroadCastJoinEntity entity) {
        if (callRv != null) {
            this.channelId = entity.channel_id;
            this.joinInfo = entity;
            setupRecycler();
            channelId = joinInfo.channel_id;
            SlotsDetailEntity slotsDetailEntity = new SlotsDetailEntity();
            slotsDetailEntity.version = 0;
            slotsDetailEntity.slots = entity.slots;
            updateSlots(slotsDetailEntity);
            agoraService.joinChannel(joinInfo.channel_key, joinInfo.channel_id, 0);

            // The call is closed when the countdown runs out
            if (callTimer == null) {
                // 240 * 1000 ms is four minutes, ticking once a second; the timer is created once
                // and restarted by later calls.
                callTimer = new CountDownTimer(240 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (timeLongTv != null) {
                            timeLongTv.setText(TimeUtils.formatMillis(millisUntilFinished));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // timeLongTv is null after unbinding, so the close step is skipped once
                        // the screen is torn down.
                        if (timeLongTv != null) {
                            closeLiveClick();
                        }
                    }
                };
            }
            callTimer.start();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Static flag on AgoraService, set while this screen is active and cleared in onDestroy.
        AgoraService.isWorking = true;
        EventBus.getDefault().register(this);
        gson = new Gson();
        messageIds = new ArrayList<>();
        // Must be set before initData, because initEngine and startCall both use agoraService.
        agoraService = App.getInstance().getLiveService();
        initData();
    }

    @Override
    protected CallPresenter createPresenter() {
        return new CallPresenter();
    }

    @OnClick(R.id.tv_connect)
    public void onConnectClick() {
        // Takes the guid of a slot user other than the current user; if several slots qualify the
        // last one wins, and with none nothing is sent and the state is left as it was.
        String toId = "";
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slotEntity : slotsDetail.slots) {
                if (slotEntity.user != null && !userInfo.guid.equals(slotEntity.user.guid)) {
                    toId = slotEntity.user.guid;
                }
            }
        }
        if (!TextUtils.isEmpty(toId)) {
            connectTv.setText(getString(R.string.call_connected));
            connectTv.setBackgroundResource(R.drawable.round_call_bg2);
            agoraService.sendCallConnectAction(userInfo.guid, userInfo.username, toId, channelId);
            hasSelfConnect = true;
            changeState();
        }
    }

    @Override
    public void showAudienceDialog(ContactEntity member) {
        if (audienceDialog == null) {
            audienceDialog = new CenterAudienceDialog(this);
        }
        if (!isFinishing() && joinInfo != null) {

            // The second argument is true when the tapped member is the current user.
            audienceDialog.setData(member, member.guid.equals(userInfo.guid)).showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from calling closeLiveClick on a destroyed activity;
        // destroyLive runs here even when endCall has already called it.
        super.onDestroy();
        if (audienceDialog != null) {
            audienceDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        AgoraService.isWorking = false;
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
        if (agoraService != null)
            App.getInstance().destroyLive(this);
    }

    /**
     * Empty, so the back button does not leave the call; only the close and hand buttons, the
     * timer or the other user leaving end it.
     */
    @Override
    public void onBackPressed() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveActionEvent event) {
        if (event != null) {
            // Action 1 tracks and follows, action 5 opens the chat and then starts
            // ChatHomeActivity with the contact's details, and every other action is ignored.
            switch (event.action) {
                case 1:
                    ActionTracker.track(UserUtils.getGuid(this));
                    presenter.followUser(event.guid, event.channelId, true);
                    break;
                case 5:
                    ChatHelper.getInstance().openChat(this, event.contact.guid, event.contact.nickname, event.contact.avatar, event.contact.intro);
                    Intent intent = new Intent(this, ChatHomeActivity.class);
                    intent.putExtra("targetId", event.contact.guid);
                    intent.putExtra("username", event.contact.nickname);
                    intent.putExtra("useravatar", event.contact.avatar);
                    intent.putExtra("flag", 0);
                    intent.putExtra("aboutme", event.contact.intro);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchRtmMessage(event.userId, event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        // Acts only while the last check found RTM logged out and a call has started; loginRtm
        // reads App's login state again before joining.
        if (event != null && !isLoginRtm && joinInfo != null) {
            loginRtm();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event != null) {
            switch (event.type) {
                case 5:
                    presenter.openChat(event.guid, channelId);
                    break;
            }
        }
    }

    @OnClick(R.id.tv_mic)
    public void onMicClick() {
        // The selected state is flipped first and the new value passed to changeAudio, so the
        // button and the engine stay in step.
        micTv.setSelected(!micTv.isSelected());
        agoraService.changeAudio(micTv.isSelected());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClick(SlotClickEvent event) {
        // A tap on an occupied slot becomes a type 5 chat click for that slot's user; empty slots
        // are ignored.
        if (event.slot != null && event.slot.user != null) {
            onChatClickEvent(new ChatClickEvent(5, event.slot.user.guid));
        }
    }

    @OnClick(R.id.tv_voice)
    public void onVoiceClick() {
        voiceTv.setSelected(!voiceTv.isSelected());
        agoraService.setEnableSpeaker(voiceTv.isSelected());
    }

    public void onSlotsUpdated(SlotsDetailEntity slots) {
        if (!isFinishing()) {
            updateSlots(slots);
        }
    }

    /**
     * The held snapshot is replaced only by a higher version; the list is then cut to its first
     * two entries, so three slots show two, while a single slot leaves the adapter as it was.
     */
    public void updateSlots(SlotsDetailEntity slots) {
        if (slotsDetail == null || slots.version > slotsDetail.version) slotsDetail = slots;
        // Only the first two slots are shown
        if (adapter != null && slotsDetail.slots != null && slotsDetail.slots.size() > 1) {
            slotsDetail.slots = slotsDetail.slots.subList(0, 2);
            adapter.replaceAll(slotsDetail.slots);
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void permissionsResult(int permissionsConstants) {
        if (permissionsConstants == 106) {
            initData();
        }
    }

    @Override
    public void onChannelJoinFailed() {
        super.onChannelJoinFailed();
        // errShow keeps repeated join failures from stacking more than one dialog.
        if (!isFinishing() && !errShow) {
            errShow = true;
            new SelectDialog(this).setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
        }
    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (joinInfo != null) {
            // Only reason 0 ends the call here; other reasons are left to the base class.
            if (reason == 0) {
                if (callTimer != null) {
                    callTimer.cancel();
                }
                ToastUtils.showShort("Call ended.");
                endCall();
            }
        }
    }

    @Override
    public void channelJoinSuccess(String channelId) {
        super.channelJoinSuccess(channelId);
        if (callRv != null) {
            // After the audio join, the user takes an audio slot and the speaker starts off, which
            // matches voiceTv starting unselected, and then RTM login begins.
            agoraService.joinAudioSlot();
            agoraService.setEnableSpeaker(false);
            loginRtm();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_call_layout;
    }

    @OnClick(R.id.img_report)
    public void onReportClick() {
        if (slotsDetail != null) {
            String toGuid = "";
            if (slotsDetail.slots != null) {
                for (SlotEntity slotEntity : slotsDetail.slots) {
                    // Same peer choice as onConnectClick but against UserUtils.getGuid; with no
                    // peer the dialog gets an empty guid.
                    if (slotEntity.user != null && !slotEntity.user.guid.equals(UserUtils.getGuid(this))) {
                        toGuid = slotEntity.user.guid;
                    }
                }
            }
            new ReportCallDialog(this, toGuid, 3).showDialog();
        }
    }

    @OnClick(R.id.img_rule)
    public void onRuleClick() {

    }
}
