/*
 * Bridges a Unity game's custom commands and the app session as a single shared instance. The
 * constructor registers a listener with UnityGameCustomCommandHandler, and both of its callbacks
 * re-post their work to the UI thread through ThreadUtils.postUITask. The "game object ready"
 * state sets gameObjectReady and fires the one-shot initCallback. Any other game command is
 * recorded by ctxId in pendingCommandFlags and handed to the session's GameEngineHandler.
 * notifyGameCustomCommandCallback later takes that ctxId back out and sends the reply as JSON to
 * the Unity object "SudMGSDK".
 */
package app.bridge;

import android.util.Log;

import engine.GameEngineHandler;
import engine.GameEventSink;

import java.util.HashMap;

import idgen.IdGenerator;

import app.session.SudStateHandler;
import app.session.SudUnityGame;
import unitygame.UnityGameLauncher;

import org.json.JSONObject;

import unityplayer.GameObjectReadyCallback;
import unityplayer.UnityPlayerController;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.engine.hub.real.unity.running.UnityGameCustomCommandHandler;
import tech.renlefen.mgp.engine.hub.real.unity.running.UnityGameCustomCommandHandler.IUnityGameCustomCommandListener;
import tech.renlefen.mgp.logger.SudLogger;

/**
 * SudMGPDorveBex 管理类
 */
public class GameBridgeManager {
    public static final String TAG = "SudMGP " + GameBridgeManager.class.getSimpleName();
    /**
     * Built when the class loads, so the listener is registered before any caller can reach
     * INSTANCE.
     */
    public static final GameBridgeManager INSTANCE = new GameBridgeManager();

    /**
     * Cast to SudUnityGame in isGameReady and in command dispatch, so anything assigned here must
     * be a SudUnityGame or those casts throw ClassCastException.
     */
    public SudDorveBexListener gameState = null;
    public IdGenerator eventLogger = new IdGenerator();
    /**
     * Raw map that is looked up with the autoboxed long ctxId. Keys must therefore be Long: an
     * Integer key 5 never matches a lookup for 5L.
     */
    public final HashMap stateChangeCallbacks = new HashMap<Long, ISudListenerNotifyStateChange>();
    /**
     * Holds ctxId → true for each game command that was dispatched. The entry is consumed once by
     * notifyGameCustomCommandCallback, so a second reply for the same ctxId is dropped.
     */
    public final HashMap pendingCommandFlags = new HashMap<Long, Boolean>();


