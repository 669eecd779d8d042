// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    /** Joined channels of this process, by channel id. */
    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    private List<RtmChannel> others() {
        List<RtmChannel> out = new ArrayList<>();
        synchronized (JOINED) {
            List<RtmChannel> all = JOINED.get(channelId);
            if (all != null) for (RtmChannel c : all) if (c != this) out.add(c);
        }
        return out;
    }

    private static void countChanged(String channelId) {
        List<RtmChannel> all;
        synchronized (JOINED) {
            List<RtmChannel> l = JOINED.get(channelId);
            all = l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
        int n = all.size();
        for (RtmChannel c : all) if (c.listener != null) RtmClient.post(() -> c.listener.onMemberCountUpdated(n));
    }

    public void join(ResultCallback<Void> callback) {
        if (client.userId == null) {
            RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!joined) {
            joined = true;
            synchronized (JOINED) {
                JOINED.computeIfAbsent(channelId, k -> new ArrayList<>()).add(this);
            }
            RtmChannelMember me = new RtmChannelMember(client.userId, channelId);
            for (RtmChannel c : others()) if (c.listener != null) RtmClient.post(() -> c.listener.onMemberJoined(me));
        }
        RtmClient.ok(callback, null);
        countChanged(channelId);
    }

    public void leave(ResultCallback<Void> callback) {
        if (joined) {
            joined = false;
            synchronized (JOINED) {
                List<RtmChannel> l = JOINED.get(channelId);
                if (l != null) l.remove(this);
            }
            RtmChannelMember me = new RtmChannelMember(client.userId, channelId);
            for (RtmChannel c : others()) if (c.listener != null) RtmClient.post(() -> c.listener.onMemberLeft(me));
            countChanged(channelId);
        }
        RtmClient.ok(callback, null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (!joined) {
            RtmClient.fail(callback, RtmClient.ERR_NOT_LOGGED_IN, "not in channel");
            return;
        }
        RtmChannelMember from = new RtmChannelMember(client.userId, channelId);
        for (RtmChannel c : others()) {
            if (c.listener == null) continue;
            RtmMessage copy = message.copyFor(System.currentTimeMillis());
            RtmClient.post(() -> {
                if (copy instanceof RtmImageMessage) c.listener.onImageMessageReceived((RtmImageMessage) copy, from);
                else if (copy instanceof RtmFileMessage) c.listener.onFileMessageReceived((RtmFileMessage) copy, from);
                else c.listener.onMessageReceived(copy, from);
            });
        }
        RtmClient.ok(callback, null);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> out = new ArrayList<>();
        if (joined) out.add(new RtmChannelMember(client.userId, channelId));
        for (RtmChannel c : others()) out.add(new RtmChannelMember(c.client.userId, channelId));
        RtmClient.ok(callback, out);
    }

    public void release() {
        leave(null);
        client.forget(this);
    }
}
