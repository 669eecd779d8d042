/*
 * Binds GoodsEntity items into recycler rows, picking an empty placeholder layout for items whose
 * type is "End" and a gift card layout for all others. The base adapter asks getLayoutResId for
 * each row's layout, which delegates to getItemLayout, and fills rows through onUpdate, which
 * delegates to convert. convert sets the price, image, name, owned-count badge and sponsor views.
 * It also wires a tap on the row root to the listener given through setListener, passing the item
 * and its position.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.melrinex.phtt.bean.GoodsEntity
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter
import com.melrinex.phtt.rvadapter.base.BaseViewHolder
import com.ganhigh.melrinex.R

class BagAdapter(private val myContext: Context) : BaseRecyclerAdapter<GoodsEntity>(myContext) {
    /**
     * Starts at -1; setSelectedIndex stores a new value and redraws every row.
     */
    private var selectedIndex = -1
    private var listener: BagItemClickListener? = null

    interface BagItemClickListener {
        fun click(entity: GoodsEntity, position: Int)
    }


    fun getItemLayout(entity: GoodsEntity, position: Int): Int {
        // The empty check comes first, so a null or empty type falls through to the normal gift
        // card layout.
        if (!TextUtils.isEmpty(entity.type) && entity.type == "End") {
            return R.layout.item_gift_turntable_empty
        }
        return R.layout.item_gift_turntable
    }

    fun convert(helper: BaseViewHolder, item: GoodsEntity, position: Int) {
        // Uses the same "End" test as getItemLayout, so placeholder rows are left unbound; the two
        // tests must change together.
        if (!TextUtils.isEmpty(item.type) && item.type == "End") {
            return
        }
        helper.setText(R.id.tv_price, item.price.toString())

        helper.setImageUri(
            R.id.img_gift,
            item.pre_img
        )

        helper.setText(R.id.tv_gift_name, item.title)
        // GiftAdapter binds the same item_gift_turntable layout and may show this icon, but in
        // this list it is always hidden.
        helper.setVisibility(
            R.id.img_lucky,
            View.GONE
        )
        helper.setBackgroundResource(
            R.id.img_ss_star,
            R.drawable.icon_wallet_tickets
        )

        val num = item.has_num
        // The badge appears only for positive counts: has_num 3 shows "3", while 0 or a negative
        // value hides it.
        if (num > 0) {
            helper.setText(R.id.tv_point, num.toString())
            helper.setVisibility(R.id.tv_point, View.VISIBLE)
        } else {
            helper.setVisibility(R.id.tv_point, View.GONE)
        }

        // 1 shows only the text line, 2 only the avatar group, 3 both; any other value hides both.
        when (item.sponsor_type) {
            1 -> {
                // An empty sponsor text or avatar clears the recycled view's previous
                // content.
                if (!TextUtils.isEmpty(item.sponsor_text)) {
                    helper.setText(R.id.username, item.sponsor_text)
                } else {
                    helper.setText(R.id.username, "")
                }
                helper.setVisibility(R.id.user_lay, View.GONE)
                helper.setVisibility(R.id.username, View.VISIBLE)
            }

            2 -> {
                if (!TextUtils.isEmpty(item.sponsor_avatar)) {
                    helper.setImageUri(
                        R.id.img_avatar,
                        item.sponsor_avatar
                    )
                } else {
                    helper.setImageResource(R.id.img_avatar, 0)
                }
                helper.setVisibility(
                    R.id.user_lay,
                    View.VISIBLE
                )
                helper.setVisibility(R.id.username, View.GONE)
            }

            3 -> {
                if (!TextUtils.isEmpty(item.sponsor_text)) {
                    helper.setText(R.id.username, item.sponsor_text)
                } else {
                    helper.setText(R.id.username, "")
                }
                if (!TextUtils.isEmpty(item.sponsor_avatar)) {
                    helper.setImageUri(
                        R.id.img_avatar,
                        item.sponsor_avatar
                    )
                } else {
                    helper.setImageResource(R.id.img_avatar, 0)
                }

                helper.setVisibility(R.id.user_lay, View.VISIBLE)
                helper.setVisibility(
                    R.id.username,
                    View.VISIBLE
                )
            }

            else -> {
                helper.setVisibility(R.id.user_lay, View.GONE)
                helper.setVisibility(R.id.username, View.GONE)
            }
        }
        // The lambda captures this bind's item and position and reads the listener at tap time, so
        // a later setListener applies without rebinding; with no listener the tap does nothing.
        helper.setOnClickListener(
            R.id.layout_root
        ) { v: View? ->
            listener?.click(
                item,
                position
            )
        }
    }

    /**
     * Calls notifyDataSetChanged, so every visible row is rebound, not just the old and new
     * selection.
     */
    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        notifyDataSetChanged()
    }

    fun setListener(listener: BagItemClickListener?) {
        this.listener = listener
    }

    override fun getLayoutResId(item: GoodsEntity?, position: Int): Int {
        // The base class passes a nullable item, and the cast hands it to getItemLayout as
        // non-null.
        return getItemLayout(item as GoodsEntity, position)
    }

    override fun onUpdate(
        helper: BaseViewHolder,
        item: GoodsEntity,
        position: Int
    ) {
        convert(helper, item, position)
    }
}
