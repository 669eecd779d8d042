/*
 * Splash screen that starts Facebook SDK setup and a deferred app-link lookup, then sends the user
 * on. A push launch carrying a channel_id goes straight to the push target. A logged-in user
 * reaches MainActivity after a 3000 ms delay, and anyone else goes to login at once. onCreate
 * handles push extras and duplicate launcher starts only when the activity is not the task root.
 * onStart chooses between main and login on every start.
 */
package com.melrinex.phtt.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.IntentHelper;
import com.melrinex.phtt.utils.UserPrefs;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.ganhigh.melrinex.R;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Posts the delayed jump to MainActivity. Each logged-in onStart replaces it with a new
     * Handler.
     */
    private Handler delayHandler;
    private String channelId;
    private String type;
    private String liveType;

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }


    private void initFacebookSdk() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        // A non-null result has its target URI saved to preferences. A null result saves nothing.
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    String targetUrl = appLinkData.getTargetUri().toString();
                    AppPrefs2.setFaceAppLink(SplashScreenActivity.this, targetUrl);
                }
            }
        });
    }


    /**
     * Copies the three push extras into fields, keeping a field's earlier value when its key is
     * absent. Only a non-empty channel_id triggers the push route, and type and live_type are
     * passed along even if null. Example: extras {channel_id=42} give a map with channel_id 42 and
     * null type and live_type; the push intent starts and this screen finishes.
     */
    private void handleIntentExtras(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            if (extras.containsKey("channel_id")) {
                channelId = extras.getString("channel_id");
            }
            if (extras.containsKey("type")) {
                type = extras.getString("type");
            }
            if (extras.containsKey("live_type")) {
                liveType = extras.getString("live_type");
            }
            if (!TextUtils.isEmpty(channelId)) {
                HashMap<String, String> pushMap = new HashMap<>();
                pushMap.put("channel_id", channelId);
                pushMap.put("type", type);
                pushMap.put("live_type", liveType);
                Intent pushIntent = IntentHelper.createPushIntent(this, pushMap);
                startActivity(pushIntent);
                finish();
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFacebookSdk();
        // A task root skips this whole block, so push extras are read only when the splash opens
        // inside an existing task.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                handleIntentExtras(mainIntent);
                String action = mainIntent.getAction();
                // Relaunched from the launcher while the task already exists
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, not only the first.
        super.onStart();
        io.branch.referral.Branch.sessionBuilder(this).init();
        if (UserPrefs.isLoggedIn(this)) {
            delayHandler = new Handler();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips navigation if the activity was finished during the 3000 ms wait.
                    if (!isFinishing()){
                        openActivity(MainActivity.class);
                        finish();
                    }
                }
            }, 3000);
        }else
        {
            // Users who are not logged in go to login with no delay.
            openActivity(LoginMainActivity.class);
            finish();
        }

    }


}
