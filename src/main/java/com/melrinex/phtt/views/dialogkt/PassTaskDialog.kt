/*
 * Bottom sheet with three task tabs. initViews builds one PassTaskFragment per period, each told
 * its period through the "task_type" argument, hands them to a pager adapter and binds the tab
 * strip to the pager. Titles and fragments are filled in the same order (Daily, Weekly, Monthly),
 * so tab i shows fragment i. The close icon dismisses the sheet.
 */
package com.melrinex.phtt.views.dialogkt

import app.adapter.LiveCastPagerAdapter
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.melrinex.phtt.frame.pass.PassTaskFragment
import com.ganhigh.melrinex.R

import app.ui.base.MessageService

class PassTaskDialog : BaseBottomDialogFragment<Any>(), View.OnClickListener {
    private var pagerAdapter: LiveCastPagerAdapter? = null
    /**
     * Filled in initViews; its order must match the order of the fragment list.
     */
    var titles = arrayOfNulls<String>(3)
    var fragments: MutableList<MessageService?> = ArrayList()

    override fun initViews() {
        requireView().findViewById<android.widget.ImageView>(R.id.img_close_task).setOnClickListener(this)

        titles[0] = "Daily"
        titles[1] = "Weekly"
        titles[2] = "Monthly"
        // With a limit of 3, all three pages stay loaded, so switching tabs does not rebuild them.
        requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_pass_task).offscreenPageLimit = 3
        var fragment: Fragment = PassTaskFragment()
        fragment.setArguments(putFlag("daily"))
        (fragments as MutableList<Fragment>).add(fragment)

        fragment = PassTaskFragment()
        fragment.setArguments(putFlag("weekly"))
        (fragments as MutableList<Fragment>).add(fragment)

        fragment = PassTaskFragment()
        fragment.setArguments(putFlag("monthly"))
        (fragments as MutableList<Fragment>).add(fragment)

        // The child fragment manager ties the pages to this dialog's lifecycle, not to the hosting
        // activity's.
        pagerAdapter = LiveCastPagerAdapter(getChildFragmentManager(), fragments as MutableList<Fragment>)
        requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_pass_task).adapter = pagerAdapter
        requireView().findViewById<com.flyco.tablayout.SlidingTabLayout>(R.id.slidingTabLay).setViewPager(requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_pass_task), titles)
        requireView().findViewById<com.flyco.tablayout.SlidingTabLayout>(R.id.slidingTabLay).currentTab = 0
    }

    /**
     * Each page receives its period name, "daily", "weekly" or "monthly", under the key
     * "task_type" in its arguments.
     */
    private fun putFlag(pageName: String): Bundle {
        val bundle = Bundle()
        bundle.putString("task_type", pageName)
        return bundle
    }

    override fun onClick(v: View?) {
        v?.also {
            when (v.id) {
                R.id.img_close_task -> dismiss()
            }
        }

    }

    override fun getLayoutId(): Int
        = R.layout.dialog_pass_task

    /**
     * 88% of the screen height, truncated; for example, 2000 px gives 1760 px.
     */
    override fun getHeight(): Int
        = (Resources.getSystem().displayMetrics.heightPixels* 0.88).toInt()

    /**
     * Full screen width from the system display metrics.
     */
    override fun getWidth(): Int
        = Resources.getSystem().displayMetrics.widthPixels
}
