/*
 * Pairs a name with an int count; the constructor takes the name first.
 */
package app.model;

public class NamedIntHolder {
    public int count;

    public String name;

    public NamedIntHolder(String name, int count) {
        this.count = count;
        this.name = name;
    }
}
