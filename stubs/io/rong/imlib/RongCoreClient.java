// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.MessageContent;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private static String appKey;

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    public void enableSingleProcess(boolean enable) {
    }

    public static void init(Context context, String key, InitOption option) {
        appKey = key;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void connect(String token, int timeLimit, IRongCoreCallback.ConnectCallback callback) {
        boolean ok = appKey != null && RongIMClient.open(token);
        RongIMClient.post(() -> {
            if (callback == null) return;
            if (!ok) {
                callback.onError(IRongCoreEnum.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                return;
            }
            callback.onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(token);
        });
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        if (!RongIMClient.RECEIVE_LISTENERS.contains(listener)) RongIMClient.RECEIVE_LISTENERS.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        RongIMClient.RECEIVE_LISTENERS.remove(listener);
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        if (!RongIMClient.CORE_STATUS_LISTENERS.contains(listener)) RongIMClient.CORE_STATUS_LISTENERS.add(listener);
    }

    public static void removeConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        RongIMClient.CORE_STATUS_LISTENERS.remove(listener);
    }
}
