/*
 * Carries one string in the public text field, set at construction.
 */
package app.model;

public class TextHolder {
    public String text;
    public TextHolder(String msg) {
        this.text = msg;
    }
}
