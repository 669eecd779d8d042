/*
 * Declares the feed, topic, comment, media-upload, wallet and sign-in calls as a Retrofit service
 * interface, so Retrofit builds the implementation and no code here runs on its own. Each method
 * is an HTTP POST to a path relative to the Retrofit base URL. All methods except the four
 * multipart uploads send a caller-built RequestBody unchanged, so the caller picks its content
 * type and encoding. Each call returns an RxJava Observable of HttpResult, which needs an RxJava 2
 * call adapter on the Retrofit instance, and the request goes out when the Observable is
 * subscribed.
 */
package api;

import com.melrinex.phtt.bean.BlockResultEntry;
import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.bean.CommentEntity;
import com.melrinex.phtt.bean.CommentResult;
import com.melrinex.phtt.bean.CommentsEntity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.LivePicEntry;
import com.melrinex.phtt.bean.MemberEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.TopicDetailEntry;
import com.melrinex.phtt.bean.TopicGroupEntity;
import com.melrinex.phtt.bean.WalletEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Body;
import retrofit2.http.Multipart;

public interface FeedApi {

    /**
     * The detail payload type is the same one getFeedInfo returns, so the result of a publish can
     * be handled like a fetched feed.
     */
    @POST("feed/publish")
    Observable<HttpResult<MomentDetailEntity>> publishFeed(@Body RequestBody request);

    /**
     * Because the path has no leading slash, it is appended to the base URL's path. For example, a
     * base ending in "/api/" yields "/api/v1/topic/featureds", whereas "/v1/..." would drop the
     * "/api" segment.
     */
    @POST("v1/topic/featureds")
    Observable<HttpResult<MomentItemEntity>> getFeaturedTopics(@Body RequestBody request);

    @POST("v1/feed/live-pic-create")
    Observable<HttpResult<LivePicEntry>> createLivePic(@Body RequestBody request);

    /**
     * A raw HttpResult has no type argument, so callers get no typed payload back and can only
     * inspect the generic result.
     */
    @POST("feed/report")
    Observable<HttpResult> reportFeed(@Body RequestBody request);

    @POST("topic/index")
    Observable<HttpResult<List<CategoryEntry>>> getTopicIndex(@Body RequestBody request);

    @POST("topic/member")
    Observable<HttpResult<MemberEntry>> getTopicMember(@Body RequestBody request);

    /**
     * Many list endpoints here share MomentItemEntity as their payload, so one list adapter or
     * parser can serve all of them.
     */
    @POST("tag/get-tag-feed-list")
    Observable<HttpResult<MomentItemEntity>> getTagFeedList(@Body RequestBody request);

    @POST("feedcount/watch")
    Observable<HttpResult> watchFeedCount(@Body RequestBody request);

    @POST("topic/follow")
    Observable<HttpResult> followTopic(@Body RequestBody request);

    @POST("v1/topic/groups")
    Observable<HttpResult<List<TopicGroupEntity>>> getTopicGroups(@Body RequestBody request);

    @Multipart
    @POST("user/uploadmedia")
    Observable<HttpResult<List<ImageEntity>>> uploadMedia(@PartMap Map<String, RequestBody> map, @PartMap Map<String, RequestBody> parts);

    @POST("favorites/mylist")
    Observable<HttpResult<MomentItemEntity>> getFavorites(@Body RequestBody request);

    /**
     * Like and unlike both return a LikeResultEntry, so the caller can refresh its state from
     * either response the same way.
     */
    @POST("feed/like")
    Observable<HttpResult<LikeResultEntry>> likeFeed(@Body RequestBody request);

    @POST("feed/share")
    Observable<HttpResult<Integer>> shareFeed(@Body RequestBody request);

    @POST("feedcount/video-finish")
    Observable<HttpResult> finishVideoFeedCount(@Body RequestBody request);


    @POST("v1/feed/video-list")
    Observable<HttpResult<MomentItemEntity>> getVideoFeedList(@Body RequestBody request);

    @POST("feed/top-one-my-feed")
    Observable<HttpResult> topOneMyFeed(@Body RequestBody request);

