/*
 * Client builder that casts the options object to AuthOptions.ClientOptions and builds an
 * AuthOptionsClient from it and the remaining arguments.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import authclient.AuthOptionsClient;
import settings.ClientSettingsData;

final class ProxyClientFactory extends Api.AbstractClientBuilder {
    @Override
    // 创建客户端实例
    public final Api.Client buildClient(
            Context context,
            Looper backgroundLooper,
            ClientSettingsData clientSettings,
            Object o,
            GoogleApiClient.ConnectionCallbacks googleApiClientListener,
            GoogleApiClient.OnConnectionFailedListener googleApiClientConnectListener) {
        // The cast throws ClassCastException if o is any other type. A null o goes through as null
        // options.
        AuthOptions.ClientOptions options = (AuthOptions.ClientOptions) o;
        return new AuthOptionsClient(context, backgroundLooper, clientSettings, options, googleApiClientListener, googleApiClientConnectListener);
    }

}
