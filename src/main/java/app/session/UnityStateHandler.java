/*
 * Carries the ctx id and state of one game command and forwards its result to
 * GameBridgeManager.notifyGameCustomCommandCallback, passing true from success and false from
 * failure. Each call is written to the file log first. An exception from the bridge is caught and
 * logged with the same id and state, so it never reaches the caller of success or failure.
 */
package app.session;

import tech.renlefen.logger.LogUtils;
import tech.renlefen.mgp.core.ISudFSMStateHandle;
import app.bridge.GameBridgeManager;

public class UnityStateHandler implements ISudFSMStateHandle {
    public long ctxId;
    public String state;

    public UnityStateHandler(long ctxId, String state) {
        this.ctxId = ctxId;
        this.state = state;
    }

    @Override
    public void success(String s) {
        LogUtils.file("UnitySudFSMStateHandleImpl", "success _ctxId:" + ctxId + "  state:" + state + "  dataJson:" + s);
        try {
            GameBridgeManager.INSTANCE.notifyGameCustomCommandCallback(ctxId, true, state, s);
        } catch (Exception e) {
            LogUtils.file("UnitySudFSMStateHandleImpl", "success _ctxId:" + ctxId + "  state:" + state + "  发生异常:" + LogUtils.getErrorInfo(e));
        }
    }

    @Override
    public void failure(String s) {
        LogUtils.file("UnitySudFSMStateHandleImpl", "failure _ctxId:" + ctxId + "  state:" + state + "  dataJson:" + s);
        try {
            GameBridgeManager.INSTANCE.notifyGameCustomCommandCallback(ctxId, false, state, s);
        } catch (Exception e) {
            LogUtils.file("UnitySudFSMStateHandleImpl", "failure _ctxId:" + ctxId + "  state:" + state + "  发生异常:" + LogUtils.getErrorInfo(e));
        }
    }
}
