/*
 * Shows a rules screen with an image loaded into img1. Tapping the account name or the account
 * number copies that view's text to the clipboard and shows a toast.
 */
package ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.FragmentStarresellerRuleBinding
import com.bumptech.glide.Glide
import com.melrinex.phtt.basevb.BaseBindingFragment
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.views.dialog.CopyToast

class RulesFragment : BaseBindingFragment<FragmentStarresellerRuleBinding>() {

    private fun copyText(textView: TextView?) {
        // Returns early only when the view or its text is null; blank text is still copied as an
        // empty string.
        val text = textView?.text?.toString()?.trim() ?: return
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip: ClipData =
            ClipData.newPlainText("Label", text)
        clipboard?.setPrimaryClip(clip)
        CopyToast(requireContext()).show()
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onCopyFirstClick(view: View) {
        // Both copy handlers send their own TextView to copyText, so the two fields behave the
        // same.
        copyText(binding.tvAccountName)
    }

    private fun onCopySecondClick(view: View) {
        copyText(binding.tvAccountNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The status bar style is set each time the view is created, before the listeners are
        // attached.
        DisplayUtils.setDarkTransparentStatusBar(requireActivity())
        binding.tvBack.setOnClickListener(View.OnClickListener { view: View ->
            onBackClick(
                view
            )
        })
        // The image loads asynchronously and is requested again each time the view is created.
        Glide.with(requireContext())
            .load("http://cdn.example/default/bishang_rule_new.png")
            .into(binding.img1)
        binding.tvAccountName.setOnClickListener(View.OnClickListener { view: View ->
            onCopyFirstClick(
                view
            )
        })
        binding.tvAccountNumber.setOnClickListener(View.OnClickListener { view: View ->
            onCopySecondClick(
                view
            )
        })
    }

    override fun createBind(inflater: LayoutInflater, container: ViewGroup?): FragmentStarresellerRuleBinding {
        return FragmentStarresellerRuleBinding.inflate(inflater, container, false)
    }

}
