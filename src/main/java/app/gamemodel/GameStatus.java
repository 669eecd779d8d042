package app.gamemodel;

/**
 * 游戏状态
 */
public enum GameStatus{
    /**
     * UNDEFINED holds ordinal 0 and has no label, unlike the other states.
     */
    UNDEFINED,
    /**
     * 正常
     */
    NORMAL,
    /**
     * 暂停
     */
    PAUSE,
    /**
     * 挂起
     */
    HANG_UP;

    GameStatus() {
    }
}
