/*
 * Adds nothing to AbstractMatcher; it is the intermediate base that NamedMatcher extends.
 */
package ads.binder;

abstract class MatcherBase extends AbstractMatcher {
}
