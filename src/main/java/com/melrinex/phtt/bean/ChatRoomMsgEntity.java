/*
 * Generic envelope whose body type T is chosen by the caller; it has no behaviour.
 */
package com.melrinex.phtt.bean;

public class ChatRoomMsgEntity<T> {
    public String client_message_id;
    public String channel;
    public int op;
    public int ver;
    public int rtm;
    public int seq;
    public T body;

}
