/*
 * Callback for a click on a mic item, giving the clicked view and its position.
 */
package com.melrinex.phtt.views.mic;

import android.view.View;

public interface OnMicItemClickListener {
    void onItemClick(View view, int position);
}
