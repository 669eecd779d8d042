/*
 * Wraps one chat message entity as an event object; the entity is set in the constructor and has
 * no setter.
 */
package com.melbetra.phtt.entry;
import com.melrinex.phtt.bean.ChatMessageEntity;

public class FriendRequestEvent {
    private ChatMessageEntity messageEntity;

    public FriendRequestEvent(ChatMessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    public ChatMessageEntity getMessageEntity() {
        return messageEntity;
    }

}
