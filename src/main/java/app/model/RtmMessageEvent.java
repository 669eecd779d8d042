/*
 * Holds two strings: first is the clean message and second is the message content.
 */
package app.model;

public class RtmMessageEvent {
    public String first;
    public String second;

    public RtmMessageEvent(String messageContent, String cleanMessage) {
        this.first = cleanMessage;
        second = messageContent;
    }
}
