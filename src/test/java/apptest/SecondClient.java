package apptest;

import android.content.ContextWrapper;

import com.google.gson.JsonObject;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.match.GameTesting;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

    /** The clients that the running test made, logged out and out of their channel when it ends (TestApp). */
    private static final List<SecondClient> OPENED = new ArrayList<>();

    public final UserInfoEntity user;
    /** The RTM peer messages it got, as their text. */
    public final List<String> messages = new ArrayList<>();
    public RtmClient rtm;
    public RtcEngine rtc;

    /** Logs the phone in (GameTesting.secondPlayer). */
    public SecondClient(String phone) {
        user = GameTesting.secondPlayer(phone);
        OPENED.add(this);
    }

    /** Leaves the RTC channel and logs out of RTM, each client that the test made. */
    static void closeAll() {
        for (SecondClient client : OPENED) {
            if (client.rtc != null) {
                client.rtc.leaveChannel();
            }
            if (client.rtm != null) {
                client.rtm.release();
            }
        }
        OPENED.clear();
    }

    /** Posts {key: value, ...} to the endpoint with this client's token (GameTesting.post); answers the HttpResult. */
    public JsonObject post(String path, Object... keyValues) throws IOException {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return GameTesting.post(user.token, path, body.toString());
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
