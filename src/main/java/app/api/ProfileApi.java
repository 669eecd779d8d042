package app.api;

import java.util.Map;

import app.ui.base.BaseApi;
import io.reactivex.Observable;
import okhttp3.MultipartBody;

/**
 * Profile requests that presenters reach through their model (ProfilePresenter, CoverPresenter);
 * RemoteApi implements them.
 */
public abstract class ProfileApi extends BaseApi {

    public abstract Observable updateInfluencerAction(String influencerId, int action);

    public abstract Observable updateAvatar(String avatarUrl);

    public abstract Observable fetchWithMap(Map map, MultipartBody.Part id);
}
