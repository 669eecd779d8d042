/*
 * Pads each RecyclerView item by space on left and right only, so neighbours in a horizontal list
 * sit twice space apart.
 */
package com.melrinex.phtt.views

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ArcItemDecoration(var space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = space
        outRect.left = space
    }

}
