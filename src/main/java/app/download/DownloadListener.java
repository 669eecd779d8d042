package app.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import info.FileInfo;
import status.DownloadResult;
import status.ErrorCode;

/**
 * A callback which intercepts various events fired during the downloading process.
 */
public
interface DownloadListener {

    /**
     * Called when a download was created.
     */
    void onTaskCreated( DownloadTask task);

    /**
     * Called after the response headers and the file info was received.
     *
     * @param info        the file info of the response.
     */
    void onFileInfoReady(
            DownloadTask task,
            @NonNull
            FileInfo info
    );

    /**
     * Called when a download is started.
     *
     * @param task               the actual task.
     * @param blockCount            the current number of blocks.
     * @param info the last recorded info.
     */
    void onTaskStart(
            DownloadTask task,
            int blockCount,
            Map<
                    Integer,
                    Long
                    > info
    );
    /**
     * Called when a download is resumed.
     *
     * @param task               the actual task.
     * @param blockCount            the current number of blocks.
     * @param info the last recorded info.
     */
    void onTaskResume(
            DownloadTask task,
            int blockCount,
            Map<
                    Integer,
                    Long
                    > info
    );
    /**
     * Called when a block is started.
     *
     * @param task               the actual task.
     * @param blockIndex            the index of the block.
     * @param blockCount            the current number of blocks.
     * @param info                  the recorded info.
     */
    void onBlockStart(
            DownloadTask task,
            int blockIndex,
            int blockCount,
            Map info
    );
    /**
     * Called while a block is downloading, with its index and current offset; same parameter pair
     * as onBlockComplete.
     */
    void onBlockProgress(
            DownloadTask task,
             int blockIndex,
             long currentOffset);


    /**
     * Called when a download is completed.
     *
     * @param task               the actual task.
     * @param info                  the download info.
     * @param result                the download result.
     */
    void onTaskComplete(
            DownloadTask task,
            @NonNull
            FileInfo info,
            @NonNull
            DownloadResult result
    );
    /**
     * Called when a block is completed.
     *
     * @param task               the actual task.
     * @param blockIndex            the index of the block.
     * @param currentOffset         the current offset of the block.
     */
    void onBlockComplete(
            DownloadTask task,
             int blockIndex,
             long currentOffset
    );

    /**
     * 任务被取消或者停止
     * @param task
     * @param info
     */
    void onTaskCancelled(
            DownloadTask task,
            @NonNull Map<Integer, Long> info
    );
    /**
     * Called when an Error occurred while downloading the file.
     *
     * @param task               the actual task.
     * @param errorCode             indicating the cause of the error.
     * @param e the actual error.
     */
    void onTaskError(
            DownloadTask task,
            @NonNull
            ErrorCode errorCode,
            @Nullable
            Exception e
    );


    /**
     * Called when a block is retried; carries the same block index and offset pair as the block
     * progress callbacks.
     */
    void onBlockRetry(DownloadTask task, int blockIndex, long currentOffset);

}
