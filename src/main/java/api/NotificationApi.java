package api;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.NotificationListEntity;

import request.RequestBodies;

import http.Body;
import http.Endpoint;

/**
 * Notification calls under the onesignal path.
 */
public interface NotificationApi {
    /**
     * List, read and delete all return NotificationListEntity.
     */
    @Endpoint("onesignal/list")
    rx.Observable<HttpResult<NotificationListEntity>> getNotificationList(@Body RequestBodies body);

    /**
     * Returns NotificationListEntity.
     */
    @Endpoint("onesignal/read")
    rx.Observable<HttpResult<NotificationListEntity>> markNotificationRead(@Body RequestBodies body);

    /**
     * Returns NotificationListEntity.
     */
    @Endpoint("onesignal/delete")
    rx.Observable<HttpResult<NotificationListEntity>> deleteNotification(@Body RequestBodies body);
}
