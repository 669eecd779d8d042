/*
 * Application class that, in the app's main process only, sets up image loading, the HTTP client,
 * push, analytics, attribution, messaging and the local database, and tracks the activity
 * lifecycle. The lifecycle callbacks record the last resumed activity and whether any activity is
 * still started, and that background state controls a floating mini-window for a live room. The
 * window is hidden when the last started activity stops and is shown again on resume. Clicking it
 * reopens the room screen chosen by a type code. The class also owns an RTM client with login and
 * ready flags, a worker thread created once and joined on stop, and user fields that other code
 * reads through the static instance.
 */
package com.melrinex.phtt.frame;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.dbutils.DbManager;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.commlive.LiveAuActivity;
import com.melrinex.phtt.frame.commlive.LivePlayActivity;
import com.melrinex.phtt.frame.livecast.LiveCastActivity;
import com.melrinex.phtt.frame.match.MatchAudioActivity;
import com.melrinex.phtt.frame.myroom.MineAudioActivity;
import com.melrinex.phtt.frame.snakes.SnakesGameActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.liveagroa.LiveAppConstant;
import com.melrinex.phtt.liveagroa.WorkerThread;
import com.melrinex.phtt.utils.AppMemoryTrimmableRegistry;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.NetworkUtils2;
import com.melrinex.phtt.views.FrescoImageView;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ganhigh.melrinex.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OSInAppMessage;
import com.onesignal.OSInAppMessageLifecycleHandler;
import com.onesignal.OneSignal;

import app.notification.DeepLinkNotificationHandler;
import app.notification.NotificationOpenHandler;
import app.notification.NotificationReceiveHandler;

import app.network.ErrorCodeInterceptor;
import app.network.HeaderInterceptor;
import app.network.HttpLogger;
import network.LoggingInterceptor;
import app.network.RetrofitManager;

import attribution.AnalyticsTracker;
import attribution.AttributionConfig;
import attribution.AttributionListener;

import tracking.TrackingCallback;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.InitOption;

import java.io.File;
import java.io.IOException;

import okhttp3.Protocol;
import okhttp3.OkHttpClient;

import common.UrlChecker;

import org.json.JSONObject;

import app.model.RtmLoginSuccessEvent;

