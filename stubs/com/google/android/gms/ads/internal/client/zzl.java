// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here.
// Only what the app's ads code calls.
package com.google.android.gms.ads.internal.client;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable ad request. The fields travel in constructor order.
 */
public final class zzl implements Parcelable {
    public static final Creator<zzl> CREATOR = new Creator<zzl>() {
        @Override
        public zzl createFromParcel(Parcel in) {
            ClassLoader loader = zzl.class.getClassLoader();
            return new zzl(in.readInt(), in.readLong(), in.readBundle(loader), in.readInt(), in.readArrayList(loader),
                    in.readInt() != 0, in.readInt(), in.readInt() != 0, in.readString(), in.readParcelable(loader),
                    in.readParcelable(loader), in.readString(), in.readBundle(loader), in.readBundle(loader),
                    in.readArrayList(loader), in.readString(), in.readString(), in.readInt() != 0, in.readParcelable(loader),
                    in.readInt(), in.readString(), in.readArrayList(loader), in.readInt(), in.readString());
        }

        @Override
        public zzl[] newArray(int size) {
            return new zzl[size];
        }
    };

    private final int version;
    private final long birthday;
    private final Bundle adMobExtras;
    private final int gender;
    private final List keywords;
    private final boolean isTestDevice;
    private final int tagForChildDirectedTreatment;
    private final boolean manualImpressionsEnabled;
    private final String requestAgent;
    private final Parcelable searchAdRequest;
    private final Location location;
    private final String contentUrl;
    private final Bundle networkExtras;
    private final Bundle customEventExtras;
    private final List categoryExclusions;
    private final String publisherId;
    private final String caller;
    private final boolean isTestRequest;
    private final Parcelable adData;
    private final int tagForUnderAgeOfConsent;
    private final String maxAdContentRating;
    private final List customTargeting;
    private final int timeoutMillis;
    private final String extraLabel;

    public zzl(int version, long birthday, Bundle adMobExtras, int gender, List keywords, boolean isTestDevice,
               int tagForChildDirectedTreatment, boolean manualImpressionsEnabled, String requestAgent,
               Parcelable searchAdRequest, Location location, String contentUrl, Bundle networkExtras,
               Bundle customEventExtras, List categoryExclusions, String publisherId, String caller,
               boolean isTestRequest, Parcelable adData, int tagForUnderAgeOfConsent, String maxAdContentRating,
               List customTargeting, int timeoutMillis, String extraLabel) {
        this.version = version;
        this.birthday = birthday;
        this.adMobExtras = adMobExtras;
        this.gender = gender;
        this.keywords = keywords;
        this.isTestDevice = isTestDevice;
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.requestAgent = requestAgent;
        this.searchAdRequest = searchAdRequest;
        this.location = location;
        this.contentUrl = contentUrl;
        this.networkExtras = networkExtras;
        this.customEventExtras = customEventExtras;
        this.categoryExclusions = categoryExclusions;
        this.publisherId = publisherId;
        this.caller = caller;
        this.isTestRequest = isTestRequest;
        this.adData = adData;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.customTargeting = customTargeting;
        this.timeoutMillis = timeoutMillis;
        this.extraLabel = extraLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(version);
        out.writeLong(birthday);
        out.writeBundle(adMobExtras);
        out.writeInt(gender);
        out.writeList(keywords);
        out.writeInt(isTestDevice ? 1 : 0);
        out.writeInt(tagForChildDirectedTreatment);
        out.writeInt(manualImpressionsEnabled ? 1 : 0);
        out.writeString(requestAgent);
        out.writeParcelable(searchAdRequest, flags);
        out.writeParcelable(location, flags);
        out.writeString(contentUrl);
        out.writeBundle(networkExtras);
        out.writeBundle(customEventExtras);
        out.writeList(categoryExclusions);
        out.writeString(publisherId);
        out.writeString(caller);
        out.writeInt(isTestRequest ? 1 : 0);
        out.writeParcelable(adData, flags);
        out.writeInt(tagForUnderAgeOfConsent);
        out.writeString(maxAdContentRating);
        out.writeList(customTargeting);
        out.writeInt(timeoutMillis);
        out.writeString(extraLabel);
    }
}
