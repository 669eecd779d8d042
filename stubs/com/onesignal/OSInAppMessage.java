// Stand-in for the OneSignal push SDK (com.onesignal): there is no push service here; the handlers only hear notifications something delivers.
package com.onesignal;

public class OSInAppMessage {
    private final String messageId;

    public OSInAppMessage(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() { return messageId; }
}
