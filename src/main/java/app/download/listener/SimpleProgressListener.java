/*
 * No-op TransferListener base, so subclasses override only the transfer events they handle.
 */
package app.download.listener;

import transfer.TransferReporter.TransferListener;

public  abstract class SimpleProgressListener implements TransferListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long bytesTransferred, long totalBytesTransferred) {

    }
}
