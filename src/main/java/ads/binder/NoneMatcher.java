/*
 * Single shared matcher instance, reached only through NONE because the constructor is private.
 */
package ads.binder;

final class NoneMatcher extends NamedMatcher {
    static final NoneMatcher NONE = new NoneMatcher();

    private NoneMatcher() {
        super("CharMatcher.none()");
    }
}
