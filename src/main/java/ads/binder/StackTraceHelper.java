package ads.binder;

/**
 * Names the app class that made a request, from a stack trace.
 */
public final class StackTraceHelper {
    private StackTraceHelper() {
    }

    /**
     * The class name of the first frame in the given package, or null when no frame is.
     */
    public static String describeCaller(StackTraceElement[] stackTrace, String packageName) {
        if (stackTrace == null || packageName == null) {
            return null;
        }
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (className != null && className.startsWith(packageName)) {
                return className;
            }
        }
        return null;
    }
}
