/*
 * Forwards SurfaceHolder events to the manager. Each event stores the current surface, or null on
 * destruction, in the manager and pushes it through applySurface. Creation also tries to bind the
 * service, and each change asks a bound service to start the game.
 */
package dorvebex;

import android.view.SurfaceHolder;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.logger.SudLogger;

public class SurfaceCallback implements SurfaceHolder.Callback {
    public final DorveBexManager bridge;

    public SurfaceCallback(DorveBexManager dorveBexManager) {
        this.bridge = dorveBexManager;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.bridge.surface = holder.getSurface();
        SudLogger.d(DorveBexManager.TAG, "surfaceChanged：" + this.bridge.surface);
        LogUtils.file("SudUnityMPBridgeMgr", "surfaceChanged：" + this.bridge.surface);
        // The surface is passed first, so startGame runs with the new surface already set; this
        // repeats on every format or size change.
        DorveBexManager.applySurface(this.bridge);
        if (this.bridge.unityBinder != null) {
            try {
                this.bridge.unityBinder.startGame();
            } catch (Exception e) {
                e.printStackTrace();
                SudLogger.d(DorveBexManager.TAG, "callOnSurfaceChanged error:" + LogUtils.getErrorInfo(e));
                LogUtils.file("SudUnityMPBridgeMgr", "callOnSurfaceChanged error:" + LogUtils.getErrorInfo(e));
            }
        } else {
            LogUtils.file("SudUnityMPBridgeMgr", "callOnSurfaceChanged mBinder is null");
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.bridge.surface = holder.getSurface();
        SudLogger.d(DorveBexManager.TAG, "surfaceCreated：" + this.bridge.surface);
        LogUtils.file("SudUnityMPBridgeMgr", "surfaceCreated：" + this.bridge.surface);
        DorveBexManager.applySurface(this.bridge);
        // This does nothing when already bound, destroyed, not foreground or before gameStarted.
        this.bridge.bindUnityService();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SudLogger.d(DorveBexManager.TAG, "surfaceDestroyed");
        LogUtils.file("SudUnityMPBridgeMgr", "surfaceDestroyed");
        // Clearing the field makes the service drop the surface, and a later onGameReady also
        // replays null.
        this.bridge.surface = null;
        DorveBexManager.applySurface(this.bridge);
    }
}
