/*
 * Declares three Retrofit POST search calls for topics, users and feed posts. Each sends the
 * caller's RequestBody unchanged and parses the reply into its own type: CategoryResult,
 * SearchUserEntity or MomentItemEntity.
 */
package api;

import com.melrinex.phtt.bean.CategoryResult;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.SearchUserEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchApi {
    @POST("search/topic")
    Observable<HttpResult<CategoryResult>> searchTopic(@Body RequestBody body);

    @POST("search/user")
    Observable<HttpResult<SearchUserEntity>> searchUser(@Body RequestBody body);

    @POST("search/feed")
    Observable<HttpResult<MomentItemEntity>> searchFeed(@Body RequestBody body);
}
