/*
 * Extends d_2 with a method a that takes an int and returns a d_2.
 */
package app.sequences;

public interface c_2 extends d_2 {

    public abstract d_2 a(int n);
}
