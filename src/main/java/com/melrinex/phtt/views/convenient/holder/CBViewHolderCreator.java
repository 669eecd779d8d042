/*
 * Factory contract whose single method returns a new holder of the generic type.
 */
package com.melrinex.phtt.views.convenient.holder;

public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();
}
