// Stand-in for the Sud game SDK (tech.renlefen.mgp, as the app names it): there is no game engine here.
package tech.renlefen.mgp.core;

import android.view.View;

import java.nio.ByteBuffer;

public interface ISudFSTAPP {
    View getGameView();

    void startMG();

    void stopMG();

    void playMG();

    void pauseMG();

    void reloadMG();

    boolean destroyMG();

    void pushAudio(ByteBuffer data, int dataLength);

    void updateCode(String code, ISudListenerNotifyStateChange listener);

    void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener);

    String getGameState(String state);

    String getPlayerState(String userId, String state);
}
