package app.model;

import com.melrinex.phtt.bean.EmjioEntity;

/**
 * An emoji tapped in a room's emoji panel: EmojiAdapter2 posts type 1, EmojiAdapter type 2.
 */
public class EmojiClickEvent {
    public EmjioEntity emoji;
    public int type;

    public EmojiClickEvent(EmjioEntity emoji, int type) {
        this.emoji = emoji;
        this.type = type;
    }
}
