/*
 * Starts work for a package name and reports by boolean whether it began.
 */
package ads.binder;

public interface AsyncStarter {
    boolean start(String packageName);
}
