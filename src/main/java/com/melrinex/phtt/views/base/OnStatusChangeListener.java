/*
 * Callback passed the new open/closed state when the switch flips.
 */
package com.melrinex.phtt.views.base;

public interface OnStatusChangeListener {
    void onStatusChanged(final boolean status);
}
