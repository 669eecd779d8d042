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

    /**
     * The fields of a multipart form (the body read as ISO-8859-1): a text field as its text, the
     * files of one name as a list of {"filename", "size"}.
     */
    static JsonObject multipart(String body, String boundary) {
        JsonObject form = new JsonObject();
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                    .matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (name.group(3) == null) {
                form.addProperty(name.group(1), new String(data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                        java.nio.charset.StandardCharsets.UTF_8));
            } else {
                JsonObject file = new JsonObject();
                file.addProperty("filename", name.group(3));
                file.addProperty("size", data.length());
                if (!form.has(name.group(1))) {
                    form.add(name.group(1), new JsonArray());
                }
                form.getAsJsonArray(name.group(1)).add(file);
            }
        }
        return form;
    }
}
