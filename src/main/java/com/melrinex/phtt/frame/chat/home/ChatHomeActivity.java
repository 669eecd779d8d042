/*
 * Runs one chat conversation screen (private, group, system or chat-room), driven by the start
 * intent's extras and backed by a ChatPresenter that owns message loading and sending. initData
 * reads the extras and clears unread counts, then initView wires the list, keyboard panels,
 * instant-messaging listeners and the EventBus, and asks the presenter to load and bind. Taps,
 * keyboard panels and EventBus events funnel into presenter calls (text, images, video, voice,
 * gifts), while HTTP calls through ChannelApi handle gift purchase and opening shared live
 * content. onDestroy undoes the global listener and EventBus registrations made in initView.
 */
package com.melrinex.phtt.frame.chat.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseFragmentActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatFirstEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftMessage;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.VersionUtils;
import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.UniversalRecyclerView;
import com.melrinex.phtt.views.dialog.ChatMoreDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.melrinex.phtt.views.keyboard.EmoticonsKeyBoard;
import com.melrinex.phtt.views.keyboard.view.ChatEmoticonsView;
import com.melrinex.phtt.views.keyboard.view.ChatGiftView;
import com.melrinex.phtt.views.keyboard.view.ChatVoiceView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.widget.FuncLayout;
import com.luck.picture.lib.entity.LocalMedia;

import listener.MediaSelectCallback;

import listener.DialogClickListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import picker.MediaPicker;

import app.ui.base.HttpCallback;

import permission.PermissionCodes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.channel.api.ChannelApi;

import media.AudioHelper;
import app.media.AudioPlayer;

import app.model.ButtonClickEvent;
import app.model.FaceInputEvent;
import app.model.MoreMenuEvent;
import app.model.NewMessageEvent;
import app.model.ShareEvent;

import app.chat.ChatPresenter;

import app.media.ChatViewHolder;

/**
 * Implements ChatViewHolder so the presenter can reach the list, refresh layout, keyboard and
 * input field, and the listener interfaces so keyboard panels, the voice recorder, pull-to-refresh
 * and the connection state all call back into this screen.
 */
