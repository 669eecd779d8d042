// Stand-in for the OneSignal push SDK (com.onesignal): there is no push service here; the handlers only hear notifications something delivers.
package com.onesignal;

public class OSPermissionStateChanges {
    private final OSPermissionState from;
    private final OSPermissionState to;

    OSPermissionStateChanges(OSPermissionState from, OSPermissionState to) {
        this.from = from;
        this.to = to;
    }

    public OSPermissionState getFrom() { return from; }
    public OSPermissionState getTo() { return to; }
}
