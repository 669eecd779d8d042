package api;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadCastListEntity;
import com.melrinex.phtt.bean.GameInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RoomGameEntity;
import com.melrinex.phtt.bean.SudGameEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Mini-game endpoints: Sud game rooms (GameModel) and the paid games of a voice room
 * (ChannelApi).
 */
public interface GameService {

    @POST("sud/quick-game")
    Observable<HttpResult<GameInfoEntity>> getQuickSud(@Body RequestBody body);

    @POST("sud/create")
    Observable<HttpResult<BroadCastJoinEntity>> createSudGame(@Body RequestBody body);

    @POST("sud/match")
    Observable<HttpResult> sudMatch(@Body RequestBody body);

    @POST("sud/game-list")
    Observable<HttpResult<SudGameEntity>> sudGameList(@Body RequestBody body);

    @POST("sud/login")
    Observable<HttpResult<SudGameEntity>> sudGameLogin(@Body RequestBody body);

    @POST("sud/channel-list")
    Observable<HttpResult<BroadCastListEntity>> sudChannelList(@Body RequestBody body);

    @POST("sud/join")
    Observable<HttpResult<BroadCastJoinEntity>> joinSudGame(@Body RequestBody body);

    @POST("game/room-game/info")
    Observable<HttpResult<RoomGameEntity>> fetchGameRoom(@Body RequestBody body);

    @POST("game/room-game/status")
    Observable<HttpResult<RoomGameEntity>> fetchGameRoomStatus(@Body RequestBody body);

    @POST("game/room-game/buy")
    Observable<HttpResult<RoomGameEntity>> createPurchaseOrder(@Body RequestBody body);

    @POST("game/room-game/quit")
    Observable<HttpResult<RoomGameEntity>> quitRoomGame(@Body RequestBody body);
}
