package app.model;

/**
 * The share count of the video at position changed.
 */
public class VideoShareChangeEvent {
    public int position;
    public int shareCount;

    public VideoShareChangeEvent(int position, int shareCount) {
        this.position = position;
        this.shareCount = shareCount;
    }
}
