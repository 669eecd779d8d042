/*
 * Builds each contact request as a key-value map, turns it into a body through createBody, and
 * returns the Retrofit service's Observable without subscribing. Nothing is sent until a caller
 * subscribes.
 */
package app.contacts;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.LoadingButton;

import java.util.HashMap;

import api.SearchApi;
import api.ApiService;

import app.network.RetrofitManager;

import io.reactivex.Observable;

public class ContactServiceImpl extends ContactService {
    @Override
    public Observable updateRelation(LoadingButton loadingButton, int position, UserInfoEntity userInfo) {
        // Puts the button into its loading state before the request exists; the presenter's
        // callbacks take it out again on success and on failure.
        loadingButton.showLoading();
        HashMap<String,Object> map = new HashMap<>(2);
        map.put("influencer_id",userInfo.guid);
        // The action is chosen from the user's current relation_status.
        map.put("action", RelationUtils.getFollowAction(userInfo.relation_status));
        return RetrofitManager.createService(ApiService.class).operateFollow(
                createBody(map));
    }

    @Override
    public Observable searchUsers(String sinceId, String keyword) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("since_id",sinceId);
        map.put("keyword",keyword);
        return RetrofitManager.createService(SearchApi.class).searchUser(createBody(map));
    }

    @Override
    public Observable loadProducts(String userId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("id",userId);
        // Sends the user id, keyed as id, to searchAudioStream.
        return RetrofitManager.createService(ApiService.class).searchAudioStream(createBody(map));
    }

}
