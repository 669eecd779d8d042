// Stand-in for the OneSignal push SDK (com.onesignal): there is no push service here; the handlers only hear notifications something delivers.
package com.onesignal;

public class OSPermissionState {
    private final boolean enabled;

    OSPermissionState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean areNotificationsEnabled() {
        return enabled;
    }
}
