/*
 * Binder interface for a template ad: click and impression reporting with a wrapped object, the
 * template id, and a wrapped media view.
 */
package ads.binder;

import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface NativeTemplateAd extends IInterface {
    boolean performClick(ObjectWrapper wrapper);

    boolean recordImpression(ObjectWrapper wrapper);

    String getTemplateId();

    ObjectWrapper getMediaView();
}
