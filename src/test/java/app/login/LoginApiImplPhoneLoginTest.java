package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;

import org.junit.Test;

import app.network.RetrofitManager;
import appserver.AppServer;
import appserver.AppStore;
import okhttp3.OkHttpClient;

/**
 * Phone login of LoginApiImpl through RetrofitManager, OkHttp and the API stand-in: the code the
 * server "sent" by SMS logs in, and the answer is the user the server created for that phone.
 */
public class LoginApiImplPhoneLoginTest {

    private static final String COUNTRY = "63";
    private static final String PHONE = "9175550123";

    @Test
    @SuppressWarnings("unchecked")
    public void phoneLoginAnswersTheUserTheServerCreated() {
        RetrofitManager.init(new OkHttpClient(), AppServer.start());
        LoginApiImpl api = new LoginApiImpl();

        HttpResult sent = (HttpResult) api.requestRegisterCode(COUNTRY, PHONE).blockingFirst();
        assertEquals(200, sent.code);
        String code = AppServer.store().sentSmsCode(COUNTRY, PHONE);
        assertNotNull(code);

        HttpResult<UserInfoEntity> result =
                (HttpResult<UserInfoEntity>) api.loginByPhone(COUNTRY, PHONE, code).blockingFirst();

        assertEquals(200, result.code);
        AppStore.User created = AppServer.store().userByPhone(COUNTRY, PHONE);
        assertNotNull(created);
        assertEquals(created.guid, result.data.guid);
        assertEquals(created.token, result.data.token);
        assertEquals(PHONE, result.data.cellphone);
    }
}
