/*
 * Publishes the proxy auth API. One client key and a ProxyClientBuilder are combined into the
 * PROXY_API descriptor, next to a shared AuthProxyApiImpl used for making calls.
 */
package app.auth;

import com.google.android.gms.common.api.Api;

import authproxy.AuthProxyApiImpl;
import proxy.AuthProxyApi;

public abstract class AuthApi {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    private static final Api.AbstractClientBuilder CLIENT_FACTORY = new ProxyClientBuilder();

    public static final Api PROXY_API = new Api("Auth.PROXY_API", CLIENT_FACTORY, CLIENT_KEY);
    public static final AuthProxyApi PROXY_IMPL = new AuthProxyApiImpl();
}
