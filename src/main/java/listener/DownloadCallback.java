package listener;

import java.io.File;

/**
 * Progress and result of a MediaDownloader download: the percentage so far (as text, "42"), the
 * saved file, or a failure. Called on the download thread.
 */
public interface DownloadCallback {
    void onDownloading(String progress);

    void onDownloadSuccess(File file);

    void onDownloadFailed();
}
