package app.model;

import com.melrinex.phtt.bean.SongEntity;
import java.util.List;

/**
 * A song was picked in the song list; songs is the whole list to play on.
 */
public class MusicPlayEvent {
    public SongEntity song;
    public List songs;

    public MusicPlayEvent(SongEntity song, List songs) {
        this.song = song;
        this.songs = songs;
    }
}
