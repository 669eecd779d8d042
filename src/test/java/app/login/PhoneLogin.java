package app.login;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;

import appserver.AppServer;

/** For the tests and the start command: a phone logs in through the app's login API, as the phone screen does. */
public final class PhoneLogin {

    private PhoneLogin() {
    }

    /** Asks for an SMS code, logs in with the code the server stand-in sent, and answers the server's user. */
    @SuppressWarnings("unchecked")
    public static UserInfoEntity login(String countryCode, String phone) {
        LoginApiImpl api = new LoginApiImpl();
        api.requestRegisterCode(countryCode, phone).blockingFirst();
        String code = AppServer.store().sentSmsCode(countryCode, phone);
        return ((HttpResult<UserInfoEntity>) api.loginByPhone(countryCode, phone, code).blockingFirst()).data;
    }
}
