/*
 * Mutable request for fetching a package. Start and end times default to 0 and priority to 1 until
 * set.
 */
package app.gamemodel;

public class PackageRequest {
    public String name;
    /**
     * 下载地址
     */
    public String url;
    public String version;
    public String channel;
    public long endTime = 0;
    public String savePath;
    public long startTime = 0;
    public PackageType type;
    public int priority = 1;
}
