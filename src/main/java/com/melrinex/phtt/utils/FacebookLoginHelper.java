package com.melrinex.phtt.utils;

import android.app.Activity;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook sign-in for LoginActivity and LoginPhoneActivity: initialize registers the callback,
 * login opens the Facebook login, the screen passes its activity result to getCallbackManager(),
 * and release unregisters. The result reaches FacebookLoginCallback with the Facebook user id and
 * access token (the server logs in with those), and the name and picture of the current profile
 * where the SDK has one. A cancel is reported as the error "Cancel".
 */
public class FacebookLoginHelper {

    public interface FacebookLoginCallback {
        /** In the order both login screens pass them on: token, id, then name, gender, email and picture. */
        void onSuccess(String accessToken, String id, String name, String gender, String email, String avatar);

        void onError(String error, String detail);
    }

    private final Activity activity;
    private final FacebookLoginCallback callback;
    private CallbackManager callbackManager;

    public FacebookLoginHelper(Activity activity, FacebookLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void initialize() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                Profile profile = Profile.getCurrentProfile();
                String name = profile != null ? profile.getName() : "";
                Uri picture = profile != null ? profile.getProfilePictureUri(200, 200) : null;
                callback.onSuccess(token.getToken(), token.getUserId(), name, "", "",
                        picture != null ? picture.toString() : "");
            }

            @Override
            public void onCancel() {
                callback.onError("Cancel", "");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(String.valueOf(error.getMessage()), error.toString());
            }
        });
    }

    public void login() {
        if (callbackManager == null) {
            initialize();
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void release() {
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
            callbackManager = null;
        }
    }
}
