/*
 * Empty abstract class extending SequenceBase, visible only inside this package.
 */
package app.sequences;

abstract class IterableBase extends SequenceBase {
}
