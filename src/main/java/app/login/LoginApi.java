/*
 * Declares six login and registration calls on top of BaseApi. LoginApiImpl decides how each
 * parameter maps to a request field.
 */
package app.login;

import io.reactivex.Observable;

import app.ui.base.BaseApi;

/**
 * Login and registration requests; each call returns an Observable that a presenter subscribes
 * to.
 */
public abstract class LoginApi extends BaseApi {
    public abstract Observable loginByPhone(String countryCode, String phone, String code);

    public abstract Observable loginByOauth(String accessToken, String provider, String oauthId, String account,
                                               String email, String avatar, String idfa);

    /**
     * Takes a single token, which the implementation sends as the only body field.
     */
    public abstract Observable refreshToken(String token);

    public abstract Observable activateDevice(String deviceId);

    public abstract Observable requestRegisterCode(String countryCode, String phone);

    public abstract Observable registerByPhone(String countryCode, String phone, String code, String idfa);
}
