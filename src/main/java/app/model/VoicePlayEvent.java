package app.model;

/**
 * The text is stored as passed; null is accepted.
 */
public class VoicePlayEvent {
    public String text;
    public VoicePlayEvent(String text) {
        this.text = text;
    }

    /** Voice clip state from AudioPlayer: which clip, playing or stopped, the list (flag), the row
     *  played before and the row now playing. */
    public String audioUrl;
    public boolean playing;
    public int flag;
    public int lastPosition;
    public int position;

    public VoicePlayEvent(String audioUrl, boolean playing, int flag, int lastPosition, int position) {
        this.audioUrl = audioUrl;
        this.playing = playing;
        this.flag = flag;
        this.lastPosition = lastPosition;
        this.position = position;
    }
}
