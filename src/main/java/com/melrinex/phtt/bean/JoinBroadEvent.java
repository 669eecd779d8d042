/*
 * Event carrying one channel string, set by its constructor.
 */
package com.melrinex.phtt.bean;

public class JoinBroadEvent {
    public String channel;

    public JoinBroadEvent(String channel) {
        this.channel = channel;
    }
}
