/*
 * Holds two strings: first is the message content and second is the clean message.
 */
package app.model;

public class GameFollowEvent {
    public GameFollowEvent(String messageContent, String cleanMessage) {
        this.first = messageContent;
        second = cleanMessage;
    }

    public String first;
    public String second;
}
