/*
 * Shows the jackpot game rules in a bottom dialog. createBind inflates the binding for the base
 * class, and onViewCreated makes the back image dismiss the dialog.
 */
package com.melrinex.phtt.views.dialogkt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.JackpotGameRuleDialogBinding
import com.melrinex.phtt.views.base.SimpleBottomDialog

class JackpotGameRuleDialog : SimpleBottomDialog<JackpotGameRuleDialogBinding>() {


    override fun createBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): JackpotGameRuleDialogBinding {
        // Passing false returns the root without attaching it to container, so the dialog decides
        // where it goes.
        return JackpotGameRuleDialogBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imgBack.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }


}
