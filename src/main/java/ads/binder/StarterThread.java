/*
 * Thread that, when run, executes a new RequestTask with the stored package name as its argument.
 */
package ads.binder;

final class StarterThread extends Thread {
    final String payload;

    StarterThread(LaunchHost starter, String packageName) {
        this.payload = packageName;
    }

    @Override
    public final void run() {
        new RequestTask(null).execute(this.payload);
    }
}
