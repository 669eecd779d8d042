/*
 * Shows the reward earned from a pass: its picture, loaded with Glide when pre_img is set, and its
 * count written as "X" followed by the number, both taken from the "pass_reward" argument. Without
 * that argument the layout's defaults stay, and the close button still works.
 */
package com.melrinex.phtt.views.dialogkt

import android.annotation.SuppressLint
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.ganhigh.melrinex.R.id
import com.melrinex.phtt.bean.PassRewardEntity
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.CStrokeTextView
import com.ganhigh.melrinex.R

class PassCongratulationDialog: BaseDialogFragment(), View.OnClickListener {

    private var entity: PassRewardEntity? = null

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        val bundle = arguments
        when (bundle) {
            null -> {}
            else -> entity = bundle.getSerializable("pass_reward") as PassRewardEntity?
        }

        if (entity != null) {
            if (!TextUtils.isEmpty(entity!!.pre_img)) {
                Glide.with(requireContext()).load(entity?.pre_img)
                    .into(getView()!!.findViewById<AppCompatImageView>(R.id.img_reward))
            }
            // For a num of 3 the label reads "X3".
            getView()!!.findViewById<CStrokeTextView>(R.id.tv_num_pass_con).text =
                "X" + entity!!.num
        }

        getView()!!.findViewById<BoldArTextView>(R.id.tv_close_pass).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pass_congratulations
    }

    override fun getWidth(): Int {
        // 90% of the screen width; for example, 1080 px gives 972 px.
        return (Resources.getSystem().displayMetrics.widthPixels * .9).toInt()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tv_close_pass->{
                dismiss()
            }
        }
    }
}
