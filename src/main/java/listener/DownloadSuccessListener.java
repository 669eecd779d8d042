package listener;

import java.io.File;

/**
 * A media download finished; file is the saved copy.
 */
public interface DownloadSuccessListener {
    void onDownloadSuccess(File file);
}
