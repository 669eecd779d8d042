/*
 * Shows a ranking in a bottom sheet that is 85% of the screen height. initViews reads the list
 * from the "lucky7_rank" argument, wires the close button and sets up the RecyclerView. It then
 * splits the list: up to the first three entries fill the podium header through updateHeader, and
 * entries from index 3 on go to RankAdapter2. updateHeader always calls clearHeader first, so any
 * podium slot without data stays blank. Tapping a podium avatar goes through avatarClick, which
 * sends guests to login and other users to a profile.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RankAdapter2
import com.ganhigh.melrinex.R
import com.melrinex.phtt.bean.ColorGameRankTodayEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.FrescoImageView
import com.melrinex.phtt.views.MessageUtils

class Lucky7RankDialog : BaseBottomDialogFragment<Any>() {
    /**
     * Created in initViews. It gets only the ranks from index 3 onward.
     */
    private var adapter: RankAdapter2? = null

    /**
     * Holds the ranking from the arguments. It stays null when there is no bundle, and then
     * neither the header nor the rows are filled.
     */
    private var list: List<ColorGameRankTodayEntity>? = null

    override fun getLayoutId(): Int {
        return com.ganhigh.melrinex.R.layout.layout_lucky7_rank
    }

    /**
     * Uses the system display metrics. For example, a 2000 px tall screen gives (2000 *
     * 0.85).toInt() = 1700 px.
     */
    override fun getHeight(): Int {
        return (Resources.getSystem().displayMetrics.heightPixels * 0.85).toInt()
    }


    /**
     * A guest (is_guest == 1) goes to login whatever the code is. Otherwise a profile opens only
     * for a non-empty code that does not start with "GT", and any other code does nothing.
     */
    private fun avatarClick(userCode: String) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context)
        } else {
            if (!TextUtils.isEmpty(userCode) && !userCode.startsWith("GT")) {
                MessageUtils.jumpProfile(context, userCode)
            }
        }
    }


    /**
     * Resets all three podium slots to empty avatar URIs and empty texts. The bonus views are
     * hidden with INVISIBLE, so they keep their layout space.
     */
    private fun clearHeader() {
        requireView().findViewById<FrescoImageView>(R.id.avatar_img_first)
            .setImageUriLowToHigh("", "")
        requireView().findViewById<BoldArTextView>(R.id.username_first_tv).setText("")
        requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setText("")
        requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setVisibility(View.INVISIBLE)
        requireView().findViewById<FrescoImageView>(R.id.avatar_img_second)
            .setImageUriLowToHigh("", "")
        requireView().findViewById<BoldArTextView>(R.id.username_second_tv).setText("")
        requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setText("")
        requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setVisibility(View.INVISIBLE)
        requireView().findViewById<FrescoImageView>(R.id.avatar_img_third)
            .setImageUriLowToHigh("", "")
        requireView().findViewById<BoldArTextView>(R.id.username_third_tv).setText("")
        requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setText("")
        requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setVisibility(View.INVISIBLE)
    }

    //更新排名数据
    private fun updateHeader(list: List<ColorGameRankTodayEntity>?) {
        // Because the slots are cleared first, a shorter list leaves the unused slots blank. For
        // example, two entries fill first and second, and third stays empty.
        clearHeader()
        if (list == null || list.isEmpty()) {
            return
        }
        val counts = list.size
        // Each index 0, 1 and 2 maps to one fixed slot. Index 3 and beyond match no branch, so
        // extra entries never reach the header.
        for (i in 0 until counts) {
            if (i == 0) {
                val data_first = list[0]
                requireView().findViewById<FrescoImageView>(R.id.avatar_img_first)
                    .setImageUriLowToHigh(data_first.avatar, data_first.avatar)
                requireView().findViewById<BoldArTextView>(R.id.username_first_tv).setText(
                    data_first.name
                )
                requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setText(
                    DisplayUtils.formatCompactInt(
                        data_first.bonus.toInt()
                    )
                )
                // The listener captures this entry's user_id. A later updateHeader call with data
                // replaces it with the new entry's listener.
                requireView().findViewById<FrescoImageView>(R.id.avatar_img_first)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        avatarClick(
                            data_first.user_id
                        )
                    })
                // The bonus view becomes visible only after its text is set, because clearHeader
                // left it INVISIBLE.
                requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setVisibility(View.VISIBLE)
            }
            if (i == 1) {
                val data_second = list[1]
                requireView().findViewById<FrescoImageView>(R.id.avatar_img_second)
                    .setImageUriLowToHigh(data_second.avatar, data_second.avatar)
                requireView().findViewById<BoldArTextView>(R.id.username_second_tv).setText(
                    data_second.name
                )
                requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setText(
                    DisplayUtils.formatCompactInt(
                        data_second.bonus.toDouble().toInt()
                    )
                )
                requireView().findViewById<FrescoImageView>(R.id.avatar_img_second)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        avatarClick(
                            data_second.user_id
                        )
                    })
                requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setVisibility(View.VISIBLE)
            }
            if (i == 2) {
                val data_third = list[2]
                requireView().findViewById<FrescoImageView>(R.id.avatar_img_third)
                    .setImageUriLowToHigh(data_third.avatar, data_third.avatar)
                requireView().findViewById<BoldArTextView>(R.id.username_third_tv).setText(
                    data_third.name
                )
                requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setText(
                    DisplayUtils.formatCompactInt(
                        data_third.bonus.toDouble().toInt()
                    )
                )
                requireView().findViewById<FrescoImageView>(R.id.avatar_img_third)
                    .setOnClickListener(View.OnClickListener { v: View? ->
                        avatarClick(
                            data_third.user_id
                        )
                    })
                requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setVisibility(View.VISIBLE)
            }
        }
    }


    override fun initViews() {
        val bundle = arguments
        if (bundle != null) {
            // Only the List type is checked at runtime. The element type is erased, so wrong
            // elements fail later when they are read.
            list =
                bundle.getSerializable("lucky7_rank") as List<ColorGameRankTodayEntity>
        }
        requireView().findViewById<ImageView>(R.id.img_close).setOnClickListener(View.OnClickListener { v: View? ->
            dismiss()
        })
        adapter = RankAdapter2(context)
        val layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The nullable lookup means a layout without recycler_rank skips both assignments instead
        // of throwing.
        requireView().findViewById<RecyclerView?>(R.id.recycler_rank)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView?>(R.id.recycler_rank)?.adapter = adapter

        // With no data, updateHeader is never called. The header keeps its layout defaults and the
        // adapter is given nothing.
        if (list == null || list!!.isEmpty()) {
            return
        }
        val counts = list!!.size
        // The header gets at most the first three entries. With 5 entries it gets indexes 0 to 2,
        // and with 2 it gets the whole list.
        val headerList = if (counts < 3) list else list!!.subList(0, 3)
        updateHeader(headerList)
        // Rows start at the fourth entry. With 5 entries, indexes 3 and 4 go to the adapter, and
        // with 3 or fewer it is given an empty list.
        if (list!!.size > 3) {
            adapter?.replaceAll(list!!.subList(3, list!!.size))
        } else {
            adapter?.replaceAll(ArrayList<ColorGameRankTodayEntity?>())
        }
    }


}
