/*
 * Installs a ThrottledClickListener on the view, by default accepting clicks at most every 500 ms.
 */
package app.state

import android.view.View

fun View.setThrottledClickListener(
    intervalMillis: Long = 500L,
    unit: java.util.concurrent.TimeUnit = java.util.concurrent.TimeUnit.MILLISECONDS,
    block: (View) -> Unit
) {
    setOnClickListener(ThrottledClickListener(intervalMillis, unit, block))
}
