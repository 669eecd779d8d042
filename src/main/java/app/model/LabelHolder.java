/*
 * Carries one string in the public text field, given at construction.
 */
package app.model;

public class LabelHolder {
    public String text;
    public LabelHolder(String msg) {
        this.text = msg;
    }
}
