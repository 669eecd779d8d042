/*
 * Reports the result of the destroy-game notification by writing the success data, or the failure
 * code and message, to both SudLogger and the file log. The UnityGameApp passed to the constructor
 * is not kept.
 */
package app.session;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.core.ISudListenerNotifyStateChange;
import tech.renlefen.mgp.logger.SudLogger;

public class GameDestroyCallback implements ISudListenerNotifyStateChange {

    public GameDestroyCallback(UnityGameApp game) {
    }

    @Override
    public void onSuccess(String dataJson) {
        SudLogger.d(UnityGameApp.TAG, "notifyDestroyGame success dataJson = " + dataJson);
        LogUtils.file("UnityRealSudFSTAPPImpl", "notifyDestroyGame success dataJson = " + dataJson);
    }

    @Override
    public void onFailure(int retCode, String retMsg) {
        SudLogger.e(UnityGameApp.TAG, "notifyDestroyGame fail retCode = " + retCode + " retMsg = " + retMsg);
        LogUtils.file("UnityRealSudFSTAPPImpl", "notifyDestroyGame fail retCode = " + retCode + " retMsg = " + retMsg);
    }

}
