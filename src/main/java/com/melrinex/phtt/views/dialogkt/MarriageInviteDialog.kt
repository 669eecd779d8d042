/*
 * Shows a marriage invite with the sender's avatar and message, and sends the answer to the
 * server. No replies with "2" and Yes with "1", both addressed to the invite's apply_user. A
 * loading indicator from the host BaseActivity covers the request, and the dialog closes on
 * success or failure, toasting the error message on failure.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.MarriageEntity
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.FrescoImageView
import com.ganhigh.melrinex.R
import app.api.RemoteApi
import app.ui.base.HttpCallback

/**
 * Not cancelable, so the invite is closed only by answering Yes or No. The invite comes in the
 * arguments ("marriage"), so a dialog that the system recreates shows it again.
 */
class MarriageInviteDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * The host activity, taken when the views are made, so a recreated dialog uses its new activity.
     */
    private lateinit var activity: BaseActivity
    /**
     * Read from the arguments in initViews; a missing or mistyped "marriage" entry throws there.
     */
    private lateinit var entity: MarriageEntity
    /**
     * Created in initViews and used for the reply request.
     */
    private var model: RemoteApi? = null

    override fun initViews() {
        activity = requireActivity() as BaseActivity
        entity = requireArguments().getSerializable("marriage") as MarriageEntity
        isCancelable = false
        model = RemoteApi()
        getView()!!.findViewById<FrescoImageView>(R.id.user_avatar).setImageUri(entity.avatar)
        getView()!!.findViewById<BoldArTextView>(R.id.user_tv).text = entity.msg
        getView()!!.findViewById<BoldArTextView>(R.id.tv_right).text = "Yes"
        getView()!!.findViewById<BoldArTextView>(R.id.tv_left).text = "No"
        getView()!!.findViewById<BoldArTextView>(R.id.tv_left).setOnClickListener(this)
        getView()!!.findViewById<BoldArTextView>(R.id.tv_right).setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.dialog_couple_inivte

    override fun getWidth(): Int {
        // 80% of the screen width; for example, 1080 px gives 864 px.
        return (Resources.getSystem().displayMetrics.widthPixels * .8).toInt()
    }

    /**
     * type is the answer code sent to the server; both callbacks hide the loading indicator before
     * closing the dialog.
     */
    private fun marriageInvite(type: String) {
        activity.showLoading("")
        activity.request(
            model?.replyMarriageInvite(type, entity.apply_user),
            object : HttpCallback<HttpResult<Any>>() {
                override fun onSuccess(result: HttpResult<Any>) {
                    activity.hideLoading()
                    dismiss()
                }

                override fun onFail(errorMsg: String) {
                    ToastUtils.showLong(errorMsg)
                    activity.hideLoading()
                    dismiss()
                }
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_left -> marriageInvite("2")
            R.id.tv_right -> marriageInvite("1")
        }
    }
}
