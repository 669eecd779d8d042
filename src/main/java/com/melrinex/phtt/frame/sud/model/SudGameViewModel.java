package com.melrinex.phtt.frame.sud.model;

import android.app.Activity;
import android.text.TextUtils;


import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;

/**
 * The Sud mini-game of a game room. On top of BaseGameViewModel it tracks what the running game
 * has shown it needs: turns that take the microphone (a game that reports turns) and guessing
 * words from the chat (a game that reports a word to guess).
 */
public class SudGameViewModel extends BaseGameViewModel {

    private boolean turnsSeen;
    private boolean wordHitSeen;

    /**
     * First load of the room's game.
     */
    public void initGameEnty(Activity activity, String roomId, long gameId) {
        switchGame(activity, roomId, gameId);
    }

    @Override
    public void switchGame(Activity activity, String roomId, long gameId) {
        if (gameId != playingGameId) {
            turnsSeen = false;
            wordHitSeen = false;
        }
        super.switchGame(activity, roomId, gameId);
    }

    /**
     * True when gameId is the running game and it passes the turn (and with it the microphone)
     * between players.
     */
    public boolean isNeedTurnSelf(String gameId) {
        return turnsSeen && isCurrent(gameId);
    }

    /**
     * True when gameId is the running game and it guesses words from the room chat.
     */
    public boolean isNeedWorldHit(String gameId) {
        return wordHitSeen && isCurrent(gameId);
    }

    /**
     * Leaves the seat in the game gameId of room channelId.
     */
    public void quitGameSeat(Activity activity, String channelId, String gameId) {
        if (isCurrent(gameId) && TextUtils.equals(channelId, roomId)) {
            exitGame(null);
        }
    }

    private boolean isCurrent(String gameId) {
        return isRunning() && String.valueOf(playingGameId).equals(gameId);
    }

    @Override
    protected void onGameState(String state, String dataJson) {
        if (SudMGPMGState.MG_COMMON_KEY_WORD_TO_HIT.equals(state)) {
            wordHitSeen = true;
        }
        super.onGameState(state, dataJson);
    }

    @Override
    protected void onPlayerState(String userId, String state, String dataJson) {
        if (SudMGPMGState.MG_COMMON_SELF_TURN_STATUS.equals(state)) {
            turnsSeen = true;
        }
        super.onPlayerState(userId, state, dataJson);
    }
}
