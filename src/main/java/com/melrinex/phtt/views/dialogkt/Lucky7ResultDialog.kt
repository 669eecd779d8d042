/*
 * Shows the outcome of one round in a dialog 80% of the screen wide, built from a round entity and
 * a JSON rank string passed in the fragment arguments. initViews reads both, parses the rank, then
 * calls updateUI and updateRank; both use requireView, so they must run only after the view is
 * created. updateUI sets the title and the two number images, then hands the bonus to setTopTv.
 * setTopTv adds that bonus to the locally stored gold and shows a colored win or lose message.
 * updateRank fills up to three podium slots, or shows an empty layout when there is no ranking.
 */
package com.melrinex.phtt.views.dialogkt

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ganhigh.melrinex.R
import com.melrinex.phtt.bean.Lucky7Entity
import com.melrinex.phtt.bean.UserSimpleEntity
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.ArTextView
import com.melrinex.phtt.views.BoldArTextView
import com.melrinex.phtt.views.FrescoImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.math.BigDecimal

class Lucky7ResultDialog : BaseDialogFragment() {
    /**
     * Round data from the "entity" argument; while it is null, updateUI draws nothing and the rank
     * is never parsed.
     */
    private var entity: Lucky7Entity? = null
    /**
     * Raw JSON array text of the ranking; a missing "rank" argument becomes the text "null"
     * through toString().
     */
    private var rank: String = ""
    public override fun initViews() {
        val bundle = arguments
        if (bundle != null) {
            entity = bundle.getSerializable("entity") as Lucky7Entity
            rank = bundle.getString("rank").toString()
        }
        var rankList: List<UserSimpleEntity?>? = null
        // The rank is parsed only when a round entity exists and the text is neither empty nor
        // "[]"; in every other case rankList stays null and updateRank shows the empty layout.
        if (entity != null && !TextUtils.isEmpty(rank) && rank != "[]") {
            val type: Type = object : TypeToken<List<UserSimpleEntity?>?>() {}.type
            rankList = Gson().fromJson<List<UserSimpleEntity?>>(rank, type)
        }
        updateUI()
        updateRank(rankList)
    }

