/*
 * Wallet balances and cashout settings, with every value kept as a string.
 */
package com.melrinex.phtt.bean;

public class WalletEntity {
    /**
     * coin : 1
     * cash : 100
     * value : 100
     */

    public String coin;
    public String cash;
    public String value;
    public String pay_account;

    /**
     * Diamond : 100
     * U_diamond : 0
     * Ticket : 0
     */

    public String diamond;
    public String u_diamond;
    public String tickets;
    /**
     * gold : 0.00
     * notice :
     */


    public String gold;
    public String notice;
    /**
     * parities : 100:1
     */

    public String cashout_url = "https://docs.google.com/forms/d/e/1FAIpQLSec5kS8J2SWZqlcySd8uNuT7rZ7SLKIc8xzgRr2r3OHFl_g_w/viewform?usp=sf_link";
    /**
     * parities holds a ratio as text with a colon separator, so it must be split before use.
     */
    public String parities;
}
