package com.melrinex.phtt.frame.discover;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.melrinex.phtt.bean.BroadCastListEntity;
import com.melrinex.phtt.bean.FindSourceListEntity;
import com.melrinex.phtt.bean.GamePartListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveApplyEntity;
import com.melrinex.phtt.bean.LiveTopItemEntity;
import com.melrinex.phtt.bean.PartyListEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.SourceListEntity;

import api.LiveRoomApi;
import app.network.RetrofitManager;
import app.ui.base.BaseApi;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The other version's request wrapper for its discover screens (broadcast lists, parties, game parties, sources,
 * products, live home). Each call builds its body and returns the Observable unsubscribed; callers hand it to
 * addSubscriber with an HttpCallback.
 */
public class DiscoverPresenter extends BaseApi {

    /** Endpoints of the discover screens. */
    public interface Service {
        @POST("broadcast/list")
        Observable<HttpResult<BroadCastListEntity>> getBroadCastList(@Body RequestBody body);

        @POST("broadcast/primary-list")
        Observable<HttpResult<BroadCastListEntity>> getPrimaryBroadCastList(@Body RequestBody body);

        /** Same body as the main version's discover/list (since_id, modular_name, mid_modular_name). */
        @POST("discover/list")
        Observable<HttpResult<PartyListEntity>> getDiscoverList(@Body RequestBody body);

        @POST("discover/source-category")
        Observable<HttpResult<FindSourceListEntity>> getFindSourceList(@Body RequestBody body);

        @POST("discover/source-list")
        Observable<HttpResult<SourceListEntity>> getSourceList(@Body RequestBody body);

        @POST("discover/game-party")
        Observable<HttpResult<GamePartListEntity>> getGameParties(@Body RequestBody body);

        @POST("broadcast/apply-live")
        Observable<HttpResult<LiveApplyEntity>> applyForLive(@Body RequestBody body);

        @POST("broadcast/live-top-items")
        Observable<HttpResult<List<LiveTopItemEntity>>> getLiveTopItems(@Body RequestBody body);
    }

    private Service service() {
        return RetrofitManager.createService(Service.class);
    }

    /** Regular broadcast list. */
    public Observable<HttpResult<BroadCastListEntity>> getBroadCastList() {
        return service().getBroadCastList(createBody(new HashMap<String, Object>()));
    }

    /** Primary broadcast list (the "type" 1 page). */
    public Observable<HttpResult<BroadCastListEntity>> getPrimaryBroadCastList() {
        return service().getPrimaryBroadCastList(createBody(new HashMap<String, Object>()));
    }

    /** One discover module: since_id cursor, module name ("party") and sub-module; the reply carries mid_list. */
    public Observable<HttpResult<PartyListEntity>> getDiscoverList(String sinceId, String modularName, String midModularName) {
        Map<String, Object> params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("modular_name", modularName);
        params.put("mid_modular_name", midModularName);
        return service().getDiscoverList(createBody(params));
    }

    /** Parties of one sub-module (the tab's title value), paged by since_id. */
    public Observable<HttpResult<PartyListEntity>> getPartyList(String sinceId, String modularName, String midModularName) {
        return getDiscoverList(sinceId, modularName, midModularName);
    }

    /** Products (idols' skills) whose name matches, paged by since_id (the main version's discover/list call). */
    public Observable<HttpResult<ProductListEntity>> getProductList(String sinceId, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("name", name);
        return RetrofitManager.createService(LiveRoomApi.class).getDiscoverList(createBody(params));
    }

    /** Source categories: up to four tabs, each with a cate_id and a title. */
    public Observable<HttpResult<FindSourceListEntity>> getFindSourceList() {
        return service().getFindSourceList(createBody(new HashMap<String, Object>()));
    }

    /** Sources of one category (cate_id). */
    public Observable<HttpResult<SourceListEntity>> getSourceList(String typeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cate_id", typeId);
        return service().getSourceList(createBody(params));
    }

    /** Game-party posts after the since_id cursor; an empty cursor asks from the start. */
    public Observable<HttpResult<GamePartListEntity>> getGameParties(String sinceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("since_id", sinceId);
        return service().getGameParties(createBody(params));
    }

    /** Asks to go live; the reply's url is the review page to open. */
    public Observable<HttpResult<LiveApplyEntity>> applyForLive() {
        return service().applyForLive(createBody(new HashMap<String, Object>()));
    }

    /** Banner items at the top of the live home. */
    public Observable<HttpResult<List<LiveTopItemEntity>>> getLiveTopItems() {
        return service().getLiveTopItems(createBody(new HashMap<String, Object>()));
    }
}
