package api;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentItemEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Feed calls beside FeedApi: hiding a moment, the feed page after a since_id, the profile page.
 */
public interface FeedDetailService {

    @POST("feed/hide")
    Observable<HttpResult> hideFeed(@Body RequestBody body);

    @POST("feed/list")
    Observable<HttpResult<MomentItemEntity>> fetchFeedsSince(@Body RequestBody body);

    @POST("user/profile")
    Observable<HttpResult> getUserProfile();
}
