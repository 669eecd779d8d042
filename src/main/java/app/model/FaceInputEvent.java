package app.model;

/**
 * A key of the emoticon keyboard (EmojiAdapter3): the delete cell (backspace) or an emoticon's text
 * to insert at the cursor of the chat input.
 */
public class FaceInputEvent {
    public boolean backspace;
    private final String text;

    public FaceInputEvent(boolean backspace, String text) {
        this.backspace = backspace;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
