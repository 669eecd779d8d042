/*
 * Bottom dialog confirming an account deletion: the delete button calls the listener's delete()
 * and then closes, and cancel only closes.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R

class AccountDeleteDialog : BaseBottomDialogFragment<Any>(){

    override fun getLayoutId(): Int {
        return R.layout.dialog_delet_account
    }

    /**
     * Full display width from the system metrics, e.g. 1080 on a 1080-pixel-wide screen.
     */
    override fun getWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    override fun initViews() {
        view!!.findViewById<BoldArTextView>(R.id.btn_cancel).setOnClickListener {
            dismissAllowingStateLoss()
        }

        view!!.findViewById<BoldArTextView>(R.id.btn_delete).setOnClickListener {
            listener?.delete()
            dismissAllowingStateLoss()
        }


    }

    /**
     * Null until setListener runs; without it, delete only closes the dialog.
     */
    private var listener: DialogItemListener? = null

    fun setListener(listener: DialogItemListener) {
        this.listener = listener
    }

    interface DialogItemListener {
        fun delete()
    }

}
