/*
 * Carries a single int value in a public field set by the constructor.
 */
package app.model;

public class CategoryEvent {
    public int value;
    public CategoryEvent(int value) {
        this.value = value;
    }
}
