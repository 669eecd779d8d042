/*
 * Empty final class with no members; it carries no state or behaviour.
 */
package ads.binder;

public final class Placeholder {
}