    @POST("feed/unlike")
    Observable<HttpResult<LikeResultEntry>> unlikeFeed(@Body RequestBody request);

    @POST("user/get-wallet-info")
    Observable<HttpResult<WalletEntity>> getWalletInfo(@Body RequestBody request);

    @POST("signin/sign-in")
    Observable<HttpResult<DailyCheckListEntity>> signIn(@Body RequestBody request);


    @POST("topic/block")
    Observable<HttpResult> blockTopic(@Body RequestBody request);


    @POST("topic/topicfeedlist")
    Observable<HttpResult<MomentItemEntity>> getTopicFeedList(@Body RequestBody request);


    @POST("topic/topicfeedini")
    Observable<HttpResult<TopicDetailEntry>> getTopicFeedInfo(@Body RequestBody request);

    @POST("feed/likelist")
    Observable<HttpResult<ContactListEntity>> getFeedLikeList(@Body RequestBody request);

    @Multipart
    @POST("user/uploadmedia")
    Observable<HttpResult<List<ImageEntity>>> uploadMediaFiles(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);

    /**
     * This is the single-file form of the same upload. The part must already carry its own
     * Content-Disposition.
     */
    @Multipart
    @POST("user/uploadmedia")
    Observable<HttpResult<List<ImageEntity>>> uploadMediaFile(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    @POST("app/remember-package-feed-data")
    Observable<HttpResult> rememberPackageFeedData(@Body RequestBody request);

    @POST("feedcomment/mylist")
    Observable<HttpResult<MomentItemEntity>> getMyFeedComments(@Body RequestBody request);

    @POST("topic/blocklist")
    Observable<HttpResult<BlockResultEntry>> getBlockedTopics(@Body RequestBody request);

    @POST("feed/mylike")
    Observable<HttpResult<MomentItemEntity>> getMyLikedFeeds(@Body RequestBody request);

    @POST("feed/peek")
    Observable<HttpResult<MomentItemEntity>> peekFeed(@Body RequestBody request);

    @POST("feed/info")
    Observable<HttpResult<MomentDetailEntity>> getFeedInfo(@Body RequestBody request);

    @POST("feed/childcommentlist")
    Observable<HttpResult<CommentResult>> getChildComments(@Body RequestBody request);

    /**
     * This undoes followTopic, and unblockTopic below undoes blockTopic. Both return untyped
     * results.
     */
    @POST("topic/delfollow")
    Observable<HttpResult> unfollowTopic(@Body RequestBody request);

    @POST("topic/deltopicblock")
    Observable<HttpResult> unblockTopic(@Body RequestBody request);

    @POST("feed/delete")
    Observable<HttpResult> deleteFeed(@Body RequestBody request);

    @POST("v1/topic/streamers")
    Observable<HttpResult<MomentItemEntity>> getTopicStreamers(@Body RequestBody request);

    @POST("reward/ini")
    Observable<HttpResult<WalletEntity>> getRewardInit(@Body RequestBody request);

    @POST("feed/comment")
    Observable<HttpResult<CommentEntity>> postComment(@Body RequestBody request);

    @POST("feed/commentlist")
    Observable<HttpResult<CommentsEntity>> getCommentList(@Body RequestBody request);

    /**
     * This returns the same DailyCheckListEntity as signIn, so the check-in list can be redrawn
     * from either response.
     */
    @POST("signin/list")
    Observable<HttpResult<DailyCheckListEntity>> getSignInList(@Body RequestBody request);

    /**
     * This reverses topOneMyFeed through a separate path rather than a flag on the same call.
     */
    @POST("feed/dele-top-my-feed")
    Observable<HttpResult> deleteTopOneMyFeed(@Body RequestBody request);

    /**
     * The path says detail-list, yet the payload is the shared list type, not MomentDetailEntity.
     */
    @POST("feed/detail-list")
    Observable<HttpResult<MomentItemEntity>> getMyFeedData(@Body RequestBody request);

    /**
     * Same endpoint as uploadMediaFiles, under the name the profile and input screens use.
     */
    @Multipart
    @POST("user/uploadmedia")
    Observable<HttpResult<List<ImageEntity>>> uploadMediaList(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> files);
}
