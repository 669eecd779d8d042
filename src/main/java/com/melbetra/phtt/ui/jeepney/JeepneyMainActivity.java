/*
 * Runs one live room screen where a host or a viewer watches a stream in a WebView, chats over
 * Agora RTM, joins a ride queue with tickets or a paid cut-in, sends gifts and shares the room.
 * Startup goes initViews, then initLiveByType, which picks a path from the launch "type" extra;
 * once live data arrives, setupLive binds the views, loads the stream URL and joins the RTC
 * channel, and channelJoinSuccess then starts the RTM login and join. Incoming RTM text passes
 * through handleRtmMessage into handleChatMessage, which dispatches on the op code; op 510 events
 * go on to handleEventMessage. The fields liveEntity, queueData and waitingRank hold the room,
 * queue and own-position state that the network callbacks and dialogs read and overwrite. Leaving
 * happens through closeLiveClick and exitLive, or through smallWindowClick, which hands the
 * session to a floating window and keeps the Agora service running in onDestroy.
 */
package com.melbetra.phtt.ui.jeepney;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import app.adapter.AudienceAdapter;
import app.adapter.CurrentQueueAdapter;
import app.adapter.GuestQueueAdapter;
import adapter.ChatMessageAdapter;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.frame.MyApp;
import app.ui.base.HttpCallback;
import config.AppSettings;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.AudienceListEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.CutLinenumChangeEnity;
import com.melrinex.phtt.bean.GHistoryGameListREntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.GiftListInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.JeepGuestsListEntity;
import com.melrinex.phtt.bean.JeepListQueueEntity;
import com.melrinex.phtt.bean.JeepneyQueueEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.QueueEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import app.model.NewMessageEvent;
import app.model.RtmStateEvent;
import app.model.GiftRefreshEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import app.model.ChatClickEvent;
import app.model.LiveFollowEvent;
import listener.DialogClickListener;
import listener.RoomEventListener;
import listener.SoftKeyboardHelper;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.commlive.LiveEndActivity;
import app.channel.api.ChannelApi;
import app.channel.api.LiveStreamPresenter;
import app.channel.api.LiveStreamView;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.TimeUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.utils.SignUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.MyCustomLayoutManager;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.BuyTicketBottomDialog;
import com.melrinex.phtt.views.dialog.BuyTicketSuccessBottomDialog;
import com.melrinex.phtt.views.dialog.CenterAudienceDialog;
import com.melrinex.phtt.views.dialog.ConfirmVIPBeforeDialog;
import com.melrinex.phtt.views.dialog.ConfirmVIPDialog;
import com.melrinex.phtt.views.dialog.GameFinishBottomDialog;
import com.melrinex.phtt.views.dialog.GameHistoryBottomDialog;
import com.melrinex.phtt.views.dialog.GiftBottomDialog;
import com.melrinex.phtt.views.dialog.GuestsBottomDialog;
import com.melrinex.phtt.views.dialog.SelectCarDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.dialog.SubmitGameDialog;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to agoraManager as both RTM listener and live listener, receives presenter results
 * through LiveStreamView, and gets keyboard changes from SoftKeyboardHelper.
 */
