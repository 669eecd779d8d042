/*
 * Binder interface reporting a reward's amount as an int and its type as a string.
 */
package ads.binder;

import android.os.IInterface;

public interface RewardItem extends IInterface {
    int getAmount();

    String getType();
}
