// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls: the constructor. Named as the app's code writes it.
package com.google.android.gms.ads.internal.client;

/**
 * Client settings: the creators that the client uses to reach the ad service, kept as given. The
 * settings-manager creator and the four after it are the app's own classes, so they are held as
 * Object here.
 */
public final class k_2 {
    private final e0_2 adManagerCreator;
    private final c0_2 adLoaderBuilderCreator;
    private final Object settingManagerCreator;
    private final Object second;
    private final Object third;
    private final Object fourth;
    private final Object fifth;

    public k_2(e0_2 adManagerCreator, c0_2 adLoaderBuilderCreator, Object settingManagerCreator,
               Object second, Object third, Object fourth, Object fifth) {
        this.adManagerCreator = adManagerCreator;
        this.adLoaderBuilderCreator = adLoaderBuilderCreator;
        this.settingManagerCreator = settingManagerCreator;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
