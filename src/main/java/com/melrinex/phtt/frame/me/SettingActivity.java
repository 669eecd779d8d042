/*
 * Runs the settings screen. It mirrors local preferences and three server-side account switches
 * onto toggle views, measures and clears on-disk caches, uploads an SDK log file, and ends the
 * sign-in and messaging sessions on logout. initViewsAndData reads the starting switch states from
 * intent extras, creates the RemoteApi client, starts the cache-size computation and builds the
 * Google sign-in client that logout later uses. The server-backed switches all go through
 * updateSwitchSetting, which keeps each int status field at the last value the server accepted and
 * uses it to restore the switch when a request fails. Cache sizing and clearing run on an RxJava
 * io thread and deliver their result on the main thread, and the screen registers with EventBus so
 * a LoginOutEvent closes it.
 */
package com.melrinex.phtt.frame.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UpLoadLogEntity;
import com.melrinex.phtt.dbutils.DbManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.frame.me.block.BlockedTopicActivity;
import com.melrinex.phtt.frame.me.block.BlockedUserActivity;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppPrefs;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.CacheHelper;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.RoomEventTracker;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;
import com.ganhigh.melrinex.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.kyleduo.switchbutton.SwitchButton;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.schedulers.Schedulers;

import listener.DialogClickListener;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.ui.base.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.ThreadMode;

import app.model.LoginOutEvent;
import app.model.RefreshEvent;

import permission.PermissionCodes;

public class SettingActivity extends BaseActivity {

    /**
     * Created in initViewsAndData, so it stays null until that runs; every network call in this
     * class depends on it.
     */
    RemoteApi apiService;
    @BindView(R.id.tv_setting_version)
    ArTextView mTvVersion;
    @BindView(R.id.switch_setting_auto_play)
    SwitchButton mSwitchButtonAutoPlay;
    @BindView(R.id.tv_setting_cache_title)
    TextView mTvCacheTitle;
    @BindView(R.id.tv_setting_cache_value)
    TextView mTvCacheValue;
    @BindView(R.id.switch_low_data)
    SwitchButton mSwitchLowData;
    @BindView(R.id.switch_leader_anon)
    SwitchButton mSwitchLeaderAnon;
    @BindView(R.id.anti_following)
    SwitchButton mSwitchAntiFollow;
    @BindView(R.id.switch_stealth_visitor)
    SwitchButton mSwitchVisitor;

    /**
     * Server value for leaderboard anonymity: 1 shows the switch on, and any other value shows it
     * off. Clicks send 2 to turn it off. The field changes only when the server accepts a new
     * value.
     */
    private int leaderAnonStatus = 2;     // 默认值 2 (off)
    /**
     * Uses the same 1 = on, 2 = off scheme as leaderAnonStatus and is also updated only on server
     * success.
     */
    private int antiFollowStatus = 2;     // 默认值 2 (关闭)
    private int vipLevel = 0;              // VIP等级
    /**
     * Unlike the two fields above, this one uses 1 = on and 0 = off.
     */
    private int stealthVisitorStatus = 0; // 默认值 0 (关闭)

