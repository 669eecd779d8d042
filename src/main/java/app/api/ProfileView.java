package app.api;

import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;

import java.util.List;

import app.ui.base.BaseView;

/**
 * The profile editing screens (ProfileActivity, EditProfileActivity) as app.presenter.ProfilePresenter
 * reports to them: the avatar saved (its url and the small image's url), the cover uploaded, the
 * profile saved, the voice intro uploaded, and a request's error message.
 */
public interface ProfileView extends BaseView {

    void onAvatarSaved(String url, String small);

    void onCoverUploaded(String image);

    void onProfileUpdated(UserInfoEntity userInfo);

    void onVoiceUploaded(List<ImageEntity> voices);

    void showError(String msg);
}
