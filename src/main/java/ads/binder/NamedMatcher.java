/*
 * Matcher base whose toString returns the fixed description field.
 */
package ads.binder;

abstract class NamedMatcher extends MatcherBase {
    private final String description = "CharMatcher.none()";

    NamedMatcher(String description) {
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
