/*
 * Combines an is_premium flag, a long month_end_time, a PassLevelEntity, a PassRewardEntity list,
 * and two CoinBuyEntity values for the original and discount premiums.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName PassInfoEntity
 */
public class PassInfoEntity implements Serializable {
    public boolean is_premium;
    public long month_end_time;
    public PassLevelEntity level_info;
    public List<PassRewardEntity> list;
    public CoinBuyEntity original_premium;
    public CoinBuyEntity discount_premium;
}
