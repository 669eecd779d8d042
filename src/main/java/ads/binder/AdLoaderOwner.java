package ads.binder;

/**
 * Owner of a custom template ad request: keeps the listener that loaded template ads go to.
 */
final class AdLoaderOwner {
    /**
     * Receives each loaded template ad, wrapped, with its template id.
     */
    interface TemplateAdListener {
        void onCustomTemplateAdLoaded(TemplateAd templateAd, String templateId);
    }

    /**
     * A loaded template ad as the listener sees it.
     */
    static final class TemplateAd {
        private final NativeTemplateAd ad;

        TemplateAd(NativeTemplateAd ad) {
            this.ad = ad;
        }
    }

    private final TemplateAdListener templateListener;

    AdLoaderOwner(TemplateAdListener templateListener) {
        this.templateListener = templateListener;
    }

    /**
     * Null when the owner was made without a listener.
     */
    static TemplateAdListener getTemplateListener(AdLoaderOwner owner) {
        return owner.templateListener;
    }

    static TemplateAd wrapTemplateAd(AdLoaderOwner owner, NativeTemplateAd templateAd) {
        return new TemplateAd(templateAd);
    }
}
