/*
 * Base class for live-room activities. It receives the live engine's callbacks, moves the ones it
 * handles onto the main thread, and exposes them as empty hooks that rooms override. onCreate
 * makes and attaches the presenter before the base setup runs; onDestroy detaches it and releases
 * the dialog and timer. The build methods turn a connection state, network event or text into a
 * chat entity and pass it to addChatMessage. A successful join starts a ten-second timer that logs
 * the channel, and initData loads the user needed for connection-state logging.
 */
package com.melrinex.phtt.frame.commlive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.liveagroa.AgoraLiveListener;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import com.google.android.material.snackbar.Snackbar;

import app.ui.base.BasePresenter;

public abstract class LiveBaseActivity<T extends BasePresenter> extends BaseActivity implements AgoraLiveListener {

    public AgoraManagerService agoraManager;
    public SelectDialog loginErrorDialog;
    protected UserInfoEntity userInfo;
    public T presenter;

    /**
     * At most one timer runs: startCountdown cancels the previous one, and onDestroy cancels the
     * last.
     */
    private CountDownTimer reconnectTimer;


    /**
     * Does nothing once the activity is finishing; the dialog is kept in loginErrorDialog so
     * onDestroy can dismiss it.
     */
    private void showLoginErrorDialog() {
        if (!isFinishing()) {
            loginErrorDialog = new SelectDialog(this).setSignalBtn()
                    .setContentTitle(R.string.signal_login_error);
            loginErrorDialog.showDialog();
        }
    }


