// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One store per user id in this process. The user connected at the moment (the connect token is taken as its user
 * id) gets live callbacks; the others find their messages in their store when they connect.
 */
public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), PARAMETER_ERROR(33003, "parameter error"), NOT_IN_CHATROOM(23406, "not in chatroom"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"), RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_RESP_TIMEOUT(30003, "message response timeout"), RECALL_PARAMETER_INVALID(25101, "recall parameter invalid");
        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1), RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_TOKEN_EXPIRE(31020);
        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "Network is unavailable."), CONNECTED(0, "Connect Success."), CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"), KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect."), SIGN_OUT(12, "user sign out");
            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        boolean top;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Map<String, Conv>> STORES = new HashMap<>();
    private static final Map<String, Set<String>> CHATROOMS = new HashMap<>();
    /** Group members, as the app's server registers them with the IM service. */
    private static final Map<String, Set<String>> GROUPS = new HashMap<>();
    private static int nextMessageId = 1;

    static String currentUserId;
    private static final Set<String> CONNECTED = new HashSet<>(); // the clients connected and not yet gone
    private static final Map<String, Long> LAST_ACTIVE = new HashMap<>(); // when each user last connected, sent or left (ms)
    static final List<OnReceiveMessageWrapperListener> RECEIVE_LISTENERS = new ArrayList<>();
    static final List<IRongCoreListener.ConnectionStatusListener> CORE_STATUS_LISTENERS = new ArrayList<>();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static OnRecallMessageListener recallListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setServerInfo(String naviServer, String fileServer) {
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The token names the user; an empty one is refused as incorrect. */
    static boolean open(String token) {
        if (token == null || token.isEmpty()) return false;
        synchronized (STORES) {
            currentUserId = token;
            CONNECTED.add(token);
            LAST_ACTIVE.put(token, System.currentTimeMillis());
            STORES.computeIfAbsent(token, k -> new HashMap<>());
        }
        status(ConnectionStatusListener.ConnectionStatus.CONNECTED, IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return true;
    }

    static void status(ConnectionStatusListener.ConnectionStatus s, IRongCoreListener.ConnectionStatusListener.ConnectionStatus c) {
        post(() -> {
            if (statusListener != null) statusListener.onChanged(s);
            for (IRongCoreListener.ConnectionStatusListener l : new ArrayList<>(CORE_STATUS_LISTENERS)) l.onChanged(c);
        });
    }

    public static void connect(String token, ConnectCallback callback) {
        boolean ok = open(token);
        post(() -> {
            if (callback == null) return;
            if (!ok) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(token);
        });
    }

    public void disconnect() {
        disconnect(true);
    }

    public void disconnect(boolean isReceivePush) {
        if (currentUserId == null) return;
        synchronized (STORES) {
            CONNECTED.remove(currentUserId);
            LAST_ACTIVE.put(currentUserId, System.currentTimeMillis());
        }
        currentUserId = null;
        status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED, IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        if (currentUserId == null) return;
        synchronized (CHATROOMS) {
            for (Set<String> members : CHATROOMS.values()) members.remove(currentUserId);
        }
        synchronized (STORES) {
            CONNECTED.remove(currentUserId);
            LAST_ACTIVE.put(currentUserId, System.currentTimeMillis());
        }
        currentUserId = null;
        status(ConnectionStatusListener.ConnectionStatus.SIGN_OUT, IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    private static Conv conv(String user, Conversation.ConversationType type, String targetId, boolean create) {
        synchronized (STORES) {
            Map<String, Conv> store = STORES.computeIfAbsent(user, k -> new HashMap<>());
            Conv c = store.get(key(type, targetId));
            if (c == null && create) {
                c = new Conv(type, targetId);
                store.put(key(type, targetId), c);
            }
            return c;
        }
    }

    /** The current user's conversation, or null (none, or nobody connected). */
    private static Conv own(Conversation.ConversationType type, String targetId) {
        return currentUserId == null ? null : conv(currentUserId, type, targetId, false);
    }

    private static <T> void ok(ResultCallback<T> cb, T value) {
        if (cb != null) post(() -> cb.onSuccess(value));
    }

    private static void fail(ResultCallback<?> cb, ErrorCode code) {
        if (cb != null) post(() -> cb.onError(code));
    }

    private static void ok(OperationCallback cb) {
        if (cb != null) post(cb::onSuccess);
    }

    private static void fail(OperationCallback cb, ErrorCode code) {
        if (cb != null) post(() -> cb.onError(code));
    }

    private static int flag(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    /** A fresh copy of the content made from its encoded bytes, as a receiver gets it. */
    private static MessageContent decodeCopy(MessageContent content) {
        try {
            return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            return content;
        }
    }

    private static synchronized int nextId() {
        return nextMessageId++;
    }

    private Message stamp(Message message) {
        message.setMessageId(nextId());
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENT);
        return message;
    }

    private static void store(String user, Message m) {
        if ((flag(m.getContent()) & MessageTag.ISPERSISTED) == 0 && m.getMessageDirection() == Message.MessageDirection.RECEIVE) return;
        Conv c = conv(user, m.getConversationType(), m.getTargetId(), true);
        synchronized (STORES) {
            c.messages.add(m);
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && (flag(m.getContent()) & MessageTag.ISCOUNTED) != 0) c.unread++;
        }
    }

    private List<String> receivers(Message m) {
        List<String> out = new ArrayList<>();
        if (m.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (!m.getTargetId().equals(currentUserId)) out.add(m.getTargetId());
        } else if (m.getConversationType() == Conversation.ConversationType.GROUP) {
            synchronized (GROUPS) {
                for (String u : GROUPS.getOrDefault(m.getTargetId(), Collections.emptySet())) if (!u.equals(m.getSenderUserId())) out.add(u);
            }
        } else if (m.getConversationType() == Conversation.ConversationType.CHATROOM) {
            synchronized (CHATROOMS) {
                Set<String> members = CHATROOMS.get(m.getTargetId());
                if (members != null) for (String u : members) if (!u.equals(currentUserId)) out.add(u);
            }
        } else if (m.getConversationType() == Conversation.ConversationType.SYSTEM) {
            synchronized (STORES) {
                out.addAll(STORES.keySet());
            }
        }
        return out;
    }

    private void deliver(Message sent) {
        deliver(sent, receivers(sent));
    }

    private void deliver(Message sent, List<String> receivers) {
        for (String user : receivers) {
            Message in = new Message();
            in.setConversationType(sent.getConversationType());
            in.setTargetId(sent.getConversationType() == Conversation.ConversationType.PRIVATE ? sent.getSenderUserId() : sent.getTargetId());
            in.setMessageId(nextId());
            in.setSenderUserId(sent.getSenderUserId());
            in.setMessageDirection(Message.MessageDirection.RECEIVE);
            in.setSentStatus(Message.SentStatus.RECEIVED);
            in.setSentTime(sent.getSentTime());
            in.setReceivedTime(System.currentTimeMillis());
            in.setContent(decodeCopy(sent.getContent()));
            in.setExtra(sent.getExtra());
            store(user, in);
            if (user.equals(currentUserId) && sent.getConversationType() != Conversation.ConversationType.SYSTEM) continue;
            post(() -> {
                if (!user.equals(currentUserId)) return;
                for (OnReceiveMessageWrapperListener l : new ArrayList<>(RECEIVE_LISTENERS)) l.onReceivedMessage(in, new ReceivedProfile(0, false));
                if (receiveListener != null) receiveListener.onReceived(in, 0);
            });
        }
    }

    /** The IM service's server side: whether the user's client is connected now. */
    public static boolean isConnected(String userId) {
        synchronized (STORES) {
            return CONNECTED.contains(userId);
        }
    }

    /** The IM service's server side: when the user last connected, sent a message or left (ms), or 0 (never). */
    public static long lastActive(String userId) {
        synchronized (STORES) {
            return LAST_ACTIVE.getOrDefault(userId, 0L);
        }
    }

    /** The IM service's server side, as the app's server calls it: a group's members are now these. */
    public static void setGroupMembers(String groupId, Set<String> members) {
        synchronized (GROUPS) {
            GROUPS.put(groupId, new HashSet<>(members));
        }
    }

    /** The IM service's server side: a message to a group in the name of one of its members. */
    public static void publishToGroup(String groupId, String fromUserId, MessageContent content) {
        Message message = Message.obtain(groupId, Conversation.ConversationType.GROUP, content);
        message.setMessageId(nextId());
        message.setSenderUserId(fromUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENT);
        store(fromUserId, message);
        INSTANCE.deliver(message);
    }

    /** The IM service's server side: a system message from a user to every user (a broadcast), the sender included. */
    public static void broadcast(String fromUserId, MessageContent content) {
        INSTANCE.deliver(systemMessage(fromUserId, content));
    }

    /** The IM service's server side: a system message from a user to these users only (e.g. the users of one room). */
    public static void sendSystem(String fromUserId, Collection<String> toUserIds, MessageContent content) {
        INSTANCE.deliver(systemMessage(fromUserId, content), new ArrayList<>(toUserIds));
    }

    private static Message systemMessage(String fromUserId, MessageContent content) {
        Message message = Message.obtain(fromUserId, Conversation.ConversationType.SYSTEM, content);
        message.setSenderUserId(fromUserId);
        message.setSentTime(System.currentTimeMillis());
        return message;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getContent() == null || message.getTargetId() == null) {
            if (callback != null) post(() -> callback.onError(message, ErrorCode.PARAMETER_ERROR));
            return;
        }
        if (currentUserId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) post(() -> callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM && !inRoom(message.getTargetId())) {
            if (callback != null) post(() -> callback.onError(message, ErrorCode.NOT_IN_CHATROOM));
            return;
        }
        stamp(message);
        synchronized (STORES) {
            LAST_ACTIVE.put(currentUserId, message.getSentTime());
        }
        store(currentUserId, message);
        if (callback != null) post(() -> callback.onAttached(message));
        deliver(message);
        if (callback != null) post(() -> callback.onSuccess(message));
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (callback == null) return;
                callback.onProgress(m, 100);
                callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                if (callback != null) callback.onError(m, errorCode);
            }
        });
    }

    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        Message m = stamp(Message.obtain(targetId, type, content));
        m.setSentStatus(sentStatus);
        store(currentUserId, m);
        ok(callback, m);
    }

    private boolean inRoom(String roomId) {
        synchronized (CHATROOMS) {
            Set<String> members = CHATROOMS.get(roomId);
            return members != null && members.contains(currentUserId);
        }
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        synchronized (CHATROOMS) {
            CHATROOMS.computeIfAbsent(chatRoomId, k -> new HashSet<>()).add(currentUserId);
        }
        ok(callback);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        synchronized (CHATROOMS) {
            Set<String> members = CHATROOMS.get(chatRoomId);
            if (members != null) members.remove(currentUserId);
        }
        ok(callback);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        List<Conversation> out = new ArrayList<>();
        synchronized (STORES) {
            for (Conv c : STORES.get(currentUserId).values()) {
                if (c.type == Conversation.ConversationType.CHATROOM) continue;
                Conversation v = new Conversation();
                v.setConversationType(c.type);
                v.setTargetId(c.targetId);
                v.setUnreadMessageCount(c.unread);
                v.setTop(c.top);
                if (!c.messages.isEmpty()) {
                    Message last = c.messages.get(c.messages.size() - 1);
                    v.setLatestMessage(last.getContent());
                    v.setLatestMessageId(last.getMessageId());
                    v.setObjectName(last.getObjectName());
                    v.setSenderUserId(last.getSenderUserId());
                    v.setSentTime(last.getSentTime());
                    v.setReceivedTime(last.getReceivedTime());
                }
                out.add(v);
            }
        }
        Collections.sort(out, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        ok(callback, out);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int n = 0;
        synchronized (STORES) {
            Map<String, Conv> store = currentUserId == null ? null : STORES.get(currentUserId);
            if (store != null) for (Conv c : store.values()) n += c.unread;
        }
        ok(callback, n);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conv c = own(type, targetId);
        if (c != null) c.unread = 0;
        ok(callback, c != null);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conv c = own(type, targetId);
        if (c != null) {
            synchronized (STORES) {
                c.messages.clear();
                c.unread = 0;
            }
        }
        ok(callback, true);
    }

    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        Conv c = own(type, targetId);
        if (c != null) {
            synchronized (STORES) {
                c.messages.removeIf(m -> recordTime == 0 || m.getSentTime() <= recordTime);
            }
        }
        ok(callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = false;
        synchronized (STORES) {
            Map<String, Conv> store = currentUserId == null ? null : STORES.get(currentUserId);
            if (store != null) removed = store.remove(key(type, targetId)) != null;
        }
        ok(callback, removed);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        Conv c = conv(currentUserId, type, targetId, needCreate);
        if (c != null) c.top = isTop;
        ok(callback, c != null);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        Set<Integer> ids = new HashSet<>();
        for (int id : messageIds) ids.add(id);
        synchronized (STORES) {
            Map<String, Conv> store = currentUserId == null ? null : STORES.get(currentUserId);
            if (store != null) for (Conv c : store.values()) c.messages.removeIf(m -> ids.contains(m.getMessageId()));
        }
        ok(callback, true);
    }

    /** Newest first: the count messages before oldestMessageId, or the latest ones when it is -1. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        ok(callback, newest(type, targetId, count, m -> oldestMessageId <= 0 || m.getMessageId() < oldestMessageId));
    }

    /** Newest first: the count messages sent before dateTime, or the latest ones when it is 0. */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count,
                                         ResultCallback<List<Message>> callback) {
        ok(callback, newest(type, targetId, count, m -> dateTime <= 0 || m.getSentTime() < dateTime));
    }

    /** Newest first: up to count messages of the current user's conversation that pass the filter. */
    private static List<Message> newest(Conversation.ConversationType type, String targetId, int count,
                                        java.util.function.Predicate<Message> filter) {
        List<Message> out = new ArrayList<>();
        Conv c = own(type, targetId);
        if (c != null) {
            synchronized (STORES) {
                for (int i = c.messages.size() - 1; i >= 0 && out.size() < count; i--) {
                    Message m = c.messages.get(i);
                    if (filter.test(m)) out.add(m);
                }
            }
        }
        return out;
    }

    /** Replaces the message with a recall notice in the sender's and the receiver's stores. */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        if (currentUserId == null || message == null || !currentUserId.equals(message.getSenderUserId())) {
            fail(callback, ErrorCode.RECALL_PARAMETER_INVALID);
            return;
        }
        RecallNotificationMessage notice = new RecallNotificationMessage(currentUserId, System.currentTimeMillis(), message.getObjectName());
        Message recalled = null;
        synchronized (STORES) {
            for (Map.Entry<String, Map<String, Conv>> store : STORES.entrySet()) {
                for (Conv c : store.getValue().values()) {
                    for (Message m : c.messages) {
                        if (m.getSentTime() == message.getSentTime() && currentUserId.equals(m.getSenderUserId())) {
                            m.setContent(notice);
                            if (!store.getKey().equals(currentUserId)) recalled = m;
                        }
                    }
                }
            }
        }
        ok(callback, notice);
        Message other = recalled;
        if (other != null && recallListener != null) post(() -> recallListener.onMessageRecalled(other, notice));
    }
}
