/*
 * Runs a Unity player for a separate client process and controls it through an AIDL binder. Most
 * binder calls are posted to a main-looper handler, where they drive the player, such as pausing
 * it, feeding it a new surface or destroying it. When the player activity reports its view, the
 * player is stored and every registered listener gets onGameReady. Custom game commands from
 * UnityGameCustomCommandHandler are broadcast to the same listeners. checkActivityState restarts
 * the activity after it goes away, unless destroy was requested or the service is not in the
 * foreground.
 */
package tech.renlefen.mgp.engine.hub.real.unitymp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import game.unity.engine.hub.real.mp.player.core.SudMPUnityPlayer;

import java.lang.reflect.Method;

import app.unity.aidl.UnityAidlInterface;
import app.unity.aidl.UnityAidlListener;

import common.StringUtils;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.engine.hub.real.unity.running.UnityGameCustomCommandHandler;
import tech.renlefen.mgp.logger.SudLogger;

public class SudUnityService
  extends Service
  implements UnityGameCustomCommandHandler.IUnityGameCustomCommandListener
{
  private static final String FILE_TAG = "SudUnityService";
  /**
   * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that window.
   */
  private static SudUnityService sSudUnityService;
  private static final String _TAG = "SudMGP " + SudUnityService.class.getSimpleName();
  /**
   * Set only by destroyMG and never cleared here, so after a destroy request checkActivityState
   * never restarts the activity.
   */
  private boolean isCallDestroy;
  /**
   * Written by setDebugMode; checkActivityState restarts the activity only while this is true.
   */
  private boolean isForeground;
  /**
   * Kept by launchPlayer so a later restart from checkActivityState uses the same core path.
   */
  private String mCorePath;
  /**
   * Created with the looper of the thread that builds the service (the main thread for a Service),
   * so every posted lambda below runs there, in the order posted.
   */
  private Handler mHandler = new Handler();
  /**
   * Holds the client callbacks; each broadcast over it must be paired with finishBroadcast.
   */
  private RemoteCallbackList<UnityAidlListener> mListenerList = new RemoteCallbackList<>();
  /**
   * Captured when the service is built and used by forceDestroy to kill this whole process.
   */
  private int mMyPid = android.os.Process.myPid();
  private SudUnityMPPlayerActivity.OnUnityViewCreatedListener mOnUnityViewCreatedListener = new SudUnityMPPlayerActivity.OnUnityViewCreatedListener()
  {
    private void recheckActivityState()
    {
      SudUnityService.this.checkActivityState();
    }
    
    public void onActivityDestroy()
    {
      SudLogger.d(_TAG, "onActivityDestroy");
      LogUtils.file("SudUnityService", "onActivityDestroy");
      // The check runs 500 ms after the destroy callback rather than inside it.
      SudUnityService.this.mHandler.postDelayed(() -> recheckActivityState(), 500L);
    }
    
    public void onUnityViewCreated(SudMPUnityPlayer unityPlayer)
    {
      SudLogger.d(_TAG, "onUnityViewCreated:" + unityPlayer);
      LogUtils.file("SudUnityService", "onUnityViewCreated:" + unityPlayer);
      // The player is stored before the broadcast, so a listener that calls isGameReady from
      // onGameReady gets true.
      SudUnityService.this.mUnityPlayer = unityPlayer;
      try
      {
        SudUnityService.this.notifyOnUnityCreated();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        SudLogger.e(_TAG, "error onUnityViewCreated:" + LogUtils.getErrorInfo(e));
        LogUtils.file("SudUnityService", "error onUnityViewCreated:" + LogUtils.getErrorInfo(e));
      }
    }
  };
  /**
   * Null until the activity reports its view, and never reset in this class; each handler checks
   * it before use.
   */
  public SudMPUnityPlayer mUnityPlayer;
  /**
   * Binder calls arrive on binder threads. Those touching the player's lifecycle or surface are
   * posted to mHandler. Listener changes, input dispatch, isGameReady and sendCustomCommand run
   * directly on the calling thread.
   */
  private UnityAidlInterface.Stub mStub = new UnityAidlInterface.Stub()
  {
    private void applySurface(Surface surface)
    {
      SudLogger.d(_TAG, "setSurface:" + surface);
      LogUtils.file("SudUnityService", "setSurface" + surface);
      SudMPUnityPlayer unityPlayer = SudUnityService.this.mUnityPlayer;
      if (unityPlayer != null)
      {
        try
        {
          // The player's display update is not public, so it is called by reflection
          Method method = UnityPlayer.class.getDeclaredMethod("updateDisplayInternal", new Class[] { Integer.TYPE, Surface.class });
          method.setAccessible(true);
          // Any failure in lookup or invoke is caught and logged, which leaves the display as it
          // was.
          Object result = method.invoke(unityPlayer, new Object[] { Integer.valueOf(0), surface });
          SudLogger.d(SudMPUnityPlayer.TAG, "callUpdateDisplayInternal:" + result);
          LogUtils.file("SudMPUnityPlayer", "callUpdateDisplayInternal:" + result);
        }
        catch (Exception e)
        {
          SudLogger.e(SudMPUnityPlayer.TAG, "异常 callUpdateDisplayInternal:" + LogUtils.getErrorInfo(e));
          LogUtils.file("SudMPUnityPlayer", "异常 callUpdateDisplayInternal:" + LogUtils.getErrorInfo(e));
        }
      }
    }
    
    // Stops the service, pauses the player, drops its focus, then destroys it. The finally block
    // kills the process on every path, including the early return and a caught exception.
    private void forceDestroy()
    {
      try
      {
        SudLogger.d(_TAG, "destroyMG");
        LogUtils.file("SudUnityService", "destroyMG");
        SudUnityService.this.stopSelf();
        if (SudUnityService.this.mUnityPlayer != null)
        {
          SudUnityService.this.mUnityPlayer.pause();
          SudUnityService.this.mUnityPlayer.windowFocusChanged(false);
          SudMPUnityPlayer unityPlayer = SudUnityService.this.mUnityPlayer;
          SudLogger.d(SudMPUnityPlayer.TAG, "forceDestroy");
          LogUtils.file("SudMPUnityPlayer", "forceDestroy");
          // The flag is set before destroy(), so it is already true while destroy runs.
          unityPlayer.isForceDestroy = true;
          unityPlayer.destroy();
        }
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        SudLogger.e(_TAG, "error destroyMG:" + LogUtils.getErrorInfo(e));
        LogUtils.file("SudUnityService", "error destroyMG:" + LogUtils.getErrorInfo(e));
        return;
      }
      finally
      {
        android.os.Process.killProcess(SudUnityService.this.mMyPid);
      }
    }
    
    private void handleForegroundChanged(boolean foreground)
    {
      SudLogger.d(_TAG, "onForegroundChange:" + foreground);
      LogUtils.file("SudUnityService", "onForegroundChange:" + foreground);
      SudUnityService.this.checkActivityState();
    }
    
    private void handlePause()
    {
      SudLogger.d(_TAG, "pause");
      LogUtils.file("SudUnityService", "pause");
      if (SudUnityService.this.mUnityPlayer != null) {
        SudUnityService.this.mUnityPlayer.pause();
      }
    }
    
    private void handleResume()
    {
      SudLogger.d(_TAG, "resume");
      LogUtils.file("SudUnityService", "resume");
      if (SudUnityService.this.mUnityPlayer != null) {
        SudUnityService.this.mUnityPlayer.resume();
      }
    }
    
    private void handleSurfaceChanged()
    {
      SudLogger.d(_TAG, "onSurfaceChanged");
      LogUtils.file("SudUnityService", "onSurfaceChanged");
      SudMPUnityPlayer unityPlayer = SudUnityService.this.mUnityPlayer;
      if (unityPlayer != null)
      {
        try
        {
          // The surface change event is not public, so it is sent by reflection
          Method method = UnityPlayer.class.getDeclaredMethod("sendSurfaceChangedEvent", new Class[0]);
          method.setAccessible(true);
          method.invoke(unityPlayer, new Object[0]);
          SudLogger.d(SudMPUnityPlayer.TAG, "sendSurfaceChangedEvent");
          LogUtils.file("SudMPUnityPlayer", "sendSurfaceChangedEvent");
        }
        catch (Exception e)
        {
          SudLogger.e(SudMPUnityPlayer.TAG, "异常 sendSurfaceChangedEvent:" + LogUtils.getErrorInfo(e));
          LogUtils.file("SudMPUnityPlayer", "异常 sendSurfaceChangedEvent:" + LogUtils.getErrorInfo(e));
        }
      }
    }
    
    private void handleWindowFocusChanged(boolean hasFocus)
    {
      SudLogger.d(_TAG, "windowFocusChanged:" + hasFocus);
      LogUtils.file("SudUnityService", "windowFocusChanged:" + hasFocus);
      if (SudUnityService.this.mUnityPlayer != null) {
        SudUnityService.this.mUnityPlayer.windowFocusChanged(hasFocus);
      }
    }
    
    // The path is saved before the start, so a restart from checkActivityState can reuse it.
    private void launchPlayer(String corePath)
    {
      SudUnityService.this.mCorePath = corePath;
      SudUnityService.this.intentStartUnityPlayerActivity(corePath);
    }
    
    @Override
    public void addListener(UnityAidlListener listener)
    {
      // Unregistering first means adding the same listener twice leaves a single registration.
      removeListener(listener);
      SudUnityService.this.mListenerList.register(listener);
      // The current count is read without opening a broadcast, so it cannot collide with one
      // running on another thread.
      int beginBroadcast = SudUnityService.this.mListenerList.getRegisteredCallbackCount();
      SudLogger.d(_TAG, "registerListener listener size = " + beginBroadcast);
      LogUtils.file("SudUnityService", "registerListener listener size = " + beginBroadcast);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
      // Runs on the binder thread; with no player the event is reported as not consumed.
      if (SudUnityService.this.mUnityPlayer != null) {
        return SudUnityService.this.mUnityPlayer.injectEvent(event);
      }
      return false;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
      if (SudUnityService.this.mUnityPlayer != null) {
        return SudUnityService.this.mUnityPlayer.injectEvent(event);
      }
      return false;
    }
    
    @Override
    public void destroyMG()
    {
      // The flag is set at once, not in the posted task, so a foreground check already queued
      // ahead of forceDestroy returns without restarting the activity.
      SudUnityService.this.isCallDestroy = true;
      SudUnityService.this.mHandler.post(() -> forceDestroy());
    }
    
    @Override
    public boolean isGameReady()
    {
      // Becomes true once the activity reports its view and stays true after destroyMG, because
      // the field is never cleared.
      return SudUnityService.this.mUnityPlayer != null;
    }
    
    @Override
    public void pause()
    {
      SudUnityService.this.mHandler.post(() -> handlePause());
    }
    
    @Override
    public void removeListener(UnityAidlListener listener)
    {
      // Unregistering a listener that was never added changes nothing, and the logged count stays
      // the same.
      SudUnityService.this.mListenerList.unregister(listener);
      int beginBroadcast = SudUnityService.this.mListenerList.getRegisteredCallbackCount();
      SudLogger.d(_TAG, "unregisterListener listener size = " + beginBroadcast);
      LogUtils.file("SudUnityService", "unregisterListener listener size = " + beginBroadcast);
    }
    
    @Override
    public void resume()
    {
      SudUnityService.this.mHandler.post(() -> handleResume());
    }
    
    @Override
    public void sendCustomCommand(String gameObject, String methodName, String data)
    {
      LogUtils.file("SudUnityService", "unitySendMessage data:" + data);
      // Sent straight through the static UnityPlayer call on the binder thread, with no check that
      // a player exists.
      UnityPlayer.UnitySendMessage(gameObject, methodName, data);
    }
    
    @Override
    public void setAudioEnabled(boolean hasFocus)
    {
      // The flag is passed to the player as window focus.
      SudUnityService.this.mHandler.post(() -> handleWindowFocusChanged(hasFocus));
    }
    
    @Override
    public void setDebugMode(boolean foreground)
    {
      // The field is written before the post, so the posted checkActivityState reads the new
      // value.
      SudUnityService.this.isForeground = foreground;
      SudUnityService.this.mHandler.post(() -> handleForegroundChanged(foreground));
    }
    
    @Override
    public void setStartParams(String corePath)
    {
      SudLogger.d(_TAG, "createUnityPlayer corePath:" + corePath);
      LogUtils.file("SudUnityService", "createUnityPlayer corePath:" + corePath);
      SudUnityService.this.mHandler.post(() -> launchPlayer(corePath));
    }
    
    @Override
    public void setSurface(Surface surface)
    {
      SudUnityService.this.mHandler.post(() -> applySurface(surface));
    }
    
    @Override
    public void startGame()
    {
      // Posts handleSurfaceChanged, which makes the player reread its current surface.
      SudUnityService.this.mHandler.post(() -> handleSurfaceChanged());
    }
  };
  
  /**
   * Restarts the activity only when all four guards pass in order: a player exists, no destroy was
   * requested, the service is in the foreground, and the activity is not created. For example, if
   * the activity was destroyed while setDebugMode(true) was in force and a player exists, it is
   * relaunched with mCorePath.
   */
  private void checkActivityState()
  {
    if (this.mUnityPlayer == null)
    {
      SudLogger.d(_TAG, "checkActivityState mUnityPlayer is null");
      LogUtils.file("SudUnityService", "checkActivityState mUnityPlayer is null");
      return;
    }
    if (this.isCallDestroy)
    {
      SudLogger.d(_TAG, "checkActivityState isCallDestroy");
      LogUtils.file("SudUnityService", "checkActivityState isCallDestroy");
      return;
    }
    if (!this.isForeground)
    {
      SudLogger.d(_TAG, "checkActivityState but no foreground");
      LogUtils.file("SudUnityService", "checkActivityState but no foreground");
      return;
    }
    if (SudUnityMPPlayerActivity.isCreated)
    {
      SudLogger.d(_TAG, "checkActivityState activity is running");
      LogUtils.file("SudUnityService", "checkActivityState activity is running");
      return;
    }
    startUnityPlayerActivity(this.mCorePath);
  }
  
  public static SudUnityService getInstance()
  {
    return sSudUnityService;
  }
  
  /**
   * With a player already present, it only re-runs the view-created callback, so listeners get
   * onGameReady again and no new activity starts. Otherwise the listener is handed to the activity
   * before the start, so it is in place when the view is created.
   */
  private void intentStartUnityPlayerActivity(String corePath)
  {
    SudLogger.d(_TAG, "intentStartUnityPlayerActivity");
    LogUtils.file("SudUnityService", "intentStartUnityPlayerActivity");
    if (this.mUnityPlayer != null)
    {
      this.mOnUnityViewCreatedListener.onUnityViewCreated(this.mUnityPlayer);
      return;
    }
    SudUnityMPPlayerActivity.setOnUnityMPPlayerActivityListener(this.mOnUnityViewCreatedListener);
    startUnityPlayerActivity(corePath);
  }
  
  /**
   * Every live listener gets onGameReady. A RemoteException from one listener ends the loop, the
   * broadcast is still finished, and the exception goes to the caller.
   */
  private void notifyOnUnityCreated()
    throws RemoteException
  {
    // beginBroadcast takes a snapshot of the live callbacks; the finally block closes it even on
    // failure, since a broadcast left open makes the next beginBroadcast throw.
    int count = this.mListenerList.beginBroadcast();
    try
    {
      int i = 0;
      while (i < count)
      {
        UnityAidlListener listener = this.mListenerList.getBroadcastItem(i);
        if (listener != null) {
          listener.onGameReady();
        }
        i += 1;
      }
    }
    finally
    {
      this.mListenerList.finishBroadcast();
    }
  }
  
  /**
   * The core path travels to the activity as an intent extra under the key given here.
   */
  private void startUnityPlayerActivity(String corePath)
  {
    SudLogger.d(_TAG, "startUnityPlayerActivity");
    LogUtils.file("SudUnityService", "startUnityPlayerActivity");
    Intent intent = new Intent(this, SudUnityMPPlayerActivity.class);
    intent.putExtra("SudUnityPlayer-LIBRARYPATH", corePath);
    intent.addFlags(268435456);
    startActivity(intent);
  }
  
  /**
   * Forwards the callback to every live listener. Unlike notifyOnUnityCreated, a failing listener
   * is caught and logged here; it still ends the loop, so later listeners miss the call.
   */
  @Override
  public void onAppCustomCommandEventCallback(long ctxId, String state, String dataJson)
  {
    String message = "onAppCustomCommandEventCallback ctxId:" + ctxId + " state:" + state + " dataJson:" + dataJson;
    SudLogger.d(_TAG, message);
    LogUtils.file("SudUnityService", message);
    try
    {
      int count = this.mListenerList.beginBroadcast();
      try
      {
        for (int i = 0; i < count; i++)
        {
          UnityAidlListener listener = this.mListenerList.getBroadcastItem(i);
          if (listener != null) {
            listener.onAppCustomCommandEventCallback(ctxId, state, dataJson);
          }
        }
      }
      finally
      {
        this.mListenerList.finishBroadcast();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      SudLogger.e(_TAG, "通知异常 onAppCustomCommandEventCallback:" + LogUtils.getErrorInfo(e));
      LogUtils.file("SudUnityService", "通知异常 onAppCustomCommandEventCallback:" + LogUtils.getErrorInfo(e));
    }
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    SudLogger.d(_TAG, "onBind");
    LogUtils.file("SudUnityService", "onBind");
    // Every bind gets the same stub, so all clients share one player and one listener list.
    return this.mStub;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    LogUtils.Config config = LogUtils.getConfig();
    // The shared log tag is set before the first log line of this process.
    config.tag = StringUtils.isBlank("SudMGP") ? "util" : "SudMGP";
    SudLogger.d(_TAG, "onCreate pid:" + this.mMyPid);
    LogUtils.file("SudUnityService", "onCreate");
    sSudUnityService = this;
    // Registers this instance as the target of game custom commands, which the two broadcast
    // methods below pass on to clients.
    UnityGameCustomCommandHandler.setIUnityGameCustomCommandListener(this);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    SudLogger.d(_TAG, "onDestroy");
    LogUtils.file("SudUnityService", "onDestroy");
    sSudUnityService = null;
  }
  
  /**
   * Passes a game command to every live listener. A failure from one listener ends the loop and is
   * logged, and the broadcast is still closed.
   */
  @Override
  public void onGameCustomCommand(long ctxId, String cmd, String param, String state, String dataJson)
  {
    String message = "onGameCustomCommand ctxId:" + ctxId + " cmd:" + cmd + " param:" + param + " state:" + state + " dataJson:" + dataJson;
    SudLogger.d(_TAG, message);
    LogUtils.file("SudUnityService", message);
    try
    {
      int count = this.mListenerList.beginBroadcast();
      try
      {
        for (int i = 0; i < count; i++)
        {
          UnityAidlListener listener = this.mListenerList.getBroadcastItem(i);
          if (listener != null) {
            listener.onGameCustomCommand(ctxId, cmd, param, state, dataJson);
          }
        }
      }
      finally
      {
        this.mListenerList.finishBroadcast();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      SudLogger.e(_TAG, "通知异常 onGameCustomCommand:" + LogUtils.getErrorInfo(e));
      LogUtils.file("SudUnityService", "通知异常 onGameCustomCommand:" + LogUtils.getErrorInfo(e));
    }
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    SudLogger.d(_TAG, "onStartCommand");
    LogUtils.file("SudUnityService", "onStartCommand");
    // Start requests only log; all control arrives through the binder returned by onBind.
    return 2;
  }
}
