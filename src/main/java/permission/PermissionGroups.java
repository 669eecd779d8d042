package permission;

/**
 * Permission groups requested outside a single feature: the Android 13+ notification permission
 * MainActivity asks for after the user loads.
 */
public final class PermissionGroups {

    public static final String[] NOTIFICATIONS = {"android.permission.POST_NOTIFICATIONS"};

    private PermissionGroups() {
    }
}
