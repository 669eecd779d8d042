package listener;

import com.melrinex.phtt.bean.ChatMessageEntity;

/**
 * The actions of a chat conversation's dialog: remove it from the list, or mute (unmute) it.
 */
public interface ConversationListener {
    void onRemove(ChatMessageEntity entity);

    void onMute(ChatMessageEntity entity);
}
