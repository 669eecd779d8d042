/*
 * Holds one notification message text and its creation time value.
 */
package com.melbetra.phtt.entry;

public class MessageNotifyEntity {
    public long create;
    public String message;
}
