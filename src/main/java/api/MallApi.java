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

import request.RequestBodies;

import http.Body;
import http.Endpoint;

/**
 * mall/list, buy-special-product and my-product are each bound twice with different result types,
 * and the caller picks the type it parses.
 */
public interface MallApi {
    //    系统商品
    @Endpoint("mall/list")
    rx.Observable<HttpResult<List<GoodsEntity>>> getMallList(@Body RequestBodies body);

    /**
     * Returns List<GoodsEntity>, like the mall lists.
     */
    @Endpoint("game/package-list")
    rx.Observable<HttpResult<List<GoodsEntity>>> getPackageList(@Body RequestBodies body);

    /**
     * Use and send each return a single GoodsEntity.
     */
    @Endpoint("game/package-use")
    rx.Observable<HttpResult<GoodsEntity>> usePackage(@Body RequestBodies body);

    /**
     * Returns GoodsEntity.
     */
    @Endpoint("game/package-send")
    rx.Observable<HttpResult<GoodsEntity>> sendPackage(@Body RequestBodies body);

    /**
     * Untyped status result.
     */
    @Endpoint("mall/process-couple")
    rx.Observable<HttpResult> processCouple(@Body RequestBodies body);

    /**
     * A list of CpRewardEntity.
     */
    @Endpoint("mall/couple-reward")
    rx.Observable<HttpResult<List<CpRewardEntity>>> getCoupleReward(@Body RequestBodies body);

    /**
     * Returns GoodsEntity.
     */
    @Endpoint("mall/buy")
    rx.Observable<HttpResult<GoodsEntity>> buyProduct(@Body RequestBodies body);

    /**
     * A list of GoodsEntity.
     */
    @Endpoint("mall/special-product-list")
    rx.Observable<HttpResult<List<GoodsEntity>>> getSpecialProductList(@Body RequestBodies body);

    /**
     * A list of GoodsEntity.
     */
    @Endpoint("mall/ticket-mall")
    rx.Observable<HttpResult<List<GoodsEntity>>> getTicketMall(@Body RequestBodies body);

    /**
     * Same path as buySpecialProduct6 with an identical result type.
     */
    @Endpoint("mall/buy-special-product")
    rx.Observable<HttpResult<GoodsEntity>> buySpecialProduct(@Body RequestBodies body);

    /**
     * Identical binding to buySpecialProduct.
     */
    @Endpoint("mall/buy-special-product")
    rx.Observable<HttpResult<GoodsEntity>> buySpecialProduct6(@Body RequestBodies body);

    /**
     * Returns GoodsEntity.
     */
    @Endpoint("mall/buy-room-mode")
    rx.Observable<HttpResult<GoodsEntity>> buyRoomMode(@Body RequestBodies body);

    /**
     * Returns GoodsEntity, while the gem and skin voucher calls return SkinMallEntity.
     */
    @Endpoint("mall/voucher")
    rx.Observable<HttpResult<GoodsEntity>> getVoucher(@Body RequestBodies body);

    /**
     * Returns SkinMallEntity.
     */
    @Endpoint("mall/voucher-gem")
    rx.Observable<HttpResult<SkinMallEntity>> getVoucherGem(@Body RequestBodies body);

    /**
     * Returns SkinMallListEntity.
     */
    @Endpoint("mall/voucher-skin-list")
    rx.Observable<HttpResult<SkinMallListEntity>> getVoucherSkinList(@Body RequestBodies body);

    /**
     * Returns SkinMallEntity.
     */
    @Endpoint("mall/voucher-skin")
    rx.Observable<HttpResult<SkinMallEntity>> getVoucherSkin(@Body RequestBodies body);

    /**
     * Returns GoodsEntity.
     */
    @Endpoint("mall/use-product")
    rx.Observable<HttpResult<GoodsEntity>> useProduct(@Body RequestBodies body);

    //    获取slash code
    @Endpoint("game/slash-code")
    rx.Observable<HttpResult<SlashEntity>> getSlashCode(@Body RequestBodies body);

    /**
     * Result type SllashListEntity, shared with getSlashHistory.
     */
    @Endpoint("game/skin-list")
    rx.Observable<HttpResult<SllashListEntity>> getSlashSkinList(@Body RequestBodies body);

    //    获取slash info
    @Endpoint("game/slash-info")
    rx.Observable<HttpResult<SlashEntity>> getSlashInfo(@Body RequestBodies body);

    /**
     * Returns SlashEntity.
     */
    @Endpoint("game/slash-skin")
    rx.Observable<HttpResult<SlashEntity>> applySlashSkin(@Body RequestBodies body);

    //    获取slash tips
    @Endpoint("game/slash-tips")
    rx.Observable<HttpResult<List<SlashLogEntity>>> getSlashTips(@Body RequestBodies body);
    //    砍价历史
    @Endpoint("game/slash-history")
    rx.Observable<HttpResult<SllashListEntity>> getSlashHistory(@Body RequestBodies body);

    /**
     * Feed and log share SlashLogListEntity.
     */
    @Endpoint("game/slash-feed")
    rx.Observable<HttpResult<SlashLogListEntity>> getSlashFeed(@Body RequestBodies body);

    //    slashlog
    @Endpoint("game/slash-log")
    rx.Observable<HttpResult<SlashLogListEntity>> getSlashLog(@Body RequestBodies body);

    /**
     * A list of GoodsEntity.
     */
    @Endpoint("game/mode-card-bag")
    rx.Observable<HttpResult<List<GoodsEntity>>> getModeCardBag(@Body RequestBodies body);

    /**
     * Returns SlashEntity.
     */
    @Endpoint("game/ongoing-slash")
    rx.Observable<HttpResult<SlashEntity>> getOngoingSlash(@Body RequestBodies body);

    /**
     * The payload is a plain String.
     */
    @Endpoint("game/add-slash-times")
    rx.Observable<HttpResult<String>> addSlashTimes(@Body RequestBodies body);

    /**
     * A list of ColorGameRankTodayEntity.
     */
    @Endpoint("game/color-game/board")
    rx.Observable<HttpResult<List<ColorGameRankTodayEntity>>> getColorGameBoard(@Body RequestBodies body);

    /**
     * Same path as getMallList, read as a single GoodsListEntity instead of a list.
     */
    @Endpoint("mall/list")
    rx.Observable<HttpResult<GoodsListEntity>> getMallListGoods(@Body RequestBodies body);

    /**
     * Returns ColorGameHistoryEntity.
     */
    @Endpoint("game/color-game/history-log")
    rx.Observable<HttpResult<ColorGameHistoryEntity>> getColorGameHistory(@Body RequestBodies body);

    /**
     * The normal bet and the gem bet both return ColorGameIniEntity.
     */
    @Endpoint("game/color-game/bet")
    rx.Observable<HttpResult<ColorGameIniEntity>> colorGameBet(@Body RequestBodies body);

    /**
     * Returns ColorGameIniEntity.
     */
    @Endpoint("game/color-game/gem-bet")
    rx.Observable<HttpResult<ColorGameIniEntity>> colorGameGemBet(@Body RequestBodies body);

    /**
     * Read as a GoodsListEntity, while getMyProducts reads the same path as a list.
     */
    @Endpoint("mall/my-product")
    rx.Observable<HttpResult<GoodsListEntity>> getMyProductsList(@Body RequestBodies body);

    /**
     * The same path as getMyProductsList, read as List<GoodsEntity>.
     */
    @Endpoint("mall/my-product")
    rx.Observable<HttpResult<List<GoodsEntity>>> getMyProducts(@Body RequestBodies body);



}
