/*
 * Part of the stand-in for the app's own API server (see AppServer).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;

/** Small readers for request bodies, which send numbers and strings loosely. */
final class Json {

    private Json() {
    }

    static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return text(value);
    }

    /** A value as text: a string or number as it reads, an object or list as its JSON. */
    static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static int integer(JsonObject body, String key, int fallback) {
        String value = str(body, key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        return (int) number(key, value);
    }

    /** The number in the text of key; anything else is refused. */
    static double number(String key, String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " is not a number");
        }
    }

    static JsonArray strings(Collection<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
