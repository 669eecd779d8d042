/*
 * Carries one text string, fixed at construction and read through getText.
 */
package app.model;

public class AudioSavedEvent {
    private String text;
    public AudioSavedEvent(String text) {
        this.text = text;
    }
    public String getText() {
        return text;
    }
}
