/*
 * Shows a one-button tip after a star send fails, in one of two layouts chosen by an int in the
 * arguments. Type 1 shows the message as the tip and hides the amount view. Any other type shows a
 * fixed low-balance line and treats the message as an amount, formatted with digit separators.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.ganhigh.melrinex.R
import com.melrinex.phtt.utils.DrawableMapper
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.BoldArTextView

class StarResellerFailedDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return com.ganhigh.melrinex.R.layout.dialog_tip_send_star
    }

    private var message = ""
    private var type:Int = 0
    override fun initViews() {

        // With no arguments at all the type falls back to 1, the plain-message layout, while
        // newInstance's default of 0 picks the balance layout.
        type = arguments?.getInt(keyType) ?: 1
        message = arguments?.getString(keyShowMessage, "") ?: ""
        if (type == 1){
            requireView().findViewById<ArTextView>(R.id.tv_tip).text = message
            // INVISIBLE hides the amount but keeps its space, so the layout does not shift.
            requireView().findViewById<ArTextView>(R.id.tv_send_star).visibility =  View.INVISIBLE
        }else{
            requireView().findViewById<ArTextView>(R.id.tv_tip).text = "Your banlance is less than"
            requireView().findViewById<ArTextView>(R.id.tv_send_star).text = DrawableMapper.addDigitSeparators(message)
            requireView().findViewById<ArTextView>(R.id.tv_send_star).visibility =  View.VISIBLE
        }
        requireView().findViewById<BoldArTextView>(R.id.tv_left).let {
            it.setOnClickListener { dismissAllowingStateLoss() }
        }
    }
    override fun getWidth(): Int {
        // Uses 80% of the full screen width, the same as the confirm dialog.
        return (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
    }

    companion object {
        private const val keyType = "show_type"
        private const val keyShowMessage = "show_message"
        /**
         * Both parameters have defaults, so newInstance() with no arguments gives the balance
         * layout with an empty amount.
         */
        fun newInstance(type: Int = 0,message: String = ""): StarResellerFailedDialog {
            val dialog = StarResellerFailedDialog()
            val bundle = Bundle()
            bundle.putString(keyShowMessage, message)
            bundle.putInt(keyType, type)
            dialog.arguments = bundle
            return dialog
        }
    }

}
