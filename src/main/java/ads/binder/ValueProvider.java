/*
 * Supplies one untyped value on demand through get.
 */
package ads.binder;

public interface ValueProvider {

    Object get();

}
