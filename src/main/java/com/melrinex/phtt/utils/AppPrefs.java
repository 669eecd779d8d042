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
}
