package api;

import com.melrinex.phtt.bean.HttpResult;

import java.util.List;

import request.RequestBodies;

import http.Body;
import http.Endpoint;

/**
 * A single share call.
 */
public interface ShareApi {
    /**
     * The payload is a list of strings.
     */
    @Endpoint("share/download")
    rx.Observable<HttpResult<List<String>>> downloadShare(@Body RequestBodies body);
}
