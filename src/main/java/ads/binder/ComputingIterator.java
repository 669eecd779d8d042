/*
 * Lazy iterator base: subclasses implement computeNext, returning the next element or calling
 * endOfData, and hasNext computes each element once and caches it until next returns it.
 */
package ads.binder;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class ComputingIterator implements Iterator {
    private int state;
    private Object nextValue;

    // States: 1 = value ready, 2 = value must be computed, 3 = no more data, 4 = computing.
    @Override
    public final boolean hasNext() {
        StateCheck.check((state != 4));
        if (state == 0) {
            throw null;
        }
        switch (state - 1) {
            case 0:
                return true;
            case 2:
                return false;
        }
        this.state = 4;
        this.nextValue = computeNext();
        // endOfData sets state 3 during computeNext, so checking the state after the call tells a
        // finished sequence apart from a null element.
        if (this.state != 3) {
            this.state = 1;
            return true;
        }
        return false;
    }

    protected abstract Object computeNext();

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Back to state 2 so the following hasNext computes a fresh element; clearing nextValue
        // drops the iterator's reference to it.
        this.state = 2;
        Object obj = this.nextValue;
        this.nextValue = null;
        return obj;
    }

    protected final Object endOfData() {
        this.state = 3;
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    protected ComputingIterator() {
        this.state = 2;
    }
}
