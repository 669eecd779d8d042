/*
 * Final class with no members; it holds no state or behaviour.
 */
package ads.binder;

public final class AdUtils {
}
