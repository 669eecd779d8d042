/*
 * Drives a Unity-hosted mini game for the ISudFSTAPP host interface. Lifecycle calls resume, pause
 * or release the shared UnityPlayerController and tell the game through notifyStateChange, the
 * single path for app-to-game messages. notifyStateChange records the data per state in the
 * GameEngineHandler, sends a JSON command to the Unity object, and keeps the callback in
 * GameBridgeManager under a context id. UnityViewHandler writes frameworkType and gamePath when
 * the game object becomes ready, and destroyMG reads them. After destroyMG, updateCode does
 * nothing and the state getters return empty strings.
 */
package app.session;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import dalvik.system.DexClassLoader;

import engine.GameEngineHandler;
import engine.GameEventSink;

import runtime.unity.player.view.host.core.impl.widget.ReflectiveUnityPlayer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

import org.json.JSONObject;

import app.download.DownloadTask;
import app.bridge.GameBridgeManager;
import app.bridge.DorveBexListener;
import unity.UnityPlayerController;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.core.ISudFSMMG;
import tech.renlefen.mgp.core.ISudFSTAPP;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.logger.SudLogger;
import tech.unity3d.core.IUnityCore;

public class UnityGameApp implements ISudFSTAPP, DorveBexListener {

    /**
     * Also serves as the log tag for GameLoadCallback, GameDestroyCallback and UnityViewHandler.
     */
    public static final String TAG = "SudMGP " + UnityGameApp.class.getSimpleName();
    public final Activity activity;
    public final ISudFSMMG fsmMg;
    public final FrameLayout container;
    public final long mgId;
    /**
     * Set once by destroyMG and never reset. updateCode, destroyMG and UnityViewHandler check it
     * to skip work on a destroyed game.
     */
    public boolean destroyed = false;
    /**
     * Cast to GameEngineHandler wherever it is used; destroyMG sets it to null as its last step.
     */
    public GameEventSink gameState;
    public View unityView;

    public UnityGameApp(Activity activity, long mgId, ISudFSMMG fsm, FrameLayout sudGameContainer, GameEventSink gameState) {
        this.activity = activity;
        this.container = sudGameContainer;
        this.mgId = mgId;
        this.fsmMg = fsm;
        this.gameState = gameState;
    }
    @Override
    public void startMG() {
        LogUtils.file("UnityRealSudFSTAPPImpl", "startMG");
        SudLogger.d(TAG, "startMG");
        // Unlike playMG, starting only resumes the player and sends the game no notification.
        UnityPlayerController.INSTANCE.resume();

    }

    @Override
    public void stopMG() {
        LogUtils.file("UnityRealSudFSTAPPImpl", "stopMG");
        SudLogger.d(TAG, "stopMG");
    }

    @Override
    public void playMG() {
        LogUtils.file("UnityRealSudFSTAPPImpl", "playMG");
        SudLogger.d(TAG, "playMG");
        UnityPlayerController.INSTANCE.resume();

        // No callback is passed, so a failed delivery is only logged as a warning.
        notifyStateChange("a2ms-notify-resume-game", "{}", null);
    }

    @Override
    public void pushAudio(ByteBuffer data, int dataLength) {

    }

    @Override
    public void pauseMG() {
        LogUtils.file("UnityRealSudFSTAPPImpl", "pauseMG");
        SudLogger.d(TAG, "pauseMG");
        notifyStateChange("a2ms-notify-pause-game", "{}", null);

        // When the controller has no player, only the notification is sent.
        UnityPlayer development = UnityPlayerController.INSTANCE.player;
        if (development != null) {
            development.pause();
        }
    }

