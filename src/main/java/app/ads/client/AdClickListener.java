package app.ads.client;

import android.os.IInterface;

/**
 * Told when the ad is clicked.
 */
public interface AdClickListener extends IInterface {
    void onAdClicked();
}
