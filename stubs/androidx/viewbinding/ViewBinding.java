// Stand-in for the AndroidX view binding runtime (androidx.viewbinding), which is not served here.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
