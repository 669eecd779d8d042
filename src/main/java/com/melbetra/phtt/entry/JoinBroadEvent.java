/*
 * Event object carrying one channel string, given at construction.
 */
package com.melbetra.phtt.entry;

public class JoinBroadEvent {
    public String channel;

    public JoinBroadEvent(String channel) {
        this.channel = channel;
    }
}
