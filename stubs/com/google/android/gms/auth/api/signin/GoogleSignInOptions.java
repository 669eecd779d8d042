// Stand-in for Google sign-in (play-services-auth, com.google.android.gms.auth.api.signin): there is no account service here, so sign-in fails as "API not connected".
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new ArrayList<>(), null, false);

    private final ArrayList<Scope> scopes;
    private final String serverClientId;
    private final boolean requestEmail;

    private GoogleSignInOptions(ArrayList<Scope> scopes, String serverClientId, boolean requestEmail) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
        this.requestEmail = requestEmail;
    }

    public ArrayList<Scope> getScopes() { return new ArrayList<>(scopes); }
    public String getServerClientId() { return serverClientId; }

    public static final class Builder {
        private final ArrayList<Scope> scopes;
        private String serverClientId;
        private boolean requestEmail;

        public Builder(GoogleSignInOptions from) {
            scopes = new ArrayList<>(from.scopes);
            serverClientId = from.serverClientId;
            requestEmail = from.requestEmail;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            this.requestEmail = true;
            scopes.add(new Scope("email"));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, serverClientId, requestEmail);
        }
    }
}
