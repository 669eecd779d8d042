/*
 * Shows a progress dialog while ImageDownloader fetches a URL, updates a percentage label as
 * progress arrives, and closes itself when the download ends. The constructor starts the download
 * before setContentView, so callbacks can arrive at any point after construction. Progress strings
 * reach the label through a Handler. On success the file goes to the listener; if there is no
 * listener, a toast names the kind of item saved.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melbetra.phtt.listener.DownloadCallback;
import com.melbetra.phtt.listener.DownloadListener;
import com.melbetra.phtt.utils.ImageDownloader;
import com.ganhigh.melrinex.R;

import java.io.File;

public class DownloadDialog extends Dialog {
    private TextView tvMessage;

    private DownloadListener listener;
    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the dialog,
     * and the label is updated on that thread whichever thread reports progress.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tvMessage != null) {
                // Appends a percent sign to the raw progress string, so a report of "42" shows as
                // "42%".
                tvMessage.setText(msg.obj + "%");
            }
        }
    };

    public DownloadDialog(Activity context, String imgUrl, String type,
                          DownloadListener listener) {
        super(context, R.style.SelectDialog);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_download_layout, null);
        tvMessage = view.findViewById(R.id.tv_progress);
        ImageDownloader.download(getContext(), imgUrl, type, new DownloadCallback() {
            @Override
            public void onDownloadFailed() {
                // A failed download only closes the dialog; no message is shown and the listener
                // is not called.
                dismiss();
            }

            @Override
            public void onDownloadSuccess(File file) {
                dismiss();
                // The callback uses the listener passed to the constructor, which it captures
                // directly.
                if (listener != null) {
                    listener.onDownloadSuccess(file);
                } else {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact, case-sensitive type "Image" gets the image message,
                            // and every other type gets the video message; runOnUiThread shows the
                            // toast on the UI thread whichever thread reports success.
                            Toast.makeText(context,
                                            type.equals("Image") ? context.getString(R.string.image_saved) : context.getString(R.string.video_saved),
                                            Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            }

            @Override
            public void onDownloading(String progress) {
                Message mes = new Message();
                mes.obj = progress;
                handler.sendMessage(mes);
            }
        });
        setContentView(view);
    }
}
