/*
 * Binder interface for receiving a named app event with an info string.
 */
package app.ads.client;

import android.os.IInterface;

public interface RemoteAppEventListener extends IInterface {
	
    void onAppEvent(String name, String info);
}
