// Stand-in for the OneSignal push SDK (com.onesignal): there is no push service here; the handlers only hear notifications something delivers.
package com.onesignal;

public class OSInAppMessageLifecycleHandler {
    public void onWillDisplayInAppMessage(OSInAppMessage message) {
    }

    public void onDidDisplayInAppMessage(OSInAppMessage message) {
    }

    public void onWillDismissInAppMessage(OSInAppMessage message) {
    }

    public void onDidDismissInAppMessage(OSInAppMessage message) {
    }
}
