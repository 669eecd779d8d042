/*
 * Shows a full-width dialog saying that the entity's sender and host won, then closes it by itself
 * three seconds after show. show starts the timer, which posts dismissRunnable to a Handler on the
 * main looper. The only way to reach onDismissDialog is that runnable, so the handler always
 * exists by the time it runs. The runnable cancels its own pending post before it dismisses.
 */
package com.melrinex.phtt.views.dialogkt

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Window
import app.databinding.JackpotLuckyGiftDialogBinding
import com.melrinex.phtt.bean.BroadReceiveEntity
import com.ganhigh.melrinex.R

class JackpotLuckyGiftWinDialog(
    context: Context,
    private val entity: BroadReceiveEntity,
    private val cancelable: Boolean = true,
) : Dialog(context, R.style.SelectDialog) {


    /**
     * This is set only in startAutoCloseTimer, so reading it before show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var handler: Handler

    private val dismissRunnable = Runnable {
        onDismissDialog()
    }

    private val binding by lazy {
        JackpotLuckyGiftDialogBinding.inflate(LayoutInflater.from(context))
    }


    init {
        setContentView(binding.root)
        window?.let {
            val attributes = it.attributes
            attributes.width = context.resources.displayMetrics.widthPixels
        }
        setCancelable(cancelable)
        binding.tvContent.text =
            "${entity.sender_name} and ${entity.host_name} won the super\nlucky 240,000"
    }

    private fun onDismissDialog() {
        handler.removeCallbacks(dismissRunnable)
        dismiss()
    }


    private fun startAutoCloseTimer() {
        // 使用 Looper.getMainLooper() 确保在主线程上创建 Handler
        handler = Handler(Looper.getMainLooper())
        // The delay is 3000 ms. A manual dismiss before then leaves the post queued, and it calls
        // dismiss again.
        handler.postDelayed(dismissRunnable, 3000)
    }


    override fun show() {
        super.show()
        startAutoCloseTimer()
    }
}
