package app.login;

import rx.ApiObservable;

import mvp.BaseApi;

/**
 * Login and registration requests; each call returns an ApiObservable that a presenter subscribes
 * to.
 */
public abstract class LoginApi extends BaseApi {
    public abstract ApiObservable loginByPhone(String countryCode, String phone, String code);

    public abstract ApiObservable loginByOauth(String accessToken, String provider, String oauthId, String account,
                                               String email, String avatar, String idfa);

    public abstract ApiObservable refreshToken(String token);

    public abstract ApiObservable activateDevice(String deviceId);

    public abstract ApiObservable requestRegisterCode(String countryCode, String phone);

    public abstract ApiObservable registerByPhone(String countryCode, String phone, String code, String idfa);
}
