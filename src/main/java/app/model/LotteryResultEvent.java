package app.model;

import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.bean.UserEntity;

/**
 * Result of a wheel: wheelType, user (the winner or the eliminated) with type 1 win / 2 out and the gold, shown after delay ms; or the fan lottery result.
 */
public class LotteryResultEvent {
    public int wheelType;
    public int delay;
    public int type;
    public UserEntity user;
    public int gold;
    public FansLotteryEntity lottery;

    public LotteryResultEvent(int wheelType, int delay, int type, UserEntity user, int gold) {
        this.wheelType = wheelType;
        this.delay = delay;
        this.type = type;
        this.user = user;
        this.gold = gold;
    }

    public LotteryResultEvent(int wheelType, FansLotteryEntity lottery) {
        this.wheelType = wheelType;
        this.lottery = lottery;
    }
}
