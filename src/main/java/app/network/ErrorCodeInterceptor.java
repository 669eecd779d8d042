package app.network;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns an expired-login answer into HTTP status 440. The server may report it only in the code
 * field of a 200 JSON body; HttpCallback reacts to the 440 status (it posts the logout event), so
 * such a body is given that status here.
 */
public class ErrorCodeInterceptor implements Interceptor {

    public static final int CODE_TOKEN_EXPIRED = 440;

    private final Context context;

    public ErrorCodeInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (response.code() != HttpURLConnection.HTTP_OK || body == null) {
            return response;
        }
        MediaType type = body.contentType();
        if (type == null || !type.subtype().contains("json")) {
            return response;
        }
        // peekBody leaves the body unread for the converter.
        String text = response.peekBody(1024L * 1024L).string();
        if (codeOf(text) != CODE_TOKEN_EXPIRED) {
            return response;
        }
        body.close();
        return response.newBuilder()
                .code(CODE_TOKEN_EXPIRED)
                .body(ResponseBody.create(type, text))
                .build();
    }

    private static int codeOf(String text) {
        try {
            JsonElement root = new JsonParser().parse(text);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                JsonElement code = object.get("code");
                if (code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()) {
                    return code.getAsInt();
                }
            }
        } catch (RuntimeException e) {
            // Not JSON, or cut off at the peek limit: leave the response as it is.
        }
        return -1;
    }
}
