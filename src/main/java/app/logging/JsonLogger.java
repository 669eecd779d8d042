/*
 * Logs a JSON string at debug level inside a printed border, pretty-printed when it parses.
 */
package app.logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonLogger {
    // 使用该方法，打印json格式日志，适用于对日志的精密要求
    public static void logJson(String tag, String json, String header) {
        String message;
        // json must be non-null. Text starting with { or [ is reformatted with a 4-space indent;
        // anything else, or text that fails to parse, is logged as given.
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                message = jsonObject.toString(4); // 将Json格式字符串美化
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                message = jsonArray.toString(4); // 将Json格式字符串美化
            } else {
                message = json;
            }
        } catch (JSONException e) {
            message = json;
        }

        LogBorder.printBorder(tag, true);
        String separator = LogConstants.LINE_SEPARATOR;
        // The header becomes the first line inside the border, and each line is then logged
        // separately with a ║ prefix.
        message = header + separator + message;
        String[] lines = message.split(separator);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        LogBorder.printBorder(tag, false);
    }
}
