/*
 * VIP status with levels, experience and expiry all kept as strings, plus a product list and a
 * nested vip_info of the same type.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class VipInfoEntity implements Serializable {

    public String current_level;
    public String current_exp;
    public String vip_status_expire;
    public String  vip_last_exp;
    public String  vip_next_exp;
    public String vip_show_level;
    public String vip_expire;
    public String expire_level;
    public String max_level;
    public String next_level;
    public List<CoinBuyEntity> product;
    public VipInfoEntity vip_info;
}
