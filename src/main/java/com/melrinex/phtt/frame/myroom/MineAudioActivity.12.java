package com.melrinex.phtt.frame.myroom;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.JoinAnimEntity;
import com.melrinex.phtt.bean.MarriageEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.SudGameStateChange;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.WalletEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.utils.TaskScheduler;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.GameAmountView;
import com.melrinex.phtt.views.RoomLevelView;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialogkt.GiftBottomListDialog;
import com.melrinex.phtt.views.dialogkt.JackpotLuckyGiftWinDialog;
import com.melrinex.phtt.views.dialogkt.MarriageInviteDialog;
import com.melrinex.phtt.views.dialogkt.RankRewardDialog;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.tencent.qgame.animplayer.AnimView;

import listener.RoomEventListener;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adapter.ChatMessageAdapter;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.ChatClickEvent;
import app.model.FinishEvent;
import app.model.GiftAnimEvent;
import app.model.LiveRoomUpdateEvent;
import app.model.RtmMessageEvent;

import app.livestream.LiveStreamPresenter;

import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;

import app.channel.api.GiftRoomView;
import app.channel.api.ChannelApi;

/**
 * Room screen for audio channels. It takes RTC callbacks through RoomEventListener, gift results
 * through GiftRoomView and song picks from the music panel, and sends each one on to a
 * LiveBaseActivity handler.
 */
