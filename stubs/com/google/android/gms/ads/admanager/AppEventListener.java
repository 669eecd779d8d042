// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls.
package com.google.android.gms.ads.admanager;

/**
 * Receives app events that an ad sends: a name and its data.
 */
public interface AppEventListener {
    void onAppEvent(String name, String data);
}
