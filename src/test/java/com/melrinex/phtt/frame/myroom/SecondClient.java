package com.melrinex.phtt.frame.myroom;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;

/** Another user of the server, on another device: logs in by phone, calls the server, talks in a room's RTM channel. */
final class SecondClient {
    final String guid;
    final String username;
    final String token;
    /** The texts of the room messages this client got. */
    final List<String> heard = new ArrayList<>();
    private RtmClient rtm;
    private RtmChannel channel;

    SecondClient(String phone) throws Exception {
        post(null, "user/sendverifysms", "{\"country_code\":\"63\",\"cellphone\":\"" + phone + "\"}");
        JsonObject user = post(null, "user/login", "{\"country_code\":\"63\",\"cellphone\":\"" + phone
                + "\",\"verification_code\":\"" + AppServer.store().sentSmsCode("63", phone) + "\"}");
        guid = user.get("guid").getAsString();
        username = user.get("username").getAsString();
        token = user.get("token").getAsString();
    }

    /** Calls the server as this user; answers the data of a success, or fails with the server's message. */
    JsonObject call(String path, String json) throws Exception {
        return post(token, path, json);
    }

    /** Joins the room on the server and its RTM channel, hearing what is said there. */
    SecondClient enter(String channelId) throws Exception {
        call("broadcast/join", "{\"channel_id\":\"" + channelId + "\"}");
        rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app", null);
        rtm.login(null, guid, null);
        channel = rtm.createChannel(channelId, new RtmChannelListener() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember from) {
                heard.add(message.getText());
            }
        });
        channel.join(null);
        return this;
    }

    /** Says a line in the room, as the room screens send one (op 300). */
    void say(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("guid", guid);
        body.addProperty("username", username);
        body.addProperty("content", text);
        JsonObject msg = new JsonObject();
        msg.addProperty("ver", 200);
        msg.addProperty("op", 300);
        msg.addProperty("channel", channel.getId());
        msg.add("body", body);
        channel.sendMessage(rtm.createMessage(msg.toString()), null);
    }

    static JsonObject post(String token, String path, String json) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("app.baseUrl") + path)
                .header("token", token == null ? "" : token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        JsonObject answer = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject();
        if (answer.get("code").getAsInt() != AppServer.OK) {
            throw new IllegalStateException(answer.get("message").getAsString());
        }
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
    }
}
