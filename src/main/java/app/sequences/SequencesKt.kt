package app.sequences

/**
 * Wraps only once, so repeated calls never stack wrappers.
 */
public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConstrainedOnceSequence<*>) this else ConstrainedOnceSequence(this)
}

/**
 * An iterator can be walked once only, so the sequence is constrained to a single iteration.
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()
