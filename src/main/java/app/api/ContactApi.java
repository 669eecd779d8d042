package app.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import api.InfluencerApi;
import api.LiveRoomApi;
import app.network.RetrofitManager;
import app.ui.base.BaseApi;
import config.AppSettings;
import io.reactivex.Observable;

/**
 * A user's follow lists and acting on one user from them: follow/unfollow, report, block.
 * type 0 pages through the user's followers, 1 through the users they follow. Every method
 * returns the Observable unsubscribed, as RemoteApi does.
 */
public class ContactApi extends BaseApi {

    public Observable fetchContacts(String guid, int page, int type) {
        return getContactList(guid, page, type, null);
    }

    public Observable getContactList(String guid, int page, int type) {
        return getContactList(guid, page, type, null);
    }

    /** keyword (optional) keeps only the users whose name or id matches it. */
    public Observable getContactList(String guid, int page, int type, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("query_id", guid);
        params.put("page", page);
        params.put("page_size", AppSettings.PAGE_SIZE);
        params.put("type", type);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        return RetrofitManager.createService(LiveRoomApi.class).getFollowList(createBody(params));
    }

    /** action as RelationUtils.toRelationCode gives it (follow or unfollow). */
    public Observable updateRelation(String guid, int action) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("influencer_id", guid);
        params.put("action", action);
        return RetrofitManager.createService(LiveRoomApi.class).operateFollow(createBody(params));
    }

    /** reason is the chosen reason's code, image the uploaded screenshot's address (may be empty). */
    public Observable reportUser(String guid, String reason, String image) {
        Map<String, Object> params = new HashMap<>();
        params.put("report_id", guid);
        params.put("type", "user");
        params.put("reason", reason);
        if (!TextUtils.isEmpty(image)) {
            params.put("image", image);
        }
        return RetrofitManager.createService(InfluencerApi.class).reportGroup(createBody(params));
    }

    /** action "1" blocks, "0" unblocks, as BlockedUserActivity sends it. */
    public Observable blockUser(String guid, String action) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("block_id", guid);
        params.put("action", action);
        return RetrofitManager.createService(InfluencerApi.class).blockUser(createBody(params));
    }
}
