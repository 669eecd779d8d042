/*
 * Turns each live-room, game, gift, guild and upload action into one HTTP call, and returns the
 * Retrofit Observable to the caller. Each method builds a fresh HashMap of snake_case keys and,
 * for some calls, adds a "sign" entry computed by SignUtils over the entries already put. It wraps
 * the map with the inherited createBody and passes it to a service interface that
 * RetrofitManager.createService builds for that call. No fields are kept, so the methods share no
 * state and need no call order. The @Override methods meet the LiveApi contract, and several of
 * them only forward to a sibling method that builds the body.
 */
package app.channel.api;

import android.text.TextUtils;

import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import api.FeedApi;
import api.GameService;
import api.GuildApi;
import api.LiveRoomApi;
import api.MallApi;
import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.network.RetrofitManager;

/**
 * Holds no state of its own, so every request depends only on its arguments and, for signed or
 * timestamped calls, on the clock read through DateUtils.
 */
public class ChannelApi extends LiveApi {

    public Observable postGameRecord(String gameId, String channelId, int room_id, int seat_index){
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", channelId);
        params.put("channel_id", gameId);
        params.put("type", room_id);
        params.put("source", seat_index);
        return RetrofitManager.createService(ApiService.class).operateMatchList(createBody(params));
    }

    /**
     * Posts channel_id, type and op_user to LiveRoomApi.applyFamily, the same endpoint and body
     * shape that addChannelOperator sends.
     */
    public Observable operateChannelUser(String channelId, int type, String opUser) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("type", type);
        params.put("op_user", opUser);
        return RetrofitManager.createService(LiveRoomApi.class).applyFamily(createBody(params));
    }

    /**
     * Sends only channel_id to LiveRoomApi.getLiveBlockUserList, and fetchChannelHistory calls
     * that endpoint with since_id added for paging.
     */
    public Observable fetchChannelInfo(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getLiveBlockUserList(createBody(params));
    }

    /**
     * Sends channel_id and bag_level to LiveRoomApi.buyTreasuryBox, while fetchBagLevelInfo sends
     * bag_level alone to a different endpoint.
     */
    public Observable fetchBagByLevel(String bagLevel, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("bag_level", bagLevel);
        return RetrofitManager.createService(LiveRoomApi.class).buyTreasuryBox(createBody(params));
    }

    /**
     * Sends only channel_id to the gem-wheel close endpoint, which mirrors closeWheel for the
     * ordinary wheel.
     */
    public Observable closeGemWheel(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).closeGemWheel(createBody(params));
    }

    /**
     * The fixed value "stratify" under type is the only input, and getWelcomeDialog calls the same
     * getDiscoverWelcome endpoint with an empty map instead.
     */
    public Observable fetchStratifyList() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "stratify");
        return RetrofitManager.createService(LiveRoomApi.class).getDiscoverWelcome(createBody(params));
    }

    public Observable closeWheel(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).closeWheel(createBody(params));
    }

    /**
     * Asks GameService.fetchGameRoom for the room of gameId inside channelId, and
     * fetchGameRoomStatus sends the same two keys to the status endpoint.
     */
    public Observable fetchGameRoomByChannel(String channelId, String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("game_id", gameId);
        return RetrofitManager.createService(GameService.class).fetchGameRoom(createBody(params));
    }

    //投注
    public Observable postRoundBet(int round, Integer[] betSlot) {
        // The Integer array goes into the map as it is, so however createBody serializes arrays
        // decides how the bets reach the server; submitRoundBet builds the same body for the
        // gem-bet endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("round", round);
        params.put("bet", betSlot);
        return RetrofitManager.createService(MallApi.class).colorGameBet(createBody(params));
    }

    public Observable getRoomLevelInfo(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getRoomLevelInfo(createBody(params));
    }

    /**
     * since_id is the paging cursor and type selects which history list
     * MallApi.getColorGameHistory returns.
     */
    public Observable fetchRoundHistory(String sinceId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("type", type);
        return RetrofitManager.createService(MallApi.class).getColorGameHistory(createBody(params));
    }

    /**
     * Sends the caller's type string unchanged next to channel_id, so whatever values are valid
     * for type are set by the server.
     */
    public Observable fetchTypedChannelData(String type, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getTypedChannelData(createBody(params));
    }

    /**
     * Sends the integer type to MallApi.getColorGameBoard to fetch the betting board.
     */
    public Observable fetchBetTypeList(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return RetrofitManager.createService(MallApi.class).getColorGameBoard(createBody(params));
    }

    //赠送礼物
    public Observable sendGift(String channelId, String use_bp, String gift_id, List to_user_id, long giftType) {
        Map<String, Object> params = new HashMap<>();
        params.put("gift_id", channelId);
        params.put("num", gift_id);
        params.put("to_user_id", to_user_id);
        // gold_pay is always 1 in every buyGift body built by this class.
        params.put("gold_pay", 1);
        params.put("category", use_bp);
        params.put("app_time", giftType);
        // The signer runs over the six entries already in the map, and only then is its result put
        // under "sign", so any key added after this point would not be part of the signed set.
        String sign = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", sign);
        return RetrofitManager.createService(LiveRoomApi.class).buyGift(createBody(params));
    }

    //投注
    public Observable submitRoundBet(int round, Integer[] betSlot) {
        // Same round and bet body as postRoundBet, posted to MallApi.colorGameGemBet instead of
        // colorGameBet.
        Map<String, Object> params = new HashMap<>();
        params.put("round", round);
        params.put("bet", betSlot);
        return RetrofitManager.createService(MallApi.class).colorGameGemBet(createBody(params));
    }

    //赠送礼物
    public Observable sendChannelGift(String channelId, String use_bp, String gift_id, String gift_num, List to_user_id, long giftType) {
        // Fills all six purchase fields before signing, and each of them goes into the signature.
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("gift_id", gift_id);
        params.put("num", gift_num);
        params.put("to_user_id", to_user_id);
        params.put("gold_pay", 1);
        params.put("category", use_bp);
        // giftType goes in as a long here, whereas submitGiftOrder turns its app_time into a
        // String before signing.
        params.put("app_time", giftType);
        String sign = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", sign);
        return RetrofitManager.createService(LiveRoomApi.class).buyGift(createBody(params));
    }

    /**
     * init_coin is passed through as the caller's string and is_join as an int, and createWheel
     * sends the same body to the ordinary wheel endpoint.
     */
    public Observable createGemWheel(String channelId, String initCoin, int isJoin) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("init_coin", initCoin);
        params.put("is_join", isJoin);
        return RetrofitManager.createService(LiveRoomApi.class).createGemWheel(createBody(params));
    }

    /**
     * Posts the message text and channel to LiveRoomApi.sendVipBroadcast.
     */
    public Observable sendChannelMessage(String content, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).sendVipBroadcast(createBody(params));
    }

    /**
     * Same body as createGemWheel, sent to LiveRoomApi.createWheel.
     */
    public Observable createWheel(String channelId, String initCoin, int isJoin) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("init_coin", initCoin);
        params.put("is_join", isJoin);
        return RetrofitManager.createService(LiveRoomApi.class).createWheel(createBody(params));
    }

    /**
     * The body holds only ts, the current time in whole seconds as a decimal string, plus the sign
     * over that one entry. Each call reads the clock again, so two calls a second apart produce
     * different ts values and different signs.
     */
    public Observable fetchServerTime() {
        Map<String, Object> params = new HashMap<>();
        params.put("ts", String.valueOf(DateUtils.getCurrentTimeSeconds()));
        String sign = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", sign);
        return RetrofitManager.createService(LiveRoomApi.class).signInNormal(createBody(params));
    }

    /**
     * Sends the member's user_id and channel_id to LiveRoomApi.removeFamilyMember, unsigned.
     */
    public Observable removeFamilyMember(String userId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("user_id", userId);
        return RetrofitManager.createService(LiveRoomApi.class).removeFamilyMember(createBody(params));
    }

    /**
     * Signs op_user and channel_id together, so both values must be final before the sign call.
     */
    public Observable kickRtc(String opUser, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("op_user", opUser);
        params.put("channel_id", channelId);
        String signs = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", signs);
        return RetrofitManager.createService(LiveRoomApi.class).kickRtc(createBody(params));
    }

    /**
     * Fetches the co-host application list for one channel.
     */
    public Observable getApplyCohostList(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getApplyCohostList(createBody(params));
    }

    /**
     * Sends channel_id and user_id to LiveRoomApi.getAddUserHome to read one member's data in that
     * channel.
     */
    public Observable fetchChannelMemberInfo(String channelId, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("user_id", userId);
        return RetrofitManager.createService(LiveRoomApi.class).getAddUserHome(createBody(params));
    }

    /**
     * Reads the audience count for one channel.
     */
    public Observable getAudienceCount(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getAudienceCount(createBody(params));
    }

    /**
     * Always sends channel_id, game_id (from otherId) and type, and adds the other keys only when
     * their conditions hold. For example, type 1, gender -99 and an empty matchId give a body of
     * just those three keys, while type 2, gender 3 and matchId "A" add code, seat_index and
     * price.
     */
    public Observable createPurchaseOrder(String channelId, String otherId, int type, String tag, int gender, String matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("game_id", otherId);
        params.put("type", type);
        // TextUtils.isEmpty is true for both null and "", so either one leaves code out of the
        // body.
        if (!TextUtils.isEmpty(matchId)) {
            params.put("code", matchId);
        }
        // -99 means no seat index is sent
        if (gender != -99) {
            params.put("seat_index", gender);
        }
        // The tag string is sent as price for every type except 1, and type 1 never carries a
        // price.
        if (type != 1) {
            params.put("price", tag);
        }

        return RetrofitManager.createService(GameService.class).createPurchaseOrder(createBody(params));
    }

    public Observable fetchGiftRecords(int type) {
        Map<String, Object> params = new HashMap<>();
        // Only 1 maps to "send". Any other int, including 0 and negative values, maps to
        // "receive".
        params.put("type", type == 1 ? "send" : "receive");
        return RetrofitManager.createService(LiveRoomApi.class).getGrabbagLog(createBody(params));
    }

    public Observable startOneToOne(int gender, String matchType) {
        Map<String, Object> params = new HashMap<>();
        // -100 is sent to the server as -1
        params.put("gender", gender == -100 ? -1 : gender);
        params.put("match_type", matchType);
        return RetrofitManager.createService(LiveRoomApi.class).startOneToOne(createBody(params));
    }

    /**
     * Even with no parameters, createBody is still called on the empty map, so
     * LiveRoomApi.getBetRank always receives a body.
     */
    public Observable fetchAllItems() {
        Map<String, Object> params = new HashMap<>();
        return RetrofitManager.createService(LiveRoomApi.class).getBetRank(createBody(params));
    }

    /**
     * Builds the same request as startGemWheel: channel_id posted to LiveRoomApi.startGemWheel.
     */
    public Observable fetchChannelRanking(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).startGemWheel(createBody(params));
    }

    /**
     * Pages LiveRoomApi.getLiveBlockUserList by since_id for the given channel.
     */
    public Observable fetchChannelHistory(String sinceId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getLiveBlockUserList(createBody(params));
    }

    /**
     * Sends channel_id to LiveRoomApi.initPk.
     */
    public Observable fetchChannelConfig(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).initPk(createBody(params));
    }

    /**
     * Sends bag_level alone to LiveRoomApi.getBagLevelInfo.
     */
    public Observable fetchBagLevelInfo(String bagLevel) {
        Map<String, Object> params = new HashMap<>();
        params.put("bag_level", bagLevel);
        return RetrofitManager.createService(LiveRoomApi.class).getBagLevelInfo(createBody(params));
    }

    public Observable purchaseVipChannel(String gameId, String channelId, int extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", gameId);
        params.put("price", channelId);
        params.put("is_vip", extra);
        return RetrofitManager.createService(LiveRoomApi.class).startTicketWheel(createBody(params));
    }

    /**
     * Posts an empty body to LiveRoomApi.getTreasuryBoxList.
     */
    public Observable fetchHomeFeed() {
        Map<String, Object> params = new HashMap<>();
        return RetrofitManager.createService(LiveRoomApi.class).getTreasuryBoxList(createBody(params));
    }

    /**
     * Builds the same request as startWheel: channel_id posted to LiveRoomApi.startWheel.
     */
    public Observable fetchChannelExtra(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).startWheel(createBody(params));
    }

    /**
     * formatted is sent unchanged as is_need_format, and fetchTypeList forwards to this method
     * with the same arguments.
     */
    public Observable fetchFormattedReport(String type, int formatted) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("is_need_format", formatted);
        return RetrofitManager.createService(FeedApi.class).getWalletInfo(createBody(params));
    }

    public Observable submitAnswers(List answers) {
        // Initial capacity 1 fits the single answers entry, and the list is put in as given.
        Map<String, Object> params = new HashMap<>(1);
        params.put("answers", answers);
        return RetrofitManager.createService(LiveRoomApi.class).answerOtoQuestion(createBody(params));
    }

    /**
     * Pages LiveRoomApi.getAudience for a channel by since_id.
     */
    public Observable fetchChannelMessages(String channelId, String sinceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("since_id", sinceId);
        return RetrofitManager.createService(LiveRoomApi.class).getAudience(createBody(params));
    }

    public Observable submitSlotClaim(String userId, String channelId, String slotNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        // ts is added before signing so the timestamp is part of what signWithCurrentTime
        // signing covers. Moving it after the sign call would leave it unsigned.
        params.put("ts", String.valueOf(DateUtils.getCurrentTimeSeconds()));
        // signWithCurrentTime is used here instead of the signWithRawValues used elsewhere, and it
        // receives the map with ts already inside.
        String sign = SignUtils.signWithCurrentTime((HashMap) params, true);
        params.put("sign", sign);
        // The join event is logged as soon as the request is built, before any response and
        // whether or not the returned Observable is ever subscribed. The first argument is passed
        // as null.
        AnalyticsUtils.logJoinGame(null, userId, channelId);
        // removeOfflineSlotUser reaches this same endpoint with user_id, channel_id and
        // slot_number but no ts or sign.
        return RetrofitManager.createService(LiveRoomApi.class).sysLeaveAudioCohost(createBody(params));
    }

    /**
     * Pages LiveRoomApi.getUserBagHistory by since_id and a type string.
     */
    public Observable fetchTypedFeed(String sinceId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("type", type);
        return RetrofitManager.createService(LiveRoomApi.class).getUserBagHistory(createBody(params));
    }

    /**
     * Signs task_id and channel_id, then posts them to GuildApi.completeLevelTask.
     */
    public Observable submitTaskReward(String taskId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("channel_id", channelId);
        String sign = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", sign);
        return RetrofitManager.createService(GuildApi.class).completeLevelTask(createBody(params));
    }

    /**
     * Sends channel_id to LiveRoomApi.getJoinData.
     */
    public Observable getJoinData(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getJoinData(createBody(params));
    }

    //上报公会任务
    public Observable reportGuildTask(String guildGuid, String channelId, String reportType, String taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("guild_guid", guildGuid);
        params.put("channel_id", channelId);
        params.put("report_type", reportType);
        params.put("task_id", taskId);
        // All four guild fields are in the map before signing, so each of them is covered by the
        // sign.
        String signs = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", signs);
        return RetrofitManager.createService(GuildApi.class).reportTask(createBody(params));
    }

    public Observable fetchApplyList(String channelId, String sinceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("since_id", sinceId);
        // status "apply" selects pending applicants, and searchPassedChannels sends "pass" to the
        // same getFamilyMember endpoint to list accepted members.
        params.put("status", "apply");
        return RetrofitManager.createService(LiveRoomApi.class).getFamilyMember(createBody(params));
    }

    /**
     * Signs guild_guid and channel_id and posts them to GuildApi.reportTaskTime.
     */
    public Observable fetchGuildChannel(String guildGuid, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("guild_guid", guildGuid);
        params.put("channel_id", channelId);
        String signs = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", signs);
        return RetrofitManager.createService(GuildApi.class).reportTaskTime(createBody(params));
    }

    /**
     * Reads the mode list available to one channel.
     */
    public Observable getRoomModeList(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getRoomModeList(createBody(params));
    }

    public Observable updateChannelPrice(String price, int isVip) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty price is left out of the body entirely, but is_vip is always sent. For
        // example, ("", 1) gives {is_vip:1}.
        if (!TextUtils.isEmpty(price)) {
            params.put("price", price);
        }
        params.put("is_vip", isVip);
        return RetrofitManager.createService(LiveRoomApi.class).getTicketWheelInfo(createBody(params));
    }

    /**
     * Posts an empty body to LiveRoomApi.getOneToOneQuestion.
     */
    public Observable getOneToOneQuestion() {
        Map<String, Object> params = new HashMap<>(1);
        return RetrofitManager.createService(LiveRoomApi.class).getOneToOneQuestion(createBody(params));
    }

    /**
     * Same request as getTournament: game_id posted to ApiService.getTournamentInfo.
     */
    public Observable fetchGameRooms(String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        return RetrofitManager.createService(ApiService.class).getTournamentInfo(createBody(params));
    }

    /**
     * obj_id is added only when it is non-null and non-empty, so with no object the body carries
     * just list_type and channel_id.
     */
    @Override
    public Observable autoJoinCohostAudition(int listType, String channelId, String objId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("list_type", listType);
        params.put("channel_id", channelId);
        if (!TextUtils.isEmpty(objId)) {
            params.put("obj_id", objId);
        }
        return RetrofitManager.createService(LiveRoomApi.class).autoJoinCohostAudition(createBody(params));
    }

    /**
     * Posts an empty body to LiveRoomApi.getPrizeHistory.
     */
    public Observable fetchAllChannels() {
        Map<String, Object> params = new HashMap<>();
        return RetrofitManager.createService(LiveRoomApi.class).getPrizeHistory(createBody(params));
    }

    /**
     * Same body and endpoint as sendCode: the channel, game room code and game server posted to
     * updateGameMatchRoomCode.
     */
    public Observable startGameRoom(String channelId, String gameRoomCode, String gameServer) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("game_room_code", gameRoomCode);
        params.put("game_server", gameServer);
        return RetrofitManager.createService(LiveRoomApi.class).updateGameMatchRoomCode(createBody(params));
    }

    /**
     * For example, type 1 with slotNumber "-1" gives a body of only channel_id and type, and type
     * 2 with slotNumber "3" adds op_user and slot_number.
     */
    @Override
    public Observable createLiveOrder(String channelId, int type, String opUser, String slotNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("type", type);
        // op_user is sent for every type except 1.
        if (type != 1) {
            params.put("op_user", opUser);
        }
        // slotNumber must not be null here, because equals is called on it and would throw
        // NullPointerException. The string "-1" means no slot number is sent.
        if (!slotNumber.equals("-1"))
            params.put("slot_number", slotNumber);
        return RetrofitManager.createService(LiveRoomApi.class).createSlotOrder(createBody(params));
    }

    /**
     * type is the caller's ranking-type string, sent unchanged next to channel_id.
     */
    public Observable getRoomRank(String channelId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("type", type);
        return RetrofitManager.createService(LiveRoomApi.class).getRoomRank(createBody(params));
    }

    //频道模式切换
    public Observable setChannelMode(String modeType, String channelId) {
        // Posts mode_type for the channel to LiveRoomApi.useModeCard.
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("mode_type", modeType);
        return RetrofitManager.createService(LiveRoomApi.class).useModeCard(createBody(params));
    }

    /**
     * Posts list_type and channel_id to LiveRoomApi.applyOrderOrAudition.
     */
    @Override
    public Observable applyOrderOrAudition(int listType, String channelId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("list_type", listType);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).applyOrderOrAudition(createBody(params));
    }

    /**
     * Posts an empty body to LiveRoomApi.getWebGamesList.
     */
    public Observable getWebGamesList() {
        Map<String, Object> params = new HashMap<>();
        return RetrofitManager.createService(LiveRoomApi.class).getWebGamesList(createBody(params));
    }

    /**
     * Reads the list selected by list_type for the channel from
     * LiveRoomApi.getOrderOrAuditionList, which fetchLiveOrderDetail also calls with order_id
     * instead.
     */
    @Override
    public Observable fetchOrderInfo(int listType, String channelId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("list_type", listType);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getOrderOrAuditionList(createBody(params));
    }

    /**
     * obj_id is put unconditionally here, unlike in autoJoinCohostAudition, so a null or empty
     * objId still goes into the map.
     */
    @Override
    public Observable changeOrderStatus(int listType, String channelId, String objId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("list_type", listType);
        params.put("channel_id", channelId);
        params.put("obj_id", objId);
        return RetrofitManager.createService(LiveRoomApi.class).removeOrderOrAudition(createBody(params));
    }

    /**
     * Same endpoint as fetchApplyList, with status "pass" and a keyword filter added.
     */
    public Observable searchPassedChannels(String channelId, String sinceId, String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("since_id", sinceId);
        params.put("status", "pass");
        params.put("keyword", keyword);
        return RetrofitManager.createService(LiveRoomApi.class).getFamilyMember(createBody(params));
    }

    /**
     * Builds the signed gift-purchase body for LiveRoomApi.buyGift, and the seven-argument
     * sendGift override forwards here unchanged.
     */
    @Override
    public Observable submitGiftOrder(String channelId, String category, String giftId, String num, List toUserIds, List giftList, long appTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("gift_id", giftId);
        params.put("num", num);
        params.put("to_user_id", toUserIds);
        params.put("gold_pay", 1);
        params.put("category", category);
        // appTime is turned into its decimal string before signing, so 1234L is put as "1234" and
        // the signer sees the string form.
        params.put("app_time", String.valueOf(appTime));
        String signs = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", signs);
        return RetrofitManager.createService(LiveRoomApi.class).buyGift(createBody(params));
    }

    /**
     * Reads the family index for one channel.
     */
    public Observable getFamilyIndex(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getFamilyIndex(createBody(params));
    }

    @Override
    public Observable joinLive(String coverImage, String channelTitle) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("cover_image", coverImage);
        params.put("channel_title", channelTitle);
        return RetrofitManager.createService(LiveRoomApi.class).createBroadcast(createBody(params));
    }

    @Override
    public Observable fetchSlot(String channelId, int slotNumber, int uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        params.put("uid", uid);
        return RetrofitManager.createService(LiveRoomApi.class).flushHostSlot(createBody(params));
    }

    /**
     * Reads the video slots of a channel.
     */
    public Observable getVideoSlots(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getVideoSlots(createBody(params));
    }

    @Override
    public Observable operateFollow(String influencerId, int action) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("influencer_id", influencerId);
        params.put("action", action);
        return RetrofitManager.createService(LiveRoomApi.class).operateFollow(createBody(params));
    }

    /**
     * Asks GameService for the state of gameId within channelId.
     */
    public Observable fetchGameRoomStatus(String channelId, String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("game_id", gameId);
        return RetrofitManager.createService(GameService.class).fetchGameRoomStatus(createBody(params));
    }

    /** Leaves the room's game (RoomGameReminderDialog); answers the game's state after. */
    public Observable quitSudGame(String channelId, String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("game_id", gameId);
        return RetrofitManager.createService(GameService.class).quitRoomGame(createBody(params));
    }

    @Override
    public Observable fetchContact(String queryId, String channelId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("query_id", queryId);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getViewerInfo(createBody(params));
    }

    /**
     * Pages LiveRoomApi.getThemeList by since_id for the channel.
     */
    public Observable fetchSinceItems(String sinceId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getThemeList(createBody(params));
    }

    /**
     * The plainest joinBroadcast body, with channel_id only. joinLiveWithPassword and joinSeat
     * reach the same endpoint with optional password and slot keys.
     */
    @Override
    public Observable checkBroadcast(String channelId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).joinBroadcast(createBody(params));
    }

    /**
     * The whole list goes under the single key uid for LiveRoomApi.getModeratorUidInfo.
     */
    public Observable fetchUsersByIds(List uids) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uids);
        return RetrofitManager.createService(LiveRoomApi.class).getModeratorUidInfo(createBody(params));
    }

    @Override
    public Observable joinGuest(String channelId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).joinGuest(createBody(params));
    }

    /**
     * Posts the desk type and channel to LiveRoomApi.createWebGameDesk.
     */
    public Observable createWebGameDesk(String type, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).createWebGameDesk(createBody(params));
    }

    @Override
    public Observable joinLiveWithPassword(String channelId, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        return RetrofitManager.createService(LiveRoomApi.class).joinBroadcast(createBody(params));
    }

    /**
     * Sends type to LiveRoomApi.getJackpotPercent.
     */
    public Observable fetchTypeItems(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        return RetrofitManager.createService(LiveRoomApi.class).getJackpotPercent(createBody(params));
    }

    /**
     * Posts bag_id and channel_id to LiveRoomApi.grabTreasuryBox.
     */
    public Observable fetchBagDetail(String bagId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("bag_id", bagId);
        return RetrofitManager.createService(LiveRoomApi.class).grabTreasuryBox(createBody(params));
    }

    @Override
    public Observable fetchSlotDetail(HashMap<String, String> params) {
        return RetrofitManager.createService(LiveRoomApi.class).joinAudioCohost(createBody(params));
    }

    @Override
    public Observable leaveLive(String channelId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).leaveBroadcast(createBody(params));
    }

    /**
     * Sends bag_id and source to LiveRoomApi.getGrabBagLog.
     */
    public Observable fetchBagSource(String bagId, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("bag_id", bagId);
        return RetrofitManager.createService(LiveRoomApi.class).getGrabBagLog(createBody(params));
    }

    @Override
    public Observable fetchSlotInfo(String channelId, int slotNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        if (slotNumber != -1) {
            params.put("slot_number", slotNumber);
        }
        return RetrofitManager.createService(LiveRoomApi.class).leaveAudioCohost(createBody(params));
    }

    /**
     * Sends channel_id to LiveRoomApi.joinFamily.
     */
    public Observable fetchChannelLogs(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).joinFamily(createBody(params));
    }

    @Override
    public Observable setSlotState(String channelId, int slotNumber, boolean lockStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        params.put("lock_status", lockStatus ? 1 : 0);
        return RetrofitManager.createService(LiveRoomApi.class).setSlotLock(createBody(params));
    }

    /**
     * Same request as joinGemWheel: channel_id posted to LiveRoomApi.joinGemWheel.
     */
    public Observable fetchChannelMeta(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).joinGemWheel(createBody(params));
    }

    @Override
    public Observable bindModerator(String channelId, String field, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("field", field);
        params.put("content", content);
        return RetrofitManager.createService(LiveRoomApi.class).modifyLiveInfo(createBody(params));
    }

    /**
     * Same request as joinTournament: game_id posted to ApiService.joinTournament.
     */
    public Observable fetchGameInfo(String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);

        return RetrofitManager.createService(ApiService.class).joinTournament(createBody(params));
    }

    @Override
    public Observable fetchSlotDetailEx(String channelId, int slotNumber, boolean isMute, boolean bySelf, int request_action, String schedule_guid) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        // true becomes 1 and false becomes 0. Unlike muteSlot, this body carries no video_status
        // or op_user.
        params.put("mute_status", isMute ? 1 : 0);

        // bySelf chooses the endpoint. true sets the caller's own mute, and false sets the host-side
        // mute. Both use the same body.
        if (bySelf) {
            return RetrofitManager.createService(LiveRoomApi.class).setAudioSelfMute(createBody(params));
        }
        return RetrofitManager.createService(LiveRoomApi.class).setAudioHostMute(createBody(params));
    }

    /**
     * Same request as joinWheel: channel_id posted to LiveRoomApi.joinWheel.
     */
    public Observable fetchChannelUsers(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).joinWheel(createBody(params));
    }

    @Override
    public Observable sendInvite(String channelId, String objId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("channel_id", channelId);
        params.put("obj_id", objId);
        return RetrofitManager.createService(LiveRoomApi.class).sendInvite(createBody(params));
    }

    /**
     * Posts match_type to LiveRoomApi.leaveOneToOne.
     */
    public Observable leaveOneToOne(String matchType) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("match_type", matchType);
        return RetrofitManager.createService(LiveRoomApi.class).leaveOneToOne(createBody(params));
    }

    @Override
    public Observable getChannelApplyList(String channelId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getChannelApplyList(createBody(params));
    }

    //更新游戏房URL
    public Observable updateGameUrl(String channelId, String gameUrl) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("channel_id", channelId);
        params.put("game_url", gameUrl);
        return RetrofitManager.createService(LiveRoomApi.class).leaveBroadcast(createBody(params));
    }

    @Override
    public Observable fetchUserInfo(String channelId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).quickJoinBroadcast(createBody(params));
    }

    /**
     * Posts an empty body to LiveRoomApi.getLuckWinnerHistory, while fetchUserStatus posts one to
     * getLuckWinner.
     */
    public Observable fetchPendingList() {
        Map<String, Object> params = new HashMap<>();
        return RetrofitManager.createService(LiveRoomApi.class).getLuckWinnerHistory(createBody(params));
    }

    @Override
    public Observable addModerator(String userId, String channelId, String moderatorsOp) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("user_id", userId);
        params.put("channel_id", channelId);
        params.put("moderators_op", moderatorsOp);
        return RetrofitManager.createService(LiveRoomApi.class).operateModerator(createBody(params));
    }

    public Observable fetchUserStatus() {
        Map<String, Object> params = new HashMap<>();
        return RetrofitManager.createService(LiveRoomApi.class).getLuckWinner(createBody(params));
    }

    @Override
    public Observable submitLiveOrder(String opId, String channelId, String moderatorsOp) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("op_id", opId);
        params.put("channel_id", channelId);
        params.put("moderators_op", moderatorsOp);
        return RetrofitManager.createService(LiveRoomApi.class).verifyModerator(createBody(params));
    }

    //更新房间信息接口
    public Observable updateChannelProfile(String channelId, String field, String content) {
        // The field and content pair is passed through unchanged to modifyLiveInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("field", field);
        params.put("content", content);
        return RetrofitManager.createService(LiveRoomApi.class).modifyLiveInfo(createBody(params));
    }

    @Override
    public Observable cancelOrder(String userId, String channelId, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("channel_id", channelId);
        params.put("type", type);
        return RetrofitManager.createService(LiveRoomApi.class).bindModeratorManager(createBody(params));
    }

    /**
     * Same three keys as updateChannelSetting, but posted to modifyLiveInfoGoods instead of
     * modifyLiveInfo.
     */
    public Observable updateChannelInfo(String channelId, String field, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("field", field);
        params.put("content", content);
        return RetrofitManager.createService(LiveRoomApi.class).modifyLiveInfoGoods(createBody(params));
    }

    /**
     * Posts bag_id and channel_id to LiveRoomApi.getBagInfo.
     */
    public Observable claimBagItem(String bagId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("bag_id", bagId);
        return RetrofitManager.createService(LiveRoomApi.class).getBagInfo(createBody(params));
    }

    @Override
    public Observable uploadFile(Map<String, RequestBody> map, MultipartBody.Part file) {
        return RetrofitManager.createService(FeedApi.class).uploadMediaFile(map, file);
    }

    /**
     * No body is built, so the call takes no parameters at all.
     */
    public Observable createAudioStream() {
        return RetrofitManager.createService(LiveRoomApi.class).createAudioStream();
    }

    public Observable fetchPendingAudience() {
        return RetrofitManager.createService(LiveRoomApi.class).getTopicList();
    }

    /**
     * fetchServerStatus makes this exact call to getTagList too.
     */
    public Observable fetchTagList() {
        return RetrofitManager.createService(LiveRoomApi.class).getTagList();
    }

    @Override
    public Observable uploadReport(Map<String, RequestBody> map, Map<String, RequestBody> parts) {
        return RetrofitManager.createService(FeedApi.class).uploadMedia(map, parts);
    }

    @Override
    public Observable fetchLiveOrderDetail(String orderId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getOrderOrAuditionList(createBody(params));
    }

    /**
     * state is the answer to the application (type), guid the applicant (op_user).
     */
    public Observable addChannelOperator(String channelId, int state, String guid) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("type", state);
        params.put("op_user", guid);
        return RetrofitManager.createService(LiveRoomApi.class).applyFamily(createBody(params));
    }

    /**
     * Differs from fetchBagLevelInfo only in the endpoint, here getTreasuryBoxInfo.
     */
    public Observable fetchBagInfo(String bagLevel) {
        Map<String, Object> params = new HashMap<>();
        params.put("bag_level", bagLevel);
        return RetrofitManager.createService(LiveRoomApi.class).getTreasuryBoxInfo(createBody(params));
    }

    /**
     * type is the board period ("hourly", ...).
     */
    public Observable getRoomTrophy(String type, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).getRoomTrophy(createBody(params));
    }

    /**
     * Calls LiveRoomApi.getModeratorList with no body.
     */
    public Observable getModeratorList() {
        return RetrofitManager.createService(LiveRoomApi.class).getModeratorList();
    }

    /**
     * Same call as fetchTagList.
     */
    public Observable fetchServerStatus() {
        return RetrofitManager.createService(LiveRoomApi.class).getTagList();
    }

    public Observable getTournament(String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        return RetrofitManager.createService(ApiService.class).getTournamentInfo(createBody(params));
    }

    /**
     * Posts game_id to ApiService.joinTournament.
     */
    public Observable joinTournament(String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        return RetrofitManager.createService(ApiService.class).joinTournament(createBody(params));
    }

    /**
     * Empty-body counterpart of fetchStratifyList on getDiscoverWelcome.
     */
    public Observable getWelcomeDialog() {
        Map<String, Object> params = new HashMap<>();
        return RetrofitManager.createService(LiveRoomApi.class).getDiscoverWelcome(createBody(params));
    }

    /**
     * Posts channel_id to LiveRoomApi.joinWheel.
     */
    public Observable joinWheel(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).joinWheel(createBody(params));
    }

    public Observable joinGemWheel(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).joinGemWheel(createBody(params));
    }

    /**
     * Posts channel_id to LiveRoomApi.startWheel.
     */
    public Observable startWheel(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).startWheel(createBody(params));
    }

    public Observable startGemWheel(String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).startGemWheel(createBody(params));
    }

    /**
     * Joins the room on a seat. The password is left out when empty, and "-1" means no seat.
     */
    public Observable joinSeat(String channelId, int type, String password, String slotNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("type", type);
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        // Calling equals on the literal means a null slotNumber does not throw, unlike in
        // createLiveOrder; null passes the test and is put under slot_number.
        if (!"-1".equals(slotNumber)) {
            params.put("slot_number", slotNumber);
        }
        return RetrofitManager.createService(LiveRoomApi.class).joinBroadcast(createBody(params));
    }

    public Observable leaveBroadcast(String channelId) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("channel_id", channelId);
        return RetrofitManager.createService(LiveRoomApi.class).leaveBroadcast(createBody(params));
    }

    /**
     * slot_number is always sent, even -1, unlike fetchSlotInfo.
     */
    public Observable leaveSlot(String channelId, int slotNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        return RetrofitManager.createService(LiveRoomApi.class).leaveAudioCohost(createBody(params));
    }

    /**
     * bySelf picks the self-mute endpoint, otherwise the host mutes the seat; opUser is sent when
     * not empty.
     */
    public Observable muteSlot(String channelId, int slotNumber, boolean isMute, boolean bySelf, int videoEnabled, String opUser) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        params.put("mute_status", isMute ? 1 : 0);
        // videoEnabled is sent unchanged as video_status, with no 0/1 mapping as mute_status has.
        params.put("video_status", videoEnabled);
        if (!TextUtils.isEmpty(opUser)) {
            params.put("op_user", opUser);
        }
        LiveRoomApi service = RetrofitManager.createService(LiveRoomApi.class);
        // createBody runs only in the chosen branch, so the body is built once per call.
        return bySelf ? service.setAudioSelfMute(createBody(params)) : service.setAudioHostMute(createBody(params));
    }

    /**
     * Same body and endpoint as startGameRoom.
     */
    public Observable sendCode(String channelId, String roomCode, String gameServer) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("game_room_code", roomCode);
        params.put("game_server", gameServer);
        return RetrofitManager.createService(LiveRoomApi.class).updateGameMatchRoomCode(createBody(params));
    }

    /**
     * Posts user_id, channel_id and slot_number unsigned to LiveRoomApi.sysLeaveAudioCohost.
     */
    public Observable removeOfflineSlotUser(String userId, String channelId, String slotNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        return RetrofitManager.createService(LiveRoomApi.class).sysLeaveAudioCohost(createBody(params));
    }

    /**
     * room_type 0 is private and 2 public, as LiveCastApi.createRoom numbers them.
     */
    public Observable setChannelPrivate(String channelId) {
        return updateChannelSetting(channelId, "room_type", "0");
    }

    /**
     * Sends room_type "2" through the same generic edit as setChannelPrivate.
     */
    public Observable setChannelPublic(String channelId) {
        return updateChannelSetting(channelId, "room_type", "2");
    }

    /**
     * Generic one-field edit: setChannelPrivate and setChannelPublic both reach modifyLiveInfo
     * through it, sending room_type as a string.
     */
    public Observable updateChannelSetting(String channelId, String field, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("field", field);
        params.put("content", content);
        return RetrofitManager.createService(LiveRoomApi.class).modifyLiveInfo(createBody(params));
    }

    /**
     * Forwards to checkBroadcast, so the body is channel_id only.
     */
    @Override
    public Observable joinLive(String channelId) {
        return checkBroadcast(channelId);
    }

    /**
     * This overload joins with a password through joinLiveWithPassword, and the empty-password
     * rule applies.
     */
    @Override
    public Observable sendGift(String channelId, String password) {
        return joinLiveWithPassword(channelId, password);
    }

    /**
     * Forwards every argument unchanged to submitGiftOrder, which signs and posts the purchase.
     */
    @Override
    public Observable sendGift(String channelId, String category, String giftId, String num, List toUserIds, List giftList, long appTime) {
        return submitGiftOrder(channelId, category, giftId, num, toUserIds, giftList, appTime);
    }

    /**
     * Forwards to muteSlot, so videoStatus becomes video_status and an empty opUser is left out.
     */
    @Override
    public Observable switchSlot(String channelId, int slotNumber, boolean isMute, boolean bySelf, int videoStatus, String opUser) {
        return muteSlot(channelId, slotNumber, isMute, bySelf, videoStatus, opUser);
    }

    /**
     * Forwards the caller's map to fetchSlotDetail unchanged.
     */
    @Override
    public Observable getSlotsDetail(HashMap<String, String> params) {
        return fetchSlotDetail(params);
    }

    /**
     * Forwards to addModerator.
     */
    @Override
    public Observable inviteModerator(String userId, String channelId, String moderatorsOp) {
        return addModerator(userId, channelId, moderatorsOp);
    }

    /**
     * Forwards to fetchContact.
     */
    @Override
    public Observable getContact(String queryId, String channelId) {
        return fetchContact(queryId, channelId);
    }

    /**
     * Forwards to fetchSlotInfo, so slotNumber -1 omits slot_number.
     */
    @Override
    public Observable releaseSlot(String channelId, int slotNumber) {
        return fetchSlotInfo(channelId, slotNumber);
    }

    /**
     * Forwards to fetchSlot, which posts to flushHostSlot.
     */
    @Override
    public Observable changeSlotState(String channelId, int slotNumber, int uid) {
        return fetchSlot(channelId, slotNumber, uid);
    }

    /**
     * force is sent as the caller's int to LiveRoomApi.getAudioSlotsStatus.
     */
    @Override
    public Observable loadSlots(String channelId, int force) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("force", force);
        return RetrofitManager.createService(LiveRoomApi.class).getAudioSlotsStatus(createBody(params));
    }

    /**
     * Posts reason and call_time as strings to LiveRoomApi.applyCohost.
     */
    @Override
    public Observable confirmSlotChange(String channelId, String reason, String callTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("reason", reason);
        params.put("call_time", callTime);
        return RetrofitManager.createService(LiveRoomApi.class).applyCohost(createBody(params));
    }

    @Override
    public Observable lockSlot(String channelId, String lockStatus, String slotNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("lock_status", lockStatus);
        params.put("slot_number", slotNumber);
        return RetrofitManager.createService(LiveRoomApi.class).setSlotLock(createBody(params));
    }

    @Override
    public Observable updateSlot(String channelId, int slotNumber, String status, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("slot_number", slotNumber);
        params.put("status", status);
        // password is put even when null or empty, unlike joinSeat and joinLiveWithPassword, which
        // skip it.
        params.put("password", password);
        return RetrofitManager.createService(LiveRoomApi.class).updateSlot(createBody(params));
    }

    /**
     * Forwards to fetchFormattedReport with the same type and formatted values.
     */
    public Observable fetchTypeList(String type, int formatted) {
        return fetchFormattedReport(type, formatted);
    }
}
