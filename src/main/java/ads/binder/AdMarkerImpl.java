/*
 * Package-private AdMarker whose constructor accepts an AdConfigBase and keeps no state.
 */
package ads.binder;

final class AdMarkerImpl implements AdMarker {
    AdMarkerImpl(AdConfigBase adConfig) {
    }
}
