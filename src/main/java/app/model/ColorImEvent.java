package app.model;

/**
 * A color-game message arrived in the room.
 */
public class ColorImEvent {

    public ColorImEvent() {
    }
}
