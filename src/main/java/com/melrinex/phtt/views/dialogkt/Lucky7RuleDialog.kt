/*
 * Shows a rules dialog 80% of the screen wide whose only behavior is closing when its close image
 * is tapped.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.ganhigh.melrinex.R

class Lucky7RuleDialog : BaseDialogFragment() {
    public override fun initViews() {
        requireView().findViewById<ImageView>(R.id.img_close).setOnClickListener { v: View? -> dismiss() }
    }

    /**
     * On a screen 1080 px wide, this gives 864 px.
     */
    public override fun getWidth(): Int
        = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()

    public override fun getLayoutId(): Int
        = com.ganhigh.melrinex.R.layout.dialog_lucky7_rule
}
