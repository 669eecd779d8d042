package com.melrinex.phtt.frame.myroom;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import com.airbnb.lottie.LottieComposition;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.JoinAnimEntity;
import com.melrinex.phtt.bean.LocationEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PkInfoEntity;
import com.melrinex.phtt.bean.SendGiftEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.egg.SmashEggsActivity;
import com.melrinex.phtt.frame.event.RoomEventActivity;
import com.melrinex.phtt.frame.lucky7.Lucky7MainActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.CollectionUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.VersionUtils;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.PkDragView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiBannerBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiMallBannerBottomDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelResultDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.NetWorkSelectDialog;
import com.melrinex.phtt.views.dialog.PkResultDialog;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.dialog.TreasureBottomDialog;
import com.melrinex.phtt.views.dialog.VipBroadCastDialog;
import com.melrinex.phtt.views.dialogkt.GiftBottomListDialog;
import com.melrinex.phtt.views.dialogkt.RoomGameReminderDialog;
import com.melrinex.phtt.views.gift.giftanim.MultGiftView;
import com.melrinex.phtt.views.gift.join.JoinUpgradeRootLayout;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import callback.MediaSelectCallback;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;
import listener.RoomEventListener;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import app.model.EventMessage;

import app.livestream.LiveStreamPresenter;

import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;

