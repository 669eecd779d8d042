/*
 * Shows one tournament screen: it loads the tournament for game id "6", fills the per-level player
 * counts, the join button and the user's avatar marker, and scrolls random recent prize winners as
 * danmu. Loading happens once in initData and again on each onResume after a successful load, and
 * again on every chat message received over EventBus. tournamentInfo holds the latest server data
 * and gates the button clicks, and the dialogs, joinTournament and startMatch all read or act on
 * it. A CountDownTimer re-arms itself every 3 seconds to add a prize line, and onDestroy cancels
 * it together with the EventBus registration.
 */
package com.melrinex.phtt.frame.snakes;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.DanmuEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SnakesRankEntity;
import com.melrinex.phtt.bean.TournamentEntity;
import com.melrinex.phtt.bean.WinPrizeEntity;
import com.melrinex.phtt.frame.match.MatchPrepareActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.raffle.RedeemCenterActivity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.DanMuView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.TournamentFinalWonDialog;
import com.melrinex.phtt.views.dialog.TournamentRuleDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.channel.api.ChannelApi;

import java.util.List;
import java.util.Random;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.RtmMessageEvent;

public class TournamentActivity extends BaseActivity {

    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_third)
    TextView tv_third;
    @BindView(R.id.avatar_third)
    RelativeLayout avatar_third;
    @BindView(R.id.avatar_second)
    RelativeLayout avatar_second;
    @BindView(R.id.user_avatar_third)
    FrescoImageView user_avatar_third;
    @BindView(R.id.user_avatar_second)
    FrescoImageView user_avatar_second;
    @BindView(R.id.btn_tournament)
    TextView btn_tournament;
    @BindView(R.id.marqueeView)
    DanMuView danMuTournamentView;
    @BindView(R.id.lay_btn)
    LinearLayout lay_btn;

    /**
     * Latest result of getTournament, or null before the first response or when the server returns
     * no data; the click handlers do nothing while it is null.
     */
    private TournamentEntity tournamentInfo;

    private ChannelApi gameApi;
    /**
     * One timer is created and then restarted for the whole screen, so it keeps the prize list
     * from the first successful load.
     */
    private CountDownTimer prizeTicker;
    /**
     * Set only in onSuccess, so a failed first load leaves it false and onResume will not retry.
     */
    private boolean dataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tourment;
    }

    @Override
    public void initView() {
        DisplayUtils.setTransparentStatusBar(this);

    }
    @Override
    public void initData() {
        // Registration comes before the first load so chat messages that arrive during it still
        // trigger a reload; onDestroy unregisters.
        EventBus.getDefault().register(this);
        gameApi = new ChannelApi();
        if (danMuTournamentView != null) {
            danMuTournamentView.startPlay(true);
        }
        loadTournament();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the pending onFinish, which would otherwise call startPrizeTicker again
        // and keep the cycle going after the screen is gone.
        if (prizeTicker != null) {
            prizeTicker.cancel();
            prizeTicker = null;
        }

    }

    /**
     * The message from the failed join becomes the dialog title; only the right button acts,
     * opening CoinBuyActivity1 with type 0.
     */
    private void showBuyCoinDialog(String title) {
        CommonSelectDialog dialog = new CommonSelectDialog(this).setListener(new CommonSelectDialog.SelectListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                TournamentActivity.this.openActivityWithExtras(CoinBuyActivity1.class, bundle);
            }
        }).setTitle(title).setLeftTitle("Cancel").setRightTitle("Buy");

        dialog.showDialog();
    }


    private void addDanmu(String content) {
        DanmuEntity entity = new DanmuEntity();
        entity.content = content;
        this.danMuTournamentView.add(entity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload before the first success, so the load started by initData is not
        // repeated here.
        if (this.dataLoaded) {
            loadTournament();
        }
    }

    /**
     * Maps a final-result status to the dialog's right button: 0 joins, 1 starts the next match, 2
     * opens the redeem center, and any other value does nothing.
     */
    private void handleFinalAction(int status) {
        if (status == 0) {
            joinTournament();
        } else if (status == 1) {
            startMatch();
        } else if (status == 2) {
            openActivity(RedeemCenterActivity.class);
        }
    }
    /**
     * Shows the result dialog only when the ranking's guid matches the stored guid of the current
     * user, so other players' results are ignored.
     */
    private void showWinDialogIfSelf(SnakesRankEntity rank) {
        if (rank == null || TextUtils.isEmpty(rank.guid)) {
            return;
        }
        if (!rank.guid.equals(UserPrefs.getGuid(this))){
            return;
        }
        showFinalWonDialog(rank.type, rank.text);
    }

    private void loadTournament() {
        showLoading("");
        request(gameApi.getTournament("6"), new HttpCallback<HttpResult<TournamentEntity>>() {
            @Override
            protected void onFail(String message) {
                TournamentActivity.this.hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<TournamentEntity> result) {
                TournamentActivity.this.hideLoading();
                TournamentActivity.this.tournamentInfo = result.data;
                // The ticker starts only on the first successful load; later reloads refresh the
                // views but keep the prize list already captured.
                if (!TournamentActivity.this.dataLoaded) {

                    if (result.data != null && result.data.win_prize_log != null && result.data.win_prize_log.size() > 0) {
                        TournamentActivity.this.startPrizeTicker(result.data.win_prize_log, 3000);
                    }
                }
                if (result.data != null) {
                    TournamentActivity.this.bindTournamentInfo(result.data);
                }
                TournamentActivity.this.dataLoaded = true;
            }
        });
    }

    /**
     * Status 1 gives "Next Game", 2 gives "Go to redeem center", and anything else gives the entry
     * price, so a price of 10 reads "10 Gem to play". It returns an empty label if nothing has
     * loaded yet.
     */
    private String getButtonText(int status) {
        if (tournamentInfo == null) {
            return "";
        }
        if (status == 1) {
            return "Next Game";
        }
        if (status == 2) {
            return "Go to redeem center";
        }
        return tournamentInfo.price + " Gem to play";
    }

    private void handleChatMessage(String topic, String content) {
        // Every message that parses, whatever its op, triggers a reload. Only op 10023 also shows
        // a result dialog: its body is turned back into JSON and read as a SnakesRankEntity.
        ChatRoomMsgEntity entity = new Gson().fromJson(content, ChatRoomMsgEntity.class);
        if (entity != null) {
            String body = new Gson().toJson(entity.body);
            loadTournament();
            if (entity.op == 10023 && !this.isFinishing()) {
               showWinDialogIfSelf(new Gson().fromJson(body, SnakesRankEntity.class));
            }
        }
    }

    /**
     * When prizeTicker already exists, the prizes and ms passed here are ignored and the existing
     * timer is restarted with its first list and duration.
     */
    private void startPrizeTicker(final List<WinPrizeEntity> prizes, int ms) {
        if (prizeTicker == null) {
            this.prizeTicker = new CountDownTimer(ms, 1000) {
                @Override
                public void onFinish() {
                    // After each 3000 ms run, one random winner is added and the timer re-arms. An
                    // empty list or a finishing activity ends the cycle.
                    if (!TournamentActivity.this.isFinishing()) {
                        if (prizes != null && prizes.size() > 0) {
                            int index;
                            if (prizes.size() > 1) {
                                // nextInt(size) yields 0 to size-1; with 4 prizes any of indexes 0
                                // to 3 can be picked.
                                index = new Random().nextInt(prizes.size());
                            } else {
                                index = 0;
                            }
                            WinPrizeEntity prize = prizes.get(index);
                            if (prize != null) {
                                TournamentActivity.this.addDanmu(prize.username + " just redeemed " + prize.prize_skin);
                            }
                            TournamentActivity.this.startPrizeTicker(prizes, 3000);
                        }
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };
        }
        this.prizeTicker.start();
    }

    private void startMatch() {
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_TYPE", "tournament");
        bundle.putString("GAME_ID", "6");
        this.openActivityWithExtras(MatchPrepareActivity.class, bundle);
    }

    private void joinTournament() {
        this.showLoading("");
        // onSuccess goes straight into the match. onOtherFail is treated as lack of funds and
        // offers the coin purchase, while onFail only shows a toast.
        request(gameApi.joinTournament("6"), new HttpCallback<HttpResult<String>>() {
            @Override
            protected void onFail(String message) {
                TournamentActivity.this.hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<String> result) {
                TournamentActivity.this.hideLoading();
                TournamentActivity.this.startMatch();
            }

            @Override
            public void onOtherFail(String message) {
                TournamentActivity.this.hideLoading();
                TournamentActivity.this.showBuyCoinDialog(message);

            }
        });

    }

    @OnClick({R.id.redemm_center, R.id.tournamet_notice, R.id.btn_tournament, R.id.room_join, R.id.lay_btn})
    public void onClickBtn(View view) {
        if (view.getId() == R.id.redemm_center) {
            openActivity(RedeemCenterActivity.class);
        } else if (view.getId() == R.id.tournamet_notice) {
            new TournamentRuleDialog(this).showDialog();
        } else if (view.getId() == R.id.btn_tournament || view.getId() == R.id.lay_btn) {
            // Until data has loaded, both the button and its container do nothing.
            if (this.tournamentInfo == null) {
                return;
            }
            // A user who has already joined goes straight to matchmaking; otherwise the join
            // request runs first and starts the match when it succeeds.
            if (this.tournamentInfo.is_join) {
                startMatch();
            } else {
              joinTournament();
            }
        } else if (view.getId() == R.id.room_join) {
            if (this.tournamentInfo == null) {
                return;
            }
            IntentRouter.openLiveByChannel(this, tournamentInfo.live_type,tournamentInfo.channel_id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginEvent(RtmMessageEvent event) {
        if (event != null && !this.isFinishing()) {
            // The event's second value is passed as the topic and its first as the message
            // content.
            this.handleRtmOnUiThread(event.second, event.first);
        }
    }

    private void handleRtmOnUiThread(String topic, String content) {
        // The handling is posted to the UI thread even though the subscriber is declared MAIN, so
        // it always runs on the main thread.
        this.runOnUiThread(() -> handleRtmMessageSafely(topic, content));
    }

    private void handleRtmMessageSafely(String topic, String content) {
        // Catches parse or view errors from a malformed message so one bad message does not crash
        // the screen.
        try {
            if (!this.isFinishing()) {
                this.handleChatMessage(topic, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void showFinalWonDialog(int status, String text) {
        if(this.isFinishing() ){
            return ;
        }
        // The right button's label, the top image and the action all come from the same status.
        // setSignalBtn receives false only for status 1.
        new TournamentFinalWonDialog(this).setContentTitle(text).setTopImg(getTopImageRes(status)).setRightTitle(getButtonText(status)).setSignalBtn(status != 1).setListener(new TournamentFinalWonDialog.OnItemClickListener() {
            @Override
            public void clickLeft() {
            }

            @Override
            public void clickRight() {
                TournamentActivity.this.handleFinalAction(status);
            }
        }).showDialog();
    }

    private int getTopImageRes(int status) {
        // Status 1 maps to the won image, 2 to the other congratulations image, and every other
        // value to the defeat image.
        if (status == 1) {
            return R.drawable.congratulations_won;
        } else if (status == 2) {
            return R.drawable.congratulations_1;
        } else  {
            return R.drawable.icon_defeat;
        }
    }

    private void updateJoinButton(TournamentEntity tournament) {
        // Users below level 5 see the locked background and text. From level 5, the button shows
        // "Next" if joined and no text otherwise.
        if (tournament.user_level >= 5) {
            lay_btn.setBackgroundResource(tournament.is_join ? R.drawable.btn_start_tournament : R.drawable.btn_start);
            btn_tournament.setText(tournament.is_join ? "Next" : "");
            btn_tournament.setTextColor(getResources().getColor(R.color.c_df6));
        } else {
            lay_btn.setBackgroundResource(R.drawable.btn_unlocks_trounament);
            btn_tournament.setText("Unlocks at Level 5");
            btn_tournament.setTextColor(getResources().getColor(R.color.c_78));
        }
    }

    private void updateAvatars(TournamentEntity tournament) {
        // A self_level above total_level leaves both avatar markers as they were.
        if(tournament.self_level > tournament.total_level){
            return ;
        }
        // Level numbers run opposite to the podium: self_level 1 marks the third spot and 2 the
        // second, and any other level hides both markers.
        if (tournament.self_level == 1) {
            avatar_third.setVisibility(View.VISIBLE);
            avatar_second.setVisibility(View.GONE);
            user_avatar_third.setImageUri(UserPrefs.getUser(this).avatar_small);
        } else if (tournament.self_level == 2) {
            avatar_second.setVisibility(View.VISIBLE);
            avatar_third.setVisibility(View.GONE);
            user_avatar_second.setImageUri(UserPrefs.getUser(this).avatar_small);
        } else {
            avatar_second.setVisibility(View.GONE);
            avatar_third.setVisibility(View.GONE);
        }
    }

    private void bindTournamentInfo(TournamentEntity tournament) {
        if (tournament == null) {
            return;
        }

        if (tournament.level_info != null) {
            for (TournamentEntity entity : tournament.level_info) {
                // level_info entries map in reverse: level 3 fills tv_first, 2 fills tv_second and
                // 1 fills tv_third. Entries with other levels are skipped.
                if (entity.level == 3) {
                    tv_first.setText(String.valueOf(entity.player));
                } else if (entity.level == 2) {
                    tv_second.setText(String.valueOf(entity.player));
                } else if (entity.level == 1) {
                    tv_third.setText(String.valueOf(entity.player));
                }
            }
        }

        updateJoinButton(tournament);
        updateAvatars(tournament);
    }
}
