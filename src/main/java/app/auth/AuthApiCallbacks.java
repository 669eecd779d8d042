/*
 * Abstract base that implements Api.d_2 and adds nothing of its own.
 */
package app.auth;

import com.google.android.gms.common.api.Api;

public abstract class AuthApiCallbacks
        implements Api.d_2 {

}
