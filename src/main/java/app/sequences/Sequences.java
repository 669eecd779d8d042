/*
 * Static entry points with readable names, each forwarding its arguments unchanged to one static
 * method of j_2 or h_2 and returning that result directly. Sequences adds no logic of its own, so
 * behavior on empty or null input is whatever the target method does.
 */
package app.sequences;

import java.util.Iterator;
import java.util.List;

import wl.LongCallback;

public abstract class Sequences extends j_2 {

    public static d_2 asSequence(Iterator iterator) {
        return h_2.a(iterator);
    }

    public static Iterable asIterable(d_2 sequence) {
        return j_2.c(sequence);
    }

    public static d_2 drop(d_2 sequence, int n) {
        return j_2.d(sequence, n);
    }

    /**
     * All nine arguments reach j_2.g in the same order, including mask and marker, which this
     * method never inspects.
     */
    public static String joinToString(
            d_2 sequence,
            CharSequence separator,
            CharSequence prefix,
            CharSequence postfix,
            int limit,
            CharSequence truncated,
            LongCallback transform,
            int mask,
            Object marker
    ) {
        return j_2.g(
                sequence,
                separator,
                prefix,
                postfix,
                limit,
                truncated,
                transform,
                mask,
                marker
        );
    }

    public static d_2 filter(d_2 sequence, LongCallback predicate) {
        return j_2.h(sequence, predicate);
    }

    public static List toList(d_2 sequence) {
        return j_2.j(sequence);
    }
}
