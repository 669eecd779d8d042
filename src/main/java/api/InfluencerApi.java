package api;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoListEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Acting on other users: follow actions on topic members, blocking and the block list, reports.
 */
public interface InfluencerApi {

    @POST("follow/operation")
    Observable<HttpResult<ContactEntity>> actOnInfluencer(@Body RequestBody body);

    @POST("user/block")
    Observable<HttpResult> blockUser(@Body RequestBody body);

    @POST("user/blocklist")
    Observable<HttpResult<UserInfoListEntity>> getBlockedUsers(@Body RequestBody body);

    @POST("report/create")
    Observable<HttpResult> reportGroup(@Body RequestBody body);
}
