/*
 * Congratulation dialog that shows the room level from its "level" argument, both as a large star
 * icon picked by DrawableMapper and as a text line, with a button that closes it.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.widget.ImageView
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.utils.DrawableMapper
import com.melrinex.phtt.views.BoldArTextView
import com.ganhigh.melrinex.R

/**
 * 等级升级
 */
class RoomLevelUpgradeDialog : BaseDialogFragment() {
    override fun initViews() {
        // The level comes in the arguments, so a dialog that the system recreates shows it again.
        val level = requireArguments().getInt("level")
        requireView().findViewById<BoldArTextView>(R.id.btn_close_room_level).setOnClickListener{
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.img_room_level_con).setBackgroundResource(DrawableMapper.getStarBigIconRes(level))
        requireView().findViewById<BoldArTextView>(R.id.tv_lv).text = "You have reached Room Level $level!"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_show_room_level
    }

    override fun getWidth(): Int {
        // 85% of the physical screen width, e.g. 1080 px gives 918.
        return (Resources.getSystem().displayMetrics.widthPixels*0.85).toInt()
    }
}
