/*
 * Bottom dialog that controls music mixed into an Agora session: it shows the current and next
 * song, elapsed and total time, and progress. It offers play/pause, previous, next, stop, song
 * list and a separate volume panel. Taps are not acted on here; each one is sent to
 * ItemListener.click with a numeric code and the current song, and a finished seek is sent to
 * changeProgress. The volume slider is the exception, adjusting the engine's mixing volume
 * directly. The owner drives the display through setData, updateDialog, updateTime and isPlaying.
 */
package com.melrinex.phtt.views.dialog;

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

import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.SongLoader;
import com.ganhigh.melrinex.R;

import java.util.List;

public class MusicPanelDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private ItemListener listener;
    private TextView songName, nextSongName;
    private ImageView playOrPauseBtn, upSongBtn, nextSongBtn;
    private Context context;
    /**
     * Chooses the code the play button sends: 4 while playing, 2 otherwise. It changes only
     * through isPlaying(boolean).
     */
    private boolean isPlaying;
    private TextView playTime, totalTime, scanTv;
    private SeekBar progressBar, volumeBar;
    private List<SongEntity> songEntityList;
    LinearLayout musicPanel;
    RelativeLayout volumePanel, noList;
    /**
     * Passed along with every click code. It stays null until setData or updateDialog supplies a
     * song.
     */
    private SongEntity currentSong;

    /**
     * Only this constructor loads local songs and builds the view. The theme constructor on its
     * own just calls super and leaves every view field null.
     */
    public MusicPanelDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        songEntityList = SongLoader.loadLocalSongs(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_bottom_music_control, null);
        songName = (TextView) view.findViewById(R.id.song_name);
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
        // INVISIBLE rather than GONE keeps the music panel's space, so swapping the two panels
        // does not resize the dialog.
        volumeBtn.setOnClickListener(v -> {
            musicPanel.setVisibility(View.INVISIBLE);
            volumePanel.setVisibility(View.VISIBLE);
        });
        TextView cancelTV = view.findViewById(R.id.cancel_volume);
        cancelTV.setOnClickListener(v -> {
            musicPanel.setVisibility(View.VISIBLE);
            volumePanel.setVisibility(View.INVISIBLE);
        });
        // Click codes used below: 1 previous, 2 play, 3 next, 4 pause, 5 stop, 6 song list. The
        // song list button and the scan text both send 6.
        view.findViewById(R.id.btn_song_list).setOnClickListener(v -> {
            listener.click(6, currentSong);
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        // Stop also closes the dialog right after notifying the listener.
        view.findViewById(R.id.btn_stop).setOnClickListener(v -> {
            listener.click(5, currentSong);
            dismiss();
        });
        view.findViewById(R.id.btn_up).setOnClickListener(v -> {
            if (listener != null) {
                listener.click(1, currentSong);
            }
        });
        view.findViewById(R.id.btn_play_or_pause).setOnClickListener(v -> {
            if (listener != null) {
                listener.click(isPlaying ? 4 : 2, currentSong);
            }
        });
        view.findViewById(R.id.btn_play_next).setOnClickListener(v -> {
            if (listener != null) {
                listener.click(3, currentSong);
            }
        });
        view.findViewById(R.id.scan_tv).setOnClickListener(v -> {
            if (listener != null) {
                listener.click(6, currentSong);
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking is reported only when the drag ends, not at each step, so the listener gets
            // one changeProgress per gesture. The value uses the same units as the max that
            // updateDialog sets from the song duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null && null != seekBar) {
                    int updateTime = seekBar.getProgress();
                    listener.changeProgress(currentSong, updateTime);
                }
            }
        });
        // Takes an initial snapshot of the mixing position and the playout volume from the engine
        // when the dialog is built.
        int time = AgoraManagerService.getInstance().getEngine().getAudioMixingCurrentPosition();
        playTime.setText(SongLoader.formatDuration(time));

        int volume = AgoraManagerService.getInstance().getEngine().getAudioMixingPlayoutVolume();
        volumeBar.setProgress(volume);
        // Attached after setProgress so that the initial value is not written back to the engine
        // through onProgressChanged.
        volumeBar.setOnSeekBarChangeListener(this);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Width is the screen width minus 40 pixels, so 1080 gives 1040. With bottom gravity,
            // y lifts the dialog 200 pixels above the bottom edge.
            layoutParams.width = DisplayUtils.getScreenWidth(context) - 40;
            layoutParams.y = 200;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }


    }

    public MusicPanelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void isPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (playOrPauseBtn != null) {
            playOrPauseBtn.setBackgroundResource(this.isPlaying ? R.drawable.icon_song_pause : R.drawable.icon_song_play);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (AgoraManagerService.isWorking) {
            AgoraManagerService.getInstance().getEngine().adjustAudioMixingVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * A non-empty list brings in the music panel. The song at index is shown only if index is
     * below the list size: index 2 of 3 songs picks the third, while index 3 leaves the current
     * song and labels unchanged. A null or empty list shows the no-playlist view instead.
     */
    public void setData(int index, List<SongEntity> result) {
        if (result != null && result.size() > 0) {
            musicPanel.setVisibility(View.VISIBLE);
            noList.setVisibility(View.GONE);
            songEntityList = result;
            if (!songEntityList.isEmpty() && songEntityList.size() > 0 && index < songEntityList.size()) {
                currentSong = songEntityList.get(index);
                updateDialog(currentSong, songEntityList);
            }
        } else {
            musicPanel.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void updateDialog(SongEntity currentSong, List<SongEntity> result) {
        if (result.size() > 0) {
            songEntityList = result;
            // Skipped while the volume panel is visible, so a refresh does not close the volume
            // controls.
            if (!volumePanel.isShown()) {
                musicPanel.setVisibility(View.VISIBLE);
                noList.setVisibility(View.GONE);
            }
        }
        if (currentSong != null) {
            this.currentSong = currentSong;
            // Text and progress are refreshed only while the engine is working. Otherwise the song
            // is stored, but the labels keep their old values.
            if (AgoraManagerService.isWorking) {
                songName.setText(currentSong.song);
                int position = result.indexOf(currentSong);
                int time = AgoraManagerService.getInstance().getEngine().getAudioMixingCurrentPosition();
                playTime.setText(SongLoader.formatDuration(time));
                totalTime.setText(SongLoader.formatDuration(currentSong.duration));
                // The max is the song duration and the progress is the engine's current mixing
                // position, so the two must use the same units.
                progressBar.setMax(currentSong.duration);
                progressBar.setProgress(time);
                if (result.size() > 0) {
                    int nextPosition;
                    // The next song is the one after the current index, wrapping to the start.
                    // With 3 songs, index 2 becomes 3 and thus 0, and index 0 becomes 1. A song
                    // missing from the list has indexOf -1, which becomes 0, the first song.
                    position++;
                    // wrap around to the first song after the last one
                    if (position >= result.size()) {
                        nextPosition = 0;
                    } else if (position < result.size()) {
                        nextPosition = position++;
                    } else {
                        nextPosition = position - 1;
                    }
                    SongEntity nextSong = result.get(nextPosition);
                    nextSongName.setText(String.format("Next :%s", nextSong.song));
                } else {
                    nextSongName.setText("---");
                }
            }
        } else {
            musicPanel.setVisibility(View.GONE);
            noList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes only the elapsed-time label and the progress bar. The null checks let it run on an
     * instance whose views were never built.
     */
    public void updateTime(int time) {
        if (playTime != null) {
            playTime.setText(SongLoader.formatDuration(time));
        }
        if (progressBar != null) {
            progressBar.setProgress(time);
        }
    }

    /**
     * Implemented by the owner, which carries out the playback action for each click code.
     */
    public interface ItemListener {
        void changeProgress(SongEntity currentSong, int progressChanged);

        void click(int code, SongEntity currentSong);
    }
}
