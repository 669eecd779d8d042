/*
 * Shows a progress dialog while MediaDownloader fetches the given url, and the download is started
 * inside the constructor, so building the dialog begins the transfer even before show is called.
 * Each progress string from the callback is passed through a Handler to the thread that built the
 * dialog, where it updates the percentage label. On success the dialog dismisses and either hands
 * the file to the supplied listener or, if there is none, shows a saved toast on the activity's UI
 * thread. On failure it only dismisses.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinex.phtt.utils.MediaDownloader;
import com.ganhigh.melrinex.R;

import listener.DownloadCallback;
import listener.DownloadSuccessListener;

import java.io.File;

public class DownloadDialog extends Dialog {

    private TextView tvMessage;
    private DownloadSuccessListener listener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tvMessage != null) {
                tvMessage.setText(msg.obj + "%");
            }
        }
    };

    public DownloadDialog(Activity context, String url, String type, DownloadSuccessListener listener) {
        super(context, R.style.SelectDialog);
        // Touching outside the dialog does not close it, so the dialog closes on success or
        // failure of the download.
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_download_layout, null);
        tvMessage = view.findViewById(R.id.tv_progress);
        MediaDownloader.download(getContext(), url, type, new DownloadCallback() {
            @Override
            public void onDownloadSuccess(File file) {
                dismiss();
                if (listener != null) {
                    listener.onDownloadSuccess(file);
                } else {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Type "Image" picks the image-saved string; any other value,
                            // including a different case, picks the video-saved string.
                            Toast.makeText(context, context.getString(type.equals("Image") ? R.string.image_saved : R.string.video_saved), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onDownloading(String progress) {
                Message msg = new Message();
                msg.obj = progress;
                handler.sendMessage(msg);
            }

            @Override
            public void onDownloadFailed() {
                dismiss();
            }
        });
        setContentView(view);
    }


}
