/*
 * Settings screen that shows the app version, the cache size and two stored playback switches, and
 * sends taps to account security, block lists, notifications, feedback, logout and log upload.
 * initViews reads the stored switch states, creates the EventRepository, starts the cache count
 * and builds the Google sign-in client. Cache counting and clearing run on the RxJava io scheduler
 * and post back to the main thread through disposables added with addDisposable. Both switches
 * follow one pattern: when a tap leaves the switch checked, a confirmation dialog decides; when it
 * is unchecked, the value is saved at once. Logout clears each session store in turn before
 * opening the login screen and closing this one.
 */
package com.melbetra.phtt.ui.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.constants.PermissionConstants;
import com.melbetra.phtt.manager.SessionManager;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.UpLoadLogEntity;
import com.melbetra.phtt.event.LoginOutEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.ui.login.view.LoginMainActivity;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.AnalyticsUtils;
import com.melbetra.phtt.utils.AppPreferences;
import com.melbetra.phtt.utils.DeviceUtils;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.SessionUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.weidget.NormalTextView;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.kyleduo.switchbutton.SwitchButton;

import io.rong.imlib.RongIMClient;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//设置
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_setting_version)
    NormalTextView mTvVersion;
    @BindView(R.id.tv_setting_cache_title)
    TextView mTvCacheTitle;
    @BindView(R.id.tv_setting_cache_value)
    TextView mTvCacheValue;
    @BindView(R.id.switch_setting_auto_play)
    SwitchButton mSwitchButtonAutoPlay;
    @BindView(R.id.switch_low_data)
    SwitchButton mSwitchLowData;
    /**
     * Built in initGoogleSignIn and used only on logout to sign out of the Google account, so it
     * stays null until initViews has run.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Created in initViews; uploadLogs sends the log file through it.
     */
    EventRepository apiService;
    /**
     * Set to true by a successful upload; from then on onClickUploadLogs only shows the
     * no-activity toast instead of sending again.
     */
    private boolean logUploaded;

    @Override
    protected int createLayout() {
        return R.layout.activitty_setting;
    }

    @Override
    public void initViews() {
        mTvVersion.setText(AppUtils.getAppVersionName());
        // Auto-play falls back to on and low data mode to off when nothing has been stored yet.
        mSwitchButtonAutoPlay.setChecked(AppPreferences.getInstance().getStore().getBoolean("wifi_auto_play", true));
        mSwitchLowData.setChecked(AppPreferences.getInstance().getStore().getBoolean("low_data_mode", false));
        apiService = new EventRepository();
        loadCacheSize();
        initGoogleSignIn();
    }

    private void initGoogleSignIn() {
        GoogleSignInOptions gso;
        // 配置Google Account登录请求
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    private void loadCacheSize() {
        // Counting needs the storage permission, passed with request code 104; when hasPermission
        // returns false, no count is made and the value label is not set here.
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            addDisposable(Observable.just(new File(FileUtils.getCacheDirPath()))
                    .map(file -> {
                        // The total is the app cache folder plus the external cache folder when
                        // one exists, plus each Fresco disk cache that is not null, e.g. 3 MB + 1
                        // MB + 2 MB + 0 gives the formatted text for 6 MB.
                        long folderSize = FileUtils.getFolderSize(file);
                        if (getExternalCacheDir() != null) {
                            folderSize += FileUtils.getFolderSize(getExternalCacheDir());
                        }
                        //Fresco缓存
                        FileCache cache = Fresco.getImagePipelineFactory().getMainFileCache();
                        FileCache smallImageFileCache = Fresco.getImagePipelineFactory().getSmallImageFileCache();
                        if (smallImageFileCache != null) {
                            folderSize += smallImageFileCache.getSize();
                        }
                        if (cache != null) {
                            folderSize += cache.getSize();
                        }
                        return FileUtils.formatSize(folderSize);
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(text -> {
                        // The result arrives asynchronously, so the view field is checked in case
                        // the bindings were cleared meanwhile.
                        if (mTvCacheValue != null) {
                            mTvCacheValue.setText(text);
                        }
                    }));
        }
    }

    @OnClick(R.id.tv_account_security)
    public void onAccountClick() {
        // Guest accounts (is_guest == 1) get the login prompt instead of the screen; the two
        // block-list handlers below use the same check.
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.showLoginPrompt(this);
        } else {
            startActivity(AccountSecurityActivity.class);
        }
    }

    @OnClick(R.id.switch_setting_auto_play)
    public void onAutoPlayClick() {
        // While the switch is checked, the stored value waits for the dialog: the switch is
        // disabled so it can't be toggled again, and the dialog ignores back and outside touches,
        // so one of its two buttons must answer.
        if (mSwitchButtonAutoPlay.isChecked()) {
            mSwitchButtonAutoPlay.setEnabled(false);
            SelectDialog dialog = new SelectDialog(this);
            dialog.setCanceled(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentTitle(R.string.wifi_auto_play)
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            // Declining turns the switch back off without writing, so the stored
                            // wifi_auto_play value is left unchanged.
                            mSwitchButtonAutoPlay.setEnabled(true);
                            mSwitchButtonAutoPlay.setChecked(false);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            // Confirming saves the switch's checked state, which is true on this
                            // path.
                            mSwitchButtonAutoPlay.setEnabled(true);
                            AppPreferences.getInstance().getStore().putBoolean("wifi_auto_play", mSwitchButtonAutoPlay.isChecked());
                        }
                    }).showDialog();
        } else {
            // An unchecked switch is saved straight away with no confirmation.
            AppPreferences.getInstance().getStore().putBoolean("wifi_auto_play", mSwitchButtonAutoPlay.isChecked());
        }

    }

    @OnClick(R.id.tv_block_topic)
    public void onBlockTopicClick() {
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.showLoginPrompt(this);
        } else {
            startActivity(BlockedTopicActivity.class);
        }
    }

    @OnClick(R.id.tv_block_user)
    public void onBlockUserClick() {
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.showLoginPrompt(this);
        } else {
            startActivity(BlockedUserActivity.class);
        }
    }

    @OnClick(R.id.group_setting_cache)
    public void onClearCacheClick() {
        // Clearing needs the same storage permission as counting; the loading view blocks the
        // screen until the io work finishes.
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            showBaseLoading(null, false);
            TrackUtils.clearCache();
            addDisposable(Observable.just(new File(FileUtils.getCacheDirPath()))
                    .map(file -> {
                        // Deletes the app cache folder, the external cache folder when present,
                        // then Fresco's caches; the empty string is returned only so the
                        // subscriber has a value to receive.
                        FileUtils.deleteFolder(file);
                        if (getExternalCacheDir() != null) {
                            FileUtils.deleteFolder(getExternalCacheDir());
                        }
                        Fresco.getImagePipeline().clearCaches();
                        return "";
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(text -> {
                        hideBaseLoading();
                        if (mTvCacheValue != null) {
                            // The size label is hidden after clearing rather than counted again.
                            mTvCacheValue.setVisibility(View.INVISIBLE);
                        }
                    }));
        }
    }

    @OnClick(R.id.tv_feedback)
    public void onFeedBackClick() {
        // Any app that handles ACTION_SEND can be picked from the chooser; the support address and
        // the subject are filled in beforehand.
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("plain/text");
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@support.example"});
        data.putExtra(Intent.EXTRA_SUBJECT, "feedback");
        startActivity(Intent.createChooser(data, ""));
    }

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
                        // Teardown order: Google sign-out, stored user, session, the RongIM
                        // connection (disconnect, then logout), the RTM login only when the App
                        // instance exists, device data and SessionManager, then the login screen
                        // is opened, LoginOutEvent is posted and this screen finishes.
                        googleSignInClient.signOut();
                        UserUtils.clearUser(SettingActivity.this);
                        SessionUtils.clear(SettingActivity.this);
                        RongIMClient.getInstance().disconnect();
                        RongIMClient.getInstance().logout();
                        if (App.getInstance() != null) {
                            App.getInstance().logoutRtm();
                        }
                        DeviceUtils.clear(SettingActivity.this);
                        SessionManager.getInstance().clear();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("logout", true);
                        startActivity(LoginMainActivity.class, bundle);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginOutEvent());
                        finish();
                    }
                }).showDialog();
    }

    @OnClick(R.id.tv_notification)
    public void onNotificationClick() {
        startActivity(NotificationActivity.class);
    }

    @OnClick(R.id.switch_low_data)
    public void onClickResolution() {
        // Same confirmation pattern as auto-play, but every branch writes two stores together:
        // pref_profile_index in the default SharedPreferences (1 for low data, 0 otherwise) and
        // low_data_mode in AppPreferences.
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
                            // Declining writes both stores back to off explicitly, not just the
                            // switch.
                            saveProfileIndex(0);
                            AppPreferences.getInstance().getStore().putBoolean("low_data_mode", false);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick() {
                            mSwitchLowData.setEnabled(true);
                            // Confirming stores profile index 1 and low_data_mode true together.
                            saveProfileIndex(1);
                            AppPreferences.getInstance().getStore().putBoolean("low_data_mode", true);
                        }
                    }).showDialog();
        } else {
            saveProfileIndex(0);
            AppPreferences.getInstance().getStore().putBoolean("low_data_mode", false);
        }
    }

    /**
     * Writes to the default SharedPreferences, a separate store from AppPreferences; apply saves
     * in the background without waiting.
     */
    private void saveProfileIndex(int index) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref_profile_index", index);
        editor.apply();
    }

    @OnClick(R.id.upload_logs_tv)
    public void onClickUploadLogs() {
        // A previous successful upload and missing user info end in the same toast, with no
        // request sent.
        if (logUploaded || UserUtils.getUserInfo(this) == null) {
            showNoActivityMessage();
            return;
        }
        uploadLogs();
    }

    private void showNoActivityMessage() {
        ToastUtils.showShort("Account has no activity yet.");
    }

    private void uploadLogs() {
        // Only agorasdk.log inside the log folder is sent; an empty folder path or a missing file
        // shows the toast and sends nothing.
        String logFolder = FileUtils.getLogDir(this);
        if (TextUtils.isEmpty(logFolder)) {
            showNoActivityMessage();
            return;
        }
        File logFile = new File(logFolder, "agorasdk.log");
        if (!logFile.exists()) {
            showNoActivityMessage();
            return;
        }
        showBaseLoading(null);
        // The file goes in the part named log with the name userId-fileName, e.g. user 42 sends
        // 42-agorasdk.log.
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("log", UserUtils.getUserId(this) + "-" + logFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), logFile));
        HashMap<String, RequestBody> map = new HashMap<>();
        // Text fields are sent as multipart parts alongside the file: the channel id from
        // TimeUtils, channel_type 3 and type applog.
        map.put("channel_id", buildTextBody(TimeUtils.getChannelId()));
        map.put("channel_type", buildTextBody("3"));
        map.put("type", buildTextBody("applog"));
        addSubscriber(apiService.uploadLog(part, map),
                new HttpSubscriber<HttpResult<List<UpLoadLogEntity>>>() {
                    @Override
                    protected void onFail(String message) {
                        // On failure the loading view is removed and the server message shown;
                        // logUploaded stays false so the user can try again.
                        hideBaseLoading();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<UpLoadLogEntity>> normalResponseData) {
                        // The flag is set before anything else so later taps are blocked; then the
                        // log value of the first returned entry is reported to analytics with the
                        // user id.
                        logUploaded = true;
                        hideBaseLoading();
                        AnalyticsUtils.trackLogUpload(UserUtils.getUserId(SettingActivity.this), normalResponseData.data.get(0).log);
                        ToastUtils.showShort(normalResponseData.message);
                    }
                });
    }

    /**
     * Wraps a plain string as a multipart text part for the uploadLog field map.
     */
    private RequestBody buildTextBody(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), text);
    }

}
