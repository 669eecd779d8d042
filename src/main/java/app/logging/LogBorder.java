package app.logging;

import android.util.Log;

/**
 * The top and bottom lines of the frame JsonLogger draws around a logged block; the lines in
 * between start with "║ ".
 */
public abstract class LogBorder {

    public static void printBorder(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
