/*
 * Callback the adapter calls on each full bind to fill a row from its item.
 */
package com.melrinex.phtt.rvadapter.base;

public interface ItemUpdater<T> {

    void onUpdate(BaseViewHolder helper, T item,int position);
}
