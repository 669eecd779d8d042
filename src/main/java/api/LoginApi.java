/*
 * Declares the sign-in calls as a Retrofit service interface. Each posts a caller-built
 * RequestBody to a base-URL-relative path and returns an RxJava Observable of HttpResult.
 */
package api;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Body;

public interface LoginApi {

    /**
     * All four login variants and bindPhone return a UserInfoEntity, so one handler can store the
     * user from any of them. sendVerifySms returns an untyped result.
     */
    @POST("guest/login")
    Observable<HttpResult<UserInfoEntity>> loginGuest(@Body RequestBody request);

    @POST("user/oauthlogin")
    Observable<HttpResult<UserInfoEntity>> loginOauth(@Body RequestBody request);

    @POST("user/login")
    Observable<HttpResult<UserInfoEntity>> login(@Body RequestBody request);

    @POST("user/google-login")
    Observable<HttpResult<UserInfoEntity>> loginGoogle(@Body RequestBody request);

    @POST("user/bindingphone")
    Observable<HttpResult<UserInfoEntity>> bindPhone(@Body RequestBody request);

    @POST("user/sendverifysms")
    Observable<HttpResult> sendVerifySms(@Body RequestBody request);
}
