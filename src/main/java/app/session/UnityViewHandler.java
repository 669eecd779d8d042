/*
 * Receives the Unity view once it is created, mounts it in the owning UnityGameApp's container,
 * activates the shared UnityPlayerController and arranges the load-game notification. The
 * notification runs at once if GameBridgeManager already reports the game object ready; otherwise
 * it waits as the bridge's initCallback. Before notifying, it copies the framework type and game
 * path to the owner, where destroyMG reads them again.
 */
package app.session;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import runtime.unity.player.view.host.core.impl.widget.ReflectiveUnityPlayer;

import org.json.JSONObject;

import app.download.DownloadTask;
import app.bridge.GameBridgeManager;
import unity.GameObjectReadyCallback;
import unity.UnityPlayerController;
import unity.UnityViewListener;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.core.GameInfo;
import tech.renlefen.mgp.logger.SudLogger;

public class UnityViewHandler implements UnityViewListener {
    public final UnityGameApp owner;
    public final GameInfo gameInfo;
    public final String gamePath;
    public UnityViewHandler(UnityGameApp sdk, GameInfo gameInfo, String gamePath) {
        this.owner = sdk;
        this.gameInfo = gameInfo;
        this.gamePath = gamePath;
    }
    // Implement UnityViewListener interface method
    @Override
    public void onCreateUnityView(ReflectiveUnityPlayer view) {
        LogUtils.file("UnityRealSudFSTAPPImpl", "onCreateUnityView");
        SudLogger.d(UnityGameApp.TAG, "onCreateUnityView");
        // A view created after destroyMG is not attached, and no callback is registered.
        if (owner.destroyed) {
            return;
        }
        owner.unityView = view;
        WindowManager wm = (WindowManager) DownloadTask.ErrorResults.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // The real display width moves the view right by one full screen, for example 1080 pixels
        // on a 1080-wide display, while it still fills the container.
        wm.getDefaultDisplay().getRealSize(point);

        view.setTranslationX(point.x);
        // Index 0 places the Unity view beneath any views already in the container.
        owner.container.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Removing before adding keeps a single registration of the controller even if a view is
        // created more than once for this container.
        owner.container.getViewTreeObserver().removeOnWindowFocusChangeListener(UnityPlayerController.INSTANCE);
        owner.container.getViewTreeObserver().addOnWindowFocusChangeListener(UnityPlayerController.INSTANCE);
        view.requestFocus();
        UnityPlayerController controller = UnityPlayerController.INSTANCE;
        controller.resume();
        controller.setActive(true);

        GameBridgeManager bridgeMgr = GameBridgeManager.INSTANCE;
        GameObjectReadyCallback callback = new GameObjectReadyCallback() {
            @Override
            public void onGameObjectReady() {
                LogUtils.file("UnityRealSudFSTAPPImpl", "onSudMGSDKGameObjectReady");
                SudLogger.d(UnityGameApp.TAG, "onSudMGSDKGameObjectReady");
                // The game object can report ready after the game was destroyed; in that case the
                // load notification is skipped.
                if (owner.destroyed) {
                    return;
                }
                GameInfo info = gameInfo;
                String gamePath = UnityViewHandler.this.gamePath;
                LogUtils.file("UnityRealSudFSTAPPImpl", "notifyLoadGame");
                SudLogger.d(UnityGameApp.TAG, "notifyLoadGame");
                owner.frameworkType = info.unityFrameworkType;
                owner.gamePath = gamePath;
                String json;
                try {
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("mgId", owner.mgId);
                    dataJson.put("unityFrameworkType", owner.frameworkType);
                    dataJson.put("gamePath", owner.gamePath);
                    json = dataJson.toString();
                } catch (Exception e) {
                    SudLogger.e(UnityGameApp.TAG, e.toString());
                    json = "";
                }
                owner.notifyStateChange("a2ms-notify-load-game", json, new GameLoadCallback(owner)) ;

            }
        };
        // When already ready, the notification runs now and initCallback is set to null. Otherwise
        // the callback replaces whatever initCallback held, and destroyMG of the registered game
        // clears it.
        if (bridgeMgr.gameObjectReady) {
            callback.onGameObjectReady();
            callback = null;
        }
        bridgeMgr.initCallback = callback;
    }

}
