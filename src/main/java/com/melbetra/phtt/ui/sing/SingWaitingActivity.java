/*
 * Runs the waiting room of a sing session, either joining an existing broadcast (type 0) or
 * starting a new one (type 1). After the live permissions are granted, startLiveIfPermitted sets
 * up the engine and asks the presenter to join. onBroadcastJoined and onJoinLiveSuccess store
 * broadcastInfo and join the Agora channel. channelJoinSuccess then shows the seats and starts the
 * RTM login and join. RTM text arrives on other threads, is moved to the main thread and is routed
 * by op code into the chat list. EventBus is registered in initViews and unregistered in
 * onDestroy, and RTM login, login success and invites move through EventBus events.
 */
package com.melbetra.phtt.ui.sing;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import adapter.ChatMessageAdapter;
import app.adapter.SingSeatAdapter;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.AudienceListEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import app.model.InviteFriendEvent;
import app.model.MuteSlotEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import listener.SoftKeyboardHelper;
import listener.AudienceClickListener;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import app.channel.api.LiveStreamPresenter;
import app.channel.api.LiveStreamView;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.MyCustomLayoutManager;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.InviteFriendsDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's LiveStreamView, as the keyboard listener for the root layout and as the
 * click listener for the seat adapter.
 */
public class SingWaitingActivity extends LiveBaseActivity<LiveStreamPresenter> implements LiveStreamView, SoftKeyboardHelper.KeyboardListener, AudienceClickListener {
    @BindView(R.id.recycler_friends)
    BaseRecyclerView recyclerFriends;
    @BindView(R.id.recycler_chat)
    ChatRoomRecyclerView recyclerView;
    //聊天输入框
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.llayout_input_show)
    View inputLayoutShow;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    @BindView(R.id.img_ready)
    ImageView readyImg;
    @BindView(R.id.img_start)
    ImageView startImg;
    @BindView(R.id.tv_invite)
    TextView inviteTv;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    /**
     * Counts RTM join failures that asked for a new login (error 102); it is never reset here, so
     * ten such failures in one activity end the live.
     */
    private int loginAttempts;//RTM登录尝试次数
    /**
     * Counts other RTM join failures; a successful join resets it to 0.
     */
    private int joinAttempts;//RTM加入尝试次数
    /**
     * Copied from MyApp.isRtmReady on each ensureRtmLogin; once true, later login success events
     * are ignored.
     */
    boolean rtmLoggedIn;
    private boolean rtmJoined;//判断是否加入RTM
    /**
     * Any value other than 0 or 1 makes startLiveIfPermitted finish the activity.
     */
    private int sessionType;  //0 加入, 1 发起
    private String channelName;
    private ChatMessageAdapter chatAdapter;
    private SingSeatAdapter friendsAdapter;
    private SoftKeyboardHelper rootHelper;
    //频道信息
    public BroadCastJoinEntity broadcastInfo;
    /**
     * Set by onScrolled as dy > -1, so it is true after a downward or zero scroll and false after
     * the user scrolls up. It starts false, so new messages do not auto-scroll until the first
     * scroll event.
     */
    private boolean autoScroll;
    /**
     * Client ids of op 510 messages already handled, so a repeated delivery is skipped.
     */
    private List<String> sentMsgIds;
    private Gson jsonParser;
    ShareDialog facebookShareDialog;
    private BranchBottomDialog bottomShareDialog;
    /**
     * Keeps the start error dialog in onJoinFailed to a single showing for the life of the
     * activity.
     */
    private boolean errorShown; //开播错误
    private SlotsDetailEntity slotsDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sing_waiting_layout;
    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        return new LiveStreamPresenter();
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void initViews() {
        // The base setup runs first; the EventBus registration and the agoraManager assignment
        // must come before startLiveIfPermitted, which uses agoraManager.
        super.initViews();
        // Stays true while this room is open and is cleared in onDestroy.
        AgoraManagerService.isWorking = true;
        EventBus.getDefault().register(this);
        rootHelper = new SoftKeyboardHelper(this, rootLayout);
        rootHelper.setListener(this);
        jsonParser = new Gson();
        sentMsgIds = new ArrayList<>();
        agoraManager = MyApp.getInstance().getAgoraService();
        // With no extras, sessionType stays 0 and channelName stays null, so the join path runs
        // with a null channel.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sessionType = bundle.getInt("type");
            channelName = bundle.getString("channel");
        }
        friendsAdapter = new SingSeatAdapter(this);
        friendsAdapter.setItemClickListener(this);
        recyclerFriends.setAdapter(friendsAdapter);
        initChatList();
        // Requests permission code 106; if it is not yet granted, onPermissionGranted calls this
        // again.
        startLiveIfPermitted();
    }

    /**
     * Does not call super, so the back key never closes the room; leaving goes through the close
     * button, which also stops the Agora service.
     */
    @Override
    public void onBackPressed() {
        //返回键不处理
    }

    /**
     * If RTM is already logged in, joins the channel straight away. Otherwise it posts a login
     * request, unless a login is already running; the later RtmLoginSuccessEvent brings control
     * back here.
     */
    private void ensureRtmLogin() {
        if (!canJoin())
            return;
        rtmLoggedIn = MyApp.getInstance().isRtmReady();
        if (rtmLoggedIn) {
            joinRtmChannel();
        } else if (!MyApp.getInstance().isRtmLoggingIn())
            EventBus.getDefault().post(new RtmLoginRequestEvent());
    }

    /**
     * RTM callbacks run on a worker thread, so handling is posted to the main thread.
     */
    private void dispatchRtmMessage(String senderId, String message) {
        //消息在子线程回调
        runOnUiThread(() -> {
            try {
                // Checked inside the runnable because the activity may start finishing between
                // posting and running.
                if (isFinishing())
                    return;
                handleChatMessage(senderId, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Only retries while not yet joined. Example: starting at 0, the tenth failure raises
     * joinAttempts to 10, which fails the < 10 test and leaves the live, so there are at most ten
     * join attempts.
     */
    private void retryJoinRtm() {
        if (!rtmJoined) {
            joinAttempts = joinAttempts + 1;
            if (joinAttempts < 10) {
                joinRtmChannel();
            } else {
                leaveLive();
            }
        }
    }

    /**
     * Called when a join fails with error 102; it runs the login path again, and the tenth such
     * failure leaves the live.
     */
    private void retryRtmLogin() {
        loginAttempts = loginAttempts + 1;
        if (loginAttempts < 10) {
            ensureRtmLogin();
        } else {
            leaveLive();
        }
    }

    private void updateMuteIcon(boolean isMute) {
        // A muted state shows the user-mute icon; otherwise it shows the slot audio icon.
        muteImg.setImageResource(isMute ? R.drawable.btn_usermute : R.drawable.ic_slot_audio);
    }

    /**
     * Runs on the main thread after the channel join. A joiner gets the ready button and takes an
     * audio slot; a starter gets the start and invite buttons.
     */
    private void showJoinedState() {
        inputLayoutShow.setVisibility(View.VISIBLE);
        if (sessionType == 0) {
            readyImg.setVisibility(View.VISIBLE);
            agoraManager.joinAudioSlot();
        } else {
            startImg.setVisibility(View.VISIBLE);
            inviteTv.setVisibility(View.VISIBLE);
        }
        // Builds six seats: the current user, marked as host, followed by five empty placeholder
        // entries.
        List<AudienceEntity> datas = new ArrayList<>();
        AudienceEntity audience = new AudienceEntity();
        audience.guid = userInfo.guid;
        audience.username = userInfo.username;
        audience.avatar = userInfo.avatar_small;
        audience.isHost = true;
        datas.add(audience);
        for (int i = 0; i < 5; i++) {
            datas.add(new AudienceEntity());
        }
        friendsAdapter.replaceAll(datas);
    }

    private void startLiveIfPermitted() {
        if (checkPermissions(PermissionConstants.LIVE_PERMISSIONS, 106)) {
            // Type 1 sets ADJUST_PAN and starts a new stream with empty arguments; type 0 joins
            // the broadcast named by channelName. Both paths set up the engine before calling the
            // presenter.
            if (sessionType != 0) {
                if (sessionType != 1)
                    finish();
                else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    initLiveEngine();
                    presenter.joinLiveStream(this, "", "");
                }
            } else {
                initLiveEngine();
                presenter.joinBroadcast(channelName);
            }
        }
    }

    /**
     * Stops the Agora service before finishing, so the channel and RTM are torn down together with
     * the room.
     */
    private void leaveLive() {
        MyApp.getInstance().stopAgoraService(this);
        finish();
    }

    /**
     * Reads the event type with Gson and the from and to fields with org.json; only type 8 events
     * with both fields non-empty get past the checks.
     */
    private void handleCallMessage(String uid, String msg) {
        ChatRoomEventEntity event = jsonParser.fromJson(msg, ChatRoomEventEntity.class);
        if (event == null || event.type != 8)
            return;

        if (isFinishing())
            return;

        try {
            JSONObject object = new JSONObject(msg);
            // getString throws JSONException when a key is missing; it is caught below and the
            // message is ignored.
            String from = object.getString("from");
            String to = object.getString("to");
            if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))
                return;
            if (from.equals(broadcastInfo.user_id)) {
                if (!to.equals(UserPrefs.getUserInfo(this).guid)) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by op code: 510 goes to call handling after a duplicate check, 300 and 1001 are chat
     * text, and 700 updates the audience. Other codes are ignored. The body is turned back into
     * JSON so that each handler can parse its own type.
     */
    private void handleChatMessage(String fromUid, String body) {
        Log.i("phtt_", "===text=" + body);
        ChatRoomMsgEntity message = jsonParser.fromJson(body, ChatRoomMsgEntity.class);
        if (message == null) {
            return;
        }
        String data = jsonParser.toJson(message.body);
        switch (message.op) {
            case 510:
                //跳过已处理的消息
                if (message.client_message_id != null && sentMsgIds.contains(message.client_message_id))
                    break;
                sentMsgIds.add(message.client_message_id);
                handleCallMessage(fromUid, data);
                break;
            case 300:
            case 1001:
                addChatText(data);
                break;
            case 700: //观众人数与列表更新
                AudienceListEntity entity = jsonParser.fromJson(data, AudienceListEntity.class);
                onAudienceUpdate(entity.audience_count, entity.audience_list);
                break;
        }
    }

    /**
     * 聊天 list
     **/
    private void addChatText(String text) {
        ChatTxtEntity txt = jsonParser.fromJson(text, ChatTxtEntity.class);
        if (agoraManager != null) {
            agoraManager.addComments(txt);
            addChatMessage(txt);
        }
    }

    private void initChatList() {
        chatAdapter = new ChatMessageAdapter(this);
        recyclerView.setHasFixedSize(true);
        // Uses the custom layout manager; the adapter is created first so addChatMessage can
        // append to it.
        recyclerView.setLayoutManager(new MyCustomLayoutManager(this));
        recyclerView.setAdapter(chatAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                autoScroll = dy > -1;
            }
        });
    }

    /**
     * Needs broadcastInfo because the RTM channel id comes from it. Of the listener callbacks,
     * only text messages are handled.
     */
    private void joinRtmChannel() {
        if (!canJoin())
            return;
        if (broadcastInfo == null)
            return;
        agoraManager.joinRtm(broadcastInfo.channel_id, new RtmChannelListener() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember member) {
                dispatchRtmMessage(member.getUserId(), message.getText());
            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> list) {
            }

            @Override
            public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember member) {
            }

            @Override
            public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember member) {
            }

            @Override
            public void onMemberCountUpdated(int count) {
            }

            @Override
            public void onMemberJoined(RtmChannelMember member) {
            }

            @Override
            public void onMemberLeft(RtmChannelMember member) {
            }
        }, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // Success resets the join counter, marks the channel as joined, and adds the
                // notice built by buildNetworkMessage with 10 to the service's comments.
                joinAttempts = 0;
                rtmJoined = true;
                agoraManager.addComments(buildNetworkMessage(SingWaitingActivity.this, 10));
            }

            @Override
            public void onFailure(ErrorInfo info) {
                Log.e("phtt_", "========joinRTM==onFailure=" + info.getErrorCode() + " " + info.getErrorDescription());
                //102 需要重新登录RTM
                if (info.getErrorCode() == 102) {
                    retryRtmLogin();
                } else {
                    retryJoinRtm();
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onJoinLiveFailed(String msg) {
        showToast(msg);
    }

    /**
     * May be called from any thread: the add is posted to the RecyclerView's queue, and both views
     * are checked again inside because they can be gone by then.
     */
    @Override
    public void addChatMessage(ChatTxtEntity chat) {
        if (recyclerView == null)
            return;

        recyclerView.post(() -> {
            if (chatAdapter == null || recyclerView == null)
                return;

            chatAdapter.add(chat);
            if (autoScroll) {
                // Scrolls to the last index, which is count - 1 after the add, only when the user
                // has not scrolled up.
                recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Shares onJoinLiveSuccess with the starting path, so both session types join the Agora
     * channel the same way.
     */
    @Override
    public void onBroadcastJoined(BroadCastJoinEntity data) {
        broadcastInfo = data;
        onJoinLiveSuccess(broadcastInfo);
    }

    @Override
    public void channelJoinSuccess(String channel) {
        // The seat view update is posted to the main thread, and the RTM login and join start
        // right after the media channel is joined.
        super.channelJoinSuccess(channel);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showJoinedState();
            }
        });
        ensureRtmLogin();
    }

    /**
     * Returns true in every case, so the checks in ensureRtmLogin and joinRtmChannel always pass.
     */
    private boolean canJoin() {
        return true;
    }

    public void onAudienceUpdate(int count, List<AudienceEntity> list) {
    }

    private void initLiveEngine() {
        agoraManager.initLiveEngine(this, this, 2, 1, true);
    }

    /**
     * True only for a session that starts the room (type 1).
     */
    private boolean isStartMode() {
        return sessionType == 1;
    }

    @Override
    public void onJoinLiveSuccess(BroadCastJoinEntity data) {
        // Switches to ADJUST_RESIZE, replacing the ADJUST_PAN set for type 1, then joins with the
        // channel key and id from the server data.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        broadcastInfo = data;
        agoraManager.joinChannel(data.channel_key, data.channel_id);
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
    }

    /**
     * Does nothing once the activity is finishing; otherwise the error dialog is shown only the
     * first time.
     */
    @Override
    public void onJoinFailed() {
        super.onJoinFailed();
        if (isFinishing())
            return;

        if (!errorShown) {
            //只提示一次
            errorShown = true;
            new SelectDialog(this).setSignalBtn().setContentTitle(R.string.starting_live_error).showDialog();
        }
    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        // When the user whose uid equals broadcastInfo.short_id leaves with reason 0, this room
        // closes too.
        if (broadcastInfo != null && broadcastInfo.short_id == uid && reason == 0) {
            //离开房间
            leaveLive();
        }
        if (isStartMode()) {
            if (slotsDetail != null && slotsDetail.slots.size() > 0) {
                for (SlotEntity slotEntity : slotsDetail.slots) {
                    if (slotEntity.user != null && slotEntity.user.uid == uid && !TextUtils.isEmpty(slotEntity.slot_number)) {
                        return;
                    }
                }
            }
        }
    }


    /**
     * Hides the keyboard before leaving so it does not stay up after the room finishes.
     */
    @OnClick(R.id.img_close)
    public void closeLiveClick() {
        //关闭
        KeyboardUtils2.hideKeyboardForActivity(this);
        leaveLive();
    }

    /**
     * Gives other callers the same exit as the close button.
     */
    public void onCloseLive() {
        closeLiveClick();
    }

    /**
     * Swaps the input placeholder for the real input row and opens the keyboard;
     * onKeyboardStateChanged reverses this when the keyboard closes.
     */
    @OnClick(R.id.llayout_input_show)
    public void onInputShowClick() {
        //键盘
        inputLayoutShow.setVisibility(View.INVISIBLE);
        KeyboardUtils2.showKeyboard(this, inputEdt);
        inputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Works only in start mode and relies on broadcastInfo having been set by the join. It flips
     * hostMute, applies it to the local audio stream and updates the icon.
     */
    @OnClick(R.id.img_mute)
    public void onMuteClick() {
        //禁麦
        if (isStartMode()) {
            broadcastInfo.hostMute = !broadcastInfo.hostMute;
            agoraManager.muteLocalAudioStream(broadcastInfo.hostMute);
            updateMuteIcon(broadcastInfo.hostMute);
        }
    }

    @OnClick(R.id.tv_invite)
    public void onInviteClick() {
        //邀请好友
        new InviteFriendsDialog(this).showDialog();
    }

    /**
     * Sends a sing invite to the chosen user's guid for this room's channelName; it is ignored
     * when no event or agoraManager is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteEvent(InviteFriendEvent event) {
        if (event == null || agoraManager == null)
            return;
        agoraManager.sendInviteSingMsg(userInfo, event.user.guid, channelName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent mute) {
        if (mute.slot == null)
            return;

        if (isStartMode()) {

        }
    }

    /**
     * Hides the keyboard on a root tap only while the input row is visible.
     */
    @OnClick(R.id.rlayout_root)
    public void onRootLayoutClick() {
        //隐藏键盘
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboardForActivity(this);
        }
    }


    /**
     * Ignored once logged in or before broadcastInfo arrives, because the RTM join needs its
     * channel id; in the second case, channelJoinSuccess calls ensureRtmLogin later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event == null || rtmLoggedIn || broadcastInfo == null) {
            return;
        }
        ensureRtmLogin();
    }

    /**
     * The event carries the text in first and the sender in second, the reverse of
     * dispatchRtmMessage's parameter order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent message) {
        dispatchRtmMessage(message.second, message.first);
    }

    /**
     * Marks the seats as started and redraws all of them.
     */
    @OnClick(R.id.img_start)
    public void onStartClick() {
        if (friendsAdapter != null) {
            friendsAdapter.setStarted(true);
            friendsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_send)
    public void onSendMessageClick() {
        //发送消息
        KeyboardUtils2.hideKeyboardForActivity(this);
        // The input is cleared before the mute check, so muted text is discarded.
        String text = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (!text.isEmpty()) {
            //禁言
            if (broadcastInfo != null && broadcastInfo.mute_status == 1) {
                showToast(getString(R.string.muted_note));
                return;
            }

            JsonObject msg = MessageUtils.getSendMsg(this, text);
            if (msg != null) {
                // After sending, the same JSON is passed through addChatText, so the user's own
                // line is stored and shown like received chat.
                agoraManager.sendText(msg);
                addChatText(msg.toString());
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only request code 106 restarts the live start.
        if (requestCode == 106) {
            startLiveIfPermitted();
        }
    }

    @Override
    public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
        // While the keyboard is up, the placeholder is GONE; when it closes, the placeholder
        // returns and the input row goes INVISIBLE.
        inputLayoutShow.setVisibility(isActive ? View.GONE : View.VISIBLE);
        if (!isActive) {
            inputLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // Volume reports are dropped until the room data is known, and the rest is forwarded to
        // the main thread.
        if (broadcastInfo == null)
            return;

        runOnUiThread(() -> onVolumeIndication(speakers));
    }

    public void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void onDestroy() {
        // The EventBus unregistration matches the registration in initViews; the share dialog is
        // dismissed so it does not outlive the activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rootHelper != null) {
            rootHelper.release();
        }
        if (bottomShareDialog != null) {
            bottomShareDialog.dismiss();
        }
        AgoraManagerService.isWorking = false;
    }

    /**
     * Needs broadcastInfo for the title and cover. The room is shared as a type 1 moment whose
     * feed id is the channel name.
     */
    @OnClick(R.id.img_share)
    public void onShareClick() {
        //分享
        // Sharing needs the room info, so nothing happens until it has been received.
        if (broadcastInfo == null)
            return;
        MomentDetailEntity fr = new MomentDetailEntity();
        fr.feed_id = channelName;
        fr.content = broadcastInfo.title;
        fr.type = 1;
        fr.cover_image = broadcastInfo.cover_image;
        // The share dialog and its callback are created on the first tap and reused on later taps.
        if (bottomShareDialog == null) {
            bottomShareDialog = new BranchBottomDialog(this, (platform, fri, p) -> {
                if (bottomShareDialog != null)
                    bottomShareDialog.dismiss();
                BranchUniversalObject shareObj = BranchLinkUtils.momentUniversalObject(fri);
                LinkProperties linkProperties = BranchLinkUtils.liveStreamLink(fri);
                // Every branch first asks Branch for a short link; when error is non-null, nothing
                // is shared.
                switch (platform) {
                    case "facebook":
                        if (facebookShareDialog == null) {
                            facebookShareDialog = new ShareDialog(this);
                        }
                        shareObj.generateShortUrl(this, linkProperties, (url, error) -> {
                            if (error == null) {
                                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(url))
                                        .build();
                                facebookShareDialog.show(shareLinkContent);
                            }
                        });
                        break;
                    // Messenger sharing needs the link and the Messenger package
                    // (com.facebook.orca) to be installed; otherwise the tap does nothing.
                    case "facebookmessenger":
                        shareObj.generateShortUrl(this, linkProperties, (url, error) -> {
                            if (error == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                                ShareUtils.shareToMessenger(this, url);
                            }
                        });
                        break;
                    case "facebookstories":
                        shareObj.generateShortUrl(this, linkProperties, (url, error) -> {
                            if (error == null) {
                                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(fr.cover_image)).build();
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
                                // The cover image is decoded first so the story can carry it
                                // together with the short link. Delivery runs on the main thread,
                                // where the dialog is shown.
                                dataSource.subscribe(new StoryImageSubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
                            }
                        });
                        break;
                    default:
                        break;
                }
            });
            // The download option is hidden once, when the dialog is created.
            bottomShareDialog.setHideDownload();
        }
        bottomShareDialog.showDialog(fr, 0, true);
    }

    // LiveStreamView answers of requests that this room does not make.
    @Override public void onJoinBroadcastFailed() { }
    @Override public void onModeratorAdded(ModeratorEntry entry, String action, String reason, String username) { }
    @Override public void onReportImagesUploaded(List images) { }
    @Override public void onSlotOrderUpdated(int slotId, LiveOrderListEntry entry) { }
    @Override public void onSlotOrderLoaded(int slotId, LiveOrderListEntry entry) { }
    @Override public void onOrderDetailLoaded(int slotId, LiveOrderListEntry entry) { }
    @Override public void onOrderStatusUpdated(int slotId, LiveOrderListEntry entry) { }
    @Override public void onSlotStatusLoaded(SlotsDetailEntity slots, boolean open) { }
    @Override public void onSlotDetailLoaded(SlotsDetailEntity slots, String channelId) { }
    @Override public void onLiveOrderSubmitted(String orderType, String status) { }
    @Override public void onSlotInfoLoaded(SlotsDetailEntity slots, String channelId, boolean open) { }
    @Override public void onSlotWithExtraLoaded(String channelId, int slotNumber, boolean open, SlotsDetailEntity slots, boolean reconnectChat) { }
    @Override public void onSlotByIndexLoaded(String channelId, int slotIndex, int requestAction, SlotsDetailEntity slots) { }
    @Override public void onLiveOrderLoaded(LiveOrderListEntry entry) { }
    @Override public void onLiveOrderDetailLoaded(LiveOrderListEntry entry) { }
    @Override public void onLeftLive(LeaveLiveEntity entity, boolean removeRequest) { }
    @Override public void onContactLoaded(ContactEntity entity) { }
    @Override public void onLeaveLiveResult(LeaveLiveEntity entity) { }
}