    @Override
    public void updateCode(String jsCode, ISudListenerNotifyStateChange listener) {
        // Once destroyed, the listener is never called.
        if (destroyed) return;

        GameEventSink context = this.gameState;
        if (context != null) {
            ((GameEngineHandler) context).code = jsCode;
        }

        // The reply carries ret_code 0, ret_msg "success" and the code itself. If building it
        // throws, an empty string is sent instead.
        String json = "";
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("ret_code", 0);
            dataJson.put("ret_msg", "success");
            dataJson.put("code", jsCode);
            json = dataJson.toString();
        } catch (Exception e) {
            SudLogger.e(TAG, e.toString());
        }
        notifyStateChange("a2ms-update-code", json, listener);
    }

    @Override
    public boolean destroyMG() {
        // A second call finds destroyed already set and does nothing; the method returns true in
        // both cases.
        if (!destroyed) {
            destroyed = true;
            SudLogger.d(TAG, "_destroyMGInternal");
            LogUtils.file("UnityRealSudFSTAPPImpl", "_destroyMGInternal");
            LogUtils.file("UnityRealSudFSTAPPImpl", "notifyDestroyGame");
            SudLogger.d(TAG, "notifyDestroyGame");

            String json;
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("mgId", mgId);
                // Uses the values that UnityViewHandler stored when the game object became ready,
                // or the defaults 4 and "" if that never happened.
                dataJson.put("unityFrameworkType", frameworkType);
                dataJson.put("gamePath", gamePath);
                json = dataJson.toString();
            } catch (Exception e) {
                SudLogger.e(TAG, e.toString());
                json = "";
            }
            LogUtils.file("UnityRealSudFSTAPPImpl", "notifyDestroyGame kApp2MgStateNotifyDestroyGame");
            SudLogger.d(TAG, "notifyDestroyGame kApp2MgStateNotifyDestroyGame");
            // Teardown order: notify the game, remove the window-focus listener, clear bridge
            // state, restore the player's saved context, then deactivate, pause and release the
            // controller, and last notify the ISudFSMMG and drop gameState.
            notifyStateChange("a2ms-notify-destroy-game", json, new GameDestroyCallback(this));
            ViewTreeObserver treeObserver = container.getViewTreeObserver();
            UnityPlayerController controller = UnityPlayerController.INSTANCE;
            // Undoes the registration that UnityViewHandler.onCreateUnityView makes on the same
            // container.
            treeObserver.removeOnWindowFocusChangeListener(controller);

            GameBridgeManager bridgeMgr = GameBridgeManager.INSTANCE;
            // Bridge state is cleared only when this instance is the registered one, so destroying
            // a stale game leaves a newer game's callbacks and init callback untouched.
            if(bridgeMgr.gameState == this) {
                bridgeMgr.gameState = null;
                bridgeMgr.stateChangeCallbacks.clear();
                bridgeMgr.pendingCommandFlags.clear();
                bridgeMgr.initCallback = null;
            }
            ReflectiveUnityPlayer reflectivePlayer = controller.player;
            if (reflectivePlayer != null) {
                // Hands the context kept by the controller back to the player through reflection,
                // then drops the controller's reference to it.
                reflectivePlayer.setContextByReflect(controller.savedContext);
                controller.savedContext = null;
            }
            controller.setActive(false);
            UnityPlayer player = controller.player;
            if (player != null) {
                player.pause();
            }
            controller.release();

            GameEventSink context = this.gameState;
            if (context != null) {
                // If fsmRef yields nothing, onGameDestroyed is skipped, but gameState is still
                // cleared.
                ISudFSMMG sudMGP = (ISudFSMMG) ((GameEngineHandler) context).fsmRef.get();
                if (sudMGP != null) {
                    sudMGP.onGameDestroyed();
                }
                this.gameState = null;
            }

        }
        return true;
    }
    /**
     * Loads unity-dex.jar from the folder in a new DexClassLoader, using the folder for both
     * optimized output and native libraries and this class's loader as the parent. It then creates
     * UnityCoreImpl through its no-argument constructor and returns its version. Any Throwable,
     * such as a missing jar or class, yields null. Each call creates a fresh loader.
     */
    public final String loadUnityVersion(String unityFolder) {
        try {
            String dexPath = unityFolder + File.separator + "unity-dex.jar";
            String optimizedDirectory = unityFolder;
            String librarySearchPath = unityFolder;

            DexClassLoader loader = new DexClassLoader(
                    dexPath,
                    optimizedDirectory,
                    librarySearchPath,
                    this.getClass().getClassLoader()
            );

            Class<?> unityCoreClass = loader.loadClass("tech.unity3d.core.UnityCoreImpl");

            Constructor<?> constructor = unityCoreClass.getConstructor();
            IUnityCore unityCore = (IUnityCore) constructor.newInstance();

            return unityCore.getVersion();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View getGameView() {
        LogUtils.file("UnityRealSudFSTAPPImpl", "Unity runtime");
        SudLogger.d(TAG, "Unity runtime");
        // Returns the container, not the Unity view; UnityViewHandler inserts the Unity view into
        // it at index 0.
        return container;
    }

    @Override
    public void reloadMG() {

    }
    /**
     * Default framework type until UnityViewHandler copies one from GameInfo.
     */
    public int frameworkType = 4;
    public String gamePath = "";
    @Override
    public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange callback) {
        GameEventSink context = this.gameState;
        if (context != null) {
            ((GameEngineHandler) context).appStates.put(state, dataJson);
        }
        GameBridgeManager bridgeMgr = GameBridgeManager.INSTANCE;
        String bridgeTag = GameBridgeManager.TAG;
        SudLogger.d(bridgeTag, "sendAppCustomCommandEvent");
        // Running off the main thread is only logged; the send still goes ahead.
        if (!ThreadUtils.checkUIThread()) {
            SudLogger.e(bridgeTag, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }
        String errorMsg;
        if (!bridgeMgr.gameObjectReady) {
            LogUtils.file("SudDorveBexMgr",
                    "error sendAppCustomCommandEvent _sudMGSDKGameObjectReady state:" + state + "  dataJson:" + dataJson);
            errorMsg = "SudMGSDK GameObject not ready";
            if (callback != null) {
                callback.onFailure(-1, DownloadTask.ErrorResults.buildFailure(-1, errorMsg));
                return;
            }
        } else {
            if (bridgeMgr.checkMG()) {
                long ctxId = bridgeMgr.idGenerator.nextId();
                if (callback != null) {
                    bridgeMgr.stateChangeCallbacks.put(ctxId, callback);
                }
                String command = "";
                try {
                    // Example: {"ctx_id":7,"state":"a2ms-notify-pause-game","data_json":"{}"}.
                    // data_json is put as a string, so nested JSON travels escaped inside it. If
                    // building throws, an empty command is sent.
                    JSONObject commandJson = new JSONObject();
                    commandJson.put("ctx_id", ctxId);
                    commandJson.put("state", state);
                    commandJson.put("data_json", dataJson);
                    command = commandJson.toString();
                } catch (Exception ignored) {
                }
                // Delivered to the Unity object named SudMGSDK through its OnAppCustomCommandEvent
                // method.
                UnityPlayerController.INSTANCE.sendMessage("SudMGSDK", "OnAppCustomCommandEvent", command);
                return;
            }
            LogUtils.file("SudDorveBexMgr",
                    "error sendAppCustomCommandEvent checkMG  _sudDorveBexListener:" + bridgeMgr.gameState + "  state:" + state
                    + "  dataJson:" + dataJson);
            errorMsg = "please call init";
            if (callback != null) {
                callback.onFailure(-1, DownloadTask.ErrorResults.buildFailure(-1, errorMsg));
                return;
            }
        }
        SudLogger.w(bridgeTag, errorMsg);
    }

    @Override
    public String getGameState(String state) {
        GameEventSink context = this.gameState;
        if (context != null) {
            // A state the game never reported reads as "{}", while a missing handler gives "".
            String stateData = (String) ((GameEngineHandler) context).gameStates.get(state);
            return stateData != null ? stateData : "{}";
        }
        return "";
    }

    @Override
    public String getPlayerState(String dataId, String player) {
        GameEventSink context = this.gameState;
        if (context != null) {
            return ((GameEngineHandler) context).getPlayerState(dataId, player);
        }
        return "";
    }

}
