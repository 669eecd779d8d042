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
    /** The application of this process's session, and whether a session has opened in it. */
    private Context app;
    private boolean sessionOpen;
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
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new Branch();
            instance.app = app;
        }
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

    /** Opens the session: reads the query of a link of this app (as built by BranchUniversalObject) into the referring params. */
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
        sessionOpen = true;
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
            Uri data = uri != null ? uri : activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
            // A screen opened without a link reads the params of the session that is open (as the SDK does).
            if (data != null || !branch.sessionOpen) branch.open(data);
            JSONObject params = branch.latestReferringParams;
            if (callback != null) post(() -> callback.onInitFinished(params, null));
        }

        public void reInit() {
            init();
        }
    }
}
