/*
 * Declares one Retrofit POST call to share/download, which parses the reply as a list of strings.
 */
package api;

import com.melrinex.phtt.bean.HttpResult;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShareApi {
    @POST("share/download")
    Observable<HttpResult<List<String>>> downloadShare(@Body RequestBody body);
}
