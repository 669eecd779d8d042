// Stand-in for the OneSignal push SDK (com.onesignal): there is no push service here; the handlers only hear notifications something delivers.
package com.onesignal;

public class OSInAppMessageAction {
    private final String clickName;
    private final String clickUrl;
    private final boolean closesMessage;

    public OSInAppMessageAction(String clickName, String clickUrl, boolean closesMessage) {
        this.clickName = clickName;
        this.clickUrl = clickUrl;
        this.closesMessage = closesMessage;
    }

    public String getClickName() { return clickName; }
    public String getClickUrl() { return clickUrl; }
    public boolean doesCloseMessage() { return closesMessage; }
}
