/*
 * Runs a click action only when more than the given interval has passed since the last accepted
 * click.
 */
package app.state

import android.view.View
import java.util.concurrent.TimeUnit

class ThrottledClickListener(
    private val intervalMillis: Long,
    private val unit: TimeUnit,
    private val block: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // The interval is converted with unit.toMillis, so 1 with SECONDS means 1000 ms;
        // lastClickTime starts at 0, so the first click always passes.
        if (now - lastClickTime > unit.toMillis(intervalMillis)) {
            lastClickTime = now
            block(v)
        }
    }
}
