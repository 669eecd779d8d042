package dynamic;

import android.os.IBinder;

/**
 * Base of the creators that are looked up in the dynamic module by the name of their
 * implementation class. A subclass turns the module's binder into its remote interface.
 */
public abstract class DynamiteCreator {
    private final String className;

    protected DynamiteCreator(String className) {
        this.className = className;
    }

    protected abstract Object createRemote(IBinder binder);
}
