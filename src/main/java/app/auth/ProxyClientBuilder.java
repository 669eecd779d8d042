/*
 * Builds the AuthProxyClient for PROXY_API from the context, looper, client settings and
 * connection listeners it is given.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.m_2;

import com.google.android.gms.common.api.Api;

import authproxy.AuthProxyClient;
import connection.ConnectionFailedListener;
import connection.ConnectionListener;
import settings.ClientSettingsData;

final class ProxyClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            Context context,
            Looper backgroundLooper,
            ClientSettingsData clientSettings,
            Object o,
            ConnectionListener googleApiClientListener,
            ConnectionFailedListener googleApiClientConnectListener) {
        // The options object is passed to m_2.a before the client is built. The client itself
        // receives null in its options position, so o is never forwarded to it.
        m_2.a(o);
        return new AuthProxyClient(context, backgroundLooper, clientSettings, null, googleApiClientListener, googleApiClientConnectListener);
    }
}
