/*
 * Connects an activity to a game player behind a bound AIDL service and relays custom commands
 * both ways. The service is bound only once gameStarted is set, while not destroyed and while the
 * display state counts as foreground. On connection the manager pushes the foreground flag, reads
 * player readiness, registers unityCallback and sends playerArgs if the player is not ready.
 * Cached surface, resumed and audioEnabled values are replayed when the player reports ready. Game
 * commands are tracked in pendingCommands until answered once; app events get an id and an
 * optional callback in stateCallbacks, resolved by the matching reply.
 */
package dorvebex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;
import android.widget.FrameLayout;

import gameengine.GameEngineHandler;
import gameengine.GameEventSink;

import unity.render.player.view.surface.host.bridge.core.SurfaceHost;

import java.util.HashMap;

import lifecycle.IdGenerator;
import lifecycle.LifecycleManager;

import bridgeimpl.BridgeListenerImpl;
import bridgeimpl.CommandCallbackImpl;
import bridgeimpl.ReadyCallbackImpl;

import app.unity.aidl.UnityAidlInterface;
import app.unity.aidl.UnityAidlListener;

import result.Results;

import org.json.JSONObject;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.base.ThreadUtils;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.engine.hub.real.unitymp.service.SudUnityService;
import tech.renlefen.mgp.logger.SudLogger;

public class DorveBexManager implements LifecycleManager.DisplayStateListener {
    public static final String TAG = "SudMGP " + DorveBexManager.class.getSimpleName();

    public Activity activity;
    /**
     * Latest surface from SurfaceCallback, null after the surface is destroyed; it is pushed at
     * once when bound and replayed in onGameReady.
     */
    public Surface surface;
    public final FrameLayout container;
    /**
     * Once true, blocks binding, the delayed rebind, start params and the state replay in
     * onGameReady.
     */
    public boolean destroyed = false;
    /**
     * resumed and audioEnabled are only read in onGameReady, which applies them once the player is
     * ready.
     */
    public boolean resumed = true;
    public boolean audioEnabled = true;
    // 上下文点对应回调管理
    public final HashMap stateCallbacks = new HashMap();
    /**
     * Game command ids awaiting a reply, mapped to true. Both maps hold boxed long ids, so get and
     * remove with a long argument match the stored keys.
     */
    public final HashMap pendingCommands = new HashMap();
    // 是否已初始化SudMGSDK的gameObject
    public boolean gameObjectReady = false;
    // 初始化SudMGSDK的gameObject回调
    public ReadyCallback readyCallback = null;
    /**
     * Supplies the ctx ids for events sent by sendAppCustomCommandEvent.
     */
    public IdGenerator idGenerator = new IdGenerator();
    /**
     * Must be a BridgeListenerImpl when non-null, because isBridgeReady and onGameCustomCommand
     * cast it.
     */
    public BridgeListener bridgeListener = null;

