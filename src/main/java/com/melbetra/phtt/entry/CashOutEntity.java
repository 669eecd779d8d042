/*
 * Single-field holder for a cash-out amount, kept as a string.
 */
package com.melbetra.phtt.entry;

/**
 * 提现
 */
public class CashOutEntity {
    public String amount;
}
