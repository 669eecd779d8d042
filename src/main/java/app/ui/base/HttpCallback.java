/*
 * Observer that turns an HttpResult stream and its errors into handler calls. onNext routes each
 * HttpResult by its code to onSuccess, one of the optional failure hooks, a token event on the
 * EventBus, or onFail; onError maps the throwable to a message for onFail, and for an
 * expired-token status posts a token event too. Exceptions thrown by the handlers are caught and
 * printed, so they never reach onError.
 */
package app.ui.base;

import com.melrinex.phtt.bean.HttpResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

import app.model.TokenEvent;
import app.network.ErrorCodeInterceptor;

public abstract class HttpCallback<T> extends DisposableObserver<T> {

    protected abstract void onSuccess(T t);

    protected abstract void onFail(String msg);

    /**
     * Optional hooks; each does nothing unless overridden, so a code among 1000, 506, 501, 502 and
     * 507 with no override is dropped.
     */
    public void onVerifyPwd(String msg) {

    }

    public void onOtherFail(String msg) {

    }

    public void onNumFail(String msg) {

    }

    public void onChanceFailed(String msg) {

    }

    public void onBindMobileFail(String msg){

    }


    /**
     * Instance constants, used as onFail messages by getErrorMessage.
     */
    public final String UNKNOWN_ERROR = "Unknown error";
    public final String NETWORK_ERROR = "Network Error";
    public final String NETWORK_TIMEOUT = "Network Timeout";
    public final String UNKNOWN_HOST = "Unknown Host";
    public final String RESPONSE_ERROR = "Server Response Error";
    public final String ERROR_MSG = "Connection failed, please check your network!";

    @Override
    public void onNext(T t) {
        try {
            // Only HttpResult values are dispatched; any other value reaches no handler, not even
            // onSuccess.
            if (t instanceof HttpResult) {
                HttpResult httpResult = (HttpResult)t;
                // Example: code 200 calls onSuccess with the whole result, 502 calls onNumFail
                // with its message, and an unlisted code such as 404 falls to onFail.
                switch (httpResult.code) {
                    case 200:
                        onSuccess(t);
                        break;
                    case 1000:
                        onBindMobileFail(httpResult.message);
                        break;
                    case 506:
                        onVerifyPwd(httpResult.message);
                        break;
                    case 501:
                        onOtherFail(httpResult.message);
                        break;
                    case 502:
                        onNumFail(httpResult.message);
                        break;
                    case 507:
                        onChanceFailed(httpResult.message);
                        break;
                    // No handler on this callback is called for this code. Only a TokenEvent(1,
                    // message) event is posted.
                    case 10001:
                        EventBus.getDefault().post(new TokenEvent(1, httpResult.message));
                        break;
                    default:
                        onFail(httpResult.message);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // When the token has expired getErrorMessage returns null, and onFail is still called
            // with that null after the token event.
            String errorMsg = getErrorMessage(e);
            onFail(errorMsg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Picks a message by exception type, checked in this order; anything not matched, including a
     * null throwable, gives UNKNOWN_ERROR.
     */
    private String getErrorMessage(Throwable e) {
        String errorMsg = UNKNOWN_ERROR;
        if (null != e) {
            if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;

                // Checked before the body is read, so an expired token never reaches the message
                // parsing.
                if (exception.code() == ErrorCodeInterceptor.CODE_TOKEN_EXPIRED) {
                    handleUnauthorized(e);
                    return null;
                }

                Response response = exception.response();
                if (null != response) {
                    ResponseBody responseBody = response.errorBody();
                    if (null != responseBody) {
                        try {
                            // string() consumes the error body, so it can be read only this once.
                            String body = responseBody.string();

                            HttpResult httpResult = new Gson().fromJson(body, HttpResult.class);
                            // If Gson yields null, UNKNOWN_ERROR stays; a parse failure gives
                            // ERROR_MSG, and a parsed result with no message gives null.
                            if (null != httpResult) {
                                errorMsg = httpResult.message;
                            }

                        } catch (Exception ex) {
                            errorMsg = ERROR_MSG;
                        }
                    }
                }
            } else if (e instanceof UnknownHostException) {
                errorMsg = UNKNOWN_HOST;
            } else if (e instanceof SocketException) {
                errorMsg = NETWORK_ERROR;
            } else if (e instanceof SocketTimeoutException) {
                errorMsg = NETWORK_TIMEOUT;
            } else if (e instanceof JsonParseException) {
                errorMsg = RESPONSE_ERROR;
            } else if (e instanceof NullPointerException) {
                // 空指针可能包装了 440 状态的 HTTP 异常
                Throwable throwable = e.getCause();
                if (throwable instanceof HttpException) {
                    int code =((HttpException) throwable).code();
                    if (code == ErrorCodeInterceptor.CODE_TOKEN_EXPIRED) {
                        handleUnauthorized(e);
                        return null;
                    }
                }
                // Any other null pointer, with or without a cause, reports ERROR_MSG.
                errorMsg = ERROR_MSG;

            }
        }

        return errorMsg;
    }

    private void handleUnauthorized(Throwable e) {
        // Posts TokenEvent(0). The throwable is not used.
        TokenEvent event = new TokenEvent(0);
        EventBus.getDefault().post(event);
    }



}
