/*
 * Generic message envelope: integer header fields op, ver, seq and rtm, a client_message_id, and a
 * body of type T.
 */
package com.melbetra.phtt.entry;

public class ChatRoomMsgEntity<T> {
    public int op;
    public int ver;
    public int seq;
    public int rtm;//消息发送时间戳
    public String client_message_id;
    public T body;

}
