/*
 * Immutable holder of ad request targeting values behind the AdRequestInfo getters; the
 * constructor copies its arguments into final fields, and each getter returns one field as stored.
 */
package ads.binder;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import mediation.AdRequestInfo;

public final class AdRequestOptions implements AdRequestInfo {
    private final Date birthday;
    private final int gender;
    /**
     * Raw Set with no element type, so callers must cast what they take out of it.
     */
    private final Set keywords;
    private final Location location;
    private final boolean designedForFamilies;
    private final int flags;
    private final boolean testMode;
    private final String contentUrl;

    /**
     * Stores the Set and Date references as passed, so changes the caller later makes to them show
     * through getKeywords and getBirthday.
     */
    public AdRequestOptions(Date date, int gender, Set set, Location location, boolean designedForFamilies, int flags, boolean testMode, int reserved, String contentUrl) {
        this.birthday = date;
        this.gender = gender;
        this.keywords = set;
        this.location = location;
        this.designedForFamilies = designedForFamilies;
        this.flags = flags;
        this.testMode = testMode;
        this.contentUrl = contentUrl;
    }

    @Override
    public final int getFlags() {
        return this.flags;
    }

    @Override
    public final boolean isTestMode() {
        return this.testMode;
    }

    @Override
    public final Date getBirthday() {
        return this.birthday;
    }

    @Override
    public final boolean isDesignedForFamilies() {
        return this.designedForFamilies;
    }

    @Override
    public final Set getKeywords() {
        return this.keywords;
    }

    @Override
    public final int getGender() {
        return this.gender;
    }
}
