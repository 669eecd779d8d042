package com.melrinex.phtt.frame.sud.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SudGameEntity;
import com.melrinex.phtt.bean.SudGameStateChange;
import com.melrinex.phtt.utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.base.HttpCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tech.renlefen.mgp.SudMGPWrapper.model.GameConfigModel;
import tech.renlefen.mgp.SudMGPWrapper.model.GameViewInfoModel;
import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPAPPState;
import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;
import tech.renlefen.mgp.core.ISudFSMMG;
import tech.renlefen.mgp.core.ISudFSMStateHandle;
import tech.renlefen.mgp.core.ISudFSTAPP;
import tech.renlefen.mgp.core.SudMGP;

/**
 * Runs one mini-game inside a room: logs in to the game server for a code (sud/login), loads the
 * game with the game SDK, and turns what the game reports into LiveData the room screen observes.
 * Commands to the game (join, leave, kick, text hit) go through notifyStateChange.
 */
public class BaseGameViewModel {

    private static final String TAG = "GameViewModel";

    /** The game's view, posted once the game is loaded; the screen adds it to its container. */
    public final MutableLiveData<View> gameViewLiveData = new MutableLiveData<>();
    /** Guid of a player whose icon was tapped inside the game. */
    public final MutableLiveData<String> clickIConUSerId = new MutableLiveData<>();
    /** A player joined or left the game. */
    public final MutableLiveData<SudGameStateChange> playerInLiveData = new MutableLiveData<>();
    /** The game's state: 0 idle or ended, 1 loading/starting, 2 playing. */
    public final MutableLiveData<Integer> gameStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonGameSettle> gameSettleLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonSelfTurnStatus> selfTurnStatusLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonSelfMicrophone> selfIsOpenMic = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonSelfClickJoinBtn> selfClickJoinBtnLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonSelfClickCancelJoinBtn> selfClickCancelJoinBtnLiveData = new MutableLiveData<>();

    /** The login code from the game server; the join and reminder dialogs send it along. */
    public String game_code;
    /** Set by the room screen from the game state: true while a round is running. */
    public boolean is_gaming;
    /** Language the game is shown in. */
    public String languageCode = "en-US";
    /** Margins of the game area inside the game view; null keeps the whole view. */
    public GameViewInfoModel.GameViewRectModel gameViewRectModel;

    protected final Gson gson = new Gson();
    private final GameConfigModel gameConfigModel = new GameConfigModel();
    protected ISudFSTAPP fstApp;
    protected Activity activity;
    protected String roomId;
    protected long playingGameId;

    public GameConfigModel getGameConfigModel() {
        return gameConfigModel;
    }

    /**
     * Loads gameId in roomId, replacing the game that runs now. The same game in the same room is
     * left running; gameId 0 or less only ends the current game.
     */
    public void switchGame(Activity activity, String roomId, long gameId) {
        if (fstApp != null && playingGameId == gameId && TextUtils.equals(this.roomId, roomId)) {
            return;
        }
        destroyGame();
        this.activity = activity;
        this.roomId = roomId;
        this.playingGameId = gameId;
        if (gameId <= 0) {
            return;
        }
        login(gameId);
    }

    private void login(long gameId) {
        new GameModel().sudGameLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<HttpResult<SudGameEntity>>() {
                    @Override
                    protected void onSuccess(HttpResult<SudGameEntity> result) {
                        // A reply for a game that was switched away meanwhile is dropped.
                        if (gameId != playingGameId || fstApp != null || activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (result != null && result.data != null && !TextUtils.isEmpty(result.data.code)) {
                            game_code = result.data.code;
                            loadGame(gameId);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtils.e(TAG, "game login failed: " + msg);
                    }
                });
    }

    private void loadGame(long gameId) {
        String userId = UserPrefs.getGuid(activity);
        fstApp = SudMGP.loadMG(activity, userId, roomId, game_code, gameId, languageCode, fsmMG);
        if (fstApp == null) {
            LogUtils.e(TAG, "game " + gameId + " did not load");
            return;
        }
        gameViewLiveData.setValue(fstApp.getGameView());
    }

    /**
     * Takes the current player into the game at seatIndex (-1 lets the game pick).
     */
    public void joinGame(String userId, int seatIndex) {
        JSONObject json = new JSONObject();
        try {
            json.put("isIn", true);
            json.put("seatIndex", seatIndex);
            json.put("isSeatRandom", seatIndex < 0);
            json.put("teamId", 1);
        } catch (JSONException ignored) {
        }
        notifyState(SudMGPAPPState.APP_COMMON_SELF_IN, json);
    }

    /**
     * Takes the current player out of the game.
     */
    public void exitGame(String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("isIn", false);
        } catch (JSONException ignored) {
        }
        notifyState(SudMGPAPPState.APP_COMMON_SELF_IN, json);
    }

