/*
 * Declares Retrofit POST calls for the mall, the user's packages and products, couple rewards,
 * vouchers, the slash feature and the color game. Each call sends the caller's RequestBody
 * unchanged and returns an RxJava Observable of HttpResult whose generic argument fixes the
 * payload type. Several paths are declared more than once, and the method picked decides only how
 * that path's reply is parsed.
 */
package api;

import com.melrinex.phtt.bean.ColorGameHistoryEntity;
import com.melrinex.phtt.bean.ColorGameIniEntity;
import com.melrinex.phtt.bean.ColorGameRankTodayEntity;
import com.melrinex.phtt.bean.CpRewardEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.GoodsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SkinMallEntity;
import com.melrinex.phtt.bean.SkinMallListEntity;
import com.melrinex.phtt.bean.SlashEntity;
import com.melrinex.phtt.bean.SlashLogEntity;
import com.melrinex.phtt.bean.SlashLogListEntity;
import com.melrinex.phtt.bean.SllashListEntity;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MallApi {
    //    系统商品
    @POST("mall/list")
    Observable<HttpResult<List<GoodsEntity>>> getMallList(@Body RequestBody body);

    /**
     * The package list reads a bare list of GoodsEntity, while using or sending a package reads a
     * single GoodsEntity.
     */
    @POST("game/package-list")
    Observable<HttpResult<List<GoodsEntity>>> getPackageList(@Body RequestBody body);

    @POST("game/package-use")
    Observable<HttpResult<GoodsEntity>> usePackage(@Body RequestBody body);

    @POST("game/package-send")
    Observable<HttpResult<GoodsEntity>> sendPackage(@Body RequestBody body);

    /**
     * Processing returns no typed payload, while getCoupleReward reads a bare list of
     * CpRewardEntity.
     */
    @POST("mall/process-couple")
    Observable<HttpResult> processCouple(@Body RequestBody body);

    @POST("mall/couple-reward")
    Observable<HttpResult<List<CpRewardEntity>>> getCoupleReward(@Body RequestBody body);

    @POST("mall/buy")
    Observable<HttpResult<GoodsEntity>> buyProduct(@Body RequestBody body);

    @POST("mall/special-product-list")
    Observable<HttpResult<List<GoodsEntity>>> getSpecialProductList(@Body RequestBody body);

    @POST("mall/ticket-mall")
    Observable<HttpResult<List<GoodsEntity>>> getTicketMall(@Body RequestBody body);

    /**
     * buySpecialProduct6 and buySpecialProductAlt post to this same path with the same GoodsEntity
     * type, so all three calls parse identically.
     */
    @POST("mall/buy-special-product")
    Observable<HttpResult<GoodsEntity>> buySpecialProduct(@Body RequestBody body);

    @POST("mall/buy-special-product")
    Observable<HttpResult<GoodsEntity>> buySpecialProduct6(@Body RequestBody body);

    @POST("mall/buy-room-mode")
    Observable<HttpResult<GoodsEntity>> buyRoomMode(@Body RequestBody body);

    @POST("mall/voucher")
    Observable<HttpResult<GoodsEntity>> getVoucher(@Body RequestBody body);

    /**
     * The gem and skin voucher calls read SkinMallEntity and the skin list reads
     * SkinMallListEntity, while getVoucher reads GoodsEntity.
     */
    @POST("mall/voucher-gem")
    Observable<HttpResult<SkinMallEntity>> getVoucherGem(@Body RequestBody body);

    @POST("mall/voucher-skin-list")
    Observable<HttpResult<SkinMallListEntity>> getVoucherSkinList(@Body RequestBody body);

    @POST("mall/voucher-skin")
    Observable<HttpResult<SkinMallEntity>> getVoucherSkin(@Body RequestBody body);

    @POST("mall/use-product")
    Observable<HttpResult<GoodsEntity>> useProduct(@Body RequestBody body);

    //    获取slash code
    @POST("game/slash-code")
    Observable<HttpResult<SlashEntity>> getSlashCode(@Body RequestBody body);

    /**
     * Reads SllashListEntity, the type getSlashHistory also returns.
     */
    @POST("game/skin-list")
    Observable<HttpResult<SllashListEntity>> getSlashSkinList(@Body RequestBody body);

    //    获取slash info
    @POST("game/slash-info")
    Observable<HttpResult<SlashEntity>> getSlashInfo(@Body RequestBody body);

    /**
     * Applying a skin reads SlashEntity, like getSlashCode, getSlashInfo and getOngoingSlash.
     * getSlashSkin at game/current-skin stays untyped.
     */
    @POST("game/slash-skin")
    Observable<HttpResult<SlashEntity>> applySlashSkin(@Body RequestBody body);

    //    获取slash tips
    @POST("game/slash-tips")
    Observable<HttpResult<List<SlashLogEntity>>> getSlashTips(@Body RequestBody body);
    //    砍价历史
    @POST("game/slash-history")
    Observable<HttpResult<SllashListEntity>> getSlashHistory(@Body RequestBody body);

    /**
     * Feed and log both read SlashLogListEntity, while getSlashTips reads a bare list of
     * SlashLogEntity.
     */
    @POST("game/slash-feed")
    Observable<HttpResult<SlashLogListEntity>> getSlashFeed(@Body RequestBody body);

    //    slashlog
    @POST("game/slash-log")
    Observable<HttpResult<SlashLogListEntity>> getSlashLog(@Body RequestBody body);

    @POST("game/mode-card-bag")
    Observable<HttpResult<List<GoodsEntity>>> getModeCardBag(@Body RequestBody body);

    @POST("game/ongoing-slash")
    Observable<HttpResult<SlashEntity>> getOngoingSlash(@Body RequestBody body);

    /**
     * The payload is read as a single String.
     */
    @POST("game/add-slash-times")
    Observable<HttpResult<String>> addSlashTimes(@Body RequestBody body);

    /**
     * The color game board reads a bare list of ColorGameRankTodayEntity, while both bet calls
     * read ColorGameIniEntity.
     */
    @POST("game/color-game/board")
    Observable<HttpResult<List<ColorGameRankTodayEntity>>> getColorGameBoard(@Body RequestBody body);

    /**
     * Uses the same mall/list path as getMallList, but the reply is read as GoodsListEntity
     * instead of a list of GoodsEntity.
     */
    @POST("mall/list")
    Observable<HttpResult<GoodsListEntity>> getMallListGoods(@Body RequestBody body);

    @POST("game/color-game/history-log")
    Observable<HttpResult<ColorGameHistoryEntity>> getColorGameHistory(@Body RequestBody body);

    @POST("game/color-game/bet")
    Observable<HttpResult<ColorGameIniEntity>> colorGameBet(@Body RequestBody body);

    @POST("game/color-game/gem-bet")
    Observable<HttpResult<ColorGameIniEntity>> colorGameGemBet(@Body RequestBody body);

    /**
     * getMyProducts posts to this same path and reads a bare list of GoodsEntity instead of
     * GoodsListEntity.
     */
    @POST("mall/my-product")
    Observable<HttpResult<GoodsListEntity>> getMyProductsList(@Body RequestBody body);

    @POST("mall/my-product")
    Observable<HttpResult<List<GoodsEntity>>> getMyProducts(@Body RequestBody body);

    @POST("mall/buy-special-product")
    Observable<HttpResult<GoodsEntity>> buySpecialProductAlt(@Body RequestBody body);

    @POST("game/current-skin")
    Observable<HttpResult> getSlashSkin(@Body RequestBody body);
}
