package apptest;

import android.content.ContextWrapper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.UserPrefs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.login.PhoneLogin;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import org.robolectric.RuntimeEnvironment;

/**
 * The other side of a live, a call or a group: another user of the server stand-in, logged in by phone, who
 * calls the server with its own token and talks through the RTM and RTC stand-ins (not the app's prefs).
 */
public final class SecondClient {

    public final UserInfoEntity user;
    /** The RTM peer messages it got, as their text. */
    public final List<String> messages = new ArrayList<>();
    public RtmClient rtm;
    public RtcEngine rtc;

    /** Logs the phone in; the app's own user is logged out first (a logged-in app would bind the phone). */
    public SecondClient(String phone) {
        UserPrefs.clearUserData(RuntimeEnvironment.getApplication());
        user = PhoneLogin.login("63", phone);
    }

    /** Posts {key: value, ...} to the endpoint with this client's token; answers the HttpResult. */
    public JsonObject post(String path, Object... keyValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("token", user.token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Logs in to RTM, keeping the peer messages it gets. */
    public RtmClient rtm() throws Exception {
        rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", new RtmClientListener() {
            @Override
            public void onMessageReceived(RtmMessage message, String peerId) {
                messages.add(message.getText());
            }
        });
        rtm.login(user.rtm_token, user.guid, null);
        return rtm;
    }

    /** Joins the RTM channel, keeping its messages with the peer messages; sends {op, body} to it. */
    public RtmChannel say(String channelId, int op, JsonObject body) {
        RtmChannel channel = rtm.createChannel(channelId, new RtmChannelListener() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember from) {
                messages.add(message.getText());
            }
        });
        channel.join(null);
        JsonObject message = new JsonObject();
        message.addProperty("op", op);
        message.add("body", body);
        channel.sendMessage(rtm.createMessage(message.toString()), null);
        return channel;
    }

    /** Joins the RTC channel with an engine of its own, its uid the user's id. */
    public RtcEngine joinRtc(String channel) throws Exception {
        rtc = RtcEngine.create(new ContextWrapper(RuntimeEnvironment.getApplication()), "app",
                new IRtcEngineEventHandler() {
                });
        rtc.joinChannel(null, channel, null, user.id);
        return rtc;
    }
}
