/*
 * Hosts two event tabs in a ViewPager linked to a SlidingTabLayout: "Events" backed by
 * EventListFragment and "Mine" by EventMineFragment. A rule image opens a rules dialog. initViews
 * fills fragments and tabTitles before the adapter is attached, and the adapter reads both by
 * position.
 */
package com.melrinex.phtt.frame.event

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.views.dialogkt.EventRoomRuleDialog
import com.ganhigh.melrinex.R


/**
 * 活动
 */
class RoomEventActivity : BaseActivity(), View.OnClickListener {

    private var pagerAdapter: EventPagerAdapter? = null
    private val fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Titles pair with fragments by index, so each fragment needs a title at the same position.
     */
    private val tabTitles = arrayOfNulls<String>(2)

    override fun getLayoutId(): Int {
        return R.layout.activity_room_event
    }

    override fun onClick(v: View) {
        if (v.id == R.id.rule_img) {
            val dialog = EventRoomRuleDialog()
            // showNow commits the dialog immediately under the "event_rule" tag.
            dialog.showNow(supportFragmentManager, "event_rule")
        }
    }

    override fun initWindows() {
        DisplayUtils.setTransparentStatusBar(this)
    }

    override fun initViews() {
        findViewById<android.widget.ImageView>(R.id.rule_img).setOnClickListener(this)
        tabTitles[0] = "Events"
        tabTitles[1] = "Mine"
        var fragment: Fragment = EventListFragment()
        fragments.add(fragment)
        fragment = EventMineFragment()
        fragments.add(fragment)
        pagerAdapter = EventPagerAdapter(supportFragmentManager)
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).adapter = pagerAdapter
        // Bound after the adapter is set, so the tab layout can read page titles from it.
        findViewById<com.flyco.tablayout.SlidingTabLayout>(R.id.top_tab).setViewPager(findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager))
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 0
    }

    /**
     * Inner class so it reads the activity's fragments and tabTitles; getCount follows
     * fragments.size.
     */
    internal inner class EventPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }
    }
    
}
