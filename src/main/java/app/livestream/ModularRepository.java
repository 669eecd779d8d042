/*
 * Builds request parameters into a map, creates a Retrofit service for each call through
 * RetrofitManager, and wraps the map with the inherited createBody. Each method returns the
 * resulting Observable without subscribing to it.
 */
package app.livestream;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import api.LiveRoomApi;
import app.network.RetrofitManager;
import app.presenter2.BasePagePresenter;
import io.reactivex.Observable;

/**
 * Repository for modular list related data
 */
public class ModularRepository extends BasePagePresenter {
    /**
     * Sends since_id, modular_name and mid_modular_name to getDiscoverList, whichever values the
     * caller passes.
     */
    public Observable fetchModularList(String sinceId, String modularName, String midModularName) {
        Map<String, String> params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("modular_name", modularName);
        params.put("mid_modular_name", midModularName);
        LiveRoomApi service = RetrofitManager.createService(LiveRoomApi.class);
        return service.getDiscoverList(createBody(params));
    }

    /**
     * Sends an empty parameter map, through createBody, to getRankRoll.
     */
    public Observable fetchModularNames() {
        Map<String, String> params = new HashMap<>();
        ApiService service = RetrofitManager.createService(ApiService.class);
        return service.getRankRoll(createBody(params));
    }
}
