package api;

import com.melrinex.phtt.bean.CategoryResult;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.MomentItemEntity;
import com.melrinex.phtt.bean.SearchUserEntity;

import request.RequestBodies;

import http.Body;
import http.Endpoint;

/**
 * Each search kind has its own result type.
 */
public interface SearchApi {
    /**
     * Returns CategoryResult.
     */
    @Endpoint("search/topic")
    rx.Observable<HttpResult<CategoryResult>> searchTopic(@Body RequestBodies body);

    /**
     * Returns SearchUserEntity.
     */
    @Endpoint("search/user")
    rx.Observable<HttpResult<SearchUserEntity>> searchUser(@Body RequestBodies body);

    /**
     * Returns MomentItemEntity.
     */
    @Endpoint("search/feed")
    rx.Observable<HttpResult<MomentItemEntity>> searchFeed(@Body RequestBodies body);
}
