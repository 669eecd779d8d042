package app.model;

/**
 * The text is stored as passed; null is accepted.
 */
public class VoicePlayEvent {
    public String text;
    public VoicePlayEvent(String text) {
        this.text = text;
    }
}
