/*
 * Holds the latest token set through SdkContext. The constructor ignores its arguments, so token
 * stays null until setToken is called.
 */
package app.token;

import android.app.Application;

import sdk.SdkConfig;
import sdk.SdkContext;

public class TokenHolder implements SdkContext {
    public String token;

    public TokenHolder(Application context, SdkConfig config) {

    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

}
