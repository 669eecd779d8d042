/*
 * Holds a long create value and a message string, nothing more.
 */
package com.melrinex.phtt.bean;

public class MessageNotifyEntity {
    public long create;
    public String message;
}
