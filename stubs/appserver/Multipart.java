/*
 * Part of the stand-in for the app's own API server (see AppServer): reads multipart/form-data bodies (uploads).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A form's text fields become properties; its files become lists of {filename, size, bytes (Latin-1)} under their field's name. */
final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    static JsonObject parse(String contentType, byte[] body) {
        JsonObject form = new JsonObject();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) {
            throw new ApiError(400, "Multipart body without boundary");
        }
        // Latin-1 keeps one char a byte, so sizes stay those of the bytes sent.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher file = FILENAME.matcher(part.substring(0, split));
            if (file.find()) {
                JsonObject item = new JsonObject();
                item.addProperty("filename", file.group(1));
                item.addProperty("size", content.length());
                item.addProperty("bytes", content);
                if (!form.has(name.group(1))) {
                    form.add(name.group(1), new JsonArray());
                }
                form.getAsJsonArray(name.group(1)).add(item);
            } else {
                form.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Every file of a form read by parse, in the order of its fields. */
    static List<JsonObject> files(JsonObject form) {
        List<JsonObject> files = new ArrayList<>();
        for (Map.Entry<String, JsonElement> field : form.entrySet()) {
            if (field.getValue().isJsonArray()) {
                for (JsonElement file : field.getValue().getAsJsonArray()) {
                    files.add(file.getAsJsonObject());
                }
            }
        }
        return files;
    }
}
