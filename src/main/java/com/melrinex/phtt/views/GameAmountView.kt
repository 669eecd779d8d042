/*
 * Displays a formatted amount and runs the ticket-join flow through dialogs. showJoinSudGameDialog
 * opens the purchase dialog, and its joinSuccess opens the reminder dialog with the paid amount.
 * The reminder's own joinSuccess posts game_model to joinSuccessLiveData for observers.
 * setSettingOnListener makes the settings icon open the ticket-settings dialog.
 */
package com.melrinex.phtt.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData

import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.views.dialogkt.RoomGameReminderDialog
import com.melrinex.phtt.views.dialogkt.RoomGameTicketDialog
import com.melrinex.phtt.views.dialogkt.RoomGameTicketNormalDialog
import com.ganhigh.melrinex.R

class GameAmountView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Only this constructor inflates the layout, so the child views looked up below exist only
        // when the view is built with attributes.
        LayoutInflater.from(context).inflate(R.layout.layout_game_total_price, this, true)
    }

    /**
     * postValue lets the reminder dialog's callback set this from any thread, and observers see
     * only the latest value.
     */
    val joinSuccessLiveData = MutableLiveData<Int>()

    private fun showReminderDialog(support: FragmentManager, channel_id: String, game_id: String, amount: String, game_model: Int, setId: String) {
        val dialog = RoomGameReminderDialog(channel_id, game_id, game_model, setId)
        dialog.showNow(support, "reminder")
        dialog.setTopTitle("Reminder")
        val msgTxt = context.getString(R.string.game_reminder_one)
        // Fills the game_reminder_one placeholder with amount exactly as the purchase dialog
        // reported it.
        val content = String.format(msgTxt, amount)
        dialog.setCenterContent(content)
        dialog.setListener(object : RoomGameReminderDialog.ItemListener {
            override fun joinSuccess(game_model: Int) {
                joinSuccessLiveData.postValue(game_model)
            }
        })
    }

    fun setAmount(amount: String) {
        // Empty input keeps the current text, while non-numeric input makes toFloat throw
        // NumberFormatException.
        if (TextUtils.isEmpty(amount)) return
        val content = findViewById<BoldArTextView>(R.id.price_tv)
        content.text = DisplayUtils.formatCompactFloat(amount.toFloat())
    }

    fun setSettingOnListener(support: FragmentManager, channel_id: String, game_id: String, model: Int) {
        findViewById<AppCompatImageView>(R.id.img_tip).setOnClickListener {
        }
        findViewById<AppCompatImageView>(R.id.img_set).setOnClickListener {
            RoomGameTicketDialog.newInstance(channel_id, game_id, model).showNow(support, "ticket_set")
        }
    }

    fun showJoinSudGameDialog(support: FragmentManager, channel_id: String, game_id: String, seatIndex: Int, code: String) {
        // seatIndex and code are passed on to the reminder dialog as its game_model and setId.
        val dialog = RoomGameTicketNormalDialog.newInstance(channel_id, game_id, seatIndex)
        dialog.setListener(object : RoomGameTicketNormalDialog.ItemListener {
            override fun joinSuccess(amount: String) {
                //joined successfully: Reminder dialog
                showReminderDialog(support, channel_id, game_id, amount, seatIndex, code)
            }
        })
        // The listener is attached before showNow, so it is already in place when the dialog
        // shows.
        dialog.showNow(support, "ticket_buy")
    }

    fun setSettingImgVisible(visible:Boolean){
        // GONE rather than INVISIBLE, so the hidden icon frees its layout space.
        findViewById<AppCompatImageView>(R.id.img_set).visibility = if(visible) View.VISIBLE else View.GONE
    }

}
