/*
 * Shows a full-screen picture carried by a message. initViews reads the message id from the
 * intent, downloads that media into memory through the app's RTM client, and draws the bytes into
 * the bound ImageView with Glide. A missing client, a missing id or a failed download shows a
 * toast and closes the screen.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.ganhigh.melrinex.R;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.base.BaseActivity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmRequestId;

public class PicturePreViewActivity extends BaseActivity {

    /**
     * Set only from the MESSAGE_ID extra; it stays null when the intent has no extras.
     */
    private String messageId;

    @BindView(R.id.image)
    ImageView view;

    @Override
    public void initViews() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            messageId = b.getString("MESSAGE_ID");
        }

        RtmClient rtmClient = MyApp.getInstance().getRtmClient();
        // Without a client or an id nothing can be downloaded, so the screen closes at once,
        // before any request is made.
        if (rtmClient == null || messageId == null) {
            ToastUtils.showShort("File Error");
            finishActivity();
            return;
        }
        RtmRequestId id = new RtmRequestId();
        rtmClient.downloadMediaToMemory(messageId, id, new ResultCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // view.post runs the Glide call on the UI thread, where the ImageView may be
                // touched; the loading drawable shows until the bytes decode.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(PicturePreViewActivity.this)
                                .load(bytes)
                                .placeholder(com.ganhigh.melrinex.R.drawable.loading_01)
                                .into(view);
                    }
                });
            }

            // A failed download shows a message and ends the screen on the UI thread.
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("File Error");
                        finishActivity();
                    }
                });
            }
        });

    }


    @Override
    protected int getLayoutId() {
        return com.ganhigh.melrinex.R.layout.activity_room_picture_preview;
    }
}