public class ChatHomeActivity extends BaseFragmentActivity<ChatViewHolder, ChatPresenter> implements ChatViewHolder, FuncLayout.OnFuncKeyBoardListener, ChatVoiceView.VoiceCallback, SwipeRefreshLayout.OnRefreshListener, EmoticonsKeyBoard.OnSoftPop, RongIMClient.ConnectionStatusListener {
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.layout_root)
    EmoticonsKeyBoard layoutRoot;
    @BindView(R.id.skill_view)
    LinearLayout skillLayout;
    @BindView(R.id.layout_skill)
    LinearLayout skillView;
    @BindView(R.id.tv_retract)
    TextView retractTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.avatar_tv)
    ImageFilterView avatar;
    @BindView(R.id.game_img)
    FrescoImageView topGame;
    @BindView(R.id.game_tv)
    TextView gameTv;
    @BindView(R.id.img_more)
    ImageView imageMore;
    @BindView(R.id.follow_tv)
    LoadingButton followTv;
    @BindView(R.id.full_lottie)
    MelrinexLottieView lottieView;
    @BindView(R.id.layout_chat_content)
    UniversalRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.internet_error)
    ArTextView inter_error;

    /**
     * Created in initView and used by both sendGift and openSharedContent.
     */
    private ChannelApi chatApi;

    private String targetId = "";
    private String username = "";
    private String userAvatar = "";
    private static String aboutMe = "";
    private UserInfoEntity userInfo;
    /**
     * Holds the intent's "flag" extra: 0 private, 1 group, 2 system, 3 chat room;
     * toConversationType maps any other value to PRIVATE.
     */
    private int chatType = 0;
    /**
     * Despite its name, it holds the current time in seconds, reset on each gift send and passed
     * with that request.
     */
    private long myUserId;
    /**
     * When it equals "gift", initView opens the gift panel as soon as the screen starts.
     */
    private String action;

    /**
     * Builds the presenter from whatever targetId and chatType hold at the moment this is called,
     * so the conversation it targets depends on those fields already being set.
     */
    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this, targetId, toConversationType(chatType));
    }

    /**
     * Gifts are refused for group chats (chatType 1) before any request is made. On success the
     * returned gold balance is saved and shown on the keyboard, and a GiftMessage is built from
     * the response and sent through the presenter.
     */
    private void sendGift(GiftDetailEntity giftEntity, String message, List userList) {
        if (chatType == 1) {
            ToastUtils.showShort("No gift sending in guild chat.");
            return;
        }
        myUserId = DateUtils.getCurrentTimeSeconds();
        request(chatApi.sendGift(giftEntity.guid, giftEntity.category, message, userList, myUserId), new HttpCallback<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> data) {
                // The server's gold value replaces the stored balance rather than being subtracted
                // locally.
                UserPrefs.setGold(ChatHomeActivity.this, data.data.gold);
                layoutRoot.updateStar(data.data.gold);
                GiftMessage giftMessage = new GiftMessage();
                giftMessage.num = data.data.num;
                giftMessage.url = data.data.image;
                giftMessage.name = data.data.name;
                giftMessage.type = data.data.type;
                giftMessage.gift_guid = data.data.guid;
                presenter.sendGift(giftMessage);
            }

            // Shows a Cancel/Buy dialog titled with the server message; Buy opens the coin
            // purchase screen, Cancel does nothing.
            @Override
            public void onOtherFail(String msg) {
                new SelectDialog(ChatHomeActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        Intent intent = new Intent(ChatHomeActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }
                }).setTitle(msg).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Maps chatType to the conversation type; unknown values keep the PRIVATE default, for example
     * 5 gives PRIVATE, the same fallback initData uses when clearing unread status.
     */
    private Conversation.ConversationType toConversationType(int type) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        switch (type) {
            case 0:
                conversationType = Conversation.ConversationType.PRIVATE;
                break;
            case 1:
                conversationType = Conversation.ConversationType.GROUP;
                break;
            case 2:
                conversationType = Conversation.ConversationType.SYSTEM;
                break;
            case 3:
                conversationType = Conversation.ConversationType.CHATROOM;
                break;
        }
        return conversationType;
    }

    /**
     * Reads the conversation details from the intent; a missing "flag" extra means a private chat.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        username = intent.getStringExtra("username");
        userAvatar = intent.getStringExtra("useravatar");
        aboutMe = intent.getStringExtra("aboutme");
        chatType = intent.getIntExtra("flag", 0);
        action = intent.getStringExtra("action");

        userInfo = UserPrefs.getUserInfo(this);
        // Without a stored user with a guid the screen toasts and closes, and returns before
        // unread status is cleared.
        if (userInfo == null || TextUtils.isEmpty(userInfo.guid)) {
            ToastUtils.showShort("user data error");
            finish();
            return;
        }
        // Clears the unread count for this conversation using the same type mapping as
        // toConversationType, with PRIVATE for any other value.
        if (chatType == 2) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, null);
        } else if (chatType == 1) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, targetId, null);
        }else if (chatType == 3) {

            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.CHATROOM, targetId, null);
        } else {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
        }
        AudioHelper.launch(this, 17895697);

    }

    /**
     * Order matters: chatApi must exist before any gift or share request, and the EventBus
     * registration must come before the ButtonClickEvent post so this activity's own subscriber
     * receives it.
     */
    @Override
    public void initView() {
        chatApi = new ChannelApi();
        RongIMClient.setConnectionStatusListener(this);
        initRecyclerView();
        nameTv.setText(username);

        ImageLoader.loadAvatar(avatar, userAvatar);
        avatar.setOnClickListener(this::onAvatarClick);
        // The recall listener is a global static setter, so it is reset to null in onDestroy.
        RongIMClient.setOnRecallMessageListener((message, recallNotificationMessage) -> ChatHomeActivity.this.onRecallMessage(message, recallNotificationMessage));
        initKeyboard();
        EventBus.getDefault().register(this);

        // Posting a type 3 event routes through onClickBtnEvent, which opens the gift panel.
        if (!TextUtils.isEmpty(action) && action.equals("gift")) {
            EventBus.getDefault().post(new ButtonClickEvent(3));
        }

        if (userInfo != null) {
            presenter.setCurrentUser(userInfo);
        }
        // Group info is given only for guild chats, using the stored guild name of the current
        // user.
        if (chatType == 1)
            presenter.setGroupInfo(UserPrefs.getGuildName(this, UserPrefs.getGuid(this)), username, userAvatar);
        presenter.setPeerInfo(username, userAvatar, aboutMe);
        // Called last, after the current user, group and peer details are set.
        presenter.reloadAndBind();
    }

    /**
     * Any non-zero status shows the network error banner; a return to status 0 hides it and
     * reloads messages through onRefresh.
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        if (connectionStatus.getValue() != 0) {
            // 没网
            if (inter_error != null)
                inter_error.setVisibility(View.VISIBLE);
        } else {
            if (inter_error != null)
                inter_error.setVisibility(View.GONE);
            onRefresh();
        }
    }

    /**
     * Collapses the keyboard panels first, then handles the request: type 1 picks images, type 2
     * picks a video, type 3 opens the gift panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickBtnEvent(ButtonClickEvent event) {
        if (event == null)
            return;
        if (layoutRoot != null)
            layoutRoot.reset();
        // 发图片
        if (event.type == 1) {
            // Android 13 and later need the media permission (request code 101), older versions
            // the storage permission (102); picking starts only when checkAndRequestPermissions
            // returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkAndRequestPermissions(PermissionCodes.PERMISSION_MEDIA, 101)) {
                    // Up to 5 images may be picked, and each one is sent as its own image message.
                    MediaPicker.INSTANCE.pickImages(this, 5, new MediaSelectCallback() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> medias) {
                            for (LocalMedia media : medias) {
                                String path;
                                // Android Q and later send the sandbox copy's path, older versions
                                // the real file path.
                                if (VersionUtils.isAndroidQ()) {
                                    path = media.getSandboxPath();
                                } else {
                                    path = media.getRealPath();
                                }
                                presenter.sendImageFiles(null, new File(path));

                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            } else {
                if (checkAndRequestPermissions(PermissionCodes.PERMISSION_STORAGE, 102)) {
                    MediaPicker.INSTANCE.pickImages(this, 5, new MediaSelectCallback() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> medias) {
                            for (LocalMedia media : medias) {
                                String path;
                                if (VersionUtils.isAndroidQ()) {
                                    path = media.getSandboxPath();
                                } else {
                                    path = media.getRealPath();
                                }
                                presenter.sendImageFiles(null, new File(path));
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        }
        if (event.type == 2) {
            // 发视频
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkAndRequestPermissions(PermissionCodes.PERMISSION_MEDIA, 101)) {
                    MediaPicker.INSTANCE.pickVideo(this, new MediaSelectCallback() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> Uris) {
                            String pathUri;
                            if (VersionUtils.isAndroidQ()) {
                                // pathUri is computed but never used. Both arguments of sendImage
                                // are built from getPath() of the first item, so an empty result
                                // list would throw here.
                                pathUri = Uris.get(0).getSandboxPath();
                            } else {
                                pathUri = Uris.get(0).getRealPath();
                            }
                            // Both URIs passed to sendImage come from the first item's getPath.
                            presenter.sendImage(Uri.parse(Uris.get(0).getPath()), Uri.parse(Uris.get(0).getPath()));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            } else {
                if (checkAndRequestPermissions(PermissionCodes.PERMISSION_STORAGE, 102)) {
                    MediaPicker.INSTANCE.pickVideo(this, new MediaSelectCallback() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> Uris) {
                            String pathUri;
                            if (VersionUtils.isAndroidQ()) {
                                pathUri = Uris.get(0).getSandboxPath();
                            } else {
                                pathUri = Uris.get(0).getRealPath();
                            }
                            presenter.sendImage(Uri.parse(Uris.get(0).getPath()), Uri.parse(Uris.get(0).getPath()));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        }
        if (event.type == 3) {
            // gift
            if (layoutRoot != null && !isFinishing()) {
                layoutRoot.btn_gift();
            }
        }
    }

    /**
     * Posts a type 2 NewMessageEvent before tearing down; this activity's own onReceiveNewInfo
     * acts only on type 1.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new NewMessageEvent(2));
        super.onDestroy();
        // Stops any voice message still playing so audio does not outlive the screen.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        EventBus.getDefault().unregister(this);
        // Clears the static instant-messaging listeners so they no longer call back into this
        // destroyed activity.
        RongIMClient.setOnRecallMessageListener(null);
        RongIMClient.setConnectionStatusListener(null);
    }

    /**
     * A backspace is sent as a KEYCODE_DEL key-down to the input, so it deletes the same way the
     * soft keyboard would.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceInputEvent(FaceInputEvent event) {
        if (event == null)
            return;
        if (event.backspace) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            layoutRoot.getEtChat().dispatchKeyEvent(keyEvent);
        } else {
            // Inserts at the cursor and moves the cursor past the insert: with "ab", cursor 1 and
            // text "xy", the field becomes "axyb" with cursor 3.
            int index = layoutRoot.getEtChat().getSelectionStart();
            StringBuilder builder = new StringBuilder(layoutRoot.getEtChat().getText().toString());
            builder.insert(index, event.getText());
            layoutRoot.getEtChat().setText(builder.toString());
            layoutRoot.getEtChat().setSelection(index + event.getText().length());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstChatEvent(ChatFirstEntity entity) {
        if (entity == null)
            return;
        if (entity.isFirst) {
            // waving hand emoji
            String s = new String(Character.toChars(128075));
            presenter.sendText(s);
        }
    }

    @OnClick(R.id.img_more)
    public void onMoreClick() {
        new ChatMoreDialog(this, this::onMoreOptionSelected).showDialog();
    }

    /**
     * Only value 7 does anything, opening live play with mode 2 and no feed id, then logging the
     * event; 0 and 3 are matched but ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreEvent(MoreMenuEvent event) {
        if (event == null)
            return;
        switch (event.getValue()) {
            case 3:
                break;
            case 0:
                break;
            case 7:
                IntentRouter.openLivePlay(this, 2, null);
                ChatStatUtils.logMoreEvent();
                break;
        }
    }

    /**
     * Only type 1 events whose targetId matches this conversation reach the presenter; events for
     * other chats are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewInfo(NewMessageEvent event) {
        if (event == null || isFinishing())
            return;
        if (event.type == 1) {
            // 消息
            if (event.targetId.equals(targetId)) {
                presenter.onMessageReceived(event.message);
            }
        }
    }

    /**
     * Used both for pull-to-refresh and when the connection status returns to 0.
     */
    @Override
    public void onRefresh() {
        if (presenter != null)
            presenter.reloadMessages();
    }

    /**
     * Shows the success toast straight away and logs the report; no request is sent from here.
     */
    @OnClick(R.id.btn_report)
    public void onReportClick() {
        ToastUtils.showShort(getString(R.string.success));
        if (userInfo != null)
            AnalyticsEvents.logUserReport(targetId, username);
    }

    /**
     * Only share type "1" with a non-empty live_type acts; every other type is matched and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        if (event == null)
            return;
        if (event.share != null) {
            switch (event.share.type) {
                case "1":
                    if (!event.share.live_type.isEmpty()) {
                        ChatStatUtils.logShareClick();
                        openSharedContent(event.share.live_type, event.share.feed_id);
                    }
                    break;
                case "2":
                    break;
                case "3":
                    break;
                case "4":
                    break;
                case "5":
                    break;
                case "6":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An empty feed_id does nothing. Otherwise the broadcast is checked first, and only on success
     * does the matching live screen open.
     */
    private void openSharedContent(String liveType, String feed_id) {
        if (!feed_id.isEmpty()) {
            showLoading("");
            request(chatApi.checkBroadcast(feed_id), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                @Override
                protected void onSuccess(HttpResult<BroadCastJoinEntity> data) {
                    ChatHomeActivity.this.dismissLoading();
                    if (!liveType.isEmpty()) {
                        // "7" opens the cast screen with the returned broadcast data, "5" the
                        // audio live screen, "1" live play, and "16", "17", "19" and "21" open by
                        // channel with that number.
                        if ("7".equals(liveType)) {
                            // 直播秀进入
                            IntentRouter.openLiveCast(ChatHomeActivity.this, null, data.data);
                        } else {
                            if ("5".equals(liveType)) {
                                IntentRouter.openLiveAu(ChatHomeActivity.this, 0, feed_id);
                            } else if ("1".equals(liveType)) {
                                IntentRouter.openLivePlay(ChatHomeActivity.this, 0, feed_id);
                            } else if ("16".equals(liveType)) {
                                IntentRouter.openLiveByChannel(ChatHomeActivity.this, 16, feed_id);
                            } else if ("17".equals(liveType)) {
                                IntentRouter.openLiveByChannel(ChatHomeActivity.this, 17, feed_id);
                            } else if ("19".equals(liveType)) {
                                IntentRouter.openLiveByChannel(ChatHomeActivity.this, 19, feed_id);
                            } else if ("21".equals(liveType)) {
                                IntentRouter.openLiveByChannel(ChatHomeActivity.this, 21, feed_id);
                            } else {
                                // 其他的跳转
                                IntentRouter.openLiveByChannel(ChatHomeActivity.this, Double.valueOf(liveType).intValue(), feed_id);
                            }
                        }
                        // Closes the chat once the live screen has been launched.
                        ChatHomeActivity.this.finish();
                    }
                }

                @Override
                protected void onFail(String msg) {
                    // The loading indicator is dismissed on both outcomes so it never stays on
                    // screen.
                    ChatHomeActivity.this.dismissLoading();
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    /**
     * Posting the scroll lets the list lay out at its new height before it moves to the last
     * message.
     */
    @Override
    public void OnFuncPop(int height) {
        if (isFinishing())
            return;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.post(this::scrollToBottom);
        }
    }

    /**
     * Called on every panel close, whatever the type, and cancels the voice recorder.
     */
    @Override
    public void OnFuncClose(int type) {
        ChatVoiceView.onCancel();
    }

    /**
     * Gives the presenter access to the keyboard and input field through ChatViewHolder.
     */
    @Override
    public EmoticonsKeyBoard getKeyBoard() {
        return layoutRoot;
    }

    @Override
    public EditText getEditText() {
        return layoutRoot.getEtChat();
    }

    /**
     * A null path means no recording and nothing is sent; otherwise the path becomes a Uri with
     * its length in seconds.
     */
    @Override
    public void clickSendVoice(String localPath, int seconds) {
        if (localPath != null) {
            presenter.sendVoice(Uri.parse(localPath), seconds);
        }
    }

    /**
     * Runs the scroll after a post so it happens after the soft keyboard has resized the layout.
     */
    @Override
    public void onSoftPop() {
        if (isFinishing())
            return;
        if (recyclerView != null) {
            recyclerView.post(this::scrollToBottomDelayed);
        }
    }

    /**
     * Registers the emoticons, voice and gift panels under keys 6, 1 and 2, after setShowPanel has
     * chosen which ones chatType shows.
     */
    private void initKeyboard() {
        layoutRoot.setShowPanel(chatType);
        layoutRoot.addOnFuncKeyBoardListener(this);
        layoutRoot.addFuncView(6, new ChatEmoticonsView(this));
        layoutRoot.addFuncView(1, new ChatVoiceView(this, targetId, this));
        // A chosen gift goes through onGiftSelected, which sends it to this chat's target only.
        layoutRoot.addFuncView(2, new ChatGiftView(this, (giftInfo, message) -> onGiftSelected(giftInfo, message)));

        layoutRoot.getEtChat().setOnSizeChangedListener(((w, h, oldw, oldh) -> onEditTextSizeChanged(w, h, oldw, oldh)));
        // The keyboard's send action and the send button both run the same send-then-clear steps.
        layoutRoot.setSendListener(() -> onSendClick());
        layoutRoot.getBtnSend().setOnClickListener(view -> onSendButtonClick(view));
        layoutRoot.setOnSoftPopListener(this);
    }

    /**
     * Pull-to-refresh reloads messages, and touching or dragging the list collapses the keyboard
     * panels.
     */
    private void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_green));
        recyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
        recyclerView.setOnScrollListenerExtension(new UniversalRecyclerView.OnScrollListenerExtension() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the start of a drag resets the panels, not every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && layoutRoot != null) {
                    layoutRoot.reset();
                }
            }
        });
    }

    /**
     * Group chats open the guild page for targetId; all other types open the user's profile.
     */
    private void onAvatarClick(View view) {
        // 进入个人信息界面
        if (chatType == 1) {
            IntentRouter.openUnionMain(ChatHomeActivity.this, targetId);
        } else {
            MessageUtils.jumpProfile(this, targetId);
        }
    }

    /**
     * Returns true whether or not the recall is forwarded; forwarding needs a notification, a live
     * screen and a presenter.
     */
    private boolean onRecallMessage(Message message, RecallNotificationMessage recallNotificationMessage) {
        if (recallNotificationMessage != null && !isFinishing() && presenter != null) {
            presenter.onMessageRecalled(message, recallNotificationMessage);
        }
        return true;
    }

    /**
     * The recipient list holds only targetId, so each gift goes to exactly this chat's peer.
     */
    private void onGiftSelected(GiftDetailEntity giftDetailEntity, String message) {
        List userList = new ArrayList();
        userList.add(targetId);
        sendGift(giftDetailEntity, message, userList);
    }

    /**
     * When the input grows or shrinks, the list is scrolled so the newest message stays visible
     * above it.
     */
    private void onEditTextSizeChanged(int w, int h, int oldw, int oldh) {
        if (presenter != null && presenter.getMessages() != null && !isFinishing()) {
            recyclerView.post(() -> {
                scrollRecyclerToBottom();
            });
        }
    }

    /**
     * The field is cleared only after sendInputText runs, so whatever that call reads from the
     * view is still there.
     */
    private void onSendClick() {
        presenter.sendInputText();
        layoutRoot.getEtChat().setText("");
    }

    private void onSendButtonClick(View v) {
        presenter.sendInputText();
        layoutRoot.getEtChat().setText("");
    }

    /**
     * Returning false lets the list still handle the touch for scrolling after the panels
     * collapse.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        if (layoutRoot != null) {
            layoutRoot.reset();
        }
        return false;
    }

    /**
     * Option 0 opens the guild page or the profile, as onAvatarClick does but also logging profile
     * clicks for non-group chats; option 1 opens the report dialog and logs the report.
     */
    private void onMoreOptionSelected(int which) {
        if (which == 0) {
            if (chatType == 1) {
                IntentRouter.openUnionMain(ChatHomeActivity.this, targetId);
            } else {
                MessageUtils.jumpProfile(this, targetId);
                ChatStatUtils.logProfileClick(username);
            }
        } else if (which == 1) {
            new ReportDialog(this, targetId, 3).showDialog();
            if (userInfo != null)
                AnalyticsEvents.logUserReport(targetId, username);
        }
    }

    /**
     * Moves to the last message index: 20 loaded messages give position 19.
     */
    private void scrollToBottom() {
        if (isFinishing() || recyclerView == null)
            return;
        if (presenter != null && presenter.getMessages() != null) {
            recyclerView.moveToPosition(presenter.getMessages().size() - 1);
        }
    }

    /**
     * Rechecks the screen and list state when the posted task runs, since the activity may be
     * finishing by then.
     */
    private void scrollToBottomDelayed() {
        if (isFinishing())
            return;
        if (presenter != null && presenter.getMessages() != null) {
            if (recyclerView != null)
                recyclerView.moveToPosition(presenter.getMessages().size() - 1);
        }
    }

    /**
     * Has no null or finishing checks; onEditTextSizeChanged checks the presenter and messages
     * before posting it.
     */
    private void scrollRecyclerToBottom() {
        recyclerView.moveToPosition(presenter.getMessages().size() - 1);
    }

    /**
     * Lets the presenter stop the refresh spinner once messages are loaded.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public UniversalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void onLoadFinished() {
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_home_layout;
    }

    /**
     * Only forwards to the base class; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
