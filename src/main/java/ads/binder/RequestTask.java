package ads.binder;

/**
 * One request for a package name. With no host there is no one to hand it to, and the request
 * ends without effect.
 */
final class RequestTask {
    private final LaunchHost host;

    RequestTask(LaunchHost host) {
        this.host = host;
    }

    final void execute(String packageName) {
        if (host != null) {
            host.launch(packageName);
        }
    }
}
