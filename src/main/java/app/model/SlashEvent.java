package app.model;

/**
 * An action on the slash (bargain) screens, by type (SlashLogAdapter posts 3, 4 and 5).
 */
public class SlashEvent {
    public int type;

    public SlashEvent(int type) {
        this.type = type;
    }
}
