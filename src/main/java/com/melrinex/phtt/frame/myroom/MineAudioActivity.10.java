package com.melrinex.phtt.frame.myroom;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.ModeratorEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.StatusBarUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.TaskScheduler;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.BottomFunCenterDialog;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiBannerBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiMallBannerBottomDialog;
import com.melrinex.phtt.views.dialog.FirstTopUpDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.MineAudioMoreDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.RaisedHandDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.TicketBottomMyRoomDialog;
import com.melrinex.phtt.views.mic.RoomInputMsgView;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.tencent.qgame.animplayer.AnimView;

import constants.LiveActions;
import listener.DialogClickListener;
import listener.RoomEventListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.opensource.svgaplayer.SVGAParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.model.EventMessage;
import app.model.GiftAnimEvent;
import slotevent.ImKickEvent;
import slotevent.InteractiveGiftEvent;
import app.model.JoinEvent;
import slotevent.KickSlotEvent;
import slotevent.MuteSlotEvent;
import app.model.NewMessageEvent;
import slotevent.PrizeEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.VipShowLevelEvent;
import slotevent.MusicPlayEvent;
import slotevent.JoinRoomEvent;
import slotevent.LiveFollowEvent;

import app.livestream.LiveStreamPresenter;

import app.channel.api.GiftRoomView;

/**
 * Room screen for the user's own audio room. It reacts to button clicks through ButterKnife and to
 * room events posted on EventBus, and every subscriber runs on the main thread.
 */
