package ads.binder;

/**
 * State precondition: a false expression throws IllegalStateException.
 */
final class StateCheck {
    private StateCheck() {
    }

    static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