    private void startCountdown(String channelId) {
        // An earlier timer is cancelled before a new one replaces the field, so onDestroy
        // cancels the only running timer.
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        // The timer runs 10000 ms in 1000 ms ticks, and onTick is empty. Only onFinish acts: it
        // logs the channel ten seconds after a join, unless a newer join or onDestroy cancels the
        // timer first.
        reconnectTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AnalyticsUtils.logRoomTenSeconds(LiveBaseActivity.this, channelId);
                cancel();
            }
        };
        reconnectTimer.start();
    }


    /**
     * Called once, from onCreate; returning null is allowed and leaves presenter null.
     */
    protected abstract T createPresenter();


    /**
     * 构建一条网络状态更改信息
     */
    public ChatTxtEntity buildConnectionMessage(int state) {
        final ChatTxtEntity entity = new ChatTxtEntity();
        entity.type = 7;
        // Maps engine states to text: 9 gives "Reconnecting", 7 and 100 give "Connecting", and 101
        // gives "Connected!". Any other state, e.g. 3, leaves content unset but still adds the
        // entity.
        switch (state) {
            case 9:
                entity.content = "Reconnecting";
                break;
            case 7:
            case 100:
                entity.content = "Connecting";

                break;
            case 101:
                entity.content = "Connected!";
                // onConnected runs before the entity reaches addChatMessage.
                onConnected();
                break;
            default:
                break;
        }
        addChatMessage(entity);
        return entity;
    }

    /**
     * 构建一条聊天信息
     */
    public ChatTxtEntity buildMessage(int type, String content) {
        final ChatTxtEntity entity = new ChatTxtEntity();
        // The type is set to 1002 whatever type is passed, and only type 1002 copies content, so
        // buildMessage(5, "hi") adds an entity with no content.
        entity.type = 1002;
        switch (type) {
            case 1002:
                entity.content = content;
                break;
            default:
                break;
        }
        addChatMessage(entity);
        return entity;
    }

    /**
     * 构建一条网络状态更改信息
     */
    public ChatTxtEntity buildNetworkMessage(Context context, int networkType) {
        final ChatTxtEntity entity = new ChatTxtEntity();
        entity.type = 7;
        // 10 takes the start title and 13 the share welcome text from AppPrefs2; any other value
        // adds an entity with content unset.
        switch (networkType) {
            case 10:
                entity.content = AppPrefs2.getStartTitle(context);
                break;
            case 13:
                entity.content = AppPrefs2.getShareWelcome(context);
                break;
            default:
                break;
        }

        addChatMessage(entity);
        return entity;
    }

    /**
     * 连接状态更改时调用
     *
     * @param state
     * @param reason
     */
    @Override
    public void onConnectionChangeState(int state, int reason) {
        // userInfo is null until initData runs, or when no user is stored; in that case the state
        // change is not logged.
        if (userInfo != null) {
            AnalyticsUtils.logRtcStateChange(userInfo.guid, state, reason);
        }
    }

    /**
     * Empty here; all three build methods hand their entity to it, so a room must override it to
     * show them.
     */
    public void addChatMessage(ChatTxtEntity entity) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate runs the hooks (initData uses it); a
        // subclass may return null, and then no view is attached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Teardown order: the presenter is detached, the dialog dismissed, and base teardown run.
        // The timer is cancelled last so its onFinish cannot log for a destroyed room.
        if (presenter != null) {
            presenter.detachView();
        }
        if (loginErrorDialog != null)
            loginErrorDialog.dismiss();
        super.onDestroy();
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Loaded here and read by onConnectionChangeState.
        userInfo = UserPrefs.getUserInfo(this);
    }

    protected void postLoginError() {
        // May be called off the main thread; the dialog is built on the main thread.
        runOnUiThread(this::showLoginErrorDialog);
    }

    private void handleNetworkChange(int networkType, int state, int errorCode) {
        onNetworkChanged(networkType, state, errorCode);
    }

    private void handleUserLeave(int uid, int reason) {
        onUserLeft(uid, reason);
    }

    @Override
    public void channelJoinFail() {
        // Engine callbacks may arrive off the main thread, so this and the other forwarding
        // callbacks post their hook with runOnUiThread.
        runOnUiThread(this::onJoinFailed);
    }

    @Override
    public void channelJoinSuccess(String channelId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer is created on the main thread, whose Looper CountDownTimer needs for
                // its callbacks.
                startCountdown(channelId);
            }
        });
    }

    @Override
    public void onAudioEffectFinished(int soundId) {

    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onNetworkChange(int networkType, int upDown, int errCode) {
        runOnUiThread(() -> {
            handleNetworkChange(networkType, upDown, errCode);
        });
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {

    }

    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats rtcStats) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onUserLeave(int uid, int reason) {
        runOnUiThread(() -> {
            handleUserLeave(uid, reason);
        });
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void handlerVideoView(int uid, boolean muted) {

    }

    public void exitLive() {
        closePage();
    }

    public void showMessage(String toast) {
        showToast(toast);
    }

    /**
     * These hooks are empty here and run on the main thread: onNetworkChanged after
     * onNetworkChange, onJoinFailed after channelJoinFail, onUserLeft after onUserLeave, and
     * onConnected from buildConnectionMessage state 101.
     */
    public void onNetworkChanged(int networkType, int upDown, int errCode) {

    }


    public void onJoinFailed() {

    }

    public void onUserLeft(int uid, int reason) {

    }


    public void onConnected() {

    }

    /**
     * True when the app may draw over other apps, which the small room window needs. Otherwise,
     * when request is true, the system page to allow it is opened.
     */
    protected boolean checkOverlayPermission(boolean request) {
        // Below API 23 the permission is granted at install, so true is returned without asking.
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) return true;
        if (request) {
            // Opening the settings page grants nothing yet; the method still returns false, and
            // the caller must check again later.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
        return false;
    }

    /**
     * A private message arrived while the room is open: a bar at the bottom names the sender, and
     * its action hands the message to onMessageClicked (the room opens that chat).
     */
    public void showNewMessage(Message message) {
        // Nothing is shown once the activity is finishing, or for a null message.
        if (isFinishing() || message == null) return;
        UserInfo sender = message.getContent() != null ? message.getContent().getUserInfo() : null;
        // The sender's name is used when the message content carries one; otherwise the message's
        // target id is shown.
        String name = sender != null && sender.getName() != null ? sender.getName() : message.getTargetId();
        // The bar attaches to the activity's content view and stays for the long duration.
        Snackbar.make(findViewById(android.R.id.content), name + ": new message", Snackbar.LENGTH_LONG)
                .setAction("View", v -> onMessageClicked(message)).show();
    }

    /**
     * The new-message bar was tapped; rooms open the chat with the sender.
     */
    public void onMessageClicked(Message message) {
    }
}
