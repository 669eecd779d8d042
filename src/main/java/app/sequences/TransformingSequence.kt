/*
 * Lazily maps elements: transformer runs only inside next, once per element requested, while
 * hasNext just forwards to the source iterator.
 */
package app.sequences

public class TransformingSequence<T, R> internal constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
