/*
 * Binds GiftDetailEntity items into the same gift card layout that BagAdapter uses, with
 * gift_scene "End" selecting an empty placeholder. The base adapter gets each layout through
 * getLayoutResId, which delegates to getItemLayout, and binds through onUpdate, which delegates to
 * convert. convert fills the gold price, image and name. It then chooses a lucky or jackpot icon
 * for category "1", a label for category "3", and sponsor views by sponsor_type. Taps on the row
 * root go to the listener with the item and its position.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.melrinex.phtt.bean.GiftDetailEntity
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter
import com.melrinex.phtt.rvadapter.base.BaseViewHolder
import com.ganhigh.melrinex.R

class GiftAdapter(private val myContext: Context) : BaseRecyclerAdapter<GiftDetailEntity>(myContext) {
    /**
     * Starts at -1; setSelectedIndex stores a new value and triggers a full redraw.
     */
    private var selectedIndex = -1
    private var listener: GiftItemClickListener? = null

    interface GiftItemClickListener {
        fun click(entity: GiftDetailEntity, position: Int)
    }


    fun getItemLayout(entity: GiftDetailEntity, position: Int): Int {
        // The same "End" marker is tested in convert; both checks must stay in step.
        if (!TextUtils.isEmpty(entity.gift_scene) && entity.gift_scene == "End") {
            return R.layout.item_gift_turntable_empty
        }
        return R.layout.item_gift_turntable
    }

    fun convert(helper: BaseViewHolder, item: GiftDetailEntity, position: Int) {
        // Placeholder rows return before any view id below is touched.
        if (!TextUtils.isEmpty(item.gift_scene) && item.gift_scene == "End") {
            return
        }
        // The owned-count badge is shown only by BagAdapter, so here it is always hidden.
        helper.setVisibility(
            R.id.tv_point,
            View.GONE
        )
        helper.setText(R.id.tv_price, item.gold.toString())

        helper.setImageUri(R.id.img_gift, item.image)

        helper.setText(R.id.tv_gift_name, item.name)
        helper.setBackgroundResource(
            R.id.img_ss_star,
            R.drawable.ic_ss_gold
        )
        // Hidden on every bind, so a recycled row never keeps an icon from an earlier gift. For
        // example, category "1" with scene "jackpot" shows the jackpot box, "lucky" shows the luck
        // icon, and scene "interactive" or category "2" leaves it hidden.
        helper.setVisibility(R.id.img_lucky, View.GONE)

        // category is compared as a string, so a value "1" matches and the number 1 would not.
        if (item.category == "1" && !TextUtils.isEmpty(item.gift_scene)) {
            if (item.gift_scene == "lucky" || item.gift_scene == "jackpot") {
                helper.setImageResource(
                    R.id.img_lucky, (if (item.gift_scene == "jackpot") {
                        R.drawable.icon_jackpot_box
                    } else {
                        R.drawable.icon_luck_gift_list
                    })
                )
                helper.setVisibility(
                    R.id.img_lucky,
                    View.VISIBLE
                )
            }
        }
        // For category "3", scene "interactive" gets the interactive label and any other non-empty
        // scene gets the VIP label; any other category, or an empty scene, hides the label.
        if(item.category == "3" && !TextUtils.isEmpty(item.gift_scene)){
            if(item.gift_scene == "interactive"){
                helper.setBackgroundResource(
                    R.id.label_img,
                    R.drawable.icon_interactive_gift_labal
                )
            }else{
                helper.setBackgroundResource(
                    R.id.label_img,
                    R.drawable.icon_vip_gift_label
                )
            }
            helper.setVisibility(
                R.id.label_img,
                View.VISIBLE
            )
        }else{
            helper.setVisibility(
                R.id.label_img,
                View.GONE
            )
        }

        // sponsor_type 1 shows the text only, 2 the avatar only, 3 both; any other value hides
        // both. An empty text or avatar clears its view.
        when (item.sponsor_type) {
            1 -> {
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
                helper.setVisibility(
                    R.id.user_lay,
                    View.VISIBLE
                )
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
        // Captures this bind's position, and a null listener ignores the tap.
        helper.setOnClickListener(
            R.id.layout_root
        ) { v: View? ->
            listener?.click(
                item,
                position
            )
        }
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
        notifyDataSetChanged()
    }

    fun setListener(listener: GiftItemClickListener?) {
        this.listener = listener
    }

    /**
     * The nullable item from the base class is cast to non-null before the layout is chosen.
     */
    override fun getLayoutResId(item: GiftDetailEntity?, position: Int): Int {
        return getItemLayout(item as GiftDetailEntity, position)
    }

    override fun onUpdate(
        helper: BaseViewHolder,
        item: GiftDetailEntity,
        position: Int
    ) {
        convert(helper, item, position)
    }
}
