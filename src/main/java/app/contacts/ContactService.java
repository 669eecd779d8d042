package app.contacts;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.views.LoadingButton;

import app.ui.base.BaseApi;

import io.reactivex.Observable;

/**
 * Model contract for search. SearchPresenter subscribes to each returned value; updateRelation
 * also shows the button's loading state.
 */
public abstract class ContactService extends BaseApi {
    /**
     * 搜索用户
     *
     * @param sinceId 起始id
     * @param keyword 关键字
     * @return 返回结果
     */
    public abstract Observable searchUsers(String sinceId, String keyword);

    /**
     * 加载商品列表
     *
     * @param userId 查询的id
     */
    public abstract Observable loadProducts(String userId);


    /**
     * 更新联系人的关注状态
     */
    public abstract Observable updateRelation(LoadingButton loadingButton, int position, UserInfoEntity userInfo);
}
