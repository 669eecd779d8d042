/*
 * Implements AsyncStarter by starting a new StarterThread on each call and returning true at once,
 * without waiting for that thread.
 */
package ads.binder;

public final class AsyncStarterImpl implements AsyncStarter {

    public final LaunchHost delegate;

    @Override
    public final boolean start(String packageName) {
        StarterThread starterThread = new StarterThread(this.delegate, packageName);
        starterThread.start();
        return true;
    }

    public AsyncStarterImpl(LaunchHost starter) {
        this.delegate = starter;
    }
}
