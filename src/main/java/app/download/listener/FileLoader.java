/*
 * Loads a local file, given its downloaded byte count, through a callback.
 */
package app.download.listener;

import java.io.File;

public interface FileLoader {
    interface LoadCallback {}
    void load(File localFile, long downloadedBytes, Object resource, LoadCallback callback);

}
