/*
 * A LinearLayoutManager whose child layout pass catches IndexOutOfBoundsException and prints its
 * stack trace, so that pass ends without crashing instead of letting the exception propagate.
 */
package com.melrinex.phtt.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatLayoutManager extends LinearLayoutManager {
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public ChatLayoutManager(Context context) {
        super(context);
    }
}
