/*
 * Hosts the app's five-page bottom-tab screen and also serves as the long-lived listener for
 * app-wide events. initViews builds the pager, tab animators and API clients, and initLoad starts
 * the stored-user load, the profile-detail load and the app-use countdown. Those responses chain
 * into RTM and Rong IM connections, gift caches and a series of prompt dialogs. Most other work
 * arrives through EventBus subscriptions: opening live rooms, showing publish progress and sharing
 * moments to Facebook or Messenger through Branch short links. Incoming RTM messages are
 * dispatched by op code and mostly update the live entity held by AgoraManagerService. Shared
 * fields such as currentTab, joinBroadcastPending and the two countdown timers tie these paths
 * together, and onDestroy tears them down.
 */
package com.melrinex.phtt.frame;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.game.GameFragment;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.CardMessage;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.ErrorMessage;
import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.bean.FinderPenetrateEntity;
import com.melrinex.phtt.bean.FirstMessage;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.InviteBoxEntity;
import com.melrinex.phtt.bean.InviteFriendsEntity;
import com.melrinex.phtt.bean.JoinBroadEvent;
import com.melrinex.phtt.bean.JoinGroupEntity;
import com.melrinex.phtt.bean.JumpEntity;
import com.melrinex.phtt.bean.MarriageEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.RecoUserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.bean.VersionEntity;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.campaigns.CampaginDetailActivity;
import com.melrinex.phtt.frame.campaigns.CampaignActivity;
import com.melrinex.phtt.frame.chat.home.ChatMainFragment;
import com.melrinex.phtt.frame.explore.MomentDetailActivity;
import com.melrinex.phtt.frame.explore.MomentFragment;
import com.melrinex.phtt.frame.explore.MomentMainFragment;
import com.melrinex.phtt.frame.home.FamilyFragment;
import com.melrinex.phtt.frame.mall.MallMainActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.match.MlbbGameActivity;
import com.melrinex.phtt.frame.me.profile.UserCenterFragment;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.pass.PassMainActivity;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.frame.slash.SlashMainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.service.SvgaService;
import com.melrinex.phtt.utils.ActivityNavigator;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.MediaUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.StartupTask;
import com.melrinex.phtt.utils.JumpRouter;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.NetworkUtils2;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.CoupleInviteDialog;
import com.melrinex.phtt.views.dialog.DailyCheck1Dialog;
import com.melrinex.phtt.views.dialog.DailyCheckSuccessDialog;
import com.melrinex.phtt.views.dialog.FamilyCardInviteDialog;
import com.melrinex.phtt.views.dialog.InviteBoxDialog;
import com.melrinex.phtt.views.dialog.JoinGroupDialog;
import com.melrinex.phtt.views.dialog.PushInviteDialog;
import com.melrinex.phtt.views.dialog.RaffleTipDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.TopRecoSpeakerDialog;
import com.melrinex.phtt.views.dialog.WelcomeNewDialog;
import com.melrinex.phtt.views.dialogkt.MarriageInviteDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;

import app.live.ui.LiveCastApi;

import listener.DialogClickListener;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.ui.base.BaseView;
import app.ui.base.HttpCallback;

import app.adapter.FragmentListAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionGroups;

import app.presenter2.MomentPresenter;

import app.chat.ChatMessageListener;

import app.model.FeedClickEvent;
import app.model.PageEvent;
import app.model.LoginChangeEvent;
import app.model.FinishEvent;
import app.model.NewMessageEvent;
import app.model.GiftRefreshEvent;
import app.model.RtmLoginRequestEvent;
import app.model.LogoutEvent;
import app.model.CloseEvent;
import app.model.CloseLiveEvent;
import app.model.RtmMessageEvent;
import app.model.RtmStateEvent;
import app.model.RetryConnectEvent;
import app.model.SmallWindowEvent;
import app.model.JoinRoomEvent;
import app.model.OnlineStateEvent;
import app.model.PublishEvent;
import app.model.PostEvent;
import app.model.ApiResponseEvent;
import app.model.FirstLaunchEvent;
import app.model.VideoCompleteEvent;
import app.model.UserInfoRequestEvent;
import app.model.VideoShareEvent;
import app.model.ImageShareEvent;
import app.model.MessengerShareEvent;
import app.model.FacebookShareEvent;
import app.model.JoinChannelEvent;
import app.model.TokenEvent;
import app.model.RongConnectErrorEvent;
import app.model.RefreshEvent;
import app.model.LoginOutEvent;
import app.model.FinderPushEvent;

import com.lzf.easyfloat.enums.SidePattern;

import app.channel.api.ChannelApi;

import attribution.AnalyticsTracker;

/**
 * 主界面
 */
public class MainActivity extends BaseMvpActivity2<MomentPresenter> implements BaseView, OSPermissionObserver {

