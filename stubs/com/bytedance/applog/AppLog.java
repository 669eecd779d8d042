// Stand-in for the ByteDance AppLog SDK entry point (com.bytedance.applog.AppLog): analytics that no registry serves here; header values are kept in memory only.
package com.bytedance.applog;

import java.util.HashMap;
import java.util.Map;

public final class AppLog {
    private static final Map<String, Object> HEADER = new HashMap<>();
    private static String googleAid;

    private AppLog() {
    }

    public static synchronized void setHeaderInfo(HashMap<String, Object> custom) {
        if (custom != null) HEADER.putAll(custom);
    }

    public static synchronized void setGoogleAid(String aid) {
        googleAid = aid;
    }

    public static synchronized Map<String, Object> getHeaderInfo() {
        return new HashMap<>(HEADER);
    }

    public static synchronized String getGoogleAid() {
        return googleAid;
    }
}
