/*
 * Shows the premium pass purchase offer. initViews reads a price list ("pass_pay") and an end time
 * ("pass_time") from the arguments, puts the first price entry into both price labels, shows the
 * time left and highlights part of the headline. The close icon dismisses the dialog. setInitPay
 * stores the isPay flag that the purchase button's click handler reads.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.melrinex.phtt.bean.CoinBuyEntity
import com.melrinex.phtt.utils.DateUtils
import com.ganhigh.melrinex.R


class PassPremiumDialog : BaseDialogFragment(), View.OnClickListener {
    private var time: Long = 0
    private var pays = ArrayList<CoinBuyEntity>()
    private var isPay = false
    override fun initViews() {
        // Without arguments, pays stays empty and time stays 0, so the price labels keep the text
        // from the layout.
        val bundle = arguments
        if (bundle != null) {
            pays = bundle.getSerializable("pass_pay") as ArrayList<CoinBuyEntity>
            time = bundle.getLong("pass_time")
        }
        // Both labels take the same entry, pays[0]; any further entries in the list are not shown.
        if (pays.isNotEmpty()) {
            requireView().findViewById<android.widget.TextView>(R.id.tv_price_original).text = pays[0].price
            requireView().findViewById<android.widget.TextView>(R.id.tv_price_discount).text = pays[0].price
        }

        requireView().findViewById<android.view.View>(R.id.btn_purchase_pass).setOnClickListener(View.OnClickListener {

            if (!isPay) {

            }
        })

        //展示购买时间
        requireView().findViewById<android.widget.TextView>(R.id.show_time_pass_premium).text = DateUtils.formatDurationDaysHours(time - DateUtils.getCurrentTimeSeconds())

        requireView().findViewById<android.widget.ImageView>(R.id.img_close_pass).setOnClickListener(this)
        showTv()
    }

    //设置字体样式
    private fun showTv() {
        // In this exact text, indices 40 to 52 (end exclusive) cover "premium pass", so changing
        // the wording means recomputing both numbers.
        val strText = "After upgrading you will unlock all the premium pass rewards up until your current level."
        var spannableString = SpannableString(strText)
        //设置字体颜色
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FDE76A")), 40, 52, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<android.widget.TextView>(R.id.top_title).setText(spannableString)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_close_pass -> {
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_purchase_pass
    }

    /**
     * Uses the system display metrics, so the dialog spans the full screen width.
     */
    override fun getWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    interface RequestListener {
        fun puerchaseClick(data: String)
    }

    fun setInitPay(onPay: Boolean) {
        this.isPay = onPay
    }

}
