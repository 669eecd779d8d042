// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, GOOGLE_FCM, GOOGLE_GCM, MEIZU, VIVO, OPPO, HONOR, UNKNOWN
}
