/*
 * Logs the result of the load-game notification. Success goes to the file log and SudLogger;
 * failure goes only to SudLogger and leaves out retCode. The constructor argument is not stored.
 */
package app.session;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.logger.SudLogger;

public class GameLoadCallback implements ISudListenerNotifyStateChange {

    public GameLoadCallback(UnityGameApp game) {
    }

    @Override
    public void onSuccess(String dataJson) {
        LogUtils.file("UnityRealSudFSTAPPImpl", "notifyLoadGame onSuccess dataJson" +dataJson);
        SudLogger.d(UnityGameApp.TAG, "notifyLoadGame onSuccess dataJson" +dataJson);

    }

    @Override
    public void onFailure(int retCode, String retMsg) {
        SudLogger.e(UnityGameApp.TAG, "notifyLoadGame onFailure retMsg" +retMsg);
    }

}
