package com.melrinex.phtt.frame.match;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.UserPrefs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.login.PhoneLogin;
import apptest.Screens;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** For the games' tests: a second player's app (its calls to the server stand-in, what its RTM hears), toasts, list rows. */
public final class GameTesting {

    private GameTesting() {
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the list row that shows the text, on the row's view with the click id (the rows' click area). */
    public static void clickRow(View root, String text, int clickId) {
        View row = Screens.withText(root, text);
        while (row.findViewById(clickId) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(clickId).performClick();
    }

    /** Logs a second player in through the app's login API, as another app (without this app's session) would. */
    public static UserInfoEntity secondPlayer(String phone) {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication()); // with a session, a phone login binds the phone
        return PhoneLogin.login("63", phone);
    }

    /** What the second player's RTM client hears. */
    public static List<String> listen(String guid) throws Exception {
        List<String> heard = new ArrayList<>();
        RtmClient client = RtmClient.createInstance(null, "second", new RtmClientListener() {
            @Override
            public void onMessageReceived(RtmMessage message, String peer) {
                heard.add(message.getText());
            }
        });
        client.login(null, guid, null);
        return heard;
    }

    /** A call of the second player's app to the server stand-in. */
    public static JsonObject post(String token, String path, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", token);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseString(new String(http.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }
}
