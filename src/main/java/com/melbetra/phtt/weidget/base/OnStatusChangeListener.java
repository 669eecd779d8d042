/*
 * Callback that receives the new on/off state when a CommonImageView switches.
 */
package com.melbetra.phtt.weidget.base;

public interface OnStatusChangeListener {
    void onStatusChanged(boolean isSelected);
}
