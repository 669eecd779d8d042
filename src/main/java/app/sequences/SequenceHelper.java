package app.sequences;

/**
 * Package-private abstract class adding nothing to what it inherits from h_2.
 */
abstract class SequenceHelper extends h_2 {
}
