package ads.binder;

/**
 * Root of the character matchers. It adds no members of its own.
 */
abstract class AbstractMatcher {
}
