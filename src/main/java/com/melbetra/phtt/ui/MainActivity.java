/*
 * Main screen of the app. It hosts five tab fragments in a pager that cannot be swiped, and it is
 * the central EventBus subscriber that turns app-wide events into network calls, dialogs, screen
 * launches and social shares. Startup goes through initViews (pager, tab spinners, ads, version
 * and launch checks, a delayed deep-link lookup) and then initData, which loads the stored user
 * and device state and opens the real-time messaging and IM connections. Incoming real-time
 * messages are moved to the main thread and routed through handleRtmMessage, which updates the
 * shared live-session entity held by AgoraService. State shared across handlers includes the idle
 * timer, the joiningBroadcast flag, the current tab index and the lazily built share dialog.
 */
package com.melbetra.phtt.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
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

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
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
import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.api.ApiService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.BaseMvpActivity2;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.base.SearchActivityView;
import com.melbetra.phtt.cache.GiftCache;
import com.melbetra.phtt.entry.ApplyHandsListEntity;
import com.melbetra.phtt.entry.BodyEntity;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.CardMessage;
import com.melbetra.phtt.entry.ChatRoomEventEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.CheckDisplayEntity;
import com.melbetra.phtt.entry.CloseLiveEntity;
import com.melbetra.phtt.entry.CustomMessage1;
import com.melbetra.phtt.entry.FirstMessage;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.entry.GiftListEntity;
import com.melbetra.phtt.entry.GoodsEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.IMMatchEntity;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.InviteBoxEntity;
import com.melbetra.phtt.entry.InviteFriendsEntity;
import com.melbetra.phtt.entry.InviteUrlEntity;
import com.melbetra.phtt.entry.JoinBroadEvent;
import com.melbetra.phtt.entry.JoinGroupEntity;
import com.melbetra.phtt.entry.JoinJeepneyEntity;
import com.melbetra.phtt.entry.JumpEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MyRoleChangeEntity;
import com.melbetra.phtt.entry.OrderTipEntry;
import com.melbetra.phtt.entry.SlashEntity;
import com.melbetra.phtt.entry.SllashListEntity;
import com.melbetra.phtt.entry.SlotsDetailEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.VersionEntity;
import com.melbetra.phtt.event.ApiResponseEvent;
import com.melbetra.phtt.event.CloseEvent;
import com.melbetra.phtt.event.CloseLiveEvent;
import com.melbetra.phtt.event.ConnectRetryEvent;
import com.melbetra.phtt.event.ContactEvent;
import com.melbetra.phtt.event.CoverPathEvent;
import com.melbetra.phtt.event.DownloadFinishEvent;
import com.melbetra.phtt.event.FacebookShareEvent2;
import com.melbetra.phtt.event.FirstLaunchEvent;
import com.melbetra.phtt.event.GiftPlayEvent;
import com.melbetra.phtt.event.GroupExitEvent;
import com.melbetra.phtt.event.ImagePreviewEvent;
import com.melbetra.phtt.event.ImageSelectedEvent;
import com.melbetra.phtt.event.ImageShareEvent2;
import com.melbetra.phtt.event.InviteEvent;
import com.melbetra.phtt.event.LinkClickEvent;
import com.melbetra.phtt.event.LiveGiftClickEvent;
import com.melbetra.phtt.event.LoginChangeEvent;
import com.melbetra.phtt.event.LoginOutEvent;
import com.melbetra.phtt.event.LoginStateEvent;
import com.melbetra.phtt.event.LogoutEvent;
import com.melbetra.phtt.event.MessengerShareEvent2;
import com.melbetra.phtt.event.MomentPublishEvent;
import com.melbetra.phtt.event.NewMessageEvent;
import com.melbetra.phtt.event.PeersOnlineStatusEvent;
import com.melbetra.phtt.event.RongConnectErrorEvent;
import com.melbetra.phtt.event.RtmConnectEvent;
import com.melbetra.phtt.event.RtmLoginEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.event.TaskChangeEvent;
import com.melbetra.phtt.event.TaskClickEvent;
import com.melbetra.phtt.event.TokenErrorEvent;
import com.melbetra.phtt.event.UserInfoQueryEvent;
import com.melbetra.phtt.event.VideoCompleteEvent;
import com.melbetra.phtt.event.VideoListCloseEvent;
import com.melbetra.phtt.floatwindow.FloatWindowManager;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.net.ApiClient;
import com.melbetra.phtt.ui.chat.home.ChatMainFragment;
import com.melbetra.phtt.ui.chat.im.RongMessageListener;
import com.melbetra.phtt.ui.discover.AudioLiveFragment;
import com.melbetra.phtt.ui.explore.ExploreMainFragment;
import com.melbetra.phtt.ui.explore.MomentDetailActivity;
import com.melbetra.phtt.ui.explore.MomentFragment;
import com.melbetra.phtt.ui.jeepney.JeepneyMainActivity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.livecast.LiveCastModel;
import com.melbetra.phtt.ui.livecast.RoomMainFragment1;
import com.melbetra.phtt.ui.match.MatchAudioActivity;
import com.melbetra.phtt.ui.me.UserCenterFragment;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.ui.order.OrderTipsActivity;
import com.melbetra.phtt.ui.presenter.MainPresenter;
import com.melbetra.phtt.ui.raffle.RaffleActivity;
import com.melbetra.phtt.ui.slash.SlashDetailActivity;
import com.melbetra.phtt.ui.slash.SlashMainActivity;
import com.melbetra.phtt.ucrop.UCrop;
import com.melbetra.phtt.utils.ActivityUtils;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.utils.DeviceUtils;
import com.melbetra.phtt.utils.EventTracker;
import com.melbetra.phtt.utils.JumpUtils;
import com.melbetra.phtt.utils.NetworkUtils;
import com.melbetra.phtt.utils.PlayerUtils;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UrlUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.NoScrollViewPager;
import com.melbetra.phtt.weidget.dialog.CommDialog;
import com.melbetra.phtt.weidget.dialog.ConnectSlowDialog;
import com.melbetra.phtt.weidget.dialog.DailyCheckDialog;
import com.melbetra.phtt.weidget.dialog.HIstorySlashedOnGoingDialog;
import com.melbetra.phtt.weidget.dialog.InviteBoxDialog;
import com.melbetra.phtt.weidget.dialog.JoinGroupDialog;
import com.melbetra.phtt.weidget.dialog.RaffleDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.TopImMatchDialog;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.mediapick.entity.MediaEntity;
import com.melbetra.phtt.weidget.mediapick.utils.UriUtils;
import com.ganhigh.melrinex.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OneSignal;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.RongIMClient;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class MainActivity extends BaseMvpActivity2<MainPresenter> implements SearchActivityView, OSPermissionObserver {
    /**
     * Tab rows and icons bound by ButterKnife from activity_main. Each branch of onViewClicked
     * that switches pages marks its own icon selected and clears the other four, so the icons stay
     * in step with the pager.
     */
    @BindView(R.id.main_tab_explore)
    LinearLayout mMainTabExplore;
    @BindView(R.id.main_tab_discover)
    LinearLayout mMainTabDiscover;
    @BindView(R.id.main_tab_family)
    LinearLayout maintabFamily;
    @BindView(R.id.main_tab_my)
    LinearLayout mMainTabMy;
    @BindView(R.id.main_bottom_small)
    LinearLayout mMainBottomSmall;
    @BindView(R.id.main_tab_explore_img)
    ImageView mMainTabExploreImg;
    @BindView(R.id.main_tab_family_img)
    ImageView mMainTabFamily;
    @BindView(R.id.main_tab_discover_img)
    ImageView discoverImg;
    @BindView(R.id.main_tab_message_img)
    ImageView mMainTabMessageImg;
    @BindView(R.id.main_tab_my_img)
    ImageView mMainTabMyImg;
    /**
     * Pager holding the five fragments. Its page index, not the tab row, decides which fragment is
     * visible, so the fragment order in initViews must match the indices used in onViewClicked and
     * selectTab.
     */
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    /**
     * Stub for the first-launch mask, inflated by onFirstLaunchEvent.
     */
    @BindView(R.id.vb_mask)
    ViewStub maskStub;
    /**
     * Unread badge. onNewMessageEvent shows a count from 1 to 99 and "99+" above that, and hides
     * the badge for zero or negative counts and on errors. Opening the message tab also hides it.
     */
    @BindView(R.id.tv_point)
    TextView pointTv;
    /**
     * Shown after any failed API response reported through ApiResponseEvent, and hidden again by
     * the next successful one.
     */
    @BindView(R.id.tv_slow)
    TextView apiErrorView;//网络卡顿显示

    /**
     * Fragments are kept as fields so events and share callbacks can call into them directly. The
     * pager order set in initViews is room 0, audio live 1, explore 2, chat 3, user center 4.
     */
    private ExploreMainFragment exploreFragment;
    private RoomMainFragment1 roomFragment;
    private AudioLiveFragment audioLiveFragment;
    private ChatMainFragment chatFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * Progress popup for a moment being published, built in onTimeLineEvent. It is closed when
     * MomentPublishEvent reports the post finished, and in onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * Progress bar inside that popup. It stays null until the first popup is built, so progress
     * events that arrive earlier are dropped.
     */
    private MaterialProgressBar progressBar;
    private FrescoImageView previewImage;
    /**
     * Share dialog created on first use and reused by the link, image-story and video-story share
     * paths. Each path registers a fresh FacebookShareCallback on it before showing content.
     */
    private ShareDialog shareDialog;
    private Gson gson;
    /**
     * Receives the activity results that onActivityResult does not take for the picker or crop
     * codes, so share outcomes reach the registered FacebookShareCallback.
     */
    private CallbackManager callbackManager;
    /**
     * Username from the loaded profile. It stays empty until loadUserData succeeds and is added as
     * a link parameter for image and video story shares.
     */
    private String userName = "";
    private EventRepository userRepository;
    private LiveModel liveRepository;
    /**
     * Counts down the in-app use time. Created by startIdleTimer and cancelled on logout and in
     * onDestroy; no code here sets it back to null.
     */
    private CountDownTimer idleTimer;
    /**
     * Static, so the value outlives this instance. selectTab writes it, and onNewMessageEvent
     * skips the badge while it equals 3, the chat page.
     */
    public static int currentTabIndex;
    /**
     * Deep-link target fields filled by handleOpenWindow and consumed by handleJump. jumpType
     * becomes 2 only when the link carries a serialized feed.
     */
    private MomentDetailEntity momentDetail;
    private JumpEntity jumpEntity;
    private int jumpType;
    /**
     * Endless spinners for the discover and mine tab icons. Fragment loading listeners start them;
     * stopDiscoverAnimation and stopMyAnimation end them.
     */
    private ObjectAnimator discoverRotateAnimator, myRotateAnimator;
    /**
     * Count of consecutive failed API responses. Any success resets it, and the slow-connection
     * dialog is considered only when the count reaches exactly 4.
     */
    private int apiErrorCount = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * A tap on the top tip opens the slash screens. Action 2 in checkSlashStatus goes to the
     * ongoing item's detail, or to the main slash list when nothing is ongoing.
     */
    @Override
    public void onTopTipClick() {
        checkSlashStatus(2);
    }

    /**
     * Any non-null LoginStateEvent closes this screen; the isFinishing check avoids finishing
     * twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginEvent(LoginStateEvent event) {
        if (event != null && !isFinishing()) {
            finish();
        }
    }

    /**
     * Runs the base setup first, then loadUserData. That call starts the profile and device
     * requests and the idle timer.
     */
    @Override
    public void initData() {
        super.initData();
        loadUserData();
    }

    @Override
    public void initViews() {
        super.initViews();
        gson = new Gson();
        // This registration is paired with the unregister in onDestroy; without it none of the
        // @Subscribe handlers in this class would receive events.
        EventBus.getDefault().register(this);
        callbackManager = CallbackManager.Factory.create();
        userRepository = new EventRepository();
        liveRepository = new LiveModel();
        // First run only: the app-wide flag asks other screens to show the guide, and the stored
        // flag keeps this from happening again on later launches.
        if (!AppPrefs.isGuideShown(this)) {
            App.getInstance().setShowGuide(true);
            AppPrefs.setGuideShown(this);
        }
        // Referring parameters are read two seconds later rather than now. onNewIntent repeats the
        // same lookup for a new launch intent.
        scheduleBranchParams();
        List<BaseFragment> listFragment = new ArrayList<>(5);
        // A limit of 5 with five pages keeps every fragment alive. Switching tabs never recreates
        // them, so the fragment fields stay valid.
        mVpContent.setOffscreenPageLimit(5);//缓存数量
        roomFragment = new RoomMainFragment1();
        audioLiveFragment = new AudioLiveFragment();
        exploreFragment = new ExploreMainFragment();
        chatFragment = new ChatMainFragment();
        userCenterFragment = new UserCenterFragment();
        // Insertion order is the page index: room 0, audio live 1, explore 2, chat 3, user center
        // 4.
        listFragment.add(roomFragment);
        listFragment.add(audioLiveFragment);
        listFragment.add(exploreFragment);
        listFragment.add(chatFragment);
        listFragment.add(userCenterFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), listFragment);
        mVpContent.setAdapter(adapter);

        // The discover spinner makes one full turn every 500 ms with a linear curve. It restarts
        // from 0 without end, so the icon spins at constant speed until end() is called.
        discoverRotateAnimator = ObjectAnimator.ofFloat(discoverImg, "rotation", 0f, 360f);
        discoverRotateAnimator.setDuration(500);
        discoverRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        discoverRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        discoverRotateAnimator.setInterpolator(new LinearInterpolator());

        // The same spinner setup for the mine tab icon.
        myRotateAnimator = ObjectAnimator.ofFloat(mMainTabMyImg, "rotation", 0f, 360f);
        myRotateAnimator.setDuration(500);
        myRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        myRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        myRotateAnimator.setInterpolator(new LinearInterpolator());

        //admob
        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
        // Interstitial ad built from resource string ids. It is loaded once here, and its listener
        // is attached after the request has been sent.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.pop_ad_unit_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only logs when the device is registered as a test device; the ad request is sent either
        // way.
        if (adRequest.isTestDevice(getApplicationContext())) {
            Log.e("admob", "is a test device");
        }
        //请求广告
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void H() {
                super.H();
                interstitial.h();
            }
        });
        // Registers this activity so that onOSPermissionChanged hears notification permission
        // changes.
        OneSignal.addPermissionObserver(this);
        checkFirstGroupJoin();
        checkAppVersion();
        // Ad id collection runs at most once per calendar day, because the report time is written
        // only after a successful report.
        if (!TimeUtils.isToday(AppPrefs.getAdIdReportTime(this))) {
            collectAdvertisingId();
        }
        // User ids starting with "GT", and users whose home page preference is "family", open on
        // the family tab at index 1; everyone else opens on the explore tab at index 0. The tap
        // handler is reused to set icon selection and the page name, then the pager index is set
        // explicitly.
        if (UserUtils.getUserId(this).startsWith("GT")) {
            onViewClicked(maintabFamily);
            mVpContent.setCurrentItem(1);
        } else {
            if (UserUtils.getHomePage(this).equals("family")) {
                onViewClicked(maintabFamily);
                mVpContent.setCurrentItem(1);
            } else {
                onViewClicked(mMainTabExplore);
                mVpContent.setCurrentItem(0);
            }
        }
    }


    /**
     * 更新检查
     */
    private void checkAppVersion() {
        // A null version or type 2 shows nothing. Any other type, including values above 2,
        // reaches showVersionDialog, where only 0 makes the dialog forced. Request failures are
        // ignored, so the app continues without a prompt.
        addSubscriber(userRepository.checkVersion(), new HttpSubscriber<HttpResult<VersionEntity>>() {
            @Override
            protected void onSuccess(HttpResult<VersionEntity> result) {
                final VersionEntity version = result.data;
                if (version != null) {
                    final int type = version.type; //0强制1选择2不提示
                    if (type != 2) {
                        showVersionDialog(version, type);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }


    /**
     * The version dialog most recently built by showVersionDialog.
     */
    private SelectDialog dialog;

    /**
     * Builds a dialog that cannot be cancelled. "No thanks" does nothing in the listener. "UPDATE
     * NOW" opens the version link when it is non-empty, otherwise the store page for the app's
     * package, and then finishes this activity in both cases.
     */
    private void showVersionDialog(final VersionEntity version, final int type) {
        dialog = new SelectDialog(this).setTopTitle(version.title)
                .setContentTitle(version.content)
                .setCanceled(false)
                .setLeftTitle("No thanks")
                .setRightTitle("UPDATE NOW")
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        if (version.link != null && !version.link.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(version.link));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.ganhigh.melrinex"));
                            startActivity(intent);
                        }
                        finish();
                    }
                });
        // Type 0 puts the dialog into forced mode through setForceShow and setSignalBtn.
        if (type == 0) {
            dialog.setForceShow().setSignalBtn();
        }
        // Skips showing the dialog when the activity is already finishing, because a dialog window
        // cannot be attached to a closing activity.
        if (!isFinishing()) {
            dialog.showDialog();
        }
    }

    /**
     * Posts to a Handler bound to the calling thread's looper, which is the main thread from
     * initViews and onNewIntent. After 2000 ms it asks getBranchParams for referring parameters;
     * the callback logs each JSON object and passes it to handleDeepLink, while completion and
     * errors are ignored.
     */
    private void scheduleBranchParams() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getBranchParams(new c<JSONObject>() {
                    @Override
                    public void onNext(JSONObject o) {
                        Log.d("BranchSDK", o.toString());
                        handleDeepLink(o);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
            }
        }, 2000);
    }

    /**
     * With a jump target from handleOpenWindow, it navigates through JumpUtils using the parsed
     * feed and jump type. Otherwise it re-reads the Branch session's latest referring parameters
     * and routes them through handleDeepLink.
     */
    private void handleJump() {
        if (jumpEntity != null) {
            JumpUtils.jump(this, jumpEntity, momentDetail, jumpType);
        } else {
            handleDeepLink(Branch.getAutoInstance(this).getLatestReferringParams());
        }

    }


    /**
     * The default interval is 30 × 60 × 1000 = 1,800,000 ms. A positive remainder saved for this
     * user replaces it, so a session that stopped with 600,000 ms left resumes as a 10-minute
     * countdown.
     */
    private void startIdleTimer() {
        long interval = 30 * 60 * 1000;
        if (UserUtils.getUseTime(this, UserUtils.getUserId(this)) > 0) {
            interval = UserUtils.getUseTime(this, UserUtils.getUserId(this));
        }
        idleTimer = new CountDownTimer(interval, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each one-second tick stores the remaining milliseconds under the current user
                // id, so a restart can resume from that point.
                UserUtils.setUseTime(MainActivity.this, UserUtils.getUserId(MainActivity.this), millisUntilFinished);

            }

            @Override
            public void onFinish() {
                // On finish the saved remainder becomes 0, so the next start uses the full
                // interval. The "use-app" report's success handler may then start the next round.
                UserUtils.setUseTime(MainActivity.this, UserUtils.getUserId(MainActivity.this), 0);
                reportAppEvent("use-app");
            }
        };
        idleTimer.start();
    }

    /**
     * Asks Firebase Messaging for the current token asynchronously. A failed task is logged and
     * dropped; a successful one puts the token into the AppLog header map under
     * fcm_registration_token.
     */
    private void registerFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("RongConnect", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                Log.d("firebasemessage", token);
                HashMap<String, Object> params = new HashMap<>();
                params.put("fcm_registration_token", token);
                com.bytedance.applog.AppLog.setHeaderInfo(params);
            }
        });

    }

    /**
     * Runs on a new thread because getAdvertisingIdInfo blocks and must not be called on the main
     * thread. The id goes into the AppLog header with a Finder value of 1 and is then reported to
     * the server. IO and Play services errors are only printed, so a later launch tries again.
     */
    private void collectAdvertisingId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
                    String idfa = adInfo.getId();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("idfa", idfa);
                    params.put("Finder", 1);
                    com.bytedance.applog.AppLog.setHeaderInfo(params);
                    reportAdvertisingId(idfa);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only two events have follow-ups. "use-app" restarts the idle timer unless the server answers
     * "3", then calls showTopTip. "login" checks for an ongoing slash with action 1. Failures are
     * ignored, so a failed "use-app" report starts no new timer.
     */
    private void reportAppEvent(final String event) {
        addSubscriber(userRepository.reportEvent(event), new HttpSubscriber<HttpResult<String>>() {
            @Override
            protected void onSuccess(HttpResult<String> result) {
                if (result != null) {
                    if (event.equals("use-app")) {
                        if (!result.data.equals("3")) {
                            startIdleTimer();
                        }
                        showTopTip();
                    } else if (event.equals("login")) {
                        checkSlashStatus(1);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });

    }

    /**
     * Position 5 changes no page but is still recorded in currentTabIndex. Pages 0 and 1 store a
     * page name here, but onViewClicked stores its own name right after, so for taps the later
     * value wins.
     */
    private void selectTab(int position) {
        if (mVpContent != null && position != 5) {
            mVpContent.setCurrentItem(position);
            if (position == 0) {
                UserUtils.setCurrentPage(this, "live_cast");
            } else if (position == 1) {
                UserUtils.setCurrentPage(this, "family_room");
            }
        }
        currentTabIndex = position;
    }


    /**
     * Ignores null events, logged-out users and empty channels. This handler does not check
     * joiningBroadcast itself, but it raises the flag for the request so link and jeepney joins
     * are dropped meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinBroadCast(JoinBroadEvent event) {
        if (event == null) {
            return;
        }
        if (!UserUtils.isLogin(this)) {
            return;
        }
        if (TextUtils.isEmpty(event.channel)) {
            return;
        }
        joiningBroadcast = true;
        showBaseLoading(null);
        addSubscriber(liveRepository.joinBroadcast(event.channel), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showToast(msg);
                // The flag is lowered on failure as well as on success, so a failed join does not
                // block later joins.
                joiningBroadcast = false;
            }


            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideBaseLoading();
                joiningBroadcast = false;
                // A guest reaches ChatNavigator.joinLive only when the returned live_type is 16;
                // any other type ends the flow silently.
                if (UserUtils.getUserInfo(MainActivity.this).is_guest == 1) {
                    if (result.data.live_type != 16) {
                        return;
                    }
                }
                ChatNavigator.joinLive(MainActivity.this, result.data.live_type, result.data.channel_id);
            }
        });


    }

    /**
     * Offers a rejoin only when a last channel id is stored.
     */
    private void checkRejoinAudio() {
        final String channelId = UserUtils.getLastChannel(this);
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        new SelectDialog(this)
                .setTitle("We noticed you accidentally left the audio chat, do you want to rejoin?")
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        // Declining clears the stored channel, so the prompt does not come back on
                        // the next start.
                        UserUtils.setLastChannel(MainActivity.this, "");
                    }

                    @Override
                    public void rightClick() {
                        showBaseLoading(null);
                        addSubscriber(liveRepository.joinBroadcast(channelId), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
                            @Override
                            protected void onFail(String msg) {
                                hideBaseLoading();
                                showToast(msg);
                            }


                            @Override
                            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                                hideBaseLoading();
                                // Accepting opens MatchAudioActivity in type 0 with the match
                                // package, unless the user has logged out or an audio session is
                                // already running. The channel extra is added only when the reply
                                // carries one.
                                if (UserUtils.isLogin(MainActivity.this) && !AgoraService.isWorking) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 0);
                                    bundle.putString("PAKEAGE_NAME", UserUtils.getMatchPackage(MainActivity.this));
                                    if (!TextUtils.isEmpty(result.data.channel_id)) {
                                        bundle.putString("channel", result.data.channel_id);

                                    }
                                    Intent intent = new Intent(MainActivity.this, MatchAudioActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }).showDialog();
    }

    /**
     * Prompts only when notifications are off, and at most once, because the stored flag is
     * written before the dialog is shown. "Okay" opens the system notification settings through
     * ChatNavigator; "Disable" only dismisses the dialog.
     */
    private void checkNotificationPermission() {
        final boolean isOpen = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
        if (!isOpen && !AppPrefs.isNotificationTipShown(this)) {
            AppPrefs.setNotificationTipShown(this);
            final SelectDialog dialog = new SelectDialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftTitle("Disable")
                    .setRightTitle("Okay")
                    .setContentTitle(R.string.notification_permission_msg)
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            dialog.dismiss();

                        }

                        @Override
                        public void rightClick() {
                            dialog.dismiss();
                            openNotificationSettings();
                        }
                    }).showDialog();
        }
    }

    /**
     * Dropped while another join is pending or when the user is logged out. Type 1 asks the server
     * to join the broadcast and on success opens the channel in mode 0. Type 2 opens the room
     * directly with no request, and other types do nothing. This path reads joiningBroadcast but
     * never sets it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinChannelEvent(LinkClickEvent event) {
        if (joiningBroadcast || !UserUtils.isLogin(this)) {
            return;
        }
        if (event.type == 1) {
            showBaseLoading(null);
            addSubscriber(liveRepository.joinBroadcast(event.channelId), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
                @Override
                protected void onFail(String msg) {
                    hideBaseLoading();
                    showToast(msg);
                }

                @Override
                protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                    hideBaseLoading();
                    ChatNavigator.openChannel(MainActivity.this, 0, event.channelId);
                }
            });
        } else if (event.type == 2) {
            ChatNavigator.openRoom(this, 0, event.channelId);
        }
    }


    /**
     * Uses the same guard and flag as joinBroadCast. The event's linkid is both the broadcast
     * being joined and the channel extra for JeepneyMainActivity, which opens with type 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinJeepneyEvent(final JoinJeepneyEntity joinEntity) {
        if (joiningBroadcast || !UserUtils.isLogin(this)) {
            return;
        }
        joiningBroadcast = true;
        showBaseLoading(null);
        addSubscriber(liveRepository.joinBroadcast(joinEntity.linkid), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                showToast(msg);
                joiningBroadcast = false;
            }


            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideBaseLoading();
                Intent intent = new Intent(MainActivity.this, JeepneyMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("channel", joinEntity.linkid);
                intent.putExtras(bundle);
                startActivity(intent);
                joiningBroadcast = false;

            }
        });


    }

    /**
     * A non-null LogoutEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainFinish(LogoutEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Picker results with code 999 post the first selected path as an ImageSelectedEvent of type
     * 1. Crop results with code 69 post the cropped file path as type 2 when the URI is valid.
     * Because data != null is part of each test, a 999 or 69 result with no data falls through to
     * the callback manager, as do all other request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && data != null) {
            List<MediaEntity> path = MediaPicker.obtainMediaResults(data);
            if (path != null && path.size() > 0) {
                EventBus.getDefault().post(new ImageSelectedEvent(1, path.get(0).getPath()));
            }
        } else if (requestCode == 69 && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            if (CollectionUtils.isValidUri(resultUri)) {
                String resultPath = UriUtils.getPathForUri(this, resultUri);
                EventBus.getDefault().post(new ImageSelectedEvent(2, resultPath));
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Example: fail, fail, success, fail leaves the count at 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiResponseEvent(ApiResponseEvent event) {
        if (event != null) {
            if (event.success) {
                apiErrorCount = 0;
                apiErrorView.setVisibility(View.GONE);
            } else {

                apiErrorCount += 1;
                apiErrorView.setVisibility(View.VISIBLE);
                // The dialog appears only on the fourth straight failure. It appears once per
                // process through the App flag, and never after the user turned it off; a fifth or
                // later failure does not offer it again.
                if (apiErrorCount == 4 && !App.getInstance().isShowSlowDialog()) {
                    if (!AppPrefs.isSlowDialogDisabled(this)) {
                        App.getInstance().setShowSlowDialog(true);
                        new ConnectSlowDialog(this).showDialog();
                    }
                }
            }
        }
    }

    /**
     * Set by the first back press and cleared five seconds later.
     */
    private boolean backPressedOnce = false;

    /**
     * The first press shows a hint and sets the flag. A second press within five seconds sends the
     * task to the background with moveTaskToBack, so the activity is not finished. Each first
     * press starts a new five-second timer, and the reset runs on an RxJava io thread and writes
     * the field from there.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            moveTaskToBack(false);
        } else {
            backPressedOnce = true;
            showToast(getString(R.string.one_more_tap_to_exit));
            io.reactivex.Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(aLong -> backPressedOnce = false);
        }

    }

    /**
     * Acts only while an audio session is running and the floating window exists. The live session
     * is torn down through the App before the floating window is destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveEvent(CloseLiveEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        if (!AgoraService.isWorking || FloatWindowManager.getInstance() == null) {
            return;
        }
        App.getInstance().destroyLive(this);
        FloatWindowManager.destroy();
    }

    /**
     * Starts the idle timer only if none has been created yet, since idleTimer is never reset to
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSlashEvent(CloseEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        if (idleTimer == null) {
            LogUtils.e("CloseSlashEvent:start time");
            startIdleTimer();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactEvent(ContactEvent event) {
    }

    /**
     * The timer is cancelled so it stops writing use time once the screen is gone, and the popup
     * is dismissed so its window does not outlive the activity. EventBus is unregistered last,
     * after the base teardown and the picker cache clear.
     */
    @Override
    protected void onDestroy() {
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
        MediaPicker.clearCache(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * A finished publish closes the progress popup and tracks the post. When follow_up_type is 1
     * and a linkid is set, it also opens that channel in mode 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MomentPublishEvent event) {
        if (event == null) {
            return;
        }
        if (event.finished) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            MomentDetailEntity detailEntity = event.moment;
            if (detailEntity != null) {
                TrackUtils.trackPostSuccess(detailEntity);
            }

            if (detailEntity != null && detailEntity.follow_up_type == 1 && !TextUtils.isEmpty(detailEntity.linkid)) {
                ChatNavigator.openChannel(this, 2, detailEntity.linkid);
            }

        } else {
            // Unfinished events only move the bar, and only after onTimeLineEvent has built a
            // popup.
            if (progressBar != null) {
                progressBar.setProgress(event.progress);
            }
        }

    }


    /**
     * Only share types 1, 4, 5 and 6 are handled. A short link is generated asynchronously from
     * the moment and shared as link content; if link generation fails, nothing is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceBookShareEvent(FacebookShareEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.type == 1 || event.type == 4 || event.type == 5 || event.type == 6) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            // The event's type becomes the callback's adapterPosition. Type 6 later refreshes the
            // user center; types 1, 4 and 5 refresh explore.
            shareDialog.registerCallback(callbackManager, new FacebookShareCallback(event.moment, event.position, event.type, "facebook"));
            BranchUniversalObject buo = BranchLinkUtils.createBranchObject(event.moment);
            LinkProperties lp = BranchLinkUtils.createLinkProperties(event.moment);
            buo.generateShortUrl(this, lp, (url, error) -> {
                if (error == null) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url)).build();
                    shareDialog.show(content);
                }
            });

        }
    }


    /**
     * Reports the feed id, type and watch duration; the reply and any failure are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedWatchEvent(ImagePreviewEvent event) {
        if (event != null) {
            addSubscriber(userRepository.reportFeedWatch(event.feedId, event.type, event.duration), new HttpSubscriber<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult result) {

                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
    }

    /**
     * ViewStub.inflate works only once per stub, so this expects one FirstLaunchEvent per
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstLaunchEvent(FirstLaunchEvent event) {
        if (event != null) {
            maskStub.inflate();
            // After inflation, the stub's visibility call applies to the inflated mask, which
            // therefore starts hidden.
            maskStub.setVisibility(View.GONE);
            // While the mask is shown it consumes every touch and hides itself when the finger
            // lifts.
            findViewById(R.id.flayout_mask).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        maskStub.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Any GiftPlayEvent reloads the gift list with version 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftNoExitEvent(GiftPlayEvent event) {
        if (event != null) {
            loadGiftList(0);
        }
    }

    /**
     * Uses the same type filter as the link share. The link also carries userName, and the image
     * story share starts only once the short URL is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageShareEvent(ImageShareEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.type == 1 || event.type == 4 || event.type == 5 || event.type == 6) {
            BranchUniversalObject buo = BranchLinkUtils.createBranchObject(event.moment);
            LinkProperties lp = BranchLinkUtils.createLinkProperties(event.moment);
            lp.addControlParameter("userName", userName);
            buo.generateShortUrl(this, lp, (url, error) -> {
                if (error == null) {
                    shareStoryImage(url, event.moment, event.position, event.type);
                }
            });
        }
    }

    /**
     * Fetches the invite setup and shows the dialog only when is_open is 1. The left and right
     * buttons report clicks 1 and 2 with the invite id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteEvent(InviteEvent event) {
        if (event != null) {
            addSubscriber(userRepository.getInviteUrl(), new HttpSubscriber<HttpResult<InviteUrlEntity>>() {
                @Override
                protected void onSuccess(HttpResult<InviteUrlEntity> result) {
                    if (result.data.is_open == 1) {
                        TrackUtils.trackInviteShow(result.data.id);
                        new CommDialog(MainActivity.this).setData(result.data, new DialogClickListener() {
                            @Override
                            public void leftClick() {
                                reportInviteClick(1, result.data.id);
                            }

                            @Override
                            public void rightClick() {
                                reportInviteClick(2, result.data.id);
                            }
                        }).show();
                    }

                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
    }


    /**
     * Forwards a connection retry to the explore fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiteChangeEvent(ConnectRetryEvent event) {
        if (event != null) {
            if (exploreFragment != null) {
                exploreFragment.onLiteChanged();
            }
        }
    }


    /**
     * Only action 2 is handled: a loading state is shown for 2000 ms, then the live of the given
     * type and channel is joined. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEvent(final LiveGiftClickEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        if (event.action == 2) {
            showBaseLoading("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideBaseLoading();
                    ChatNavigator.joinLive(MainActivity.this, event.liveType, event.channelId);
                }
            }, 2000);
        }

    }


    /**
     * Reconnects the IM client with the user carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginChangeEvent event) {
        if (event == null) {
            return;
        }
        connectRongIm(event.userInfo);

    }

    /**
     * When not finishing, this switches to the explore tab and cancels the idle timer.
     * finishActivity runs for every event, including a null one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        if (event != null && !isFinishing()) {
            onViewClicked(mMainTabExplore);
            if (idleTimer != null) {
                idleTimer.cancel();
            }
        }
        finishActivity();
    }


    /**
     * Uses the same filter and link generation as the other shares. The link is sent only when the
     * target messaging app's package is installed; otherwise nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessengerShareEvent(MessengerShareEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.type == 1 || event.type == 4 || event.type == 5 || event.type == 6) {
            BranchUniversalObject buo = BranchLinkUtils.createBranchObject(event.moment);
            LinkProperties lp = BranchLinkUtils.createLinkProperties(event.moment);
            buo.generateShortUrl(this, lp, (url, error) -> {
                if (error == null) {
                    if (AppShareUtils.isInstalled(MainActivity.this, "com.facebook.orca")) {
                        AppShareUtils.shareToMessenger(MainActivity.this, url);
                    }
                }
            });
        }
    }

    /**
     * setIntent makes later getIntent calls see the new launch intent. The delayed
     * referring-parameter lookup is then repeated, so a link that reopens this screen is handled
     * too.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("newintent", "main onNewIntent");
        setIntent(intent);
        scheduleBranchParams();
    }



    /**
     * Skips events without a message, and skips everything while the chat page is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (event == null) {
            return;
        }
        if (event.message == null) {
            return;
        }
        if (currentTabIndex == 3) {
            return;
        }
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (pointTv != null) {
                    pointTv.setVisibility(View.VISIBLE);
                    // For the total unread count from the IM client: 37 shows "37", 150 shows
                    // "99+", and 0 hides the badge.
                    if (integer > 0 && integer <= 99) {
                        pointTv.setText(String.valueOf(integer));
                    } else if (integer > 99) {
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

    /**
     * Tracks only the change from enabled to disabled; turning notifications on is not reported.
     */
    @Override
    public void onOSPermissionChanged(OSPermissionStateChanges stateChanges) {
        if (stateChanges.getFrom().areNotificationsEnabled() && !stateChanges.getTo().areNotificationsEnabled()) {
            TrackUtils.trackNotification(UserUtils.getUserId(this), "closed");
        }
    }

    /**
     * A "GROUP" page event brings the explore tab to the front. The event object is cleared in
     * place, so any subscriber that receives it after this one sees an empty page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageEvent(GroupExitEvent event) {
        if (event != null && !isFinishing()) {
            if (event.page.equals("GROUP")) {
                onViewClicked(mMainTabExplore);
                mVpContent.setCurrentItem(0);
                //防止多次处理
                event.page = "";
            }

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Resumes the floating window when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (FloatWindowManager.getInstance() != null) {
            FloatWindowManager.getInstance().resume();
        }

    }


    /**
     * Re-initializes real-time messaging from the stored user, but only when that user has an RTM
     * token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginEvent(RtmLoginEvent event) {
        if (event != null) {
            UserInfoEntity user = UserUtils.getUserInfo(this);
            if (user != null && !TextUtils.isEmpty(user.rtm_token)) {
                initRtm2(user);
            }
        }
    }


    /**
     * Replaces any earlier popup with a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeLineEvent(CoverPathEvent event) {
        if (event == null) {
            return;
        }
        String filePath = event.path;
        File mFileCover = new File(filePath);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        final View contentView = View.inflate(this, R.layout.item_post_progress, null);
        progressBar = contentView.findViewById(R.id.mpb_update_app_progress);
        previewImage = (FrescoImageView) contentView.findViewById(R.id.iv_item_post_img);
        // An empty path shows the app logo instead of a cover file.
        if (!event.path.equals("")) {
            previewImage.setImageUri2(mFileCover.getAbsolutePath());
        } else {
            previewImage.setImageResource(R.mipmap.logo);
        }

        ImageView hideImg = contentView.findViewById(R.id.iv_post_hide);
        hideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        double width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        // The popup width is 80% of the screen width, for example 864 px on a 1080 px screen. The
        // popup is placed at the top, 100 dp down. The hide button only dismisses it, and
        // MomentPublishEvent updates its progress bar.
        popupWindow = new PopupWindow(contentView, (int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.TOP, 0, com.blankj.utilcode.util.SizeUtils.dp2px(100.0F));
        //动画效果
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the slide runs only once; the view's width is
                // known only after layout.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int width = contentView.getMeasuredWidth();
                // The popup starts one width to the left and moves right by the same width over
                // 500 ms. The overshoot tension of 3 makes it pass the end point and settle back.
                com.nineoldandroids.view.ViewHelper.setTranslationX(contentView, -width);
                com.nineoldandroids.view.ViewPropertyAnimator.animate(contentView).translationXBy(width).setDuration(500).setInterpolator(new OvershootInterpolator(3)).start();
            }
        });


    }

    /**
     * Only code 0 clears login data and opens TokenErrorActivity; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenEvent(TokenErrorEvent event) {
        if (event != null) {
            if (event.code == 0) {
                DeviceUtils.clearLoginInfo(this);
                startActivity(TokenErrorActivity.class);

            }

        }
    }

    /**
     * Reports a finished video by its id; the reply is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCompleteEvent(VideoCompleteEvent event) {
        if (event != null) {
            addSubscriber(userRepository.reportVideoComplete(event.videoId), new HttpSubscriber<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult result) {

                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
    }


    /**
     * Only non-guest users get the daily check chain, which ends with the notification prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoListClose(VideoListCloseEvent event) {
        if (event != null) {
            if (UserUtils.getUserInfo(this).is_guest == 0) {
                showDailyCheck();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChangeEvent(TaskChangeEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskClickEvents(TaskClickEvent event) {

    }

    /**
     * After the same type filter and link generation, the downloaded video file is shared as a
     * story background with the short link as attribution. The callback is tagged
     * "facebook_story".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoShareEvent(DownloadFinishEvent event) {
        if (event == null) {
            return;
        }
        if (event.type == 1 || event.type == 4 || event.type == 5 || event.type == 6) {
            BranchUniversalObject buo = BranchLinkUtils.createBranchObject(event.moment);
            LinkProperties lp = BranchLinkUtils.createLinkProperties(event.moment);
            lp.addControlParameter("userName", userName);
            buo.generateShortUrl(this, lp, (url, error) -> {
                if (error == null) {
                    ShareVideo video = new ShareVideo.Builder()
                            .setLocalUrl(Uri.fromFile(event.file))
                            .build();
                    ShareStoryContent content = new ShareStoryContent.Builder()
                            .setAttributionLink(url)
                            .setBackgroundAsset(video)
                            .build();
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(MainActivity.this);
                    }
                    shareDialog.registerCallback(callbackManager, new FacebookShareCallback(event.moment, event.position, event.type, "facebook_story"));

                    shareDialog.show(content);
                }
            });
        }

    }

    /**
     * Explore (page 0), message (3) and mine (4) send guests to login; family (1) is open to
     * everyone. Before switching, video playback is paused and players are released. Tapping
     * discover or mine while its page is already shown, selected and enabled does not switch
     * pages. Instead it vibrates and registers a loading listener on the fragment, and the icon
     * spins between onLoadingStart and onLoadingEnd.
     */
    @OnClick({R.id.main_tab_explore, R.id.main_tab_family, R.id.main_tab_discover, R.id.main_tab_message, R.id.main_tab_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_tab_explore:
                if (UserUtils.getUserInfo(this).is_guest == 1) {
                    ChatNavigator.toLogin(this);
                } else {
                    Jzvd.goOnPlayOnPause();
                    PlayerUtils.releaseAll();
                    mMainTabExploreImg.setSelected(true);
                    mMainTabFamily.setSelected(false);
                    discoverImg.setSelected(false);
                    mMainTabMessageImg.setSelected(false);
                    mMainTabMyImg.setSelected(false);
                    selectTab(0);
                    stopDiscoverAnimation();
                    stopMyAnimation();
                    UserUtils.setCurrentPage(this, "livecast");
                }
                break;
            case R.id.main_tab_discover:
                if (UserUtils.getUserInfo(this).is_guest == 1) {
                    ChatNavigator.toLogin(this);
                } else {
                    Jzvd.goOnPlayOnPause();
                    PlayerUtils.releaseAll();
                    // While the icon spins it is disabled, so another tap takes the else path.
                    // That path reselects page 2 and ends the spinner.
                    if (mVpContent != null && mVpContent.getCurrentItem() == 2
                            && discoverImg.isSelected() && discoverImg.isEnabled()) {
                        TrackUtils.trackDiscoverRefresh();
                        ActivityUtils.vibrate(this);
                        if (exploreFragment != null) {
                            exploreFragment.setLoadingListener(new MomentFragment.LoadingListener() {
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
                        mMainTabFamily.setSelected(false);
                        discoverImg.setSelected(true);
                        mMainTabMessageImg.setSelected(false);
                        mMainTabMyImg.setSelected(false);
                        selectTab(2);
                        stopDiscoverAnimation();
                        stopMyAnimation();
                        UserUtils.setCurrentPage(this, "discover");
                    }


                }

                break;
            case R.id.main_tab_family:
                Jzvd.goOnPlayOnPause();
                PlayerUtils.releaseAll();
                mMainTabExploreImg.setSelected(false);
                mMainTabFamily.setSelected(true);
                discoverImg.setSelected(false);
                mMainTabMessageImg.setSelected(false);
                mMainTabMyImg.setSelected(false);
                selectTab(1);
                stopDiscoverAnimation();
                stopMyAnimation();
                UserUtils.setCurrentPage(this, "family");
                break;
            case R.id.main_tab_message:
                if (UserUtils.getUserInfo(this).is_guest == 1) {
                    ChatNavigator.toLogin(this);
                } else {
                    Jzvd.goOnPlayOnPause();
                    PlayerUtils.releaseAll();
                    TrackUtils.trackChatClick();
                    mMainTabExploreImg.setSelected(false);
                    mMainTabFamily.setSelected(false);
                    discoverImg.setSelected(false);
                    mMainTabMessageImg.setSelected(true);
                    mMainTabMyImg.setSelected(false);
                    selectTab(3);
                    // Opening chat hides the unread badge.
                    pointTv.setVisibility(View.GONE);
                    stopDiscoverAnimation();
                    stopMyAnimation();
                    UserUtils.setCurrentPage(this, "chat");
                }
                break;
            case R.id.main_tab_my:
                if (UserUtils.getUserInfo(this).is_guest == 1) {
                    ChatNavigator.toLogin(this);
                } else {
                    // Inside the non-guest branch, the mine tab also needs a logged-in user;
                    // otherwise the tap does nothing. This path releases players but does not
                    // pause the video player.
                    if (UserUtils.isLogin(this)) {
                        TrackUtils.trackMineClick();
                        PlayerUtils.releaseAll();
                        if (mVpContent != null && mVpContent.getCurrentItem() == 4
                                && mMainTabMyImg.isSelected() && mMainTabMyImg.isEnabled()) {
                            ActivityUtils.vibrate(this);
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
                            mMainTabFamily.setSelected(false);
                            discoverImg.setSelected(false);
                            mMainTabMessageImg.setSelected(false);
                            mMainTabMyImg.setSelected(true);
                            selectTab(4);
                            stopDiscoverAnimation();
                            stopMyAnimation();
                            UserUtils.setCurrentPage(this, "mine");

                        }
                    }
                }
                break;
        }
    }

    /**
     * 复位bottom animation
     */
    private void stopDiscoverAnimation() {
        // Acts only while the spinner runs. It restores the selector background, ends the animator
        // (which jumps to 360 degrees, the same pose as 0) and re-enables the icon for the next
        // refresh tap.
        if (discoverRotateAnimator != null && discoverRotateAnimator.isRunning()) {
            discoverImg.setBackground(ResourceUtils.getDrawable(R.drawable.selector_main_discover));

            discoverRotateAnimator.end();
            discoverImg.setEnabled(true);

        }
    }

    /**
     * The same reset for the mine icon.
     */
    private void stopMyAnimation() {
        if (myRotateAnimator != null && myRotateAnimator.isRunning()) {
            mMainTabMyImg.setBackground(ResourceUtils.getDrawable(R.drawable.selector_main_my));
            myRotateAnimator.end();
            mMainTabMyImg.setEnabled(true);
        }
    }


    /**
     * Permission result 104 triggers a gift list reload with version 0.
     */
    @Override
    public void permissionsResult(int requestCode) {
        super.permissionsResult(requestCode);
        if (requestCode == 104) {
            loadGiftList(0);
        }

    }


    /**
     * Requests profile info for the queried id; the answer is not used in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestUserInfoEvent(UserInfoQueryEvent event) {
        if (event != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("query_id", event.queryId);
            addSubscriber(ApiClient.create(ApiService.class).getUserInfo(createBody(params)), new HttpSubscriber<HttpResult<UserInfoEntity>>() {
                @Override
                protected void onSuccess(HttpResult<UserInfoEntity> result) {

                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }
    }

    /**
     * The receive listener and the three custom message types are set before connect, so incoming
     * messages of those types can be decoded. Connection errors are logged and posted as
     * RongConnectErrorEvent, and a null user skips everything. This is called from loadUserData
     * and onLoginEvent, so each call replaces the listener.
     */
    public void connectRongIm(UserInfoEntity userInfo) {
        if (userInfo == null) {
            return;
        }
        RongIMClient.setOnReceiveMessageListener(new RongMessageListener(getBaseContext()));
        RongIMClient.registerMessageType(CardMessage.class);
        RongIMClient.registerMessageType(FirstMessage.class);
        RongIMClient.registerMessageType(CustomMessage1.class);
        RongIMClient.connect(userInfo.rongyun_token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                LogUtils.e("RongIMClient:" + e.toString());
                EventBus.getDefault().post(new RongConnectErrorEvent());
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LogUtils.e("databaseOpenStatus");
            }
        });
    }

    /**
     * Parameters with an openWindow key are treated as in-app navigation; all others are treated
     * as attribution data. Null is ignored.
     */
    private void handleDeepLink(JSONObject referringParams) {
        if (referringParams != null) {
            if (referringParams.has("openWindow")) {
                handleOpenWindow(referringParams);
            } else {
                handleBranchData(referringParams);
            }


        }
    }

    /**
     * Copies each known key that is present into a new JumpEntity. A feed object is parsed into
     * momentDetail with jumpType 2, and then navigation runs. A JSON error is printed and no jump
     * happens.
     */
    private void handleOpenWindow(JSONObject data) {
        try {
            jumpEntity = new JumpEntity();
            if (data.has("openWindow")) {
                jumpEntity.openWindow = data.getString("openWindow");
            }
            if (data.has("feedId")) {
                jumpEntity.feedId = data.getString("feedId");
            }
            if (data.has("playId")) {
                jumpEntity.playId = data.getString("playId");
            }
            if (data.has("guid")) {
                jumpEntity.guid = data.getString("guid");
            }
            if (data.has("channelId")) {
                jumpEntity.channelId = data.getString("channelId");
            }
            if (data.has("type")) {
                jumpEntity.type = data.getString("type");
            }
            if (data.has("share_user")) {
                jumpEntity.share_user = data.getString("share_user");
            }
            if (data.has("feed")) {
                Gson gson = new Gson();
                momentDetail = gson.fromJson(data.getString("feed"), MomentDetailEntity.class);
                jumpType = 2;
            }
            handleJump();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The three attribution keys go into the AppLog header only when at least one of them is
     * present.
     */
    private void handleBranchData(JSONObject data) {
        try {
            LogUtils.e("Branch:" + new Gson().toJson(data));
            HashMap<String, Object> params = new HashMap<>();
            if (data.has("~campaign")) {
                params.put("~campaign", data.getString("~campaign"));
            }
            if (data.has("~tags")) {
                params.put("~tags", data.getString("~tags"));
            }
            if (data.has("~secondary_publisher")) {
                params.put("~secondary_publisher", data.getString("~secondary_publisher"));
            }
            if (params.size() > 0) {
                com.bytedance.applog.AppLog.setHeaderInfo(params);
            }
            // Ad fields default to empty strings. For example, a link with only ad_type "x" tracks
            // empty ad info, skips the gender call and passes ("x", "", "") to App.initParam. The
            // creative name is reported as shareId.
            String adType = "";
            String adGender = "";
            String adPlatform = "";
            String adName = "";
            String adSetName = "";
            String shareId = "";
            if (data.has("ad_type")) {
                adType = data.getString("ad_type");
            }
            if (data.has("ad_platform")) {
                adPlatform = data.getString("ad_platform");
            }
            if (data.has("~ad_name")) {
                adName = data.getString("~ad_name");
            }
            if (data.has("~ad_set_name")) {
                adSetName = data.getString("~ad_set_name");
            }
            if (data.has("~creative_name")) {
                shareId = data.getString("~creative_name");
            }
            TrackUtils.trackAdInfo(adSetName, adName, shareId);
            if (data.has("ad_gender")) {
                adGender = data.getString("ad_gender");
                TrackUtils.trackAdGender(adType, adGender);
            }
            App.getInstance().initParam(adType, adPlatform, adGender);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Offline messages are skipped entirely. Every online message is first reposted as an
     * RtmMessageEvent for other screens and then parsed; ops not listed below are ignored.
     */
    private void handleRtmMessage(RtmMessage message, String peerId) {
        if (!message.isOfflineMessage()) {
            EventBus.getDefault().post(new RtmMessageEvent(peerId, message.getText()));
            // Creates the parser when gson has not been created yet.
            if (gson == null) {
                gson = new Gson();
            }
            ChatRoomMsgEntity entity = gson.fromJson(message.getText(), ChatRoomMsgEntity.class);
            if (entity == null) {
                return;
            }


            // The body is turned back into JSON so that each op can parse it into its own entity
            // type.
            String body = gson.toJson(entity.body);
            switch (entity.op) {
                case 760:
                    //有人语音申请上麦
                {
                    // Like most branches below, this acts only while an audio session is running
                    // with a floating window and a live entity.
                    if (AgoraService.isWorking && FloatWindowManager.getInstance() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        ApplyHandsListEntity applyEntity = gson.fromJson(body, ApplyHandsListEntity.class);
                        BroadCastJoinEntity joinEntity = AgoraService.getInstance().getLiveEntity();


                        // In roles 1 or 3, apply types 2 and 3 set is_apply_cohost from apply_num:
                        // 3 gives 1, and 0 gives 0. In other roles, those types clear it.
                        if (joinEntity.my_role == 1 || joinEntity.my_role == 3) {
                            if (applyEntity.type == 2 || applyEntity.type == 3) {
                                if (applyEntity.apply_num > 0) {
                                    joinEntity.is_apply_cohost = 1;
                                } else {
                                    joinEntity.is_apply_cohost = 0;
                                }
                            }
                        } else {
                            if (applyEntity.type == 2 || applyEntity.type == 3) {
                                joinEntity.is_apply_cohost = 0;
                            }
                        }
                    }
                }
                break;
                // Opens the order tip screen with the parsed entry and a bottom slide animation.
                // This op skips the session checks used by the others.
                case 900:
                    //订单提醒
                    OrderTipEntry tipEntry = gson.fromJson(body, OrderTipEntry.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", tipEntry);
                    startActivity(OrderTipsActivity.class, bundle);
                    overridePendingTransition(R.anim.bottom_dialog_in, R.anim.bottom_dialog_out);
                    break;
                case 2002:
                    handleInviteFriendsResult(body);
                    break;
                // Copies only game_match_auto into the shared live entity.
                case 10012:
                    //同步自动匹配开关
                    if (AgoraService.isWorking && FloatWindowManager.getInstance() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        BroadCastJoinEntity autoEntity = gson.fromJson(body, BroadCastJoinEntity.class);
                        AgoraService.getInstance().getLiveEntity().game_match_auto = autoEntity.game_match_auto;
                    }

                    break;
                // Copies only my_role into the shared live entity.
                case 10009:
                    //用户角色变化
                {
                    if (AgoraService.isWorking && FloatWindowManager.getInstance() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        MyRoleChangeEntity bodyEntity = gson.fromJson(body, MyRoleChangeEntity.class);
                        BroadCastJoinEntity joinEntity = AgoraService.getInstance().getLiveEntity();
                        joinEntity.my_role = bodyEntity.my_role;
                    }

                }
                break;
                case 10017:
                    if (AgoraService.isWorking && FloatWindowManager.getInstance() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        BodyEntity bodyEntity = gson.fromJson(body, BodyEntity.class);
                        // Acts only when the body's user_id is the current user.
                        if (bodyEntity != null && bodyEntity.user_id.equals(UserUtils.getUserId(this))) {
                            // activeDialog blocks a second dialog while one is open. Either button
                            // clears it, and the right button leaves the live through
                            // closeLiveWithBody.
                            if (activeDialog == null) {
                                activeDialog = new SelectDialog(this).setContentTitle(bodyEntity.msg).setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {
                                        activeDialog = null;
                                    }

                                    @Override
                                    public void rightClick() {
                                        activeDialog = null;
                                        closeLiveWithBody(bodyEntity);
                                    }
                                }).setSignalBtn().setCanceled(false);
                                activeDialog.showDialog();
                            }
                        }
                    }
                    break;
                // Re-enters the audio slot: live_type 19 goes through joinSlotChannel, any other
                // type through joinLiveChannel.
                case 761:
                    if (AgoraService.isWorking && FloatWindowManager.getInstance() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        if (AgoraService.getInstance().getLiveEntity().live_type == 19) {
                            joinSlotChannel(AgoraService.getInstance().getLiveEntity());
                        } else {
                            joinLiveChannel(AgoraService.getInstance().getLiveEntity());
                        }

                    }


                    break;
                // Shows the content text; confirming closes the room with the given channel id,
                // and declining does nothing.
                case 10019: //用户取消直播
                    if (AgoraService.isWorking && FloatWindowManager.getInstance() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        final CloseLiveEntity closeEntity = new Gson().fromJson(body, CloseLiveEntity.class);
                        if (closeEntity != null) {
                            new SelectDialog(this).setContentTitle(closeEntity.content).setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    closeLiveRoom(closeEntity.channel_id);
                                }
                            }).showDialog();
                        }
                    }

                    break;
                // Resets waiting_rank on the shared live entity to 0.
                case 10005:
                    if (AgoraService.isWorking && FloatWindowManager.getInstance() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        AgoraService.getInstance().getLiveEntity().waiting_rank = 0;
                    }
                    break;
                // Types 3 and 4 toast the content. When a session is running, they first ask the
                // server to leave the slot for live_type 19, then tear down the live and the
                // floating window without waiting for that reply. Type 11 toasts and tears down
                // without the leave request. The toast shows even when no session is running.
                case 510:
                    ChatRoomEventEntity eventEntity = gson.fromJson(body, ChatRoomEventEntity.class);
                    if (eventEntity.type == 3 || eventEntity.type == 4) {
                        ToastUtils.showShort(eventEntity.content);
                        if (!isFinishing() && AgoraService.isWorking && FloatWindowManager.getInstance() != null) {
                            if (eventEntity.live_type == 19) {
                                addSubscriber(new LiveCastModel().leaveSlot(eventEntity.channel_id), new HttpSubscriber<HttpResult>() {
                                    @Override
                                    protected void onSuccess(HttpResult result) {

                                    }

                                    @Override
                                    protected void onFail(String msg) {

                                    }
                                });
                            }
                            App.getInstance().destroyLive(this);
                            FloatWindowManager.destroy();
                        }
                    } else if (eventEntity.type == 11) {
                        ToastUtils.showShort(eventEntity.content);
                        if (!isFinishing() && AgoraService.isWorking && FloatWindowManager.getInstance() != null) {
                            App.getInstance().destroyLive(this);
                            FloatWindowManager.destroy();
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Every path ends in checkNotificationPermission: after the dialog is dismissed when code is
     * 10000, or right away otherwise and on failure. The check time is stored on any successful
     * reply.
     */
    private void showDailyCheck() {
        addSubscriber(userRepository.getDailyCheck(), new HttpSubscriber<HttpResult<CheckDisplayEntity>>() {
            @Override
            protected void onFail(String msg) {
                checkNotificationPermission();
            }

            @Override
            protected void onSuccess(HttpResult<CheckDisplayEntity> result) {
                AppPrefs.setDailyCheckTime(MainActivity.this, System.currentTimeMillis());
                if (result.data != null) {
                    if (result.data.code == 10000) {
                        new DailyCheckDialog(MainActivity.this).showDialog(result.data).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                checkNotificationPermission();
                            }
                        });
                    } else {
                        checkNotificationPermission();
                    }
                } else {
                    checkNotificationPermission();
                }
            }
        });
    }

    /**
     * The single notice dialog for op 10017 that is currently open, or null when none is open.
     */
    SelectDialog activeDialog = null;

    /**
     * Leaves the live by the body's channel id. The loading state is cleared on both outcomes, and
     * nothing else changes.
     */
    private void closeLiveWithBody(BodyEntity bodyEntity) {
        showBaseLoading("");
        addSubscriber(userRepository.leaveLive(bodyEntity.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
            }
        });
    }

    /**
     * Closes the live room by channel id; a failure shows the server's message.
     */
    private void closeLiveRoom(String channelId) {
        showBaseLoading("");
        addSubscriber(new LiveCastModel().closeLive(channelId), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideBaseLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Fetches goods of category "2" and preloads their animations; failures are ignored.
     */
    private void loadGoodsList() {
        addSubscriber(userRepository.getGoodsList("2"), new HttpSubscriber<HttpResult<List<GoodsEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<GoodsEntity>> result) {
                preloadGoodsImages(result.data);
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Installs a disk response cache of 128 × 1024 × 1024 = 134,217,728 bytes under cache/http, so
     * that responses fetched through URL connections can be stored on disk. Each goods animation
     * is then decoded once and the result discarded. A malformed URL skips only that item.
     */
    private void preloadGoodsImages(List<GoodsEntity> data) {
        if (data == null) {
            return;
        }
        SVGAParser svgaParser;
        File httpCacheDir = new File(getApplicationContext().getCacheDir(), "http");
        long httpCacheSize = 128 * 1024 * 1024;
        try {
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        svgaParser = new SVGAParser(this);
        for (GoodsEntity entity : data) {
            try {
                svgaParser.decodeFromURL(new URL(entity.img_url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {
                        LogUtils.e("GoodsEntity");
                    }

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                    }
                });

            } catch (MalformedURLException e) {
                LogUtils.e("MalformedURLException:" + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * The stored launch count grows only while it is below 3, and it is read before the increment.
     * With a count starting at 0, the first launch reads 0. The second launch reads 1, tracks the
     * second launch and requests the join-group offer. From the fourth launch on, the count stays
     * at 3.
     */
    private void checkFirstGroupJoin() {
        int count = AppPrefs.getLaunchCount(this);
        if (count < 3) {
            AppPrefs.addLaunchCount(this);
            if (count == 1) {
                TrackUtils.trackSecondLaunch();
            }
        }
        if (count == 1) {
            addSubscriber(userRepository.getJoinGroup(), new HttpSubscriber<HttpResult<JoinGroupEntity>>() {
                @Override
                protected void onSuccess(HttpResult<JoinGroupEntity> result) {
                    showJoinGroupDialog(result.data);
                }

                @Override
                protected void onFail(String msg) {

                }
            });
        }

    }

    /**
     * True while a broadcast join started by joinBroadCast or joinJeepneyEvent is in flight. Link
     * and jeepney joins are dropped during that time.
     */
    private boolean joiningBroadcast;

    /**
     * Takes a seat in the channel with an empty second argument. On success, if the audio service
     * still runs, it unmutes the local microphone, joins the audio slot and unmutes all remote
     * audio. Failures are ignored.
     */
    private void joinLiveChannel(final BroadCastJoinEntity joinEntity) {


        addSubscriber(new LiveCastModel().joinSeat(joinEntity.channel_id, ""), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (AgoraService.isWorking) {
                    AgoraService agoraService = AgoraService.getAgoraService();
                    agoraService.muteLocalAudioStream(false);
                    agoraService.joinAudioSlot();
                    agoraService.muteAllRemoteAudioStream(false);
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }


    private void openNotificationSettings() {
        ChatNavigator.openNotificationSettings(this);
    }

    /**
     * Skipped while the activity is finishing. Token expiry triggers a renewal with the user's
     * guid and token, and peer status changes are reposted as events.
     */
    private void initRtm2(final UserInfoEntity userInfo) {
        if (!isFinishing()) {
            App.getInstance().initRtm(userInfo, new RtmClientListener() {
                @Override
                public void onTokenExpired() {
                    AnalyticsUtils2.renewRtmToken(userInfo.guid, userInfo.rtm_token);
                }


                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                    EventBus.getDefault().post(new PeersOnlineStatusEvent(map));
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }

                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {

                }

                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    Log.d("phtt_", "connect state=" + state + " reason=" + reason);
                    // Connection states 1 to 5 are posted as RtmConnectEvent codes 102, 7, 101, 9
                    // and 100; any other state posts nothing.
                    if (state == 1) {
                        EventBus.getDefault().post(new RtmConnectEvent(102));
                    } else if (state == 2) {
                        EventBus.getDefault().post(new RtmConnectEvent(7));
                    } else if (state == 3) {
                        EventBus.getDefault().post(new RtmConnectEvent(101));
                    } else if (state == 4) {
                        EventBus.getDefault().post(new RtmConnectEvent(9));
                    } else if (state == 5) {
                        EventBus.getDefault().post(new RtmConnectEvent(100));
                    }
                }

                @Override
                public void onMessageReceived(final RtmMessage rtmMessage, final String s) {
                    Log.d("phtt_", rtmMessage.getText());
                    // Each message is moved to the main thread, because handleRtmMessage shows
                    // dialogs, starts activities and changes the shared live entity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleRtmMessage(rtmMessage, s);
                        }
                    });

                }
            });
        }

    }

    /**
     * Only the first image of the moment is shared; a moment without images shares nothing.
     * onImageShareEvent passes the event position as adapterPosition and the event type as
     * position. These are handed back in the callback's (position, adapterPosition) order, so type
     * 6 still selects the user center.
     */
    private void shareStoryImage(String url, MomentDetailEntity momentDetailEntity, final int adapterPosition, final int position) {
        List<ImageEntity> imageEntities = momentDetailEntity.image_url;
        if (imageEntities == null || imageEntities.isEmpty()) {
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageEntities.get(0).image)).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);

        // The callback runs on the main thread, where the dialog is shown. The bitmap is only
        // valid inside this callback.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                SharePhoto sharePhoto = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                ShareStoryContent content = new ShareStoryContent.Builder()
                        .setAttributionLink(url)
                        .setBackgroundAsset(sharePhoto)
                        .build();
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(MainActivity.this);
                }
                shareDialog.registerCallback(callbackManager, new FacebookShareCallback(momentDetailEntity, adapterPosition, position, "facebook_story"));
                shareDialog.show(content);
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * The report time is written only on success, so a failed report is retried on a later launch.
     */
    private void reportAdvertisingId(String idfa) {
        addSubscriber(userRepository.reportAdId(idfa), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                AppPrefs.setAdIdReportTime(MainActivity.this, System.currentTimeMillis());
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Reports which invite dialog button was pressed; the reply is ignored.
     */
    private void reportInviteClick(int type, String id) {
        addSubscriber(userRepository.reportInviteClick(type, id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }


    /**
     * Each non-null box is passed to maybeShowInviteBox, so several dialogs can open one after
     * another.
     */
    private void showInviteBoxes() {
        addSubscriber(userRepository.getInviteBoxes(), new HttpSubscriber<HttpResult<List<InviteBoxEntity>>>() {
            @Override
            protected void onSuccess(HttpResult<List<InviteBoxEntity>> result) {
                if (result != null) {
                    List<InviteBoxEntity> data = result.data;
                    if (data != null && data.size() > 0) {
                        for (InviteBoxEntity entity : data) {
                            if (entity != null) {
                                maybeShowInviteBox(entity);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * The action depends on invita_type. "broadcast" joins a live whose live_type is converted
     * through Double and truncated, so 16.0 becomes 16. "feed" opens the moment detail with
     * channel_id as feed_id, "raffle" and "slash" open their screens, and "group" and "event" open
     * by channel id. Types that need params do nothing when params are missing, and unknown types
     * do nothing.
     */
    private void showInviteBox(final InviteBoxEntity entity) {
        if (!isFinishing()) {
            InviteBoxDialog dialog = new InviteBoxDialog(this, entity).setListener(new InviteBoxDialog.InviteClickItem() {
                @Override
                public void click(InviteBoxEntity entity) {
                    if (entity.invita_type.equals("broadcast")) {
                        if (entity.invita_params != null) {
                            ChatNavigator.joinLive(MainActivity.this, Double.valueOf(entity.invita_params.live_type).intValue(), entity.invita_params.channel_id);
                        }
                    } else if (entity.invita_type.equals("raffle")) {
                        startActivity(RaffleActivity.class);
                    } else if (entity.invita_type.equals("group")) {
                        if (entity.invita_params != null) {
                            ChatNavigator.openGroup(MainActivity.this, entity.invita_params.channel_id);
                        }
                    } else if (entity.invita_type.equals("feed")) {
                        if (entity.invita_params != null) {
                            Intent intent = new Intent(MainActivity.this, MomentDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("feed_id", entity.invita_params.channel_id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else if (entity.invita_type.equals("event")) {
                        if (entity.invita_params != null) {
                            ChatNavigator.openEvent(MainActivity.this, entity.invita_params.channel_id);
                        }
                    } else if (entity.invita_type.equals("slash")) {
                        startActivity(SlashMainActivity.class);
                    }
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * show_num 0 shows every time. A show_num of 1 shows at most once per 24 hours per box type,
     * measured in seconds, and any other value never shows.
     */
    private void maybeShowInviteBox(final InviteBoxEntity entity) {
        if (isFinishing()) {
            return;
        }
        if (entity.show_num == 0) {
            showInviteBox(entity);
        } else if (entity.show_num == 1) {
            long lastTime = UserUtils.getInviteShowTime(MainActivity.this, entity.type);
            long nowTime = TimeUtils.getCurrentSeconds();
            long dayTime = 86400;
            // Example: last shown at 1,000 and now 87,401 gives 86,401, which exceeds 86,400. The
            // box shows, and the new time is stored before the dialog opens.
            if (nowTime - lastTime > dayTime) {
                UserUtils.setInviteShowTime(this, entity.type, TimeUtils.getCurrentSeconds());
                showInviteBox(entity);
            }

        }
    }

    /**
     * Shows the join-group dialog unless is_open is 0.
     */
    private void showJoinGroupDialog(final JoinGroupEntity data) {
        if (data.is_open == 0) {
            return;
        }
        new JoinGroupDialog(this).setData(data).show();
    }

    private void showSlashOngoingDialog(SlashEntity entity) {
        new HIstorySlashedOnGoingDialog(this, entity).showDialog();
    }

    /**
     * Joins the slot with the fixed arguments 4, an empty string and -1. On success it runs the
     * same audio re-enable steps as joinLiveChannel.
     */
    private void joinSlotChannel(BroadCastJoinEntity broadCastJoinEntity) {
        addSubscriber(liveRepository.joinSlot(broadCastJoinEntity.channel_id, 4, "", -1), new HttpSubscriber<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> result) {
                if (AgoraService.isWorking) {
                    AgoraService agoraService = AgoraService.getAgoraService();
                    agoraService.muteLocalAudioStream(false);
                    agoraService.joinAudioSlot();
                    agoraService.muteAllRemoteAudioStream(false);
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * 检查 slash 状态
     */
    private void checkSlashStatus(int action) {
        // Action 1 shows the ongoing dialog only when an ongoing item with ss_id above 0 exists.
        // Action 2 opens that item's detail, with its id as SKIN_ID and "login" as source, or
        // opens the slash main screen when ss_id is 0 or less. Nothing happens when there is no
        // ongoing item, and failures are only logged.
        addSubscriber(userRepository.getSlashList("main"), new HttpSubscriber<HttpResult<SllashListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SllashListEntity> result) {
                if (result != null && result.data.ongoing != null) {
                    if (action == 1) {
                        if (result.data.ongoing.ss_id > 0) {
                            showSlashOngoingDialog(result.data.ongoing);

                        }
                    } else if (action == 2) {
                        if (result.data.ongoing.ss_id > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("SKIN_ID", String.valueOf(result.data.ongoing.ss_id));
                            //来源值
                            bundle.putString("SOURCE", "login");
                            startActivity(SlashDetailActivity.class, bundle);
                        } else {
                            startActivity(SlashMainActivity.class);
                        }
                    }

                }
            }

            @Override
            protected void onFail(String msg) {
                LogUtils.e(msg);
            }
        });
    }


    private void loadUserData() {
        // The login user property is "true" only when a token is stored. The profile chain runs
        // only in that case, while the device request and the idle timer always start.
        final String token = UserUtils.getToken(this);
        FirebaseAnalytics.getInstance(this).setUserProperty("login", TextUtils.isEmpty(token) ? "false" : "true");
        if (!TextUtils.isEmpty(token)) {

            addSubscriber(userRepository.getUserInfo(), new HttpSubscriber<HttpResult<UserInfoEntity>>() {

                @Override
                protected void onSuccess(HttpResult<UserInfoEntity> result) {
                    if (result.data != null) {
                        UserUtils.saveUserInfo(MainActivity.this, result.data);
                    }
                    // The stored profile is read back, so a reply without data still continues
                    // with the previously saved user.
                    UserInfoEntity entity = UserUtils.getUserInfo(MainActivity.this);


                    TrackUtils.setUserProperty(MainActivity.this, entity.guid, entity.gender);
                    AppPrefs.setMaxSize(MainActivity.this, entity.max_size);
                    FirebaseCrashlytics.getInstance().setUserId(entity.guid);
                    //step3 根据userinfo获取userName
                    userName = entity.username;
                    //step4 初始化rtm
                    initRtm2(entity);
                    //step5 连接融云
                    connectRongIm(entity);
                    checkRejoinAudio();
                    registerFcmToken();
                    // The raffle check runs only for non-empty guids that do not start with "GT"
                    // and have wheel_layer 1.
                    if (!TextUtils.isEmpty(entity.guid) && !entity.guid.startsWith("GT")) {
                        if (entity.wheel_layer == 1) {
                            //检测抽奖
                            if (UserUtils.isShowRaffle(MainActivity.this)) {
                                showRaffleDialog();
                            }
                        }

                    }
                    // After the invite boxes, new users get the match prompt after 5000 ms, and
                    // the first home visit reports login after 7000 ms.
                    showInviteBoxes();

                    //newly registered
                    if (UserUtils.isNewUser(MainActivity.this)) {
                        //ImMatch
                        new Handler().postDelayed(() -> showImMatchDialog(), 5000);
                    }
                    //第一次进入首页
                    if (UserUtils.isFirstHome(MainActivity.this)) {
                        // Resetting the saved remainder means the next startIdleTimer counts the
                        // full 30 minutes.
                        UserUtils.setUseTime(MainActivity.this, UserUtils.getUserId(MainActivity.this), 0);
                        //report login event
                        new Handler().postDelayed(() -> reportAppEvent("login"), 7000);
                    }

                }

                @Override
                protected void onFail(String msg) {

                }
            });

        }
        String networkType;
        // Network type 1 is reported as "WiFi"; every other value is reported as "4G".
        if (NetworkUtils.getNetworkType(this) == 1) {
            networkType = "WiFi";
        } else {
            networkType = "4G";
        }

        // The device reply stores the guid, domain and badge, and sets the user property with
        // gender 2. It then starts the daily check chain for non-guests, loads gifts and goods,
        // and stores the start titles. Failures are only tracked.
        addSubscriber(userRepository.initDevice(networkType), new HttpSubscriber<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                UserUtils.saveGuid(MainActivity.this, result.data.guid);
                UserUtils.saveDomain(MainActivity.this, result.data.domain);
                UserUtils.saveLeftBadge(MainActivity.this, result.data.left_badge);
                TrackUtils.setUserProperty(MainActivity.this, result.data.guid, 2);
                if (UserUtils.getUserInfo(MainActivity.this).is_guest == 0) {
                    //游客不弹出日签框
                    showDailyCheck();
                }
                loadGiftList(result.data.gift_version);
                loadGoodsList();
                AppPrefs.setStartTitle(MainActivity.this, result.data.start_title, result.data.share_welcome);
            }

            @Override
            protected void onFail(String msg) {
                TrackUtils.trackDeviceError(MainActivity.this, msg);
            }
        });
        // Started right away, before either request has answered.
        startIdleTimer();
    }

    /**
     * Shows the top match dialog only when the reply names a target user.
     */
    private void showImMatchDialog() {
        addSubscriber(userRepository.getImMatch(), new HttpSubscriber<HttpResult<IMMatchEntity>>() {
            @Override
            protected void onSuccess(HttpResult<IMMatchEntity> result) {
                if (result != null) {
                    if (result.data.to != null) {
                        String text = result.data.msg;
                        TopImMatchDialog matchDialog = new TopImMatchDialog(MainActivity.this).setUserInfo(result.data.to, text);
                        matchDialog.showDialog();
                    }


                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Shows the result text only when the invite was sent to the current user.
     */
    private void handleInviteFriendsResult(String body) {
        InviteFriendsEntity inviteFriendsEntity = gson.fromJson(body, InviteFriendsEntity.class);
        if (inviteFriendsEntity != null) {
            if (inviteFriendsEntity.to.equals(UserUtils.getUserId(this))) {
                showToast(inviteFriendsEntity.result);
            }
        }
    }

    /**
     * Fetches gift category "1", saves the inner list as JSON in GiftCache and preloads its files;
     * failures are ignored.
     */
    private void loadGiftList(int giftVersion) {
        addSubscriber(userRepository.getGiftList("1"), new HttpSubscriber<HttpResult<GiftListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<GiftListEntity> result) {
                if (result.data != null) {
                    GiftCache.saveGiftList(MainActivity.this, new Gson().toJson(result.data.data));
                    preloadGifts(result.data);
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Installs the same 128 MiB response cache, then walks the gifts.
     */
    private void preloadGifts(final GiftListEntity entity) {
        File httpCacheDir = new File(getApplicationContext().getCacheDir(), "http");
        long httpCacheSize = 128 * 1024 * 1024;
        try {
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final SVGAParser svgaParser = new SVGAParser(this);
        for (final GiftDetailEntity temEntity : entity.data) {
            // Skips any gift whose stored cache value already equals its json_url.
            if (AppPrefs.getGiftCache(this, temEntity.guid).equals(temEntity.json_url)) {
                continue;
            }
            // File type 1 is downloaded through UrlUtils, and the returned path is stored under
            // the gift guid. File type 2 is passed to svgaParser.r with a GiftSvgaCallback. Other
            // types are skipped.
            runOnUiThread(() -> {
                if (temEntity.file_type == 1) {
                    String jsonPath = UrlUtils.download(temEntity.json_url);
                    AppPrefs.setGiftCache(MainActivity.this, temEntity.guid, jsonPath);
                } else if (temEntity.file_type == 2) {
                    try {
                        svgaParser.r(new URL(temEntity.json_url), new GiftSvgaCallback(MainActivity.this, temEntity));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private void showRaffleDialog() {
        new RaffleDialog(MainActivity.this).showDialog();
    }

    /**
     * Share result handler. As an inner class it can reach this activity's fragments and toast. An
     * adapterPosition of 6 notifies the user center and any other value notifies the explore
     * fragment; success also tracks the share by feed id and channel name. Errors are tracked, and
     * cancels are ignored.
     */
    public class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

        public MomentDetailEntity detailEntity;
        public int position;
        public int adapterPosition;
        public String type;

        public FacebookShareCallback(MomentDetailEntity detailEntity, int position, int adapterPosition, String type) {
            this.detailEntity = detailEntity;
            this.position = position;
            this.adapterPosition = adapterPosition;
            this.type = type;
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            MainActivity.this.showToast("Success");
            if (adapterPosition == 6) {
                if (userCenterFragment != null) {
                    userCenterFragment.notifyPostChanged(detailEntity, position, adapterPosition);
                }

            } else {
                if (exploreFragment != null) {
                    exploreFragment.notifyPostChanged(detailEntity, position, adapterPosition);
                }

            }
            EventTracker.trackShare(detailEntity.feed_id, type);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            if (error != null) {
                TrackUtils.trackShareFail(detailEntity, type, error.toString());
            }
        }
    }
}
