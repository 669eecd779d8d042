/*
 * Asks the user to confirm sending stars to another user before anything is sent. newInstance
 * packs the user and the amount string into the fragment arguments, and initViews reads them back
 * to fill the circle-cropped avatar, the name, the "ID:" line and the amount with digit
 * separators. The left button only dismisses. The right button calls the host's sendConfirm and
 * then dismisses. The callback lives only in a field and not in the arguments, so a dialog the
 * system recreates has none, and its confirm button just closes it.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ganhigh.melrinex.R
import com.melrinex.phtt.bean.UserEntity
import com.melrinex.phtt.utils.DrawableMapper
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.BoldArTextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class StarResellerConfirmDialog : BaseDialogFragment() {
    private var callback: ICallback? = null

    private var sendStar: String = ""
    private var user: UserEntity? = null
    override fun getLayoutId(): Int {
        return com.ganhigh.melrinex.R.layout.dialog_confirm_send_star
    }

    override fun initViews() {
        // Turns off back-press and outside-tap dismissal, so the two buttons are the only way to
        // close the dialog.
        setCancelable(false)
        user = arguments?.getSerializable(keyUser) as UserEntity
        // A missing amount becomes an empty string, which is then passed to the separator
        // formatter.
        sendStar = arguments?.getString(keySendStar) ?: ""
        if (user == null && TextUtils.isEmpty(user?.user_id)) return
        Glide.with(requireContext()).load(user?.avatar)
            .transform(CircleCrop())
            .into(requireView().findViewById<ImageView>(R.id.img_avatar))
        requireView().findViewById<BoldArTextView>(R.id.tv_username).text =
            user?.username
        requireView().findViewById<ArTextView>(R.id.tv_userid).text =
            "ID:" + user?.id
        requireView().findViewById<ArTextView>(R.id.tv_send_star).text =
            DrawableMapper.addDigitSeparators(sendStar)
        requireView().findViewById<ArTextView>(R.id.tv_left).let {
            it.setOnClickListener { dismissAllowingStateLoss() }
        }
        requireView().findViewById<BoldArTextView>(R.id.tv_right).let {
            it.setOnClickListener {
                // The callback runs before the dismissal; when no callback was set, tapping only
                // closes the dialog.
                callback?.sendConfirm()
                dismissAllowingStateLoss()
            }
        }
    }

    fun setCallback(callBack: ICallback) {
        this.callback = callBack
    }

    override fun getWidth(): Int {
        // Uses 80% of the full screen width, for example 864 px on a 1080 px wide display.
        return (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
    }

    /**
     *  确认发送星球回调
     */
    interface ICallback {
        fun sendConfirm()
    }

    companion object {
        private const val keyUser = "key_user"
        private const val keySendStar = "key_send_star"
        /**
         * sendStar defaults to an empty string, so callers can omit the amount.
         */
        fun newInstance(user: UserEntity, sendStar: String = ""): StarResellerConfirmDialog {
            val dialog = StarResellerConfirmDialog()
            val bundle = Bundle()
            bundle.putSerializable(keyUser, user)
            bundle.putString(keySendStar,sendStar)
            dialog.arguments = bundle
            return dialog
        }
    }
}
