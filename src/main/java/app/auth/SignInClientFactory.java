/*
 * Client builder for sign-in. It reports the scopes implied by a GoogleSignInOptions and creates a
 * SignInClientImpl from the same options object.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

import settings.ClientSettingsData;
import signin.SignInClientImpl;

final class SignInClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final List getImpliedScopes(Object o) {
        GoogleSignInOptions options = (GoogleSignInOptions) o;
        // With no options there are no implied scopes, so an empty immutable list is returned
        // instead of null.
        if (options == null) return Collections.emptyList();
        return options.getScopes();
    }

    @Override
    public final Api.Client buildClient(
            Context context,
            Looper backgroundLooper,
            ClientSettingsData clientSettings,
            Object o,
            GoogleApiClient.ConnectionCallbacks googleApiClientListener,
            GoogleApiClient.OnConnectionFailedListener googleApiClientConnectListener) {
        // Unlike getImpliedScopes, this method does not special-case null options and passes them
        // on as null.
        GoogleSignInOptions options = (GoogleSignInOptions) o;
        return new SignInClientImpl(context, backgroundLooper, clientSettings, options, googleApiClientListener, googleApiClientConnectListener);
    }

}
