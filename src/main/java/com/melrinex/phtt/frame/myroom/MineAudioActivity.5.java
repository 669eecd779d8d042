package com.melrinex.phtt.frame.myroom;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.AudienceListEntity;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.ExitSlotEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.GiftListInfoEntity;
import com.melrinex.phtt.bean.MarriageEntity;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.PkInfoEntity;
import com.melrinex.phtt.bean.RoomLevelEntity;
import com.melrinex.phtt.bean.SalaryGuildEntity;
import com.melrinex.phtt.bean.SendBagEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.TotalGiftEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.GameAmountView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.RoomLevelView;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.SnakesDanMuView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.RaisedHandDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.TreasureRedBagDialog;
import com.melrinex.phtt.views.dialogkt.GiftBottomListDialog;
import com.melrinex.phtt.views.dialogkt.RoomGameWinDialog;
import com.melrinex.phtt.views.gift.giftanim.MultGiftView;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import listener.DialogClickListener;
import listener.RoomEventListener;
import java.util.Iterator;
import java.util.List;

import adapter.ChatMessageAdapter;
import app.adapter.SlotListAdapter;

import app.livestream.LiveStreamPresenter;

import app.channel.api.GiftRoomView;

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter>
        implements GiftRoomView, RoomEventListener,
        MusicPanelDialog.ItemListener {
    @BindView(R.id.right_button)
    RoomRightView rightView;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.host_name)
    TextView roomName;
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    private Gson gson;
    private ChatMessageAdapter chatAdapter;
    private SlotListAdapter audienceAdapter;
    @BindView(R.id.bg_activity)
    ImageView bgActivity;
    @BindView(R.id.marqueeView_tv)
    TextView marqueeView;
    @BindView(R.id.img_mic)
    ImageView muteMic;
    private List audienceList;
    private List gameList;
    private List slotList;
    private long gameId = 0;
    private int retryCount2 = 0;
    private String channelId;
    public BroadCastJoinEntity roomInfo;
    public BroadCastJoinEntity pendingRoomInfo;
    public boolean hostPresent;
    private boolean firstLoad = false;
    private int gameIndex = -1;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.game_danmu)
    SnakesDanMuView gameDanmu;
    @BindView(R.id.gift_lay)
    MultGiftView gift_lay;
    @BindView(R.id.game_amount)
    GameAmountView amountView;
    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    private Handler countdownHandler;
    private Runnable countdownTask;
    TreasureRedBagDialog redBagDialog = null;
    private CountDownTimer pkCountDownTimer;
    private GiftDetailEntity pendingGift;
    private GiftBottomListDialog giftListDialog;
    private SelectDialog selectDialog;
    @BindView(R.id.room_level_lay)
    RoomLevelView room_level_lay;
    private long lastEventTime;
    private RaisedHandDialog raisedHandDialog;
    private MusicPanelDialog musicPanelDialog;
    private boolean isMusicPlaying;
    private boolean isMicOn;
    private boolean isPkRunning;
    private SudGameViewModel sudGameViewModel;
    private boolean chatLocked;
    private boolean roomReady;
    private int pendingSlot;

    // Dispatches an RTM room message by its op code
    private void handleRtmMessage(String channel, String text){
        Log.i("phtt_rtm", "===text=" + text);
        ChatRoomMsgEntity msgEntity = gson.fromJson(text, ChatRoomMsgEntity.class);
        if (msgEntity != null) {
            if (!isFinishing()){
                String bodyJson = gson.toJson(msgEntity.body);
                switch (msgEntity.op) {
                    case 510:
                        String client_message_id = msgEntity.client_message_id;
                        // Op 510 is de-duplicated by client_message_id: an id already recorded in
                        // audienceList is skipped, otherwise it is recorded before the event is
                        // handled, so a second delivery of the same id does nothing. A null id
                        // skips the lookup, is still added to the list, and the event is handled
                        // every time.
                        if (client_message_id != null && audienceList.contains(msgEntity.client_message_id)) {
                            break;
                        }
                        audienceList.add(msgEntity.client_message_id);
                        handleRoomEvent(channel, bodyJson);
                        break;
                    case 302:
                    {
                        if (msgEntity.ver == 200) {
                            if (TextUtils.isEmpty(msgEntity.channel) || !channelId.equals(msgEntity.channel))
                                break;
                        }
                        ChatTxtEntity slotEntity = new Gson().fromJson(bodyJson, ChatTxtEntity.class);
                        if (slotEntity != null && !isFinishing()){
                            updateSlotEmoji(slotEntity);
                            if (!slotEntity.content.equals("bottle"))
                                addChatMessageJson(bodyJson);
                        }
                        break;
                    }
                    case 300:
                    case 1001:
                        if (!isFinishing() && msgEntity.ver == 200) {
                            if (TextUtils.isEmpty(msgEntity.channel) || !channelId.equals(msgEntity.channel))
                                break;
                        }
                        addChatMessageJson(bodyJson);
                        break;
                    case 5000:
                    case 5003:
                        onWheelUpdate(bodyJson, msgEntity.op == 5000 ? 1 : 2);
                        break;
                    case 5001:
                    case 5004:
                        handleWheelUpdate(bodyJson, msgEntity.op == 5001 ? 1 : 2);
                        break;
                    case 5002:
                    case 5005:
                        onWheelResult(bodyJson, msgEntity.op == 5002 ? 1 : 2);
                        break;
                    case 10008:
                        if (!TextUtils.isEmpty(msgEntity.channel) && channelId.equals(msgEntity.channel)) {
                            MyRoomChangeEntity entity = gson.fromJson(bodyJson, MyRoomChangeEntity.class);
                            if (entity != null) {
                                int temInt;
                                String temStr;
                                switch (entity.type) {
                                    case "room_mode":
                                        if (roomInfo != null) {
                                            // Any open gift list is closed and its lines cleared
                                            // on every mode change, even when the incoming mode
                                            // equals the current one.
                                            if (giftListDialog != null) {
                                                gift_lay.clearLine();
                                                giftListDialog.dismissAllowingStateLoss();
                                                giftListDialog = null;
                                            }
                                            // Background and mode are only replaced when the mode
                                            // actually differs; the old mode is passed to the slot
                                            // layout before it is overwritten.
                                            if (!roomInfo.room_mode.equals(entity.content)){
                                                if (liveSlotLayout != null)
                                                    liveSlotLayout.hiddenSlotMode(roomInfo.room_mode);
                                                roomInfo.room_mode = entity.content;
                                                if (entity.bg != null){
                                                    roomInfo.bg = entity.bg;
                                                    Glide.with(MineAudioActivity.this).load(roomInfo.bg).into(bgActivity);
                                                }
                                            }

                                            // The slot lookup runs before roomInfo.slots is
                                            // replaced, so it reflects where this user sat under
                                            // the old mode; that result picks between the
                                            // gift-slot detail view and a plain slot refresh.
                                            int slotIndex = findMySlotIndex();
                                            SlotsDetailEntity slotsDetailEntity = new SlotsDetailEntity();
                                            // The new slots snapshot gets the current version plus
                                            // one, so a later op 800 snapshot only replaces it
                                            // when its own version is higher (for example current
                                            // 7 gives 8, and an incoming 8 is then ignored).
                                            slotsDetailEntity.version = agoraManager.slotsDetail.version + 1;
                                            roomInfo.slots = entity.slots;
                                            slotsDetailEntity.slots = roomInfo.slots;
                                            agoraManager.slotsDetail = slotsDetailEntity;
                                            if (slotIndex != -1) {
                                                showGiftSlotDetail(slotsDetailEntity, roomInfo.channel_id, false);
                                            } else {
                                                updateSlotsDetail(slotsDetailEntity);
                                            }
                                            // Leaving game mode resets the game UI and gameId to 0
                                            // and ends with break, which skips the game setup
                                            // below; only the "sudGame" mode falls through to
                                            // initSudGame.
                                            if (!roomInfo.room_mode.equals("sudGame")){
                                                amountView.setVisibility(View.GONE);
                                                chatRv.setVisibility(View.VISIBLE);

                                                gameDanmu.setVisibility(View.GONE);
                                                rightView.setVisibility(View.VISIBLE);
                                                gameId = 0;
                                                // The running game is torn down only while chat is
                                                // locked and the view model reports running;
                                                // chatLocked stays true if either check fails.
                                                if (chatLocked){
                                                    if (sudGameViewModel != null && sudGameViewModel.isRunning()){
                                                        sudGameViewModel.onDestroy();
                                                        sudGameViewModel = null;
                                                        chatLocked = false;
                                                    }
                                                }

                                                if (chatRv != null && !isFinishing()){
                                                    chatRv.post(()-> scrollChatToBottom2());
                                                }
                                                liveSlotLayout.post(this::scheduleSlotRefresh);
                                                break;
                                            }
                                            roomInfo.game_id = entity.game_id;
                                            roomInfo.is_buy = 0;
                                            // Entering game mode clears the purchase flag and
                                            // resets gameIndex to -1 before initSudGame runs, so
                                            // the new game starts with no selection.
                                            gameIndex = -1;
                                            initSudGame();
                                        }
                                        break;
                                    case "room_level":
                                        if (marqueeView != null)
                                            marqueeView.setText(entity.content);
                                        break;
                                    case "is_have_family":
                                        roomInfo.is_have_family = entity.content;
                                        break;
                                    case "title":
                                        temStr = roomInfo.title = entity.content;
                                        roomName.setText(temStr);
                                        break;
                                    case "description":
                                        roomInfo.description = entity.content;
                                        break;
                                    case "golds":
                                        temStr = roomInfo.golds = entity.content;
                                        // The gold count arrives as a string and is parsed as a
                                        // double before compact formatting; a non-numeric value
                                        // throws NumberFormatException here.
                                        tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(temStr).floatValue()));
                                        break;
                                    case "theme_id":
                                        roomInfo.bg = entity.content;
                                        ((RequestBuilder) Glide.with(this).load(roomInfo.bg).V(400)).into(bgActivity);
                                        break;
                                    case "cover_image":
                                        temStr = roomInfo.cover_image = entity.content;
                                        roomImg.setImageUri(temStr);
                                        break;
                                    case "welcome_msg":
                                        roomInfo.welcome_msg = entity.content;
                                        if (chatAdapter != null) {
                                            List datas = chatAdapter.getData();
                                            Iterator iterator = datas.iterator();
                                            while (iterator.hasNext()) {
                                                ChatTxtEntity chatEntity = (ChatTxtEntity)iterator.next();
                                                // Every chat entry of type 1002 gets the new welcome
                                                // text and is redrawn at its current index; entries
                                                // are edited in place, not removed.
                                                if (chatEntity.type == 1002) {
                                                    chatEntity.content = entity.content;
                                                    temInt = datas.indexOf(chatEntity);
                                                    if (temInt != -1)
                                                        chatAdapter.notifyItemChanged(temInt);
                                                }
                                            }
                                        }
                                        break;
                                    case "tags":
                                        roomInfo.tags = entity.content;
                                        break;
                                    case "entrance_switch_all":
                                        // Numeric settings arrive as strings and go through Double
                                        // before truncation to int, so "1.0" and "1" both become
                                        // 1.
                                        roomInfo.entrance_switch_all = Double.valueOf(entity.content).intValue();
                                        break;
                                    case "free_join":
                                        roomInfo.free_join = Double.valueOf(entity.content).intValue();
                                        break;
                                    case "slot_model":
                                        roomInfo.slot_model = Double.valueOf(entity.content).intValue();
                                        if (raisedHandDialog != null && isManager()) {
                                            raisedHandDialog.updateMode(roomInfo.slot_model);
                                        }
                                        // A slot model change resets this user's apply-cohost
                                        // flag, so the raise-hand state is recomputed from zero.
                                        roomInfo.is_apply_cohost = 0;
                                        updateRaiseHandState();
                                        break;
                                    case "password":
                                        // The password text is stored only for live_type 16 when
                                        // my_role is not 4.
                                        if (roomInfo.live_type == 16 && roomInfo.my_role != 4)
                                            roomInfo.pwd_text = entity.content;
                                        break;
                                    default:
                                        // Any type value not listed here throws, so a new
                                        // server-side type reaches this point as an exception
                                        // rather than being ignored.
                                        throw new IllegalStateException("Unexpected value: " + entity.type);
                                }
                            }
                        }
                        break;
                    case 10009:
                        MyRoleChangeEntity roleChangeEntity = gson.fromJson(bodyJson, MyRoleChangeEntity.class);
                        if (roleChangeEntity != null) {
                            // A role change also clears any pending cohost application. For roles
                            // other than 1 and 3, music mixing stops, its countdown callback is
                            // removed and the music panel closes.
                            roomInfo.my_role = roleChangeEntity.my_role;
                            roomInfo.is_apply_cohost = 0;
                            updateRaiseHandState();
                            final int myRole = roomInfo.my_role;
                            // The mic flag and right view are touched only if music was playing;
                            // the panel is closed regardless.
                            if (myRole != 1 && myRole != 3) {
                                if (isMusicPlaying) {
                                    isMicOn = false;
                                    rightView.setVisibility(View.GONE);
                                    agoraManager.getEngine().stopAudioMixing();
                                    if (countdownHandler != null)
                                        countdownHandler.removeCallbacks(countdownTask);
                                }
                                if (musicPanelDialog != null) {
                                    musicPanelDialog.dismiss();
                                    musicPanelDialog = null;
                                }
                            }
                            refreshRoomUi();
                        }
                        break;
                    case 10010:
                        ExitSlotEntity exitSlotEntity = gson.fromJson(bodyJson, ExitSlotEntity.class);
                        if (exitSlotEntity != null) {
                            // Every slot held by the leaving user has its remote audio unmuted and
                            // logged before the user is removed, so nobody stays muted after
                            // re-joining a slot.
                            Iterator iterator = slotList.iterator();
                            while (iterator.hasNext()) {
                                SlotEntity slotEntity = (SlotEntity)iterator.next();
                                if (slotEntity != null && slotEntity.user != null && slotEntity.user.guid.equals(exitSlotEntity.user_id)) {
                                    slotEntity.user.mute_status = false;
                                    SlotUserEntity slotUserEntity = slotEntity.user;
                                    agoraManager.muteRemoteAudioStream(false, slotUserEntity.uid);
                                    BillingLogUtils.logRtcCall( MineAudioActivity.this, "muteRemoteAudioStream",
                                            String.valueOf(slotEntity.user.uid),
                                            false, channelId, "exit-slot");
                                }
                            }
                            removeSlotUser(exitSlotEntity);
                            onUserExitSlot(exitSlotEntity);
                        }
                        break;
                    case 10006:
                        CloseLiveEntity closeLiveEntity = gson.fromJson(bodyJson, CloseLiveEntity.class);
                        // The toast is optional, but exitRoom runs for every op 10006 that reaches
                        // this branch, even when the body fails to parse.
                        if (closeLiveEntity != null && closeLiveEntity.need_msg) {
                            ToastUtils.showShort(closeLiveEntity.content);
                        }
                        exitRoom();
                        break;
                    case 10017:
                        // The invitation is shown only while the Agora service is working, a float
                        // window exists and the service holds a live entity.
                        if (!AgoraManagerService.isWorking)
                            break;
                        if (FloatWindowManager.getFloatWindow() == null)
                            break;
                        if (AgoraManagerService.getAgoraService().getLiveEntity() == null)
                            break;
                        BodyEntity bodyEntity = gson.fromJson(bodyJson, BodyEntity.class);
                        // Only one invitation dialog exists at a time; selectDialog is cleared on
                        // either button so the next invitation can show.
                        if (bodyEntity != null && bodyEntity.user_id.equals(UserPrefs.getGuid( MineAudioActivity.this )) && selectDialog == null) {
                            selectDialog = new SelectDialog( MineAudioActivity.this ).setContentTitle(bodyEntity.msg).setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                    selectDialog = null;
                                }

                                @Override
                                public void rightClick() {
                                    selectDialog = null;
                                    acceptInvitation(bodyEntity);
                                }
                            }).setSignalBtn().setCanceled(false);
                            selectDialog.showDialog();
                        }
                        break;
                    case 10018:
                        if (isFinishing())
                            break;
                        SendBagEntity sendBagEntity = gson.fromJson(bodyJson, SendBagEntity.class);
                        if (sendBagEntity != null) {
                            if (sendBagEntity.statistics != null && sendBagEntity.statistics.diamonds != null){
                                // roomInfo.diamonds is written from the golds string, not the
                                // diamonds one that was null-checked; parseInt throws on a
                                // non-integer string.
                                roomInfo.diamonds = Integer.parseInt(sendBagEntity.statistics.golds);
                                tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(sendBagEntity.statistics.golds).floatValue()));
                            }
                            ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                            chatTxtEntity.type = 1001;
                            chatTxtEntity.username = sendBagEntity.receive_username;
                            chatTxtEntity.content = String.format("%s sent %s x%d to %s", sendBagEntity.send_username, sendBagEntity.title, sendBagEntity.num, sendBagEntity.receive_username);
                            chatTxtEntity.font_color = "#FFFFFF";
                            chatTxtEntity.guid = sendBagEntity.send_guid;
                            addChatMessage(chatTxtEntity);
                            // The chat line is always added; the gift animation is skipped only
                            // when the utility check returns false and the window is not visible.
                            if (!com.blankj.utilcode.util.AppUtils.isAppForeground() && getWindow().getDecorView().getVisibility() != View.VISIBLE)
                                break;
                            GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
                            // Bag gifts are shown as file type 2, type 2 and category "3", with
                            // num and repeat both set to the sent count.
                            giftDetailEntity.num = giftDetailEntity.repeat = sendBagEntity.num;
                            giftDetailEntity.username = giftDetailEntity.nickname = sendBagEntity.send_username;
                            giftDetailEntity.avatar = sendBagEntity.send_avatar;
                            giftDetailEntity.image = sendBagEntity.pre_img;
                            giftDetailEntity.json_url = sendBagEntity.img_url;
                            giftDetailEntity.file_type = 2;
                            giftDetailEntity.user_id = sendBagEntity.send_guid;
                            giftDetailEntity.gift_id = sendBagEntity.id;
                            giftDetailEntity.category = "3";
                            giftDetailEntity.type = 2;
                            giftDetailEntity.guid = sendBagEntity.send_guid;
                            giftDetailEntity.name = sendBagEntity.title;
                            layoutGift.loadGift(giftDetailEntity);
                        }
                        break;
                    case 10020:
                        if (TextUtils.isEmpty(msgEntity.channel) || !channelId.equals(msgEntity.channel))
                            break;
                        if (isFinishing())
                            break;
                        // Only managers see the room-mode expiry notice; the Extend button opens
                        // RoomModeActivity with the current channel and mode.
                        if (this.isManager())
                            (new CommonSelectDialog( MineAudioActivity.this )).setTopTitle("Room Mode").setContentTitle("Your Room will be reset as normal room. You can use room card to extend the mode.").setLeftTitle("Got it").setRightTitle("Extend").setForceShow().setListener(new CommonSelectDialog.SelectListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    if (roomInfo != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CHANNEL_ID", roomInfo.channel_id);
                                        bundle.putString("MODE", roomInfo.room_mode);
                                        openActivity(RoomModeActivity.class, bundle);
                                    }
                                }
                            }).showDialog();
                        break;
                    case 10025:
                        if (isFinishing())
                            break;
                        MarriageEntity marriageEntity  = gson.fromJson(bodyJson, MarriageEntity.class);
                        if (marriageEntity != null){
                            showMarriageInvite(marriageEntity );
                        }
                        break;
                    case 10024:
                        if (isFinishing())
                            break;
                        RoomLevelEntity levelEntity = gson.fromJson(bodyJson, RoomLevelEntity.class);
                        // The level-up view is shown only when canInteract() allows it.
                        if (levelEntity != null && canInteract()) {
                            showRoomLevelUpgrade(levelEntity);
                        }
                        break;
                    case 4001:
                        // The VIP level is updated only while the hide-VIP switch reads 0.
                        if (!isFinishing() && UserPrefs.getSwitchHideVip(this) == 0) {
                            BroadReceiveEntity receiveEntity = (new Gson()).fromJson(bodyJson, BroadReceiveEntity.class);
                            if (roomInfo != null && receiveEntity != null) {
                                roomInfo.vip_show_level = receiveEntity.vip_level;
                            }
                        }
                        break;
                    case 5201:
                        PkInfoEntity pkInfoEntity = gson.fromJson(bodyJson, PkInfoEntity.class);
                        // isPkRunning is set before the channel check, so a PK start for another
                        // channel still marks a PK as running here.
                        isPkRunning = true;
                        if (!isFinishing() && pkInfoEntity != null) {
                            if (!TextUtils.isEmpty(pkInfoEntity.channel_id) && pkInfoEntity.channel_id.equals(channelId)) {
                                startPk(pkInfoEntity, 1);
                            }
                        }
                        break;
                    case 5202:
                        PkInfoEntity pkEndEntity = gson.fromJson(bodyJson, PkInfoEntity.class);
                        // Likewise cleared before the channel check. For this channel the
                        // countdown is cancelled and nulled first so it cannot tick after endPk.
                        isPkRunning = false;
                        if (!isFinishing() && pkEndEntity != null) {
                            if (!TextUtils.isEmpty(pkEndEntity.channel_id) && pkEndEntity.channel_id.equals(channelId)) {
                                CountDownTimer timer1 = pkCountDownTimer;
                                if (timer1 != null) {
                                    timer1.cancel();
                                    pkCountDownTimer = null;
                                }
                                runOnUiThread(() -> endPk(pkEndEntity));
                            }
                        }
                        break;
                    case 760:
                        ApplyHandsListEntity applyHandsListEntity = gson.fromJson(bodyJson, ApplyHandsListEntity.class);
                        if (applyHandsListEntity != null){
                            handleRaisedHands(applyHandsListEntity);
                        }
                        break;
                    case 761:
                    {
                        LiveStreamPresenter p = ((LiveStreamPresenter)presenter);
                        // The application is resent with fixed arguments 4, "" and -1 plus the
                        // current role and slot model.
                        p.applyHost(roomInfo.channel_id,
                                4, "", roomInfo.my_role,
                                -1, roomInfo.slot_model);
                        break;
                    }
                    case 5100:
                        BroadReceiveEntity receiveEntity = gson.fromJson(bodyJson, BroadReceiveEntity.class);
                        // Only body type 5103 is handled; the bag id is stored first so a later
                        // grab (op 5102) can open it.
                        if (!isFinishing() && receiveEntity != null && receiveEntity.type == 5103) {
                            roomInfo.treasury_bag_id = receiveEntity.bag_id;
                            showTreasureRedBag(receiveEntity);
                            // Only the sender broadcasts the red-bag chat message, so it appears
                            // once in the room rather than once per receiver.
                            if (receiveEntity.sender_guid.equals(UserPrefs.getGuid( MineAudioActivity.this))) {
                                JsonObject redMsg = MessageUtils.getSendMsgRed(this,
                                        receiveEntity.sender_name + getString(R.string.start_red_bag),
                                        5100,
                                        receiveEntity.bag_id,
                                        receiveEntity.bag_img);
                                if (redMsg != null) {
                                    agoraManager.sendText(redMsg);
                                    addChatMessageJson(redMsg.toString());
                                }
                            }
                            rightView.setBox_layout(receiveEntity.bag_id, receiveEntity.bag_img);
                        }
                        break;
                    case 5102:
                        hideLoading();
                        receiveEntity = gson.fromJson(bodyJson, BroadReceiveEntity.class);
                        // A grab is acted on only while a bag id above 0 is stored; op 5101 resets
                        // it to 0, which closes that window.
                        if (receiveEntity != null && roomInfo != null && roomInfo.treasury_bag_id > 0) {
                            JsonObject tipMsg = MessageUtils.getSendTipMsg(this,
                                    String.format(getString(R.string.get_treasure_bag),
                                            UserPrefs.getUserInfo(this).username,
                                            receiveEntity.prize_title, receiveEntity.sender_name));
                            if (tipMsg != null) {
                                agoraManager.sendText(tipMsg);
                                addChatMessageJson(tipMsg.toString());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("bag_id", roomInfo.treasury_bag_id);
                            bundle.putString("source", "grab");
                            openActivity(TreasuryBoxActivity.class, bundle);
                        }
                        break;
                    case 5101:
                        receiveEntity = gson.fromJson(bodyJson, BroadReceiveEntity.class);
                        // The bag id is zeroed before the check below, so the closing chat line is
                        // always added when the body and roomInfo are non-null.
                        roomInfo.treasury_bag_id = 0;
                        rightView.setBox_layout(0, "");
                        if (redBagDialog != null) {
                            redBagDialog.dismiss();
                            redBagDialog = null;
                        }
                        if (receiveEntity != null && roomInfo != null && roomInfo.treasury_bag_id == 0) {
                            ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                            chatTxtEntity.type = 5101;
                            chatTxtEntity.content = receiveEntity.msg;
                            chatTxtEntity.bag_id = receiveEntity.bag_id;
                            chatTxtEntity.image = receiveEntity.bag_img;
                            agoraManager.addComments(chatTxtEntity);
                            addChatMessage(chatTxtEntity);
                        }
                        break;
                    case 6001:
                        if (!isFinishing()) {
                            AnalyticsEvents.logHourlyCheckinReceive();
                            SalaryGuildEntity rewardEntity = gson.fromJson(bodyJson, SalaryGuildEntity.class);
                            // The reward dialog appears only when this user is in salary and the
                            // room is a guild room; claiming uses the task id from this message.
                            if (rewardEntity != null && roomInfo.in_salary == 1 && roomInfo.is_guild_room == 1) {
                                AnalyticsEvents.logHourlyCheckinShowed();
                                (new  LiveCastSelectDialog(this))
                                        .setContentTitle("Congratulations! You are eligible for Hourly Admin Reward.")
                                        .setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
                                            @Override
                                            public void leftClick() {

                                            }

                                            @Override
                                            public void rightClick() {
                                                requestHourlyChest(rewardEntity.task_id);
                                            }
                                        }).setRightTitle("Claim the reward").setSignalBtn().showDialog();
                            }
                        }
                        break;
                    case 800:
                        if (!TextUtils.isEmpty(msgEntity.channel) && channelId.equals(msgEntity.channel)) {
                            SlotsDetailEntity detail = gson.fromJson(bodyJson, SlotsDetailEntity.class);
                            if (!isFinishing()) {
                                // The stored snapshot is replaced only by a strictly newer
                                // version, but roomInfo.slots and the slot views always take the
                                // incoming slots.
                                if (agoraManager != null && agoraManager.slotsDetail.version < detail.version) {
                                    agoraManager.slotsDetail = detail;
                                }
                                roomInfo.slots = detail.slots;
                                updateSlots(roomInfo.slots);
                                refreshSlotViews();
                                int mySlotIndex = findMySlotIndex();
                                // With a non-empty snapshot and a seat for this user, the
                                // gift-slot info view is used when the mic button is hidden;
                                // otherwise the detail callback runs. A visible mic button with no
                                // seat shows the gift-slot detail.
                                if (agoraManager.slotsDetail != null && !agoraManager.slotsDetail.slots.isEmpty() && mySlotIndex >= 0) {
                                    if (muteMic.getVisibility() != View.VISIBLE) {
                                        showGiftSlotInfo(agoraManager.slotsDetail, channelId);
                                    } else {
                                        onSlotsDetailReceived(detail);
                                    }
                                } else if (muteMic.getVisibility() == View.VISIBLE) {
                                    if (mySlotIndex == -1) {
                                        showGiftSlotDetail(agoraManager.slotsDetail, channelId, false);
                                    }
                                } else {
                                    onSlotsDetailReceived(detail);
                                }
                            }
                        }
                        break;
                    case 700:
                        AudienceListEntity audienceListEntity = gson.fromJson(bodyJson, AudienceListEntity.class);
                        updateAudience(audienceListEntity.audience_count, audienceListEntity.audience_list);
                        break;
                    case 602:
                        GiftEntity sudGiftEntity = gson.fromJson(bodyJson, GiftEntity.class);
                        if (roomInfo != null && sudGiftEntity != null) {
                            // The pool amount updates only for this room while a game id is set
                            // and the game view model exists.
                            if (sudGiftEntity.channel_id.equals(roomInfo.channel_id) && gameId != 0 && sudGameViewModel != null) {
                                roomInfo.sud_pool_coin = sudGiftEntity.list.sud_pool_coin;
                                amountView.setAmount(roomInfo.sud_pool_coin);
                            }
                            List<UserEntity> sudWinUser = sudGiftEntity.list.sud_win_user;
                            if (sudWinUser != null) {
                                Iterator<UserEntity>  iterator = sudWinUser.iterator();
                                boolean flag = false;
                                while (iterator.hasNext()) {
                                    // The win dialog opens once if this user appears anywhere in
                                    // the winner list.
                                    if (((UserEntity)iterator.next()).user_id.equals(userInfo.guid)) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (flag) {
                                    (new RoomGameWinDialog(sudGiftEntity.list.win_coin)).show(getSupportFragmentManager(), "game_won");
                                }
                            }
                        }
                        break;
                    case 600:
                        GiftEntity giftEntity = gson.fromJson(bodyJson, GiftEntity.class);
                        // Gift broadcasts for other channels, or without a list, are ignored.
                        if (!isFinishing() && giftEntity.list != null && !TextUtils.isEmpty(giftEntity.channel_id) && roomInfo != null && roomInfo.channel_id.equals(giftEntity.channel_id)) {
                            GiftListInfoEntity listInfoEntity = giftEntity.list;
                            PkInfoEntity pkInfoEntity1 = null;
                            TotalGiftEntity statistics = giftEntity.statistics;
                            if (statistics != null) {
                                // A null golds string leaves the displayed count unchanged.
                                Double golds = statistics.golds != null ? Double.valueOf(statistics.golds) : null;
                                if (golds != null) {
                                    roomInfo.diamonds = golds.intValue();
                                    tvViews.setText(DisplayUtils.formatCompactFloat(golds.floatValue()));
                                }
                                RoomLevelEntity room_level = giftEntity.statistics.room_level;
                                // The room level is applied only when the room has not hidden it
                                // (room_level_is_hide != 1).
                                if (room_level != null && room_level_lay != null && roomInfo.room_level_is_hide != 1) {
                                    roomInfo.room_level_data = room_level;
                                    room_level_lay.setDataSource(room_level);
                                }
                                rightView.setPrizePool(giftEntity.statistics.luck_pool_coin);
                                rightView.setJackpotGame(giftEntity.statistics.jackpot_pool_percent, roomInfo.switch_jackpot_game);
                            }

                            if (listInfoEntity != null)
                                pkInfoEntity1 = listInfoEntity.pk_info;
                            if (pkInfoEntity1 != null && pkInfoEntity1.channel_id.equals(channelId)) {
                                PkInfoEntity pkInfo = pkInfoEntity1;
                                runOnUiThread(() -> updatePkProgress(pkInfo));
                            }
                            // A lucky gift with win_coin above 0 adds a separate win line before
                            // the per-receiver lines.
                            if (listInfoEntity != null && listInfoEntity.gift_scene.equals("lucky") && listInfoEntity.win_coin > 0) {
                                ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                                chatTxtEntity.type = 1001;
                                chatTxtEntity.username = listInfoEntity.username;
                                chatTxtEntity.content = String.format("%s has won %d stars by sending %s", chatTxtEntity.username, listInfoEntity.win_coin, listInfoEntity.gift_name);
                                chatTxtEntity.font_color = "#FFFFFF";
                                chatTxtEntity.guid = listInfoEntity.guid;
                                addChatMessage(chatTxtEntity);
                            }
                            // This user's own plain gifts are not echoed again; type "2",
                            // interactive and lucky gifts are always listed.
                            if (!listInfoEntity.gift_type.equals("2") && !listInfoEntity.gift_scene.equals("interactive") && !listInfoEntity.gift_scene.equals("lucky") && listInfoEntity.guid.equals(userInfo.guid))
                                break;
                            for (UserEntity userEntity : listInfoEntity.receivers) {
                                ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                                chatTxtEntity.type = 1001;
                                chatTxtEntity.username = userEntity.username;
                                chatTxtEntity.content = String.format("%s sent %s x%d to %s", listInfoEntity.username, listInfoEntity.gift_name, listInfoEntity.num, chatTxtEntity.username);
                                chatTxtEntity.font_color = "#FFFFFF";
                                chatTxtEntity.guid = listInfoEntity.guid;
                                addChatMessage(chatTxtEntity);
                                // Gold changes are logged once per receiver entry that is this
                                // user.
                                if (userEntity.guid.equals(userInfo.guid))
                                    BillingLogUtils.logGoldsChange(giftEntity.statistics.golds, userInfo.guid);
                            }
                            // The animation is built only when the utility check passes and the
                            // window is visible; chat lines above are added either way.
                            if (!com.blankj.utilcode.util.AppUtils.isAppForeground() || getWindow().getDecorView().getVisibility() != View.VISIBLE)
                                break;
                            GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
                            giftDetailEntity.username = listInfoEntity.username;
                            giftDetailEntity.avatar = listInfoEntity.avatar_small;
                            giftDetailEntity.repeat = giftDetailEntity.num = listInfoEntity.num;
                            giftDetailEntity.type = Double.valueOf(listInfoEntity.type).intValue();
                            giftDetailEntity.file_type = listInfoEntity.file_type;
                            giftDetailEntity.gift_scene = listInfoEntity.gift_scene;
                            giftDetailEntity.receivers = listInfoEntity.receivers;
                            giftDetailEntity.image = listInfoEntity.image;
                            giftDetailEntity.json_url = listInfoEntity.json_url;
                            giftDetailEntity.win_coin = listInfoEntity.win_coin;
                            giftDetailEntity.multiple = listInfoEntity.multiple;
                            giftDetailEntity.category = "1";
                            giftDetailEntity.guid = listInfoEntity.guid;
                            giftDetailEntity.gift_id = listInfoEntity.gift_guid;
                            giftDetailEntity.file_type_md5 = listInfoEntity.file_type_md5;
                            giftDetailEntity.name = listInfoEntity.gift_name;
                            giftDetailEntity.receiver_json_url = listInfoEntity.receiver_json_url;
                            giftDetailEntity.interactive_type = listInfoEntity.gift_aspect_ratio;
                            layoutGift.loadGift(giftDetailEntity);
                            // In game mode, and for empty-scene, interactive or non-type-2 gifts,
                            // only the layout gift plays and no full-screen effect is started.
                            if (roomInfo.room_mode.equals("sudGame"))
                                break;
                            if (TextUtils.isEmpty(giftDetailEntity.gift_scene) || giftDetailEntity.gift_scene.equals("interactive") || giftDetailEntity.type != 2)
                                break;
                            // File type 3 plays as video and is kept as pendingGift; file type 2
                            // plays as an animation from json_url; any other type stops here.
                            int i = giftDetailEntity.file_type;
                            if (i != 2) {
                                if (i != 3)
                                    break;
                                pendingGift = giftDetailEntity;
                                playGiftVideo(giftDetailEntity);
                                break;
                            }
                            playGiftAnimation(giftDetailEntity, giftDetailEntity.json_url);
                        }
                        break;
                }
            }
        }
    }
}
