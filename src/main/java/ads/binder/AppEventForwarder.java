/*
 * Binder-side app event listener that passes each key and value unchanged to the AppEventListener
 * given at construction.
 */
package ads.binder;

import app.ads.client.AppEventListenerStub;
import com.google.android.gms.ads.admanager.AppEventListener;

public final class AppEventForwarder extends AppEventListenerStub {
    private final AppEventListener sink;

    public AppEventForwarder(AppEventListener sink) {
        this.sink = sink;
    }

    @Override
    public final void onAppEvent(String key, String value) {
        // Forwarded directly with no null check on sink, so a null sink fails here.
        sink.onAppEvent(key, value);
    }
}
