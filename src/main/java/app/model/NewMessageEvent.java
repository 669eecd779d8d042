/*
 * Carries a message type, optionally with a target id and a Message; the type-only constructor
 * leaves targetId and message null.
 */
package app.model;

import io.rong.imlib.model.Message;

public class NewMessageEvent {
    public int type;
    public String targetId;
    public Message message;

    public NewMessageEvent(int type, String targetId, Message message) {
        this.type = type;
        this.targetId = targetId;
        this.message = message;
    }

    public NewMessageEvent(int type) {
        this.type = type;
    }
}
