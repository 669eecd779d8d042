// Stand-in for the Agora RTM SDK (io.agora.rtm): delivers messages between the clients of this process.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    // Connection states and reasons, error codes and peer online states as the SDK numbers them.
    static final int CONNECTION_STATE_DISCONNECTED = 1;
    static final int CONNECTION_STATE_CONNECTED = 3;
    static final int CONNECTION_STATE_ABORTED = 4;
    static final int REASON_LOGIN_SUCCESS = 2;
    static final int REASON_LOGOUT = 8;
    static final int REASON_REMOTE_LOGIN = 7;
    static final int ERR_NOT_LOGGED_IN = 102;
    static final int ERR_PEER_UNREACHABLE = 3;
    static final int ERR_INVALID_ARGUMENT = 2;
    static final int PEER_ONLINE = 0;
    static final int PEER_OFFLINE = 2;

    /** Clients of this process that are logged in, by user id. */
    static final Map<String, RtmClient> ONLINE = new HashMap<>();
    /** Uploaded media of this process, by media id. */
    static final Map<String, byte[]> MEDIA = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final RtmClientListener listener;
    String userId;
    private final Set<String> subscribedPeers = new HashSet<>();
    private final List<RtmChannel> channels = new ArrayList<>();

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        return new RtmClient(listener);
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static <T> void ok(ResultCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    static void fail(ResultCallback<?> cb, int code, String why) {
        if (cb != null) post(() -> cb.onFailure(new ErrorInfo(code, why)));
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (userId == null || userId.isEmpty()) {
            fail(callback, ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        RtmClient previous;
        synchronized (ONLINE) {
            previous = ONLINE.put(userId, this);
            this.userId = userId;
        }
        if (previous != null && previous != this) {
            previous.userId = null;
            RtmClient p = previous;
            post(() -> { if (p.listener != null) p.listener.onConnectionStateChanged(CONNECTION_STATE_ABORTED, REASON_REMOTE_LOGIN); });
        }
        ok(callback, null);
        post(() -> { if (listener != null) listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, REASON_LOGIN_SUCCESS); });
        notifyWatchers(userId, PEER_ONLINE);
    }

    public void logout(ResultCallback<Void> callback) {
        String me = userId;
        for (RtmChannel c : new ArrayList<>(channels)) c.leave(null);
        synchronized (ONLINE) {
            if (me != null && ONLINE.get(me) == this) ONLINE.remove(me);
            userId = null;
        }
        ok(callback, null);
        post(() -> { if (listener != null) listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, REASON_LOGOUT); });
        if (me != null) notifyWatchers(me, PEER_OFFLINE);
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public void release() {
        if (userId != null) logout(null);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmMessage createMessage(String text) {
        RtmMessage m = new RtmMessage();
        m.setText(text);
        return m;
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        RtmChannel c = new RtmChannel(this, channelId, listener);
        channels.add(c);
        return c;
    }

    void forget(RtmChannel channel) {
        channels.remove(channel);
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmClient peer;
        synchronized (ONLINE) {
            peer = ONLINE.get(peerId);
        }
        if (peer == null) {
            fail(callback, ERR_PEER_UNREACHABLE, "peer unreachable");
            return;
        }
        RtmMessage copy = message.copyFor(System.currentTimeMillis());
        String from = userId;
        post(() -> {
            if (peer.listener == null) return;
            if (copy instanceof RtmImageMessage) peer.listener.onImageMessageReceivedFromPeer((RtmImageMessage) copy, from);
            else if (copy instanceof RtmFileMessage) peer.listener.onFileMessageReceivedFromPeer((RtmFileMessage) copy, from);
            else peer.listener.onMessageReceived(copy, from);
        });
        ok(callback, null);
    }

    private static Map<String, Integer> statusOf(Set<String> peers) {
        Map<String, Integer> out = new HashMap<>();
        synchronized (ONLINE) {
            for (String p : peers) out.put(p, ONLINE.containsKey(p) ? PEER_ONLINE : PEER_OFFLINE);
        }
        return out;
    }

    public void subscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> callback) {
        if (peerIds == null) {
            fail(callback, ERR_INVALID_ARGUMENT, "no peers");
            return;
        }
        subscribedPeers.addAll(peerIds);
        ok(callback, null);
        Map<String, Integer> status = statusOf(new HashSet<>(peerIds));
        post(() -> { if (listener != null) listener.onPeersOnlineStatusChanged(status); });
    }

    public void unsubscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> callback) {
        if (peerIds != null) subscribedPeers.removeAll(peerIds);
        ok(callback, null);
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        Map<String, Boolean> out = new HashMap<>();
        for (Map.Entry<String, Integer> e : statusOf(peerIds == null ? new HashSet<>() : peerIds).entrySet()) {
            out.put(e.getKey(), e.getValue() == PEER_ONLINE);
        }
        ok(callback, out);
    }

    private static void notifyWatchers(String peer, int state) {
        List<RtmClient> all;
        synchronized (ONLINE) {
            all = new ArrayList<>(ONLINE.values());
        }
        for (RtmClient c : all) {
            if (c.subscribedPeers.contains(peer) && c.listener != null) {
                Map<String, Integer> m = new HashMap<>();
                m.put(peer, state);
                post(() -> c.listener.onPeersOnlineStatusChanged(m));
            }
        }
    }

    /** Keeps the file's bytes in this process under a new media id, which the image message carries. */
    public void createImageMessageByUploading(String filePath, RtmRequestId requestId, ResultCallback<RtmImageMessage> callback) {
        File f = new File(filePath);
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
        } catch (IOException e) {
            fail(callback, ERR_INVALID_ARGUMENT, e.getMessage());
            return;
        }
        String mediaId = "media-" + requestId.getId() + "-" + f.getName();
        synchronized (MEDIA) {
            MEDIA.put(mediaId, data);
        }
        RtmImageMessage m = new RtmImageMessage();
        m.setMediaId(mediaId);
        ok(callback, m);
    }

    public void downloadMediaToMemory(String mediaId, RtmRequestId requestId, ResultCallback<byte[]> callback) {
        byte[] data;
        synchronized (MEDIA) {
            data = MEDIA.get(mediaId);
        }
        if (data == null) fail(callback, ERR_INVALID_ARGUMENT, "no such media");
        else ok(callback, data);
    }
}
