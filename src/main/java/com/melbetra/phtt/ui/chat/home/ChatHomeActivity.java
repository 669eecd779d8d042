/*
 * Runs a single chat conversation screen: it reads the peer's id, name, avatar and a panel flag
 * from the launching intent, maps that flag to a Rong IM conversation type, and hands sending,
 * history loading and message updates to a ChatPresenter. The keyboard, emoticon and voice panels,
 * the swipe-to-refresh list and camera or picker results all feed into the presenter's send
 * methods. EventBus events posted by other widgets (panel buttons, emoticons, menu items, gifts,
 * shares, new messages) arrive on the main thread and are routed here. The event subscription and
 * the static IM listeners set during setup are cleared again in onDestroy.
 */
package com.melbetra.phtt.ui.chat.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.base.BaseFragmentActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.cache.ChatUserCache;
import com.melbetra.phtt.config.PermissionConfig;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatFirstEntity;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.entry.GiftMessage;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ShareMessage;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.UserSimpleEntity;
import com.melbetra.phtt.event.ChatMoreMenuEvent;
import com.melbetra.phtt.event.ClickBtnEvent;
import com.melbetra.phtt.event.FaceInputEvent;
import com.melbetra.phtt.event.GiftEvent;
import com.melbetra.phtt.event.NewMessageEvent;
import com.melbetra.phtt.event.ShareEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.SendListener;
import com.melbetra.phtt.ui.chat.im.ChatPresenter;
import com.melbetra.phtt.ui.contract.view.ChatHomeView;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.GiftMessageFormatter;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UriFileHelper;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AudioPlayer;
import com.melbetra.phtt.utils.audio.Launcher;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.MessageUtils;
import com.melbetra.phtt.weidget.NormalTextView;
import com.melbetra.phtt.weidget.UniversalRecyclerView;
import com.melbetra.phtt.weidget.dialog.GiftBottomImDialog;
import com.melbetra.phtt.weidget.dialog.ReportDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.gift.MelrinexLottieView;
import com.melbetra.phtt.weidget.keyboard.EmoticonsKeyBoard;
import com.melbetra.phtt.weidget.keyboard.view.ChatEmoticonsView;
import com.melbetra.phtt.weidget.keyboard.view.ChatVoiceView;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.mediapick.entity.MediaEntity;
import com.melbetra.phtt.weidget.pwindow.ChatMorePopWindow;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.keyboard.widget.FuncLayout;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天页面
 */
