/*
 * Base class for local reward items, registered under the reward item descriptor; asInterface is
 * what MediationListenerStub uses to decode reward binders.
 */
package ads.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class RewardItemStub extends BinderStub implements RewardItem {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.rewarded.client.IRewardItem";

    /**
     * Null gives null, which MediationListenerStub passes on to onRewardItem; a local RewardItem
     * is returned directly; otherwise a RewardItemProxy wraps the binder.
     */
    public static RewardItem asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        return iInterfaceQueryLocalInterface instanceof RewardItem ?
                (RewardItem) iInterfaceQueryLocalInterface : new RewardItemProxy(iBinder);
    }

    protected RewardItemStub() {
        super(DESCRIPTOR);
    }
}
