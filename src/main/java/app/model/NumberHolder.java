/*
 * Carries one int in a public field set by the constructor.
 */
package app.model;

public class NumberHolder {
    public int value;

    public NumberHolder(int value) {
        this.value = value;
    }
}
