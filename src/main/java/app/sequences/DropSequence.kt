/*
 * Lazily skips the first count elements: each iterator keeps its own countdown and discards
 * elements on its first hasNext or next, while drop folds further skips into one wrapper by adding
 * the counts.
 */
package app.sequences

public class DropSequence<T> internal constructor(
        private val sequence: Sequence<T>,
        private val count: Int
) : Sequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }


    fun drop(n: Int): Sequence<T> {
        val amount = count + n
        // On overflow, drop from this sequence instead of combining the counts
        return if (amount < 0) DropSequence(this, n) else DropSequence(sequence, amount)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // Stops early if the source runs out, so skipping past the end leaves an empty iterator.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }
    }
}
