package listener;

import com.melrinex.phtt.bean.UserInfoEntity;

/**
 * The loading state of a follow button while its request runs: show when it starts, hide when it
 * ends, then onRelationChanged with the user the server returned (its new relation status).
 */
public interface LoadingController {
    void showLoading();

    void hideLoading();

    void onRelationChanged(UserInfoEntity user);
}