    public SurfaceHost bridgeHost;
    /**
     * Null until onServiceConnected and again after a disconnect; the methods that use it check it
     * first.
     */
    public UnityAidlInterface unityBinder;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SudLogger.d(TAG, "onServiceConnected");
            LogUtils.file("SudUnityMPBridgeMgr", "onServiceConnected");
            unityBinder = UnityAidlInterface.Stub.asInterface(service);
            // The foreground flag goes first, then readiness is read, and the listener is added
            // before callCreateUnityPlayer may send start params.
            callIsForeground();
            try {
                // playerReady decides whether callCreateUnityPlayer sends start params; if this
                // call throws, the earlier value is kept.
                playerReady = unityBinder.isGameReady();
            } catch (RemoteException e) {
                SudLogger.d(TAG, "call isCreatedUnityPlayer error:" + LogUtils.getErrorInfo(e));
                LogUtils.file("SudUnityMPBridgeMgr", "call isCreatedUnityPlayer error:" + LogUtils.getErrorInfo(e));
            }
            registerUnityListener();
            callCreateUnityPlayer();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SudLogger.d(TAG, "onServiceDisconnected");
            LogUtils.file("SudUnityMPBridgeMgr", "onServiceDisconnected");
            // Clearing the binder lets bindUnityService pass its null check on the retry.
            unityBinder = null;
            if (!destroyed) {
                // 2秒后尝试重新绑定服务
                ThreadUtils.postDelayedUITask(() -> {
                    // Rechecked because the manager may be destroyed during the delay.
                    if (!destroyed) {
                        SudLogger.d(TAG, "onServiceDisconnected delay running bindUnityService");
                        LogUtils.file("SudUnityMPBridgeMgr", "onServiceDisconnected delay running bindUnityService");
                        bindUnityService();
                    }
                }, 2000);
            }
        }
    };
    /**
     * Must be true before bindUnityService or callCreateUnityPlayer do anything.
     */
    public boolean gameStarted;
    /**
     * Set from isGameReady on connect and by onGameReady; while true, callCreateUnityPlayer sends
     * no start params.
     */
    public boolean playerReady;
    /**
     * Passed unchanged to setStartParams while the player is not ready.
     */
    public String playerArgs;

    /**
     * Only registers for display changes; binding happens later, from onAppDisplayChanged or
     * SurfaceCallback.
     */
    public DorveBexManager(Activity activity, FrameLayout container, BridgeListener listener) {
        this.activity = activity;
        this.container = container;
        this.bridgeListener = listener;
        registerDisplayListener();
    }

    public final void registerDisplayListener() {
        LifecycleManager lifecycleManager = LifecycleManager.getInstance();
        // Removing first keeps this manager registered once when the method runs again.
        lifecycleManager.listeners.remove(this);
        lifecycleManager.listeners.add(this);
    }

    @Override
    public void onAppDisplayChanged(LifecycleManager.DisplayState state) {
        LogUtils.file("SudUnityMPBridgeMgr", "onAppDisplayChanged:" + state);
        SudLogger.d(TAG, "onAppDisplayChanged:" + state);
        // The flag is pushed for every state. Binding does nothing once bound, and creation
        // resends start params only while the player is not ready.
        callIsForeground();
        if (isForeground()) {
            bindUnityService();
            callCreateUnityPlayer();
        }

    }

    /**
     * Static so SurfaceCallback can push the current surface, including null after destruction;
     * errors and a missing binder are only logged.
     */
    public static void applySurface(DorveBexManager manager) {
        if (manager.unityBinder != null) {
            try {
                manager.unityBinder.setSurface(manager.surface);
            } catch (Exception e) {
                e.printStackTrace();
                SudLogger.d(TAG, "callSetSurface error:" + LogUtils.getErrorInfo(e));
                LogUtils.file("SudUnityMPBridgeMgr", "callSetSurface error:" + LogUtils.getErrorInfo(e));
            }
        } else {
            LogUtils.file("SudUnityMPBridgeMgr", "callSetSurface mBinder is null");
        }
    }

    public final void bindUnityService() {
        // Example: binder null, not destroyed, gameStarted true, but a state other than RESUME or
        // UNKNOW: the outer check passes and the foreground check returns early.
        if (this.unityBinder == null && !destroyed && gameStarted) {
            if (!isForeground()) {
                SudLogger.d(TAG, "bindUnityService not the foreground");
                LogUtils.file("SudUnityMPBridgeMgr", "bindUnityService not the foreground");
                return;
            }
            SudLogger.d(TAG, "bindUnityService");
            LogUtils.file("SudUnityMPBridgeMgr", "bindUnityService");
            Intent intent = new Intent(activity, SudUnityService.class);
            // Starting as well as binding keeps the service running if this binding is dropped,
            // since a started service lasts until stopped.
            activity.startService(intent);
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            SudLogger.d(TAG, "bindUnityService intecept mBinder:" + unityBinder + " _isCalledDestroyMG:" + destroyed + " isCallStartGame:" + gameStarted);
            LogUtils.file("SudUnityMPBridgeMgr", "bindUnityService intecept mBinder:" + unityBinder + " _isCalledDestroyMG:" + destroyed + " isCallStartGame:" + gameStarted);
        }
    }

    /**
     * Adds unityCallback so ready, command and reply calls reach this manager; failures are only
     * logged.
     */
    private void registerUnityListener() {
        if (this.unityBinder == null) {
            LogUtils.file("SudUnityMPBridgeMgr", "registerUnityListener mBinder is null");
            return;
        }
        try {
            this.unityBinder.addListener(this.unityCallback);
        } catch (Exception e) {
            e.printStackTrace();
            SudLogger.d(TAG, "callSetSurface error:" + LogUtils.getErrorInfo(e));
            LogUtils.file("SudUnityMPBridgeMgr", "callSetSurface error:" + LogUtils.getErrorInfo(e));
        }
    }

    /**
     * Checks run in a fixed order and only the first failing one is logged. Example: started,
     * bound, foreground and not destroyed, with playerReady false, sends playerArgs.
     */
    public final void callCreateUnityPlayer() {
        if (!gameStarted) {
            SudLogger.d(TAG, "callCreateUnityPlayer but no call startGame");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but no call startGame");
        } else if (this.unityBinder == null) {
            SudLogger.d(TAG, "callCreateUnityPlayer but mBinder is null");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but mBinder is null");
        } else if (!isForeground()) {
            SudLogger.d(TAG, "callCreateUnityPlayer not the foreground");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer not the foreground");
        } else if (destroyed) {
            SudLogger.d(TAG, "callCreateUnityPlayer but _isCalledDestroyMG");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but _isCalledDestroyMG");
        } else if (!playerReady) {
            try {
                this.unityBinder.setStartParams(playerArgs);
            } catch (Exception e) {
                e.printStackTrace();
                SudLogger.d(TAG, "callCreateUnityPlayer error:" + LogUtils.getErrorInfo(e));
                LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer error:" + LogUtils.getErrorInfo(e));
            }
        } else {
            SudLogger.d(TAG, "callCreateUnityPlayer but UnityPlayer is Ready");
            LogUtils.file("SudUnityMPBridgeMgr", "callCreateUnityPlayer but UnityPlayer is Ready");
        }
    }

    /**
     * Pushes isForeground() to the service through setDebugMode, on connect and on each display
     * change.
     */
    public final void callIsForeground() {
        if (this.unityBinder == null) {
            SudLogger.d(TAG, "callIsForeground but mBinder is null");
            LogUtils.file("SudUnityMPBridgeMgr", "callIsForeground but mBinder is null");
            return;
        }
        try {
            this.unityBinder.setDebugMode(isForeground());
        } catch (Exception e) {
            e.printStackTrace();
            SudLogger.d(TAG, "callIsForeground error:" + LogUtils.getErrorInfo(e));
            LogUtils.file("SudUnityMPBridgeMgr", "callIsForeground error:" + LogUtils.getErrorInfo(e));
        }
    }

    /**
     * Shared gate for binding and player creation, read from the lifecycle singleton on each call.
     */
    public final boolean isForeground() {
        LifecycleManager.DisplayState state = LifecycleManager.getInstance().getDisplayState();
        // 尚未收到显示状态(UNKNOW)时也视为前台
        return state == LifecycleManager.DisplayState.RESUME || state == LifecycleManager.DisplayState.UNKNOW;
    }

    /**
     * Drops the message silently when unbound; a RemoteException from the service reaches the
     * caller.
     */
    public void callUnitySendMessage(final String gameObject, final String methodName, final String message) throws RemoteException {
        if (this.unityBinder != null) {
            LogUtils.file("SudUnityMPBridgeMgr", "callUnitySendMessage data:" + message);
            this.unityBinder.sendCustomCommand(gameObject, methodName, message);
        }
    }

    /**
     * onGameReady runs on the thread the call arrives on, while the two command callbacks post
     * their work through ThreadUtils.postUITask before touching the maps.
     */
    public UnityAidlListener unityCallback = new UnityAidlListener.Stub() {
        @Override
        public void onGameReady() {
            LogUtils.file("SudUnityMPBridgeMgr", "onUnityCreated");
            SudLogger.d(TAG, "onUnityCreated");
            // Marked first, so later callCreateUnityPlayer calls stop sending start params even
            // when the replay below is skipped.
            playerReady = true;
            if (destroyed || destroyed || unityBinder == null) {
                return;
            }
            // One try covers every call, so a failure in resume or pause also skips audio and
            // surface.
            try {
                if (resumed) {
                    unityBinder.resume();
                } else {
                    unityBinder.pause();
                }
                unityBinder.setAudioEnabled(audioEnabled);
                unityBinder.setSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGameCustomCommand(final long ctxId, final String cmd, final String param, final String state, final String dataJson) {
            ThreadUtils.postUITask(new Runnable() {
                @Override
                public void run() {
                    SudLogger.d(TAG, "onGameCustomCommand ctxId = "
                            + ctxId + ", cmd = "
                            + cmd + ", param = "
                            + param + ", state = "
                            + state + ", dataJson = "
                            + dataJson) ;
                    LogUtils.file("SudUnityMPBridgeMgr",
                            "onGameCustomCommand" +
                                    LogUtils.buildField("ctxId", ctxId) +
                                    LogUtils.buildField("cmd", cmd) +
                                    LogUtils.buildField("param", param) +
                                    LogUtils.buildField("state", state) +
                                    LogUtils.buildField("dataJson", dataJson));
                    // The ready state only sets gameObjectReady and fires readyCallback, which
                    // must be a ReadyCallbackImpl; it is not recorded as pending.
                    if ("m2as-sud-mg-sdk-game-object-ready".equals(state)) {
                        LogUtils.file("SudUnityMPBridgeMgr", "notifySudMGSDKGameObjectReady");
                        SudLogger.d(TAG, "notifySudMGSDKGameObjectReady");
                        gameObjectReady = true;
                        if (readyCallback != null) {
                            ((ReadyCallbackImpl) readyCallback).onReady();
                        }
                    } else {
                        // Commands that arrive before a listener with a non-zero gameId is set are
                        // dropped without an entry, so a later reply for that id is ignored.
                        if (!isBridgeReady()) {
                            LogUtils.file("SudUnityMPBridgeMgr", "error onGameCustomCommand checkMG  _sudDorveBexListener:" + bridgeListener + "  ctxId:" + ctxId);
                            SudLogger.w(TAG, "please call init");
                            return;
                        }
                        // Recorded before dispatch so sendGameCustomCommandCallback can match the
                        // reply; the entry stays even when no sink receives the command.
                        pendingCommands.put(ctxId, true);
                        if (bridgeListener != null) {
                            BridgeListenerImpl listenerImpl = (BridgeListenerImpl) bridgeListener;
                            if (!listenerImpl.destroyed) {
                                GameEventSink eventSink = listenerImpl.eventSink;
                                if (eventSink != null) {
                                    CommandCallbackImpl commandCallback = new CommandCallbackImpl(ctxId, state, listenerImpl.callbackTarget);
                                    ((GameEngineHandler) eventSink).onGameCustomCommand(cmd, param, state, dataJson, commandCallback);
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onAppCustomCommandEventCallback(final long ctxId, final String state, final String dataJson) {
            ThreadUtils.postUITask(new Runnable() {
                @Override
                public void run() {
                    String msg = "onAppCustomCommandEventCallback ctxId = " + ctxId + ", state = " + state + ", dataJson = " + dataJson;
                    SudLogger.d(TAG, msg);
                    LogUtils.file("SudUnityMPBridgeMgr", msg);
                    // When the bridge is not ready the callback stays in the map. Otherwise it is
                    // removed before use, so each id resolves at most once and an id sent without
                    // a callback finds nothing.
                    if (isBridgeReady()) {
                        ISudListenerNotifyStateChange callback = (ISudListenerNotifyStateChange) stateCallbacks.get(ctxId);
                        stateCallbacks.remove(ctxId);
                        if (callback != null) {
                            callback.onSuccess(dataJson);
                        }
                    }
                }
            });
        }
    };

    /**
     * Answers a game command once: the pending entry is removed after the ready checks, so a
     * repeated or unknown id returns without sending.
     */
    public void sendGameCustomCommandCallback(long ctxId, boolean isSuccess, String state, String dataJson) throws RemoteException {
        SudLogger.d(TAG, "sendGameCustomCommandCallback:" + ctxId);
        // A call from the wrong thread is only logged and still proceeds.
        if (!ThreadUtils.checkUIThread()) {
            SudLogger.e(TAG, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }
        // Returning here leaves the pending entry in place.
        if (!this.gameObjectReady) {
            String errMsg = "SudMGSDK GameObject not ready";
            SudLogger.w(TAG, errMsg);
            LogUtils.file("SudUnityMPBridgeMgr", errMsg);
            return;
        }
        if (!isBridgeReady()) {
            String errMsg = "please call init";
            SudLogger.w(TAG, errMsg);
            LogUtils.file("SudUnityMPBridgeMgr", errMsg);
            return;
        }
        Boolean isSendEvent = (Boolean) pendingCommands.get(ctxId);
        pendingCommands.remove(ctxId);

        if (isSendEvent == null || !isSendEvent){
            return;
        }
        // Example: ctxId 7, true, "s", "{}" gives
        // {"ctx_id":7,"is_success":true,"state":"s","data_json":"{}"}, with data_json as a string.
        // A null state or dataJson drops that key, and a JSON error sends an empty string.
        String data = "";
        try {
            JSONObject json = new JSONObject();
            json.put("ctx_id", ctxId);
            json.put("is_success", isSuccess);
            json.put("state", state);
            json.put("data_json", dataJson);
            data = json.toString();
        } catch (Exception ignored) {
        }
        callUnitySendMessage("SudMGSDK", "OnGameCustomCommandCallback", data);
    }

    /**
     * Not-ready failures go to callback.onFailure with code -1 instead of being thrown; only a
     * RemoteException from sending propagates.
     */
    public void sendAppCustomCommandEvent(String state, String dataJson, ISudListenerNotifyStateChange callback) throws RemoteException {
        SudLogger.d(TAG, "sendAppCustomCommandEvent");
        if (!ThreadUtils.checkUIThread()) {
            SudLogger.e(TAG, "sendAppCustomCommandEvent, please call in UI/Main Thread");
        }

        if (!this.gameObjectReady) {
            String errMsg = "SudMGSDK GameObject not ready";
            SudLogger.d(TAG, errMsg);
            LogUtils.file("SudUnityMPBridgeMgr", "sendAppCustomCommandEvent GameObjectNotReady!!! state:" + state + "  dataJson:" + dataJson);
            if (callback != null) {
                callback.onFailure(-1, Results.ErrorResults.create(-1, errMsg));
            } else {
                SudLogger.w(TAG, errMsg);
            }
            return;
        }

        if (!isBridgeReady()) {
            LogUtils.file("SudUnityMPBridgeMgr", "error sendAppCustomCommandEvent checkMG  _sudDorveBexListener:" + bridgeListener + "  state:" + state + "  dataJson:" + dataJson);
            String errMsg = "please call init";
            if (callback != null) {
                callback.onFailure(-1, Results.ErrorResults.create(-1, errMsg));
            } else {
                SudLogger.w(TAG, errMsg);
            }
            return;
        }
        // An id is taken even without a callback; its reply then finds no map entry and is
        // ignored.
        long ctxId = idGenerator.nextId();
        if (callback != null) {
            stateCallbacks.put(ctxId, callback);
        }

        String data = "";
        try {
            JSONObject json = new JSONObject();
            json.put("ctx_id", ctxId);
            json.put("state", state);
            json.put("data_json", dataJson);
            data = json.toString();
        } catch (Exception ignored) {
        }
        callUnitySendMessage("SudMGSDK", "OnAppCustomCommandEvent", data);
    }

    /**
     * True once a BridgeListenerImpl with a non-zero gameId is set; any other listener type throws
     * ClassCastException.
     */
    public final boolean isBridgeReady() {
        return bridgeListener != null && ((BridgeListenerImpl) bridgeListener).gameId != 0;
    }
}
