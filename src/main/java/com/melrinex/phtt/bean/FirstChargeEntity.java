/*
 * Serializable pairing of a TopUpEntity reward list with one CoinBuyEntity1 recharge.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class FirstChargeEntity implements Serializable{
    public List<TopUpEntity> reward;
    public CoinBuyEntity1 recharge;
}
