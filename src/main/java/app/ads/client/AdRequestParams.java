/*
 * Holds one ad request's settings, taken from an AdRequestBuilder at construction, and offers
 * read-only getters. The three Sets and the Map are unmodifiable views over the builder's
 * collections. The Bundles and the custom targeting list are the builder's own objects, while the
 * scalar values are copied once. isTestDevice combines this request's test device set with the
 * test device ids from the global RequestConfiguration.
 */
package app.ads.client;

import android.content.Context;
import android.os.Bundle;

import ads.binder.DeviceIdUtil;
import mediation.AdRequestInfo;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdRequestParams {
    private final Date birthday;
    private final String contentUrl;
    private final List customTargeting;
    private final int genderValue;
    private final Set keywords;
    private final Bundle networkExtras;
    private final Map mediationExtras;
    private final String requestAgent;
    private final String publisherId;
    private final int childDirectedTag;
    private final Set testDevices;
    private final Bundle customEventExtras;
    private final Set contentBlockList;
    private final boolean testRequest;
    private final String extraLabel;
    private final int timeoutMillis;

    public AdRequestParams(AdRequestBuilder builder, AdRequestInfo adRequestInfo) {
        this.birthday = AdRequestBuilder.getBirthday(builder);
        this.contentUrl = AdRequestBuilder.getContentUrl(builder);
        this.customTargeting = AdRequestBuilder.getCustomTargeting(builder);
        this.genderValue = AdRequestBuilder.getGenderValue(builder);
        // unmodifiableSet wraps rather than copies. Keywords added to the builder later still
        // appear here, but callers cannot change the set through this object.
        this.keywords = Collections.unmodifiableSet(AdRequestBuilder.getKeywords(builder));
        this.networkExtras = AdRequestBuilder.getNetworkExtras(builder);
        this.mediationExtras = Collections.unmodifiableMap(AdRequestBuilder.getMediationExtras(builder));
        this.requestAgent = AdRequestBuilder.getRequestAgent(builder);
        this.publisherId = AdRequestBuilder.getPublisherId(builder);
        this.childDirectedTag = AdRequestBuilder.getChildDirectedTag(builder);
        // Uses the same view wrapping, so a removeTestDevice call on the builder after
        // construction changes what isTestDevice sees.
        this.testDevices = Collections.unmodifiableSet(AdRequestBuilder.getTestDevices(builder));
        this.customEventExtras = AdRequestBuilder.getCustomEventExtras(builder);
        this.contentBlockList = Collections.unmodifiableSet(AdRequestBuilder.getContentBlockList(builder));
        this.testRequest = AdRequestBuilder.getTestRequest(builder);
        this.extraLabel = AdRequestBuilder.getExtraLabel(builder);
        this.timeoutMillis = AdRequestBuilder.getTimeoutMillis(builder);
    }

    /**
     * Returns true when the device id DeviceIdUtil gives for the context is in this request's test
     * devices or in the global configuration's test device ids. The per-request set is checked
     * first, and the global list is checked only if that misses.
     */
    public final boolean isTestDevice(Context context) {
        RequestConfiguration testDeviceSettings = MobileAdsInitializer.getInstance().getRequestConfiguration();
        SdkInitializer.ensureInitialized();
        String deviceId = DeviceIdUtil.getDeviceId(context);
        return this.testDevices.contains(deviceId) || testDeviceSettings.getTestDeviceIds().contains(deviceId);
    }

    public final int getGenderValue() {
        return this.genderValue;
    }

    public final int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final int getChildDirectedTag() {
        return this.childDirectedTag;
    }

    public final Bundle getCustomEventExtras() {
        return this.customEventExtras;
    }

    public final Bundle getNetworkExtrasFor(Class extrasClass) {
        // Looks up by the class's fully qualified name, matching
        // AdRequestBuilder.putNetworkExtras, and returns null when nothing was stored for that
        // class.
        return this.networkExtras.getBundle(extrasClass.getName());
    }

    public final Bundle getNetworkExtras() {
        return this.networkExtras;
    }

    public final AdRequestInfo getAdRequestInfo() {
        return null;
    }

    public final String getExtraLabel() {
        return this.extraLabel;
    }

    public final String getContentUrl() {
        return this.contentUrl;
    }

    public final String getRequestAgent() {
        return this.requestAgent;
    }

    public final String getPublisherId() {
        return this.publisherId;
    }

    public final Date getBirthday() {
        return this.birthday;
    }

    public final List getCustomTargeting() {
        // Returns a fresh copy on each call, so callers can modify the result without touching the
        // shared list.
        return new ArrayList(this.customTargeting);
    }

    public final Set getContentBlockList() {
        return this.contentBlockList;
    }

    public final Set getKeywords() {
        return this.keywords;
    }

    public final boolean isTestRequest() {
        return this.testRequest;
    }
}