    /**
     * Removes userId from the game, e.g. when the room kicks them from their seat.
     */
    public void notifyAppCommonKickUser(String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("kickedUID", userId);
        } catch (JSONException ignored) {
        }
        notifyState(SudMGPAPPState.APP_COMMON_SELF_KICK, json);
    }

    /**
     * Passes a chat line to games that guess words from the chat.
     */
    public void notifyAppCommonHitState(String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("isHit", true);
            json.put("text", text);
        } catch (JSONException ignored) {
        }
        notifyState(SudMGPAPPState.APP_COMMON_SELF_TEXT_HIT, json);
    }

    protected void notifyState(String state, JSONObject json) {
        if (fstApp != null) {
            fstApp.notifyStateChange(state, json.toString(), null);
        }
    }

    /** True while a game is loaded. */
    public boolean isRunning() {
        return fstApp != null;
    }

    public void onResume() {
        if (fstApp != null) {
            fstApp.playMG();
        }
    }

    public void onPause() {
        if (fstApp != null) {
            fstApp.pauseMG();
        }
    }

    public void onDestroy() {
        destroyGame();
        activity = null;
    }

    protected void destroyGame() {
        if (fstApp != null) {
            fstApp.destroyMG();
            fstApp = null;
        }
        is_gaming = false;
        gameViewLiveData.setValue(null);
    }

    /**
     * Called for each state the game reports about the game as a whole.
     */
    protected void onGameState(String state, String dataJson) {
        if (SudMGPMGState.MG_COMMON_GAME_STATE.equals(state)) {
            try {
                gameStateLiveData.setValue(new JSONObject(dataJson).optInt("gameState"));
            } catch (JSONException e) {
                LogUtils.e(TAG, "bad game state " + dataJson);
            }
        } else if (SudMGPMGState.MG_COMMON_GAME_SETTLE.equals(state)) {
            gameSettleLiveData.setValue(gson.fromJson(dataJson, SudMGPMGState.MGCommonGameSettle.class));
        } else if (SudMGPMGState.MG_COMMON_SELF_CLICK_JOIN_BTN.equals(state)) {
            selfClickJoinBtnLiveData.setValue(gson.fromJson(dataJson, SudMGPMGState.MGCommonSelfClickJoinBtn.class));
        } else if (SudMGPMGState.MG_COMMON_SELF_CLICK_CANCEL_JOIN_BTN.equals(state)) {
            selfClickCancelJoinBtnLiveData.setValue(gson.fromJson(dataJson, SudMGPMGState.MGCommonSelfClickCancelJoinBtn.class));
        } else if (SudMGPMGState.MG_COMMON_SELF_MICROPHONE.equals(state)) {
            selfIsOpenMic.setValue(gson.fromJson(dataJson, SudMGPMGState.MGCommonSelfMicrophone.class));
        } else if (SudMGPMGState.MG_COMMON_SELF_CLICK_GAME_PLAYER_ICON.equals(state)) {
            try {
                clickIConUSerId.setValue(new JSONObject(dataJson).optString("uid"));
            } catch (JSONException e) {
                LogUtils.e(TAG, "bad icon click " + dataJson);
            }
        }
    }

    /**
     * Called for each state the game reports about one player.
     */
    protected void onPlayerState(String userId, String state, String dataJson) {
        if (SudMGPMGState.MG_COMMON_PLAYER_IN.equals(state)) {
            playerInLiveData.setValue(new SudGameStateChange(userId,
                    gson.fromJson(dataJson, SudMGPMGState.MGCommonPlayerIn.class)));
        } else if (SudMGPMGState.MG_COMMON_SELF_TURN_STATUS.equals(state)) {
            selfTurnStatusLiveData.setValue(gson.fromJson(dataJson, SudMGPMGState.MGCommonSelfTurnStatus.class));
        }
    }

    /**
     * The game's callbacks. They may come from the game's thread, so LiveData is set on the main
     * thread.
     */
    private final ISudFSMMG fsmMG = new ISudFSMMG() {
        @Override
        public void onGameLog(String log) {
            LogUtils.d(TAG, log);
        }

        @Override
        public void onGameStarted() {
        }

        @Override
        public void onGameDestroyed() {
        }

        @Override
        public void onExpireCode(ISudFSMStateHandle handle, String dataJson) {
            // The code is renewed by logging in again; the game is told the new code.
            new GameModel().sudGameLogin()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<HttpResult<SudGameEntity>>() {
                        @Override
                        protected void onSuccess(HttpResult<SudGameEntity> result) {
                            if (result != null && result.data != null && fstApp != null) {
                                game_code = result.data.code;
                                fstApp.updateCode(game_code, null);
                            }
                        }

                        @Override
                        protected void onFail(String msg) {
                            LogUtils.e(TAG, "code renewal failed: " + msg);
                        }
                    });
            handle.success("{}");
        }

        @Override
        public void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson) {
            View view = fstApp != null ? fstApp.getGameView() : null;
            JSONObject info = new JSONObject();
            try {
                JSONObject size = new JSONObject();
                size.put("width", view != null ? view.getWidth() : 0);
                size.put("height", view != null ? view.getHeight() : 0);
                JSONObject rect = new JSONObject();
                GameViewInfoModel.GameViewRectModel margins = gameViewRectModel;
                rect.put("left", margins != null ? margins.left : 0);
                rect.put("top", margins != null ? margins.top : 0);
                rect.put("right", margins != null ? margins.right : 0);
                rect.put("bottom", margins != null ? margins.bottom : 0);
                info.put("ret_code", 0);
                info.put("view_size", size);
                info.put("view_game_rect", rect);
            } catch (JSONException ignored) {
            }
            handle.success(info.toString());
        }

        @Override
        public void onGetGameCfg(ISudFSMStateHandle handle, String dataJson) {
            handle.success(gson.toJson(gameConfigModel));
        }

        @Override
        public void onGameStateChange(ISudFSMStateHandle handle, String state, String dataJson) {
            if (activity != null) {
                activity.runOnUiThread(() -> onGameState(state, dataJson));
            }
            handle.success("{}");
        }

        @Override
        public void onPlayerStateChange(ISudFSMStateHandle handle, String userId, String state, String dataJson) {
            if (activity != null) {
                activity.runOnUiThread(() -> onPlayerState(userId, state, dataJson));
            }
            handle.success("{}");
        }
    };
}
