/*
 * Turns each login call into a parameter map, passes it through createBody and sends it through a
 * newly created Retrofit api.LoginApi service. Phone login adds a signature computed over its own
 * fields. The register-code request wraps its data in a signed, encrypted envelope. The other
 * calls send plain fields.
 */
package app.login;

import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.SignUtils;



import app.network.RetrofitManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Builds the login request bodies and hands them to the Retrofit service api.LoginApi.
 */
public class LoginApiImpl extends LoginApi {
    @Override
    public Observable loginByPhone(String countryCode, String phone, String code) {

        HashMap paramMap = new HashMap(3);
        paramMap.put("cellphone", phone);
        paramMap.put("verification_code", code);
        paramMap.put("country_code", countryCode);

        // Computed from the three fields already in the map and then stored under sign, so sign is
        // not part of its own input.
        paramMap.put("sign", SignUtils.signWithRawValues(paramMap, true));

        // Phone login is sent through the service's bindPhone method.
        return RetrofitManager.createService(api.LoginApi.class).bindPhone(createBody(paramMap));
    }

    @Override
    public Observable loginByOauth(String accessToken, String provider, String oauthId, String account, String email, String avatar, String idfa) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("access_token", accessToken);
        paramMap.put("oauth_provider", provider);
        paramMap.put("oauth_id", oauthId);
        paramMap.put("oauth_account", account);
        paramMap.put("oauth_email", email);
        paramMap.put("oauth_avatar", avatar);
        paramMap.put("idfa", idfa);
        return RetrofitManager.createService(api.LoginApi.class).loginOauth(createBody(paramMap));
    }

    @Override
    public Observable refreshToken(String token) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // The token goes through the service's loginGoogle method; activateDevice, below, uses
        // loginGuest.
        return RetrofitManager.createService(api.LoginApi.class).loginGoogle(createBody(paramMap));
    }

    @Override
    public Observable activateDevice(String deviceId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("device_id", deviceId);
        return RetrofitManager.createService(api.LoginApi.class).loginGuest(createBody(paramMap));
    }

    @Override
    public Observable requestRegisterCode(String countryCode, String phone) {
        // LinkedHashMap keeps country_code, type and cellphone in insertion order when passed to
        // aesEncryptJson.
        Map<String, String> bizContent = new LinkedHashMap<>();
        bizContent.put("country_code", countryCode);
        bizContent.put("type", "register");
        bizContent.put("cellphone", phone);

        long timestamp = DateUtils.getCurrentTimeSeconds();
        // One 32-character nonce is used twice: encrypted with the loaded public key to form
        // check, and passed to aesEncryptJson with the business content.
        String nonce = SignUtils.randomString(32);
        String checkToken = SignUtils.rsaEncrypt(nonce, SignUtils.loadPublicKey());
        String bizContentEncrypted = SignUtils.aesEncryptJson(bizContent, nonce);
        // The signature covers the timestamp, the nonce, the encrypted content and the country
        // code and phone, which are also sent in clear outside the envelope.
        String sign = SignUtils.signRequest(timestamp, nonce, bizContentEncrypted, countryCode, phone);

        // A raw map, because ts holds a long alongside the string values.
        HashMap paramMap = new HashMap<>();
        paramMap.put("ts", timestamp);
        paramMap.put("check", checkToken);
        paramMap.put("biz_content", bizContentEncrypted);
        paramMap.put("country_code", countryCode);
        paramMap.put("cellphone", phone);
        paramMap.put("sign", sign);

        return RetrofitManager.createService(api.LoginApi.class).sendVerifySms(createBody(paramMap));
    }

    @Override
    public Observable registerByPhone(String countryCode, String phone, String code, String idfa) {

        HashMap<String, String> paramMap = new HashMap<>(4);
        paramMap.put("cellphone", phone);
        paramMap.put("verification_code", code);
        paramMap.put("country_code", countryCode);
        paramMap.put("idfa", idfa);

        // Registration sends unsigned fields through the service's login method.
        return RetrofitManager.createService(api.LoginApi.class).login(createBody(paramMap));
    }
}