    /**
     * Slot choice follows list position: index 0 fills the first slot, 1 the second and 2 the
     * third, and any later entries are ignored. A null entry clears its slot and hides its bonus
     * text. A two-item list fills slots one and two and leaves the third slot as the layout
     * defines it.
     */
    private fun updateRank(rankList: List<UserSimpleEntity?>?) {
        // A null or empty list hides all three bonus texts and the rank layout, and shows the
        // empty layout in their place.
        if (rankList == null || rankList!!.isEmpty()) {
            requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setVisibility(View.INVISIBLE)
            requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setVisibility(View.INVISIBLE)
            requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setVisibility(View.INVISIBLE)
            requireView().findViewById<ConstraintLayout>(R.id.rank_lay).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.layout_empty).setVisibility(View.VISIBLE)
            return
        }
        for (i in rankList!!.indices) {
            when (i) {
                0 -> {
                    val entity = rankList!![i]
                    if (entity != null) {
                        requireView().findViewById<FrescoImageView>(R.id.avatar_img_first).setImageUri(entity.avatar)
                        requireView().findViewById<BoldArTextView>(R.id.username_first_tv).setText(entity.name)
                        requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setText(entity.bonus)
                        requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setVisibility(View.VISIBLE)
                    } else {
                        requireView().findViewById<FrescoImageView>(R.id.avatar_img_first).setImageUri("")
                        requireView().findViewById<BoldArTextView>(R.id.username_first_tv).setText("")
                        requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setText("")
                        requireView().findViewById<BoldArTextView>(R.id.tv_first_star).setVisibility(View.INVISIBLE)
                    }
                }
                1 -> {
                    val entitySecond = rankList!![i]
                    if (entitySecond != null) {
                        requireView().findViewById<FrescoImageView>(R.id.avatar_img_second).setImageUri(entitySecond.avatar)
                        requireView().findViewById<BoldArTextView>(R.id.username_second_tv).setText(entitySecond.name)
                        requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setText(entitySecond.bonus)
                        requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setVisibility(View.VISIBLE)
                    } else {
                        requireView().findViewById<FrescoImageView>(R.id.avatar_img_second).setImageUri("")
                        requireView().findViewById<BoldArTextView>(R.id.username_second_tv).setText("")
                        requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setText("")
                        requireView().findViewById<BoldArTextView>(R.id.tv_second_star).setVisibility(View.INVISIBLE)
                    }
                }
                2 -> {
                    val entityThird = rankList!![i]
                    if (entityThird != null) {
                        requireView().findViewById<FrescoImageView>(R.id.avatar_img_third).setImageUri(entityThird.avatar)
                        requireView().findViewById<BoldArTextView>(R.id.username_third_tv).setText(entityThird.name)
                        requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setText(entityThird.bonus)
                        requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setVisibility(View.VISIBLE)
                    } else {
                        requireView().findViewById<FrescoImageView>(R.id.avatar_img_third).setImageUri("")
                        requireView().findViewById<BoldArTextView>(R.id.username_third_tv).setText("")
                        requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setText("")
                        requireView().findViewById<BoldArTextView>(R.id.tv_third_star).setVisibility(View.INVISIBLE)
                    }
                }
            }
        }
        // Any non-empty list shows the rank layout, even one whose entries are all null.
        requireView().findViewById<ConstraintLayout>(R.id.rank_lay).setVisibility(View.VISIBLE)
        requireView().findViewById<RelativeLayout>(R.id.layout_empty).setVisibility(View.GONE)
    }

    /**
     * Sets the title to the round number and the two result images, then updates the top message;
     * with no entity the dialog keeps its layout defaults.
     */
    private fun updateUI() {
        if (entity != null) {
            requireView().findViewById<BoldArTextView>(R.id.result_title).text = "Round " + entity!!.round + " of Today"
            if (entity!!.result != null && !entity!!.result!!.isEmpty()) {
                // Only the first two entries of result are read, each mapped to an image through
                // getNumberImg.
                requireView().findViewById<ImageView>(R.id.icon_first).setImageResource(getNumberImg(entity!!.result[0].toInt()))
                requireView().findViewById<ImageView>(R.id.icon_second).setImageResource(getNumberImg(entity!!.result[1].toInt()))
            }
            // The local gold balance is raised by the round bonus only the first time this
            // dialog's views are built.
            setTopTv(entity!!.bonus)
        }
    }

    /**
     * Adds the bonus to the stored gold at most once per set of arguments, then writes the
     * message: positive bonuses get a congratulation and everything else gets an apology.
     */
    private fun setTopTv(bonus: Long) {
        // The "goldAdded" flag lives in the fragment arguments, which are kept when the fragment
        // is recreated, so rebuilding the views does not add the bonus again.
        if (arguments?.getBoolean("goldAdded") != true) {
            // The stored gold must be text that Kotlin's toBigDecimal can parse.
            val kt: String = UserPrefs.getGold(context)
            // The stored gold is parsed as a decimal; for example "120.0" plus a bonus of 30 is saved
            // back as "150.0".
            var gold: BigDecimal = (kt.toBigDecimal() + bonus.toBigDecimal())
            // toPlainString writes the sum without exponent notation, so the next read parses it
            // the same way.
            UserPrefs.setGold(context, gold.toPlainString())
            arguments?.putBoolean("goldAdded", true)
        }
        // Zero counts as no win, so a round with bonus 0 shows the apology.
        if (bonus > 0) {
            val textColor = "#FFFFFF"
            val titleColor = "#FEEE25"
            val congratsText = "Congrats!\n"
            val wonStarText = "you won \u2b50\ufe0f"
            val winNum: String = bonus.toString()
            val subTxt1Color = Color.parseColor(textColor)
            val subTxt2Color = Color.parseColor(titleColor)
            val start = 0
            // The span offsets count UTF-16 units. "Congrats!\n" is 10 units, and "you won " plus
            // the two emoji units is 10 more, so starNum is 20. With a bonus of 30, end is 22:
            // units 0 to 10 are white, the digits at 20 to 22 are yellow, and the rest keeps the
            // view's default color.
            val starNum = congratsText.length + wonStarText.length
            val end = starNum + winNum.length
            val text = "$congratsText$wonStarText$winNum stars in this round"
            val spannableString = SpannableString(text)
            spannableString.setSpan(ForegroundColorSpan(subTxt1Color), start, congratsText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(subTxt2Color), starNum, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            requireView().findViewById<BoldArTextView>(R.id.top_tv_result).setText(spannableString)
        } else {
            // The whole apology is colored light blue; there is no second span.
            val textColor = "#B3EEFF"
            val titleColor = "Sorry,you did not win in this round"
            val subTxt1Color = Color.parseColor(textColor)
            val start = 0
            val end = titleColor.length
            val spannableString = SpannableString(titleColor)
            spannableString.setSpan(ForegroundColorSpan(subTxt1Color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            requireView().findViewById<BoldArTextView>(R.id.top_tv_result).setText(spannableString)
        }
    }

    /**
     * Public so the host can push a countdown value, shown with an "s" suffix; it must be called
     * only while the dialog's view exists, because requireView throws otherwise.
     */
    fun setTimerTv(time: String) {
        val tv_times: ArTextView? = requireView().findViewById<ArTextView>(R.id.tv_times)
        if (tv_times != null) {
            tv_times.text = "${time}s"
        }
    }

    /**
     * Maps 1 to 6 to their number images; any other value, including 0 or 7, falls back to the
     * image for 1.
     */
    private fun getNumberImg(res: Int): Int {
        var resImg: Int = com.ganhigh.melrinex.R.drawable.icon_lucky7_one
        when (res) {
            1 -> resImg = com.ganhigh.melrinex.R.drawable.icon_lucky7_one
            2 -> resImg = com.ganhigh.melrinex.R.drawable.icon_lucky7_two
            3 -> resImg = com.ganhigh.melrinex.R.drawable.icon_lucky7_three
            4 -> resImg = com.ganhigh.melrinex.R.drawable.icon_lucky7_four
            5 -> resImg = com.ganhigh.melrinex.R.drawable.icon_lucky7_five
            6 -> resImg = com.ganhigh.melrinex.R.drawable.icon_lucky7_six
            else -> resImg = com.ganhigh.melrinex.R.drawable.icon_lucky7_one
        }
        return resImg
    }

    /**
     * Width comes from the system display metrics, not the activity's; on a 1080 px wide screen
     * the dialog is 864 px.
     */
    public override fun getWidth(): Int
        = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()

    public override fun getLayoutId(): Int
        = com.ganhigh.melrinex.R.layout.dialog_lucky7_result
}
