package tech.renlefen.logger;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logging helpers of the game layer (SudUnityService, the Unity bridge and game session classes):
 * "file" lines carry the writer's tag and go out under the shared config tag; buildField and
 * getErrorInfo format the values those lines carry.
 */
public final class LogUtils {

    /** Settings shared by every caller in the process; SudUnityService sets the tag in onCreate. */
    public static final class Config {
        public String tag = "util";
    }

    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** Writes one line, "[tag] message", under the config tag. */
    public static void file(String tag, String message) {
        Log.i(CONFIG.tag, "[" + tag + "] " + message);
    }

    /** ", name=value", for chaining several fields after a message. */
    public static String buildField(String name, Object value) {
        return ", " + name + "=" + value;
    }

    /** The throwable's stack trace as text; "null" for no throwable. */
    public static String getErrorInfo(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
