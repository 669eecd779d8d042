/*
 * Runs the waiting screen for a match: it shows the user's avatar, a wave animation and a
 * 30-second elapsed counter, reads GAME_ID and PAKEAGE_NAME from the intent extras and sends the
 * startMatch request. The result comes back over EventBus as a MatchResultEvent or an
 * RtmMessageEvent. Both paths act only on op 10011, where code "200" opens MatchAudioActivity,
 * "204" falls back to a joinBroadcast request and any other code cancels. Cancelling, by button,
 * back icon or timeout, stops the animation and timer, sends cancelMatch and finishes.
 */
package com.melbetra.phtt.ui.match;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.CreatMatchEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.MactchGameEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.event.MatchResultEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.WaveView;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchPrepareActivity extends BaseActivity {
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.user_img)
    FrescoImageView userImg;
    @BindView(R.id.user_name_tv)
    TextView usenameTv;
    @BindView(R.id.bottom_layout)
    LinearLayout bootomLayout;
    @BindView(R.id.cancel_match)
    TextView cancelTv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.num_tv)
    TextView titleTv;
    @BindView(R.id.time_length_tv)
    TextView timeTv;
    /**
     * Seconds since the counter started, recomputed on every tick from the time left rather than
     * incremented.
     */
    private int elapsedSeconds;
    /**
     * Held per instance; initViews creates it, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Sends the startMatch, cancelMatch and joinBroadcast requests; set in initViews before the
     * first request goes out.
     */
    private EventRepository matchApi;
    /**
     * Game id from the GAME_ID extra, used by startMatch, cancelMatch and the joinBroadcast
     * fallback; stays null when the intent has no extras.
     */
    private String gameId;
    private f gson;
    private UserInfoEntity userInfo;
    /**
     * Value of the PAKEAGE_NAME extra, passed on unchanged to MatchAudioActivity under the same
     * key.
     */
    private String packageName;

    @Override
    protected int createLayout() {
        return R.layout.activity_match_prepare;
    }

    @Override
    public void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Registering before startMatch is sent means a match result posted soon after the request
        // still reaches the subscribers below.
        EventBus.getDefault().register(this);
        matchApi = new EventRepository();
        gson = new f();
        userInfo = UserUtils.getUserInfo(this);
        // A missing user only shows a toast; the wave, timer and match request still start, with
        // the avatar left unset.
        if (userInfo != null) {
            userImg.setImageUri(userInfo.avatar);
        } else {
            ToastUtils.showShort("user data error");
        }
        waveView.setVisibility(View.VISIBLE);
        if (waveView != null) {
            waveView.startWave();
        }
        timeTv.setText("00:00");
        createCountDownTimer();
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameId = bundle.getString("GAME_ID");
            packageName = bundle.getString("PAKEAGE_NAME");
        }
        // With no game id no request is sent, but the timer keeps running, so after 30 seconds
        // onFinish still cancels and closes the screen.
        if (!TextUtils.isEmpty(gameId)) {
            leaveMatch();
        } else {
            ToastUtils.showShort("Game Error");
        }
    }

    @OnClick(R.id.tv_back)
    public void onBackClick() {
        // isShown() is true only while the cancel button and all its parents are visible, so
        // cancelMatch is sent only from that state before closing.
        if (cancelTv.isShown()) {
            onClickCancel();
        }
        finishActivity();
    }

    @OnClick(R.id.cancel_match)
    public void onClickCancel() {
        if (waveView != null) {
            waveView.stopWave();
        }
        // cancel() keeps onFinish from firing later and re-entering this method; the counter text
        // is hidden and reset only when a timer exists.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            if (timeTv != null) {
                timeTv.setVisibility(View.INVISIBLE);
                timeTv.setText("00:00");
            }
        }
        // Success does nothing and failure is only logged; the screen finishes on the next line
        // without waiting for either.
        addSubscriber(matchApi.cancelMatch(gameId), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

            }

            @Override
            protected void onFail(String error) {
                LogUtils.e("error:" + error);
            }
        });
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waveView != null) {
            waveView.stopWave();
        }
        // Without this cancel the timer would keep ticking and call onClickCancel on a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Pairs with the register call in initViews; without it EventBus would keep delivering
        // match events to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchSuccessEvent(MatchResultEvent event) {
        // Events that arrive once the activity is finishing are dropped here.
        if (event == null || isFinishing()) {
            return;
        }
        LogUtils.e("MatchSuccessEvent:1");
        // Only a non-empty message is read; a message whose op is not 10011 falls through and
        // changes nothing.
        if (!TextUtils.isEmpty(event.message)) {
            MactchGameEntity gameEntity = gson.i(event.message, MactchGameEntity.class);
            if (gameEntity.op == 10011) {
                if (isFinishing()) {
                    return;
                }
                if (null == gameEntity.body) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                if (gameEntity.body.code.equals("200")) {//匹配成功
                    startMatchAudio(gameEntity.body.channel_id);
                    finishActivity();
                } else if (gameEntity.body.code.equals("204")) {//代表进入失败，主动拉取房间信息
                    ToastUtils.showShort(gameEntity.body.msg);
                    // The join request uses the gameId field, not anything from the event, and the
                    // screen stays open until that request answers.
                    requestBroadcastJoin(gameId);
                } else {
                    // Any other code cancels the match first, then shows the server's msg or a
                    // generic fallback.
                    onClickCancel();
                    if (!TextUtils.isEmpty(gameEntity.body.msg)) {//其他错误
                        ToastUtils.showShort(gameEntity.body.msg);
                    } else {
                        ToastUtils.showShort("Match Failed!");
                    }
                }
            }
        }
    }

    /**
     * Left empty so the system back key does nothing; the screen closes only through tv_back,
     * cancel_match, the timeout or a match result.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Second source of match results, carrying raw text with an account; handled with the same
     * branches as onMatchSuccessEvent but read into a CreatMatchEntity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginEvent(RtmMessageEvent event) {
        if (event != null && !isFinishing()) {
            dispatchRtmLogin(event.account, event.text);
        }
    }

    private void dispatchRtmLogin(String account, String text) {
        // The subscriber already runs on the main thread, so runOnUiThread executes the block at
        // once; the try block keeps any exception thrown while handling the text from crashing the
        // activity.
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    handleChatRoomMessage(account, text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The nested body goes through gson.r and then gson.i before its code is checked: "200" starts
     * the call and finishes, "204" toasts and falls back to requestBroadcastJoin, and any other
     * code cancels and toasts msg or "Match Failed!".
     */
    private void handleChatRoomMessage(String roomId, String text) {
        ChatRoomMsgEntity body = gson.i(text, ChatRoomMsgEntity.class);
        if (body != null) {
            String bodyJson = gson.r(body.body);
            if (body.op == 10011) {
                if (isFinishing()) {
                    return;
                }
                CreatMatchEntity testMatch = gson.i(bodyJson, CreatMatchEntity.class);
                if (testMatch.code.equals("200")) {//代表匹配成功
                    if (isFinishing()) {
                        return;
                    }
                    startMatchAudio(testMatch.channel_id);
                    finishActivity();
                    //进入语聊页面
                } else if (testMatch.code.equals("204")) {//代表进入失败，主动拉取房间信息
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.showShort(testMatch.msg);
                    requestBroadcastJoin(gameId);
                } else {
                    if (isFinishing()) {
                        return;
                    }
                    onClickCancel();
                    if (!TextUtils.isEmpty(testMatch.msg)) {//其他错误
                        ToastUtils.showShort(testMatch.msg);
                    } else {
                        ToastUtils.showShort("Match Failed!");
                    }
                }
            }
        }
    }

    /**
     * Sends the startMatch request for gameId; success does nothing here because the outcome is
     * handled by the event subscribers, while failure toasts the error and closes the screen.
     */
    private void leaveMatch() {
        addSubscriber(matchApi.startMatch(gameId), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {

            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showShort(error);
                finishActivity();
            }
        });
    }

    /**
     * Fallback after a "204" result: shows a loading view, requests joinBroadcast with arguments 0
     * and 1, and on success starts the call with the returned channel_id; both outcomes hide the
     * loading view and finish the screen.
     */
    private void requestBroadcastJoin(String gameId) {
        showBaseLoading("");
        addSubscriber(matchApi.joinBroadcast(gameId, 0, 1), new HttpSubscriber<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideBaseLoading();
                startMatchAudio(result.data.channel_id);
                finishActivity();
            }

            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
                finishActivity();
            }
        });
    }

    private void createCountDownTimer() {
        // 30000 ms total with a 1000 ms interval, so onTick runs about once a second and onFinish
        // once after 30 seconds unless cancel() runs first.
        countDownTimer = new CountDownTimer(1000 * 30, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 12400 ms left, 12400 / 1000 = 12 and elapsed =
                // 30 - 12 = 18 seconds.
                elapsedSeconds = 30 - (int) (millisUntilFinished / 1000);
                if (timeTv != null) {
                    timeTv.setText(ScreenUtils.formatDuration(elapsedSeconds));
                }
            }

            @Override
            public void onFinish() {
                // A timeout takes the same path as the cancel button, so cancelMatch is sent
                // before the toast appears.
                onClickCancel();
                ToastUtils.showShort("Can’t match you with other players. Please try a again.");
            }
        };
    }

    /**
     * Opens MatchAudioActivity only when UserUtils.canStartCall allows it and
     * AgoraService.isWorking is false; otherwise nothing starts, and each caller still finishes
     * this screen afterwards.
     */
    public void startMatchAudio(String channel) {
        if (UserUtils.canStartCall(this)) {
            if (!AgoraService.isWorking) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("PAKEAGE_NAME", packageName);
                // A null or empty channel leaves the key out of the bundle entirely.
                if (!TextUtils.isEmpty(channel)) {
                    bundle.putString("channel", channel);
                }
                Intent intent = new Intent(this, MatchAudioActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
