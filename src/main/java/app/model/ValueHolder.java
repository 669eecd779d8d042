/*
 * Carries one string in the public text field, given at construction.
 */
package app.model;

public class ValueHolder {
    public String text;
    public ValueHolder(String msg) {
        this.text = msg;
    }
}
