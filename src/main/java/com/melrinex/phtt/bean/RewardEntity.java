/*
 * Groups reward task and rank lists with the current and next receive amounts. members nests
 * another RewardEntity of the same shape.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class RewardEntity implements Serializable {

    public List<RewardTaskEntity> task;
    public RewardEntity members;
    public List<RewardTaskEntity> rank;
    public String receive_money;
    public String next_receive_money;
}
