package tj;

import org.json.JSONObject;

/**
 * A module that a host creates through its Factory from JSON arguments, drives through
 * handleCall and tears down with destroy. The module reports back by dispatching named events
 * with JSON data to the host's listener.
 */
public abstract class BaseContactPresenter {
    /**
     * The host side that receives the module's events.
     */
    public interface EventListener {
        void onEvent(String name, JSONObject data);
    }

    private EventListener eventListener;

    public abstract void _create();

    /**
     * Returns whether the module handled the method.
     */
    public abstract boolean handleCall(String method, JSONObject args);

    public abstract void destroy();

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    /**
     * With no listener set, the event is dropped.
     */
    protected final void dispatchEvent(String name, JSONObject data) {
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(name, data);
        }
    }

    /**
     * Makes a module from its JSON arguments; null when the arguments do not fit.
     */
    public abstract static class Factory {
        public abstract BaseContactPresenter create(JSONObject args);
    }
}
