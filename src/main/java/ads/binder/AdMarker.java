/*
 * Marker interface with no methods; AdMarkerImpl is the implementation shown here.
 */
package ads.binder;

public interface AdMarker {
}
