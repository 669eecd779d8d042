/*
 * Collects the settings of one ad request in mutable fields, which AdRequestParams wraps or copies
 * when it is built. Public setters fill the fields. Package-private static getters, each taking
 * the builder as an argument, expose those fields to AdRequestParams in the same package. The
 * collections and Bundles are handed over as the same objects. As a result, changes made to the
 * builder after an AdRequestParams is created still show through that object's views.
 */
package app.ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AdRequestBuilder {
    private Date birthday;
    private String contentUrl;
    private String requestAgent;
    private String publisherId;
    private boolean testRequest;
    private String extraLabel;
    private final HashSet keywords = new HashSet();
    private final Bundle networkExtras = new Bundle();
    private final HashMap mediationExtras = new HashMap();
    private final HashSet testDevices = new HashSet();
    private final Bundle customEventExtras = new Bundle();
    private final HashSet contentBlockList = new HashSet();
    private final List customTargeting = new ArrayList();
    /**
     * -1 means no gender value has been set; setGenderValue stores any int without checking it.
     */
    private int genderValue = -1;
    /**
     * Has three states: -1 until setChildDirectedTag is called, then 1 for true or 0 for false.
     */
    private int childDirectedTag = -1;
    /**
     * Default request timeout of 60000 ms, that is 60 seconds; no setter in this class changes it.
     */
    private int timeoutMillis = 60000;

    /**
     * Like the other package-private accessors, this takes the builder explicitly and returns the
     * live field, not a copy.
     */
    static boolean getTestRequest(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.testRequest;
    }

    static int getGenderValue(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.genderValue;
    }

    static int getTimeoutMillis(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.timeoutMillis;
    }

    static int getChildDirectedTag(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.childDirectedTag;
    }

    static Bundle getCustomEventExtras(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.customEventExtras;
    }

    static Bundle getNetworkExtras(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.networkExtras;
    }

    static String getExtraLabel(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.extraLabel;
    }

    static String getContentUrl(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.contentUrl;
    }

    static String getRequestAgent(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.requestAgent;
    }

    static String getPublisherId(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.publisherId;
    }

    static Date getBirthday(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.birthday;
    }

    static HashMap getMediationExtras(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.mediationExtras;
    }

    static HashSet getContentBlockList(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.contentBlockList;
    }

    static HashSet getKeywords(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.keywords;
    }

    static HashSet getTestDevices(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.testDevices;
    }

    static List getCustomTargeting(AdRequestBuilder adRequestBuilder) {
        return adRequestBuilder.customTargeting;
    }

    public final void setGenderValue(int gender) {
        this.genderValue = gender;
    }

    public final void setTestRequest(boolean isTestRequest) {
        this.testRequest = isTestRequest;
    }

    public final void setChildDirectedTag(boolean isChildDirected) {
        // Maps the boolean to the int tag, replacing the initial -1: true gives 1 and false gives
        // 0.
        this.childDirectedTag = isChildDirected ? 1 : 0;
    }

    public final void addKeyword(String keyword) {
        // Keywords are kept in a HashSet, so adding the same keyword twice stores it once, and
        // insertion order is not kept.
        this.keywords.add(keyword);
    }

    public final void putNetworkExtras(Class extrasClass, Bundle extras) {
        // Stored under the class's fully qualified name, so a second call with the same class
        // replaces the earlier Bundle. AdRequestParams.getNetworkExtrasFor reads it back using the
        // same key.
        this.networkExtras.putBundle(extrasClass.getName(), extras);
    }

    public final void addTestDevice(String deviceId) {
        this.testDevices.add(deviceId);
    }

    // Removes the given device id from the test set.
    public final void removeTestDevice(String deviceId) {
        this.testDevices.remove(deviceId);
    }

    public final void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
}
