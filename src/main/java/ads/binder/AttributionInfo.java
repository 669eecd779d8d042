package ads.binder;

import android.os.IInterface;

import java.util.List;

/**
 * Attribution of a native ad: its text and a raw list of attribution items.
 */
public interface AttributionInfo extends IInterface {
    List getAttributions();

    String getText();
}
