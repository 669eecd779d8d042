/*
 * Declares Activity-style lifecycle, state-saving, permission and activity-result callbacks for an
 * ad overlay, plus finish and isFinishing. Subclasses of AdOverlayStub implement it in the local
 * process, and AdOverlayProxy implements it across a binder.
 */
package ads.binder;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface AdOverlay extends IInterface {
    void finish();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setWindowContext(ObjectWrapper wrapper);

    void onSaveInstanceState(Bundle bundle);

    void onDestroy();

    void onStop();

    void onPause();

    void onStart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onUserLeaveHint();

    void onRestart();

    void onBackPressed();

    void onCreate(Bundle bundle);

    /**
     * The only call here that returns a value; the proxy reads it from the reply parcel.
     */
    boolean isFinishing();
}
