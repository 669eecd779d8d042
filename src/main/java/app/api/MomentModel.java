package app.api;

import java.util.HashMap;
import java.util.Map;

import api.FeedApi;
import api.LiveRoomApi;
import api.NotificationApi;
import app.network.RetrofitManager;
import app.ui.base.BaseApi;
import io.reactivex.Observable;

/**
 * The requests of app.presenter.MomentPresenter (notification screens): a page of notifications,
 * the moment one of them points at, marking one read, deleting one, and following or unfollowing
 * its user. A notification is named by its msg_id and create time, as NotificationOpenHandler
 * reports one opened.
 */
public class MomentModel extends BaseApi {

    public Observable getMomentDetail(String feedId) {
        Map params = new HashMap<>();
        params.put("feed_id", feedId);
        return RetrofitManager.createService(FeedApi.class).getFeedInfo(createBody(params));
    }

    public Observable getNotifications(String sinceId, int type) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("type", type);
        return RetrofitManager.createService(NotificationApi.class).getNotificationList(createBody(params));
    }

    /** Marks the notification read; position only comes back to the view. */
    public Observable markNotificationRead(String msgId, long create, int position) {
        Map params = new HashMap<>();
        params.put("omid", msgId);
        params.put("create", create);
        return RetrofitManager.createService(NotificationApi.class).markNotificationRead(createBody(params));
    }

    /** Follows (1) or unfollows (0) the user, as RemoteApi.updateInfluencerAction does. */
    public Observable updateRelation(String uid, int relation) {
        Map params = new HashMap<>();
        params.put("influencer_id", uid);
        params.put("action", relation);
        return RetrofitManager.createService(LiveRoomApi.class).operateFollowUser(createBody(params));
    }

    /** Deletes the notification; position only comes back to the view. */
    public Observable deleteNotification(String msgId, long create, int position) {
        Map params = new HashMap<>();
        params.put("omid", msgId);
        params.put("create", create);
        return RetrofitManager.createService(NotificationApi.class).deleteNotification(createBody(params));
    }
}
