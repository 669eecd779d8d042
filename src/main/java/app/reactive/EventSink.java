/*
 * Consumer interface whose accept takes a plain Object rather than T.
 */
package app.reactive;

public interface EventSink<T> {


    void accept(Object value);

    SvgaDynamicEntity getSubscription();
}
