package api;

import com.melrinex.phtt.bean.CampaginEntity;
import com.melrinex.phtt.bean.FamilyEventEntity;
import com.melrinex.phtt.bean.FamilyEventListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LeaderBroadEntity;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Room events (activities) and campaigns, called from RemoteApi.
 */
public interface ActivityApi {

    @POST("activity/follow")
    Observable<HttpResult<FamilyEventEntity>> updateFollowState(@Body RequestBody body);

    @POST("activity/info")
    Observable<HttpResult<FamilyEventEntity>> getFollowStatus(@Body RequestBody body);

    @POST("activity/topics")
    Observable<HttpResult> getAnnouncements(@Body RequestBody body);

    @POST("activity/list")
    Observable<HttpResult<FamilyEventListEntity>> getListSince(@Body RequestBody body);

    @POST("activity/by-id")
    Observable<HttpResult> getById(@Body RequestBody body);

    @POST("campaign/leader-board")
    Observable<HttpResult<LeaderBroadEntity>> getDetailById(@Body RequestBody body);

    @POST("activity/records")
    Observable<HttpResult> getActivityRecords(@Body RequestBody body);

    @POST("activity/create")
    Observable<HttpResult> createActivity(@Body RequestBody body);

    @POST("campaign/detail")
    Observable<HttpResult<CampaginEntity>> getCampaignDetail(@Body RequestBody body);

    @POST("campaign/list")
    Observable<HttpResult<List<CampaginEntity>>> getCampaigns(@Body RequestBody body);
}
