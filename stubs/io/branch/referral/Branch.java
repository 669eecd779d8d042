// Stand-in for the Branch deep-link SDK (io.branch): there is no link service here; links are built locally as long links.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** Domain of the locally built links; nothing is fetched from it. */
    public static final String LINK_DOMAIN = "app.link";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Branch instance;

    private JSONObject latestReferringParams = new JSONObject();
    private String identity;

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public JSONObject getLatestReferringParams() {
        return latestReferringParams;
    }

    public JSONObject getFirstReferringParams() {
        return latestReferringParams;
    }

    public void setIdentity(String userIdentity) {
        identity = userIdentity;
    }

    public void logout() {
        identity = null;
    }

    /** Reads the query of a link of this app (as built by BranchUniversalObject) into the referring params. */
    void open(Uri data) {
        JSONObject params = new JSONObject();
        try {
            if (data != null && data.isHierarchical()) {
                params.put("+clicked_branch_link", LINK_DOMAIN.equals(data.getHost()));
                for (String key : data.getQueryParameterNames()) params.put(key, data.getQueryParameter(key));
            } else {
                params.put("+clicked_branch_link", false);
            }
            params.put("+is_first_session", false);
        } catch (JSONException ignored) {
        }
        latestReferringParams = params;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri uri;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            this.uri = uri;
            return this;
        }

        public void init() {
            Branch branch = getAutoInstance(activity);
            branch.open(uri != null ? uri : activity == null || activity.getIntent() == null ? null : activity.getIntent().getData());
            JSONObject params = branch.latestReferringParams;
            if (callback != null) post(() -> callback.onInitFinished(params, null));
        }

        public void reInit() {
            init();
        }
    }
}
