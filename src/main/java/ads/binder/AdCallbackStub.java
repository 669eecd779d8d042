/*
 * Adapts a NativeAdEntity.Callback to the metadata listener base: each metadata holder it receives
 * is wrapped in an AdMetadataWrapper and passed to deliver.
 */
package ads.binder;

import ads.NativeAdEntity;

public final class AdCallbackStub extends AdMetadataListenerBase {
    private final NativeAdEntity.Callback callback;

    public AdCallbackStub(NativeAdEntity.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onMetadata(AdMetadataHolder holder) {
        this.callback.deliver(new AdMetadataWrapper(holder));
    }
}
