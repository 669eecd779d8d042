package com.melrinex.phtt.utils;

/**
 * SharedPreferences 轻量封装，单例自行管理。
 */
public final class AppPrefs {

    /**
     * The holder class loads on the first getInstance call, so the instance is built lazily. Class
     * init makes it thread-safe.
     */
    private abstract static class SingletonHolder {
        private static final AppPrefs INSTANCE = new AppPrefs();
    }

    private com.blankj.utilcode.util.SPUtils sp;

    private AppPrefs() {
        // Every caller shares the one store named "MelrinexSP".
        sp = com.blankj.utilcode.util.SPUtils.getInstance("MelrinexSP");
    }

    /**
     * 获取单例实例。
     */
    public static AppPrefs getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public com.blankj.utilcode.util.SPUtils getSp() {
        return sp;
    }

    /**
     * Whether a push with this unique id arrived before (FCM and OneSignal can both deliver one push); the id is
     * recorded, so the next copy answers true.
     */
    public static boolean isPushReceived(android.content.Context context, String uniqueId) {
        String key = "push_received_" + uniqueId;
        boolean received = getInstance().sp.getBoolean(key, false);
        if (!received) {
            getInstance().sp.put(key, true);
        }
        return received;
    }

    /** Whether the daily check-in's notification and calendar permission dialog has been shown once already. */
    public static boolean isPermissionDialogShown(android.content.Context context) {
        return getInstance().sp.getBoolean("permission_dialog_shown", false);
    }

    public static void setPermissionDialogShown(android.content.Context context) {
        getInstance().sp.put("permission_dialog_shown", true);
    }
}
