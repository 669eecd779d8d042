/*
 * Adds byte counts under the instance lock; the first addBytes call, while startUptime is still 0,
 * stamps SystemClock.uptimeMillis.
 */
package app.download;

import android.os.SystemClock;

public
class ProgressStats {
    public long bytesRead;
    public long startUptime; // / 开始时间
    public long totalBytes;

    public synchronized void addBytes(long bytes) {
        if (startUptime == 0) {
            startUptime = SystemClock.uptimeMillis();
        }
        bytesRead += bytes;
        totalBytes += bytes;
    }


}
