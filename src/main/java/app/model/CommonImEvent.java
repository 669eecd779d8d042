package app.model;

/**
 * A command message from the IM channel (ChatMessageListener): its name and its data.
 */
public class CommonImEvent {
    public String msgType;
    public String content;

    public CommonImEvent(String msgType, String content) {
        this.msgType = msgType;
        this.content = content;
    }
}
