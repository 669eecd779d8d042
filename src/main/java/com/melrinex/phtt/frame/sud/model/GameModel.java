/*
 * Builds the request Observables for game server calls: quick-game info, creating and joining game
 * rooms, matching, and listing games, login data and rooms. Each method puts its arguments into a
 * string map, turns the map into a request body with the inherited createBody, and calls the
 * matching GameService endpoint through a service from RetrofitManager. The class keeps no state
 * between calls, and every method returns its Observable without subscribing to it.
 */
package com.melrinex.phtt.frame.sud.model;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadCastListEntity;
import com.melrinex.phtt.bean.GameInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SudGameEntity;

import java.util.HashMap;

import api.GameService;

import io.reactivex.Observable;

import app.ui.base.BaseApi;

import app.network.RetrofitManager;

public class GameModel extends BaseApi {
    /**
     * 获取游戏信息
     */
    public Observable<HttpResult<GameInfoEntity>> getQuickSud() {
        // No fields are added here, so the body is built from an empty map; sudGameList and
        // sudGameLogin do the same.
        HashMap hashMap = new HashMap<String, String>(2);
        return RetrofitManager.createService(GameService.class).getQuickSud(createBody(hashMap));
    }

    /**
     * 创建SUDGame房间
     */
    public Observable<HttpResult<BroadCastJoinEntity>> createSudGame(String gameId, String gameName) {
        HashMap hashMap = new HashMap<String, String>(2);
        // HashMap accepts null, so a null gameId or gameName is put in as is and reaches
        // createBody unchanged.
        hashMap.put("game_id", gameId);
        hashMap.put("game_name", gameName);
        return RetrofitManager.createService(GameService.class).createSudGame(createBody(hashMap));
    }

    /**
     * 游戏匹配
     */
    public Observable<HttpResult> sudMatch(String gameId) {
        HashMap hashMap = new HashMap<String, String>(2);
        hashMap.put("game_id", gameId);
        return RetrofitManager.createService(GameService.class).sudMatch(createBody(hashMap));
    }

    /**
     * 游戏列表
     */
    public Observable<HttpResult<SudGameEntity>> sudGameList() {
        HashMap hashMap = new HashMap<String, String>(2);
        return RetrofitManager.createService(GameService.class).sudGameList(createBody(hashMap));
    }

    /**
     * 游戏登录信息
     */
    public Observable<HttpResult<SudGameEntity>> sudGameLogin() {
        HashMap hashMap = new HashMap<String, String>(2);
        return RetrofitManager.createService(GameService.class).sudGameLogin(createBody(hashMap));
    }

    /**
     * 房间列表
     */
    public Observable<HttpResult<BroadCastListEntity>> sudChannelList(String sinceId) {
        HashMap hashMap = new HashMap<String, String>(2);
        hashMap.put("since_id", sinceId);
        return RetrofitManager.createService(GameService.class).sudChannelList(createBody(hashMap));
    }

    /**
     * 加入房间
     */
    public Observable<HttpResult<BroadCastJoinEntity>> joinSudGame(String channelId) {
        HashMap hashMap = new HashMap<String, String>(2);
        hashMap.put("channel_id", channelId);
        return RetrofitManager.createService(GameService.class).joinSudGame(createBody(hashMap));
    }
}
