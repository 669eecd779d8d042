// Stand-in for the OneSignal push SDK (com.onesignal): there is no push service here; the handlers only hear notifications something delivers.
package com.onesignal;

public interface OSPermissionObserver {
    void onOSPermissionChanged(OSPermissionStateChanges stateChanges);
}
