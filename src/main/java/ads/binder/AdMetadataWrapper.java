package ads.binder;

import ads.NativeAdEntity;

/**
 * The native ad handed to NativeAdEntity.Callback; it keeps the holder of the ad's assets.
 */
final class AdMetadataWrapper extends NativeAdEntity {
    private final AdMetadataHolder holder;

    AdMetadataWrapper(AdMetadataHolder holder) {
        this.holder = holder;
    }
}
