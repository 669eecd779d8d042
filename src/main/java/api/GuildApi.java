/*
 * Declares the guild calls for membership, applications, editing, points, salary, tasks and
 * rewards as a Retrofit service interface. Each method posts a caller-built RequestBody to a
 * base-URL-relative path and returns an RxJava Observable of HttpResult, which is sent once
 * subscribed. Most paths sit under guild/, but two methods use other prefixes, withdraw/ and
 * level/, on the same base URL.
 */
package api;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RewardEntity;
import com.melrinex.phtt.bean.RewardListEntity;
import com.melrinex.phtt.bean.RewardTaskEntity;
import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.bean.UnionLeveEntity;
import com.melrinex.phtt.bean.UnionRoomEntity;
import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.bean.UnionTaskEntity;
import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.bean.UnionUserListEntity;

import java.util.List;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Body;

public interface GuildApi {

    /**
     * Returns a raw HttpResult, so any role value comes back untyped and must be read from the
     * generic result.
     */
    @POST("guild/role")
    Observable<HttpResult> getGuildRole(@Body RequestBody request);

    @POST("guild/info")
    Observable<HttpResult<UnionInfoEntity>> getGuildInfo(@Body RequestBody request);

    /**
     * Create, info and edit all yield UnionInfoEntity, so a screen can refresh its guild view from
     * whichever of the three returns.
     */
    @POST("guild/create")
    Observable<HttpResult<UnionInfoEntity>> createGuild(@Body RequestBody request);

    @POST("guild/apply")
    Observable<HttpResult> applyGuild(@Body RequestBody request);

    @POST("guild/member")
    Observable<HttpResult<UnionUserListEntity>> getGuildMembers(@Body RequestBody request);

    /**
     * Shares UnionUserListEntity with getGuildMembers, so one list view can show either members or
     * applicants.
     */
    @POST("guild/apply-list")
    Observable<HttpResult<UnionUserListEntity>> getApplyList(@Body RequestBody request);

    @POST("guild/process")
    Observable<HttpResult> processGuild(@Body RequestBody request);

    @POST("guild/leave")
    Observable<HttpResult> leaveGuild(@Body RequestBody request);

    @POST("guild/edit")
    Observable<HttpResult<UnionInfoEntity>> editGuild(@Body RequestBody request);

    @POST("guild/point-info")
    Observable<HttpResult<RewardEntity>> getPointInfo(@Body RequestBody request);

    @POST("guild/getgcash")
    Observable<HttpResult<RewardTaskEntity>> getGcash(@Body RequestBody request);

    @POST("guild/bindgcash")
    Observable<HttpResult> bindGcash(@Body RequestBody request);

    @POST("guild/salary-log")
    Observable<HttpResult<UnionSalaryEntity>> getSalaryLog(@Body RequestBody request);

    /**
     * Returns a list of UnionUserEntity records, while salary-log, redeem and salary-info each
     * return a single one.
     */
    @POST("guild/salary-redeem-list")
    Observable<HttpResult<List<UnionSalaryEntity>>> getSalaryRedeemList(@Body RequestBody request);

    @POST("guild/salary-redeem")
    Observable<HttpResult<UnionSalaryEntity>> redeemSalary(@Body RequestBody request);

    @POST("guild/level-info")
    Observable<HttpResult<UnionLeveEntity>> getGuildLevelInfo(@Body RequestBody request);

    /**
     * The edit is untyped, while getSalaryList returns per-user entries as UnionUserEntity. A
     * caller has to fetch again to see the saved list.
     */
    @POST("guild/edit-salary-list")
    Observable<HttpResult> editSalaryList(@Body RequestBody request);

    @POST("guild/get-salary-list")
    Observable<HttpResult<List<UnionUserEntity>>> getSalaryList(@Body RequestBody request);

    @POST("guild/get-salary-info")
    Observable<HttpResult<UnionSalaryEntity>> getSalaryInfo(@Body RequestBody request);

    @POST("guild/task-list")
    Observable<HttpResult<UnionTaskEntity>> getTaskList(@Body RequestBody request);

    /**
     * Both task reports return untyped results, so no updated task state comes back. getTaskList
     * must be called again for that.
     */
    @POST("guild/task-report")
    Observable<HttpResult> reportTask(@Body RequestBody request);

    @POST("guild/task-time-report")
    Observable<HttpResult> reportTaskTime(@Body RequestBody request);

    @POST("guild/reward-history")
    Observable<HttpResult<List<RewardTaskEntity>>> getRewardHistory(@Body RequestBody request);

    @POST("guild/family-room")
    Observable<HttpResult<List<UnionRoomEntity>>> getFamilyRooms(@Body RequestBody request);

    @POST("guild/members-rewards")
    Observable<HttpResult<RewardListEntity>> getMemberRewards(@Body RequestBody request);

    /**
     * The path lies outside guild/, but it is resolved against the same base URL as the rest.
     */
    @POST("withdraw/verify-paypal")
    Observable<HttpResult> verifyPaypalWithdraw(@Body RequestBody request);

    @POST("level/task-done")
    Observable<HttpResult> completeLevelTask(@Body RequestBody request);

    @POST("guild/kick")
    Observable<HttpResult> kickGuildUser(@Body RequestBody request);
}
