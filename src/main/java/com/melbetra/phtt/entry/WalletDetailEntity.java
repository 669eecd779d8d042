/*
 * Plain holder for wallet amounts, payout account details, and personal name, birth and address
 * data, with no behavior. Amount types are mixed: coin, vote, red_diamond, point and current_point
 * are ints, while balance, diamond, gold and u_diamond are strings.
 */
package com.melbetra.phtt.entry;

public class WalletDetailEntity{

    public int coin;
    public int vote;
    public String first_name;
    public String middle_name;
    public String last_name;
    /**
     * A long, matching date_of_birth in UserInfoEntity.
     */
    public long  date_of_birth;
    public String country;
    public String province;
    public String city;
    public String address;
    public String address_id;
    public String bank_account;
    public String bank_name;
    public String password;
    public String gcash;
    public String coinsph;
    public String paypal_address;
    public String balance;
    public String diamond;
    public String gold;
    public boolean is_first;
    public String country_s;
    public String total_life;
    public String reward_text;
    public int total_rank;
    public int red_diamond;
    public String u_diamond;
    public String convert_cash;
    public int current_point;
    public int point;
}
