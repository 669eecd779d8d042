/*
 * Implements SurfaceHost.Listener and only keeps a final reference to the manager.
 */
package dorvebex;

import unity.render.player.view.surface.host.bridge.core.SurfaceHost;

public class BridgeRef implements SurfaceHost.Listener {
    public final DorveBexManager bridge;

    public BridgeRef(DorveBexManager bridge) {
        this.bridge = bridge;
    }
}
