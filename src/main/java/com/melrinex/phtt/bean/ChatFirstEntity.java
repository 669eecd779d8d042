/*
 * Carries a single isFirst flag, which is set through its only constructor.
 */
package com.melrinex.phtt.bean;

public class ChatFirstEntity {
    public boolean isFirst;

    public ChatFirstEntity(boolean isFirst) {
        this.isFirst = isFirst;
    }

}
