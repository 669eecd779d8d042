package app.model;

/**
 * text is private and set only here; read it through getText.
 */
public class AudioSavedEvent {
    private String text;
    public AudioSavedEvent(String aText) {
        text = aText;
    }
    public String getText() {
        return text;
    }
}
