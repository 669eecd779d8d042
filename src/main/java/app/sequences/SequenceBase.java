/*
 * Empty package-private abstract root class with no fields or methods.
 */
package app.sequences;

abstract class SequenceBase {
}
