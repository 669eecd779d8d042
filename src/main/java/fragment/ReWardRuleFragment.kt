package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentRewardRuleBinding
import com.melrinex.phtt.basevb.BaseBindingFragment
import com.melrinex.phtt.utils.DisplayUtils

/**
 * The family reward rules page, opened from FamilyRewardActivity through BaseEHolderActivity with
 * the viewer's "role". The second rule image (the owner's part of the rules) shows only for the
 * owner, as the reward screen shows its owner sections only for role "owner".
 */
class ReWardRuleFragment : BaseBindingFragment<FragmentRewardRuleBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DisplayUtils.setDarkTransparentStatusBar(requireActivity())
        val role = arguments?.getString("role") ?: ""
        binding.img2.visibility = if (role == "owner") View.VISIBLE else View.GONE
        binding.tvBack.setOnClickListener { activity?.onBackPressed() }
    }

    override fun createBind(inflater: LayoutInflater, container: ViewGroup?): FragmentRewardRuleBinding {
        return FragmentRewardRuleBinding.inflate(inflater, container, false)
    }
}
