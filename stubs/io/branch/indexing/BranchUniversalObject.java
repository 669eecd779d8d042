// Stand-in for the Branch deep-link SDK (io.branch): there is no link service here; links are built locally as long links.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.util.Map;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    private String canonicalIdentifier = "";
    private String title = "";
    private String description = "";
    private String imageUrl = "";
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;
    private CONTENT_INDEX_MODE localIndexMode = CONTENT_INDEX_MODE.PUBLIC;

    public BranchUniversalObject setCanonicalIdentifier(String id) { canonicalIdentifier = id; return this; }
    public BranchUniversalObject setTitle(String title) { this.title = title; return this; }
    public BranchUniversalObject setContentDescription(String description) { this.description = description; return this; }
    public BranchUniversalObject setContentImageUrl(String imageUrl) { this.imageUrl = imageUrl; return this; }
    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) { indexMode = mode; return this; }
    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) { localIndexMode = mode; return this; }

    public String getCanonicalIdentifier() { return canonicalIdentifier; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImageUrl() { return imageUrl; }

    /** A long link that carries the content and the link properties in its query, made without a link service. */
    public String getShortUrl(Context context, LinkProperties lp) {
        Uri.Builder b = new Uri.Builder().scheme("https").authority(Branch.LINK_DOMAIN).path("/a/" + context.getPackageName());
        b.appendQueryParameter("$canonical_identifier", canonicalIdentifier);
        if (title != null) b.appendQueryParameter("$og_title", title);
        if (description != null) b.appendQueryParameter("$og_description", description);
        if (imageUrl != null) b.appendQueryParameter("$og_image_url", imageUrl);
        b.appendQueryParameter("channel", lp.getChannel()).appendQueryParameter("feature", lp.getFeature())
                .appendQueryParameter("campaign", lp.getCampaign()).appendQueryParameter("stage", lp.getStage());
        for (Map.Entry<String, String> e : lp.getControlParams().entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        return b.build().toString();
    }

    public void generateShortUrl(Context context, LinkProperties lp, Branch.BranchLinkCreateListener callback) {
        String url = getShortUrl(context, lp);
        Branch.post(() -> { if (callback != null) callback.onLinkCreate(url, null); });
    }
}