    public boolean gameObjectReady  = false;
    /**
     * One-shot callback. It is cast to UnityGameLauncher.ReadyCallback when fired and cleared
     * afterwards.
     */
    public GameObjectReadyCallback initCallback = null;
    public GameBridgeManager() {
        UnityGameCustomCommandHandler.setIUnityGameCustomCommandListener(new IUnityGameCustomCommandListener() {
            @Override
            public void onGameCustomCommand(long ctxId, String cmd, String param, String state, String dataJson) {
                // Parameters are captured by the lambda, and the whole handling runs later on the
                // UI thread.
                ThreadUtils.postUITask(() -> onGameCustomCommandOnUi(ctxId, cmd, param, state, dataJson));
            }

            @Override
            public void onAppCustomCommandEventCallback(long ctxId, String state, String dataJson) {
                ThreadUtils.postUITask(() -> onAppCustomCommandEvent(ctxId, state, dataJson));
            }

            private void onAppCustomCommandEvent(long ctxId, String state, String dataJson) {
                SudLogger.d(TAG, "onAppCustomCommandEventCallback ctxId = " + ctxId
                        + ", state = " + state + ", dataJson = " + dataJson);

                // If no ready session exists, the event is ignored and any callback registered for
                // ctxId stays in the map.
                if( isGameReady()) {
                    ISudListenerNotifyStateChange callback = (ISudListenerNotifyStateChange) stateChangeCallbacks.get(ctxId);
                    // Removing the entry before calling onSuccess means a callback that
                    // re-registers the same ctxId inside onSuccess is kept.
                    stateChangeCallbacks.remove(ctxId);
                    if (callback != null) {
                        callback.onSuccess(dataJson);
                    }
                }
            }

            private void onGameCustomCommandOnUi(long ctxId, String cmd, String param, String state, String dataJson) {
                SudLogger.d(TAG, "onGameCustomCommand ctxId = " + ctxId
                        + ", cmd = " + cmd + ", param = " + param + ", state = " + state + ", dataJson = " + dataJson);

                LogUtils.file("SudDorveBexMgr", "onGameCustomCommand" +
                        LogUtils.buildField("ctxId", ctxId) +
                        LogUtils.buildField("cmd", cmd) +
                        LogUtils.buildField("param", param) +
                        LogUtils.buildField("state", state) +
                        LogUtils.buildField("dataJson", dataJson));

                // The ready signal is checked before isGameReady, so it is honoured even before a
                // session is set. The return keeps it from being dispatched as a command.
                if ("m2as-sud-mg-sdk-game-object-ready".equals(state)) {
                    LogUtils.file("SudDorveBexMgr", "notifySudMGSDKGameObjectReady");
                    SudLogger.d(TAG, "notifySudMGSDKGameObjectReady");
                    gameObjectReady = true;
                    if (initCallback != null) {
                        ((UnityGameLauncher.ReadyCallback) initCallback).onGameObjectReady();
                        initCallback = null;
                    }
                    return;
                }
                // Commands that arrive before init leave no pending flag, so a later notify for
                // that ctxId returns early.
                if(!isGameReady()) {
                    LogUtils.file("SudDorveBexMgr", "error onGameCustomCommand checkMG " +
                            " _sudDorveBexListener:" + gameState + "  ctxId:" + ctxId);
                    SudLogger.w(TAG, "please call init");
                    return;
                }
                pendingCommandFlags.put(ctxId,true); // 注意必须在执行回调之前将ctxId -> true 存起来，否则回调中依赖这个状态的会有bug
                // If the game is destroyed or has no event sink, nothing is dispatched, yet the
                // flag stored above stays set.
                if (gameState != null) {
                    SudUnityGame game = (SudUnityGame) gameState;
                    if (!game.destroyed) {
                        GameEventSink eventSink = game.gameState;
                        if (eventSink != null) {
                            GameEngineHandler  object = (GameEngineHandler) eventSink;
                            // Carries ctxId and state so the handler's answer can be tied back to
                            // this command.
                            SudStateHandler stateHandler = new SudStateHandler(ctxId, state);
                            object.handleCustomCommand(cmd, param, state, dataJson, stateHandler);
                        }
                    }
                }
            }

        });
    }

    /**
     * Ready means a session is set and its mgId is non-zero; for example, a session with mgId 0
     * gives false.
     */
    public final boolean isGameReady() {
        return gameState != null && ((SudUnityGame) gameState).mgId != 0;
    }



    public void notifyGameCustomCommandCallback( long ctxId, boolean isSuccess, String state, String dataJson){
        SudLogger.d(TAG, "sendGameCustomCommandCallback");
        // Calling from another thread only logs an error; processing still continues.
        if (!ThreadUtils.checkUIThread()) {
            Log.e(TAG, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }
        // Both guards return before the flag is consumed, so an early return here leaves the
        // pending entry in place.
        if (!gameObjectReady) {
           SudLogger.w(TAG, "SudMGSDK GameObject not ready");
            return;
        }
        if(!isGameReady()) {
            SudLogger.w(TAG, "please call init");
            return ;
        }

        // Get then remove makes each ctxId answerable once. For example, after a first reply for
        // ctxId 7, a second call finds null and returns.
        Boolean pendingFlag = (Boolean)pendingCommandFlags.get(ctxId);
        pendingCommandFlags.remove(ctxId);
        if (pendingFlag == null || !pendingFlag) {
            return;
        }

        // If building the JSON throws, the message is still sent, carrying this initial value.
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ctx_id", ctxId);
            jsonObject.put("is_success", isSuccess);
            jsonObject.put("state", state);
            jsonObject.put("data_json", dataJson);
            jsonStr = jsonObject.toString();
        } catch (Exception e ) {}
        // Delivers ctx_id, is_success, state and data_json to OnGameCustomCommandCallback on the
        // Unity object.
        UnityPlayerController.INSTANCE.sendMessage("SudMGSDK", "OnGameCustomCommandCallback", jsonStr);
    }


}
