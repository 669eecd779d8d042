/*
 * Mutable holder of a public timestamp starting at 0 and a name.
 */
package cache;

public class Record {

    public long timestamp = 0;
    public String name = "";
}
