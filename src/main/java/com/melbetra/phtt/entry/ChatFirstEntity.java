/*
 * Wraps one isFirst boolean, set by its constructor.
 */
package com.melbetra.phtt.entry;

public class ChatFirstEntity {
    public boolean isFirst;

    public ChatFirstEntity(boolean isFirst) {
        this.isFirst = isFirst;
    }
}
