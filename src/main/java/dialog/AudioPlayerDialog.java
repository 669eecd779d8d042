package dialog;

import android.content.DialogInterface;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.IOException;

/**
 * Plays one audio address (a post's voice clip, from IntentRouter.showAudioPlayer): playback starts
 * when the dialog shows, the button pauses and resumes it, and closing the dialog releases the
 * player. Built in code, so it needs no layout.
 */
public class AudioPlayerDialog extends DialogFragment {

    private String url;
    private MediaPlayer player;
    private TextView stateView;
    private Button toggleButton;
    private boolean prepared;

    public AudioPlayerDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        stateView = new TextView(inflater.getContext());
        stateView.setText("…");
        toggleButton = new Button(inflater.getContext());
        toggleButton.setText("❚❚");
        toggleButton.setOnClickListener(v -> toggle());
        root.addView(stateView);
        root.addView(toggleButton);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player == null) {
            startPlayer();
        }
    }

    private void startPlayer() {
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            showState();
        });
        player.setOnCompletionListener(mp -> showState());
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            if (stateView != null) {
                stateView.setText("✕");
            }
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            stateView.setText("✕");
        }
    }

    private void toggle() {
        if (player == null || !prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        showState();
    }

    private void showState() {
        if (stateView == null || player == null) {
            return;
        }
        boolean playing = player.isPlaying();
        stateView.setText(playing ? "▶" : "❚❚");
        toggleButton.setText(playing ? "❚❚" : "▶");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        release();
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }
}
