package ads.binder;

/**
 * Host that a RequestTask hands the package name to.
 */
public interface LaunchHost {
    void launch(String packageName);
}
