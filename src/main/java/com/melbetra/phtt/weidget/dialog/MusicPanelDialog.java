/*
 * Builds a bottom music-control panel for audio mixing through AgoraService's engine. It shows the
 * current and next song, the elapsed time against the duration, a seek bar and a volume bar.
 * Button taps become numeric codes passed to ItemListener with the current song. btn_up sends 1,
 * btn_play_next sends 3, and play/pause sends 4 while isPlaying is true and 2 otherwise. Stop
 * sends 5 and closes the panel, and the song-list and scan entries both send 6. Playback is driven
 * by the caller: setData or updateDialog binds the songs, isPlaying keeps the icon and code in
 * step, and updateTime advances the clock. Volume drags go straight to the engine.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.entry.SongEntity;
import com.melbetra.phtt.utils.LocalSongUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import java.util.List;

public class MusicPanelDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private TextView songName;
    private TextView nextSongName;
    /**
     * Set only through isPlaying(boolean); it chooses between codes 4 and 2 on the play/pause
     * button.
     */
    private boolean isPlaying;
    private TextView playTime;
    private TextView totalTime;
    private SeekBar progressBar;
    private SeekBar volumeBar;
    private ImageView playOrPauseBtn;
    /**
     * It starts as the device's local songs from LocalSongUtils and is replaced whenever setData
     * or updateDialog receives a non-empty list.
     */
    private List<SongEntity> songEntityList;
    private ItemListener listener;
    /**
     * Stays null until setData or updateDialog supplies a song, so listener calls made earlier
     * pass null.
     */
    private SongEntity currentSong;
    RelativeLayout noList;
    LinearLayout musicPanel;
    RelativeLayout volumePanel;
    private ImageView upSongBtn;
    private ImageView nextSongBtn;
    private TextView scanTv;
    private Context context;

    /**
     * The delegated two-argument constructor only calls super. This constructor then loads the
     * local songs and builds the views, so setData and updateDialog depend on views that only this
     * constructor creates.
     */
    public MusicPanelDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        songEntityList = LocalSongUtils.getLocalSongs(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_bottom_music_control, null);
        songName = view.findViewById(R.id.song_name);
        nextSongName = view.findViewById(R.id.next_song_name);
        playTime = view.findViewById(R.id.play_time_tv);
        totalTime = view.findViewById(R.id.song_time_tv);
        progressBar = view.findViewById(R.id.progressBar);
        volumeBar = view.findViewById(R.id.volume_seek);
        playOrPauseBtn = view.findViewById(R.id.btn_play_or_pause);
        ImageView volumeBtn = view.findViewById(R.id.btn_volume);
        musicPanel = view.findViewById(R.id.layout_music_panel);
        volumePanel = view.findViewById(R.id.layout_volume);
        noList = view.findViewById(R.id.no_playlist);
        // INVISIBLE rather than GONE keeps the hidden panel's space in the layout, so swapping
        // between the music and volume panels does not resize the dialog.
        volumeBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            musicPanel.setVisibility(View.INVISIBLE);
            volumePanel.setVisibility(View.VISIBLE);
        });
        TextView cancelVolume = view.findViewById(R.id.cancel_volume);
        cancelVolume.setOnClickListener(v -> {
            Tracker.onClick(v);
            musicPanel.setVisibility(View.VISIBLE);
            volumePanel.setVisibility(View.INVISIBLE);
        });
        view.findViewById(R.id.btn_song_list).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The song-list and stop handlers call the listener without a null check, so
            // setListener must be called before the panel is shown.
            listener.click(6, currentSong);
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.btn_stop).setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.click(5, currentSong);
            dismiss();
        });
        view.findViewById(R.id.btn_up).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.click(1, currentSong);
            }
        });
        view.findViewById(R.id.btn_play_or_pause).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.click(isPlaying ? 4 : 2, currentSong);
            }
        });
        view.findViewById(R.id.btn_play_next).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.click(3, currentSong);
            }
        });
        view.findViewById(R.id.scan_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (listener != null) {
                listener.click(6, currentSong);
            }
        });
        // Seeking is reported only when the thumb is released, as the bar's progress. Its max is
        // the song duration set in updateDialog, so the value is on the same scale as the engine's
        // mixing position.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
                if (listener != null && seekBar != null) {
                    listener.changeProgress(currentSong, seekBar.getProgress());
                }
            }
        });
        // The elapsed time and volume are read from the engine when the views are built, so the
        // engine must already exist at that point.
        int progress = AgoraService.getInstance().getEngine().getAudioMixingCurrentPosition();
        playTime.setText(LocalSongUtils.formatTime(progress));
        int volume = AgoraService.getInstance().getEngine().getAudioMixingPlayoutVolume();
        volumeBar.setProgress(volume);
        // The listener is attached after setProgress, so setting the initial volume does not echo
        // back into adjustAudioMixingVolume.
        volumeBar.setOnSeekBarChangeListener(this);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The panel is 40 px narrower than the screen. Because gravity is BOTTOM, y lifts it
            // 200 px above the bottom edge.
            params.width = ScreenUtils.getScreenWidth(context) - 40;
            params.y = 200;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    public interface ItemListener {
        void click(int type, SongEntity entity);

        void changeProgress(SongEntity entity, int precent);
    }

    /**
     * Updates the flag and the button icon together. The null check lets it run even on an
     * instance built without views.
     */
    public void isPlaying(boolean isPlay) {
        isPlaying = isPlay;
        if (playOrPauseBtn != null) {
            playOrPauseBtn.setBackgroundResource(isPlay ? R.drawable.icon_song_pause : R.drawable.icon_song_play);
        }
    }

    public MusicPanelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every volume change, not just the final one, is applied to the engine, but only while
        // AgoraService.isWorking is set.
        if (AgoraService.isWorking) {
            AgoraService.getInstance().getEngine().adjustAudioMixingVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Tracker.onStopTrackingTouch(seekBar);
    }

    /**
     * pos must be a valid index into songs. A null or empty list switches the panel to the
     * no-playlist view and leaves the stored list and current song unchanged.
     */
    public void setData(int pos, List<SongEntity> songs) {
        if (songs != null && songs.size() > 0) {
            musicPanel.setVisibility(View.VISIBLE);
            noList.setVisibility(View.GONE);
            songEntityList = songs;
            if (songEntityList.size() > 0) {
                currentSong = songEntityList.get(pos);
                updateDialog(currentSong, songEntityList);
            }
        } else {
            musicPanel.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * An empty list leaves the stored list and the panel visibility as they are. The music panel
     * is made visible again only when the volume panel is not showing, so an open volume panel is
     * not covered.
     */
    public void updateDialog(SongEntity song, List<SongEntity> songEntityList) {
        if (songEntityList.size() > 0) {
            this.songEntityList = songEntityList;
            if (!volumePanel.isShown()) {
                musicPanel.setVisibility(View.VISIBLE);
                noList.setVisibility(View.GONE);
            }
        }
        if (song != null) {
            currentSong = song;
            // While the engine is not working, only currentSong changes and the displayed texts
            // and bars keep their old values.
            if (AgoraService.isWorking) {
                songName.setText(song.song);
                // indexOf returns -1 for a song missing from the list, which makes pos 0, so the
                // next-song label falls back to the first entry.
                int currentSongPos = songEntityList.indexOf(song);
                int currentTime = AgoraService.getInstance().getEngine().getAudioMixingCurrentPosition();
                playTime.setText(LocalSongUtils.formatTime(currentTime));
                totalTime.setText(LocalSongUtils.formatTime(song.duration));
                // The max is set to the duration so that the engine position can be used as the
                // progress directly.
                progressBar.setMax(song.duration);
                progressBar.setProgress(currentTime);
                if (songEntityList.size() > 0) {
                    // The next index wraps around. With 3 songs and the current song at index 2,
                    // pos becomes 3, which is at least the size, so it resets to 0. At index 0 it
                    // gives 1.
                    int pos = currentSongPos + 1;
                    if (pos >= songEntityList.size()) {
                        pos = 0;
                    } else if (currentSongPos < songEntityList.size()) {
                        pos = currentSongPos + 1;
                    }
                    SongEntity nextSong = songEntityList.get(pos);
                    nextSongName.setText(String.format("Next :%s", nextSong.song));
                } else {
                    // Reached when a song is given with an empty list; no next song exists, so a
                    // placeholder is shown.
                    nextSongName.setText("---");
                }
            }
        } else {
            musicPanel.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Meant to be called repeatedly by the owner with the engine position. Both views are
     * null-checked, so it also works on an instance built without views.
     */
    public void updateTime(int time) {
        if (playTime != null) {
            playTime.setText(LocalSongUtils.formatTime(time));
        }
        if (progressBar != null) {
            progressBar.setProgress(time);
        }
    }
}
