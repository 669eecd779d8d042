package com.melrinex.phtt.views.dialogkt

import app.adapter.PassRewardAdapter
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.phtt.bean.PassRewardsEntity
import com.ganhigh.melrinex.R

/**
 * Dialog that lists the pass rewards in a four-column grid; the rewards are given in the arguments
 * ("pass_rewards", whose list is shown), so a dialog that the system recreates lists them again.
 */
class PassNewStartDialog : BaseDialogFragment(), View.OnClickListener {
    private var adapter: PassRewardAdapter? = null

    override fun initViews() {
        requireView().findViewById<ImageView>(com.ganhigh.melrinex.R.id.btn_start).setOnClickListener(this)
        adapter = PassRewardAdapter(requireContext())
        val manager = GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(com.ganhigh.melrinex.R.id.rv_rewards).apply {
            layoutManager = manager
            adapter = this@PassNewStartDialog.adapter
        }

        // The adapter must already be attached to the RecyclerView before the rewards are pushed
        // in.
        adapter?.replaceAll((requireArguments().getSerializable("pass_rewards") as PassRewardsEntity).list)
    }

    override fun onClick(view: View?) {
        view?.also {
            if (view.id == R.id.btn_start) {
                dismiss()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_new_pass
    }

    override fun getWidth(): Int {
        // Takes 98% of the physical screen width, for example 1080 px gives 1058 px.
        return (Resources.getSystem().displayMetrics.widthPixels * 0.98).toInt()
    }

}