import app.channel.api.GiftRoomView;
import picker.MediaPicker;

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {
    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    @BindView(R.id.llayout_join1)
    JoinUpgradeRootLayout joinRootLayout1;
    @BindView(R.id.gift_lay)
    MultGiftView gift_lay;
    @BindView(R.id.pk_view)
    PkDragView pkDragView;

    private GiftBottomMyRoomDialog giftDialog;
    private BranchBottomDialog branchDialog;
    private ShareTimeLineDialog shareDialog;
    ShareDialog shareDialog2;

    private String channelId;
    public BroadCastJoinEntity roomInfo; //房间详情
    public boolean hostPresent;
    //是否正在pk中
    private boolean isPkRunning;
    private boolean initialized;
    private long lastClickTime = 0L;
    private NetWorkSelectDialog networkSelectDialog;
    private MusicPanelDialog musicPanelDialog;
    private LuckyWheelDialog luckyWheelDialog;
    private LuckyWheelResultDialog luckyWheelResultDialog;
    private List slotList;
    private PwdDialog pwdDialog;
    private boolean isBusy;
    private long lastLuckyNumberTime = 0L;
    private List audienceList;
    private List audienceIds = new ArrayList<>();
    private List gameList;
    private SudGameViewModel sudGameViewModel;
    private long lastBroadCastTime = 0L;
    private boolean isMusicPlaying;
    private List songList;
    private EmojiMallBannerBottomDialog emojiMallDialog = null;
    private EmojiBannerBottomDialog emojiDialog = null;
    private int currentSongIndex = 0;
    private List bottomLocations;
    private int selectedSlotIndex;
    private GiftBottomListDialog giftListDialog;
    PkResultDialog pkResultDialog;
    List raffleHistory;


    private void showMusicPanel() {
        // Any open panel is dismissed first, so only one music panel shows the current song index
        // and play state.
        if (musicPanelDialog != null) {
            musicPanelDialog.dismiss();
            musicPanelDialog = null;
        }
        musicPanelDialog = new MusicPanelDialog(this);
        musicPanelDialog.setData(currentSongIndex, songList);
        musicPanelDialog.isPlaying(isMusicPlaying);
        musicPanelDialog.setListener(this);
        musicPanelDialog.showDialog();
    }

    private void showGiftList() {
        giftListDialog = new GiftBottomListDialog(this, bottomLocations, roomInfo.slots, roomInfo.channel_id);
        giftListDialog.setDialogListener(new GiftBottomListDialog.DialogClickListener() {
            @Override
            public void closeDialog() {
                // Clears the field after dismissing, so the callbacks below treat a null dialog as
                // closed.
                if (giftListDialog != null) {
                    giftListDialog.dismissAllowingStateLoss();
                    giftListDialog = null;
                }
                gift_lay.clearLine();
            }

            @Override
            public void clickSlot(int position, List slots) {
                gift_lay.clearLine();
                if (giftListDialog == null || position == 0) {
                    return;
                }
                // Dialog positions are 1-based and position 0 is rejected above, so position 1
                // maps to slot index 0 in bottomLocations.
                selectedSlotIndex = position - 1;
                runOnUiThread(this::showSlotLine);
            }

            @Override
            public void clickSend(String poster_url, GiftDetailEntity giftEntity, List guids, List mIcons) {
                // Interactive gifts (category "3") need the sender to be seated; unlike
                // sendGiftToUser, gift_scene is not checked for empty here before equals is
                // called.
                if (giftEntity != null && !TextUtils.isEmpty(giftEntity.category) && giftEntity.category.equals("3") &&
                        giftEntity.gift_scene.equals("interactive") && findMySlotIndex() == -1) {
                    ToastUtils.showLong("Please join the slot first to send interactive gifts.");
                    return;
                }
                ((LiveStreamPresenter) presenter).sendGift(MineAudioActivity.this, roomInfo.channel_id, giftEntity, poster_url,
                        guids, mIcons, DateUtils.getCurrentTimeSeconds());
            }

            private void showSlotLine() {
                gift_lay.showLinePoints(((LocationEntity) bottomLocations.get(selectedSlotIndex)).x, ((LocationEntity) bottomLocations.get(selectedSlotIndex)).y,
                        giftListDialog.getLocX(), giftListDialog.getLocY());
                giftListDialog.setAngle(selectedSlotIndex);
            }
        });
        giftListDialog.showNow(getSupportFragmentManager(), "gift_list");
    }


    /**
     * 显示连接错误提示
     */
    private void showNetworkErrorDialog() {
        // At most one error dialog at a time, and none while finishing; leaving the field non-null
        // blocks further ones until a button resets it.
        if (networkSelectDialog != null || isFinishing()) {
            return;
        }
        networkSelectDialog = new NetWorkSelectDialog(this).setContentTitle(getString(R.string.starting_live_error)).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                networkSelectDialog = null;
            }

            @Override
            public void rightClick() {
                networkSelectDialog = null;
                ((LiveStreamPresenter) presenter).leaveLive(channelId, false);
                exitRoom();
            }
        }).setRightTitle("Quit").setLeftTitle("Wait");
        // Not cancelable, so the user must choose Wait or Quit, and either choice clears the field
        // so the dialog can appear again.
        networkSelectDialog.setCanceled(false);
        if (!isFinishing()) {
            networkSelectDialog.showDialog();
        }
    }

    private void selectGiftSlot(SlotEntity slotEntity) {
        giftListDialog.setAngle(selectedSlotIndex);
        // Throws NumberFormatException if slot_number is not numeric, and a null giftListDialog
        // here would also throw.
        giftListDialog.setSelectSlot(Integer.parseInt(slotEntity.slot_number));
    }

    private void refreshGiftListSelection() {
        giftListDialog.setAngle(selectedSlotIndex);
        // Converts the 0-based slot index back to the 1-based slot number the dialog expects, e.g.
        // index 2 selects slot 3.
        giftListDialog.setSelectSlot(selectedSlotIndex + 1);
    }

    /**
     * 选中观众
     *
     * @param audienceEntity 观众信息
     */
    private void selectUserSlot(ContactEntity audienceEntity) {
        if (giftListDialog != null) {
            gift_lay.clearLine();
            // Returns -1 when the guid is not seated, and bottomLocations.get(-1) below would then
            // throw.
            selectedSlotIndex = findSlotIndexByGuid(audienceEntity.guid);
            gift_lay.showLinePoints(((LocationEntity) bottomLocations.get(selectedSlotIndex)).x,
                    ((LocationEntity) bottomLocations.get(selectedSlotIndex)).y,
                    giftListDialog.getLocX(), giftListDialog.getLocY());
            runOnUiThread(this::refreshGiftListSelection);
        }
    }

    private void showPwdDialog(String channelId) {
        pwdDialog = new PwdDialog(this, channelId, 1);
        pwdDialog.setListener(new PwdDialog.SelectDialogListener() {
            @Override
            public void leftClick() {
                pwdDialog = null;
                finishActivity();
            }

            @Override
            public void rightClick(String pwd) {
                ((LiveStreamPresenter) presenter).joinLiveByCode(channelId, pwd);
            }


            @Override
            public void setPwd(String pwd) {
            }
        });
        pwdDialog.showDialog();
    }

    private void playJoinAnim(JoinAnimEntity item) {
        joinRootLayout1.loadGift(item);
        item.is_play = true;
    }

    private void updateGold(GiftDetailEntity giftDetailEntity) {
        if (giftDialog != null)
            giftDialog.updateDamion(giftDetailEntity.gold);
        if (giftListDialog != null) {
            giftListDialog.updateDamion(giftDetailEntity.gold);
        }
    }

    private SlotEntity findSlotByGuid(ContactEntity selectedAudience) {
        for (SlotEntity slot : roomInfo.slots) {
            if (slot.user != null && slot.user.guid.equals(selectedAudience.guid)) {
                return slot;
            }
        }
        return null;
    }

    private void onJoinAnimLoaded(WeakReference activityWeakReference, JoinAnimEntity giftInfo, LottieComposition composition) {
        Activity activity = (Activity) activityWeakReference.get();
        // The activity is held weakly, so a composition that loads after the activity is gone or
        // finishing is dropped.
        if (activity != null && !activity.isFinishing()) {
            // is_play marks an entry as already started, so the same join animation is not played
            // twice.
            if (!giftInfo.is_play) {
                activity.runOnUiThread(() -> playJoinAnim(giftInfo));
            }
        }
    }

    private static void onJoinJsonError(Throwable throwable) {
        LogUtils.e("downloadJoinJson", "Error downloading JSON: ", throwable);
    }


    private void sendGiftToUser(ContactEntity selectedAudience, GiftDetailEntity giftEntity, String giftImg,
                                List guids, List mIcons) {
        // Same seating rule for interactive gifts as in the gift list dialog, with gift_scene
        // checked for empty before it is compared.
        if (giftEntity != null && !TextUtils.isEmpty(giftEntity.category) && giftEntity.category.equals("3") &&
                !TextUtils.isEmpty(giftEntity.gift_scene) && giftEntity.gift_scene.equals("interactive") && findMySlotIndex() == -1) {
            ToastUtils.showLong("Please join the slot first to send interactive gifts.");
            return;
        }
        // A gift sent to one audience member is addressed only to that guid, and the caller's
        // guids and icons are ignored.
        List guids_all = new ArrayList<>();
        guids_all.add(selectedAudience.guid);
        long gift_time = DateUtils.getCurrentTimeSeconds();
        ((LiveStreamPresenter) presenter).sendGift(MineAudioActivity.this, roomInfo.channel_id, giftEntity, giftImg,
                guids_all, null, gift_time);
    }

    /**
     * 播放礼物动画
     *
     * @param guidSum 礼物数量
     * @param icons   收礼用户
     */
    private void showGiftAnimations(int guidSum, List icons, String gift_type_sd) {
        // Gift animations run only in "normal" room mode.
        if (roomInfo != null && roomInfo.room_mode.equals("normal")) {
            // The shared list is cleared and rebuilt on every gift, so each animation carries only
            // the current receivers; a receiver who is not seated gets slot "0", since -1 plus 1
            // is 0.
            raffleHistory.clear();
            for (UserEntity userEntity : (List<UserEntity>) icons) {
                String guid = userEntity.guid;
                SendGiftEntity userEntity1 = new SendGiftEntity(guid,
                        String.valueOf(findSlotIndexByGuid(guid) + 1));
                raffleHistory.add(userEntity1);
            }
            if (gift_lay != null) {
                gift_lay.showGiftAnim(guidSum, raffleHistory, gift_type_sd);
            }
        }
    }

    private void scheduleSlotRefresh() {
        if (liveSlotLayout != null && roomInfo != null) {
            if (roomInfo.room_mode.equals("normal") && gift_lay != null) {
                // Waits 200 ms so the slot layout can finish updating before locations are read
                // again.
                liveSlotLayout.postDelayed(this::updateLocations, 200L);
            }
        }
    }

    /**
     * 显示游戏约束浮层
     **/
    private void showGameReminder(int reminderType, String contentTitle) {
        // Reminder types above 8 show nothing, while -100 is handled below as the leave-game
        // prompt.
        if (reminderType > 8) {
            return;
        }
        RoomGameReminderDialog gameDialog = new RoomGameReminderDialog(roomInfo.channel_id, roomInfo.game_id, reminderType,
                sudGameViewModel.game_code);
        // The dialog is shown with showNow before titles and content are set, so its views exist
        // before they are filled in.
        gameDialog.showNow(getSupportFragmentManager(), "reminder");
        gameDialog.setTopTitle("Reminder");

        if (reminderType == -100) {
            gameDialog.setCenterContent(getString(R.string.leave_room_game));
            gameDialog.setRightBtn("Quit");
        } else {
            gameDialog.setCenterContent(String.format(getString(R.string.game_reminder_one), contentTitle));
        }
        gameDialog.setListener(selected -> onGameSelected(reminderType, selected));
    }

    /**
     * 显示PK最终结果
     *
     * @param pkResult 最终结果
     */
    private void showPkResult(PkInfoEntity pkResult) {
        if (isFinishing()) {
            return;
        }
        if (pkResult != null) {
            if (pkResultDialog != null) {
                pkResultDialog.dismiss();
                pkResultDialog = null;
            }
            pkResultDialog = new PkResultDialog(this, pkResult);
            if (!isFinishing()) {
                pkResultDialog.showDialog();
            }
        }
    }

    private void startPk(PkInfoEntity pkEntity, int entry_type) {
        if (!isFinishing() && pkEntity != null) {
            // Time left in seconds, e.g. end_at 1000 at now 970 leaves 30; a PK already ended
            // leaves zero or less and nothing is shown.
            long end = pkEntity.end_at - DateUtils.getCurrentTimeSeconds();
            if (end <= 0) {
                return;
            }
            isPkRunning = true;
            if (pkDragView != null) {
                // Only entry_type 1 plays the start animation; other entries restore the PK view
                // silently.
                if (entry_type == 1) {
                    playPkSvga();
                }
                pkDragView.setVisibility(View.VISIBLE);
                pkDragView.initUi();
                pkDragView.updateProgress(pkEntity.left_side, pkEntity.right_side);
                startPkCountDown(pkEntity);
            }
            if (liveSlotLayout != null) {
                liveSlotLayout.showPkBg(true);
                liveSlotLayout.updateFireTag(null, true, true);
            }
        }
    }

    private void shareMoment(MomentDetailEntity momentEntity, String type, MomentDetailEntity share_moment, int live_id) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        BranchUniversalObject universalObject = BranchLinkUtils.createUniversalObject(share_moment);
        LinkProperties linkProperties = BranchLinkUtils.createLinkProperties(share_moment);

        switch (type) {
            case "facebookstories":
                universalObject.b(this, linkProperties, (url_message, linkProperties1) -> loadCoverImage(momentEntity, url_message, linkProperties1));
                break;
            case "facebook":
                //分享直播间
                if (shareDialog2 == null) {
                    shareDialog2 = new ShareDialog(MineAudioActivity.this);
                }
                universalObject.b(this, linkProperties, (url_message, linkProperties1) -> shareLink(url_message, linkProperties1));
                break;
            case "IM":
                // Guests are sent to login instead of sharing inside the app.
                if (userInfo.is_guest == 1) {
                    IntentRouter.openLogin(this);
                    return;
                }
                if (shareDialog == null) {
                    shareDialog = new ShareTimeLineDialog(MineAudioActivity.this);
                }
                TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                messageEntity.title = roomInfo.title;
                messageEntity.type = 1;
                messageEntity.live_type = 16;
                List<AudienceEntity> audienceEntities = roomInfo.audience;
                if (audienceEntities != null) {
                    // At most the first four audience members go into the shared message, and
                    // subList is a view backed by roomInfo.audience.
                    if (audienceEntities.size() > 4) {
                        messageEntity.users = roomInfo.audience.subList(0, 4);
                    } else {
                        messageEntity.users = roomInfo.audience;
                    }
                }
                messageEntity.create_time = String.valueOf(roomInfo.live_start_time);
                messageEntity.chat_id = String.valueOf(roomInfo.chatroom_id);
                messageEntity.guid = roomInfo.user_id;
                messageEntity.avatar = roomInfo.user_info.avatar_small;
                messageEntity.image = roomInfo.cover_image;
                messageEntity.feed_id = roomInfo.channel_id;

                shareDialog.initData(MineAudioActivity.this, 0, messageEntity);
                shareDialog.showDialog();
                break;
            case "facebookmessenger":
                universalObject.b(MineAudioActivity.this, linkProperties, (url_message, linkProperties1) -> shareToMessenger(url_message, linkProperties1));
                break;
        }
    }

    private int findSlotIndexByUid(List slots, int uid) {
        if (slots == null) {
            return -1;
        }
        for (SlotEntity slotEntity : (List<SlotEntity>) slots) {
            if (slotEntity == null) {
                continue;
            }
            SlotUserEntity slotUserEntity = slotEntity.user;
            if (slotUserEntity != null && slotUserEntity.guid != null) {
                if (slotUserEntity.uid != uid || TextUtils.isEmpty(slotEntity.slot_number)) {
                    continue;
                }
                // Slot numbers are 1-based strings, so slot "1" gives index 0; slots with no user,
                // a null guid, a different uid or an empty number are skipped.
                return Integer.parseInt(slotEntity.slot_number) - 1;
            }
        }
        return -1;
    }

    /**
     * 按guid查找当前麦位序号，找不到返回-1
     */
    private int findSlotIndexByGuid(String guid) {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null) {
            List<SlotEntity> slots = slotsDetail.slots;
            if (slots != null) {
                for (SlotEntity slotEntity : slots) {
                    SlotUserEntity slotUserEntity = slotEntity.user;
                    if (slotUserEntity != null && slotUserEntity.guid != null && slotUserEntity.guid.equals(guid)
                            && !TextUtils.isEmpty(slotEntity.slot_number)) {
                        // Reads the seats from agoraManager.slotsDetail rather than
                        // roomInfo.slots, so the result follows the latest slot state held by the
                        // manager.
                        return Integer.parseInt(slotEntity.slot_number) - 1;
                    }
                }
            }
        }
        return -1;
    }

    private void handleLiveAction(int selected) {
        if (selected == 1) {
            if (checkOverlayPermission(true)) {
                // The small-window mode needs both the overlay permission and a running Agora
                // service, otherwise the user is asked to wait.
                if (AgoraManagerService.isWorking) {
                    smallWindowClick();
                } else {
                    ToastUtils.showShort("Loading service, please wait...");
                }
            }
        } else if (selected == 2) {
            closeLiveClick();
        }
    }

    /**
     * 底部功能菜单点击
     *
     * @param type 菜单类型
     */
    private void onMsgFooterClick(int type) {
        BroadCastJoinEntity room = roomInfo;
        if (room == null) {
            return;
        }
        if (type == 1) {
            int my_role = room.my_role;
            // Photos are allowed for roles 1 and 3 or VIP level 6 and up; the check is repeated
            // after picking because roomInfo may change while the picker is open.
            if (my_role != 1 && my_role != 3 && room.vip_level < 6) {
                ToastUtils.showShort("Sorry, only Admins can send photos.");
            } else {
                MediaPicker.INSTANCE.openGallery(this, 1, new MediaSelectCallback() {
                    @Override
                    public void onResult(ArrayList list) {
                        if (list != null && CollectionUtils.isNotEmpty(list)) {
                            List paths = new ArrayList<>();
                            boolean isAndroidQ = VersionUtils.isAndroidQ();
                            LocalMedia media = (LocalMedia) list.get(0);
                            // On Android Q and later a different path accessor of LocalMedia is
                            // used.
                            paths.add(isAndroidQ ? media.z() : media.y());
                            if (roomInfo != null && (isManager() || roomInfo.vip_level >= 6)) {
                                ((LiveStreamPresenter) presenter).sendImageMessage(MineAudioActivity.this, paths, roomInfo.channel_id);
                            } else {
                                ToastUtils.showShort("Sorry, only Admins can send photos.");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else if (type == 30) {
            EventBus.getDefault().post(new EventMessage("raffle"));
        } else if (type == 19) {
            openActivity(Lucky7MainActivity.class);
        } else if (type == 20) {
            openActivity(SmashEggsActivity.class);
        } else {
            switch (type) {
                case 3: {
                    if (room == null) {
                        return;
                    }
                    // Rate limit in whole seconds: a zero timestamp means nothing has been sent
                    // yet, otherwise a send within 5 seconds of the previous one is refused, e.g.
                    // last at 100 and now 105 is blocked, now 106 is allowed.
                    if (lastLuckyNumberTime != 0L && DateUtils.getCurrentTimeSeconds() - lastLuckyNumberTime <= 5L) {
                        ToastUtils.showShort("Lucky Number can not be sent in 5s.");
                        break;
                    }
                    // Draws a lucky number from 1 to 99: nextInt(99) yields 0..98, the modulo 99
                    // leaves it unchanged, and adding 1 shifts it, e.g. 0 becomes "1" and 98
                    // becomes "99".
                    String luckyNumber = String.valueOf(new Random().nextInt(99) % 99 + 1);
                    JsonObject sendMsg = MessageUtils.getSendMsg(this, luckyNumber, 1003, roomInfo.vip_show_level,
                            roomInfo.guild_name, roomInfo.chatbox_name);
                    if (sendMsg != null) {
                        agoraManager.sendText(sendMsg);
                        appendLocalMessage(sendMsg.toString());
                    }
                    // The timestamp is updated even when getSendMsg returns null, so a failed
                    // build still starts the 5 second wait.
                    lastLuckyNumberTime = DateUtils.getCurrentTimeSeconds();
                    break;
                }
                case 4:
                    onEmjioClick();
                    break;
                case 5:
                    showStartWheelDialog(1);
                    break;
                case 6:
                    if (room != null && !isFinishing()) {
                        new TreasureBottomDialog(this, roomInfo.channel_id).showDialog();
                    }
                    break;
                case 7:
                case 9:
                    openWebGame("color");
                    break;
                case 8:
                    // Any open emoji dialog of either kind is dismissed, so only the mall dialog
                    // remains.
                    if (emojiMallDialog != null) {
                        emojiMallDialog.dismissDialog();
                        emojiMallDialog = null;
                    }
                    if (emojiDialog != null) {
                        emojiDialog.dismissDialog();
                        emojiDialog = null;
                    }
                    emojiMallDialog = new EmojiMallBannerBottomDialog(this, roomInfo);
                    emojiMallDialog.setListener(this::sendEmojiMessage);
                    emojiMallDialog.showDialog();
                    break;
                case 10:
                    showStartWheelDialog(2);
                    break;
                case 11:
                    // Millisecond throttle for the broadcast dialog: the open time is recorded
                    // only when the dialog is actually opened, so repeated taps within 2000 ms
                    // show the toast and do not extend the wait.
                    if (DateUtils.getCurrentTimeMillis() - lastBroadCastTime > 2000L) {
                        lastBroadCastTime = DateUtils.getCurrentTimeMillis();
                        new VipBroadCastDialog(this, roomInfo).showDialog();
                        break;
                    }
                    ToastUtils.showShort("Send BroadCast can not be sent in 2s.");
                    break;
                case 12:
                    new LiveCastSelectDialog(this).setContentTitle("Are you sure?")
                            .setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    confirmLiveCast();
                                }
                            }).show();
                    break;
                case 13:
                    getGameList();
                    break;
                case 14:
                    openWebGame("fruits");
                    break;
                case 15:
                    openActivity(RoomEventActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    private void dismissLuckyWheelResult() {
        if (luckyWheelResultDialog != null) {
            luckyWheelResultDialog.dismiss();
            luckyWheelResultDialog = null;
            if (luckyWheelDialog != null) {
                luckyWheelDialog.closeResult();
            }
        }
    }


    private void syncMicrophoneState() {
        // Syncs only while a game is running that needs the player's own turn; the mute state is
        // the inverse of the game's self-microphone state.
        if (!sudGameViewModel.isNeedTurnSelf(roomInfo.game_id) ||
                !sudGameViewModel.is_gaming) {
            return;
        }
        agoraManager.muteLocalAudioStream(!((SudMGPMGState.MGCommonSelfMicrophone) sudGameViewModel.selfIsOpenMic.f()).isOn);
        setMicIcon(!((SudMGPMGState.MGCommonSelfMicrophone) sudGameViewModel.selfIsOpenMic.f()).isOn);

    }

    /**
     * Game resources are released before the activity finishes.
     */
    private void releaseGameAndFinish() {
        if (sudGameViewModel != null) {
            sudGameViewModel.onDestroy();
        }
        finishActivity();
    }
}