public class ChatHomeActivity extends
        BaseFragmentActivity<ChatHomeView, ChatPresenter> implements ChatHomeView,
        FuncLayout.OnFuncKeyBoardListener, ChatVoiceView.VoiceCallback, SwipeRefreshLayout.OnRefreshListener, EmoticonsKeyBoard.OnSoftPop, RongIMClient.ConnectionStatusListener {
    /**
     * Static, so its value is shared by every instance of this screen, and each preInit overwrites
     * it with the latest intent's "aboutme" extra.
     */
    private static String aboutMe = "";
    private EventRepository userService;
    private LiveModel chatService;
    private String targetId = "";
    private GiftBottomImDialog giftDialog;
    /**
     * Timestamp of the gift request still in flight; 0 means none is pending, and sendGift's
     * success handler uses it to rebuild and check the server's sign.
     */
    private long giftRequestTime;
    @BindView(R.id.tv_name)
    TextView nameTv;
    private String username = "";
    private String avatarUrl = "";
    private UserInfoEntity userInfo;

    @BindView(R.id.game_img)
    FrescoImageView topGame;
    @BindView(R.id.avatar_tv)
    FrescoImageView avatar;
    @BindView(R.id.layout_root)
    EmoticonsKeyBoard layoutRoot;
    @BindView(R.id.layout_chat_content)
    UniversalRecyclerView recyclerView;
    @BindView(R.id.follow_tv)
    LoadingButton followTv;
    @BindView(R.id.tv_retract)
    TextView retractTv;
    @BindView(R.id.price_tv)
    TextView priceTv;

    @BindView(R.id.game_tv)
    TextView gameTv;
    @BindView(R.id.icon_badge)
    FrescoImageView iconBadge;
    @BindView(R.id.skill_view)
    LinearLayout skillLayout;
    @BindView(R.id.internet_error)
    NormalTextView inter_error;
    @BindView(R.id.full_lottie)
    MelrinexLottieView lottieView;
    @BindView(R.id.img_more)
    ImageView imageMore;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout_skill)
    LinearLayout skillView;
    /**
     * Intent "flag": 0 private, 1 group, 2 system, 3 chatroom (other values fall back to private
     * in toConversationType); it also selects the panel shown by the input layout.
     */
    private int panelFlag = 0;

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Reads every launch extra before the presenter is built, because createPresenter needs
     * targetId and panelFlag.
     */
    @Override
    public void preInit() {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        username = intent.getStringExtra("username");
        avatarUrl = intent.getStringExtra("useravatar");
        aboutMe = intent.getStringExtra("aboutme");
        panelFlag = intent.getIntExtra("flag", 0);
        userInfo = UserUtils.getCurrentUser(this);
        // finish() only schedules the close, so the unread-clearing below still runs for this
        // target.
        if (userInfo == null) {
            ToastUtils.showShort("user data error");
            finish();
        }
        // Clears unread marks in the conversation type that matches the flag, using the same
        // flag-to-type mapping as toConversationType.
        if (panelFlag == 2) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, targetId, null);
        } else if (panelFlag == 1) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, targetId, null);
        } else if (panelFlag == 3) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.CHATROOM, targetId, null);
        } else {
            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
        }
        Launcher.launch(this, 17895697);
    }

    @Override
    public void initAfterBind() {
        super.initAfterBind();
        userService = new EventRepository();
        initRefreshAndScroll();
        nameTv.setText(username);
        avatar.setImageUri(avatarUrl);
        avatar.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            MessageUtils.jumpProfile(this, targetId);
        });
        loadUserBadge();
        // The lambda captures this activity through a static setter, which is why onDestroy sets
        // it back to null. Every path returns true, and a null second argument or a finishing
        // screen skips the presenter.
        RongIMClient.setOnRecallMessageListener((message, i) -> {
            if (null == i)
                return true;
            if (isFinishing()) {
                return true;
            }
            if (presenter != null) {
                presenter.onMessageRecalled(message, i);
            }
            return true;
        });
        initInputLayout();
        EventBus.getDefault().register(this);
        // 提前加载相册中的图片
        if (hasPermission(PermissionConfig.MEDIA, 104)) {
            MediaPicker.preload(this);
        }
    }

    /**
     * Any function panel closing cancels the voice view, so closing the panel also cancels the
     * voice view.
     */
    @Override
    public void OnFuncClose(int i) {
        ChatVoiceView.onCancel();
    }

    /**
     * Scrolls to the newest message after a panel opens. The post defers the move until after the
     * layout pass, and the checks are repeated inside because the activity may finish before the
     * runnable runs.
     */
    @Override
    public void OnFuncPop(int i) {
        if (isFinishing()) {
            return;
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        recyclerView.post(() -> {
            if (isFinishing() || recyclerView == null)
                return;
            if (presenter != null && presenter.getMessages() != null) {
                recyclerView.moveToPosition(presenter.getMessages().size() - 1);
            }
        });
    }

    @Override
    public EditText getInputEditText() {
        return layoutRoot.getEtChat();
    }

    /**
     * A null path is ignored; otherwise the string is parsed as a Uri and passed to the presenter
     * together with the int unchanged.
     */
    @Override
    public void clickSendVoice(String string, int i) {
        if (string != null) {
            presenter.sendVoice(Uri.parse(string), i);
        }
    }

    /**
     * Registers the emoticon view under key 6 and the voice view under key 1, and wires the send
     * actions.
     */
    private void initInputLayout() {
        layoutRoot.setShowPanel(panelFlag);
        layoutRoot.addOnFuncKeyBoardListener(this);
        layoutRoot.addFuncView(6, new ChatEmoticonsView(this));
        layoutRoot.addFuncView(1, new ChatVoiceView(this, targetId, this));
        // When the input box changes size, for example when it grows to a new line, the list is
        // moved to its last message so the newest message stays visible.
        layoutRoot.getEtChat().setOnSizeChangedListener((w, h, oldw, oldh) -> {
            if (presenter != null) {
                if (presenter.getMessages() != null && !this.isFinishing()) {
                    recyclerView.post(() -> {
                        recyclerView.moveToPosition(presenter.getMessages().size() - 1);
                    });
                }
            }
        });
        // Both send paths clear the field only after sendText returns, so the typed text is still
        // in place while sendText runs.
        layoutRoot.setSendListener(new SendListener() {
            @Override
            public void onSend() {
                presenter.sendText();
                layoutRoot.getEtChat().setText("");
            }
        });
        layoutRoot.getBtnSend().setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            presenter.sendText();
            layoutRoot.getEtChat().setText("");
        });
        layoutRoot.setOnSoftPopListener(this);
    }

    /**
     * Uses targetId and panelFlag, so these must already hold the intent values when the presenter
     * is created.
     */
    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this, targetId, toConversationType(panelFlag));
    }

    private void initRefreshAndScroll() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_green));
        // Touching the list collapses the keyboard and panels. Returning false leaves the touch
        // unconsumed, so the list still scrolls.
        recyclerView.setOnTouchListener((v, event) -> {
            if (layoutRoot != null) {
                layoutRoot.reset();
            }
            return false;
        });
        // Starting a drag also collapses the keyboard; the other scroll callbacks do nothing.
        recyclerView.setOnScrollListenerExtension(new UniversalRecyclerView.OnScrollListenerExtension() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (layoutRoot != null) {
                        layoutRoot.reset();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    @Override
    public EmoticonsKeyBoard getKeyboard() {
        return layoutRoot;
    }

    @Override
    public UniversalRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * chatService is created here and is used later by sendGift and handleShareTarget. The
     * presenter gets the user and chat info before loadHistory runs, and the connection listener
     * is registered last.
     */
    @Override
    public void initData() {
        chatService = new LiveModel();
        presenter.setUserInfo(userInfo);
        presenter.setChatInfo(username, avatarUrl, aboutMe);
        presenter.loadHistory();
        RongIMClient.setConnectionStatusListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_home_layout;
    }

    /**
     * The request codes match the launches in onClickBtnEvent: 1001 is the camera shot stored in
     * photoFile, and 1003 is the picker selection. Each picked item is sent as its own image
     * message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // photoFile is set just before the camera launch; if it is null, nothing is sent.
            if (photoFile != null) {
                Uri imageUri = UriFileHelper.getUri(photoFile.getAbsolutePath(), getBaseContext());
                presenter.sendImage(imageUri, photoFile);
            }
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            List<MediaEntity> list = MediaPicker.obtainMediaResults(data);
            for (MediaEntity m : list) {
                Uri imageUri = UriFileHelper.getUri(m.getPath(), getBaseContext());
                presenter.sendImage(imageUri, new File(m.getPath()));
            }
        }
    }

    /**
     * Target file for the camera capture, created in onClickBtnEvent type 2 and read back when
     * result 1001 arrives.
     */
    private File photoFile;

    /**
     * Records the request time before the call so that the success handler can check the
     * response's sign against it.
     */
    private void sendGift(GiftDetailEntity giftDetailEntity, String targetId, List<String> users) {
        giftRequestTime = TimeUtils.now();
        addSubscriber(chatService.sendGift(giftDetailEntity.guid, targetId, users, giftRequestTime), new HttpSubscriber<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
            }

            // This failure path offers to open the coin purchase screen, and Buy also closes the
            // gift dialog first.
            @Override
            public void onOtherFail(String message) {
                new SelectDialog(ChatHomeActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        if (giftDialog != null) {
                            giftDialog.dismissDialog();
                        }
                        Intent intent = new Intent(ChatHomeActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }

                    @Override
                    public void leftClick() {

                    }
                }).setTitle(message)
                        .setLeftTitle("Cancel")
                        .setRightTitle("Buy")
                        .showDialog();
            }

            // The success is accepted only when the server sign equals GiftMessageFormatter's
            // result for this request time. The time is reset to 0 after the first use, so a
            // second response gets a null sign, fails equals and is dropped. Only after this check
            // are the coin balance, the dialog and the outgoing gift message updated.
            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> result) {
                String sign = null;
                if (giftRequestTime != 0L) {
                    sign = GiftMessageFormatter.format(result.data, giftRequestTime);
                    giftRequestTime = 0L;
                }
                if (!result.data.sign.equals(sign)) {
                    return;
                }
                UserUtils.updateGold(ChatHomeActivity.this, result.data.gold);
                giftDialog.updateDamion(result.data.gold);
                GiftMessage giftMessage = new GiftMessage();
                giftMessage.num = result.data.num;
                giftMessage.url = result.data.image;
                giftMessage.name = result.data.name;
                giftMessage.type = result.data.type;
                giftMessage.gift_guid = result.data.guid;
                presenter.sendGiftMessage(giftMessage);
            }
        });
    }

    @OnClick(R.id.layout_close)
    public void onBackClick() {
        finish();
    }

    /**
     * A status value of 0 hides the error bar and calls onRefresh, which loads more history
     * through the presenter; any other value shows the bar.
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        if (connectionStatus.getValue() != 0) {
            if (inter_error != null) {
                inter_error.setVisibility(View.VISIBLE);
            }
        } else {
            if (inter_error != null) {
                inter_error.setVisibility(View.GONE);
            }
            onRefresh();
        }
    }

    /**
     * Collapses the keyboard first. Type 1 opens the picker for up to 5 items of media type 1 with
     * capture off, type 2 opens the camera, and type 3 opens the gift dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickBtnEvent(ClickBtnEvent clickBtnEvent) {
        if (clickBtnEvent != null) {
            if (layoutRoot != null) {
                layoutRoot.reset();
            }
            if (clickBtnEvent.type == 1) {
                MediaPicker.create(this).setMaxPickNum(5).setMediaCanCrapture(false).setMediaType(1).forResult(1003);
            } else if (clickBtnEvent.type == 2) {
                photoFile = new File(FileUtils.getTempImagePath(this));
                Uri tempUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tempUri = FileProvider.getUriForFile(this, "com.photo.picker.phtt", photoFile);
                }
                ChatNavigator.openCamera(this, tempUri, 1001);
            } else if (clickBtnEvent.type == 3) {
                // A new dialog is created on each tap and replaces the giftDialog reference that
                // sendGift's callbacks use.
                giftDialog = new GiftBottomImDialog(this, targetId, (giftDetailEntity, targetId, users) -> {
                    sendGift(giftDetailEntity, targetId, users);
                });
                giftDialog.show();
            }
        }
    }


    /**
     * Posts a type 2 NewMessageEvent before teardown. Nulling presenter makes the presenter null
     * checks in the callbacks skip their work, and clearing the two static Rong listeners stops
     * them from calling back into this finished activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new NewMessageEvent(2));
        super.onDestroy();
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        presenter = null;
        userService = null;
        EventBus.getDefault().unregister(this);
        RongIMClient.setOnRecallMessageListener(null);
        RongIMClient.setConnectionStatusListener(null);
        if (giftDialog != null) {
            giftDialog.dismissDialog();
        }
    }

    /**
     * Delete sends a single DEL key-down to the field. Otherwise the emoticon text is inserted at
     * the cursor: for "ab" with the cursor at 1, inserting "X" gives "aXb". setText moves the
     * cursor, so it is then set to 1 + 1 = 2, just after the insert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceInputEvent(FaceInputEvent faceEvent) {
        if (faceEvent != null) {
            if (faceEvent.isDelete) {
                layoutRoot.getEtChat().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                int index = layoutRoot.getEtChat().getSelectionStart();
                StringBuilder builder = new StringBuilder(layoutRoot.getEtChat().getText().toString());
                builder.insert(index, faceEvent.getText());
                layoutRoot.getEtChat().setText(builder.toString());
                layoutRoot.getEtChat().setSelection(index + faceEvent.getText().length());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstChatEvent(ChatFirstEntity firstEvent) {
        if (firstEvent != null && firstEvent.isFirst) {
            // 0x1F44B is above U+FFFF, so toChars returns a surrogate pair of two chars, which
            // String joins into one code point.
            String wave = new String(Character.toChars(0x1F44B));
            presenter.sendFirstText(wave);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftEvent giftEvent) {
        if (giftEvent != null) {
            giftEvent.process();
        }
    }

    @OnClick(R.id.img_more)
    public void onMoreClick() {
        ChatMorePopWindow window = new ChatMorePopWindow(this);
        window.showWindow(imageMore, false);
    }

    /**
     * Type 3 opens the profile, type 0 opens a report dialog with 3 as its third argument, and
     * type 7 opens the topic screen with 2 and null. Each case also sends its tracking call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreEvent(ChatMoreMenuEvent event) {
        if (event != null) {
            if (event.getType() == 3) {
                MessageUtils.jumpProfile(this, targetId);
                ActionTracker.trackProfileClick(username);
            } else if (event.getType() == 0) {
                new ReportDialog(this, targetId, 3).showDialog();
                if (userInfo != null) {
                    TrackUtils.trackChat(targetId, username);
                }
            } else if (event.getType() == 7) {
                ChatNavigator.openTopic(this, 2, null);
                ActionTracker.trackReport();
            }
        }
    }

    /**
     * Only type 1 events whose targetId equals this screen's target update the presenter; events
     * for other chats are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewInfo(NewMessageEvent event) {
        if (event != null && !isFinishing()) {
            if (event.type == 1 && event.targetId.equals(targetId)) {
                presenter.updateInfo(event.data);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    @OnClick(R.id.iv_report)
    public void onReportClick() {
        ToastUtils.showShort(getString(R.string.success));
        if (userInfo != null) {
            TrackUtils.trackChat(targetId, username);
        }
    }

    /**
     * Same deferred scroll to the last message as OnFuncPop, this time when the soft keyboard
     * appears.
     */
    @Override
    public void onSoftPop() {
        if (isFinishing()) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.post(() -> {
                if (presenter != null && presenter.getMessages() != null) {
                    recyclerView.moveToPosition(presenter.getMessages().size() - 1);
                }
            });
        }
    }

    /**
     * Fetches the peer's profile for its badge. A null result or a null badge hides the icon and
     * returns without caching. An empty badge hides the icon but is still cached, and a non-empty
     * one is shown. The cached entry uses avatarUrl for both avatar fields.
     */
    private void loadUserBadge() {
        addSubscriber(userService.getUserInfo(targetId), new HttpSubscriber<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                if (result == null || result.data.left_badge == null) {
                    iconBadge.setVisibility(View.GONE);
                    return;
                }
                if (TextUtils.isEmpty(result.data.left_badge)) {
                    iconBadge.setVisibility(View.GONE);
                } else {
                    iconBadge.setImageUri(result.data.left_badge);
                    iconBadge.setVisibility(View.VISIBLE);
                }
                UserSimpleEntity entity = new UserSimpleEntity();
                entity.guid = targetId;
                entity.username = username;
                entity.avatar = avatarUrl;
                entity.avatar_small = avatarUrl;
                entity.left_badge = result.data.left_badge;
                ChatUserCache.getInstance().saveChatUser(ChatHomeActivity.this, entity);
            }

            @Override
            protected void onFail(String message) {

            }
        });
    }

    /**
     * Starts from PRIVATE, so any flag outside 0 to 3 stays private.
     */
    private Conversation.ConversationType toConversationType(int state) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

        switch (state) {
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
     * Only type "1" with a non-empty live_type does anything: it is tracked and handed to
     * handleShareTarget with feed_id. Every other type falls through to break.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent shareEvent) {
        if (null == shareEvent || null == shareEvent.message) {
            return;
        }
        ShareMessage msg = shareEvent.message;

        switch (msg.type) {
            case "1":
                if (!msg.live_type.isEmpty()) {
                    ActionTracker.trackLive();
                    handleShareTarget(msg.live_type, msg.feed_id);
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

    /**
     * An empty id returns before the loading indicator is shown. Otherwise the loading indicator
     * is hidden on both outcomes.
     */
    private void handleShareTarget(String type, String id) {
        if (id.isEmpty()) {
            return;
        }
        showBaseLoading("");
        addSubscriber(chatService.getBroadcastInfo(id), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String message) {
                hideBaseLoading();
                ToastUtils.showShort(message);
            }

            // Maps the share type to a screen; for example, "16" opens the group screen with 16
            // and the id, and only "7" uses the returned broadcast data. Whenever type is
            // non-empty, the chat closes after the response, even if no branch matched.
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideBaseLoading();
                if (type.isEmpty()) {
                    return;
                }
                if ("6".equals(type)) {
                    ChatNavigator.openDetail(ChatHomeActivity.this, id);
                } else if ("7".equals(type)) {
                    ChatNavigator.openBroadcast(ChatHomeActivity.this, result.data);
                } else if ("5".equals(type)) {
                    ChatNavigator.openLiveCategory(ChatHomeActivity.this, 0, id);
                } else if ("1".equals(type)) {
                    ChatNavigator.openTopic(ChatHomeActivity.this, 0, id);
                } else if ("16".equals(type)) {
                    ChatNavigator.openGroup(ChatHomeActivity.this, 16, id);
                } else if ("17".equals(type)) {
                    ChatNavigator.openGroup(ChatHomeActivity.this, 17, id);
                } else if ("19".equals(type)) {
                    ChatNavigator.openGroup(ChatHomeActivity.this, 19, id);
                }
                finish();
            }
        });
    }
}