import helper.AppHelper;

   public class MyApp extends Application implements Application.ActivityLifecycleCallbacks, AttributionListener {

      /**
       * The last resumed activity; addOverlayView attaches views to its window.
       */
      private Activity currentActivity;
      /**
       * Goes up on each activity start and down on each stop. Example: A starts (1), B starts (2),
       * A stops (1), so the app stays in the foreground.
       */
      private int startedActivityCount = 0;
      private boolean featureEnabled = false;
      private boolean pendingFlag = false;
      /**
       * Wall-clock time of the latest activity stop. scheduleFloatWindowRestore compares it with
       * the time of a resume.
       */
      private long lastStopTime;
      /**
       * Set only when the started count reaches 0, and cleared again by the next activity start.
       */
      private boolean inBackground = false;

      private io.agora.rtm.RtmClient rtmClient;
      private WorkerThread workerThread;
      /**
       * rtmReady is set only by a successful login and cleared by logoutRtm. rtmLoggingIn blocks a
       * second login while one is in flight.
       */
      private boolean rtmReady = false;
      private boolean rtmLoggingIn = false;

      /**
       * Assigned in onCreate only in the main process, so it stays null in any other process.
       */
      public static MyApp instance;
      /**
       * Filled by getAgoraService; stopAgoraService does nothing until that has been called.
       */
      private AgoraManagerService agoraService;
      private AppHelper helper;
      private String userId;
      private AppEventsLogger eventsLogger;
      private String userAvatar;
      private String gender;

      private void initOneSignal() {
          // If the stored flag is not set, the OneSignal prefs are cleared once and the flag is
          // set, so later launches skip the clear.
          if (!AppPrefs2.isOnesignalEnabled(this)) {
              AppUtils.clearOneSignalPrefs(this);
              AppPrefs2.setOnesignalEnabled(this, true);
          }
          // Log in-app message lifecycle events
           OneSignal.setInAppMessageLifecycleHandler(new OSInAppMessageLifecycleHandler() {
               @Override
               public void onDidDismissInAppMessage(OSInAppMessage message) {
                   OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onDidDismissInAppMessage");
               }

               @Override
               public void onDidDisplayInAppMessage(OSInAppMessage message) {
                   OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onDidDisplayInAppMessage");
               }

               @Override
               public void onWillDismissInAppMessage(OSInAppMessage message) {
                   OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onWillDismissInAppMessage");
               }

               @Override
               public void onWillDisplayInAppMessage(OSInAppMessage message) {
                   OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "MainApplication onWillDisplayInAppMessage");
               }
           });

          // The first level applies to logcat and the second to on-screen alerts: verbose logs, no
          // alert dialogs.
          OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

          OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

              OneSignal.initWithContext(this);

              // Notification opens, foreground notifications and in-app message clicks each get
              // their own handler, built with this application as context.
              OneSignal.setNotificationOpenedHandler(new NotificationOpenHandler(this));

              OneSignal.setNotificationWillShowInForegroundHandler(new NotificationReceiveHandler(this));

              OneSignal.setInAppMessageClickHandler(new DeepLinkNotificationHandler(this));

              // The push subscription is dropped while the user has notifications disabled, and
              // location is not shared with OneSignal.
              OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
              OneSignal.setLocationShared(false);
      }
      /**
       * The delayed branch of scheduleFloatWindowRestore: shows both float windows only if the app
       * did not go to the background during the one-second wait.
       */
      private void restoreFloatWindow() {
          if (inBackground) return;
          FloatWindowManager.showByTag(FloatWindowManager.PRIMARY_TAG);
          FloatWindowManager.showByTag(FloatWindowManager.SECONDARY_TAG);
      }

      /**
       * Opens the room and destroys the float window only while the Agora service is working.
       * Otherwise it shows a toast of the flag, which on that branch always reads "false".
       */
      private void onFloatWindowClicked(int type, boolean play, View v) {
          boolean isWorking = AgoraManagerService.isWorking;
          if (isWorking) {
              startRoomActivity(type, play);
              FloatWindowManager.destroy();
          } else {
              ToastUtils.showShort(String.valueOf(isWorking));
          }
      }

      /**
       * Called on every resume. The delayed branch posts through a Handler created without a
       * Looper, so it runs on the calling thread's looper, which for lifecycle callbacks is the
       * main thread.
       */
      private void scheduleFloatWindowRestore() {
          long now = System.currentTimeMillis();
          // A resume within 1000 ms of lastStopTime waits one second and then rechecks the
          // background state. lastStopTime is recorded on every activity stop.
          if ((now - lastStopTime) < 1000L) {
              // delay 1 second
              new android.os.Handler().postDelayed(() -> restoreFloatWindow(), 1000L);
          } else {
              // A resume more than a second after the last stop shows both windows at once,
              // without checking the background flag.
              FloatWindowManager.showByTag(FloatWindowManager.PRIMARY_TAG);
              FloatWindowManager.showByTag(FloatWindowManager.SECONDARY_TAG);
          }
      }
      /**
       * Finds the name by matching this process's pid in the running-process list. It returns null
       * if the service or the list is unavailable or if no entry matches, and onCreate then treats
       * the process as not the main one.
       */
      private String getCurrentProcessName(Context context) {
          int pid = android.os.Process.myPid();
          ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
          if (mActivityManager == null || mActivityManager.getRunningAppProcesses() == null) {
              return null;
          }
          for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
              if (appProcess.pid == pid) {
                  return appProcess.processName;
              }
          }
          return null;
      }

      /**
       * Casts the application context to MyApp, so the context must belong to this app. The helper
       * is created on first use and reused after that.
       */
      public static AppHelper getHelper(Context context) {
          MyApp application = (MyApp)context.getApplicationContext();
          if (application.helper == null) {
              application.helper = application.createHelper();
          }
          return application.helper;
      }

      @Override
      public void onPurchaseResult(boolean success, String productId, String price,
                                          String currency, String orderID, String token, String signature) {
          // noop
      }

      /**
       * The config gets debug, mode, auto-tracking and a callback that holds the config itself.
       * The tracker is prepared before init receives the finished config.
       */
      private void initAttribution() {

          AttributionConfig config = new AttributionConfig("YOUR_APP_ID", "google");

          config.setDebug(true);

          AnalyticsTracker.prepare(this);

          config.setMode(1);

          config.setAutoTrack(true);
          config.setCallback(new TrackingCallback(this, config));
          AnalyticsTracker.init(this,config);

      }

      /**
       * Images load through an OkHttp client set up by NetworkUtils2, with downsampling, a disk
       * cache whose index is read at startup, and a registry for memory-trim events. RGB_565 uses
       * 2 bytes per pixel instead of ARGB_8888's 4, so a 1000×1000 bitmap takes about 2 MB instead
       * of 4 MB.
       */
      private void initFresco() {
          DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig.newBuilder(this)
                  .setIndexPopulateAtStartupEnabled(true).build();
          AppMemoryTrimmableRegistry memoryTrimmableRegistry = new AppMemoryTrimmableRegistry();
          ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
                  .newBuilder(this,  NetworkUtils2.configure(new OkHttpClient.Builder()).build())
                  .setDownsampleEnabled(true)
                  .setMainDiskCacheConfig(diskCacheConfig)
                  .setBitmapsConfig(Bitmap.Config.RGB_565)
                  .setMemoryTrimmableRegistry(memoryTrimmableRegistry)
                  .setResizeAndRotateEnabledForNetwork(true)
                  .build();
          com.facebook.drawee.backends.pipeline.Fresco
                  .initialize(this,  imagePipelineConfig);

      }

       @Override
       public void onRemoteConfigGet(boolean success, JSONObject params) {
           Log.d("abtest", "onRemoteConfigGet changed:" + success + " newConfig:" + params, null);
       }

          @Override
       public void onRemoteAbConfigGet(boolean success, JSONObject abParams) {
           Log.d("abtest", "onRemoteAbConfigGet changed:" + success + " newabConfig:" + abParams, null);
       }

      /**
       * Builds the client passed to RetrofitManager. Header injection runs before error-code
       * handling, and body logging is added only in debug builds.
       */
      private void initNetwork() {
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          builder.addInterceptor(new HeaderInterceptor(this));               // Header injection interceptor
          builder.addInterceptor(new ErrorCodeInterceptor(this));
          // Force HTTP/1.1 only
          builder.protocols(java.util.Collections.singletonList(Protocol.HTTP_1_1));
          if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
              LoggingInterceptor loggingInterceptor
                      = new LoggingInterceptor(new HttpLogger());
              loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
              builder.addInterceptor(loggingInterceptor);// Logging interceptor
          }
          // Connect, read and write timeouts are 30 seconds each. NetworkUtils2 then applies its
          // own settings before the build.
          builder
                  .connectTimeout(30_000L, java.util.concurrent.TimeUnit.MILLISECONDS)
                  .readTimeout(30_000L, java.util.concurrent.TimeUnit.MILLISECONDS)
                  .writeTimeout(30_000L, java.util.concurrent.TimeUnit.MILLISECONDS);
      OkHttpClient client = NetworkUtils2.configure(builder).build();
          // The base URL comes from the app.baseUrl system property and falls back to the default
          // when that property is unset.
          RetrofitManager.init(client, System.getProperty("app.baseUrl", "https://api.app.example/"));


      }

      /**
       * Stores the user fields for the getters below. The gender tag is sent only when it is
       * non-null and non-empty, so a blank gender leaves any tag sent earlier in place.
       */
      public void setUserInfo(String uid, String avatar, String gender) {
          this.userId = uid;
          this.userAvatar = avatar;
          this.gender = gender;
          if (gender != null && !gender.isEmpty()) {
              OneSignal.sendTag("gender", gender);
          }
      }

      /**
       * Returns at once if a login is already running. The in-progress flag is cleared on success,
       * on failure and on a thrown exception, so a later call can retry. The client is created
       * only once with the listener of that first call, and later calls reuse it.
       */
      public void loginRtm(UserInfoEntity info, RtmClientListener listener) {
          try {
              if (rtmLoggingIn) return;
              rtmLoggingIn = true;

              if (rtmClient == null) {
                  rtmClient = RtmClient.createInstance(this, LiveAppConstant.APP_ID, listener);
              }
              rtmClient.setLogFile(UrlChecker.getLogFilePath(getApplicationContext()));
              // Success sets rtmReady and posts RtmLoginSuccessEvent on the default EventBus for
              // subscribers waiting on the login.
              rtmClient.login(info.rtm_token, info.guid, new ResultCallback<Void>() {
                  @Override
                  public void onSuccess(Void aVoid) {
                      rtmReady = true;
                      rtmLoggingIn = false;
                      org.greenrobot.eventbus.EventBus.getDefault().post(new RtmLoginSuccessEvent());
                      Log.d("phtt_rtm", "init rtm success");
                  }

                  @Override
                  public void onFailure(ErrorInfo errorInfo) {
                      // A null errorInfo skips the logging but still clears the in-progress flag.
                      if (errorInfo != null) {
                          Log.e("phtt_rtm", "init rtm fail code=" + errorInfo.getErrorCode());
                          BillingLogUtils.logRtmError(info.guid,errorInfo);
                      }
                      rtmLoggingIn = false;
                  }
              });
          } catch (Exception e) {
              e.printStackTrace();
              rtmLoggingIn = false;
          }
      }

      /**
       * The outer null check avoids taking the lock once the thread exists, and the inner check
       * stops two callers from both creating one. The caller blocks until the thread reports
       * ready, and an interrupt during that wait is rethrown as RuntimeException. It shares the
       * lock on this with getWorkerThread and stopWorkerThread.
       */
      public void startWorkerThread() {
          if (workerThread == null) {
              synchronized (this) {
                  if (workerThread == null) {
                      workerThread = new WorkerThread(getApplicationContext());
                      workerThread.start();

                      try {
                          workerThread.waitForReady();
                      } catch (InterruptedException e) {
                          throw new RuntimeException(e);
                      }
                  }
              }
          }
      }
      /**
       * Requests logout, then releases and clears the client and rtmReady right away without
       * waiting for the callback, so isRtmReady turns false at once. Nothing happens if no client
       * exists.
       */
      public void logoutRtm() {
          if (rtmClient != null) {
              rtmClient.logout(new io.agora.rtm.ResultCallback<Void>() {
                  @Override
                  public void onSuccess(Void aVoid) {
                      com.blankj.utilcode.util.LogUtils.e("RTM Logout");
                  }

                  @Override
                  public void onFailure(io.agora.rtm.ErrorInfo errorInfo) {
                      com.blankj.utilcode.util.LogUtils.e("RTM Logout:" + errorInfo.toString());
                  }
              });
              rtmClient.release();
              rtmClient = null;
              rtmReady = false;
          }
      }
      /**
       * The view is added silently to nothing if no activity has resumed yet or if the last
       * resumed one is finishing.
       */
      public void addOverlayView(View view) {
          if (currentActivity != null && !currentActivity.isFinishing()) {
              ViewGroup decor = (ViewGroup) currentActivity.getWindow().getDecorView();
              decor.addView(view);
          }
      }
      /**
       * Maps the type code to a room screen and acts only while the Agora service is working. Type
       * 1 picks the play or audience screen by is_play, and types 3, 4, 19 and 20 each open one
       * screen. Example: (1, true) opens LivePlayActivity, and (19, false) opens LiveCastActivity.
       */
      public void startRoomActivity(int pk_type, boolean is_play) {
          if (AgoraManagerService.isWorking) {
              Intent intent = null;
              if (pk_type == 1) {
                  if (is_play) {
                      intent = new Intent(MyApp.getInstance(), LivePlayActivity.class);
                  } else {
                      intent = new Intent(MyApp.getInstance(), LiveAuActivity.class);
                  }
              } else if (pk_type == 3) {
                  intent = new Intent(MyApp.getInstance(), MineAudioActivity.class);
              } else if (pk_type == 4) {
                  intent = new Intent(MyApp.getInstance(), MatchAudioActivity.class);
              } else if (pk_type == 19) {
                  intent = new Intent(MyApp.getInstance(), LiveCastActivity.class);
              } else if (pk_type == 20) {
                  intent = new Intent(MyApp.getInstance(), SnakesGameActivity.class);
              }
              // The start comes from the application context, not an activity, so
              // FLAG_ACTIVITY_NEW_TASK is required.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              Bundle bundle = new Bundle();
              // Every intent built here carries type 4 in its extras, whatever pk_type was.
              bundle.putInt("type", 4);
              intent.putExtras(bundle);
              MyApp.getInstance().startActivity(intent);
          }
      }
      /**
       * Destroys any existing float window first so only one exists, then inflates the small
       * layout.
       */
      public void showSmallLiveWindow(String avatarUrl, boolean is_play, int pk_type) {
          if (com.melrinex.phtt.floatwindow.FloatWindowManager.get() != null) {
              com.melrinex.phtt.floatwindow.FloatWindowManager.destroy();
          }
          View smallView = android.view.LayoutInflater.from(MyApp.getInstance())
                  .inflate(R.layout.layout_live_small, null);

          // click small window and jump to big window
          smallView.setOnClickListener(v -> onFloatWindowClicked(pk_type, is_play, v));

          // load the avatar uri
          FrescoImageView img = smallView.findViewById(R.id.img_avatar);
          // The window shows the avatar, and a click on it calls onFloatWindowClicked with the
          // same type and play flag.
          img.setImageUri(avatarUrl);

          // The window is built as persistent and then shown through the manager's current
          // instance.
          FloatWindowManager.with(this)
                  .setView(smallView)
                  .setSize(140)
                  .setOffset(0)
                  .setMode(3)
                  .setPersistent(true)
                  .build();
          FloatWindowManager.get().show();

      }

      @Override
      protected void attachBaseContext(Context base) {
          super.attachBaseContext(base);
          // MultiDex must be installed in attachBaseContext, before onCreate loads classes that
          // may sit in secondary dex files.
          androidx.multidex.MultiDex.install(MyApp.this);
      }

          @Override
          public void onActivityCreated(Activity activity, Bundle bundle) {
          }
          @Override
          public void onActivityStarted(Activity activity) {
              // Starts are counted rather than creations, so any start brings the app back to the
              // foreground.
              startedActivityCount++;
              inBackground = false;
          }
          @Override
          public void onActivityResumed(Activity activity) {
              currentActivity = activity;
              // Resume records the activity before the float window restore is scheduled.
              scheduleFloatWindowRestore();
          }
          @Override
          public void onActivityPaused(Activity activity) {
          }
          @Override
          public void onActivityStopped(Activity activity) {
          // When one activity replaces another, the new one starts before the old one stops, so
          // the count stays above 0. Only when the last visible activity stops does it reach 0,
          // which marks the app as in the background and hides the float window.
          startedActivityCount--;
          lastStopTime = System.currentTimeMillis();
          if (startedActivityCount == 0) {
          // app went to background
          inBackground = true;
              if (com.melrinex.phtt.floatwindow.FloatWindowManager.get() != null) {
                  com.melrinex.phtt.floatwindow.FloatWindowManager.get().hide();
              }
          }
          }

          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
          }

          @Override
          public void onActivityDestroyed(Activity activity) {
          }
          /**
           * Returns even before super.onCreate in any process whose name differs from the package
           * name, so instance, lifecycle callbacks and every SDK set up below exist only in the
           * main process.
           */
          @Override
          public void onCreate() {

              // Only initialize in the main process
              String processName = getCurrentProcessName(MyApp.this);
              if (!TextUtils.equals(processName, getPackageName())){
                  // is not app process
                  return;
              }
              super.onCreate();
              instance = this;
              registerActivityLifecycleCallbacks(this);
              // Fresco and the network layer each build their own OkHttp client, both set up by
              // NetworkUtils2.
              initFresco();
              initNetwork();
              initOneSignal();
              com.blankj.utilcode.util.Utils.init(this);
              File cacheDir = new File(getApplicationContext().getCacheDir(), "svga");
              try {
                  // The HTTP response cache sits in cache/svga and is capped at 1024 × 1024 × 128
                  // = 134,217,728 bytes. An IOException only means no cache is installed.
                  HttpResponseCache.install(cacheDir, 1024 * 1024 * 128);// 128MB
              } catch (IOException e) {
                  e.printStackTrace();
              }
              // FaceBook
              com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());

              // firebase setup
              FirebaseApp.initializeApp(this);

              // Facebook app events logger
              eventsLogger = com.facebook.appevents.AppEventsLogger.newLogger(this);

              // Branch
              io.branch.referral.Branch.getAutoInstance(this);

              // attribution
              initAttribution();

              // The server info must be set before init, and init runs single-process with the SG
              // area code.
              RongIMClient.setServerInfo("navsg01.cn.ronghub.com", "upload.qiniup.com");
              RongCoreClient.getInstance().enableSingleProcess(true);
              InitOption option = new InitOption.Builder()
                      .setAreaCode(InitOption.AreaCode.SG)
                      .build();
              RongCoreClient.init(this, "YOUR_RONG_APP_KEY", option);

          FirebaseMessaging.getInstance().setAutoInitEnabled(true);

          // A deferred app link arrives through a callback, which saves its target URI to prefs.
          AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> handleDeferredLink(appLinkData));

          DbManager.getInstance().initDefault(this);
          }

      /**
       * Synchronized with stopWorkerThread, so a caller waits until a stop in progress has
       * finished. Returns null before startWorkerThread or after a stop.
       */
      public synchronized WorkerThread getWorkerThread() {
          return workerThread;
      }

      /**
       * A null result means no deferred link, and nothing is stored.
       */
      private void handleDeferredLink(AppLinkData appLinkData) {
          if (appLinkData != null) {
              String targetUrl = appLinkData.getTargetUri().toString();
              AppPrefs2.setFaceAppLink(getApplicationContext(), targetUrl);
          }
      }

      /**
       * Signals the thread to exit and waits for it to finish. An interrupt during the wait is
       * only logged, and the field is still cleared.
       */
      public synchronized void stopWorkerThread() {
          if (workerThread != null) {
              workerThread.exit();
              try {
                  workerThread.join();
              } catch (InterruptedException e) {
                  e.printStackTrace();
              }
              workerThread = null;
          }
      }

      /**
       * Acts only after getAgoraService has cached the service. It leaves the signal, destroys the
       * service, drops the reference and then stops the worker thread.
       */
      public void stopAgoraService(Context ctx) {

          if (agoraService != null) {
              agoraService.signalLeave();
              agoraService.onDestroy();
              agoraService = null;
              stopWorkerThread();
          }
      }
      private AppHelper createHelper() {
          return new AppHelper(this);
      }

      public static MyApp getInstance() {
          return instance;
      }

      /**
       * Ready only after a login succeeded and while the client exists; logoutRtm clears both.
       */
      public boolean isRtmReady() {
          return rtmReady && rtmClient != null;
      }

      public boolean isRtmLoggingIn() { return rtmLoggingIn; }

      public boolean getFeatureEnabled() { return featureEnabled; }
      public boolean getPendingFlag() { return pendingFlag; }

      public void setFeatureEnabled(boolean enabled) { this.featureEnabled = enabled; }
      public void setPendingFlag(boolean pending) { this.pendingFlag = pending; }

      @Override
      public void onEventReported(String value, String sdk, String event) {
          // noop
      }

      @Override
      public void onAffiliateReceived(String value, String affiliateId) {
          // noop
      }

      public String getAppUserId() {
          return this.userId;
      }

      public String getGender() { return this.gender; }

      /**
       * Fetches the singleton on every call and caches it in agoraService, which stopAgoraService
       * relies on.
       */
      public AgoraManagerService getAgoraService() {
          return agoraService = AgoraManagerService.getInstance();
      }

      public AppEventsLogger getEventsLogger() { return this.eventsLogger; }

      public String getUserAvatar() { return this.userAvatar; }

      public RtmClient getRtmClient() {
          return rtmClient;
      }
  }
