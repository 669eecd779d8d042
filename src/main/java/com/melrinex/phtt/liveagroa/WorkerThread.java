/*
 * Runs the RTC engine on its own Looper thread so every engine call happens on that one thread.
 * Each public action checks the calling thread: from elsewhere it packs its arguments into a
 * Message for WorkerThreadHandler, which calls the same method again on the worker thread, where
 * the real work runs. run() creates the handler and the engine, then releases waitForReady.
 * Callers must therefore call start() and wait before any other method, because mWorkerHandler is
 * null until run() sets it. exit() stops the looper and destroys the engine.
 */
package com.melrinex.phtt.liveagroa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;

import com.melrinex.phtt.utils.AppPrefs;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import app.logging.LogConstants;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WorkerThread extends Thread {
    private static final String TAG = "agora";

    /**
     * Message codes; each one is matched to a case in WorkerThreadHandler.handleMessage.
     */
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit this thread

    private static final int ACTION_WORKER_JOIN_CHANNEL = 0x2010;

    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0x2011;

    private static final int ACTION_WORKER_CONFIG_ENGINE = 0x2012;
    private static final int ACTION_WORKER_PREVIEW = 0x2014;
    private static final int ACTION_WORKER_CONFIG_LIVE_ENGINE = 0x2015;
    private static final int ACTION_WORKER_SWITCH_CHANNEL = 0x2016;

    private final MyEngineEventHandler mEngineEventHandler;

    /**
     * Created lazily by ensureRtcEngineReadyLock, and only on the worker thread.
     */
    private RtcEngine mRtcEngine;
    private EngineConfig mEngineConfig;

    private WorkerThreadHandler mWorkerHandler;

    private boolean mReady;
    private final Context mContext;

    /**
     * Counted down once in run(), after the handler and the engine exist.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * 1 * 1000 * 60 = 60000, sent to the engine as the rtc.peer.offline_period parameter.
     */
    private static final int CONFIG_DELAY = 1 * 1000 * 60;

    public WorkerThread(Context context) {
        mContext = context;

        mEngineConfig = new EngineConfig();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The uid starts from the default shared preferences and is 0 when the key is absent. The
        // same config object is handed to the event handler, which overwrites mUid on each
        // successful join.
        mEngineConfig.mUid = pref.getInt("pOCXx_uid", 0);
        mEngineEventHandler = new MyEngineEventHandler(context, mEngineConfig);
    }

    /**
     * Waits at most 5 seconds and returns at once if run() has already counted down. On timeout it
     * only logs, so callers are not told that the handler or engine may still be missing.
     */
    public void waitForReady() throws InterruptedException {
        if (!readyLatch.await(5, TimeUnit.SECONDS)) {
            // Handle the scenario where the worker thread did not become ready within
            // 5 seconds
            LogConstants.error("Worker thread did not become ready within the timeout period.");
        }
    }

    public void run() {
        // prepare() must come before the Handler is built, so that the handler binds to this
        // thread's looper rather than failing.
        Looper.prepare();

        mWorkerHandler = new WorkerThreadHandler(this);

        // The engine is created before readiness is signalled, so once waitForReady returns
        // without a timeout, getRtcEngine is non-null.
        ensureRtcEngineReadyLock();

        mReady = true;
        readyLatch.countDown();

        // enter thread looper
        Looper.loop();
    }

    public final void joinChannel(String token, String channel, int optionalUid, int role) {
        if (Thread.currentThread() != this) {
            Log.d(TAG, "joinChannel() - worker thread asynchronously " + channel + " " + optionalUid);
            // Token and channel go in obj, the uid in arg1 and the role in arg2; handleMessage
            // unpacks them in that order.
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{token, channel};
            envelop.arg1 = optionalUid;
            envelop.arg2 = role;

            mWorkerHandler.sendMessage(envelop);
            return;
        }

        ensureRtcEngineReadyLock();

        // The audio profile is chosen from the low_audio_mode preference on every join, before the
        // join call.
        if(AppPrefs.getInstance().getSp().getBoolean("low_audio_mode")) {
            mRtcEngine.setAudioProfile(1, 0);
        }
        else {
            mRtcEngine.setAudioProfile(0, 3);
        }

        mRtcEngine.joinChannel(token, channel, "OpenLive", optionalUid);

        // The channel is recorded right after the join call, without waiting for the join
        // callback.
        mEngineConfig.mChannel = channel;
    }

    public final void leaveChannel(String channel) {
        if (Thread.currentThread() != this) {
            Log.d(TAG, "leaveChannel() - worker thread asynchronously " + channel);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channel;
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        // The null check covers a leave that arrives before any engine exists; the config is reset
        // either way.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }

        mEngineConfig.reset();
    }

    public final void switchChannel(String optionalToken, final String channelId) {
        if (this != Thread.currentThread()) {
            Log.d(TAG, "switchChannel() - worker thread asynchronously "
                    + channelId);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_SWITCH_CHANNEL;
            envelop.obj = new String[]{optionalToken, channelId};

            mWorkerHandler.sendMessage(envelop);
            return;
        }

        ensureRtcEngineReadyLock();

        // Leaves, then joins again under mEngineConfig.mUid, the uid that onJoinChannelSuccess
        // last stored.
        mRtcEngine.leaveChannel();
        mRtcEngine.joinChannel(optionalToken, channelId, "OpenLive", mEngineConfig.mUid);

        mEngineConfig.mChannel = channelId;
    }

    public final void preview(boolean start, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            // start and uid are boxed into the Object array and unboxed by the casts in
            // handleMessage.
            envelop.obj = new Object[]{start, view, uid};

            mWorkerHandler.sendMessage(envelop);
            return;
        }

        ensureRtcEngineReadyLock();

        if (start) {
            // The local canvas must be bound to the view before startPreview for the preview to
            // render into it.
            mRtcEngine.setupLocalVideo(new VideoCanvas(view, 1, uid));
            mRtcEngine.startPreview();
        } else {
            mRtcEngine.stopPreview();
        }
    }

    /**
     * The live variant sets the client role as its last step. It enables video when enableChat is
     * true but never disables it, so an earlier enable stays in effect.
     */
    public final void configEngine(int cRole, VideoEncoderConfiguration configuration, boolean enableChat, int profile, String logPath) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_LIVE_ENGINE;
            envelop.obj = new Object[]{cRole, configuration, enableChat, profile, logPath};
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        ensureRtcEngineReadyLock();

        mEngineConfig.configuration = configuration;
        mEngineConfig.mClientRole = cRole;
        mEngineConfig.mChannelProfile = profile;
        mEngineConfig.mVideo = enableChat;
        mEngineConfig.logFile = logPath;

        mRtcEngine.setChannelProfile(profile);

        // The log file is changed only for a non-empty path; null or "" keeps the engine's current
        // log location.
        if (logPath != null && !logPath.isEmpty()) {
            mRtcEngine.setLogFile(logPath);
        }

        mRtcEngine.setVideoEncoderConfiguration(configuration);

        if (enableChat) {
            mRtcEngine.enableVideo();
        }

        mRtcEngine.setClientRole(cRole);
    }

    //case 8210
    public final void configEngine(VideoEncoderConfiguration configuration, boolean usedFrontCam, int profile, String logFileName) {
        // Unlike the live variant, this one routes default audio to the speakerphone according to
        // the flag and turns video off when the flag is false. It leaves the client role
        // untouched.
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            envelop.obj = new Object[]{configuration, usedFrontCam, profile, logFileName};
            mWorkerHandler.sendMessage(envelop);
            return;
        }

        ensureRtcEngineReadyLock();

        mEngineConfig.configuration = configuration;
        mEngineConfig.mChannelProfile = profile;
        mEngineConfig.mVideo = usedFrontCam;
        mEngineConfig.logFile = logFileName;

        mRtcEngine.setDefaultAudioRoutetoSpeakerphone(usedFrontCam);
        mRtcEngine.setChannelProfile(profile);
        mRtcEngine.setVideoEncoderConfiguration(configuration);

        if (logFileName != null && !logFileName.isEmpty()) {
            mRtcEngine.setLogFile(logFileName);
        }

        if (usedFrontCam) {
            mRtcEngine.enableVideo();
        } else {
            mRtcEngine.disableVideo();
        }
    }

    public final EngineConfig getEngineConfig() { return mEngineConfig; }

    public final void exit() {
        if (Thread.currentThread() != this) {
            // Off the worker thread, exit only posts the quit code; handleMessage then calls exit
            // again on the worker thread.
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        mReady = false;

        // Destroy runs on a separate new thread, so quitting the looper does not wait for it.
        new Thread(RtcEngine::destroy).start();

        // Quitting the looper lets Looper.loop() in run() return and the thread end. release()
        // then makes the handler drop any message it is still given.
        Looper.myLooper().quit();
        mWorkerHandler.release();
    }

    /**
     * Idempotent: only the first call creates the engine and applies the one-time settings below.
     * A creation failure is rethrown as a RuntimeException, which ends the thread if it is raised
     * from run().
     */
    private void ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(mContext, LiveAppConstant.APP_ID, mEngineEventHandler.mRtcEventHandler);
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }

            // Builds the JSON {"rtc.peer.offline_period":60000} from CONFIG_DELAY.
            mRtcEngine.setParameters("{\"rtc.peer.offline_period\":" + CONFIG_DELAY + "}");

            // Volume reports every 500 ms drive onAudioVolumeIndication, which
            // MyEngineEventHandler forwards to its listener.
            mRtcEngine.enableAudioVolumeIndication(500, 3, true);

            //important, enable dual stream mode
            mRtcEngine.enableDualStreamMode(true);

            mRtcEngine.muteAllRemoteAudioStreams(false);
        }
    }

    /**
     * Static nested class that holds the thread through an explicit field, which release() clears
     * during exit.
     */
    private static final class WorkerThreadHandler extends Handler {

        private WorkerThread mWorkerThread;

        WorkerThreadHandler(WorkerThread thread) {
            this.mWorkerThread = thread;
        }

        public void release() {
            mWorkerThread = null;
        }

        /**
         * Once released, any message is logged with its code and ignored.
         */
        public void handleMessage(Message msg) {
            if (mWorkerThread == null) {
                Log.d(TAG, "handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case ACTION_WORKER_SWITCH_CHANNEL: {
                    // Each cast must match the order in which the sending method packed obj; a
                    // mismatch throws ClassCastException here on the worker thread.
                    String[] data = (String[]) msg.obj;
                    mWorkerThread.switchChannel(data[0], data[1]);
                    break;
                }
                case ACTION_WORKER_JOIN_CHANNEL: {
                    String[] data = (String[]) msg.obj;
                    mWorkerThread.joinChannel(data[0], data[1], msg.arg1, msg.arg2);
                    break;
                }

                case ACTION_WORKER_LEAVE_CHANNEL: {
                    String channel = (String) msg.obj;
                    mWorkerThread.leaveChannel(channel);
                    break;
                }

                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    mWorkerThread.configEngine(
                            (VideoEncoderConfiguration) data[0],
                            (boolean) data[1],
                            (int) data[2],
                            (String) data[3]
                    );
                    break;
                }

                case ACTION_WORKER_CONFIG_LIVE_ENGINE:
                    // This case has no braces, so data stays in scope for the rest of the switch;
                    // that is why the preview case below names its array data0.
                    Object[] data = (Object[]) msg.obj;
                    mWorkerThread.configEngine(
                            (int) data[0],
                            (VideoEncoderConfiguration) data[1],
                            (boolean) data[2],
                            (int)data[3],
                            (String) data[4]
                    );
                    break;

                case ACTION_WORKER_PREVIEW: {
                    Object[] data0 = (Object[]) msg.obj;
                    mWorkerThread.preview((boolean) data0[0],
                            (SurfaceView) data0[1], (int) data0[2]);
                    break;
                }

                case ACTION_WORKER_THREAD_QUIT: // exit thread looper
                    // Running on the worker thread, exit takes its direct branch and shuts down.
                    mWorkerThread.exit();
                    break;
            }
        }
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /**
     * Returns null until run() or another worker-thread call has created the engine.
     */
    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

}
