/*
 * Fills event cards, all using item_event_card, from FamilyEventEntity. Each card gets a rounded
 * banner image loaded with Glide, a category tag, the follower count, the title, the formatted
 * start time and a follow button styled by follow state. The base adapter binds rows through
 * onUpdate, which delegates to convert. Two callbacks separate a tap on the whole card from a tap
 * on the follow button. Both read the listener at tap time, so setListener can be called before or
 * after binding.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melrinex.phtt.bean.FamilyEventEntity
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter
import com.melrinex.phtt.rvadapter.base.BaseViewHolder
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.DrawableMapper
import com.melrinex.phtt.utils.RoundedCornerTransform
import com.melrinex.phtt.utils.UserPrefs
import com.ganhigh.melrinex.R

class FamilyEventAdapter(private val myContext: Context) :
    BaseRecyclerAdapter<FamilyEventEntity>(myContext, R.layout.item_event_card) {
    interface EventActionListener {
        fun onEventFollowClick(item: FamilyEventEntity)
        fun onEventCardClick(item: FamilyEventEntity)
    }

    private var listener: EventActionListener? = null



    fun convert(helper: BaseViewHolder, item: FamilyEventEntity, pos: Int) {
        // The corner radius is 10 dp passed through DisplayUtils.dpToPxFromContext, so it scales
        // with screen density.
        Glide.with(myContext)
            .load(item.banner)
            .transform(
                RoundedCornerTransform(
                    myContext,
                    DisplayUtils.dpToPxFromContext(
                        myContext,
                        10.0f
                    ).toFloat()
                ) as com.bumptech.glide.load.Transformation<android.graphics.Bitmap>
            )
            .into(helper.getView<View>(R.id.show_image) as ImageView)
        // Holders are recycled, so an empty key clears the tag's text and background.
        if (!TextUtils.isEmpty(item.key)) {
            helper.setText(R.id.type_event, item.key)
            helper.setBackgroundResource(
                R.id.type_event,
                DrawableMapper.getEventBgRes(item.key)
            )
        } else {
            helper.setText(R.id.type_event, "")
            helper.setBackgroundResource(R.id.type_event, 0)
        }
        helper.setText(R.id.tv_followed_num, item.following_count.toString())
        helper.setText(R.id.event_title, item.title)
        helper.setText(R.id.event_time,DateUtils.formatDateTimeEnglish(item.start_time))
        // The follow button is hidden when the event's user_id equals the stored user guid;
        // INVISIBLE keeps its space, so the card layout does not shift.
        if (item.user_id == UserPrefs.getGuid(myContext)) {
            helper.setVisibility(
                R.id.btn_follow,
                View.INVISIBLE
            )
        } else {
            helper.setVisibility(
                R.id.btn_follow,
                View.VISIBLE
            )
        }

        // Only the value 1 counts as following. Any other value gets the "Follow" text, colour and
        // background, and each branch sets all three so recycled cards never mix styles.
        if (item.`is_following`() == 1) {
            helper.setText(R.id.btn_follow, "Followed")
            helper.setTextColor(
                R.id.btn_follow,
                this@FamilyEventAdapter.myContext.resources.getColor(R.color.c_99)
            )
            helper.setBackgroundResource(
                R.id.btn_follow,
                R.drawable.bg_f2_20
            )
        } else {
            helper.setText(R.id.btn_follow, "Follow")
            helper.setTextColor(
                R.id.btn_follow,
                this@FamilyEventAdapter.myContext.resources.getColor(R.color.c_ff)
            )
            helper.setBackgroundResource(
                R.id.btn_follow,
                R.drawable.btn_follow_event
            )
        }
        // The card and the button get separate listeners, so a follow tap reports
        // onEventFollowClick, not onEventCardClick.
        helper.setOnClickListener(
            R.id.event_card_lay
        ) { v: View? ->
            listener?.onEventCardClick(
                item
            )
        }
        helper.setOnClickListener(
            R.id.btn_follow
        ) { v: View? ->
            listener?.onEventFollowClick(
                item
            )
        }
    }

    /**
     * A null listener makes both taps do nothing.
     */
    fun setListener(listener: EventActionListener?) {
        this.listener = listener
    }

    override fun onUpdate(
        helper: BaseViewHolder,
        item: FamilyEventEntity,
        position: Int
    ) {
        convert(helper, item, position)
    }
}
