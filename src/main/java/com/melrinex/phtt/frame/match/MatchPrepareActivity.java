/*
 * Runs the waiting screen shown while the server looks for a game match. initData reads the game
 * id, package name, match type and MLBB id from the intent, starts the wave animation and a
 * 60-second count-up, registers on EventBus and sends the match request. The outcome arrives later
 * as a MatchSuccessEvent or an RtmMessageEvent. Both paths parse an op 10011 reply: code "200"
 * opens the game screen, "204" falls back to joinMatch, and anything else cancels. Cancelling, the
 * timer running out, or the back icon all go through onClickCancel, which stops the UI, notifies
 * the server with fetchMatch and closes the screen; onDestroy cancels the timer and unregisters
 * from EventBus.
 */
package com.melrinex.phtt.frame.match;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.CreatMatchEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MactchGameEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.snakes.SnakesGameActivity;
import com.melrinex.phtt.frame.sud.model.GameModel;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.GameEventTracker;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.WaveView;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.MatchSuccessEvent;
import app.model.RtmMessageEvent;

public class MatchPrepareActivity extends BaseActivity {
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.user_img)
    ImageFilterView userImg;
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
    //用户信息
    private UserInfoEntity userInfo;

    private String gameId;
    //战区游戏的包名
    private String packageName;

    /**
     * Defaults to an empty string so the equals call in startMatch works even when the intent
     * carries no extras; "sud" selects the GameModel request, and any other value selects the
     * RemoteApi one.
     */
    private String matchType = "";

    /**
     * Held per instance; initViews creates it, and onDestroy cancels it.
     */
    private CountDownTimer matchTimer;

    private RemoteApi matchService;
    private Gson gson;
    /**
     * Sent with fetchGameMatches and startGameMatch; stays empty when the launching screen passes
     * no MLBB_ID.
     */
    private String mlbbId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_prepare;
    }


    /**
     * When the cancel button is showing, the match is cancelled through onClickCancel so the
     * server receives fetchMatch before the screen closes; otherwise the screen just closes.
     */
    @OnClick(R.id.tv_back)
    public void onBackClick() {
        if(cancelTv.isShown()){
            onClickCancel();
        }
        finishActivity();
    }

    /**
     * Left empty so the system back key does nothing while matching; leaving goes only through the
     * back icon, the cancel button or a match result.
     */
    @Override
    public void onBackPressed() {

    }




    /**
     * Stops the wave and the timer, resets the time label to "00:00", and logs game_match_fail for
     * game id "6". It then sends fetchMatch with the current game id and match type and closes the
     * screen without waiting for the reply. Also called by the timer's onFinish and by both match
     * handlers on any code other than 200 or 204.
     */
    @OnClick(R.id.cancel_match)
    public void onClickCancel() {
        if (waveView != null) {
            waveView.stopWave();

        }
        if(matchTimer!=null){
            matchTimer.cancel();
           if(timeTv!=null){
               timeTv.setVisibility(View.INVISIBLE);
               timeTv.setText("00:00");
           }

        }
        if(gameId.equals("6")){
            AnalyticsEvents.logPlainEvent("game_match_fail");
        }
        // Both callbacks ignore the result apart from logging a failure, since finishActivity
        // below runs right after the request is queued.
        addSubscription(matchService.fetchMatch(gameId, matchType), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult baseResponse) {

            }
            @Override
            protected void onFail(String errorMsg) {
                LogUtils.e("error:" + errorMsg);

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
        if(matchTimer!=null){
            matchTimer.cancel();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * One of two routes for match results, next to onRtmLoginEvent; here the payload is the whole
     * MactchGameEntity JSON, with the result fields inside body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchSuccessEvent(MatchSuccessEvent event) {

        if (event == null) {
            return;
        }
        if(isFinishing()||TextUtils.isEmpty(event.json)){
            return;
        }
        // Only op 10011 is acted on; every other op falls through and is ignored.
        MactchGameEntity matchGameEntity = gson.fromJson(event.json, MactchGameEntity.class);
        //匹配成功
        if (matchGameEntity.op == 10011) {
            if(isFinishing()||matchGameEntity.body == null){
                return;
            }
            if(isFinishing()){
                return;
            }
            //匹配成功，数据正常
            if (matchGameEntity.body.code.equals("200")) {
                openGameActivity(matchGameEntity.body.channel_id);
                finishActivity();
            }else if (matchGameEntity.body.code.equals("204")){
                //调用另一个match的接口
                joinMatch(gameId,matchGameEntity.body.match_type);
            }else {
                onClickCancel();
                if(!TextUtils.isEmpty(matchGameEntity.body.msg)){
                    ToastUtils.showShort(matchGameEntity.body.msg);
                }else {
                    ToastUtils.showShort("Match Failed!");
                }


            }
        }

    }


    @Override
    public void initStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }


    /**
     * 打开游戏Activity
     */
    public void openGameActivity(String fireBaseChannelId) {
        // Returns without opening anything if the login check fails or an Agora session is already
        // running.
        if (!UserPrefs.requireLoginActivity(this))
            return;

        if (AgoraManagerService.isWorking)
            return;


        // type is always 0 here; channel is added only when the server gave a non-empty id.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("PAKEAGE_NAME", packageName);
        bundle.putString("match_type", matchType);
        if (!TextUtils.isEmpty(fireBaseChannelId)) {
            bundle.putString("channel", fireBaseChannelId);
        }
        Intent intent;
        // Game id "6" opens the snakes game and reports elapsedSeconds as the wait time; every
        // other game opens the audio match room.
        if(gameId.equals("6")){
            GameEventTracker.reportHomeMatchSuccess(elapsedSeconds);
            intent = new Intent(this, SnakesGameActivity.class);
        }else {
            intent = new Intent(this, MatchAudioActivity.class);
        }

        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void initData() {
        // Registered before the match request is sent so a result that arrives quickly is not
        // missed.
        EventBus.getDefault().register(this);
        matchService = new RemoteApi();

        gson = new Gson();
        userInfo = UserPrefs.getUserInfo(this);

        if (userInfo != null) {
            ImageLoader.loadImage(userImg, userInfo.avatar);

        } else {
            ToastUtils.showShort("user data error");
        }



        waveView.setVisibility(View.VISIBLE);
        if (waveView != null) {
            waveView.startWave();


        }

        timeTv.setText("00:00");

        // The timer starts before the intent extras are read, so the count-up begins as soon as
        // the screen is set up.
        createMatchTimer();
        if (matchTimer != null) {
            matchTimer.start();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameId = bundle.getString("GAME_ID");
            packageName = bundle.getString("PAKEAGE_NAME");
            matchType = bundle.getString("MATCH_TYPE","");
            mlbbId = bundle.getString("MLBB_ID", "");
        }
        startMatch();
    }

    /**
     * Sends the match request for the game. The success callbacks are empty because the outcome
     * comes through the EventBus subscribers. On failure a single-button dialog shows the server
     * message, and its right button closes the screen.
     */
    private void startMatch() {
        if(matchType.equals("sud")){
            GameModel gameModel = new GameModel();
            addSubscription(gameModel.sudMatch(gameId), new HttpCallback<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult baseResponse) {

                }
                @Override
                protected void onFail(String errorMsg) {
                    new SelectDialog(MatchPrepareActivity.this)
                            .setContentTitle(errorMsg)
                            .setSignalBtn()
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                   finishActivity();
                                }
                            })
                            .showDialog();

                }
            });
        }else {
            addSubscription(matchService.fetchGameMatches(gameId, mlbbId,matchType), new HttpCallback<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult baseResponse) {

                }
                @Override
                protected void onFail(String errorMsg) {
                    new SelectDialog(MatchPrepareActivity.this)
                            .setContentTitle(errorMsg)
                            .setSignalBtn()
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    finishActivity();
                                }
                            })
                            .showDialog();


                }
            });
        }

    }


    /**
     * RTM messages are passed on with the event's second value as the peer id and its first value
     * as the JSON body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginEvent(RtmMessageEvent event) {
        if (event == null||isFinishing()) {
            return;
        }
        dispatchRtmMessage(event.second, event.first);
    }

    /**
     * Fallback after a "204" reply: sends startGameMatch with the fixed arguments 0 and 1. On
     * success it reads a BroadCastJoinEntity from the response data, opens the game with its
     * channel and closes this screen. On failure it shows the error and closes.
     */
    private void joinMatch(String game_id,String match_type) {

        addSubscription(matchService.startGameMatch(game_id,0,1, mlbbId,match_type), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult response) {
                dismissLoading();
                if(game_id.equals("6")){
                    GameEventTracker.reportHomeMatchSuccess(elapsedSeconds);
                }
                BroadCastJoinEntity entity = (BroadCastJoinEntity)response.data;
                openGameActivity(entity.channel_id);
                finishActivity();
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
                finishActivity();
            }
        });


    }

    /**
     * Seconds since matching began, written by the timer's onTick and reported on a successful
     * match for game "6".
     */
    private int elapsedSeconds;

    /**
     * Posts handling to the UI thread so the view and activity calls below run there.
     */
    private void dispatchRtmMessage(String peerId, String jsonBody) {
        runOnUiThread(() -> safeHandleRtmMessage(peerId, jsonBody));
    }

    /**
     * Any exception while parsing or acting on the message, such as malformed JSON or a missing
     * code field, is printed and dropped so one bad message does not end the screen.
     */
    private void safeHandleRtmMessage(String peerId, String jsonBody) {
        try {
            if (isFinishing()) return;
            handleRtmMessage(peerId, jsonBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRtmMessage(String peerId, String jsonBody) {
        ChatRoomMsgEntity entity = gson.fromJson(jsonBody, ChatRoomMsgEntity.class);
        if(entity==null){
            return;
        }
        // The body is serialized back to JSON and parsed again so the generic body object becomes
        // a typed CreatMatchEntity.
        String body = gson.toJson(entity.body);
        // Op 10011 follows the same 200/204/other rules as onMatchSuccessEvent. Op 10028 opens the
        // match audio room when status_code is "200" or shows the message otherwise, and closes
        // the screen in both cases. Other ops are ignored.
        switch (entity.op){
            case 10011:
                if(isFinishing()){
                    return;
                }
                CreatMatchEntity createMatchEntity = gson.fromJson(body, CreatMatchEntity.class);

                if(createMatchEntity.code.equals("200")&&!isFinishing()){
                    openGameActivity(createMatchEntity.channel_id);
                    finishActivity();
                }else if (createMatchEntity.code.equals("204")&&!isFinishing()){
                    //调用另一个match的接口
                    joinMatch(gameId,createMatchEntity.match_type);
                }else {
                    if(isFinishing()){
                        return;
                    }
                    onClickCancel();
                    if(!TextUtils.isEmpty(createMatchEntity.msg)){
                        ToastUtils.showShort(createMatchEntity.msg);
                    }else {
                        ToastUtils.showShort("Match Failed!");
                    }

                }

                break;
            case 10028:
                CreatMatchEntity gameChannelEntity = gson.fromJson(body, CreatMatchEntity.class);
                if(isFinishing()){
                    return;
                }
                if(gameChannelEntity.status_code.equals("200")){
                    IntentRouter.openMatchAudio(this,gameChannelEntity.channel_id);
                }else {

                    ToastUtils.showLong(gameChannelEntity.msg);
                }
                finishActivity();

                break;
        }

    }

    private void createMatchTimer() {

        // Counts down 60 seconds with one tick per second; each tick turns the remaining time into
        // seconds elapsed for the label.
        matchTimer = new CountDownTimer(60*1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // For example, 45000 ms remaining gives 60 - 45 = 15 seconds elapsed, shown
                // through formatDuration.
                elapsedSeconds = 60 - (int) millisUntilFinished / 1000;
                if (timeTv!= null) {
                    timeTv.setText(DisplayUtils.formatDuration(elapsedSeconds));
                }
            }

            // When the full minute passes without a result, the screen shows a rooms-full message
            // and cancels through onClickCancel.
            public void onFinish() {
                ToastUtils.showShort("Ooops, looks like all rooms are full. Please try again later!");
                onClickCancel();
            }
        };
    }

    @BindView(R.id.num_tv)
    TextView titleTv;
    @BindView(R.id.time_length_tv)
    TextView timeTv;
}
