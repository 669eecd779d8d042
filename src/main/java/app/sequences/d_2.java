/*
 * Interface whose one declared member returns a raw, untyped Iterator.
 */
package app.sequences;

import java.util.Iterator;

public interface d_2 {

    public abstract Iterator iterator();
}