    /**
     * Each tab has an icon and a label that onViewClicked selects or clears as a pair. All five
     * pairs are set on every switch so that exactly one tab looks selected.
     */
    @BindView(R.id.main_tab_home_img)
    ImageView mMainTabExploreImg;
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.main_tab_gaming_img)
    ImageView mMainTabGaming;
    @BindView(R.id.gaming_tv)
    TextView gamingTv;
    @BindView(R.id.main_tab_discover_img)
    ImageView discoverImg;
    @BindView(R.id.moment_tv)
    TextView momentTv;
    @BindView(R.id.main_tab_message_img)
    ImageView mMainTabMessageImg;
    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.main_tab_my_img)
    ImageView mMainTabMyImg;
    @BindView(R.id.me_tv)
    TextView meTv;
    @BindView(R.id.tv_slow)
    TextView apiErrorView;
    @BindView(R.id.main_tab_home)
    LinearLayout mMainTabExplore;
    @BindView(R.id.main_tab_discover)
    LinearLayout mMainTabDiscover;
    @BindView(R.id.main_tab_gaming)
    LinearLayout maintabGaming;
    @BindView(R.id.main_tab_my)
    LinearLayout mMainTabMy;
    @BindView(R.id.main_bottom_small)
    LinearLayout mMainBottomSmall;
    @BindView(R.id.vb_mask)
    ViewStub maskStub;
    /**
     * Unread badge on the message tab. onNewMessageEvent fills it in, and opening the message tab
     * hides it.
     */
    @BindView(R.id.tv_point)
    TextView pointTv;
    /**
     * The page index equals the tab index used by switchTab: 0 family, 1 game, 2 moments, 3 chat,
     * 4 user center. This matches the order in which initViews adds the fragments.
     */
    @BindView(R.id.vp_content_main)
    NoScrollViewPager mVpContent;
    /**
     * Infinite 500 ms spins that run while a tapped-again moments or user-center tab is
     * refreshing. stopDiscoverAnimation and stopMyAnimation end them and restore the normal icons.
     */
    private ObjectAnimator discoverRotateAnimator;
    private ObjectAnimator myRotateAnimator;
    private GameFragment gameFragment;
    private FamilyFragment familyFragment;
    private MomentMainFragment momentFragment;
    private ChatMainFragment chatFragment;
    private UserCenterFragment userCenterFragment;
    private Gson gson;
    private ShareDialog shareDialog;
    private CallbackManager facebookCallbackManager;
    private PopupWindow popupWindow;
    private FrescoImageView postImageView;
    private MaterialProgressBar updateProgressBar;
    /**
     * Username from loadCurrentUser, added as a link parameter to story shares. It stays empty
     * until that request succeeds.
     */
    private String userName = "";
    /**
     * Counts down the remaining app-use time. The remaining time is persisted on every tick so the
     * count resumes across launches.
     */
    private CountDownTimer slashCountDownTimer;
    private int pendingEventCount = 0;
    /**
     * True for five seconds after the first back press. A second press inside that window sends
     * the task to the background instead of showing the toast again.
     */
    private boolean backPressedOnce = false;
    /**
     * Top recommended speaker popup shown by dismissTopRecoIfAny. It is nulled by dismissTopReco
     * or when its 15-second countdown ends.
     */
    TopRecoSpeakerDialog topRecoDialog;
    private SelectDialog selectDialog;
    /**
     * Filled from a Branch share link that carries a "feed" JSON object, together with jump type
     * 2. handlePendingJump passes both, along with pendingJump, to JumpRouter.
     */
    private MomentDetailEntity pendingFeed;
    private int pendingJumpType;
    private JumpEntity pendingJump;
    /**
     * Cleared on both success and failure of the broadcast check, so a failed request does not
     * keep blocking later channel events.
     */
    private boolean joinBroadcastPending;
    private RemoteApi apiService;
    private ChannelApi liveApi;
    private ChatMessageListener rongMessageListener;
    /**
     * Only one co-host prompt exists at a time. Op 10017 builds a new one only while this is null,
     * and either button clears it again.
     */
    SelectDialog cohostDialog = null;
    /**
     * Updates the seconds label on topRecoDialog. It is cancelled when the user dismisses that
     * dialog.
     */
    CountDownTimer topRecoCountDownTimer;
    /**
     * Static, so it holds the last tab index passed to switchTab. onNewMessageEvent skips the
     * unread badge while this is 3, the chat tab.
     */
    public static int currentTab;
    @Override
    public void initLoad() {
        // Three independent starts: the stored-token user fetch (which later connects RTM and
        // Rong), the profile details with their prompts, and the app-use countdown.
        loadCurrentUser();
        loadUserData();
        startSlashCountdown();
    }

    @Override
    public void initViews() {
        super.initViews();
        gson = new Gson();
        // Registered before the startup requests below are sent, so events posted from their
        // callbacks reach this activity. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The launch count drives handleLoginPrompts. A count of 1 allows the welcome dialog,
        // while the daily check, invite boxes and raffle tip need a count above 1.
        UserPrefs.setLaunchCount(this, UserPrefs.getLaunchCount(this) + 1);
        // Created before any share happens. Every ShareDialog callback is registered on this
        // manager, and onActivityResult forwards results to it.
        facebookCallbackManager = CallbackManager.Factory.create();
        apiService = new RemoteApi();
        liveApi = new ChannelApi();
        // One-time switch: when the swipe preference is off, the app-level feature is turned on
        // and the preference is stored as on. Later launches skip this block.
        if (!AppPrefs2.isSwipeEnabled(this)) {
            MyApp.getInstance().setFeatureEnabled(true);
            AppPrefs2.setSwipeEnabled(this, true);
        }
        // Branch session initialisation is posted two seconds later instead of running here.
        scheduleDeepLinkCheck();

        // The order of the adds fixes the page indices that switchTab and the tab click handlers
        // rely on.
        List<Fragment> fragments = new ArrayList<>(5);
        // A limit of 5 with five pages keeps every fragment alive. The fragment fields therefore
        // keep pointing at live pages when the user switches tabs.
        mVpContent.setOffscreenPageLimit(5);
        familyFragment = new FamilyFragment();
        gameFragment = new GameFragment();
        momentFragment = new MomentMainFragment();
        chatFragment = new ChatMainFragment();
        userCenterFragment = new UserCenterFragment();

        fragments.add(familyFragment);
        fragments.add(gameFragment);
        fragments.add(momentFragment);
        fragments.add(chatFragment);
        fragments.add(userCenterFragment);
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(fragmentListAdapter);

        // One full turn every 500 ms, repeated forever at linear speed, so the refresh icon spins
        // evenly until it is ended.
        discoverRotateAnimator = ObjectAnimator.ofFloat(
                discoverImg, "rotation", 0f, 360f);
        discoverRotateAnimator.setDuration(500);
        discoverRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        discoverRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        discoverRotateAnimator.setInterpolator(new LinearInterpolator());

        myRotateAnimator = ObjectAnimator.ofFloat(
                mMainTabMyImg, "rotation", 0f, 360f);
        myRotateAnimator.setDuration(500);
        myRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        myRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        myRotateAnimator.setInterpolator(new LinearInterpolator());
        // Lets onOSPermissionChanged log when the user turns notifications off.
        com.onesignal.OneSignal.addPermissionObserver(this);
        checkJoinGroup();
        loadVersionInfo();
        // The advertising ID is collected at most once per day. reportAdvertisingId stores the
        // time only after the upload succeeds, so a failed upload is retried on the next launch.
        if (!DateUtils.isToday(AppPrefs2.getIfidTime(this))) {
            collectAdvertisingId();
        }

        // Starts on the game tab. onViewClicked selects its icon and label and moves the pager,
        // then item 1 is set once more.
        onViewClicked(maintabGaming);
        mVpContent.setCurrentItem(1);
        String action = getIntent().getAction();
        // Intent action "999" opens the moments page instead. The moments fragment is refreshed
        // after a one-second delay.
        if (!TextUtils.isEmpty(action) && action.equals("999")) {
            onViewClicked(maintabGaming);
            mVpContent.setCurrentItem(2);
            if (momentFragment != null) {
                new Handler().postDelayed(() -> refreshMomentFeed(), 1000);
            }
        }
    }

    @Override
    public void initPermissions() {
        // Only status-bar styling happens here. The runtime notification permission is requested
        // later, from loadCurrentUser.
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MomentPresenter createPresenter() {
        return new MomentPresenter();
    }

    public void onResultCode(int resultCode) {
        // Result code 104 reloads the gift list, passing version 0.
        if (resultCode == 104) {
            loadGiftList(0);
        }
    }

    public void connectRongIm(UserInfoEntity userInfoEntity) {
        // A null user returns before any listener or message type is registered.
        if (userInfoEntity == null) return;
        // onLoginOutEvent and onDestroy remove the listener held in this field.
        rongMessageListener = new ChatMessageListener(getBaseContext());
        RongCoreClient.addOnReceiveMessageListener(rongMessageListener);
        // The custom message classes are registered before connecting, so messages of these types
        // can be decoded once the connection starts delivering them.
        RongCoreClient.registerMessageType(CardMessage.class);
        RongCoreClient.registerMessageType(FirstMessage.class);
        RongCoreClient.registerMessageType(ErrorMessage.class);
        RongCoreClient.registerMessageType(CustomMessage1.class);
        RongCoreClient.connect(userInfoEntity.rongyun_token, 0, new IRongCoreCallback.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            // A connection failure is only logged and broadcast as RongConnectErrorEvent for other
            // screens. Success and the database callback need no action here.
            @Override
            public void onError(IRongCoreEnum.ConnectionErrorCode connectionErrorCode) {
                LogUtils.e("ConnectionErrorCode:" + connectionErrorCode.name() + connectionErrorCode.toString());
                EventBus.getDefault().post(new RongConnectErrorEvent());
            }

            @Override
            public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    private void loadGiftsAndChecks() {
        // Fetches the animation list of kind "2" and hands the parsed data to SvgaService as the
        // "items" extra. The cast requires that data to be Serializable. A failed request is
        // ignored.
        addSubscription(apiService.getSvgaList("2"),
                new HttpCallback<HttpResult<Object>>() {
                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    protected void onSuccess(HttpResult<Object> results) {
                        Intent intent = new Intent(MainActivity.this, SvgaService.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("items", (Serializable) results.data);
                        intent.putExtras(bundle);
                        startService(intent);
                    }
                });


    }

    private void checkJoinGroup() {
        // openCount is read before it is incremented, so it is 0 on the first counted start and 1
        // on the second, and it stops rising at 3. Example: a stored 1 logs the second-open event,
        // becomes 2, and triggers the join-group fetch below.
        int openCount = AppPrefs2.getLoginTime(this);
        if (openCount < 3) {
            AppPrefs2.incrementLoginTime(this);
            if (openCount == 1) {
                AnalyticsEvents.logSecondOpen();
            }
        }
        // The join-group request is made only on that second counted start.
        if (openCount == 1) {
            addSubscription(apiService.getJoinGroupInfo(),
                    new HttpCallback<HttpResult<JoinGroupEntity>>() {
                        @Override
                        protected void onFail(String msg) {
                        }

                        @Override
                        protected void onSuccess(HttpResult<JoinGroupEntity> httpResult) {
                            showJoinGroupDialog(httpResult.data);
                        }
                    });
        }
    }

    private void showJoinGroupDialog(JoinGroupEntity joinGroupEntity) {
        // An is_open of 0 shows nothing. Any other value opens the join-group dialog with the
        // returned data.
        if (joinGroupEntity.is_open != 0) {
            new JoinGroupDialog(this).setData(joinGroupEntity).show();
        }
    }

    private void checkDailyCheckOnStart() {
        // Shows the check-in dialog only when today is not yet signed. It appears every time when
        // this user's reminder setting is on, and otherwise only until it has been shown once. If
        // today is already signed, the top recommended speaker popup is fetched instead.
        addSubscription(apiService.getDailyCheckList(),
                new HttpCallback<HttpResult<DailyCheckListEntity>>() {
                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    protected void onSuccess(HttpResult<DailyCheckListEntity> results) {
                        if (results.data != null) {
                            if (!results.data.is_today_sign) {
                                if (UserPrefs.isDailyCheckRemindOn(MainActivity.this, UserPrefs.getUserId(MainActivity.this))) {
                                    showDailyCheck(results.data);
                                } else if (!UserPrefs.isDailyCheckShown(MainActivity.this, UserPrefs.getUserId(MainActivity.this))) {
                                    showDailyCheck(results.data);
                                }
                            } else {
                                dismissTopRecoIfAny();
                            }
                        }
                    }
                });
    }

    private void handleLoginPrompts(UserInfoEntity userInfoEntity) {
        // Both counts must be exactly 1 for the welcome dialog. Example: login_count 1 with a
        // launch count of 2 skips the welcome and runs the daily check instead.
        if (userInfoEntity.login_count == 1 && UserPrefs.getLaunchCount(this) == 1) {
            showWelcomeDialog();
        }
        if (userInfoEntity.login_count > 1 || UserPrefs.getLaunchCount(this) > 1) {
            checkDailyCheckOnStart();
        }
        // A pending login report resets this user's stored use time to 0 and reports "login" ten
        // seconds later.
        if (UserPrefs.isLoginReportPending(this)) {
            UserPrefs.setAppUseRemaining(this, UserPrefs.getUserId(this), 0L);
            new Handler().postDelayed(() -> reportLoginUsage(), 10000L);
        }
        // Invite boxes are skipped on the very first launch.
        if (UserPrefs.getLaunchCount(this) > 1) {
            loadInviteBoxes();
        }
    }

    private void loadUserData() {
        String networkType = "WiFi";
        // Only network type 1 is reported as "WiFi". Every other value, including no connection,
        // is sent as "4G".
        if (NetworkUtils2.getNetworkType(this) == 1) {
            networkType = "WiFi";
        } else {
            networkType = "4G";
        }
        addSubscription(apiService.getUserDetail(networkType),
                new HttpCallback<HttpResult<UserInfoEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<UserInfoEntity> results) {
                        // The response can arrive after the activity has started finishing. In
                        // that case nothing is saved or shown.
                        if (isFinishing()) {
                            return;
                        }
                        UserPrefs.saveGuid(MainActivity.this, results.data.guid);
                        UserPrefs.saveDomain(MainActivity.this, results.data.domain);
                        UserPrefs.saveLeftBadge(MainActivity.this, results.data.left_badge);
                        UserPrefs.saveSuperAdmin(MainActivity.this, results.data.superadmin, results.data.guid);
                        UserPrefs.saveSnakeEnable(MainActivity.this, results.data.snake_enable);
                        AppPrefs2.setStartTitleAndShareWelcome(MainActivity.this, results.data.start_title, results.data.share_welcome);
                        // Dialogs and fragment calls are posted to the UI thread. Each invite
                        // dialog needs its apply object present, and the couple and wedding
                        // dialogs also need a non-empty identifier.
                        runOnUiThread(() -> {
                            // The prompts read the profile stored in UserPrefs by loadCurrentUser,
                            // not this response.
                            handleLoginPrompts(UserPrefs.getUserInfo(MainActivity.this));
                            if (!isFinishing() && results.data.couple_apply != null
                            && !TextUtils.isEmpty(results.data.couple_apply.guid)) {
                                showCoupleInvite(results.data.couple_apply);
                            }
                            if (!isFinishing() && results.data.wedding_apply != null
                            && !TextUtils.isEmpty(results.data.wedding_apply.apply_user)) {
                                showWeddingInvite(results.data.wedding_apply);
                            }
                            if (!isFinishing() && results.data.current_apply != null) {
                                showFamilyInvite(results.data.current_apply);
                            }

                            // Every successful load refreshes the gift list and the animation
                            // list, updates the chat admin controls, and then checks the
                            // family-owner and raffle prompts.
                            loadGiftList(results.data.gift_version);
                            loadGiftsAndChecks();
                            if (chatFragment != null) {
                                chatFragment.updateOperateVisibility(results.data.superadmin);
                            }
                            if (results.data.family_owner_prompt) {
                                showFamilyOwnerPrompt();
                            }
                            // The raffle tip needs show_skin_raffle equal to 1 and a launch count
                            // above 1. showRaffleTip further limits it to once per user.
                            if (results.data.show_skin_raffle == 1
                                    && UserPrefs.getLaunchCount(MainActivity.this) > 1) {
                                showRaffleTip();
                            }
                        });
                    }
                });
    }

    private void showDailyCheck(DailyCheckListEntity dailyCheckEntity) {
        if (isFinishing()) return;
        AnalyticsEvents.logEventByName("home_checkin_show");
        // The close button and the success dialog's close both lead to dismissTopRecoIfAny when
        // top recommendations are enabled, so the speaker popup follows the check-in flow.
        new DailyCheck1Dialog(MainActivity.this, dailyCheckEntity).setListener(new DailyCheck1Dialog.ClickListener() {
            @Override
            public void closeDialog() {
                if (UserPrefs.isTopRecoEnabled(MainActivity.this)) {
                    dismissTopRecoIfAny();
                }
            }

            @Override
            public void checkSuccess(DailyCheckListEntity dailyCheckEntity) {
                if (!isFinishing()) {
                    new DailyCheckSuccessDialog(MainActivity.this, dailyCheckEntity).setListener(() -> b()).showDialog();
                }
            }

            private void b() {
                if (UserPrefs.isTopRecoEnabled(MainActivity.this)) {
                    dismissTopRecoIfAny();
                }
            }
        }).showDialog();
    }

    private void showVipUpgrade(BroadReceiveEntity broadReceiveEntity) {
        if (isFinishing()) return;
        // Only a positive vip_level opens the upgrade screen, with the level passed as a string
        // under "LEVEL".
        if (broadReceiveEntity.vip_level > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("LEVEL", String.valueOf(broadReceiveEntity.vip_level));
            openActivityWithExtras(VipUpgradeActivity1.class, bundle);
        }

    }

    private void showSmallLiveWindow(String avatar, boolean islive, int live_type) {
        // The avatar float shows only while the app is in the foreground and snaps to the nearer
        // screen side. Its tag "liveFlag" is what onSmallWindowClick uses to dismiss it.
        com.lzf.easyfloat.EasyFloat.with(this)
                .setLayout(R.layout.layout_live_small, view -> bindSmallWindow(avatar, live_type, islive, view))
                .setShowPattern(com.lzf.easyfloat.enums.ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setTag("liveFlag")
                .setMatchParent(false, false)
                .setGravity(Gravity.TOP | Gravity.END)
                .show();
    }

    private void bindSmallWindow(String avatar, int live_type, boolean islive, View smallview) {
        FrescoImageView rivLiveAvatar = (FrescoImageView) smallview.findViewById(R.id.img_avatar);
        rivLiveAvatar.setImageUri(avatar);
        rivLiveAvatar.setOnClickListener(v -> onSmallWindowClick(live_type, islive, v));
    }

    private void onSmallWindowClick(int live_type, boolean islive, View v) {
        // Reopens the live room only while the Agora service is running; otherwise a toast reports
        // the stopped state. The float is dismissed in both cases, so a tap never leaves it on
        // screen.
        if (AgoraManagerService.isWorking) {
            IntentRouter.openLiveByType(MainActivity.this, live_type, islive);
        } else {
            ToastUtils.showShort("Agroa service had stopped:" + AgoraManagerService.isWorking);
        }
        com.lzf.easyfloat.EasyFloat.dismiss("liveFlag");
    }


    private void loadInviteBoxes() {
        addSubscription(apiService.getInviteBoxes(),
                new HttpCallback<HttpResult<List<InviteBoxEntity>>>() {
                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    protected void onSuccess(HttpResult<List<InviteBoxEntity>> boxList) {
                        // A null response, null list or null entry is skipped. Each remaining box
                        // is checked on its own, so several dialogs can open one after another.
                        if (boxList != null && boxList.data != null) {
                            if (boxList.data.size() > 0) {
                                for (InviteBoxEntity inviteBoxEntity : boxList.data) {

                                    if (inviteBoxEntity != null) {
                                        showInviteBoxIfDue(inviteBoxEntity);
                                    }

                                }
                            }
                        }
                    }
                });
    }

    private void showInviteBoxIfDue(InviteBoxEntity inviteBoxEntity) {
        if (isFinishing()) return;
        // A show_num of 0 shows the box every time, and 1 shows it at most once per 86400 seconds
        // (24 hours) for each box type; any other value never shows it. Example: a box shown at
        // second 1000 is next allowed after second 87400.
        if (inviteBoxEntity.show_num == 0) {
            showInviteBox(inviteBoxEntity);
        } else if (inviteBoxEntity.show_num == 1) {
            long lastTime = DateUtils.getCurrentTimeSeconds() - UserPrefs.getInviteBoxShownTime(MainActivity.this, inviteBoxEntity.type);
            if (lastTime > 86400) {
                // The timestamp is written before the dialog opens, so the 24-hour window starts
                // even if the user closes the dialog at once.
                UserPrefs.setInviteBoxShownTime(MainActivity.this, inviteBoxEntity.type, DateUtils.getCurrentTimeSeconds());
                showInviteBox(inviteBoxEntity);
            }
        }
    }

    private void showInviteBox(InviteBoxEntity boxEntity) {
        if (isFinishing()) return;
        new InviteBoxDialog(MainActivity.this, boxEntity).setListener(inviteBoxEntity -> handleInviteBoxAction(inviteBoxEntity)).showDialog();
    }

    private void handleInviteBoxAction(InviteBoxEntity inviteBoxEntity) {
        String inviteType = inviteBoxEntity.invita_type;
        // Routes on invita_type; unlisted types do nothing. The types that need a target
        // (broadcast, group, event, feed) also do nothing when invita_params is null.
        switch (inviteType) {
            case "broadcast":
                if (inviteBoxEntity.invita_params != null) {
                    // live_type is converted through Double to an int, dropping any fraction; for
                    // example 2.0 becomes 2.
                    IntentRouter.openLiveByChannel(this, Double.valueOf(inviteBoxEntity.invita_params.live_type).intValue(), inviteBoxEntity.invita_params.channel_id);
                }
                break;
            case "group":
                if (inviteBoxEntity.invita_params != null) {
                    IntentRouter.openLiveCastGroup(this, inviteBoxEntity.invita_params.channel_id);
                }
                break;
            case "campaign":
                openActivity(CampaignActivity.class);
                break;
            case "star":
                Bundle bundle = new Bundle();
                // The coin purchase screen receives type 1 for star and type 0 for gem.
                bundle.putInt("type", 1);
                openActivityWithExtras(CoinBuyActivity1.class, bundle);
                break;
            case "gem":
                Bundle gemExtras = new Bundle();
                gemExtras.putInt("type", 0);
                openActivityWithExtras(CoinBuyActivity1.class, gemExtras);
                break;
            case "mall":
                openActivity(MallMainActivity.class);
                break;
            case "raffle":
                openActivity(RaffleActivity.class);
                break;
            case "event":
                if (inviteBoxEntity.invita_params != null) {
                    IntentRouter.openEventList(this, inviteBoxEntity.invita_params.channel_id);
                }
                break;
            case "slash":
                openActivity(SlashMainActivity.class);
                break;
            case "feed":
                if (inviteBoxEntity.invita_params != null) {
                    Intent intent = new Intent(this, MomentDetailActivity.class);
                    Bundle momentBundle = new Bundle();
                    momentBundle.putString("feed_id", inviteBoxEntity.invita_params.channel_id);
                    intent.putExtras(momentBundle);
                    startActivity(intent);
                }
                break;
            case "pass":
                openActivity(PassMainActivity.class);
                break;
        }
    }

    private void showWelcomeDialog() {
        addSubscription(liveApi.getWelcomeDialog(),
                new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<BroadCastJoinEntity> broadCastJoinEntityHttpResult) {
                        if (broadCastJoinEntityHttpResult != null && broadCastJoinEntityHttpResult.data != null) {
                            // Only a response whose dialog_type is exactly "welcome" opens the
                            // dialog. Any other type is ignored.
                            if (!TextUtils.isEmpty(broadCastJoinEntityHttpResult.data.dialog_type)
                                    && broadCastJoinEntityHttpResult.data.dialog_type.equals("welcome")) {
                                new WelcomeNewDialog(MainActivity.this, broadCastJoinEntityHttpResult.data).showDialog();
                            }
                        }
                    }
                });
    }

    private void dismissTopRecoIfAny() {
        // Fetches the top recommended speaker and, when one is returned, shows it with a 15-second
        // countdown. Entering the room or closing the popup dismisses it and stops the timer. A
        // local RemoteApi is used here instead of the field.
        RemoteApi apiService = new RemoteApi();
        addSubscription(apiService.getTopRecoSpeaker(),
                new HttpCallback<HttpResult<RecoUserEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<RecoUserEntity> recoUserEntityHttpResult) {
                        if (recoUserEntityHttpResult != null) {
                            if (recoUserEntityHttpResult.data != null) {
                                topRecoDialog = new TopRecoSpeakerDialog(MainActivity.this, recoUserEntityHttpResult.data);
                                topRecoDialog.setListener(new TopRecoSpeakerDialog.OnItemClickListener() {
                                    @Override
                                    public void enterRoom(RecoUserEntity recoUserEntity) {
                                        IntentRouter.openLiveByChannel(MainActivity.this, recoUserEntity.live_type, recoUserEntity.channel_id);
                                        dismissTopReco();
                                    }

                                    @Override
                                    public void close() {
                                        dismissTopReco();
                                    }
                                });
                                topRecoDialog.showDialog();
                                startTopRecoCountdown();
                            }
                        }
                    }
                });
    }

    private void dismissTopReco() {
        // The timer is cancelled only inside the dialog check, which ties its lifetime to a dialog
        // that is still showing.
        if (topRecoDialog != null) {
            topRecoDialog.dismiss();
            topRecoDialog = null;
            if (topRecoCountDownTimer != null) {
                topRecoCountDownTimer.cancel();
                topRecoCountDownTimer = null;
            }
        }
    }

    private void startTopRecoCountdown() {
        // Runs for 15 seconds with 1-second ticks, and the label shows whole seconds left, so
        // 14999 ms displays 14. On finish the dialog is dismissed without any user action.
        topRecoCountDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (topRecoDialog != null) {
                    topRecoDialog.setTime(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (topRecoDialog != null) {
                    topRecoDialog.dismiss();
                    topRecoDialog = null;
                }
            }
        }.start();
    }

    private void startSlashCountdown() {
        // Resumes from this user's stored remaining time when it is positive, and otherwise starts
        // a fresh 1800000 ms (30 minutes). Example: a stored 600000 gives a 10-minute count.
        long remaining = UserPrefs.getAppUseRemaining(this, UserPrefs.getUserId(this)) > 0L
                ? UserPrefs.getAppUseRemaining(this, UserPrefs.getUserId(this)) : 1800000L;
        slashCountDownTimer = new CountDownTimer(remaining, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving every second lets a restarted app continue from this point instead of
                // starting over.
                UserPrefs.setAppUseRemaining(MainActivity.this, UserPrefs.getUserId(MainActivity.this), millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Zero is stored so the next start begins a full 30 minutes, and then the
                // "use-app" usage is reported.
                UserPrefs.setAppUseRemaining(MainActivity.this, UserPrefs.getUserId(MainActivity.this), 0L);
                reportUsage("use-app");
            }
        }.start();
    }

    private void reportLoginUsage() {
        reportUsage("login");
    }

    private void reportUsage(String usageType) {
    }

    private void loadGiftList(int version) {
        // Fetches the gift list of kind "1", stores it as JSON in LocalJsonDb and records each
        // gift's animation URL. A failure or null data leaves the cache unchanged.
        addSubscription(apiService.getGiftList("1"),
                new HttpCallback<HttpResult<GiftListEntity>>() {
                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    protected void onSuccess(HttpResult<GiftListEntity> gift) {
                        if (gift.data != null) {
                            Gson gson = new Gson();
                            LocalJsonDb.saveGifts(MainActivity.this, gson.toJson(gift.data.data));
                            downloadGiftAnimations(gift.data);
                        }
                    }
                });
    }

    private void downloadGiftAnimations(GiftListEntity giftList) {
        for (GiftDetailEntity gift : giftList.data) {
            // A gift's json_url is written under its guid only when it differs from the stored
            // value, so unchanged gifts cause no preference write.
            if (!AppPrefs2.getGift(this, gift.guid).equals(gift.json_url)) {
                AppPrefs2.setGift(this, gift.guid, gift.json_url);
            }
        }
    }

    private void showCoupleInvite(UserSimpleEntity coupleApply) {
        if (isFinishing() || coupleApply == null) return;
        // The left button answers with flag 2 and the right button with flag 1. Family invites use
        // the same mapping.
        new CoupleInviteDialog(this, coupleApply).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                acceptCoupleInvite(coupleApply, 2);
            }

            @Override
            public void rightClick() {
                acceptCoupleInvite(coupleApply, 1);
            }
        }).showDialog();
    }

    private void acceptCoupleInvite(UserSimpleEntity coupleApply, int flag) {
        // The loading indicator is hidden on both outcomes. Success posts RefreshEvent only when
        // the user center fragment exists and the activity is not finishing.
        showLoading("");
        addSubscription(apiService.fetchApplyType(coupleApply.guid, flag),
                new HttpCallback<HttpResult<Boolean>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<Boolean> httpResult) {
                        hideLoading();
                        if (!isFinishing()) {
                            if (userCenterFragment != null) {
                                EventBus.getDefault().post(new RefreshEvent());
                            }
                        }
                    }
                });
    }

    private void showFamilyInvite(FamilyRelationEntity familyRequestEntity) {
        if (isFinishing() || familyRequestEntity == null) return;
        new FamilyCardInviteDialog(this, familyRequestEntity).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                respondFamilyInvite(familyRequestEntity, 2);
            }

            @Override
            public void rightClick() {
                respondFamilyInvite(familyRequestEntity, 1);
            }
        }).showDialog();
    }

    private void respondFamilyInvite(FamilyRelationEntity familyRequestEntity, int type) {
        showLoading("");
        // Sends the requester's user id, the request id and the chosen type. Success posts
        // RefreshEvent with no further checks.
        addSubscription(apiService.respondFamilyApply(familyRequestEntity.user_id, familyRequestEntity.id, type),
                new HttpCallback<HttpResult<Boolean>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<Boolean> httpResult) {
                        hideLoading();
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
    }

    private void showWeddingInvite(MarriageEntity weddingEntity) {
        if (isFinishing() || weddingEntity == null) return;
        // The entity is passed as the serializable "marriage" argument. showNow adds the dialog
        // fragment synchronously under the tag "wedding_apply".
        MarriageInviteDialog dialog = new MarriageInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("marriage", weddingEntity);
        dialog.setArguments(bundle);
        dialog.showNow(getSupportFragmentManager(), "wedding_apply");
    }

    private void showFamilyOwnerPrompt() {
        if (isFinishing()) return;
        new CommonSelectDialog(this).setTopTitle(getString(R.string.weekly_support_reminder)).setContentTitle(getString(R.string.tip_family_owner)).setSignalBtn()
                .setRightTitle(getString(R.string.got_it)).showDialog();
    }

    private void showRaffleTip() {
        if (isFinishing()) return;
        // The tip is marked as shown right after opening, so each user sees it only once.
        if (!UserPrefs.isRaffleTipShown(this, UserPrefs.getUserId(this))) {
            new RaffleTipDialog(this).showDialog();
            UserPrefs.setRaffleTipShown(this, true, UserPrefs.getUserId(this));
        }
    }

    private void showUpdateDialog(VersionEntity data, int type) {
        selectDialog = new SelectDialog(this).setTopTitle(data.title).setContentTitle(data.content).setCanceled(false)
                .setLeftTitle("No thanks")
                .setRightTitle("UPDATE NOW")
                .setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        // Play services availability alone decides which store is used. Within
                        // that branch, a non-empty data.link takes priority over the market page.
                        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainActivity.this) == ConnectionResult.SUCCESS) {
                            if (data.link != null && !data.link.isEmpty()) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(data.link));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.ganhigh.melrinex"));
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://appgallery.huawei.com/#/app/YOUR_APP_ID"));
                            startActivity(intent);
                        }
                        // The activity finishes after the store is opened, in every branch.
                        finish();
                    }

                    @Override
                    public void leftClick() {
                    }
                });
        if (0 == type) {
            // Type 0 forces the dialog and leaves a single update button, so it cannot be skipped.
            selectDialog.setForceShow().setSignalBtn();
        }
        if (!isFinishing()) {
            selectDialog.showDialog();
        }
    }

    private void connectRtm(UserInfoEntity userInfoEntity) {
        // Skipped while finishing. Otherwise MyApp logs in to RTM with this user and the listener
        // below.
        if (isFinishing()) return;
        MyApp.getInstance().loginRtm(userInfoEntity, new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
                // Connection states map to RtmStateEvent codes: 1→102, 2→7, 3→101, 4→9 and 5→100.
                // Any other state posts nothing.
                if (state == 1) {
                    EventBus.getDefault().post(new RtmStateEvent(102));
                } else if (state == 2) {
                    EventBus.getDefault().post(new RtmStateEvent(7));
                } else if (state == 3) {
                    EventBus.getDefault().post(new RtmStateEvent(101));
                } else if (state == 4) {
                    EventBus.getDefault().post(new RtmStateEvent(9));
                } else if (state == 5) {
                    EventBus.getDefault().post(new RtmStateEvent(100));
                }
            }

            @Override
            public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                Log.d("phtt_", rtmMessage.getText());
                // Message handling moves to the UI thread because handleRtmMessage shows dialogs
                // and toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleRtmMessage(rtmMessage, peerId);
                    }
                });

            }

            @Override
            public void onTokenExpired() {
                // On expiry the user's guid and current RTM token are saved through
                // BillingLogUtils. No re-login happens here.
                BillingLogUtils.saveRtmToken(userInfoEntity.guid, userInfoEntity.rtm_token);
            }

            @Override
            public void onPeersOnlineStatusChanged(Map map) {
                // Presence changes are passed on unchanged as OnlineStateEvent.
                EventBus.getDefault().post(new OnlineStateEvent(map));
            }

            @Override
            public void onTokenPrivilegeWillExpire() {

            }
        });
    }


    private void handleRtmMessage(RtmMessage rtmMessage, String peerId) {
        // Offline messages are ignored entirely. Each online message is first rebroadcast as
        // RtmMessageEvent and then parsed. Its body is serialised back to JSON so that each op can
        // parse it into its own type, and unknown op codes do nothing after the rebroadcast.
        if (!rtmMessage.isOfflineMessage()) {
            EventBus.getDefault().post(new RtmMessageEvent(peerId, rtmMessage.getText()));
            // gson is normally created in initViews; this covers a message that arrives before
            // that.
            if (gson == null) {
                gson = new Gson();
            }
            ChatRoomMsgEntity chatRoomMsgEntity = gson.fromJson(rtmMessage.getText(), ChatRoomMsgEntity.class);
            if (chatRoomMsgEntity != null) {
                String body = gson.toJson(chatRoomMsgEntity.body);
                switch (chatRoomMsgEntity.op) {
                    case 2002:
                        // Shows the invite result only to the user the result is addressed to.
                        showInviteResult(body);
                        break;
                    case 4001:
                        // Acted on only while the app is in the foreground. The VIP screen opens
                        // and RefreshEvent is posted.
                        if (com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                            if (isFinishing()) return;
                            BroadReceiveEntity broadReceiveEntity = new Gson().fromJson(body, BroadReceiveEntity.class);
                            if (broadReceiveEntity != null) {
                                showVipUpgrade(broadReceiveEntity);
                                EventBus.getDefault().post(new RefreshEvent());
                            }
                        }
                        break;
                    case 761:
                        // This op and the live ops after it act only while the Agora service runs,
                        // a float window exists and a live entity is held. A live_type of 19 takes
                        // a seat through joinLiveAsHost; any other type joins the mic through
                        // joinAudioChannel.
                        if (AgoraManagerService.isWorking
                                && FloatWindowManager.getInstance() != null
                                && AgoraManagerService.getAgoraService().getLiveEntity() != null) {
                            if (AgoraManagerService.getAgoraService().getLiveEntity().live_type == 19) {
                                joinLiveAsHost(AgoraManagerService.getAgoraService().getLiveEntity());
                            } else {
                                joinAudioChannel(AgoraManagerService.getAgoraService().getLiveEntity());
                            }
                        }
                        break;
                    case 760:
                        if (AgoraManagerService.isWorking
                                && FloatWindowManager.getInstance() != null
                                && AgoraManagerService.getAgoraService().getLiveEntity() != null) {
                            ApplyHandsListEntity applyHandsListBean = gson.fromJson(body, ApplyHandsListEntity.class);
                            BroadCastJoinEntity broadCastEntity = AgoraManagerService.getAgoraService().getLiveEntity();
                            // For roles 1 and 3, list types 2 and 3 set is_apply_cohost from
                            // apply_num, so 3 gives 1 and 0 gives 0. Any other role just clears
                            // the flag for those list types, and other list types leave it
                            // unchanged.
                            if (broadCastEntity.my_role == 1 || broadCastEntity.my_role == 3) {
                                if (applyHandsListBean.type == 2 || applyHandsListBean.type == 3) {
                                    if (applyHandsListBean.apply_num > 0) {
                                        broadCastEntity.is_apply_cohost = 1;
                                    } else {
                                        broadCastEntity.is_apply_cohost = 0;
                                    }
                                }
                            } else if (applyHandsListBean.type == 2 || applyHandsListBean.type == 3) {
                                broadCastEntity.is_apply_cohost = 0;
                            }
                        }

                        break;
                    case 10005:
                        if (AgoraManagerService.isWorking
                                && FloatWindowManager.getInstance() != null
                                && AgoraManagerService.getAgoraService().getLiveEntity() != null) {
                            // Resets the held live entity's waiting rank to 0.
                            AgoraManagerService.getAgoraService().getLiveEntity().waiting_rank = 0;
                        }
                        break;
                    case 10009:
                        if (AgoraManagerService.isWorking
                                && FloatWindowManager.getInstance() != null
                                && AgoraManagerService.getAgoraService().getLiveEntity() != null) {
                            MyRoleChangeEntity myRoleChangeEntity = gson.fromJson(body, MyRoleChangeEntity.class);
                            // Copies the new role into the held live entity, which the 760
                            // handling reads.
                            AgoraManagerService.getAgoraService().getLiveEntity().my_role = myRoleChangeEntity.my_role;
                        }
                        break;
                    case 10012:
                        if (AgoraManagerService.isWorking
                                && FloatWindowManager.getInstance() != null
                                && AgoraManagerService.getAgoraService().getLiveEntity() != null) {
                            BroadCastJoinEntity matchEntity = gson.fromJson(body, BroadCastJoinEntity.class);
                            // Only game_match_auto is taken from the message; other fields of the
                            // held entity stay as they are.
                            AgoraManagerService.getAgoraService().getLiveEntity().game_match_auto = matchEntity.game_match_auto;
                        }
                        break;
                    case 10019:
                        if (AgoraManagerService.isWorking
                                && FloatWindowManager.getInstance() != null
                                && AgoraManagerService.getAgoraService().getLiveEntity() != null) {
                            CloseLiveEntity closeLiveEntity = new Gson().fromJson(body, CloseLiveEntity.class);
                            if (closeLiveEntity != null) {
                                // Asks for confirmation with the message content. Confirming
                                // closes that channel through leaveChannel, and cancelling does
                                // nothing.
                                new SelectDialog(this).setContentTitle(closeLiveEntity.content)
                                        .setListener(new DialogClickListener() {
                                            @Override
                                            public void leftClick() {

                                            }

                                            @Override
                                            public void rightClick() {
                                                leaveChannel(closeLiveEntity.channel_id);
                                            }
                                        }).showDialog();
                            }
                        }
                        break;
                    case 10017:
                        if (AgoraManagerService.isWorking
                                && FloatWindowManager.getInstance() != null
                                && AgoraManagerService.getAgoraService().getLiveEntity() != null) {
                            BodyEntity bodyEntity = gson.fromJson(body, BodyEntity.class);
                            // Only a message naming this user opens the prompt, and only when none
                            // is already open. The prompt has one button and cannot be cancelled,
                            // and both clicks clear cohostDialog before acting.
                            if (bodyEntity != null && bodyEntity.user_id.equals(UserPrefs.getUserId(this))) {
                                if (cohostDialog == null) {
                                    cohostDialog = new SelectDialog(this).setContentTitle(bodyEntity.msg)
                                            .setListener(new DialogClickListener() {
                                                @Override
                                                public void leftClick() {
                                                    cohostDialog = null;
                                                }

                                                @Override
                                                public void rightClick() {
                                                    cohostDialog = null;
                                                    handleCohostAction(bodyEntity);
                                                }
                                            }).setSignalBtn().setCanceled(false);
                                    cohostDialog.showDialog();
                                }

                            }
                        }
                        break;
                    case 510:
                        ChatRoomEventEntity chatRoomEventEntity = gson.fromJson(body, ChatRoomEventEntity.class);
                        // Handled without the live-entity check. Types 3 and 4 show a toast, call
                        // leaveRoom when live_type is 19, then stop the Agora service and remove
                        // the float. Type 11 shows a toast and stops without the leave call, and
                        // other types do nothing.
                        switch (chatRoomEventEntity.type) {
                            case 3:
                            case 4:
                                ToastUtils.showShort(chatRoomEventEntity.content);
                                if (!isFinishing()) {
                                    if (AgoraManagerService.isWorking
                                            && FloatWindowManager.getInstance() != null) {
                                        if (chatRoomEventEntity.live_type == 19) {
                                            addSubscription(new LiveCastApi().leaveRoom(chatRoomEventEntity.channel_id),
                                                    new HttpCallback<HttpResult<Boolean>>() {
                                                        @Override
                                                        protected void onFail(String msg) {

                                                        }

                                                        @Override
                                                        protected void onSuccess(HttpResult<Boolean> httpResult) {

                                                        }
                                                    });
                                        }
                                        // The service stops right after the leave request is sent,
                                        // without waiting for its reply.
                                        MyApp.getInstance().stopAgoraService(this);
                                        FloatWindowManager.removeWindow();
                                    }
                                }
                                break;
                            case 11:
                                ToastUtils.showShort(chatRoomEventEntity.content);
                                if (!isFinishing()) {
                                    if (AgoraManagerService.isWorking
                                            && FloatWindowManager.getInstance() != null) {
                                        MyApp.getInstance().stopAgoraService(this);
                                        FloatWindowManager.removeWindow();
                                    }
                                }
                                break;
                        }

                }
            }
        }
    }

    private void handleCohostAction(BodyEntity bodyEntity) {
        showLoading("");
        // Asks to join as co-host on the message's channel. Both outcomes only hide the loading
        // indicator.
        addSubscription(apiService.joinCohost(bodyEntity.channel_id),
                new HttpCallback<HttpResult<UserInfoEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(HttpResult<UserInfoEntity> httpResult) {
                        hideLoading();
                    }
                });
    }

    private void showInviteResult(String body) {
        InviteFriendsEntity entity = gson.fromJson(body, InviteFriendsEntity.class);
        // Shows entity.result as a toast only when entity.to matches the logged-in user's id.
        if (entity != null && entity.to.equals(UserPrefs.getUserId(this))) {
            showToast(entity.result);
        }
    }

    private void leaveChannel(String channel_id) {
        showLoading("");
        LiveCastApi liveCastApi = new LiveCastApi();
        // Closes the live on the server. A failure shows its message, and success only hides the
        // loading indicator.
        addSubscription(liveCastApi.closeLive(channel_id),
                new HttpCallback<HttpResult<UserInfoEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<UserInfoEntity> httpResult) {
                        hideLoading();
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstLaunchEvent(FirstLaunchEvent firstLaunchEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent loginOutEvent) {
        // Tears down a running live session and its float windows, stops the app-use timer and
        // removes the Rong listener, then finishes. Nothing happens while already finishing.
        if (loginOutEvent != null) {
            if (!isFinishing()) {
                if (AgoraManagerService.isWorking) {
                    AgoraManagerService.getAgoraService().onDestroy();
                    FloatWindowManager.removeWindow();
                    com.lzf.easyfloat.EasyFloat.dismiss();
                }
                if (slashCountDownTimer != null) {
                    slashCountDownTimer.cancel();
                }
                if (rongMessageListener != null) {
                    RongCoreClient.removeOnReceiveMessageListener(rongMessageListener);
                }
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the float window first, then runs any pending deep-link actions.
        if (FloatWindowManager.getInstance() != null) {
            FloatWindowManager.getInstance().resume();
        }
        handleResumeActions();
    }

    private void handleResumeActions() {
        // Acts on a stored face-app link once. A value ending in "match_mlbb" opens the game match
        // screen and one ending in "skin_sale" opens the raffle. Any non-empty value is then
        // logged and cleared, so later resumes do nothing. This method is also called after the
        // user load succeeds.
        if (isFinishing()) return;
        String flag = AppPrefs2.getFaceAppLink(this);
        if (TextUtils.isEmpty(flag)) return;
        if (flag.endsWith("match_mlbb")) {
            openActivity(MlbbGameActivity.class);
        }
        if (flag.endsWith("skin_sale")) {
            openActivity(RaffleActivity.class);
        }
        AnalyticsEvents.logFaceDeepLink();
        AppPrefs2.setFaceAppLink(this, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLineEvent(PublishEvent publishEvent) {
        if (publishEvent != null) {
            File path = new File(publishEvent.imagePath);
            // Any earlier progress popup is replaced by a new one for this publish.
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            final View popupView = View.inflate(this, R.layout.item_post_progress, null);
            updateProgressBar = (MaterialProgressBar) popupView.findViewById(R.id.mpb_update_app_progress);
            postImageView = (FrescoImageView) popupView.findViewById(R.id.iv_item_post_img);
            // An empty imagePath shows the app logo instead of a preview of the file.
            if (!publishEvent.imagePath.equals("")) {
                postImageView.setImageUri2(path.getAbsolutePath());
            } else {
                postImageView.setImageResource(R.mipmap.logo);
            }
            ImageView postedBtn = (ImageView) popupView.findViewById(R.id.iv_post_hide);
            postedBtn.setOnClickListener(view -> dismissUpdatePopup(view));
            // The width is 80% of the screen, so 1080 px gives 864. The popup is placed at the
            // top, 100 dp down, over the decor view.
            popupWindow = new PopupWindow(popupView, (int) (ScreenUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, SizeUtils.dp2px(100));
            // Waits for the first layout to learn the measured width and removes itself so it runs
            // only once. It then moves the view one width to the left and slides it back over 500
            // ms with an overshoot tension of 3.
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = popupView.getMeasuredWidth();
                    com.nineoldandroids.view.ViewHelper.setTranslationX(popupView, -width);
                    com.nineoldandroids.view.ViewPropertyAnimator.animate(popupView).translationXBy(width).setDuration(500).setInterpolator(new OvershootInterpolator(3)).start();
                }
            });
        }
    }

    private void dismissUpdatePopup(View view) {
        // The field is left set here; the next publish or a successful PostEvent dismisses and
        // clears it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent publishProgressEvent) {
        if (publishProgressEvent != null) {
            // A success closes the popup, logs the publish and, for follow_up_type 1 with a link
            // id, opens that live with live type 2. A non-success event only moves the progress
            // bar.
            if (publishProgressEvent.success) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                MomentDetailEntity momentDetailEntity = publishProgressEvent.moment;
                if (momentDetailEntity != null) {
                    AnalyticsEvents.logPublishSuccess(momentDetailEntity);
                }
                if (momentDetailEntity != null && momentDetailEntity.follow_up_type == 1 && !TextUtils.isEmpty(momentDetailEntity.linkid)) {
                    IntentRouter.openLiveByChannel(MainActivity.this, 2, momentDetailEntity.linkid);
                }
            } else {
                if (updateProgressBar != null) {
                    updateProgressBar.setProgress(publishProgressEvent.progress);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedWatchEvent(FeedClickEvent event) {
        if (event != null) {
            // Reports watch time and source for a feed; the response is ignored either way.
            addSubscription(apiService.reportFeedWatch(event.feedId, event.playTime, event.source),
                    new HttpCallback<HttpResult<String>>() {
                        @Override
                        protected void onFail(String msg) {
                        }

                        @Override
                        protected void onSuccess(HttpResult<String> httpResult) {
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCompleteEvent(VideoCompleteEvent event) {
        if (event != null) {
            // Reports that a feed's video finished playing; the response is ignored.
            addSubscription(apiService.reportVideoComplete(event.feedId),
                    new HttpCallback<HttpResult<String>>() {
                        @Override
                        protected void onFail(String msg) {
                        }

                        @Override
                        protected void onSuccess(HttpResult<String> httpResult) {
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinBroadCast(JoinBroadEvent event) {
        // Ignored when logged out or when the channel is empty, before any loading is shown.
        if (event == null || !UserPrefs.isLoggedIn(MainActivity.this)) {
            return;
        }

        if (TextUtils.isEmpty(event.channel)) return;

        // While this is set, joinChannelEvent ignores channel events.
        joinBroadcastPending = true;
        showLoading(null);
        addSubscription(liveApi.checkBroadcast(event.channel),
                new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        showToast(msg);
                        joinBroadcastPending = false;
                    }

                    @Override
                    protected void onSuccess(HttpResult<BroadCastJoinEntity> bc) {
                        hideLoading();
                        joinBroadcastPending = false;
                        // Guests are stopped silently unless the room's live_type is 16.
                        if (UserPrefs.getUserInfo(MainActivity.this).is_guest == 1 && bc.data.live_type != 16) {
                            return;
                        }
                        IntentRouter.openLiveByChannel(MainActivity.this, bc.data.live_type, bc.data.channel_id);
                    }
                });

    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            moveTaskToBack(false);
        } else {
            backPressedOnce = true;
            showToast(getString(R.string.one_more_tap_to_exit));
            // The reset runs on an io thread after five seconds and only writes the flag.
            io.reactivex.Observable.timer(5L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(tick -> resetBackPressed(tick));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCampaginEvent(FinderPushEvent event) {
        if (event != null) {
            if (isFinishing()) return;
            FinderPenetrateEntity finderEntity = event.finderPenetrate;
            if (finderEntity != null) {
                // The pushed entity opens an invite dialog, and the user's choice is routed by
                // handleCampaignPush.
                new PushInviteDialog(MainActivity.this, finderEntity).setListener(entity -> handleCampaignPush(finderEntity, entity)).showDialog();
            }
        }
    }

    private void handleCampaignPush(FinderPenetrateEntity finderEntity, FinderPenetrateEntity entity) {
        // The room, campaign and profile types are read from the chosen entity, the rest from the
        // pushed finderEntity; unlisted types do nothing. For room, live_type goes through Double,
        // so 2.0 becomes 2.
        if (entity.campaign_type.equals("room")) {
            IntentRouter.openLiveByChannel(this, Double.valueOf(entity.live_type).intValue(), entity.channel_id);
        } else if (entity.campaign_type.equals("campaign")) {
            Intent intent = new Intent(MainActivity.this, CampaginDetailActivity.class);
            intent.putExtra("CAM_ID", entity.channel_id);
            startActivity(intent);
        } else if (entity.campaign_type.equals("profile")) {
            IntentRouter.openOtherProfile(this, entity.channel_id);
        } else if (finderEntity.campaign_type.equals("raffle")) {
            openActivity(RaffleActivity.class);
        } else if (finderEntity.campaign_type.equals("group")) {
            IntentRouter.openLiveCastGroup(MainActivity.this, finderEntity.channel_id);
        } else if (finderEntity.campaign_type.equals("event")) {
            IntentRouter.openEventList(this, finderEntity.channel_id);
        } else if (finderEntity.campaign_type.equals("feed")) {
            Intent intent = new Intent(MainActivity.this, MomentDetailActivity.class);
            Bundle momentBundle = new Bundle();
            momentBundle.putString("feed_id", finderEntity.channel_id);
            intent.putExtras(momentBundle);
            startActivity(intent);
        } else if (finderEntity.campaign_type.equals("slash")) {
            openActivity(SlashMainActivity.class);
        }
    }

    private void resetBackPressed(Long tick) {
        backPressedOnce = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinChannelEvent(JoinChannelEvent event) {
        if (joinBroadcastPending) {
            return;
        }
        if (UserPrefs.isLoggedIn(MainActivity.this)) {
            // Type 1 checks the broadcast first and opens it with live type 0 on success. Type 2
            // opens the audio room directly, and other types or a logged-out user do nothing.
            if (event.type == 1) {
                showLoading(null);
                addSubscription(liveApi.checkBroadcast(event.channelId),
                        new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                            @Override
                            protected void onFail(String msg) {
                                hideLoading();
                                showToast(msg);
                            }

                            @Override
                            protected void onSuccess(HttpResult<BroadCastJoinEntity> bc) {
                                hideLoading();
                                IntentRouter.openLiveByChannel(MainActivity.this, 0, event.channelId);
                            }
                        });
            } else if (event.type == 2) {
                IntentRouter.openLiveAu(MainActivity.this, 0, event.channelId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallWindowsEvent(SmallWindowEvent smallWindowEvent) {
        // Ignored while finishing; otherwise the float shows the event's avatar, live flag and
        // live type.
        if (smallWindowEvent == null || isFinishing()) {
            return;
        }
        showSmallLiveWindow(smallWindowEvent.avatar, smallWindowEvent.isLive, smallWindowEvent.liveType);
    }

    private void joinAudioChannel(BroadCastJoinEntity broadCastJoinEntity) {
        LiveCastApi liveCastApi = new LiveCastApi();
        addSubscription(liveCastApi.joinMic(broadCastJoinEntity.channel_id, ""),
                new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    protected void onSuccess(HttpResult<BroadCastJoinEntity> httpResult) {
                        // After the server accepts the mic request, local audio is unmuted, the
                        // slot is joined and remote audio is unmuted. This happens only if the
                        // service is still running when the reply arrives.
                        if (AgoraManagerService.isWorking) {
                            AgoraManagerService agoraService = AgoraManagerService.getAgoraService();
                            agoraService.muteLocalAudioStream(false);
                            agoraService.joinAudioSlot(MainActivity.this);
                            agoraService.muteAllRemoteAudioStream(false);
                        }
                    }
                });
    }

    private void joinLiveAsHost(BroadCastJoinEntity broadCastJoinEntity) {
        // Requests a seat with the constant arguments 4, "" and "-1", then unmutes the same way
        // joinAudioChannel does.
        addSubscription(liveApi.joinSeat(broadCastJoinEntity.channel_id, 4, "", "-1"),
                new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    protected void onSuccess(HttpResult<BroadCastJoinEntity> httpResult) {
                        if (AgoraManagerService.isWorking) {
                            AgoraManagerService agoraService = AgoraManagerService.getAgoraService();
                            agoraService.muteLocalAudioStream(false);
                            agoraService.joinAudioSlot(MainActivity.this);
                            agoraService.muteAllRemoteAudioStream(false);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginChangeEvent event) {
        if (event != null) {
            // Each login change connects Rong IM with the event's user.
            connectRongIm(event.userInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginEvent(RtmLoginRequestEvent event) {
        if (event != null) {
            UserInfoEntity userInfoEntity = UserPrefs.getUserInfo(MainActivity.this);
            // Uses the stored user, and only connects when it carries a non-empty rtm_token.
            if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.rtm_token)) {
                connectRtm(userInfoEntity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenEvent(TokenEvent event) {
        if (event != null) {
            // Code 0 logs the user out and opens the token-expired screen; other codes are
            // ignored.
            if (event.code == 0) {
                AppUtils.logout(this);
                openActivity(TokenExpiredActivity.class);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiteChangeEvent(RetryConnectEvent event) {
        if (event != null) {
            if (momentFragment != null) {
                // A retry request switches the moments page to its third tab.
                momentFragment.selectThirdTab();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveEvent(CloseLiveEvent event) {
        if (event != null) {
            if (isFinishing()) return;
            // The Agora service stops and the float is removed only when both are active.
            if (AgoraManagerService.isWorking
                    && FloatWindowManager.getInstance() != null) {
                MyApp.getInstance().stopAgoraService(this);
                FloatWindowManager.removeWindow();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSlashEvent(CloseEvent closeEvent) {
        if (closeEvent != null) {
            if (isFinishing()) return;
            // The app-use countdown restarts only when no timer object exists.
            if (slashCountDownTimer == null) {
                startSlashCountdown();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(JoinRoomEvent event) {
        if (event != null) {
            if (isFinishing()) return;
            // Only action 2 is handled. A loading indicator shows at once, and the broadcast check
            // runs two seconds later.
            if (event.action == 2) {
                showLoading("");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        joinLiveFromEvent(event);
                    }
                }, 2000);
            }
        }
    }

    public void joinLiveFromEvent(JoinRoomEvent event) {
        addSubscription(liveApi.checkBroadcast(event.channelId),
                new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(HttpResult<BroadCastJoinEntity> broadCastEntity) {
                        hideLoading();
                        // The room opens only if the user is still logged in when the check
                        // returns.
                        if (UserPrefs.isLoggedIn(MainActivity.this)) {
                            IntentRouter.openLiveByChannel(MainActivity.this, broadCastEntity.data.live_type, broadCastEntity.data.channel_id);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageShareEvent(ImageShareEvent event) {
        if (event != null) {
            // Share types 1, 4, 5 and 6 are handled. The Branch short link is generated
            // asynchronously, and the story is shared only when no error comes back.
            if (event.shareType == 1 || event.shareType == 4 || event.shareType == 5 || event.shareType == 6) {
                BranchUniversalObject universalObject = BranchLinkUtils.momentUniversalObject(event.moment);
                LinkProperties linkProperties = BranchLinkUtils.feedDetailLink(event.moment);
                // The username is empty if loadCurrentUser has not returned yet.
                linkProperties.addControlParameter("userName", userName);
                universalObject.generateShortUrl(MainActivity.this, linkProperties, (url, error) -> shareImageToStory(event, url, error));

            }
        }
    }

    private void shareImageToStory(ImageShareEvent event, String url, BranchError error) {
        if (error == null) {
            shareMomentToStory(url, event.moment, event.position, event.shareType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(VideoShareEvent event) {
        if (event != null) {
            if (event.shareType == 1 || event.shareType == 4 || event.shareType == 5 || event.shareType == 6) {
                BranchUniversalObject universalObject = BranchLinkUtils.momentUniversalObject(event.moment);
                LinkProperties linkProperties = BranchLinkUtils.feedDetailLink(event.moment);
                linkProperties.addControlParameter("userName", userName);
                universalObject.generateShortUrl(MainActivity.this, linkProperties, (url, error) -> shareVideoToStory(event, url, error));
            }
        }
    }

    private void shareVideoToStory(VideoShareEvent event, String url, BranchError error) {
        if (error == null) {
            // The video story uses the local file as its background and the short link as its
            // attribution. The result callback is registered before every show.
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(Uri.fromFile(event.videoFile))
                    .build();
            ShareStoryContent content =
                    new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(shareVideo)
                            .build();
            if (shareDialog == null) {
                shareDialog = new ShareDialog(MainActivity.this);
            }
            shareDialog.registerCallback(facebookCallbackManager, new ShareResultCallback(event.moment, event.position, event.shareType, "facebook_story"));
            shareDialog.show(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceBookShareEvent(FacebookShareEvent event) {
        if (event != null) {
            if (event.shareType == 1 || event.shareType == 4 || event.shareType == 5 || event.shareType == 6) {
                // The result callback is registered before the link is generated, then
                // shareLinkToFacebook shares the short URL as link content.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(MainActivity.this);
                }
                shareDialog.registerCallback(facebookCallbackManager, new ShareResultCallback(event.moment, event.position, event.shareType, "facebook"));
                BranchUniversalObject universalObject = BranchLinkUtils.momentUniversalObject(event.moment);
                LinkProperties linkProperties = BranchLinkUtils.feedDetailLink(event.moment);
                universalObject.generateShortUrl(MainActivity.this, linkProperties, (url, error) -> shareLinkToFacebook(url, error));
            }
        }
    }

    private void shareLinkToFacebook(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            // shareDialog was created in onFaceBookShareEvent before this callback was requested.
            shareDialog.show(content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessengerShareEvent(MessengerShareEvent event) {
        if (event != null) {
            if (event.shareType == 1 || event.shareType == 4 || event.shareType == 5 || event.shareType == 6) {
                BranchUniversalObject universalObject = BranchLinkUtils.momentUniversalObject(event.moment);
                LinkProperties linkProperties = BranchLinkUtils.feedDetailLink(event.moment);
                universalObject.generateShortUrl(MainActivity.this, linkProperties, (url, error) -> shareToMessenger(url, error));
            }
        }
    }

    private void shareToMessenger(String url, BranchError error) {
        if (error == null) {
            // Messenger must be installed; otherwise the generated link is dropped.
            if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                ShareUtils.shareTextViaMessenger(this, url);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftNoExitEvent(GiftRefreshEvent event) {
        if (event != null) {
            // Any gift-refresh event reloads the gift list, passing version 0.
            loadGiftList(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (event != null && event.message != null) {
            // Skipped while the chat tab is current, since opening that tab hides the badge
            // anyway.
            if (currentTab != 3) {
                RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer unreadCount) {
                        if (pointTv != null) {
                            pointTv.setVisibility(View.VISIBLE);
                            // Counts from 1 to 99 show as the number and counts above 99 show as
                            // "99+", so 150 shows "99+". A count of 0 or an error hides the badge.
                            if (unreadCount > 0 && unreadCount <= 99) {
                                pointTv.setText(String.valueOf(unreadCount));
                            } else if (unreadCount > 99) {
                                pointTv.setText("99+");
                            } else {
                                pointTv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (pointTv != null) {
                            pointTv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiResponseEvent(ApiResponseEvent event) {
    }

    public void onOSPermissionChanged(OSPermissionStateChanges stateChanges) {
        // Logs "closed" only on a change from enabled to disabled. Turning notifications on is not
        // logged.
        if (stateChanges.getFrom().areNotificationsEnabled()) {
            if (!stateChanges.getTo().areNotificationsEnabled()) {
                AnalyticsEvents.logPushSubscribe(UserPrefs.getUserId(MainActivity.this), "closed");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(PageEvent event) {
        if (event != null) {
            if (isFinishing()) return;
            // "GROUP" and "Room" both open page 0 through the home tab handler, which sends guests
            // to login, and "Moments" opens page 2. The text is blanked after use, so the same
            // event object does not act again.
            if (event.text.equals("GROUP")) {
                onViewClicked(mMainTabExplore);
                mVpContent.setCurrentItem(0);
                event.text = "";
            } else if (event.text.equals("Room")) {
                onViewClicked(mMainTabExplore);
                mVpContent.setCurrentItem(0);
                event.text = "";
            } else if (event.text.equals("Moments")) {
                onViewClicked(mMainTabDiscover);
                mVpContent.setCurrentItem(2);
                event.text = "";
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainFinish(FinishEvent finishEvent) {
        if (finishEvent != null) {
            // Any finish event closes this activity without further checks.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestUserInfoEvent(UserInfoRequestEvent userInfoRequestEvent) {

    }

    @Override
    protected void onDestroy() {
        // Dialogs, both timers, the Rong listener and the popup are released before
        // super.onDestroy, and EventBus is unregistered last.
        if (topRecoDialog != null) {
            topRecoDialog.dismiss();
        }
        if (topRecoCountDownTimer != null) {
            topRecoCountDownTimer.cancel();
        }
        if (slashCountDownTimer != null) {
            slashCountDownTimer.cancel();
        }
        if (rongMessageListener != null) {
            RongCoreClient.removeOnReceiveMessageListener(rongMessageListener);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.main_tab_home, R.id.main_tab_my,
            R.id.main_tab_message, R.id.main_tab_discover,
            R.id.main_tab_gaming})
    public void onViewClicked(View view) {
        // Every tab except game sends guests to login. A switch pauses video, releases media,
        // selects one icon and label pair, moves the pager, stops both refresh spinners and
        // records the page name.
        switch (view.getId()) {
            case R.id.main_tab_home:
                if (UserPrefs.getUserInfo(this).is_guest == 1) {
                    IntentRouter.openLogin(this);
                } else {
                    Jzvd.goOnPlayOnPause();
                    MediaUtils.releaseMedia();
                    mMainTabExploreImg.setSelected(true);
                    homeTv.setSelected(true);
                    mMainTabGaming.setSelected(false);
                    gamingTv.setSelected(false);
                    discoverImg.setSelected(false);
                    momentTv.setSelected(false);
                    mMainTabMessageImg.setSelected(false);
                    msgTv.setSelected(false);
                    mMainTabMyImg.setSelected(false);
                    meTv.setSelected(false);
                    switchTab(0);
                    stopDiscoverAnimation();
                    stopMyAnimation();
                    UserPrefs.setCurrentPage(this, "home");
                }
                break;
            case R.id.main_tab_gaming:
                Jzvd.goOnPlayOnPause();
                MediaUtils.releaseMedia();
                mMainTabExploreImg.setSelected(false);
                homeTv.setSelected(false);
                mMainTabGaming.setSelected(true);
                gamingTv.setSelected(true);
                discoverImg.setSelected(false);
                momentTv.setSelected(false);
                mMainTabMessageImg.setSelected(false);
                msgTv.setSelected(false);
                mMainTabMyImg.setSelected(false);
                meTv.setSelected(false);
                switchTab(1);
                stopDiscoverAnimation();
                stopMyAnimation();
                UserPrefs.setCurrentPage(this, "game");
                break;
            case R.id.main_tab_discover:
                if (UserPrefs.getUserInfo(this).is_guest == 1) {
                    IntentRouter.openLogin(this);
                } else {
                    Jzvd.goOnPlayOnPause();
                    MediaUtils.releaseMedia();
                    // A second tap on the already selected and enabled moments tab refreshes
                    // instead of switching. The current moments fragment gets a listener whose
                    // start disables and spins the icon and whose end restores it through
                    // stopDiscoverAnimation.
                    if (mVpContent != null && mVpContent.getCurrentItem() == 2
                            && discoverImg.isSelected() && discoverImg.isEnabled()) {
                        AnalyticsEvents.logHomeClick();
                        KeyboardUtils2.hideKeyboardForActivity(MainActivity.this);
                        if (momentFragment != null) {
                            momentFragment.dispatchToCurrentFragment(new MomentFragment.LoadingListener() {
                                @Override
                                public void onLoadingStart() {
                                    discoverImg.setEnabled(false);
                                    discoverImg.setBackground(ResourceUtils.getDrawable(R.drawable.icon_tab_loading));
                                    discoverRotateAnimator.start();
                                }

                                @Override
                                public void onLoadingEnd() {
                                    stopDiscoverAnimation();
                                }
                            });
                        }
                    } else {
                        mMainTabExploreImg.setSelected(false);
                        homeTv.setSelected(false);
                        mMainTabGaming.setSelected(false);
                        gamingTv.setSelected(false);
                        discoverImg.setSelected(true);
                        momentTv.setSelected(true);
                        mMainTabMessageImg.setSelected(false);
                        msgTv.setSelected(false);
                        mMainTabMyImg.setSelected(false);
                        meTv.setSelected(false);
                        switchTab(2);
                        stopDiscoverAnimation();
                        stopMyAnimation();
                        UserPrefs.setCurrentPage(this, "discover");
                    }

                }
                break;
            case R.id.main_tab_message:
                if (UserPrefs.getUserInfo(this).is_guest == 1) {
                    IntentRouter.openLogin(this);
                } else {
                    Jzvd.goOnPlayOnPause();
                    MediaUtils.releaseMedia();
                    AnalyticsEvents.logImEnter();
                    mMainTabExploreImg.setSelected(false);
                    homeTv.setSelected(false);
                    mMainTabGaming.setSelected(false);
                    gamingTv.setSelected(false);
                    discoverImg.setSelected(false);
                    momentTv.setSelected(false);
                    mMainTabMessageImg.setSelected(true);
                    msgTv.setSelected(true);
                    mMainTabMyImg.setSelected(false);
                    meTv.setSelected(false);
                    switchTab(3);
                    // Opening messages hides the unread badge.
                    pointTv.setVisibility(View.GONE);
                    stopDiscoverAnimation();
                    stopMyAnimation();
                    UserPrefs.setCurrentPage(this, "chat");
                }
                break;
            case R.id.main_tab_my:
                if (UserPrefs.getUserInfo(this).is_guest == 1) {
                    IntentRouter.openLogin(this);
                } else if (UserPrefs.isLoggedIn(MainActivity.this)) {
                    AnalyticsEvents.logProfileClick();
                    MediaUtils.releaseMedia();
                    // The same second-tap refresh as the moments tab, using the user center
                    // fragment and myRotateAnimator.
                    if (mVpContent != null
                            && mVpContent.getCurrentItem() == 4
                            && mMainTabMyImg.isSelected() && mMainTabMyImg.isEnabled()) {
                        KeyboardUtils2.hideKeyboardForActivity(MainActivity.this);
                        if (userCenterFragment != null) {
                            userCenterFragment.setLoadingListener(new UserCenterFragment.LoadingListener() {
                                @Override
                                public void onLoadingStart() {
                                    mMainTabMyImg.setEnabled(false);
                                    mMainTabMyImg.setBackground(ResourceUtils.getDrawable(R.drawable.icon_tab_loading));
                                    myRotateAnimator.start();
                                }

                                @Override
                                public void onLoadingEnd() {
                                    stopMyAnimation();
                                }
                            });
                        }
                    } else {
                        mMainTabExploreImg.setSelected(false);
                        homeTv.setSelected(false);
                        mMainTabGaming.setSelected(false);
                        gamingTv.setSelected(false);
                        discoverImg.setSelected(false);
                        momentTv.setSelected(false);
                        mMainTabMessageImg.setSelected(false);
                        msgTv.setSelected(false);
                        mMainTabMyImg.setSelected(true);
                        meTv.setSelected(true);
                        switchTab(4);
                        stopDiscoverAnimation();
                        stopMyAnimation();
                        UserPrefs.setCurrentPage(this, "mine");
                    }

                }
                break;
        }
    }

    private void switchTab(int index) {
        // Index 5 leaves the pager where it is, but currentTab is still set to it. Pages 0 and 1
        // store "live_cast" and "family_room", which the tab handlers then replace with their own
        // page names.
        if (null != mVpContent && index != 5 && !isFinishing()) {
            mVpContent.setCurrentItem(index);
            if (index == 0) {
                UserPrefs.setCurrentPage(this, "live_cast");
            } else if (index == 1) {
                UserPrefs.setCurrentPage(this, "family_room");
            }
        }
        currentTab = index;
    }

    private void stopDiscoverAnimation() {
        // Acts only while spinning: it restores the normal selector, ends the spin and re-enables
        // the icon so the next tap can refresh again.
        if (discoverRotateAnimator != null && discoverRotateAnimator.isRunning()) {
            discoverImg.setBackground(ResourceUtils.getDrawable(R.drawable.selector_main_discover));
            discoverRotateAnimator.end();
            discoverImg.setEnabled(true);
        }
    }

    private void stopMyAnimation() {
        if (myRotateAnimator != null && myRotateAnimator.isRunning()) {
            mMainTabMyImg.setBackground(ResourceUtils.getDrawable(R.drawable.selector_main_my));
            myRotateAnimator.end();
            mMainTabMyImg.setEnabled(true);
        }
    }

    private void shareMomentToStory(String url, MomentDetailEntity momentDetailEntity, int position, int shareType) {
        List<ImageEntity> image_url = momentDetailEntity.image_url;
        // Only the first image is used, and a moment without images shares nothing. The image is
        // decoded through Fresco, and the story is built in the subscriber on the UI-thread
        // executor so the dialog can be shown there. A failed fetch is ignored.
        if (null != image_url && image_url.size() > 0) {
            ImageEntity imageEntity = image_url.get(0);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageEntity.image)).build();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, MainActivity.this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    ShareStoryContent content =
                            new ShareStoryContent.Builder()
                                    .setAttributionLink(url)
                                    .setBackgroundAsset(photo)
                                    .build();
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(MainActivity.this);
                    }
                    shareDialog.registerCallback(facebookCallbackManager, new ShareResultCallback(momentDetailEntity, position, shareType, "facebook_story"));
                    shareDialog.show(content);

                }

                @Override
                public void onFailureImpl(DataSource dataSource) {

                }
            }, UiThreadImmediateExecutorService.getInstance());

        }
    }

    /** The Facebook share dialog's result reaches the callbacks registered with facebookCallbackManager. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds one share's context until Facebook returns a result. Callers pass the position as
     * shareSource and the share type as shareTarget. A target of 6 updates the user center
     * fragment, any other target updates the moment fragment, and the success is then tracked with
     * the feed id and channel name.
     */
    public class ShareResultCallback implements FacebookCallback {
        public MomentDetailEntity sharedMoment;
        public int shareSource;
        public int shareTarget;
        public String shareChannel;

        public ShareResultCallback(MomentDetailEntity shareDetailEntity, int shareSource, int shareTarget, String shareChannel) {
            this.sharedMoment = shareDetailEntity;
            this.shareSource = shareSource;
            this.shareTarget = shareTarget;
            this.shareChannel = shareChannel;
        }

        public void onShareSuccess(Sharer.Result result) {
            showToast("Success");
            if (shareTarget == 6) {
                if (userCenterFragment != null) {
                    userCenterFragment.updateMoment(sharedMoment, shareSource, shareTarget);
                }
            } else {
                if (momentFragment != null) {
                    momentFragment.onMomentUpdated(sharedMoment, shareSource, shareTarget);
                }
            }
            ActivityNavigator.trackShareSuccess(sharedMoment.feed_id, shareChannel);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException e) {
            // A failure is logged with the moment, the channel and the exception text. A cancel
            // does nothing.
            if (e != null) {
                AnalyticsEvents.logFeedShareFail(sharedMoment, shareChannel, e.toString());
            }
        }

        @Override
        public void onSuccess(Object result) {
            // The SDK's untyped success result is cast to Sharer.Result and passed to
            // onShareSuccess.
            onShareSuccess((Sharer.Result) result);
        }
    }

    private void refreshMomentFeed() {
        // Asks the moments page to select its third tab if it is attached.
        momentFragment.selectThirdTabIfAttached();
    }

    private void scheduleDeepLinkCheck() {
        new Handler().postDelayed(() -> handleDelayedDeepLink(), 2000);
    }

    private void handleDelayedDeepLink() {
        // The Branch session starts here, and its callback passes the referring parameters to
        // handleDeepLink.
        Branch.sessionBuilder(this).withCallback((referringParams, error) -> handleDeepLink(referringParams)).init();
    }

    final void handleDeepLink(JSONObject sessionParams) {
        // A null parameter set does nothing.
        if (sessionParams != null) {
            if (sessionParams.has("openWindow")) {
                //分享链接
                handleOpenWindowLink(sessionParams);
            } else {
                //投流链接，把数据直接传过来了
                handleAdDeepLink(sessionParams);
            }
        }
    }

    private void handleAdDeepLink(JSONObject sessionParams) {
        // Copies up to three Branch fields into analytics user properties, but only those present.
        // Ad attribution is then recorded with "" for missing fields. Gender is logged only when
        // ad_gender exists, and MyApp receives type, platform and gender either way. A JSON error
        // skips the rest and is printed.
        try {
            Map<String, Object> eventValue = new HashMap<>();
            if (sessionParams.has("~campaign")) {
                eventValue.put("~campaign", sessionParams.getString("~campaign"));
            }
            if (sessionParams.has("~tags")) {
                eventValue.put("~tags", sessionParams.getString("~tags"));
            }
            if (sessionParams.has("~secondary_publisher")) {
                eventValue.put("~secondary_publisher", sessionParams.getString("~secondary_publisher"));
            }
            if (eventValue.size() > 0) {
                AnalyticsTracker.setUserProperties(eventValue);
            }
            String adType = sessionParams.has("ad_type") ? sessionParams.getString("ad_type") : "";
            String adPlatform = sessionParams.has("ad_platform") ? sessionParams.getString("ad_platform") : "";
            String adName = sessionParams.has("~ad_name") ? sessionParams.getString("~ad_name") : "";
            String adSetName = sessionParams.has("~ad_set_name") ? sessionParams.getString("~ad_set_name") : "";
            String adIdentify = sessionParams.has("~creative_name") ? sessionParams.getString("~creative_name") : "";
            String adGender = "";
            AnalyticsEvents.setAdAttribution(adSetName, adName, adIdentify);
            if (sessionParams.has("ad_gender")) {
                adGender = sessionParams.getString("ad_gender");
                AnalyticsEvents.logBranchGender(adType, adGender);
            }
            MyApp.getInstance().setUserInfo(adType, adPlatform, adGender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleOpenWindowLink(JSONObject sessionParams) {
        try {
            // Builds a new JumpEntity from whichever share fields exist. A "feed" JSON string is
            // parsed into pendingFeed and sets jump type 2. A JSON error skips the jump.
            pendingJump = new JumpEntity();
            if (sessionParams.has("openWindow")) {
                pendingJump.openWindow = sessionParams.getString("openWindow");
            }
            if (sessionParams.has("feedId")) {
                pendingJump.feedId = sessionParams.getString("feedId");
            }
            if (sessionParams.has("playId")) {
                pendingJump.playId = sessionParams.getString("playId");
            }
            if (sessionParams.has("guid")) {
                pendingJump.guid = sessionParams.getString("guid");
            }
            if (sessionParams.has("channelId")) {
                pendingJump.channelId = sessionParams.getString("channelId");
            }
            if (sessionParams.has("type")) {
                pendingJump.type = sessionParams.getString("type");
            }
            if (sessionParams.has("share_user")) {
                pendingJump.share_user = sessionParams.getString("share_user");
            }
            if (sessionParams.has("feed")) {
                pendingFeed = new Gson().fromJson(sessionParams.getString("feed"), MomentDetailEntity.class);
                pendingJumpType = 2;
            }
            handlePendingJump();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handlePendingJump() {
        // pendingJump is always set after handleOpenWindowLink, so that path always jumps.
        // Otherwise the latest Branch referring parameters go through handleDeepLink.
        if (pendingJump != null) {
            JumpRouter.jump(this, pendingJump, pendingFeed, pendingJumpType);
        } else {
            handleDeepLink(Branch.getAutoInstance(MainActivity.this).getLatestReferringParams());
        }
    }

    private void loadCurrentUser() {
        String tokenStr = UserPrefs.getToken(this);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The Firebase "login" property is "true" when a token is stored and "false" otherwise.
        // Without a token no request is made.
        firebaseAnalytics.setUserProperty("login", TextUtils.isEmpty(tokenStr) ? "false" : "true");
        if (!TextUtils.isEmpty(tokenStr)) {
            addSubscription(apiService.getUserInfo(),
                    new HttpCallback<HttpResult<UserInfoEntity>>() {
                        @Override
                        protected void onFail(String msg) {
                        }

                        @Override
                        protected void onSuccess(HttpResult<UserInfoEntity> bc) {
                            if (bc.data == null) return;
                            UserPrefs.saveUserInfo(MainActivity.this, bc.data);
                            // Guild data is saved only when the guild's status is "normal". Any
                            // other status, or no guild, stores empty guild fields for this user.
                            if (bc.data.guild != null && bc.data.guild.status.equals("normal")) {
                                UserPrefs.saveGuildInfo(MainActivity.this, bc.data.guid, bc.data.guild.guid, bc.data.guild.name, bc.data.guild.avatar);
                            } else {
                                UserPrefs.saveGuildInfo(MainActivity.this, bc.data.guid, "", "", "");
                            }
                            UserPrefs.saveEmoji(MainActivity.this, bc.data.emoji);
                            userName = bc.data.username;
                            // Setup after saving runs on the UI thread: identity analytics, the
                            // RTM and Rong connections, the rejoin prompt, the FCM token, pending
                            // deep-link actions and StartupTask.
                            runOnUiThread(() -> applyUser(bc.data));
                            // On Android 13 and later, the notification permission is requested
                            // five seconds later with request code 116.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                ThreadUtils.runOnUiThreadDelayed(() -> requestPermission(), 5000);
                            }
                        }

                        private void requestPermission() {
                            MainActivity.this.checkPermissions(PermissionGroups.NOTIFICATIONS, 116);
                        }

                        private void applyUser(UserInfoEntity userInfoEntity) {
                            saveUserAndSetup(userInfoEntity);
                            handleResumeActions();
                            new StartupTask(MainActivity.this).execute();
                        }
                    });
        }
    }

    private void checkRejoinAudioChat() {
        String channel = UserPrefs.getLastAudioChannel(this);
        if (!TextUtils.isEmpty(channel)) {
            // Shown only when a last audio channel is stored, and it cannot be cancelled.
            // Declining clears the channel and tells the server to leave. Accepting checks the
            // channel and opens the audio match screen with type 0, the stored game package and
            // the returned channel.
            new SelectDialog(MainActivity.this).setTitle("We noticed you accidentally left the audio chat, do you want to rejoin?")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            UserPrefs.setLastAudioChannel(MainActivity.this, "");
                            addSubscription(liveApi.leaveLive(channel),
                                    new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                                        @Override
                                        protected void onFail(String msg) {
                                        }

                                        @Override
                                        protected void onSuccess(HttpResult<BroadCastJoinEntity> data) {
                                        }
                                    });
                        }

                        @Override
                        public void rightClick() {
                            showLoading(null);
                            addSubscription(liveApi.checkBroadcast(channel),
                                    new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                                        @Override
                                        protected void onFail(String msg) {
                                            hideLoading();
                                            showToast(msg);
                                        }

                                        @Override
                                        protected void onSuccess(HttpResult<BroadCastJoinEntity> httpResult) {
                                            hideLoading();
                                            // Nothing opens if the user has logged out or an Agora
                                            // session is already running.
                                            if (!UserPrefs.isLoggedIn(MainActivity.this) || AgoraManagerService.isWorking) {
                                                return;
                                            }
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("type", 0);
                                            String global = UserPrefs.getGamePackageName(MainActivity.this);
                                            bundle.putString("PAKEAGE_NAME", global);
                                            if (!TextUtils.isEmpty(httpResult.data.channel_id)) {
                                                bundle.putString("channel", httpResult.data.channel_id);
                                            }
                                            Intent intent = new Intent(MainActivity.this, MatchAudioActivity.class);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                        }
                    }).setCanceled(false).showDialog();
        }
    }

    private void fetchFcmToken() {
        // The token is fetched asynchronously, and logFcmToken handles the result.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> logFcmToken(task));
    }

    private static void logFcmToken(com.google.android.gms.tasks.Task task) {
        // On success the token becomes the "fcm_registration_token" user property. A failure is
        // only logged.
        if (!task.isSuccessful()) {
            Log.w("RongConnect", "Fetching FCM registration token failed", task.getException());
        } else {
            String token = (String) task.getResult();
            Log.d("firebasemessage", "FCM registration token received");
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("fcm_registration_token", token);
            AnalyticsTracker.setUserProperties(eventValue);
        }
    }

    private void collectAdvertisingId() {
        // Runs on a new thread because the advertising ID lookup blocks and cannot be made on the
        // main thread.
        new Thread(() -> fetchAdvertisingId()).start();
    }

    private void fetchAdvertisingId() {
        try {
            // Any error from the lookup is caught and printed, and in that case nothing is
            // reported.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this);
            String id = info.getId();
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("idfa", id);
            // The ID is set as user property "idfa" along with "Finder" 1, and is then uploaded.
            eventValue.put("Finder", 1);
            AnalyticsTracker.setUserProperties(eventValue);
            reportAdvertisingId(id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void reportAdvertisingId(String id) {
        addSubscription(apiService.uploadAdvertisingId(id),
                new HttpCallback<HttpResult<String>>() {
                    @Override
                    protected void onFail(String msg) {
                    }

                    @Override
                    protected void onSuccess(HttpResult<String> msg) {
                        // The upload time marks today as done for the daily check in initViews.
                        AppPrefs2.setIfidTime(MainActivity.this, System.currentTimeMillis());
                    }
                });
    }

    private void saveUserAndSetup(UserInfoEntity user) {
        // Analytics identity and follower counts are recorded first, then RTM and Rong connect,
        // then the rejoin prompt and FCM token run.
        AnalyticsEvents.identifyUser(this, user.guid, user.gender, user.id);
        AnalyticsEvents.logFollowerAmount(this, user.follower_number);
        AnalyticsEvents.logFollowingAmount(this, user.following_number);
        connectRtm(user);
        connectRongIm(user);
        checkRejoinAudioChat();
        fetchFcmToken();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginEvent(LogoutEvent logoutEvent) {
        if (logoutEvent != null) {
            // Finishes on logout unless the activity is already finishing.
            if (isFinishing()) return;
            finish();
        }
    }

    private void loadVersionInfo() {
        addSubscription(apiService.getVersionInfo(),
                new HttpCallback<HttpResult<VersionEntity>>() {
                    @Override
                    protected void onFail(String msg) {

                    }

                    @Override
                    protected void onSuccess(HttpResult<VersionEntity> versionEntityHttpResult) {
                        if (versionEntityHttpResult.data != null) {
                            // Type 2 shows no dialog. Type 0 forces the update, and any other
                            // value lets the user dismiss it.
                            if (versionEntityHttpResult.data.type != 2) {
                                showUpdateDialog(versionEntityHttpResult.data, versionEntityHttpResult.data.type);
                            }
                        }
                    }
                });
    }

}
