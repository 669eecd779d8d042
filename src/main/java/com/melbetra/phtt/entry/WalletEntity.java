/*
 * Summary wallet holder in which every field, amounts and notice text alike, is a string, so
 * callers must parse any number before computing with it.
 */
package com.melbetra.phtt.entry;

public class WalletEntity{
    public String coin;
    public String diamond;
    public String gold;
    public String tickets;
    public String parities;
    public String value;
    public String cash;
    public String notice;
    public String u_diamond;
    public String pay_account;

}
