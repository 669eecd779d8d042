// Stand-in for the Unity player (com.unity3d.player): there is no game engine here; messages to the game are kept in order.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final List<String[]> SENT = new ArrayList<>();
    private boolean paused;

    public UnityPlayer(Context context) {
        super(context);
    }

    /** The engine would hand the message to the named game object; here it is only recorded. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (SENT) {
            SENT.add(new String[]{gameObject, methodName, message});
        }
        Log.d("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }

    public static List<String[]> sentMessages() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public void quit() { paused = true; }
    public void windowFocusChanged(boolean hasFocus) { }

    private boolean updateDisplayInternal(int display, Surface surface) {
        return surface != null;
    }

    private void sendSurfaceChangedEvent() {
    }
}
