/*
 * Mutable holder of two public boolean flags, both starting false.
 */
package cache;

public class FlagState {

    public boolean enabled = false;

    public boolean visible = false;
}
