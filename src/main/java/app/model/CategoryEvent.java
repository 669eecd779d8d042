package app.model;

/**
 * The argument named msg is stored in the int field value.
 */
public class CategoryEvent {
    public int value;
    public CategoryEvent(int msg) {
        this.value = msg;
    }
}
