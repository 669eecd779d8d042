package app.sequences

import kotlin.sequences.constrainOnce as stdlibConstrainOnce

/**
 * Wraps only once, so repeated calls never stack wrappers.
 */
public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return stdlibConstrainOnce() // the stdlib's own: wraps in its ConstrainedOnceSequence unless already one
}

/**
 * An iterator can be walked once only, so the sequence is constrained to a single iteration.
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()
