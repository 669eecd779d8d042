/*
 * Gives empty onTaskResume and onBlockStart bodies, so subclasses receive these two events as
 * no-ops unless they override them.
 */
package app.download.listener;

import java.util.Map;

import app.download.DownloadTask;
import callback.AbstractDownloadListener;

public abstract class DownloadListenerAdapter extends AbstractDownloadListener {
    @Override
    public void onTaskResume(DownloadTask task, int blockCount, Map<Integer, Long> info) {

    }

    @Override
    public void onBlockStart(DownloadTask task, int blockIndex, int blockCount, Map info) {

    }
}
