/*
 * Carries one string in the public text field, set at construction.
 */
package app.model;

public class NoteHolder {
    public String text;
    public NoteHolder(String msg) {
        this.text = msg;
    }
}