    /**
     * Wraps a plain string as a multipart body so it can go into the text-field map sent with the
     * log upload.
     */
    private RequestBody createTextPart(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * From Android 13 (TIRAMISU) on, the size computation starts without asking for storage
     * permission here. On older versions it starts only if checkPermissions with request code 104
     * returns true.
     */
    private void calculateCacheSizeWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            calculateCacheSize();
        } else if (checkPermissions(PermissionCodes.STORAGE, 104)) {
            calculateCacheSize();
        }
    }

    /**
     * Requests an ID token and the email scope. The only later use of this client is signOut
     * during logout, so it must be built before the logout button can be used.
     */
    private void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Runs on the io thread. It adds together the app cache directory, the external cache
     * directory when one exists (getExternalCacheDir returns null when it is unavailable), and
     * Fresco's small-image and main disk caches, then formats the total once. For example, 2 MB +
     * 1 MB + 0 + 3 MB gives the formatted text for 6 MB.
     */
    private String computeCacheSizeText(File cacheDirFile) {
        long totalSize = BitmapFileUtils.getSize(cacheDirFile);
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            totalSize += BitmapFileUtils.getSize(externalCacheDir);
        }

        FileCache mainFileCache = Fresco.getImagePipelineFactory().getMainFileCache();
        FileCache smallImageFileCache = Fresco.getImagePipelineFactory().getSmallImageFileCache();
        if (smallImageFileCache != null) {
            totalSize += smallImageFileCache.getSize();
        }
        if (mainFileCache != null) {
            totalSize += mainFileCache.getSize();
        }
        return BitmapFileUtils.formatSize(totalSize);
    }

    /**
     * The result arrives asynchronously, and unbind nulls mTvCacheValue, so a late result after
     * the views are released is dropped instead of dereferencing null.
     */
    private void setCacheSizeText(String cacheSizeText) {
        if (mTvCacheValue != null) {
            mTvCacheValue.setText(cacheSizeText);
        }
    }

    /**
     * Runs on the io thread. Fresco's clearCaches empties its memory and disk caches. The empty
     * string is returned only so the map step emits a value for finishCacheClear.
     */
    private String clearCacheFiles(File cacheDirFile) {
        BitmapFileUtils.deleteFile(cacheDirFile);
        if (getExternalCacheDir() != null) {
            BitmapFileUtils.deleteFile(getExternalCacheDir());
        }
        Fresco.getImagePipeline().clearCaches();
        return "";
    }

    /**
     * The size label is hidden rather than set to zero. The string argument is only the
     * placeholder emitted by clearCacheFiles.
     */
    private void finishCacheClear(String ignored) {
        hideLoading();
        if (mTvCacheValue != null) {
            mTvCacheValue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the new value for one key and updates the switch from the reply. Example: if
     * antiFollowStatus is 1, a click sends 2. On success the switch is unchecked, antiFollowStatus
     * becomes 2 and a RefreshEvent is posted. On failure the switch is re-checked from the
     * unchanged status 1 and the server message is shown.
     */
    private void updateSwitchSetting(final String key, final int value) {
        showLoading("");
        addSubscription(apiService.updateField(key, value), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                if (key.equals("leaderboard_anonymous")) {
                    mSwitchLeaderAnon.setChecked(leaderAnonStatus == 1);
                    // 注意：失败时不更新本地状态 leaderAnonStatus，让其保持原值，和 UI 保持一致
                } else if (key.equals("anti_follow")) {
                    mSwitchAntiFollow.setChecked(antiFollowStatus == 1);
                    // 注意：失败时不更新本地状态 antiFollowStatus
                } else if (key.equals("is_lurk")) {
                    mSwitchVisitor.setChecked(stealthVisitorStatus == 1);
                    // 注意：失败时不更新本地状态 stealthVisitorStatus
                }
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // Only the leaderboard key shows the confirmation dialog. Anti-follow posts the
                // refresh event silently.
                if (key.equals("leaderboard_anonymous")) {
                    mSwitchLeaderAnon.setChecked(value == 1);
                    leaderAnonStatus = value; // 成功时更新本地状态

                    // 显示提示Dialog
                    showSwitchChangeDialog(key, value);

                    // 广播刷新事件
                    EventBus.getDefault().post(new RefreshEvent());

                } else if (key.equals("anti_follow")) {
                    mSwitchAntiFollow.setChecked(value == 1);
                    antiFollowStatus = value; // 成功时更新本地状态

                    // 广播刷新事件
                    EventBus.getDefault().post(new RefreshEvent());
                } else if (key.equals("is_lurk")) {
                    // The is_lurk key posts no RefreshEvent and shows no dialog; only the switch
                    // and local status change.
                    mSwitchVisitor.setChecked(value == 1);
                    stealthVisitorStatus = value; // 成功时更新本地状态
                }
            }
        });
    }

    /**
     * Writes to the default SharedPreferences file, a separate store from AppPrefs. The value is 1
     * while low-data mode is on and 0 otherwise, and it is always written next to the matching
     * low_data_mode flag.
     */
    private void saveProfileIndex(int profileIndex) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("pref_profile_index", profileIndex);
        editor.apply();
    }

    private void showNoActivityToast() {
        ToastUtils.showShort("Account has no activity yet.");
    }

    /**
     * Called from a network callback, so it bails out if the screen is closing. Keys other than
     * the two handled here would leave the text empty. The dialog has a single button.
     */
    private void showSwitchChangeDialog(String key, int value) {
        if (isFinishing()) return;
        String info = "";
        if (key.equals("leaderboard_anonymous")) {
            info = (value == 1)
                    ? "The leaderboard Anonymous has been turned on. It will take 15 minutes to be enabled."
                    : "The leaderboard Anonymous has been turned off. It will take 15 minutes to be enabled.";
        } else if (key.equals("anti_follow")) {
            info = (value == 1)
                    ? "The Anti-Follow has been turned on. It will take 15 minutes to be enabled."
                    : "The Anti-Following has been turned off. It will take 15 minutes to be enabled.";
        }

        SelectDialog dialog = new SelectDialog(this);
        dialog.setContentTitle(info)
                .setSignalBtn()
                .showDialog();
    }

    /**
     * Extras are read before the switches are set, because the switch state comes from the status
     * fields. A missing bundle or a missing key keeps the field defaults, which show all three
     * server switches off.
     */
    @Override
    public void initViewsAndData() {
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            vipLevel = bundle.getInt("VIP_LEVEL", 0);
            leaderAnonStatus = bundle.getInt("L_ANONY", 2);
            antiFollowStatus = bundle.getInt("ANTI_FOLLOW", 2);
            stealthVisitorStatus = bundle.getInt("STEALTH_VISITOR", 0);
        }

        // The class is written out in full because the imported com.melrinex.phtt.utils.AppUtils
        // has the same simple name.
        mTvVersion.setText(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        // If nothing has been saved yet, auto-play defaults to on and low-data mode defaults to
        // off.
        mSwitchButtonAutoPlay.setChecked(AppPrefs.getInstance().getSp().getBoolean("wifi_auto_play", true));
        mSwitchLowData.setChecked(AppPrefs.getInstance().getSp().getBoolean("low_data_mode", false));

        mSwitchLeaderAnon.setChecked(leaderAnonStatus == 1);
        mSwitchAntiFollow.setChecked(antiFollowStatus == 1);
        mSwitchVisitor.setChecked(stealthVisitorStatus == 1);

        apiService = new RemoteApi();
        calculateCacheSizeWithPermission();
        initGoogleSignIn();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_setting;
    }

    private GoogleSignInClient signInClient;

    /**
     * Unlike the size computation, clearing asks for storage permission on every Android version.
     * File deletion runs on the io thread, and the label is hidden on the main thread.
     */
    @OnClick(R.id.group_setting_cache)
    public void onClearCacheClick() {
        if (checkPermissions(PermissionCodes.STORAGE, 104)) {
            showLoadingDialog(null, false);
            AnalyticsEvents.logClearCache();

            addDisposable(Observable.just(new File(BitmapFileUtils.getCacheDirPath()))
                    .map(this::clearCacheFiles)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finishCacheClear));
        }
    }

    /**
     * Switching auto-play on needs confirmation. The switch is disabled and a non-cancelable
     * dialog opens. The left button turns the switch back off without saving, so the stored value
     * is unchanged. The right button saves the checked state. Switching it off saves at once with
     * no dialog.
     */
    @OnClick(R.id.switch_setting_auto_play)
    public void onAutoPlayClick() {
        if (mSwitchButtonAutoPlay.isChecked()) {
            mSwitchButtonAutoPlay.setEnabled(false);
            SelectDialog dialog = new SelectDialog(this);
            dialog.setCanceled(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentTitle(R.string.wifi_auto_play)
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            mSwitchButtonAutoPlay.setEnabled(true);
                            mSwitchButtonAutoPlay.setChecked(false);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            mSwitchButtonAutoPlay.setEnabled(true);
                            AppPrefs.getInstance().getSp().put("wifi_auto_play", mSwitchButtonAutoPlay.isChecked());
                        }
                    }).showDialog();
        } else {
            AppPrefs.getInstance().getSp().put("wifi_auto_play", mSwitchButtonAutoPlay.isChecked());
        }
    }

    /**
     * Follows the same confirm-on-enable pattern as auto-play. Here both buttons save explicitly:
     * the left button stores low_data_mode false with profile index 0, and the right button stores
     * true with profile index 1.
     */
    @OnClick(R.id.switch_low_data)
    public void onClickResolution() {
        if (mSwitchLowData.isChecked()) {
            mSwitchLowData.setEnabled(false);
            SelectDialog dialog = new SelectDialog(this);
            dialog.setCanceled(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentTitle(R.string.dialog_confirm)
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            mSwitchLowData.setEnabled(true);
                            mSwitchLowData.setChecked(false);
                            saveProfileIndex(0);
                            AppPrefs.getInstance().getSp().put("low_data_mode", false);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            mSwitchLowData.setEnabled(true);
                            saveProfileIndex(1);
                            AppPrefs.getInstance().getSp().put("low_data_mode", true);
                        }
                    }).showDialog();
        } else {
            saveProfileIndex(0);
            AppPrefs.getInstance().getSp().put("low_data_mode", false);
        }
    }

    /**
     * Guest users (is_guest == 1) are sent to login instead of the blocked-topic list. The two
     * handlers below use the same check.
     */
    @OnClick(R.id.tv_block_topic)
    public void onBlockTopicClick() {
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            openActivity(BlockedTopicActivity.class);
        }
    }

    @OnClick(R.id.tv_block_user)
    public void onBlockUserClick() {
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            openActivity(BlockedUserActivity.class);
        }
    }

    @OnClick(R.id.tv_account_security)
    public void onAccountClick() {
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            openActivity(AccountSecurityActivity.class);
        }
    }

    @OnClick(R.id.tv_notification)
    public void onNotificationClick() {
        openActivity(NotificationActivity.class);
    }

    /**
     * Opens a chooser for any app that handles ACTION_SEND, with the address and subject filled
     * in.
     */
    @OnClick(R.id.tv_feedback)
    public void onFeedBackClick() {
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("plain/text");
        String[] mailto = {"contact@app.example"};
        data.putExtra(Intent.EXTRA_EMAIL, mailto);
        data.putExtra(Intent.EXTRA_SUBJECT, "feedback");
        startActivity(Intent.createChooser(data, ""));
    }

    /**
     * Logout runs only after the right button is pressed. It signs out of Google, clears stored
     * user data and caches, logs out of Facebook, disconnects and logs out of the IM client, logs
     * out of RTM when the app instance exists, runs the app-level logout and closes the database.
     * It then opens the login screen with the logout flag, broadcasts LoginOutEvent to other
     * subscribed screens and finishes this one.
     */
    @OnClick(R.id.tv_logout)
    public void onLogoutClick() {
        SelectDialog dialog = new SelectDialog(this);
        dialog.setContentTitle(R.string.dialog_confirm)
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick() {
                        signInClient.signOut();
                        UserPrefs.clearUserData(SettingActivity.this);
                        CacheHelper.clearCache(SettingActivity.this);
                        LoginManager.getInstance().logOut();
                        RongIMClient.getInstance().disconnect(false);
                        RongIMClient.getInstance().logout();
                        if (MyApp.getInstance() != null) {
                            MyApp.getInstance().logoutRtm();
                        }
                        AppUtils.logout(SettingActivity.this);
                        DbManager.getInstance().close();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("logout", true);
                        openActivityWithBundle(LoginMainActivity.class, bundle);
                        EventBus.getDefault().post(new LoginOutEvent());
                        SettingActivity.this.finish();
                    }
                }).showDialog();
    }

    /**
     * Delivered on the main thread. It closes this screen whenever a logout is broadcast, unless
     * the screen is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        if (event != null && !isFinishing()) {
            finishActivity();
        }
    }

    /**
     * Balances the register call in initViewsAndData so the bus does not keep delivering events to
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * logsUploaded is set only after a successful upload, so each screen instance sends the log at
     * most once. Later taps, like taps with no stored user, show the same no-activity toast.
     */
    @OnClick(R.id.upload_logs_tv)
    public void onClickUploadLogs() {
        if (logsUploaded || UserPrefs.getUserInfo(this) == null) {
            showNoActivityToast();
            return;
        }
        uploadAgoraSdkLog();
    }

    /**
     * Flips between the server values. Example: status 2 sends 1, and status 1 sends 2.
     */
    @OnClick(R.id.anti_following)
    public void onClickAnti() {
        if (isFinishing()) return;
        updateSwitchSetting("anti_follow", antiFollowStatus == 1 ? 2 : 1);
    }

    @OnClick(R.id.switch_leader_anon)
    public void onClickLeader() {
        if (isFinishing()) return;
        updateSwitchSetting("leaderboard_anonymous", leaderAnonStatus == 1 ? 2 : 1);
    }

    /**
     * Example: status 1 sends 0, and 0 or any other value sends 1.
     */
    @OnClick(R.id.switch_stealth_visitor)
    public void onClickVisitor() {
        if (isFinishing()) return;
        // is_lurk 使用 1 / 0 表示开关
        updateSwitchSetting("is_lurk", stealthVisitorStatus == 1 ? 0 : 1);
    }

    /**
     * Starts false and lasts only as long as this activity instance.
     */
    private boolean logsUploaded;

    /**
     * Needs the log directory and an agorasdk.log file inside it; if either is missing, a toast
     * appears and nothing is sent. The file goes as the form part "log", with a filename prefixed
     * by the user's guid. It is sent together with three text fields.
     */
    private void uploadAgoraSdkLog() {
        String logDirPath = BitmapFileUtils.getLogDirPath(this);
        if (TextUtils.isEmpty(logDirPath)) {
            showNoActivityToast();
            return;
        }

        File agoraSdkLogFile = new File(logDirPath, "agorasdk.log");
        if (!agoraSdkLogFile.exists()) {
            showNoActivityToast();
            return;
        }

        showLoading(null);

        MultipartBody.Part logPart = MultipartBody.Part.createFormData(
                "log",
                UserPrefs.getGuid(this) + "-agorasdk.log",
                RequestBody.create(MediaType.parse("multipart/form-data"), agoraSdkLogFile)
        );

        HashMap<String, RequestBody> params = new HashMap<>();
        // channel_id carries the current time in compact form, not a real channel.
        params.put("channel_id", createTextPart(DateUtils.formatNowCompact()));
        params.put("channel_type", createTextPart("3"));
        params.put("type", createTextPart("applog"));

        addSubscription(apiService.fetchWithParams(logPart, params), new HttpCallback<HttpResult<List<UpLoadLogEntity>>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<List<UpLoadLogEntity>> result) {
                // On success the returned file URL is read from the first element of data and
                // reported together with the guid.
                logsUploaded = true;
                hideLoading();

                String fileUrl = result.data.get(0).log;
                // 埋点：上传日志成功 + 地址
                RoomEventTracker.reportAgoraSdkLog(
                        UserPrefs.getGuid(SettingActivity.this),
                        fileUrl
                );
                ToastUtils.showShort(result.message);
            }
        });
    }

    /**
     * Checks storage permission on every Android version before sizing. computeCacheSizeText runs
     * on the io thread, and the label is set on the main thread through setCacheSizeText.
     */
    public void calculateCacheSize() {
        if (checkPermissions(PermissionCodes.STORAGE, 104)) {
            addDisposable(Observable.just(new File(BitmapFileUtils.getCacheDirPath()))
                    .map(this::computeCacheSizeText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setCacheSizeText));
        }
    }
}
