/*
 * Single-method callback that receives the clicked View.
 */
package app.ui.click;

import android.view.View;

public interface ViewClickListener {
    void onClick(View v);
}