public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements
        GiftRoomView, RoomEventListener,
        MusicPanelDialog.ItemListener  {



    private GiftBottomMyRoomDialog giftDialog;
    private LuckyWheelDialog luckyWheelDialog;
    private com.google.gson.Gson gson;
    private MusicPanelDialog musicPanelDialog;
    private List slotList;
    private List songList;
    private SongEntity currentSong;
    private SudGameViewModel sudGameViewModel;
    private ChatMessageAdapter chatAdapter;
    private ChannelApi roomApi;
    private int gameIndex = -1;
    private GiftBottomListDialog giftListDialog;

    //直播模式
    private int roomType;
    private long lastRaiseHandTime = 0;

    private boolean followed, firstLoad = false;
    private boolean initialized;
    private int retryCount;
    @BindView(com.ganhigh.melrinex.R.id.right_button)
    RoomRightView rightView;


    public BroadCastJoinEntity roomInfo;
    private String channelId;

    @BindView(com.ganhigh.melrinex.R.id.chat_rv)
    RecyclerView chatRv;

    @BindView(com.ganhigh.melrinex.R.id.game_amount)
    GameAmountView amountView;
    @BindView(com.ganhigh.melrinex.R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    @BindView(com.ganhigh.melrinex.R.id.img_mute)
    ImageView muteImg;
    @BindView(com.ganhigh.melrinex.R.id.img_mic)
    ImageView muteMic;

    @BindView(com.ganhigh.melrinex.R.id.img_level_family)
    ImageView lvImg;

    @BindView(com.ganhigh.melrinex.R.id.room_level_lay)
    RoomLevelView room_level_lay;

    @BindView(com.ganhigh.melrinex.R.id.top_line)
    View top_line;

  private boolean canInteract() {
        // Interaction is allowed in room type 1, or in any room type when the user owns the room.
        return roomType == 1 || isOwnRoom();
    }


    public void loadGoldBalance() {
        request(roomApi.fetchFormattedReport("golds", 0), new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult result) {
                // The loading indicator is hidden on both success and failure. The gold balance is
                // stored, and passed to an open gift dialog, only when data is present.
                hideLoading();
                if (result.data != null) {
                    UserPrefs.setGold(MineAudioActivity.this, ((WalletEntity) result.data).value);
                    if (giftDialog != null)
                        giftDialog.updateDamion(((WalletEntity) result.data).value);

                }
            }
            @Override
            protected void onFail(String error) {
                hideLoading();
                showToast(error);
            }
        });
    }

    private void showGiftEffect(UserEntity user, GiftDetailEntity gift, GiftAnimEvent event) {
        updateSlotUserGift(findSlotIndexByGuid(user.guid), gift.receiver_json_url, event.gift, user.guid);
    }
    private void showLuckyGiftWin(BroadReceiveEntity data) {
        new JackpotLuckyGiftWinDialog(this, data,false).show();
    }
    private void showMessageIfAlive(String msg, String avatar) {
        // Nothing plays once the activity is finishing or when the message is empty. A null msg
        // would throw at isEmpty().
        if (isFinishing() || msg.isEmpty()) return;
        playSvgaAvatar(msg, avatar);
    }
    private void stopMusicPlaying() {
        // musicPanelDialog and luckyWheelDialog are used without null checks, so they must be
        // created before these helpers run.
        musicPanelDialog.isPlaying(false);
    }
    private void updateMusicTime(int pos) {
        musicPanelDialog.updateTime(pos);
    }

    private void scrollChatToBottom() {
        // With an empty adapter this scrolls to position -1.
        chatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void reloadRoom() {
        checkPublishPermission();
    }

    private void showMarriageInvite(MarriageEntity data) {
        if (data != null) {
            new MarriageInviteDialog(this, data).show(getSupportFragmentManager(), "marriage");
        }
    }


    @Override
    public void onRoomReady() {
        // RTC callbacks can arrive off the main thread, so every UI update from them is posted
        // with runOnUiThread.
        MineAudioActivity.this.runOnUiThread(() -> updateStatusBar());
    }

    @Override
    public void onNetworkChanged(int i1, int i2, int i3) {
        MineAudioActivity.this.runOnUiThread(() -> updateNetworkError(i1,i2,i3));
    }

    @Override
    public void onAudioMixingStateChanged(int i1, int i2) {
        MineAudioActivity.this.runOnUiThread(() -> onMixingStateChanged(i1,i2));
    }

    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        return new LiveStreamPresenter();
    }

    @Override
    protected int getLayoutId() {
        return com.ganhigh.melrinex.R.layout.activity_mine_audio;
    }

    @Override
    public void onJoinFailed() {
        // A failed join exits the room straight away.
        exitRoom();
    }

    Handler autoCloseHandler;
    Runnable autoCloseTask;
    Handler heartbeatHandler = new Handler();
    Runnable heartbeatRunnable;

    private void startPeriodicTask() {
        // Runs TaskScheduler.periodicTask for this channel after a 5 second initial delay and
        // every 5 seconds after that.
        TaskScheduler.schedule(this, TaskScheduler.periodicTask, channelId,"",
                5L, 5L, TimeUnit.SECONDS);

    }

    private static void playAnimFile(AnimView anim, File file) {
        anim.l(file);
    }

    /**
     * Loads roles, game switches and pool amounts for the channel and merges them into roomInfo. A
     * failed request is ignored, so the UI keeps whatever it already showed.
     */
    private void loadRoomDetail(BroadCastJoinEntity r) {
        request(roomApi.fetchChannelRoles(r.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result.data != null) {
                    // Only the listed fields are copied from the response into the existing
                    // roomInfo. Any other roomInfo fields keep their values from the join.
                    roomInfo.is_charge =  (( BroadCastJoinEntity) result.data).is_charge;
                    roomInfo.guild_guid =  (( BroadCastJoinEntity) result.data).guild_guid;
                    roomInfo.guild_role =  (( BroadCastJoinEntity) result.data).guild_role;
                    roomInfo.in_salary =  (( BroadCastJoinEntity) result.data).in_salary;
                    roomInfo.is_guild_room =   (( BroadCastJoinEntity) result.data).is_guild_room;
                    roomInfo.show_game =  (( BroadCastJoinEntity) result.data).show_game;
                    roomInfo.chatbox_color =  (( BroadCastJoinEntity) result.data).chatbox_color;
                    roomInfo.switch_smash_egg =  (( BroadCastJoinEntity) result.data).switch_smash_egg;
                    roomInfo.show_skin_raffle =  (( BroadCastJoinEntity) result.data).show_skin_raffle;
                    roomInfo.switch_lucky7 =  (( BroadCastJoinEntity) result.data).switch_lucky7;
                    roomInfo.switch_slots_game =  (( BroadCastJoinEntity) result.data).switch_slots_game;
                    roomInfo.switch_roulette_game =  (( BroadCastJoinEntity) result.data).switch_roulette_game;
                    roomInfo.room_level_data =  (( BroadCastJoinEntity) result.data).room_level_data;
                    roomInfo.pk_info =  (( BroadCastJoinEntity) result.data).pk_info;
                    roomInfo.luck_pool_coin =  (( BroadCastJoinEntity) result.data).luck_pool_coin;
                    roomInfo.sud_pool_coin =  (( BroadCastJoinEntity) result.data).sud_pool_coin;
                    roomInfo.is_buy =  (( BroadCastJoinEntity) result.data).is_buy;
                    roomInfo.current_price =  (( BroadCastJoinEntity) result.data).current_price;
                    roomInfo.room_level_is_hide =  (( BroadCastJoinEntity) result.data).room_level_is_hide;
                    roomInfo.switch_jackpot_game =  (( BroadCastJoinEntity) result.data).switch_jackpot_game;
                    roomInfo.jackpot_pool_percent =  (( BroadCastJoinEntity) result.data).jackpot_pool_percent;
                    roomInfo.switch_fishing_game =  (( BroadCastJoinEntity) result.data).switch_fishing_game;
                    roomInfo.switch_racing_game =  (( BroadCastJoinEntity) result.data).switch_racing_game;
                    // seat_index from the server replaces gameIndex directly here, without the
                    // sudGameViewModel and isFinishing() checks that updateGameIndex applies.
                    gameIndex =((BroadCastJoinEntity) result.data).seat_index;
                    rightView.initShowJoin(roomInfo);
                // The heartbeat is posted only for guild rooms (is_guild_room == 1) and only when
                // both the handler and the runnable exist. It runs once, 10 * 60 * 1000 = 600000
                // ms after the room detail arrives.
                if( heartbeatHandler!=null && heartbeatRunnable!=null&&roomInfo.is_guild_room==1)
                    heartbeatHandler.postDelayed(heartbeatRunnable, 10  * 60 * 1000); //every 10 min

                    // The emptiness check uses guild_name, but the stored name is guild_self_name.
                    // An empty guild_name hides the level icon and sets the stored name to "".
                    if (TextUtils.isEmpty(((BroadCastJoinEntity) result.data).guild_name)){
                        lvImg.setVisibility(View.GONE);
                        top_line.setVisibility(View.INVISIBLE);
                        roomInfo.guild_name = "";
                    }else {
                        // week_show_level is used as a 1-based index into levelIconIds, so level 1
                        // maps to index 0. A level of 0 or one above the array length throws
                        // ArrayIndexOutOfBoundsException.
                        lvImg.setBackgroundResource(levelIconIds[((BroadCastJoinEntity) result.data).week_show_level - 1]);
                        lvImg.setVisibility(View.VISIBLE);
                        top_line.setVisibility(View.VISIBLE);
                       roomInfo.guild_name = ((BroadCastJoinEntity) result.data).guild_self_name;
                   }

                    startPk(roomInfo.pk_info,2);
                    // A flag value of 1 hides the room level view. Any other value shows it and
                    // feeds it room_level_data.
                    room_level_lay.setVisibility(roomInfo.room_level_is_hide==1?View.GONE:View.VISIBLE);

                    if (roomInfo.room_level_is_hide!=1){
                        room_level_lay.setDataSource(roomInfo.room_level_data);
                    }

                   if (amountView!=null){
                       amountView.setAmount(roomInfo.sud_pool_coin);
                   }
                }

            }

            @Override
            protected void onFail(String error) {}
        });
    }

    @Override
    public void showGiftError(String msg) {
        ToastUtils.showShort(msg);
    }

    private void onSeatUpdate(Integer currentIndex) {
        updateAudienceList(currentIndex, null);

    }

    private void loadGameList() {
        request(roomApi.fetchUserList(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                rightView.setGame((List) result.data);
            }

            @Override
            protected void onFail(String error) {
            }
        });
    }

    public static void reportJoinJsonError(Throwable e) {
        onJoinJsonError(e);
    }

    @Override
    public void showGiftMessage(String msg) {
        // The gift message is posted on the event bus as a LiveRoomUpdateEvent of type 5.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveRoomUpdateEvent(5, msg));
    }


    private void loadSlotsDetail() {
        request(roomApi.fetchChannelState(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result.data != null) {
                    // The seat index has to be read before roomInfo.slots is overwritten, because
                    // findMySlotIndex() reads the slots that are current at call time.
                    int  oldIndex =   findMySlotIndex();
                    roomInfo.slots = (( SlotsDetailEntity) result.data).slots;
                    agoraManager.slotsDetail = ((SlotsDetailEntity) result.data);

                   updateSlotsDetail(((SlotsDetailEntity) result.data));
                   // The co-host state is cleared only when the user held a slot before this
                   // refresh (oldIndex >= 0) and findMySlotIndex() still finds one after it. Both
                   // checks use the same lookup, run before and after roomInfo.slots is replaced.
                   if ( findMySlotIndex() !=-1&&oldIndex>=0) {
                       agoraManager.leaveAudioSlot();
                       roomInfo.is_apply_cohost=0;
                       clearCoHost();
                       roomInfo.selfMute =false;
                       setMicIcon(false);
                   }
                }
            }
            @Override
            protected void onFail(String error) {
                // On failure the request is issued again at once. There is no delay and no retry
                // limit, so a server that keeps failing keeps this loop running.
                loadSlotsDetail();
            }
        });
    }
    @Override
    public void showGiftSlotByIndex(String guid,int index ,int at, SlotsDetailEntity slots) {
       updateSlotsDetail(slots);
    }

    private void showRankReward() {
        new RankRewardDialog(this).showNow(this.getSupportFragmentManager(), "rankRewardDialog");
    }
    @Override
    public void showGiftEmpty() {
    // An empty gift result closes the live room.
    closeLiveClick();
    }

    private void refreshMusicDialog() {
        musicPanelDialog.updateDialog(currentSong, songList);
    }

    @Override
    public void click(int position, SongEntity songEntity) {
        controlMusic(position,songEntity);
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent message) {
        onRtmMessage(message.accountId,message.message);
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void mainFinish(FinishEvent event) {
        // Only a non-null event closes the screen.
        if(event!=null){
            finish();
        }
    }

    private void onContactSelected(ContactEntity item, int position, ContactEntity normalCallback) {
        handleContactAction(item, position, normalCallback);
    }
    private void onContactClickedWrapper(ContactEntity item, int position, ContactEntity normalCallback) {
        handleContactAction(item, position, normalCallback);
    }

    private void applyAudioStatus(int codeInt, String roomInfoData, boolean userId) {
        startWheel(codeInt,roomInfoData,userId);
    }
    private void startLuckyWheel(WheelEntity wheel) {
        luckyWheelDialog.startWheel(wheel);
    }


    private void updateSlot(int position, SlotEntity update) {
        liveSlotLayout.updateInteractive(roomInfo.room_mode, position, update);
    }

    private void applySlotsMode(SlotsDetailEntity slots) {
        liveSlotLayout.setCurrentMode(roomInfo.room_mode, slots.slots, roomInfo.live_type);
    }


    private void sendWelcomeMessage(int guid,String receiver) {
        presenter.removeSlotUser(roomInfo.channel_id,"welcome_msg",receiver);
    }

public static void forwardChatMessage(MineAudioActivity activity, String message) {
    activity.sendChatMessage(message);
}
private void sendChatMessage(String message) {
    // Null and empty messages are not sent. Others go out as a type 5 chat click event.
    if (!TextUtils.isEmpty(message)) {
       onChatClickEvent(new ChatClickEvent(5, message));
    }
}

public static void forwardMicrophoneChange(MineAudioActivity activity, SudMGPMGState.MGCommonSelfMicrophone event) {
    activity.onMicrophoneChanged(event);
}

public static void forwardJoinButtonClick(MineAudioActivity activity, SudMGPMGState.MGCommonSelfClickJoinBtn event) {
    activity.onJoinButtonClick(event);
}

public static void forwardGameStateChange(MineAudioActivity activity, SudGameStateChange sudGameEntity) {
    activity.onGameStateChange(sudGameEntity);
}

private void onGameStateChange(SudGameStateChange sudGameEntity) {
    if (sudGameEntity != null) {
        handleGameStateChange(sudGameEntity);
    }
}

public static void forwardCancelJoinClick(MineAudioActivity activity, SudMGPMGState.MGCommonSelfClickCancelJoinBtn event) {
    activity.onGameCancelJoinClick(event);
}

public static void forwardGameSettle(MineAudioActivity activity, SudMGPMGState.MGCommonGameSettle event) {
    activity.onGameSettle(event);
}

private void onGameSettle(SudMGPMGState.MGCommonGameSettle event) {
    // The refresh after a game settles is delayed by 500 ms.
    ThreadUtils.runOnUiThreadDelayed(() -> refreshAfterSettle(), 500L);
}

public static void forwardJoinAnimLoaded(MineAudioActivity activity, WeakReference target, JoinAnimEntity animEntity, com.airbnb.lottie.LottieComposition composition) {
    activity.onJoinAnimLoaded(target, animEntity, composition);
}

public static void forwardSeatClick(MineAudioActivity activity, View v) {
    activity.onSeatClick(v);
}

public static void forwardTurnStatusChange(MineAudioActivity activity, SudMGPMGState.MGCommonSelfTurnStatus event) {
    activity.onTurnStatusChanged(event);
}

public static void forwardSeatIndexChange(MineAudioActivity activity, Integer gameIndex) {
    activity.onSeatIndexChanged(gameIndex);
}

public static void forwardSeatUpdate(MineAudioActivity activity, Integer currentIndex) {
    activity.onSeatUpdate(currentIndex);
}

// Leaves the shared chat room
private void quitSharedChatRoom() {
    // The second argument passes no result callback, so the outcome of the quit is not observed.
    RongIMClient.getInstance().quitChatRoom("10086", null);
}

private void bindMicPositionListener() {
    liveSlotLayout.setOnMicPositionListener((view, position) -> onMicPositionClick(view, position));
}

private void updateGameIndex(Integer index) {
    // The index is stored only while a game view model exists and the activity is not finishing.
    // In any other state the update is dropped.
    if (sudGameViewModel != null && !isFinishing()) {
        gameIndex = index;
    }
}

private void startRoomTimer() {
   request( new ChannelApi().fetchChannelInfo(roomInfo.channel_id), new HttpCallback<HttpResult>() {
       @Override
       protected void onSuccess(HttpResult result) {
        // A result that arrives after the activity began finishing does not re-arm the auto-close
        // task.
        if (  isFinishing())  return;
           if( autoCloseHandler!=null && autoCloseTask!=null)
               autoCloseHandler.postDelayed(autoCloseTask, 10  * 60 * 1000); //every 10 min
       }
       @Override
       protected void onFail(String error) {
       }
   });}

    private void startGuildRoomTimer() {
        request( new ChannelApi().fetchGuildChannel(roomInfo.guild_guid,roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                // The same finishing guard as the room timer stops a late response from posting
                // the heartbeat.
                if (  isFinishing())  return;
                if( heartbeatHandler!=null && heartbeatRunnable!=null)
                    heartbeatHandler.postDelayed(heartbeatRunnable, 10  * 60 * 1000); //every 10 min
            }
            @Override
            protected void onFail(String error) {
            }
        });}

    private void scheduleRoomRefresh(int msg) {
        // Zero or negative delays are ignored. Otherwise dismissLuckyWheelResult runs after msg
        // milliseconds on a new Handler, which binds to the looper of the calling thread.
        if (msg<=0 ) return;
        new Handler().postDelayed(() -> dismissLuckyWheelResult(), msg);
    }

  private void onCloseRequested() {
        closeLiveClick();
    }


    private void setMicIcon(boolean mute) {
muteMic.setImageResource(mute?com.ganhigh.melrinex.R.drawable.icon_unmic_room:com.ganhigh.melrinex.R.drawable.icon_mic_room);
    }
    private void setSpeakerIcon(boolean mute) {
        muteImg.setImageResource(mute?com.ganhigh.melrinex.R.drawable.icon_unloudspeaker:com.ganhigh.melrinex.R.drawable.icon_loudspeaker);
    }

    private boolean isLiveMode() {
        return roomType == 4;
    }

    private void onMixingStateChanged(int i1, int i2) {
        this.onMusicEvent(i1,i2);
    }

    private void onRtmMessage(String accountId, String message) {
        // RTM messages are handled on the UI thread for the same reason.
        MineAudioActivity.this.runOnUiThread(() -> handleRtmMessage(accountId, message));
    }

    private void onInputText(CharSequence text) {
    sendInputMessage (text.toString());
    }

    /**
     * The body is empty, so the back button does nothing on this screen. Leaving has to go through
     * the room's own close action.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onStop() {
        super.onStop();
    }

}
