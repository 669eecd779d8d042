/*
 * Custom template ad callback that passes each loaded template ad to its AdLoaderOwner's template
 * listener. The ad is first wrapped through AdLoaderOwner.wrapTemplateAd.
 */
package ads.binder;

final class ForwardingCallback extends CustomTemplateAdCallbackStub {
    final AdLoaderOwner owner;

    @Override
    public final void onTemplateAdLoaded(NativeTemplateAd templateAd, String templateId) {
        // When the owner has no template listener, the ad is dropped and nothing is wrapped.
        if (AdLoaderOwner.getTemplateListener(owner) == null) {
            return;
        }
        AdLoaderOwner.getTemplateListener(owner).onCustomTemplateAdLoaded(AdLoaderOwner.wrapTemplateAd(owner, templateAd), templateId);
    }

    ForwardingCallback(AdLoaderOwner owner, AbstractAdHelper helper) {
        super();
        this.owner = owner;
    }
}
