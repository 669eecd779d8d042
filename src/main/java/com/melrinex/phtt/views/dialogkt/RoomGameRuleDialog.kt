/*
 * Shows the room game rules dialog at full display width; its only action is the confirm button,
 * which dismisses it without state loss.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.view.View
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R

class RoomGameRuleDialog : BaseDialogFragment(), View.OnClickListener {
    override fun initViews() {

        val tvShow = view!!.findViewById<BoldArTextView>(R.id.tv_confirm)

        tvShow.setOnClickListener(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_room_game_rule
    }


    override fun getWidth(): Int
        {
            return Resources.getSystem().displayMetrics.widthPixels
        }

    /**
     * A click from any view other than tv_confirm is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_confirm -> {
                dismissAllowingStateLoss()
            }
        }
    }
}
