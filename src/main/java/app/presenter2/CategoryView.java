package app.presenter2;

import com.melrinex.phtt.bean.CategoryResult;

import app.ui.base.BaseView;

/**
 * Follow and unfollow callbacks carry the list position passed by the caller.
 */
public interface CategoryView extends BaseView {

    void showCategories(CategoryResult result);

    void showError(String message);

    /**
     * Following the topic at {@code position} completed.
     */
    void onFollowed(int position);

    /**
     * Unfollowing the topic at position completed.
     */
    void onUnfollowed(int position);
}
