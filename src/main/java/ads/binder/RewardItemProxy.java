package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Proxy for IRewardItem: code 1 returns the type and code 2 the amount.
 */
public final class RewardItemProxy extends BinderProxy implements RewardItem {
    RewardItemProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardItem");
    }

    @Override
    public final String getType() {
        Parcel reply = transactForReply(1, obtainRequest());
        String type = reply.readString();
        reply.recycle();
        return type;
    }

    @Override
    public final int getAmount() {
        Parcel reply = transactForReply(2, obtainRequest());
        int amount = reply.readInt();
        reply.recycle();
        return amount;
    }
}
