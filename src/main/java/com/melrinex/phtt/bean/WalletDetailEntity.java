package com.melrinex.phtt.bean;

/**
 * The sample above shows point and coin as "0.0002", but they are ints here, so such fractional
 * values do not fit these fields.
 */
public class WalletDetailEntity {

    /**
     * is_first : true
     * paypal_address :
     * gcash :
     * address :
     * address_id :
     * password :
     * province :
     * city :
     * country :
     * country_s :
     * first_name :
     * middle_name :
     * last_name :
     * convert_cash :
     * date_of_birth : 1582777869
     * bank_name :
     * total_life : 0
     * bank_account :
     * coinsph :
     * vote : 0
     * total_rank : 0
     * point : 0.0002
     * balance : 0
     * diamond : 210
     * red_diamond : 100
     * coin : 0.0002
     * gold : 80
     * current_point : 0
     * u_diamond : 0
     */

    public boolean is_first;
    public String paypal_address;
    public String gcash;
    public String address;
    public String address_id;
    public String password;
    public String province;
    public String city;
    public String country;
    public String country_s;
    public String first_name;
    public String middle_name;
    public String last_name;
    public String convert_cash;
    /**
     * A number, unlike the text fields around it.
     */
    public long date_of_birth;
    public String bank_name;
    public String u_diamond;
    public String total_life;
    public String bank_account;
    public String coinsph;
    public int vote;
    public int total_rank;
    public int point;
    public String balance;
    public String diamond;
    /**
     * An int, while diamond next to it is a String.
     */
    public int red_diamond;
    public int coin;
    public String gold;
    public int current_point;

    public String reward_text;
}
