/*
 * Declares the remote calls for analytics-style work: logging events, reading app, screen and
 * instance identifiers, handling consent and conditional user properties, and registering
 * listeners by name. Most calls take plain strings, and richer data travels as Bundles.
 */
package ads.binder;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;
import java.util.Map;

import dynamic.ObjectWrapper;

/**
 * Binder interface where each method is one remote call. Event data is passed in Bundles, and
 * listeners are passed as ObjectWrapper.
 */
public interface AdEventArgs extends IInterface {

    void setConditionalUserProperty(Bundle conditionalUserProperty);

    public abstract void endAdUnitExposure(String endAdUnitExposure);

    public abstract void setConsent(Bundle bundle);

    public abstract void logEvent(
            String event,
            String eventTargetId,
            Bundle params);

    public abstract void logEventInternal(
            String eventId,
            String eventTargetId,
            Bundle params);

    public abstract String getAppId();

    public abstract String getCurrentScreenName();

    public abstract String getCurrentScreenClass();

    public abstract String getAppInstanceId();

    public abstract String getGmpAppId();

    public abstract int getMaxUserProperties(String packageName);

    /**
     * Returns a long event id produced on the remote side.
     */
    public abstract long generateEventId();

    public abstract Bundle processBundle(Bundle bundle);

    void registerBundle(Bundle bundle);

    /**
     * The origin and name strings are passed alongside the wrapped object.
     */
    void logEventFromWrapper(ObjectWrapper wrapper, String origin, String name);

    void unregisterListener(String name);

    /**
     * Returns a raw List, so callers must cast its elements themselves.
     */
    List getConditionalUserProperties(String appIdName, String eventIdName);

    /**
     * The listener is passed wrapped and is keyed by the two name strings.
     */
    void registerListener(String appIdName, String eventIdName, ObjectWrapper listener);

    /**
     * Returns a raw Map, so key and value types are left to the caller.
     */
    Map getUserProperties(String appIdName, String eventIdName, boolean z);

}
