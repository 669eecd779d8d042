/*
 * Holds the withdrawable amount as a string, not a number.
 */
package com.melrinex.phtt.bean;

public class CashOutEntity {
  public String amount;//可提现金额
}
