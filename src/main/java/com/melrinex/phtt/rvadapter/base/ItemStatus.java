/*
 * Base type holding one public integer status for subclasses to set.
 */
package com.melrinex.phtt.rvadapter.base;

public abstract class ItemStatus {

    public int FullStatus;
}
