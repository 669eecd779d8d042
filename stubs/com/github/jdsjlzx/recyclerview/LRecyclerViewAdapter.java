// Stand-in for LRecyclerView (com.github.jdsjlzx), a locally modified module that no registry serves.
package com.github.jdsjlzx.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/** The header/footer adapter used with LRecyclerView. */
public class LRecyclerViewAdapter extends LuRecyclerViewAdapter {
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
