// Stand-in for the Sud game SDK (tech.renlefen.mgp, as the app names it): there is no game engine here.
package tech.renlefen.mgp.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;

public class SudMGP {
    /** The game engine would fail to load its game code here; the app gets a game that reports so. */
    private static final int ERR_NO_ENGINE = -1;

    private SudMGP() {
    }

    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long mgId, String language, ISudFSMMG fsmMG) {
        return new NoEngine(activity, fsmMG);
    }

    private static final class NoEngine implements ISudFSTAPP {
        private final FrameLayout view;
        private final ISudFSMMG fsm;

        NoEngine(Activity activity, ISudFSMMG fsm) {
            this.view = new FrameLayout(activity);
            this.fsm = fsm;
            if (fsm != null) fsm.onGameLog("no game engine: game " + "not loaded");
        }

        private static void fail(ISudListenerNotifyStateChange l) {
            if (l != null) l.onFailure(ERR_NO_ENGINE, "no game engine");
        }

        @Override public View getGameView() { return view; }
        @Override public void startMG() { }
        @Override public void stopMG() { }
        @Override public void playMG() { }
        @Override public void pauseMG() { }
        @Override public void reloadMG() { }
        @Override public boolean destroyMG() { if (fsm != null) fsm.onGameDestroyed(); return true; }
        @Override public void pushAudio(ByteBuffer data, int dataLength) { }
        @Override public void updateCode(String code, ISudListenerNotifyStateChange listener) { fail(listener); }
        @Override public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) { fail(listener); }
        @Override public String getGameState(String state) { return ""; }
        @Override public String getPlayerState(String userId, String state) { return ""; }
    }
}