public class JeepneyMainActivity extends LiveBaseActivity<LiveStreamPresenter> implements
        LiveStreamView, SoftKeyboardHelper.KeyboardListener, RoomEventListener {

    /**
     * Scratch list for the gift dialog; prepareSlots clears and refills it on every gift click, so
     * it never keeps entries from an earlier open.
     */
    private final List<SlotEntity> slots = new ArrayList<>();
    /**
     * ButterKnife fills these fields from activity_jeepney_main; several methods null-check
     * previewLayout, recyclerView, svgaFull or lottieLayout before use because callbacks can
     * arrive while the activity is going away.
     */
    @BindView(R.id.rv_audience) RecyclerView audienceRecycler;
    @BindView(R.id.recycler_chat) ChatRoomRecyclerView recyclerView;
    @BindView(R.id.img_small) ImageView imgSmall;
    @BindView(R.id.img_gift) ImageView imgGift;
    @BindView(R.id.rlayout_root) View rootLayout;
    @BindView(R.id.llayout_input) LinearLayout inputLayout;
    @BindView(R.id.layout_tip_cutline) RelativeLayout cutLineTipLay;
    @BindView(R.id.cutText) TextView cutLineTipText;
    @BindView(R.id.edt_input) EditText inputEdt;
    @BindView(R.id.rlayout_preview) View previewLayout;
    @BindView(R.id.llayout_input_show) View inputLayoutShow;
    @BindView(R.id.tv_input_show) TextView inputShowTv;
    @BindView(R.id.num_tv) TextView waitNum;
    @BindView(R.id.waiting_tv) TextView waitTv;
    @BindView(R.id.num_audience) TextView audienceNum;
    @BindView(R.id.anchor_avatar) FrescoImageView auchorAvatar;
    @BindView(R.id.anchor_name) TextView anchorName;
    @BindView(R.id.tv_time_long) Chronometer timeLongTv;
    @BindView(R.id.tv_views) TextView viewTv;
    @BindView(R.id.llayout_gift) GiftRootLayout layoutGift;
    @BindView(R.id.img_share) ImageView shareImg;
    @BindView(R.id.webview) WebView webView;
    @BindView(R.id.svga_full) SVGAImageView svgaFull;
    @BindView(R.id.lottie_full) LottieAnimationView lottieLayout;
    @BindView(R.id.current_tv) TextView currentTv;
    @BindView(R.id.recycler_guests) BaseRecyclerView recyclerGuests;
    @BindView(R.id.btn_jeep) ImageView btnJeepQueue;
    @BindView(R.id.recycler_current) BaseRecyclerView currentRecycler;
    @BindView(R.id.title_jeepney_queu) TextView titleQueue;
    @BindView(R.id.jeepney_layout) RelativeLayout jeepneyLayout;
    @BindView(R.id.btn_guest_jeep) ImageView btnGuests;
    @BindView(R.id.close_jeepney) ImageView closeQueue;
    @BindView(R.id.loadingButton) LoadingButton loadingButton;
    @BindView(R.id.go_layout) RelativeLayout goLyout;
    @BindView(R.id.et_title) EditText titleEditText;
    @BindView(R.id.game_id) TextView gameId;
    ShareDialog shareDialog;
    /**
     * Current room data, set by setupLive and refreshLiveState; many handlers return early when it
     * is still null, because network and RTM callbacks can run before the join has finished.
     */
    public BroadCastJoinEntity liveEntity;
    private EventRepository liveModel;
    private String channelId;
    private int liveType;
    /**
     * Created in setupChatList before initLiveByType runs, because both setupLive and
     * refreshLiveState call into it.
     */
    private ChatMessageAdapter chatAdapter;
    private AudienceAdapter audienceAdapter;
    private GiftBottomDialog giftDialog;
    private CenterAudienceDialog audienceDialog;
    private SelectCarDialog selectCarDialog;
    private BranchBottomDialog branchShareDialog;
    private GuestsBottomDialog guestsDialog;
    private BuyTicketBottomDialog buyTicketDialog;
    private ConfirmVIPDialog confirmVipDialog;
    private ConfirmVIPBeforeDialog confirmVipBeforeDialog;
    /**
     * Starts as an empty instance instead of null; loadQueue and updateQueue replace it with
     * server data, and onJeepClick and the guest-invite checks read its waiting and current lists.
     */
    private JeepneyQueueEntity queueData = new JeepneyQueueEntity();
    /**
     * Own queue position: 0 means no place yet, a positive value is this user's num in the waiting
     * list, and -1 is set once updateQueue finds the user in the current list; onQueueClick
     * branches on these three cases.
     */
    private int waitingRank = 0;
    /**
     * Sorted copy of the waiting list from the last buy-ticket or cut-in response.
     */
    private List<QueueEntity> waitingList = new ArrayList<>();
    private BuyTicketSuccessBottomDialog buyTicketSuccessDialog;
    private SubmitGameDialog submitGameDialog;
    /**
     * Set to 1 only while updateQueue calls onJeepClick, so a queue push refreshes the lists
     * without opening the queue panel; any other value lets the panel open.
     */
    private int suppressQueuePopup = 0;
    /**
     * Copied from the app-wide RTM state in loginRtm; once true, onRtmLoginSuccessEvent ignores
     * further login-success events.
     */
    private boolean rtmLoggedIn = false;
    /**
     * Set on a successful RTM channel join; retryJoinRtm stops retrying once it is true.
     */
    private boolean rtmJoined = false;
    /**
     * Join and login retries are counted separately; only the join count goes back to 0 on
     * success.
     */
    private int rtmJoinRetryCount = 0;
    private int rtmLoginRetryCount = 0;
    /**
     * With a pre-increment and strict less-than, the count goes 1, 2 … 9 for retries, and the
     * tenth failure reaches 10 and stops, so each path gets at most nine retries after the first
     * attempt.
     */
    private static final int MAX_RTM_RETRY = 10;

    /**
     * Shared guard for the RTM steps: they run only while the activity is not finishing and the
     * preview view, the Agora manager and the live data are all present.
     */
    private boolean isLiveReady() {
        return !isFinishing() && previewLayout != null && agoraManager != null && liveEntity != null;
    }

    /**
     * When RTM is already logged in app-wide, goes straight to joinRtm; otherwise it posts a login
     * request unless one is already running, and the success comes back through
     * onRtmLoginSuccessEvent, which calls this method again.
     */
    private void loginRtm() {
        if (!isLiveReady()) return;
        rtmLoggedIn = MyApp.getInstance().isRtmReady();
        if (rtmLoggedIn) {
            joinRtm();
        } else if (!MyApp.getInstance().isRtmLoggingIn()) {
            EventBus.getDefault().post(new RtmLoginRequestEvent());
        }
    }

    /**
     * The listener is registered before the join so that messages arriving right after the join
     * reach this activity; success and failure arrive in the callback below.
     */
    private void joinRtm() {
        if (!isLiveReady()) return;
        agoraManager.setRtmListener(this);
        agoraManager.joinRtm(liveEntity.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                rtmJoinRetryCount = 0;
                rtmJoined = true;
                agoraManager.addComments(buildNetworkMessage(JeepneyMainActivity.this, 10));
                if (loginErrorDialog != null) {
                    loginErrorDialog.dismiss();
                }
                if (!isHost()) {
                    onConnected();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                // Code 102 is handled as a login problem: a notice is added and the login path is
                // retried; any other code retries only the channel join.
                if (errorInfo.getErrorCode() == 102) {
                    agoraManager.addComments(buildConnectionMessage(9));
                    retryLogin();
                } else {
                    retryJoinRtm();
                }
            }
        });
    }

    /**
     * Stops once the view is gone, the join has succeeded or the retry limit is reached; no error
     * is shown when it gives up.
     */
    private void retryJoinRtm() {
        if (previewLayout != null && !rtmJoined && ++rtmJoinRetryCount < MAX_RTM_RETRY) {
            joinRtm();
        }
    }

    /**
     * After the last allowed login retry it shows the sign-in error dialog instead of trying
     * again.
     */
    private void retryLogin() {
        if (previewLayout != null) {
            if (++rtmLoginRetryCount < MAX_RTM_RETRY) {
                loginRtm();
            } else {
                postLoginError();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jeepney_main;
    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        return new LiveStreamPresenter();
    }

    /**
     * Used for launch type 4 to re-attach to a session still held by agoraManager: it takes the
     * live data from the manager, re-registers both listeners, rebuilds the room through setupLive
     * (which skips joinChannel for this type) and refills the chat list from the manager's stored
     * comments.
     */
    private void refreshLiveState() {
        if (agoraManager == null) {
            return;
        }
        liveEntity = agoraManager.getLiveEntity();
        if (liveEntity == null) {
            return;
        }
        agoraManager.setRtmListener(this);
        agoraManager.setLiveListener(this);
        setupLive(liveEntity);
        waitingRank = liveEntity.waiting_rank;
        chatAdapter.replaceAll(agoraManager.getComments());
        if (recyclerView != null) {
            // The scroll is posted so it runs after the adapter change has been laid out; with no
            // comments the target index is -1.
            recyclerView.post(() -> {
                if (chatAdapter != null && recyclerView != null) {
                    recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            });
        }
    }

    @Override
    public void initStatusBar() {
    }

    /**
     * Public entry point for closing the room from outside; it uses the same confirm-or-leave
     * logic as the close button.
     */
    public void onCloseRequested() {
        closeLiveClick();
    }

    /**
     * Updated by the chat list's scroll listener: any scroll with dy of zero or more sets it true,
     * and only upward movement sets it false.
     */
    private boolean isScrolledUp;
    /**
     * RTM callbacks can arrive off the main thread, so parsing moves to the UI thread; any
     * exception from a malformed message is printed and dropped so it cannot crash the screen.
     */
    private void handleRtmMessage(String peerId, String message) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    handleChatMessage(peerId, message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Only code 5 asks the presenter for the tapped user's contact; the answer arrives in
     * onContactLoaded. The audience list also calls this method directly with code 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event != null && event.code == 5) {
            presenter.fetchContact(event.name, channelId);
        }
    }

    /**
     * Load game history
     */
    private void loadGameHistory(String lastId) {
        // Passing "" loads the first page and a last id loads the next one; results go to the
        // history dialog only if it still exists, and hideLoading runs on both outcomes to close
        // the spinner opened in showGameHistory.
        addSubscriber(liveModel.getGameHistory(lastId), new HttpCallback<HttpResult<GHistoryGameListREntity>>() {
            @Override
            protected void onSuccess(HttpResult<GHistoryGameListREntity> entity) {
                hideLoading();
                if (gameHistoryDialog != null) {
                    gameHistoryDialog.setEntity(entity.data);
                }
            }
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Show submit game dialog
     */
    private void showSubmitGameDialog(int type) {
        // Type 1 comes from accepting a host invitation and type 2 from buying a ticket or a first
        // cut-in; the saved game name and id are sent later by uploadGameInfo, and only type 2
        // follows up with the ticket-success dialog at the current rank.
        submitGameDialog = new SubmitGameDialog(this, type, (name, id) -> {
            UserPrefs.saveGameInfo(JeepneyMainActivity.this, name, id);
            submitGameDialog.dismiss();
            submitGameDialog = null;
            if (type == 2) {
                showBuyTicketSuccess(waitingRank);
            }
        });
        submitGameDialog.showDialog();
    }


    /**
     * Reset Waiting Rank
     */
    private void resetWaitingRank() {
        // Called when an op 10005 message arrives, which returns the user to the "no place" state
        // so the next queue click offers a ticket again.
        waitingRank = 0;
    }

    /**
     * Remove queue
     */
    private void removeFromCurrent(String userId) {
        // Host removes a user from the current list; the response is not used, so the panels
        // change only when queueData is replaced by loadQueue or an op 10004 push.
        showLoading("");
        addSubscriber(liveModel.removeJeepCurrent(channelId, userId), new HttpCallback<HttpResult<JeepneyQueueEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepneyQueueEntity> queueEntity) {
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * Sends the saved game name and id for this channel and host only when both are non-empty;
     * failures are ignored. updateQueue calls it once, when the user first shows up in the current
     * list.
     */
    private void uploadGameInfo() {
        String gameName = UserPrefs.getGameName(this);
        String gameId = UserPrefs.getGameId(this);
        if (!gameName.isEmpty() && !gameId.isEmpty()) {
            addSubscriber(liveModel.uploadGameInfo(gameName, gameId, liveEntity.channel_id, liveEntity.user_id), new HttpCallback<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult entity) {
                    LogUtils.i("upload game info success");
                }

                @Override
                protected void onFail(String msg) {
                }
            });
        }
    }


    /**
     * Cut in line
     */
    private void joinQueue(int type) {
        showLoading("");
        addSubscriber(liveModel.cutJeepLine(liveEntity.channel_id), new HttpCallback<HttpResult<JeepneyQueueEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepneyQueueEntity> queueEntity) {
                hideLoading();
                if (queueEntity.data != null) {
                    waitingList.clear();
                    waitingList.addAll(sortByQueueNum(queueEntity.data.waiting));
                    // The response carries the new diamond balance, stored so other screens read
                    // the updated value.
                    UserPrefs.setDiamond(JeepneyMainActivity.this, String.valueOf(queueEntity.data.u_diamond));
                    // The rank is looked up in the response; the tip is sent in any case once
                    // data is present.
                    for (QueueEntity waiting : queueEntity.data.waiting) {
                        // Unlike buyTicket, the rank here is overwritten with the response's num
                        // whatever it was before, because cutting in moves the user to a new
                        // position.
                        if (waiting.guid.equals(userInfo.guid)) {
                            waitingRank = waiting.num;
                            if (type == 2) {
                                showSubmitGameDialog(2);
                            } else {
                                showBuyTicketSuccess(waitingRank);
                            }
                        }
                    }
                    showJoinTip(5, userInfo.username);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String message) {
                hideLoading();
                showBuyCoinDialog(message);
            }
        });
    }

    /**
     * Current queue Adapter
     */
    private CurrentQueueAdapter currentQueueAdapter;

    /**
     * Guest queue Adapter
     */
    private GuestQueueAdapter guestQueueAdapter;
    /**
     * Kept so loadGameHistory can deliver pages into the dialog that showGameHistory opened last.
     */
    private GameHistoryBottomDialog gameHistoryDialog;

    /**
     * On Jeepney queue List
     */
    @OnClick({R.id.btn_jeep, R.id.current_jeep})
    public void onJeepClick() {
        titleQueue.setText("Jeepney");
        waitTv.setVisibility(View.VISIBLE);
        currentTv.setVisibility(View.VISIBLE);
        waitTv.setText("Waiting (" + queueData.waiting.size() + ")");
        currentTv.setText("Current (" + queueData.current.size() + ")");
        currentRecycler.setVisibility(View.VISIBLE);
        recyclerGuests.setVisibility(View.VISIBLE);
        if ((queueData.current.isEmpty() && queueData.waiting.isEmpty())) {
            waitTv.setVisibility(View.GONE);
            currentTv.setVisibility(View.GONE);
            currentRecycler.setVisibility(View.GONE);
        }
        if (queueData.current.isEmpty()) {
            currentTv.setVisibility(View.GONE);
            currentRecycler.setVisibility(View.GONE);
        }
        currentQueueAdapter.replaceAll(sortByQueueNum(queueData.current));
        currentRecycler.loadSuccess(sortByQueueNum(queueData.current));
        guestQueueAdapter.replaceAll(sortByQueueNum(queueData.waiting));
        recyclerGuests.loadSuccess(sortByQueueNum(queueData.waiting));
        // The panel only opens when it is not already shown and no silent refresh is running.
        if (!jeepneyLayout.isShown() && suppressQueuePopup == 0) {
            jeepneyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Invite Guest
     */
    private void inviteGuestToGame(String guestUserGuid, String guestUserName) {
        // Host accepts a waiting guest; the join tip is sent only when the response's current list
        // really contains that guest.
        showLoading("");
        addSubscriber(liveModel.acceptJeepGuest(channelId, guestUserGuid), new HttpCallback<HttpResult<JeepneyQueueEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepneyQueueEntity> queueEntity) {
                hideLoading();
                if (queueEntity.data != null && queueEntity.data.current != null) {
                    for (QueueEntity queue : queueEntity.data.current) {
                        if (queue.guid.equals(guestUserGuid)) {
                            showJoinTip(2, guestUserName);
                        }
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Load queue List
     */
    private void loadQueue() {
        // Replaces queueData with the server result and refreshes both adapters and the waiting
        // count; a failure leaves the old data in place.
        addSubscriber(liveModel.getJeepQueue(channelId), new HttpCallback<HttpResult<JeepneyQueueEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepneyQueueEntity> result) {
                queueData = result.data;
                currentQueueAdapter.replaceAll(sortByQueueNum(queueData.current));
                guestQueueAdapter.replaceAll(sortByQueueNum(queueData.waiting));
                updateWaitingCount(result.data.waiting.size());
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    private SoftKeyboardHelper keyboardHelper;
    private boolean isSmallWindow;
    /**
     * Set in initViews; handleEventMessage compares against it to ignore moderation events during
     * the first 3000 ms of the screen.
     */
    private long startTime;
    /**
     * Reused for this user's own full-screen gifts; gifts from others build a fresh parser each
     * time.
     */
    private SVGAParser svgaParser;

    /**
     * Send a tip message to the room
     */
    public void showJoinTip(int type, String username) {
        // Types 1 and 3 send the same "joined" text, 2 announces an accepted guest and 5 a cut-in;
        // any other type sends nothing. The tip goes out over RTM and is also added to the local
        // chat and stored comments through addChatText.
        JsonObject sendMessage = null;
        switch (type) {
            case 1:
                sendMessage = MessageUtils.getSendTipMsg(JeepneyMainActivity.this, username + " joined the ride.");
                break;
            case 2:
                sendMessage = MessageUtils.getSendTipMsg(JeepneyMainActivity.this, username + " has been accepted to join the ride and is ready to start the game.");
                break;
            case 3:
                sendMessage = MessageUtils.getSendTipMsg(JeepneyMainActivity.this, username + " joined the ride.");
                break;
            case 5:
                sendMessage = MessageUtils.getSendTipMsg(JeepneyMainActivity.this, username + " has cut the line.");
                break;
            default:
                break;
        }
        if (sendMessage != null) {
            agoraManager.sendJoinText(sendMessage);
            addChatText(sendMessage.toString());
        }
    }

    /**
     * On keyboard change
     */
    @Override
    public void onKeyboardStateChanged(boolean visible, int height) {
        // The tap-to-type bar hides while the keyboard is up; for a viewer the go layout hides
        // with it. When the keyboard closes, the input row turns INVISIBLE, so it keeps its space.
        inputLayoutShow.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!isHost()) {
            goLyout.setVisibility(!visible ? View.VISIBLE : View.GONE);
        }
        if (!visible) {
            inputLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void postLoginError() {
        // Posted to the UI thread because retryLogin can reach here from an RTM callback; the
        // dialog is stored in loginErrorDialog so a later successful join can close it.
        runOnUiThread(() -> {
            if (!isFinishing()) {
                SelectDialog dialog = new SelectDialog(JeepneyMainActivity.this).setSignalBtn().setContentTitle(R.string.signal_login_error)
                        .setListener(new SignalRetryListener(JeepneyMainActivity.this));
                loginErrorDialog = dialog;
                dialog.showDialog();
            }
        });
    }

    /**
     * Launch extras kept for initLiveByType, which reads the serialized room item from them.
     */
    private Bundle launchExtras;

    @Override
    public void initViews() {
        super.initViews();
        AgoraManagerService.isWorking = true;
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();
        keyboardHelper = new SoftKeyboardHelper(this, rootLayout);
        keyboardHelper.setListener(this);
        gson = new Gson();
        sentMessageIds = new ArrayList<>();
        agoraManager = MyApp.getInstance().getAgoraService();
        launchExtras = getIntent().getExtras();
        if (launchExtras != null) {
            liveType = launchExtras.getInt("type");
        }
        liveModel = new EventRepository();
        /*chat Message*/
        setupChatList();
        initLiveByType();
        // Send on the keyboard's send action; returning false lets the default editor handling run
        // as well.
        inputEdt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onSendMessageClick();
            }
            return false;
        });
        // The close icon only hides the queue panel; nothing is reloaded.
        closeQueue.setOnClickListener(v -> {
            if (jeepneyLayout.isShown()) {
                jeepneyLayout.setVisibility(View.GONE);
            }
        });
        svgaParser = new SVGAParser(this);
        // One loop per gift and clearing after stop, so each SVGA animation plays once and
        // disappears.
        svgaFull.setLoops(1);
        //Set Clear
        svgaFull.setClearsAfterStop(true);
    }


    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Init live type
     */
    private void initLiveByType() {
        // Without the live permissions it stops here; request code 106 brings the grant back
        // through onPermissionGranted, which calls this method again.
        if (!checkPermissions(PermissionConstants.LIVE_PERMISSIONS, 106)) {
            inputLayoutShow.setVisibility(View.GONE);
            return;
        }
        inputLayoutShow.setVisibility(View.GONE);
        // Reset layout template
        previewLayout.setVisibility(View.GONE);
        // Live Type
        switch (liveType) {
            // Types 0 and 15 use a room item passed in the extras when there is one; otherwise the
            // presenter joins by channel id and the result comes back to onBroadcastJoined.
            case 0:
            case 15:
                initLiveEngine();
                channelId = getIntent().getStringExtra("channel");
                BroadCastJoinEntity liveEntit = null;
                if (launchExtras != null) {
                    liveEntit = (BroadCastJoinEntity) launchExtras.getSerializable("item");
                }
                if (liveEntit != null) {
                    onBroadcastJoined(liveEntit);
                } else {
                    presenter.joinBroadcast(channelId);
                }
                break;
            // Type 1 shows the preview and sets pan mode for the keyboard; setupLive later
            // switches to resize mode.
            case 1:
                previewLayout.setVisibility(View.VISIBLE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                initLiveEngine();
                break;
            // Type 2 asks the presenter to check the channel first.
            case 2:
                initLiveEngine();
                channelId = getIntent().getStringExtra("channel");
                presenter.checkBroadcast(channelId);
                break;
            // Type 4 resumes a running session instead of joining again.
            case 4:
                if (agoraManager != null) {
                    refreshLiveState();
                }
                break;
            // Any other launch type closes the screen.
            default:
                finish();
                break;
        }
    }

    @Override
    public void onContactLoaded(ContactEntity contactEntity) {
        if (audienceDialog == null) {
            audienceDialog = new CenterAudienceDialog(this);
        }
        if (!isFinishing()) {
            if (liveEntity == null) {
                return;
            }
            audienceDialog.setData(contactEntity, contactEntity.guid.equals(userInfo.guid)).showDialog();
        }
    }

    @Override
    public void onLiveOrderSubmitted(String errorType, String msg) {
        if (!isFinishing()) {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            if (AppSettings.KICK.equals(errorType)) {
                closeLiveClick();
            } else if (AppSettings.BLOCK.equals(errorType)) {
                closeLiveClick();
            }
        }
    }

    @OnClick(R.id.img_gift)
    public void onGiftClick() {
        prepareSlots();
        giftDialog = new GiftBottomDialog(JeepneyMainActivity.this, 1, slots, (giftDetail, allSeats, seats) -> {
            List<String> userList = new ArrayList<>();
            userList.add(liveEntity.user_id);
            sendGift(giftDetail, allSeats, userList);
        });
        giftDialog.show();
    }

    @OnClick(R.id.btn_guest_jeep)
    public void onGuestsClick() {
        showLoading("");
        addSubscriber(liveModel.getJeepGuests(channelId, ""), new HttpCallback<HttpResult<JeepGuestsListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepGuestsListEntity> result) {
                hideLoading();
                guestsDialog = new GuestsBottomDialog(JeepneyMainActivity.this, new GuestsBottomDialog.ItemOnclick() {
                    @Override
                    public void onClickInvite(String userId) {
                        for (QueueEntity queue : queueData.waiting) {
                            if (userId.equals(queue.guid)) {
                                ToastUtils.showShort("The User is already in the waiting queue!");
                                return;
                            }
                        }
                        for (QueueEntity queue : queueData.current) {
                            if (userId.equals(queue.guid)) {
                                ToastUtils.showShort("The user has already started the game!");
                                return;
                            }
                        }
                        agoraManager.sendInviteAction(userId, channelId);
                        ToastUtils.showShort("Success");
                    }

                    @Override
                    public void onClickKick(String userId) {
                    }
                });
                guestsDialog.showDialog(result.data, 1);
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @OnClick(R.id.tv_input_show)
    public void onInputShowClick() {
        inputLayoutShow.setVisibility(View.INVISIBLE);
        KeyboardUtils2.showKeyboard(this, inputEdt);
        inputLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (previewLayout != null) {
            loginRtm();
        }
    }

    @Override
    public void onMessageClicked(Message message) {
        UserInfo userInfo = message.getContent().getUserInfo();
        String portrait = "";
        if (userInfo != null) {
            portrait = userInfo.getPortraitUri().toString();
        }
        if (checkOverlayPermission(true)) {
            smallWindowClick();
            if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
                ChatNavigator.openChat(this, message.getTargetId(), "Melrinex", "", 2);
            } else {
                ChatNavigator.openChat(this, message.getTargetId(), userInfo != null ? userInfo.getName() : "", portrait, 0);
            }
        }
    }

    /**
     * initial live engine
     */
    private void initLiveEngine() {
        agoraManager.initLiveEngine(this, this, 2, 1, true);
    }

    @Override
    public void onBroadcastJoined(BroadCastJoinEntity item) {
        channelId = item.channel_id;
        setupLive(item);
    }

    @OnClick(R.id.anchor_avatar)
    public void OnAnchorClick() {
        if (liveEntity == null) {
            return;
        }
        Intent intent = new Intent(JeepneyMainActivity.this, OtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("guid", liveEntity.user_id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onJoinFailed() {
        super.onJoinFailed();
    }

    /**
     * On Remote leave
     */
    @Override
    public void onUserLeft(int uid, int reason) {
        // When the departing uid is the room's short_id and reason is 0, the viewer leaves
        // silently.
        super.onUserLeft(uid, reason);
        if (liveEntity != null && liveEntity.short_id == uid) {
            if (reason == 0) {
                presenter.leaveLiveSilently(channelId);
            }
        }
        if (isHost()) {
            SlotsDetailEntity data = agoraManager.slotsDetail;
            if (data != null && data.slots.size() > 0) {
                for (SlotEntity s : agoraManager.slotsDetail.slots) {
                    SlotUserEntity user = s.user;
                }
            }
        }
    }

    /**
     * Go to small Window
     */
    @OnClick({R.id.img_small})
    public void setImgSmall() {
        if (checkOverlayPermission(true)) {
            if (svgaFull != null && svgaFull.isAnimating()) {
                svgaFull.stopAnimation(true);
            }
            smallWindowClick();
        }
    }

    /**
     * Listeners are cleared so RTM and live callbacks stop reaching this finishing activity, the
     * room data goes to agoraManager, and isSmallWindow makes onDestroy leave the service running.
     * Without overlay permission nothing happens.
     */
    public void smallWindowClick() {
        if (svgaFull != null && svgaFull.isAnimating()) {
            svgaFull.stopAnimation(true);
        }
        if (checkOverlayPermission(true)) {
            agoraManager.setRtmListener(null);
            agoraManager.setLiveListener(null);
            //Set Data
            agoraManager.setLiveData(liveEntity);
            isSmallWindow = true;
            MyApp.getInstance().showSmallLiveWindow(liveEntity.cover_image, false, 2);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        super.onDestroy();
        if (audienceDialog != null) {
            audienceDialog.dismiss();
        }
        if (selectCarDialog != null) {
            selectCarDialog.dismiss();
        }
        if (branchShareDialog != null) {
            branchShareDialog.dismiss();
        }
        if (guestsDialog != null) {
            guestsDialog.dismiss();
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        if (submitGameDialog != null) {
            submitGameDialog.dismiss();
        }
        if (svgaFull != null && svgaFull.isAnimating()) {
            svgaFull.stopAnimation(true);
        }
        EventBus.getDefault().unregister(this);
        if (agoraManager != null && !isSmallWindow) {
            MyApp.getInstance().stopAgoraService(this);
        }
    }

    @OnClick(R.id.btn_menu)
    public void onShareClick() {
        MomentDetailEntity momentData = new MomentDetailEntity();
        momentData.feed_id = channelId;
        momentData.content = liveEntity.title;
        momentData.user_info = liveEntity.user_info;
        momentData.type = 1;
        momentData.cover_image = liveEntity.cover_image;
        if (branchShareDialog == null) {
            branchShareDialog = new BranchBottomDialog(this, "2", true, (type, shareEntity, chatRoomMsg) -> {
                if (branchShareDialog != null) {
                    branchShareDialog.dismiss();
                }
                BranchUniversalObject object = BranchLinkUtils.momentUniversalObject(shareEntity);
                LinkProperties properties = BranchLinkUtils.liveStreamLink(shareEntity);
                switch (type) {
                    case "facebookstories":
                        object.generateShortUrl(this, properties, (url, error) -> {
                            if (error == null) {
                                ImageRequest imageRequest = ImageRequestBuilder
                                        .newBuilderWithSource(Uri.parse(momentData.cover_image))
                                        .build();
                                Fresco.getImagePipeline()
                                        .fetchDecodedImage(imageRequest, JeepneyMainActivity.this)
                                        .subscribe(new ShareImageSubscriber(JeepneyMainActivity.this, url),
                                                UiThreadImmediateExecutorService.getInstance());
                            }
                        });
                        break;
                    case "facebook":
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(JeepneyMainActivity.this);
                        }
                        object.generateShortUrl(this, properties, (url, error) -> {
                            if (error == null) {
                                ShareLinkContent content =
                                        new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                                shareDialog.show(content);
                            }
                        });

                        break;
                    case "facebookmessenger":
                        object.generateShortUrl(this, properties, (url, error) -> {
                            if (error == null && ShareUtils.isAppInstalled(JeepneyMainActivity.this, "com.facebook.orca")) {
                                ShareUtils.shareToMessenger(JeepneyMainActivity.this, url);
                            }
                        });
                        break;
                    case "IM":
                        ShareTimeLineDialog timeLineDialog = new ShareTimeLineDialog(this);
                        TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                        messageEntity.title = liveEntity.title;
                        messageEntity.type = 1;
                        messageEntity.live_type = 6;
                        messageEntity.guid = liveEntity.user_id;
                        messageEntity.avatar = liveEntity.user_info.avatar_small;
                        messageEntity.image = liveEntity.cover_image;
                        messageEntity.feed_id = liveEntity.channel_id;
                        if (liveEntity.audience != null) {
                            // The card carries at most the first four audience members.
                            if (liveEntity.audience.size() > 4) {
                                messageEntity.users = liveEntity.audience.subList(0, 4);
                            } else {
                                messageEntity.users = liveEntity.audience;
                            }
                        }
                        // Numeric ids and the start time are sent as strings in the card.
                        messageEntity.chat_id = String.valueOf(liveEntity.chatroom_id);
                        messageEntity.create_time = String.valueOf(liveEntity.live_start_time);
                        timeLineDialog.initData(this, 0, messageEntity);
                        timeLineDialog.showDialog();
                        break;
                    default:
                        break;
                }
            });
            branchShareDialog.setHideDownload();
        }
        branchShareDialog.showDialog(momentData, 0, true);
    }

    /**
     * Check whether this user hosts the live
     */
    private boolean isHost() {
        return liveType == 1 || isAnchor();
    }

    /**
     * Check is Anchor
     */
    private boolean isAnchor() {
        if (liveEntity == null) {
            return false;
        }
        // The activity is finishing at this point, but callers still get false and go on.
        if (liveEntity.user_id.isEmpty()) {
            ToastUtils.showShort("Data Error!");
            finishActivity();
            return false;
        }
        return liveEntity.user_id.equals(userInfo.guid);
    }

    /**
     * Is Special Live type
     */
    private boolean isSpecialLiveType() {
        return liveEntity != null && liveEntity.live_type == 7;
    }

    /**
     * On Setup live
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupLive(BroadCastJoinEntity item) {
        if (previewLayout == null) {
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        liveEntity = item;
        if (isSpecialLiveType()) {
            rootLayout.setBackgroundResource(R.drawable.ic_live_light_bg);
        }
        // A connection notice is stored before anything else, so it is the first line in the
        // stored comments.
        agoraManager.addComments(buildConnectionMessage(1002));
        setupAudienceList();
        channelId = liveEntity.channel_id;
        // Seeds the own rank from the server so onQueueClick picks the right dialog before any
        // queue push arrives.
        waitingRank = liveEntity.waiting_rank;
        auchorAvatar.setImageUri(item.avatar);
        anchorName.setText(item.username);
        gameId.setText("ID: "+String.valueOf(item.chatroom_id));
        updateWaitingCount(liveEntity.waiting_count);

        // setMediaPlaybackRequiresUserGesture exists from API 17, and turning it off lets the
        // stream page start media without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Transparent WebView background so the page draws over the room layout.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(liveEntity.live_url);
        previewLayout.setVisibility(View.GONE);
        inputLayoutShow.setVisibility(View.VISIBLE);
        // The host's timer base is shifted by the time already live, for example 90000 ms ago
        // gives a base 90000 ms before now, so the clock reads 01:30; it is started but kept
        // hidden.
        if (isHost() && !isSpecialLiveType()) {
            if (item.live_start_time != 0) {
                long duration = System.currentTimeMillis() - item.live_start_time;
                timeLongTv.setBase(SystemClock.elapsedRealtime() - duration);
            } else {
                timeLongTv.setBase(SystemClock.elapsedRealtime());
            }
            timeLongTv.start();
            timeLongTv.setVisibility(View.GONE);
            imgGift.setVisibility(View.GONE);

        } else {
            imgGift.setVisibility(View.VISIBLE);
            timeLongTv.setVisibility(View.GONE);
        }
        // Owner controls follow the stored account guid: the owner gets the queue and guest
        // buttons, view count and queue adapters, and viewers get the go layout and follow button.
        if (UserPrefs.getGuid(this).equals(item.user_id)) {
            btnGuests.setVisibility(View.VISIBLE);
            btnJeepQueue.setVisibility(View.VISIBLE);
            goLyout.setVisibility(View.INVISIBLE);
            loadingButton.setVisibility(View.GONE);
            viewTv.setVisibility(View.VISIBLE);
            setupQueueViews();
            loadQueue();
        } else {
            btnJeepQueue.setVisibility(View.GONE);
            btnGuests.setVisibility(View.GONE);
            goLyout.setVisibility(View.VISIBLE);
            loadingButton.setVisibility(View.VISIBLE);
            viewTv.setVisibility(View.GONE);
        }
        loadingButton.showStatusJudgeUser(liveEntity.user_info.guid, liveEntity.user_info.relation_status, this);
        // Needs a signed-in user; relation_status 1 or 5 sends 0 and any other value sends 1, and
        // FollowCallback receives the result.
        loadingButton.setOnClickListener(v -> {
            if (UserPrefs.requireLoginActivity(JeepneyMainActivity.this)) {
                UserInfoEntity user = liveEntity.user_info;
                if (user != null) {
                    int follow = 1;
                    if (user.relation_status == 1 || user.relation_status == 5) {
                        follow = 0;
                    }
                    loadingButton.showLoading();
                    addSubscriber(liveModel.updateRelation(liveEntity.user_id, follow), new FollowCallback(JeepneyMainActivity.this));
                }
            }
        });
        // A resumed session (type 4) is already in the channel, so joining again is skipped.
        if (liveType != 4) {
            agoraManager.joinChannel(liveEntity.channel_key, liveEntity.channel_id);
        }
        chatAdapter.setLightStyle(isSpecialLiveType());
    }

    @Override
    public void onLeaveLiveResult(LeaveLiveEntity leaveLiveEntity) {
        if (leaveLiveEntity != null) {
            onLeftLive(leaveLiveEntity, true);
        } else {
            exitLive();
        }
    }

    /**
     * Jump Live End interface
     */
    @Override
    public void onLeftLive(LeaveLiveEntity leaveLiveEntity, boolean showEnd) {
        if (showEnd && leaveLiveEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(leaveLiveEntity.audience_count));
            bundle.putString("duration", TimeUtils.formatDuration(leaveLiveEntity.duration * 1000L));
            startActivity(LiveEndActivity.class, bundle);
        }
        exitLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isFinishing()) {
            return;
        }
        if (liveEntity == null) {
            return;
        }
        if (event != null) {
            if (event.type == 1) {
                Message message = event.message;
                if (message != null) {
                    showNewMessage(message);
                }
            }
        }
    }

    /**
     * Leave live
     */
    public void exitLive() {
        MyApp.getInstance().stopAgoraService(this);
        finish();
    }

    /**
     * Setup Queue
     */
    private void setupQueueViews() {
        currentQueueAdapter = new CurrentQueueAdapter(getApplicationContext());
        currentQueueAdapter.setListener(new CurrentQueueAdapter.Listener() {
            @Override
            public void onProfileClick(QueueEntity item) {
                if (checkOverlayPermission(true)) {
                    smallWindowClick();
                    ChatNavigator.openProfile(JeepneyMainActivity.this,
                            item.guid,
                            item.username,
                            item.avatar_small);
                }
            }

            @Override
            public void onRemoveClick(String targetUserId) {
                removeFromCurrent(targetUserId);
            }
        });
        currentRecycler.setAdapter(currentQueueAdapter);
        currentRecycler.setEmptyTitle("List Empty");

        guestQueueAdapter = new GuestQueueAdapter(getApplicationContext(), 2);
        guestQueueAdapter.setListener(new GuestQueueAdapter.OnInviteListener() {
            @Override
            public void onInvite(String guestUserGuid, String guestUserName) {
                inviteGuestToGame(guestUserGuid, guestUserName);
            }
        });
        recyclerGuests.setAdapter(guestQueueAdapter);
        recyclerGuests.setEmptyTitle("List Empty");
    }

    // Sorts the list in place by ascending queue number
    private List<QueueEntity> sortByQueueNum(List<QueueEntity> queueItems) {
        // Ties return 0, and Collections.sort is stable, so equal numbers keep their order; for
        // example nums 3, 1, 2 become 1, 2, 3. The same list object is returned.
        Collections.sort(queueItems, new Comparator<QueueEntity>() {
            @Override
            public int compare(QueueEntity o1, QueueEntity o2) {
                return o1.num > o2.num ? 1 : (o1.num == o2.num ? 0 : -1);
            }
        });
        return queueItems;
    }

    /**
     * Returns when queueData or its waiting list is missing; otherwise the count is also written
     * back to liveEntity, for example 3 shows "3 waiting".
     */
    private void updateWaitingCount(int queueCount) {
        if (queueData == null || queueData.waiting == null) {
            return;
        }
        liveEntity.waiting_count = queueCount;
        String count = queueCount + " waiting";
        waitNum.setText(count);
    }

    /**
     * Volume and connection callbacks from the engine are left empty; connection notices are added
     * from the RtmStateEvent handler.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
    }

    @Override
    public void onConnectionLost() {
    }

    /**
     * Branches on waitingRank: 0 opens the ticket dialog (buy, cut in or game history), a positive
     * rank reopens the success dialog at that rank, and -1 shows the game-finished dialog.
     */
    @OnClick({2131296541, R.id.btn_buy_ticket})
    public void onQueueClick(View view) {
        if (waitingRank == 0) {
            buyTicketDialog = new BuyTicketBottomDialog(this, liveEntity, new BuyTicketBottomDialog.ItemListener() {
                @Override
                public void buyTicketClick(String balanceStr) {
                    buyTicket(channelId);
                }

                @Override
                public void cutTicketClick() {
                    // Rank 1 is already first, so a cut-in is refused; otherwise a confirmation
                    // leads to joinQueue(2).
                    if (waitingRank != 1) {
                        confirmVipBeforeDialog = new ConfirmVIPBeforeDialog(JeepneyMainActivity.this, liveEntity, () -> {
                            joinQueue(2);
                            confirmVipBeforeDialog = null;
                        });
                        confirmVipBeforeDialog.showDialog();
                    } else {
                        ToastUtils.showShort("You are already at the top of the queue.");
                    }
                }

                @Override
                public void showGameStart() {
                    showGameHistory();
                }
            });
            buyTicketDialog.showDialog();
        } else if (waitingRank > 0) {
            showBuyTicketSuccess(waitingRank);
        } else if (waitingRank == -1) {
            new GameFinishBottomDialog(this).showDialog();
        }
    }

    /**
     * A positive rank is kept and only a missing rank (0 or below) takes the response's num; the
     * game-info dialog follows, which then shows the success dialog.
     */
    private void buyTicket(String channelId) {
        showLoading("");
        addSubscriber(liveModel.buyJeepTicket(channelId), new HttpCallback<HttpResult<JeepneyQueueEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepneyQueueEntity> queueEntity) {
                hideLoading();
                if (queueEntity.data != null) {
                    waitingList.clear();
                    waitingList.addAll(sortByQueueNum(queueEntity.data.waiting));
                    for (QueueEntity waiting : queueEntity.data.waiting) {
                        if (waiting.guid.equals(UserPrefs.getGuid(JeepneyMainActivity.this))) {
                            if (waitingRank <= 0) {
                                waitingRank = waiting.num;
                            }
                        }
                    }
                    showSubmitGameDialog(2);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String message) {
                hideLoading();
                showBuyCoinDialog(message);
            }
        });
    }


    /**
     * Taps outside close the keyboard only while the input row is showing.
     */
    @OnClick(R.id.rlayout_root)
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboardForActivity(this);
        }
    }

    @OnClick(R.id.img_share)
    public void closeLiveClick() {
        // With no live data the screen exits right away.
        if (liveEntity == null) {
            exitLive();
            return;
        }
        KeyboardUtils2.hideKeyboardForActivity(this);
        if (isHost()) {
            new SelectDialog(this).setContentTitle("Quit Broadcast? ")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            presenter.leaveLive(channelId, true);
                        }

                        @Override
                        public void leftClick() {
                        }
                    }).showDialog();
        } else {
            presenter.leaveLive(channelId, false);
            exitLive();
        }
    }

    @Override
    public void onRtmMessage(String peerId, String message) {
        if (!isFinishing()) {
            handleRtmMessage(peerId, message);
        }
    }

    /**
     * Binary RTM payloads are ignored.
     */
    public void onRawRtmMessage(String channel, String peerId, String text, byte[] bytes) {

    }

    @Override
    public void onConnected() {
        super.onConnected();
        JsonObject sendMessage = MessageUtils.getSendTipMsg(JeepneyMainActivity.this,
                userInfo.username + getString(R.string.joined_room));
        if (sendMessage != null) {
            agoraManager.sendJoinText(sendMessage);
            addChatText(sendMessage.toString());
        }
    }

    private void sendGift(GiftDetailEntity giftDetail, String allSeats, List<String> seats) {
        // The same timestamp goes into the request and into the check of the reply, and it is
        // reset to 0 after one check, so a second reply finds 0, gets a null sign and is dropped.
        lastGiftTime = TimeUtils.getCurrentTime();
        addSubscriber(new ChannelApi().sendChannelGift(liveEntity.channel_id, giftDetail.category, giftDetail.guid, allSeats, seats, lastGiftTime), new HttpCallback<HttpResult<GiftDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GiftDetailEntity> giftInfo) {
                String sign = null;
                if (lastGiftTime != 0) {
                    sign = SignUtils.signGiftDetail(giftInfo.data, lastGiftTime);
                    lastGiftTime = 0;
                }

                // A reply whose computed sign differs from the one on the chosen gift is dropped
                // without any message.
                if (!giftDetail.sign.equals(sign)) {
                    return;
                }

                AnalyticsUtils.logRoomGiftSent(JeepneyMainActivity.this, seats.toString(), allSeats, giftInfo.data.gold, giftDetail.guid, channelId, giftInfo.data.name);
                UserPrefs.saveGold(JeepneyMainActivity.this, giftInfo.data.gold);
                // The new gold balance is stored and shown in the open gift dialog.
                giftDialog.updateDamion(giftInfo.data.gold);
                // Builds the display entry from the server reply plus the sender's own profile,
                // because the local gift choice lacks sender details.
                GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
                giftDetailEntity.repeat = giftInfo.data.num;
                giftDetailEntity.avatar = userInfo.avatar_small;
                giftDetailEntity.nickname = userInfo.nickname;
                giftDetailEntity.username = userInfo.username;
                giftDetailEntity.sortNum = giftDetail.sortNum;
                giftDetailEntity.coin = giftDetail.coin;
                giftDetailEntity.content = giftDetail.content;
                giftDetailEntity.gift_type = giftInfo.data.gift_type;
                giftDetailEntity.file_type = giftInfo.data.file_type;
                giftDetailEntity.full_image = giftInfo.data.full_image;
                giftDetailEntity.guid = giftInfo.data.guid;
                giftDetailEntity.image = giftInfo.data.image;
                giftDetailEntity.json_url = giftInfo.data.json_url;
                giftDetailEntity.user_id = userInfo.guid;
                giftDetailEntity.type = giftDetail.type;
                giftDetailEntity.download = giftDetail.download;
                giftDetailEntity.diamond = giftInfo.data.diamond;
                giftDetailEntity.name = giftInfo.data.name;
                giftDetailEntity.select = giftDetail.select;
                layoutGift.loadGift(giftDetailEntity);
                ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                chatTxtEntity.type = 1001;
                chatTxtEntity.content = userInfo.username + " sent " + giftInfo.data.name + " x" + giftInfo.data.num;
                chatTxtEntity.font_color = "#FFFFFF";
                chatTxtEntity.guid = liveEntity.user_id;
                addChatMessage(chatTxtEntity);
                // Type 2 gifts also play full-screen: for file_type 1 the stored value is given to
                // Lottie as JSON text, and for file_type 2 it is opened as an SVGA file path.
                if (giftInfo.data.type == 2) {
                    String path = AppPrefs2.getGift(JeepneyMainActivity.this, giftInfo.data.guid);
                    if (giftInfo.data.file_type == 1) {
                        if (path != null && !path.isEmpty()) {
                            LottieCompositionFactory.fromJsonString(path, giftDetail.gift_type)
                                    .addListener(lottieComposition -> {
                                        if (lottieLayout == null) {
                                            return;
                                        }
                                        lottieLayout.setVisibility(View.VISIBLE);
                                        lottieLayout.setComposition(lottieComposition);
                                        lottieLayout.playAnimation();
                                    });
                        }
                    } else if (giftInfo.data.file_type == 2) {
                        try {
                            // An empty stored path clears the gift check flag and posts
                            // GiftRefreshEvent, and nothing plays.
                            if (path.isEmpty()) {
                                AppPrefs2.setCheckGift(JeepneyMainActivity.this, 0);
                                EventBus.getDefault().post(new GiftRefreshEvent(1));
                                return;
                            }
                            // Only one SVGA plays at a time; a gift arriving during playback gets
                            // no full-screen animation.
                            if (svgaFull.isAnimating()) {
                                return;
                            }
                            InputStream inputStream = new FileInputStream(path);
                            svgaParser.decodeFromInputStream(inputStream, giftDetail.guid, new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(SVGAVideoEntity videoItem) {
                                    if (svgaFull != null) {
                                        svgaFull.setVideoItem(videoItem);
                                        // Jumping to frame 0 with play true starts the single loop
                                        // set in initViews.
                                        svgaFull.stepToFrame(0, true);
                                    }
                                }

                                @Override
                                public void onError() {
                                    AppPrefs2.setCheckGift(JeepneyMainActivity.this, 0);
                                    EventBus.getDefault().post(new GiftRefreshEvent(1));
                                }
                            }, true);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String message) {
                if (giftDialog != null) {
                    giftDialog.dismissDialog();
                }
                showBuyCoinDialog(message);
            }
        });
    }


    @Override
    public void onModeratorAdded(ModeratorEntry entry, String operation, String identifier, String operator) {
        if (AppSettings.KICK.equals(operation)) {
            agoraManager.sendKickAction(entry.user_id, entry.op_id, operation, identifier);
            showToast(operator + " has been kicked out");
        } else if (AppSettings.MUTE.equals(operation) || AppSettings.UNMUTE.equals(operation)) {
            agoraManager.sendMuteAction(entry.user_id, entry.op_id, operation, identifier);
            if (audienceDialog != null && entry.user_id.equals(audienceDialog.getGuid())) {
                audienceDialog.updateMute(operation);
            }
        } else if (AppSettings.BLOCK.equals(operation) || AppSettings.UNBLOCK.equals(operation)) {
            if (AppSettings.BLOCK.equals(operation)) {
                agoraManager.sendBlockAction(entry.user_id, entry.op_id, operation, identifier);
            }
            if (audienceDialog != null && entry.user_id.equals(audienceDialog.getGuid())) {
                audienceDialog.updateBlock(operation);
            }
            if (ContactDao.getInstance().getContact(JeepneyMainActivity.this, entry.user_id) != null) {
                ContactDao.getInstance().updateRelation(JeepneyMainActivity.this, entry.user_id, AppSettings.BLOCK.equals(operation) ? 2 : 0);
            }
        }
    }

    @OnClick(R.id.btn_send)
    public void onSendMessageClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        String text = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (!text.isEmpty()) {
            if (liveEntity != null && liveEntity.mute_status == 1) {
                showToast(getString(R.string.muted_note));
                return;
            }
            JsonObject message = MessageUtils.getSendMsg(JeepneyMainActivity.this, text);
            if (message != null) {
                // Own messages go out over RTM and are added locally through addChatText.
                agoraManager.sendText(message);
                addChatText(message.toString());
                inputLayout.setVisibility(View.GONE);
                inputLayoutShow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void addChatMessage(ChatTxtEntity chatTxtEntity) {
        if (!TextUtils.isEmpty(chatTxtEntity.content)) {
            if (recyclerView != null) {
                recyclerView.post(() -> {
                    if (chatAdapter != null && recyclerView != null) {
                        chatAdapter.add(chatTxtEntity);
                        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        handleRtmMessage(event.second, event.first);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event == null || rtmLoggedIn || liveEntity == null) {
            return;
        }
        loginRtm();
    }

    /**
     * Client message ids already handled for op 510, used to skip repeats; messages without an id
     * are never filtered, and the list grows for the life of the screen.
     */
    private List<String> sentMessageIds;
    private Gson gson;
    private long lastGiftTime;

    /**
     * Handle Event Message
     */
    private void handleEventMessage(String peerId, String json) {
        ChatRoomEventEntity entity = gson.fromJson(json, ChatRoomEventEntity.class);
        LogUtils.e("ChatRoomEventEntity:" + new Gson().toJson(entity));
        if (entity == null) {
            return;
        }
        switch (entity.type) {
            case 3:
            case 4:
            case 5:
                if (!isFinishing() && !TextUtils.isEmpty(entity.channel_id)
                        && entity.channel_id.equals(channelId) && userInfo.guid.equals(entity.to)
                        && System.currentTimeMillis() - startTime > 3000L) {
                    presenter.submitLiveOrder(entity.op_id, channelId, entity.moderators_op, entity.content);
                }
                break;
            case 3001:
                if (!isFinishing()) {
                    selectCarDialog = new SelectCarDialog(this).setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            showSubmitGameDialog(1);
                            agoraManager.sendAcceteInviteAction(liveEntity.user_id, UserPrefs.getGuid(getApplicationContext()), channelId);
                        }

                        @Override
                        public void leftClick() {
                        }
                    }).setContent(entity.source);
                    selectCarDialog.showDialog();
                }
                break;
            case 3002:
                if (!isFinishing()) {
                    requestGuestList(entity.content);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handle Chat Message
     */
    private void handleChatMessage(String peerId, String msg) {
        // The body is serialized back to JSON so each op can parse it into its own type.
        Log.i("phtt_", "===text=" + msg);
        ChatRoomMsgEntity entity = gson.fromJson(msg, ChatRoomMsgEntity.class);
        if (entity == null || isFinishing()) {
            return;
        }
        String bodyStr = gson.toJson(entity.body);
        switch (entity.op) {
            // Ops 300 and 1001 are plain chat lines.
            case 300:
            case 1001:
                addChatText(bodyStr);
                break;
            // Op 510 carries room events; each id passes at most once.
            case 510:
                if (entity.client_message_id != null && sentMessageIds.contains(entity.client_message_id)) {
                    return;
                }
                sentMessageIds.add(entity.client_message_id);
                handleEventMessage(peerId, bodyStr);
                break;
            // Op 600 is a gift from someone else; the sender's own gifts are skipped because
            // sendGift already showed them.
            case 600:
                GiftListInfoEntity sendGift = gson.fromJson(bodyStr, GiftEntity.class).list;
                if (sendGift != null) {
                    if (sendGift.guid.equals(userInfo.guid)) {
                        return;
                    }
                    ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                    chatTxtEntity.type = 1001;
                    chatTxtEntity.username = sendGift.username;
                    chatTxtEntity.content = sendGift.username + " sent " + sendGift.gift_name + " x" + sendGift.num;
                    chatTxtEntity.font_color = "#FFFFFF";
                    chatTxtEntity.guid = sendGift.guid;
                    addChatMessage(chatTxtEntity);

                    // The gift is matched by guid against the locally stored catalog, and the
                    // matched entry gets the sender's name, avatar and count before display.
                    List<GiftDetailEntity> giftList = LocalJsonDb.getGifts(this);
                    for (GiftDetailEntity giftDetail : giftList) {
                        if (giftDetail.guid.equals(sendGift.gift_guid)) {
                            giftDetail.username = sendGift.username;
                            giftDetail.avatar = sendGift.avatar_small;
                            giftDetail.repeat = sendGift.num;
                            layoutGift.loadGift(giftDetail);

                            if (giftDetail.type == 2) {
                                String pathL = AppPrefs2.getGift(this, sendGift.gift_guid);
                                if (giftDetail.file_type == 1) {
                                    if (pathL != null && !pathL.isEmpty()) {
                                        LottieCompositionFactory.fromJsonString(pathL, giftDetail.gift_type)
                                                .addListener(lottieComposition -> {
                                                    if (lottieLayout == null) {
                                                        return;
                                                    }
                                                    lottieLayout.setVisibility(View.VISIBLE);
                                                    lottieLayout.setComposition(lottieComposition);
                                                    lottieLayout.playAnimation();
                                                });
                                    }
                                } else if (giftDetail.file_type == 2) {

                                    try {
                                        if (pathL.isEmpty()) {
                                            AppPrefs2.setCheckGift(this, 0);
                                            EventBus.getDefault().post(new GiftRefreshEvent(1));
                                            return;
                                        }
                                        if (svgaFull.isAnimating()) {
                                            return;
                                        }
                                        InputStream is = new FileInputStream(pathL);
                                        // A fresh parser per received gift, unlike svgaParser used
                                        // in sendGift.
                                        SVGAParser pars = new SVGAParser(this);
                                        pars.decodeFromInputStream(is, giftDetail.guid, new SVGAParser.ParseCompletion() {
                                            @Override
                                            public void onComplete(SVGAVideoEntity videoItem) {
                                                if (svgaFull != null) {
                                                    svgaFull.setVideoItem(videoItem);
                                                    svgaFull.stepToFrame(0, true);
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                AppPrefs2.setCheckGift(JeepneyMainActivity.this, 0);
                                                EventBus.getDefault().post(new GiftRefreshEvent(1));
                                            }
                                        }, true);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Op 700 updates the view count and the audience avatars.
            case 700:
                AudienceListEntity audienceList = gson.fromJson(bodyStr, AudienceListEntity.class);
                updateAudience(audienceList.audience_count, audienceList.audience_list);
                break;
            // Op 10004 pushes the full queue; the count is read after updateQueue so it shows the
            // new waiting size.
            case 10004:
                updateQueue(gson.fromJson(bodyStr, JeepListQueueEntity.class).list);
                updateWaitingCount(queueData.waiting.size());
                break;
            case 10005:
                resetWaitingRank();
                break;
            // Op 10006 closes the room only for the matching channel, optionally with a toast; the
            // closeJeepney request is built but not subscribed here.
            case 10006:
                CloseLiveEntity jEntity = gson.fromJson(bodyStr, CloseLiveEntity.class);
                if (jEntity != null) {
                    if (jEntity.channel_id.equals(liveEntity.channel_id)) {
                        if (jEntity.need_msg) {
                            ToastUtils.showShort(jEntity.content);
                        }
                        liveModel.closeJeepney(channelId);
                        exitLive();
                    }
                }
                break;
            // Op 10007 changes the number needed to cut in: open VIP dialogs update at once, and
            // the value stored in liveEntity feeds later dialogs.
            case 10007:
                CutLinenumChangeEnity enity = gson.fromJson(bodyStr, CutLinenumChangeEnity.class);
                if (confirmVipDialog != null) {
                    confirmVipDialog.updateNeedNum(enity.cutin_line_need_num);
                }

                if (confirmVipBeforeDialog != null) {
                    confirmVipBeforeDialog.updateNeedNum(enity.cutin_line_need_num);
                }
                liveEntity.cutin_line_need_num = enity.cutin_line_need_num;
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (event != null) {
            switch (event.type) {
                case 1:
                    presenter.operateFollow(event.guid, event.source, true);
                    break;
                case 3: {
                    ContactEntity entity = event.contact;
                    presenter.addModerator(entity, channelId, entity.relation_status == 2 ? AppSettings.UNBLOCK : AppSettings.BLOCK);
                    break;
                }
                case 5:
                    if (checkOverlayPermission(true)) {
                        ContactEntity entity = event.contact;
                        ChatNavigator.openProfile(JeepneyMainActivity.this,
                                entity.guid,
                                entity.username,
                                entity.avatar_small);
                    }
                    break;
                case 7:
                    presenter.addModerator(event.contact, channelId, AppSettings.KICK);
                    break;
                case 8: {
                    ContactEntity enity = event.contact;
                    presenter.addModerator(enity, channelId, enity.mute_status == 1 ? AppSettings.UNMUTE : AppSettings.MUTE);
                    break;
                }
                case 10:
                    agoraManager.sendInviteGuestAction(event.contact.guid, channelId);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(RtmStateEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        LogUtils.e("RtmConnectEvent:" + event.state);
        switch (event.state) {
            case 7:
                agoraManager.addComments(buildConnectionMessage(7));
                break;
            case 9:
                agoraManager.addComments(buildConnectionMessage(9));
                break;
            case 100:
                agoraManager.addComments(buildConnectionMessage(100));
                break;
            case 101:
                loginRtm();
                agoraManager.addComments(buildConnectionMessage(101));
                if (isHost()) {
                    loadQueue();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the room has slots, the host is inserted at index 0 as slot "0" ahead of the copied
     * slots; with no slots the list stays empty.
     */
    private void prepareSlots() {
        if (liveEntity == null) {
            return;
        }
        slots.clear();
        if (liveEntity.slots != null) {
            slots.addAll(liveEntity.slots);
            SlotEntity ownerSlot = new SlotEntity();
            SlotUserEntity slotUserEntity = new SlotUserEntity();
            UserInfoEntity userInfoEntity = liveEntity.user_info;
            slotUserEntity.avatar = userInfoEntity.avatar;
            slotUserEntity.avatar_small = userInfoEntity.avatar_small;
            slotUserEntity.guid = liveEntity.user_id;
            ownerSlot.slot_number = "0";
            ownerSlot.user = slotUserEntity;
            slots.add(0, ownerSlot);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 106) {
            initLiveByType();
        }
    }

    /**
     * Add live message
     */
    private void addChatText(String msg) {
        ChatTxtEntity chatTxtEntity = gson.fromJson(msg, ChatTxtEntity.class);
        LogUtils.e("Chat Txt Entity:" + new Gson().toJson(chatTxtEntity));
        if (agoraManager == null) {
            return;
        }
        agoraManager.addComments(chatTxtEntity);
        addChatMessage(chatTxtEntity);
    }


    /**
     * The host-side request; only failures are reported.
     */
    private void requestGuestList(String userId) {
        addSubscriber(liveModel.requestJeepGuest(channelId, userId), new HttpCallback<HttpResult<JeepGuestsListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<JeepGuestsListEntity> guestsListEntityHttpResult) {
            }

            @Override
            protected void onFail(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     *  show Buy Coin Dialog
     */
    private void showBuyCoinDialog(String message) {
        new SelectDialog(this).setListener(new DialogClickListener() {
            @Override
            public void rightClick() {
                Bundle coinBuybundle = new Bundle();
                coinBuybundle.putInt("type", 1);
                startActivity(CoinBuyActivity1.class, coinBuybundle);
            }

            @Override
            public void leftClick() {
            }
        }).setTitle(message).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
    }

    /**
     * Show GameHistory
     */
    private void showGameHistory() {
        gameHistoryDialog = new GameHistoryBottomDialog(this);
        gameHistoryDialog.showDialog();
        gameHistoryDialog.setListener(new GameHistoryBottomDialog.OnItemListener() {
            @Override
            public void onLoadMore(int page, String lastId) {
                loadGameHistory(lastId);
            }

            @Override
            public void onRefresh() {
                loadGameHistory("");
            }
        });
        showLoading("");
        loadGameHistory("");
    }

    /**
     * Show Buy ticket Success
     */
    private void showBuyTicketSuccess(int rank) {
        buyTicketSuccessDialog = new BuyTicketSuccessBottomDialog(this, waitingRank, new BuyTicketSuccessBottomDialog.ItemListener() {
            @Override
            public void click() {
                buyTicketSuccessDialog.dismiss();
                if (checkOverlayPermission(true)) {
                    smallWindowClick();
                    ChatNavigator.openProfile(JeepneyMainActivity.this,
                            liveEntity.user_id,
                            liveEntity.username,
                            liveEntity.avatar);
                }
            }

            @Override
            public void cutLine() {
                buyTicketSuccessDialog.dismiss();
                if (waitingRank != 1) {
                    confirmVipDialog = new ConfirmVIPDialog(JeepneyMainActivity.this, liveEntity.cutin_line_need_num, liveEntity.cutin_diamond_number, () -> {
                        joinQueue(1);
                        confirmVipDialog = null;
                    });
                    confirmVipDialog.showDialog();
                } else {
                    ToastUtils.showShort("You are already at the top of the queue.");
                }
            }
        });
        buyTicketSuccessDialog.showDialog(rank);
    }

    /**
     * Own entry in the waiting list: the first sighting with rank 0 sends the "joined" tip, and
     * the rank follows the list while it is 0 or above. Own entry in current: a positive rank
     * turns into -1 and game info is uploaded, once only, since the rank is then -1. For example,
     * rank 3 then appearing in current gives -1 and one upload.
     */
    private void updateQueue(JeepneyQueueEntity queueData) {
        if (queueData != null) {

            this.queueData = queueData;
            for (QueueEntity waiting : this.queueData.waiting) {
                if (waiting.guid.equals(UserPrefs.getGuid(this))) {
                    if (waitingRank >= 0) {
                        if (waitingRank == 0) {
                            showJoinTip(1, waiting.username);
                        }
                        waitingRank = waiting.num;
                    }
                }
            }
            for (QueueEntity current : this.queueData.current) {
                if (current.guid.equals(UserPrefs.getGuid(this))) {
                    if (waitingRank > 0) {
                        waitingRank = -1;
                        uploadGameInfo();
                    }
                }
            }
            // Hosts refresh the panel lists without opening the panel.
            if (isHost()) {
                suppressQueuePopup = 1;
                onJeepClick();
                suppressQueuePopup = 0;
            }
        }
    }

    /**
     * Shows the total count and at most the first two avatars; for example count 10 with five
     * entries gives two avatars and the hidden counter text "8".
     */
    public void updateAudience(int audienceCount, List<AudienceEntity> audience) {
        if (isFinishing()) {
            return;
        }
        viewTv.setText(String.valueOf(audienceCount));
        liveEntity.audience = audience;
        if (audience != null) {
            if (audience.size() > 2) {
                audienceNum.setVisibility(View.GONE);
                audienceNum.setText(String.valueOf(audienceCount - 2));
                List<AudienceEntity> list = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    AudienceEntity item = audience.get(i);
                    list.add(item);
                }
                audienceAdapter.replaceAll(list);
            } else {
                audienceNum.setVisibility(View.GONE);
                audienceAdapter.replaceAll(audience);
            }
        }
    }

    /**
     * The avatar row is visible only to the room owner; a tap looks up the contact through
     * onChatClickEvent.
     */
    private void setupAudienceList() {
        if (!liveEntity.user_id.equals(userInfo.guid)) {
            audienceRecycler.setVisibility(View.GONE);
        } else {
            audienceRecycler.setVisibility(View.VISIBLE);
        }
        audienceAdapter = new AudienceAdapter(JeepneyMainActivity.this);
        audienceAdapter.setItemClickListener(position -> {
            AudienceEntity item = (AudienceEntity) audienceAdapter.getItem(position);
            if (item != null) {
                onChatClickEvent(new ChatClickEvent(5, item.guid));
            }
        });
        LinearLayoutManager audienceManager = new LinearLayoutManager(this);
        audienceManager.setOrientation(RecyclerView.HORIZONTAL);
        audienceRecycler.setLayoutManager(audienceManager);
        audienceRecycler.setAdapter(audienceAdapter);
    }

    /**
     * Fixed size because items never change the list's own size; the scroll listener only tracks
     * scroll direction in isScrolledUp.
     */
    private void setupChatList() {
        chatAdapter = new ChatMessageAdapter(this);
        recyclerView.setHasFixedSize(true);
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
                isScrolledUp = dy > -1;
            }
        });
    }

    /**
     * Back does nothing; leaving goes through the close button or the floating window.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Reloads the stream page in place.
     */
    @OnClick(R.id.img_refresh)
    public void onFlush() {
        if (webView != null) {
            webView.reload();
        }
    }

    // LiveStreamView answers of requests that this room does not make.
    @Override public void onJoinLiveSuccess(BroadCastJoinEntity entity) { }
    @Override public void onJoinLiveFailed(String errorMsg) { }
    @Override public void onJoinBroadcastFailed() { }
    @Override public void onReportImagesUploaded(List images) { }
    @Override public void onSlotOrderUpdated(int slotId, LiveOrderListEntry entry) { }
    @Override public void onSlotOrderLoaded(int slotId, LiveOrderListEntry entry) { }
    @Override public void onOrderDetailLoaded(int slotId, LiveOrderListEntry entry) { }
    @Override public void onOrderStatusUpdated(int slotId, LiveOrderListEntry entry) { }
    @Override public void onSlotStatusLoaded(SlotsDetailEntity slots, boolean open) { }
    @Override public void onSlotDetailLoaded(SlotsDetailEntity slots, String channelId) { }
    @Override public void onSlotInfoLoaded(SlotsDetailEntity slots, String channelId, boolean open) { }
    @Override public void onSlotWithExtraLoaded(String channelId, int slotNumber, boolean open, SlotsDetailEntity slots, boolean reconnectChat) { }
    @Override public void onSlotByIndexLoaded(String channelId, int slotIndex, int requestAction, SlotsDetailEntity slots) { }
    @Override public void onLiveOrderLoaded(LiveOrderListEntry entry) { }
    @Override public void onLiveOrderDetailLoaded(LiveOrderListEntry entry) { }
}
