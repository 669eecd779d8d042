package ads.binder;

import app.ads.client.AppEventListenerStub;
import events.EventSink;

/**
 * Adapts binder app events onto an EventSink, passing each key/value pair through unchanged.
 */
public final class AppEventForwarder extends AppEventListenerStub {
    private final EventSink sink;

    public AppEventForwarder(EventSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onAppEvent(String key, String value) {
        sink.onAppEvent(key, value);
    }
}
