/*
 * Declares three Retrofit POST calls under the onesignal path that list, mark read and delete
 * notifications. Each sends the caller's RequestBody and parses the reply as
 * NotificationListEntity.
 */
package api;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.NotificationListEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationApi {
    @POST("onesignal/list")
    Observable<HttpResult<NotificationListEntity>> getNotificationList(@Body RequestBody body);

    @POST("onesignal/read")
    Observable<HttpResult<NotificationListEntity>> markNotificationRead(@Body RequestBody body);

    @POST("onesignal/delete")
    Observable<HttpResult<NotificationListEntity>> deleteNotification(@Body RequestBody body);
}
