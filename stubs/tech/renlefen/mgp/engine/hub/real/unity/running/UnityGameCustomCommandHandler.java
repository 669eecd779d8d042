// Stand-in for the Sud game SDK (tech.renlefen.mgp, as the app names it): there is no game engine here.
package tech.renlefen.mgp.engine.hub.real.unity.running;

/** Passes the game's custom commands to the one listener set; the game here never sends any. */
public class UnityGameCustomCommandHandler {
    public interface IUnityGameCustomCommandListener {
        void onGameCustomCommand(long ctxId, String cmd, String param, String state, String dataJson);

        void onAppCustomCommandEventCallback(long ctxId, String state, String dataJson);
    }

    private static IUnityGameCustomCommandListener listener;

    private UnityGameCustomCommandHandler() {
    }

    public static void setIUnityGameCustomCommandListener(IUnityGameCustomCommandListener l) {
        listener = l;
    }

    public static void onGameCustomCommand(long ctxId, String cmd, String param, String state, String dataJson) {
        if (listener != null) listener.onGameCustomCommand(ctxId, cmd, param, state, dataJson);
    }
}