public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener
        , MusicPanelDialog.ItemListener {

    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    private SVGAParser animator;
    private boolean isSwitching;
    private BranchBottomDialog branchDialog;
    TicketBottomMyRoomDialog ticketDialog;

    private int pendingSlot;

    private Gson gson;

    private String channelId;
    private List slotList;
    @BindView(R.id.red_view)
    View redRound;
    public boolean hostPresent;
    private List audienceList;

    private List songList;
    private SongEntity currentSong;
    private int currentSongIndex = 0;

    private List gameList;
    private SudGameViewModel sudGameViewModel;
    private long gameId = 0L;
    private List userList = new ArrayList<>();
    private Set processedIds = new HashSet<>();
    private boolean firstLoad = false;

    @BindView(R.id.room_input_msg_view)
    RoomInputMsgView msgView;

    @BindView(R.id.playerView)
    AnimView vapAnim;
    private boolean isClosing;
    public BroadCastJoinEntity roomInfo;
    private long lastClickTime = 0;
    private RaisedHandDialog raisedHandDialog;
    private long lastRaiseHandTime = 0;

    private GiftBottomMyRoomDialog giftDialog;

    private List giftList;
    private boolean isPkRunning;

    private EmojiMallBannerBottomDialog emojiMallDialog = null; //表情包弹窗
    private EmojiBannerBottomDialog emojiDialog = null; //表情包弹窗
    @OnClick({R.id.tv_input_msg, R.id.iv_im_msg})
    public void onInputShowClick() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        int flags = attrs.softInputMode;
        StatusBarUtils.applySoftInputMode(flags);

        msgView.show();
    }

    public void onEmjioClick(){
        if (roomInfo == null) {
            return;
        }

        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            // Any open emoji dialog of either kind is closed first, so only one emoji panel is
            // ever shown.
            if (emojiDialog != null) {
                emojiDialog.dismissDialog();
                emojiDialog = null;
            }

            if (emojiMallDialog != null) {
                emojiMallDialog.dismissDialog();
                emojiMallDialog = null;
            }
            // The seat index passed to the dialog is 1-based, so a user without a seat passes 0.
            emojiDialog = new EmojiBannerBottomDialog(this, roomInfo, findMySlotIndex() + 1);
            emojiDialog.setListener(sendEmoji -> {
                sendEmojiMessage(sendEmoji);
            });
            emojiDialog.showDialog();
        }
    }

    /**
     * 更多功能
     */
    private BottomFunCenterDialog funCenterDialog = null;
    @OnClick(R.id.rl_fun_center)
    public void onFunCenterClick() {
        if (userInfo != null && userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            if (roomInfo == null || isFinishing()) return;
            if (funCenterDialog != null) {
                funCenterDialog.dismiss();
                funCenterDialog = null;
            }
            funCenterDialog = new BottomFunCenterDialog(this, lastClickTime, roomInfo);
            funCenterDialog.setListener(this::setHandRaisePoints);
            funCenterDialog.showDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftAnimEvent(GiftAnimEvent bean) {
        if (bean == null || isFinishing() || bean.gift == null) return;
        if (roomInfo.room_mode.equals("sudGame")) return;
        showGiftAnimations(bean.position, bean.gift.receivers, bean.gift.image);
    }

    @OnClick(R.id.ll_gift)
    public void onGiftClick() {
        // An open gift dialog is closed before the guest check, so even a guest's click closes it.
        if (giftDialog != null) {
            giftDialog.dismissDialog();
            giftDialog = null;
        }
        loadGoldBalance();
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            // Normal rooms use the shared gift list. Other modes build their own gift dialog and
            // may offer the first top-up prompt once charging is on and both preferences allow it.
            if (roomInfo.room_mode.equals("normal")) {
                showGiftList();
            } else {
                prepareGiftData();
                giftDialog = new GiftBottomMyRoomDialog(this, roomInfo.is_charge, 2, roomInfo.channel_id, giftList, (entity, s1, list, list1) -> {
                    sendGift(entity, s1, list, list1);
                });
                giftDialog.show();

                if (null != roomInfo && roomInfo.is_charge && UserPrefs.isFirstTopUpEnabled(this) && UserPrefs.shouldShowFirstTopUp(this)) {
                    new FirstTopUpDialog(this).showDialog();
                }
            }
        }
    }

    @OnClick(R.id.iv_hands)
    public void onHandsClick() {
        if (roomInfo == null || userInfo == null) return;
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else if (roomInfo != null) {
            if (roomInfo.free_join == 1) {
                // In free-join rooms a user with no seat asks for one (type 1). A user who is
                // already seated reloads their own seat instead, using the 1-based seat number, so
                // -1 + 1 cannot occur here.
                if (findMySlotIndex() == -1) {
                    // A hand can be raised only once every 3000 ms. A second tap within 3 s only
                    // shows the wait toast and sends no request.
                    if (DateUtils.getCurrentTimeMillis() - lastRaiseHandTime > 3000) {
                        presenter.applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, -1, roomInfo.slot_model);
                    } else {
                        ToastUtils.showShort("Please wait for 3s to raise hand again.");
                    }
                } else presenter.loadSlots(roomInfo.channel_id, findMySlotIndex() + 1, false);
            } else {
                if (isManager() && !isFinishing()) {
                    if (raisedHandDialog != null) {
                        raisedHandDialog.dismiss();
                        raisedHandDialog = null;
                    }

                    // is_have_family comes through Double before the int conversion, so a
                    // fractional value such as 1.0 becomes 1.
                    raisedHandDialog = new RaisedHandDialog(this, Double.valueOf(roomInfo.is_have_family).intValue(), roomInfo.channel_id, roomInfo.slot_model,
                            new RaisedHandDialog.LiveRequestListListener() {
                                @Override
                                public void acceptApply(String username) {
                                    // applyHost type 2 accepts a raised hand and type 3 removes
                                    // it. Type 1, used elsewhere, is the user's own request.
                                    presenter.applyHost(roomInfo.channel_id, 2, username, roomInfo.my_role, -1, roomInfo.slot_model);
                                }

                                @Override
                                public void removeApply(String username) {
                                    presenter.applyHost(roomInfo.channel_id, 3, username, roomInfo.my_role, -1, roomInfo.slot_model);
                                }
                            }
                    );

                    raisedHandDialog.showDialog();
                } else if (isUserOnSlot(userInfo.guid)) {
                    ToastUtils.showShort("You are already on the mic");
                } else {
                    presenter.applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, -1, roomInfo.slot_model);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideVipChangeEvent(VipShowLevelEvent event) {
        if (isFinishing() || event == null || roomInfo == null) return;
        roomInfo.vip_show_level = event.level;
    }

    @OnClick(R.id.iv_im_show)
    public void onIMShowClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            redRound.setVisibility(View.GONE);
            openActivity(ChatListActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImKickEvent(ImKickEvent bean) {

        if (bean == null || isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(bean.json)) {
            ChatRoomMsgEntity chatRoomMsgEntity = gson.fromJson(bean.json, ChatRoomMsgEntity.class);
            if (chatRoomMsgEntity == null || isFinishing()) return;

            // Only op 510 is acted on. The user leaves only when both the channel and the target
            // guid match this room and this user.
            if (chatRoomMsgEntity.op == 510) {
                ModeratorEntity moderatorEntity = gson.fromJson(bean.json, ModeratorEntity.class);

                // The payload is parsed a second time as ModeratorEntity because the same JSON
                // carries moderator fields beyond the common message fields.
                if (moderatorEntity.channel_id.equals(channelId) && moderatorEntity.to.equals(UserPrefs.getGuid(this))) {
                    if (isFinishing()) return;
                    ToastUtils.showShort(moderatorEntity.content);
                    presenter.leaveLive(channelId, false);
                    exitRoom();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterActiveEvent(InteractiveGiftEvent event) {
        if (isFinishing() || event == null || roomInfo == null || event.gift == null) return;
        if (agoraManager == null || agoraManager.slotsDetail.slots == null || liveSlotLayout == null || isFinishing()) return;
        GiftDetailEntity gift = event.gift;
        // Only gifts whose scene is exactly "interactive" are played here. Each receiver that has
        // a guid gets its own animation, in addition to the one for the whole gift.
        if (TextUtils.isEmpty(gift.gift_scene) || !gift.gift_scene.equals("interactive")) return;
        runOnUiThread(() -> playInteractiveGift(gift, event));
        List<UserEntity> receivers = gift.receivers;
        if (receivers != null) {
            for (UserEntity receiver : receivers) {
                if (receiver != null && !TextUtils.isEmpty(receiver.guid)) {
                    runOnUiThread(() -> playInteractiveGiftOnUser(receiver, gift, event));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinAnimClick(JoinEvent event) {
        if (isFinishing() || event == null || roomInfo == null || event.user == null || isPkRunning) return;
        // the entrance animation is off in event rooms unless enabled for all
        if (roomInfo.entrance_switch_all == 0 && roomInfo.room_mode.equals("event")) return;
        showJoinAnim(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JoinRoomEvent event) {
        // A jump is handled only when it targets a different channel with state 1. After leaving,
        // the same event is reposted with state 2, so this handler ignores the repost.
        if (event == null || isFinishing() || event.channelId.equals(channelId) || event.state != 1) return;
        // The room owner must confirm before leaving, because leaving closes the room. Declining
        // does nothing.
        if (UserPrefs.getGuid(this).equals(roomInfo.user_info.guid)) {
            new SelectDialog(this).setTopTitle("Are you Sure!")
                    .setContentTitle("You are the anchor, leaving will close the live broadcast room.")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            presenter.leaveLive(channelId, false);
                            EventBus.getDefault().post(new JoinRoomEvent(event.channelId, event.extra, 2));
                        }

                        @Override
                        public void leftClick() {
                        }
                    })
                    .showDialog();
        } else {
            presenter.leaveLive(channelId, false);
            EventBus.getDefault().post(new JoinRoomEvent(event.channelId, event.extra, 2));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event == null || event.slot == null) return;
        SlotUserEntity user = event.slot.user;
        if (user == null || TextUtils.isEmpty(user.username)) return;
        if (isManager()) {
            // A manager who taps their own seat just reloads it. Removing any other user requires
            // confirmation first.
            if (event.slot.user.guid.equals(userInfo.guid)) {
                presenter.loadSlots(channelId, Integer.parseInt(event.slot.slot_number), false);
            } else {
                new SelectDialog(this).setContentTitle("Remove " + event.slot.user.username + " as cohost?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                presenter.removeFromSlot(channelId, Integer.parseInt(event.slot.slot_number), event.slot.user.uid);
                            }
                        })
                        .showDialog();
            }
        } else if (event.slot.user.uid == userInfo.id) {
            leaveSlot(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (event == null) return;
        ContactEntity contact = event.contact;
        switch (event.action) {
            case 1:
                presenter.followUser(event.userId, event.source, true);
                AnalyticsUtils.logFollow(this, event.userId, roomInfo.user_id);
                break;
            case 3:
                // relation_status 2 means following already, so action 3 unfollows. Any other
                // status follows. Action 8 toggles mute in the same way using mute_status 1.
                presenter.handleContactAction(contact, channelId, contact.relation_status == 2 ? LiveActions.ACTION_UNFOLLOW : LiveActions.ACTION_FOLLOW);
                break;
            case 5:
                IntentRouter.openChat(this, contact.guid, contact.username, contact.avatar);
                break;
            case 10:
                agoraManager.sendInviteGuestAction(contact.guid, channelId);
                break;
            case 7:
                presenter.handleContactAction(contact, channelId, LiveActions.ACTION_KICK);
                break;
            case 8:
                presenter.handleContactAction(contact, channelId, contact.mute_status == 1 ? LiveActions.ACTION_UNMUTE : LiveActions.ACTION_MUTE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rl_mic)
    public void onMicClick() {
        // Using the mic is refused only while a game is running and the game view model asks for
        // the speaker turn. Outside those conditions the click falls through to the seat loop.
        if (sudGameViewModel != null && sudGameViewModel.isNeedTurnSelf(roomInfo.game_id) && sudGameViewModel.is_gaming) {
            ToastUtils.showShort("Can't use microphone in who is the spy.");
            return;
        }

        for (SlotEntity slotUser : roomInfo.slots) {
            if (slotUser.user != null && slotUser.user.guid.equals(userInfo.guid)) {
                // selfMute flips once for every seat holding this user's guid. If the same guid
                // sat on two seats, the flag would flip twice and end where it started.
                roomInfo.selfMute = !roomInfo.selfMute;
                // The requested mute is the opposite of the seat's current mute_by_self flag. For
                // example, a flag of 1 sends false to ask for unmute, and any other value sends
                // true.
                presenter.fetchSlots(channelId, Integer.valueOf(slotUser.slot_number), !(slotUser.user.mute_by_self == 1), roomInfo.video);
                agoraManager.muteLocalAudioStream(roomInfo.selfMute);
                AnalyticsUtils.logAudioEvent(this, "muteLocalAudioStream", "all", roomInfo.selfMute, channelId, "img-mic");
                setMicIcon(roomInfo.selfMute);
            }
        }
    }

    @OnClick(R.id.ll_more)
    public void onMoreClick() {
        new MineAudioMoreDialog(this, gameList, this::onMenuItemClick).showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayClick(MusicPlayEvent bean) {
        SongEntity song = bean.song;
        if (song == null){
            return;
        }
        currentSong = song;
        songList = bean.songs;
        // The index is -1 when the tapped song is not in the posted list, so later next/previous
        // logic must handle -1.
        currentSongIndex = songList.indexOf(currentSong);
        // The song is handed to audio mixing before the periodic update is scheduled, so the first
        // tick already sees the new song playing.
        startAudioMixing2(currentSong);

        scheduleUpdateRunnable();
    }

    private boolean autoMicEnabled;

    @OnClick(R.id.rl_mute)
    public void onMuteClick() {
        if (roomInfo != null) {
            roomInfo.hostMute =!roomInfo.hostMute;
            agoraManager.muteAllRemoteAudioStream(roomInfo.hostMute);
            AnalyticsUtils.logAudioEvent(this, "muteAllRemoteAudioStream", "all", roomInfo.hostMute, channelId, "img_mute");
            setSpeakerIcon(roomInfo.hostMute);
            if (!roomInfo.hostMute) {
                for (SlotEntity slot : (List<SlotEntity>) slotList) {
                    if (slot.user != null) {
                        // Once the global speaker mute is lifted, each seated user's stream is
                        // muted again one by one. This turns the global unmute into a per-user
                        // muted state rather than letting every seat be heard.
                        agoraManager.muteRemoteAudioStream(true, slot.user.uid);
                        AnalyticsUtils.logAudioEvent(this, "muteRemoteAudioStream", String.valueOf(slot.user.uid), true, channelId, "mute list");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent bean) {

        if (bean.slot == null) return;
        // Users mute their own seat through the self-mute flag. Managers change other seats
        // through the host-mute flag, and other users cannot change anyone else's seat.
        if (bean.slot.user.guid.equals(UserPrefs.getGuid(this))) {
            presenter.fetchSlots(channelId, Integer.valueOf(bean.slot.slot_number), !(bean.slot.user.mute_by_self == 1), roomInfo.video);
        } else if (isManager()) {
            presenter.refreshSlotState(channelId, Integer.valueOf(bean.slot.slot_number), !(bean.slot.user.mute_by_host == 1), roomInfo.video, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isFinishing() || roomInfo == null) return;
        if (event != null && event.type == 1 && event.message != null) {
            if (redRound != null) redRound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != sudGameViewModel && gameId != 0) {
            sudGameViewModel.onPause();
        }

        if (vapAnim != null) {
            vapAnim.n();
        }

        // Teardown runs only when the screen is really finishing, not on an ordinary pause. The
        // voice service is stopped unless the screen is switching rooms, because a switch keeps
        // the connection for the next room.
        if (isFinishing()) {
            if (agoraManager != null && !isSwitching) {
                // isClosing is set before the services stop, so other code can tell a deliberate
                // shutdown from an unexpected disconnect.
                isClosing = true;
                AgoraManagerService.getInstance().stopService(this);
                MyApp.getInstance().stopAgoraService(this);
                TaskScheduler.release();
            }
            releaseAll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrizeEvent(PrizeEvent bean) {
        if (bean == null || isFinishing() || bean.prize == null)
            return;
        // The raffle result is delayed by 500 ms, so it shows after the event has settled on
        // screen.
        new Handler().postDelayed(() -> {
            onRaffleWin(bean);
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != sudGameViewModel && gameId != 0) {
            sudGameViewModel.onResume();
        }

        updateStatusBar();

        // Seats are refreshed on resume only after the first load. post() waits until the seat
        // view is laid out before scheduling the refresh.
        if (firstLoad) {
            if (liveSlotLayout != null) {
                liveSlotLayout.post(() -> {
                    scheduleSlotRefresh();
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRightButtonClick(EventMessage eventMessage) {
        if (isFinishing() || eventMessage == null) return;
        switch (eventMessage.action) {
            case "lucky_gift":
                onGiftClick();
                break;
            case "wheel":
                showLuckyWheel(1);
                break;
            case "treasury_bag":
                openTreasureBox();
                break;
            case "raffle":
                if (roomInfo == null) return;
                if (ticketDialog != null) {
                    ticketDialog.dismissDialog();
                    ticketDialog = null;
                }
                ticketDialog = new TicketBottomMyRoomDialog(this, roomInfo.channel_id);
                ticketDialog.showDialog();
                break;
            case "jackpot":
                startActivity(JackPostLuckyGiftActivity.launcher.createIntent(this));
                break;
            case "gem_wheel":
                showLuckyWheel(2);
                break;
            case "rank_reward":
                showRankReward();
                break;
            case "music":
                showMusicPanel();
                break;
            default:
                // Any action not named above is treated as a web game key.
                openWebGame(eventMessage.action);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent e) {
        // Permission to publish is checked once the RTM login succeeds, unless auto-mic is already
        // on.
        if (e == null || autoMicEnabled || roomInfo == null) return;
        checkPublishPermission();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The room is saved only when a voice connection exists and no room switch is underway.
        // This keeps a restored screen from rejoining a room that is being left.
        if (null != roomInfo && !isSwitching && agoraManager != null) {
            outState.putSerializable("save_entity", roomInfo);
        }
    }

    @OnClick(R.id.btn_share)
    public void onShareClick() {

        if (roomInfo == null) {
            return;
        }
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = channelId;
        entity.content = roomInfo.title;
        entity.type = 1;
        entity.cover_image = roomInfo.cover_image;

        // The share dialog is created once and reused. The entity is passed on every show, so
        // later shares carry the current title and cover.
        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(this, "3", true, (s1, entity1, index) -> shareMoment(entity, s1, entity1, index));
            branchDialog.setHideDownload();
        }
        branchDialog.showDialog(entity, 0, true);
    }

}
