/*
 * Gives default show and hide steps for a state view inside a StateLayout: show attaches the view
 * once and afterwards only makes it visible, while hide sets it GONE without detaching it.
 */
package app.state

import android.view.View
import com.drake.statelayout.StateLayout

interface DisplayMode {
    fun show(container: StateLayout, state: View, status: PageState, enter: Any?) {
        // Reuse the view if it is already attached, otherwise attach it
        if (container.indexOfChild(state) != -1) {
            state.visibility = View.VISIBLE
        } else {
            container.addView(state)
        }
    }

    fun hide(container: StateLayout, state: View, status: PageState, exit: Any?) {
        state.visibility = View.GONE
    }

    /**
     * Uses both default methods unchanged, ignoring status, enter and exit.
     */
    companion object DefaultStatusHandler : DisplayMode
}
