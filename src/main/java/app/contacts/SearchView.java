package app.contacts;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.SearchUserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;

import app.ui.base.BaseView;

/**
 * SearchPresenter reports here. showError serves all three requests; showContact gets back the
 * position and user it was given.
 */
public interface SearchView extends BaseView {
    /**
     * 显示执行错误后的提示信息
     * @param message 错误信息
     */
    void showError(String message);

    /**
     * 显示搜索的结果
     * @param data 搜索结果信息
     */
    void showSearchResult(SearchUserEntity data);

    /**
     * 显示商品
     * @param body 商品列表
     */
    void showProducts(ProductListEntity body);

    /**
     * 显示联系人数据
     * @param body 联系人数据
     * @param position 位置
     * @param userInfo 用户信息
     */
    void showContact(ContactEntity body, int position, UserInfoEntity userInfo);
}
