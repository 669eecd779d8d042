/*
 * No-op ProgressListener base; subclasses override only onStart or onProgress as needed.
 */
package app.download.listener;

import progress.ProgressReporter.ProgressListener;

public abstract class SimpleProgressCallback implements ProgressListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {

    }
}
