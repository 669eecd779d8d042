/*
 * Holds a Mask flag object and applies a RenderConfig mask only while the plugin's controller
 * reports a current pass with data whose count is positive.
 */
package app.render

import android.opengl.GLES20
import buffer.MaskBuffer
import anim.RenderConfig

class MaskRenderer(private val maskAnimPlugin: MaskAnimPlugin) {
    companion object {
    }

    private var mask: Mask? = null
    private var primaryBuffer = MaskBuffer()
    private var secondaryBuffer = MaskBuffer()

    /**
     * Replaces any previous Mask and turns off GL depth testing, so it needs a current GL context
     * on the calling thread.
     */
    fun setMaskEnabled(enabled: Boolean) {
        mask = Mask(enabled)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
    }

    fun applyConfig(config: RenderConfig) {
        val currentPass = maskAnimPlugin.controller.getCurrentPass() ?: return
        val maskData = currentPass.data ?: return
        // Before setMaskEnabled runs, mask is null and nothing is applied.
        if (maskData.count <= 0) return

        mask?.apply {
            config.applyMask()
        }
    }

}
