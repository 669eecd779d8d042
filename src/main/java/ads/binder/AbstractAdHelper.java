/*
 * Empty abstract class; ForwardingCallback's constructor takes an instance as a parameter.
 */
package ads.binder;

public abstract class AbstractAdHelper {
}
