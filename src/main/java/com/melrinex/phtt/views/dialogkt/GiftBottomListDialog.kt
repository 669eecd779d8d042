/*
 * Shows a bottom-sheet gift picker that sends gifts to people in numbered slots. It loads the gift
 * catalogue and the user's bag items from RemoteApi, falling back to LocalJsonDb caches when a
 * request fails. The catalogue is split into three tabs (type 1, 3 and 4) and the bag is tab 2,
 * with each list padded by two placeholder entries at each end. A horizontal CircleRecyclerView
 * shows the current tab, and item clicks and settled drags both go through scrollToCenter, which
 * centers an item and records it as the selection. The slot picker fills the recipient lists.
 * Sending from a gift tab is handed to the host's DialogClickListener, while bag items are sent or
 * bought by this dialog itself.
 */
package com.melrinex.phtt.views.dialogkt

import app.adapter.BagAdapter
import app.adapter.GiftAdapter
import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.api.RemoteApi
import listener.DialogClickListener as SelectClickListener
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.base.BaseActivity
import com.melrinex.phtt.bean.GiftDetailEntity
import com.melrinex.phtt.bean.GiftListEntity
import com.melrinex.phtt.bean.GoodsEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.LocationEntity
import com.melrinex.phtt.bean.SendGiftEntity
import com.melrinex.phtt.bean.SlotEntity
import com.melrinex.phtt.dbutils.LocalJsonDb
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1
import com.melrinex.phtt.frame.vip.VipDetailsActivity
import com.melrinex.phtt.utils.BillingLogUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.circlerv.CenterItemUtils
import com.melrinex.phtt.views.circlerv.CircleRecyclerView
import com.melrinex.phtt.views.circlerv.CircularHorizontalMode
import com.melrinex.phtt.views.circlerv.ItemViewMode
import com.melrinex.phtt.views.dialog.GiftSlotPopWindow
import com.melrinex.phtt.views.dialog.SelectDialog
import com.ganhigh.melrinex.R
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import app.ui.base.HttpCallback
import kotlin.math.abs
import kotlin.math.atan2

import app.model.EventMessage

/**
 * entities is read by index in setAngle, slot is replaced wholesale by setNewSlots, and channel is
 * passed to every bag request.
 */
class GiftBottomListDialog(
    var activity: BaseActivity,
    var entities: List<LocationEntity>,
    var slot: List<SlotEntity>,
    var channel: String
) : BaseBottomDialogFragment1(), View.OnClickListener {

    /**
     * Host callback set through setDialogListener. Every call through it uses a safe call, so
     * until it is set, closing, sending and slot changes reach no one.
     */
    private var listener: DialogClickListener? = null
    /**
     * Count picked in the gift_num popup, starting at 1. It goes to clickSend as a string and to
     * the bag requests as an Int.
     */
    private var repeat: Int = 1
    /**
     * Screen point of the indicator's center, stored by getLocation after the first layout.
     * setAngle measures the angle from here, so until then it starts at 0,0.
     */
    var locX: Int = 0
    var locY: Int = 0
    /**
     * Recipient guids, rebuilt by getSelectSlotUser. Both send paths refuse to send while it is
     * empty, and it is empty until a slot is chosen.
     */
    private var list: MutableList<String> = mutableListOf()
    /**
     * Holds the same recipients as list, in the same order, each paired with its slot number.
     */
    private var selectSlotList: MutableList<SendGiftEntity> = mutableListOf()
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Last slot number picked, where 0 means all. setNewSlots applies it again, so the choice
     * survives new slot data.
     */
    private var select_slot_num: Int = 1

    /**
     * Tab currently shown: 1 gifts, 2 bag, 3 special, 4 lucky. It picks the adapter in
     * scrollToCenter, the list in initGift and the send path.
     */
    var type = 1
    private var selectDetailEntity: GiftDetailEntity? = null
    private var selectGoods: GoodsEntity? = null
    /**
     * Stays false until the first scrollToCenter finds its target view. Until then both scroll
     * callbacks return at once.
     */
    private var isInit = false

    private var adapter: GiftAdapter? = null
    private var bagAdapter: BagAdapter? = null
    private lateinit var itemViewMode: ItemViewMode
    /**
     * Half of rv_gift's width in pixels, which is the x of its middle measured from its left edge.
     * It stays 0 until the first global layout.
     */
    private var centerToLiftDistance = 0
    /**
     * Count of 100dp items that fit on one side of the center. For example, a width of 1080px with
     * 100dp at 300px gives (1080/300 + 1) / 2 = (3 + 1) / 2 = 2 with integer division.
     */
    private var childViewHalfCount = 0
    /**
     * Set by the touch listener and cleared on the next idle state. Because of it, only user drags
     * trigger re-centering, not the dialog's own smoothScrollBy.
     */
    private var isTouch = false
    /**
     * Reused buffer of candidate positions, each with its distance from the list center.
     */
    private val centerViewItems = ArrayList<CenterItemUtils.CenterViewItem>()
    private val decelerateInterpolator: DecelerateInterpolator = DecelerateInterpolator()

    /**
     * The three lists behind the gift tabs. initGift refills all of them on every load.
     */
    private val giftDetailEntityList = mutableListOf<GiftDetailEntity>()
    private val specialDetailEntityList = mutableListOf<GiftDetailEntity>()
    private val luckyDetailEntityList = mutableListOf<GiftDetailEntity>()

    /**
     * Bag items behind tab 2, padded the same way by initBags.
     */
    private val bagGoodsEntity: MutableList<GoodsEntity> = mutableListOf()

    override fun getLayoutId(): Int = R.layout.dialog_new_gift_lay1

    /**
     * Full screen width and half the screen height, both in pixels from the system display
     * metrics.
     */
    override fun getWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    override fun getHeight(): Int = Resources.getSystem().displayMetrics.heightPixels / 2

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        // Runs first because it wires the tab buttons and pickers and fills in the gold balance
        // before the lists are built.
        setDialog()
        // A tap on lay_root asks the host to close; the dialog does not dismiss itself.
        requireView().findViewById<android.view.View>(R.id.lay_root).setOnClickListener { listener?.closeDialog() }
        requireView().findViewById<android.view.View>(R.id.lay_send).setOnClickListener {
            // Bag items are sent by this dialog. Every other tab hands the chosen gift to the
            // host.
            if (type == 2) {
                sendBagGift()
                return@setOnClickListener
            }

            // The gift is checked before the recipients, so a press with neither selected shows
            // only the gift message. The bag path checks recipients first.
            selectDetailEntity?.let { detailEntity ->
                if (list.isNullOrEmpty()) {
                    ToastUtils.showLong("Please select at least one person")
                    return@setOnClickListener
                }
                // Only the host talks to the server for gift tabs. It receives repeat as text and
                // both recipient lists.
                listener?.clickSend(repeat.toString(), detailEntity, list, selectSlotList)
            } ?: run {
                ToastUtils.showLong("Please select a gift at least")
            }

        }

        // Each item click stores its selection before calling scrollToCenter with 1, because mode
        // 1 leaves the stored selection untouched.
        bagAdapter = BagAdapter(requireContext()).apply {
            setListener(object : BagAdapter.BagItemClickListener {
                override fun click(item: GoodsEntity, position: Int) {
                    selectGoods = item
                    scrollToCenter(1, position)
                }
            })
        }
        // The gift adapter is shared by tabs 1, 3 and 4, and onClick only swaps the list it shows.
        adapter = GiftAdapter(requireContext()).apply {
            setListener(object : GiftAdapter.GiftItemClickListener {
                override fun click(item: GiftDetailEntity, position: Int) {
                    selectDetailEntity = item
                    scrollToCenter(1, position)
                }
            })
        }

        itemViewMode = CircularHorizontalMode()

        mLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )

        // The gift adapter is attached first, matching the starting type of 1.
        requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).run {
            setLayoutManager(mLayoutManager)
            setViewMode(itemViewMode)
            setNeedLoop(false)
            setNeedCenterForce(false)
            setAdapter(this@GiftBottomListDialog.adapter)
        }

        // One-shot listener that removes itself on the first layout. Later width changes are not
        // measured again.
        requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).viewTreeObserver.removeOnGlobalLayoutListener(this)
                centerToLiftDistance = requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).width / 2
                val childViewWidth = DisplayUtils.dpToPx(requireContext(), 100f)
                // This integer division drives the clamping in scrollToCenter.
                childViewHalfCount = (requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).width / childViewWidth + 1) / 2;
            }

        })

        requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).setOnScrollListener(object : CircleRecyclerView.OnScrollListener {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

            }

            // Forces each visible child to redraw while the list moves.
            override fun onScrolled(dx: Int, dy: Int) {
                if (!isInit) return
                val childCount = requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).getChildCount()
                for (i in 0 until childCount) {
                    requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).getChildAt(i).invalidate()
                }
            }

            override fun onScrollStateChanged(newState: Int) {
                if (!isInit) return
                // Re-centering happens only when a scroll settles after a user touch.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (isTouch) {
                        isTouch = false
                        // Midpoint of the visible range. For example, first 3 and last 7 give 3 +
                        // 4 / 2 = 5.
                        var centerPosition: Int =
                            firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2
                        centerViewItems.clear()
                        // Position 0 skips the refinement and is passed on as is. scrollToCenter
                        // then raises it to childViewHalfCount.
                        if (centerPosition != 0) {
                            val pos_end = centerPosition + 2
                            // Checks the positions from one before to one after the midpoint
                            // (pos_end is exclusive). Positions without a laid-out view are
                            // skipped, and CenterItemUtils.getMinDifferItem picks from the rest.
                            for (pos in centerPosition - 1 until pos_end) {
                                val childView: View =
                                    requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).layoutManager?.findViewByPosition(pos) ?: continue
                                // Item center x measured from the list's left edge. For example,
                                // left 400 and width 300 give 550, which against a
                                // centerToLiftDistance of 540 is a distance of 10.
                                val center = (childView.left + childView.width / 2)
                                centerViewItems.add(
                                    CenterItemUtils.CenterViewItem(
                                        pos,
                                        abs(centerToLiftDistance - center)
                                    )
                                )
                            }
                            if (centerViewItems.isNotEmpty()) {
                                centerPosition = CenterItemUtils.getMinDifferItem(centerViewItems).position
                            }
                        }
                        // Mode 2 makes scrollToCenter take the item it centers as the new
                        // selection.
                        scrollToCenter(2, centerPosition)
                    }
                }
            }

        })
        // Only raises the flag. Returning false lets the RecyclerView handle the touch as usual.
        requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).setOnTouchListener { v, event ->
            isTouch = true
            return@setOnTouchListener false
        }
        // Attaches the PagerSnapHelper helper to rv_gift.
        PagerSnapHelper().attachToRecyclerView(requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift))

        // Posted so the indicator has been laid out before its center is read.
        requireView().findViewById<android.widget.ImageView>(R.id.img_indicator).post {
            getLocation()
        }

        // Both loads start together. initGift hides the loading view, but the bag load never does.
        activity.showLoading("")
        getGiftData()
        getBagTickets()
    }

    /**
     * Switches tabs. Each branch acts only when the tab actually changes: it swaps the adapter or
     * list and balance display, then sets type last.
     */
    override fun onClick(v: View) {
        activity.showLoading("")
        when (v.id) {
            R.id.gift_tv -> {
                // Gift tabs show the gold balance with the gold icon, and the bag tab shows
                // tickets instead.
                if (type != 1) {
                    val s = UserPrefs.getGold(context)
                    requireView().findViewById<android.widget.ImageView>(R.id.img_star).setBackgroundResource(R.drawable.ic_ss_gold)
                    updateDamion(s)
                    requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).setAdapter(adapter)
                    adapter?.replaceAll(giftDetailEntityList)
                    type = 1
                }
            }

            R.id.bag_tv -> {
                if (type != 2) {
                    requireView().findViewById<android.widget.ImageView>(R.id.img_star).setBackgroundResource(R.drawable.icon_wallet_tickets)
                    val tickets = UserPrefs.getTickets(requireContext())
                    updateTickets(tickets)
                    requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).setAdapter(bagAdapter)
                    bagAdapter?.replaceAll(bagGoodsEntity)
                    type = 2
                }
            }

            R.id.special_tv -> {
                if (type != 3) {
                    val s = UserPrefs.getGold(context)
                    requireView().findViewById<android.widget.ImageView>(R.id.img_star).setBackgroundResource(R.drawable.ic_ss_gold)
                    updateDamion(s)
                    requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).setAdapter(adapter)
                    adapter?.replaceAll(specialDetailEntityList)
                    type = 3
                }
            }

            R.id.lucky_tv -> {
                if (type != 4) {
                    val s = UserPrefs.getGold(context)
                    requireView().findViewById<android.widget.ImageView>(R.id.img_star).setBackgroundResource(R.drawable.ic_ss_gold)
                    updateDamion(s)
                    requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).setAdapter(adapter)
                    adapter?.replaceAll(luckyDetailEntityList)
                    type = 4
                }
            }
        }

        // Re-centers after 100ms on position 4, which is the third real item behind the two
        // placeholders. Mode 2 takes the new tab's item there as the selection, after clamping.
        requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).postDelayed({
            scrollToCenter(2, 4)
        }, 100)

        // Runs right after showLoading in the same call, since no request is made here.
        activity.hideLoading()
    }

    fun setDialogListener(listener: DialogClickListener) {
        this.listener = listener
    }

    /**
     * Lets the host pick a slot. The label always reads "No.i", and unlike the slot popup this
     * does not call clickSlot.
     */
    fun setSelectSlot(i: Int) {
        select_slot_num = i
        requireView().findViewById<android.widget.TextView>(R.id.slot_num).setText("No.$i")
        getSelectSlotUser(i)
    }

    /**
     * Turns img_indicator about its own center toward entities[angle], so angle is a list index
     * and must be in range.
     */
    fun setAngle(angle: Int) {
        val location = entities[angle]
        if (location == null) return

        requireView().findViewById<android.widget.ImageView>(R.id.img_indicator).pivotX = (requireView().findViewById<android.widget.ImageView>(R.id.img_indicator).width / 2).toFloat()
        requireView().findViewById<android.widget.ImageView>(R.id.img_indicator).pivotY = (requireView().findViewById<android.widget.ImageView>(R.id.img_indicator).height / 2).toFloat()
        val targetX = location.x
        val targetY = location.y
        val angleDegrees = calculateAngle(
            locX.toFloat(), locY.toFloat(),
            targetX.toFloat(), targetY.toFloat()
        )
        // The +90 maps the atan2 angle onto the image's rotation. A target straight above gives
        // atan2(-dy, 0) = -90 and so rotation 0, and a target to the right gives 0 and so rotation
        // 90.
        requireView().findViewById<android.widget.ImageView>(R.id.img_indicator).rotation = angleDegrees + 90
    }

    /**
     * Returns the angle in degrees from (fromX, fromY) to (toX, toY), in the range -180..180.
     */
    private fun calculateAngle(
        fromX: Float,
        fromY: Float, toX: Float, toY: Float
    ): Float {
        // Screen y grows downward, so positive angles point below the starting point.
        return Math.toDegrees(
            atan2(
                (toY - fromY).toDouble(),
                (toX - fromX).toDouble()
            )
        ).toFloat()
    }

    /**
     * Buys a type "7" item for the recipients through giftProduct, using repeat and channel. A
     * result with data updates the stored ticket balance, its label and the owned count.
     */
    private fun buyBagTicket1(entity: GoodsEntity) {
        activity.request(
            RemoteApi().giftProduct(
                entity.id,
                list,
                null,
                repeat,
                channel,
                entity.type
            ),
            object : HttpCallback<HttpResult<GoodsEntity?>>() {
                override fun onSuccess(result: HttpResult<GoodsEntity?>) {
                    activity.hideLoading()
                    val data = result.data
                    data?.let {
                        UserPrefs.setTickets(context, it.tickets)
                        updateTickets(it.tickets)
                        updateBagNum(it)
                    }
                }

                override fun onFail(errorMsg: String) {
                    activity.hideLoading()
                    ToastUtils.showShort(errorMsg)
                }
            })
    }

    /**
     * Buys a single unit (quantity 1) without sending it. After it succeeds, has_num is above 0,
     * so the next send press takes the sendBagTickets path.
     */
    private fun buyBagTicket(entity: GoodsEntity) {
        activity.request(
            RemoteApi().purchaseProduct(entity.id, 1),
            object : HttpCallback<HttpResult<GoodsEntity?>>() {
                override fun onSuccess(result: HttpResult<GoodsEntity?>) {
                    activity.hideLoading()
                    val data = result.data
                    data?.let {
                        UserPrefs.setTickets(context, it.tickets)
                        updateTickets(it.tickets)
                        updateBagNum(it)
                    }
                }

                override fun onFail(errorMsg: String) {
                    activity.hideLoading()
                    ToastUtils.showShort(errorMsg)
                }
            })
    }

    /**
     * A type "7" item is used if owned and bought for the recipients otherwise. Other items are
     * sent if owned, and need a confirmation dialog before buying otherwise. Nothing is sent
     * while no bag item is selected.
     */
    private fun sendBagGift() {
        // Logged before any check, so rejected presses are counted too.
        BillingLogUtils.logSendBagGift()
        if (list.isEmpty()) {
            ToastUtils.showShort("Please select one people at least")
            return
        }
        if (selectGoods == null) {
            ToastUtils.showShort("Please select a gift at least")
            return
        }

        // type is compared as text, and "7" chooses the use-or-buy path.
        if (selectGoods?.type == "7") {
            if (selectGoods!!.has_num > 0) {
                useBagTickets(selectGoods!!)
            } else {
                buyBagTicket1(selectGoods!!)
            }
        } else {
            if (selectGoods!!.has_num > 0) {
                sendBagTickets(selectGoods!!)
            } else {
                SelectDialog(requireContext())
                    .setContentTitle("You currently do not have this product, do you want to buy it?")
                    .setListener(object :
                        SelectClickListener {
                        override fun rightClick() {
                            activity.showLoading("")
                            // selectGoods is read when "buy" is tapped, not when the dialog was
                            // opened.
                            buyBagTicket(selectGoods!!)
                        }

                        override fun leftClick() {}
                    })
                    .showDialog()
            }
        }

    }

    /**
     * Spends an owned type "7" item on the recipients. On success only the owned count is
     * refreshed and the ticket balance is left alone.
     */
    private fun useBagTickets(entity: GoodsEntity) {
        activity.request(
            RemoteApi().useProduct(
                entity.id,
                list,
                null,
                repeat,
                channel,
                entity.type
            ),
            object : HttpCallback<HttpResult<GoodsEntity?>>() {
                override fun onSuccess(result: HttpResult<GoodsEntity?>) {
                    activity.hideLoading()
                    val data = result.data
                    updateBagNum(data!!)
                }

                override fun onFail(errorMsg: String) {
                    activity.hideLoading()
                    ToastUtils.showShort(errorMsg)
                }
            })
    }

    /**
     * Sends an owned item of any other type through sendMessageBatch, with the same arguments as
     * useProduct, then refreshes its owned count.
     */
    private fun sendBagTickets(item: GoodsEntity) {
        activity.request(
            RemoteApi().sendMessageBatch(
                item.id,
                list,
                null,
                repeat,
                channel,
                item.type
            ),
            object : HttpCallback<HttpResult<GoodsEntity?>>() {
                override fun onSuccess(result: HttpResult<GoodsEntity?>) {
                    activity.hideLoading()
                    val data = result.data
                    updateBagNum(data!!)
                }

                override fun onFail(errorMsg: String) {
                    activity.hideLoading()
                    ToastUtils.showShort(errorMsg)
                }
            })
    }

    /**
     * Rebuilds both recipient lists from scratch. For example, slotNumber 3 looks up
     * slot.getOrNull(2): with fewer than 3 slots that is null, and both lists end up empty. Slots
     * whose user guid is null or empty are skipped in every case.
     */
    private fun getSelectSlotUser(slotNumber: Int) {
        list.clear()
        selectSlotList.clear()
        // Slot number 0 means every slot except the current user's own
        var slotList: List<SlotEntity?> =
            slot.filter { it.user?.guid != UserPrefs.getGuid(requireContext()) }
        if (slotNumber != 0) {
            slotList = listOf(slot.getOrNull(slotNumber - 1))
        }

        slotList.forEach {
            if (!it?.user?.guid.isNullOrEmpty()) {
                list.add(it.user.guid)
                selectSlotList.add(SendGiftEntity(it.user.guid, it.slot_number))
            }
        }
    }

    /**
     * Reads the indicator's center through DisplayUtils. It adds half the screen height plus the
     * status bar height to y and keeps x unchanged.
     */
    private fun getLocation() {
        val location = DisplayUtils.getViewCenter(requireView().findViewById<android.widget.ImageView>(R.id.img_indicator))
        locX = location[0].toInt()
        locY =
            location[1].toInt() + DisplayUtils.getScreenHeight(requireContext()) / 2 + DisplayUtils.getStatusBarHeight(
                requireContext()
            )
    }

    /**
     * Requests category "1". On success it caches the JSON and builds the tabs; on failure it
     * shows the error and builds them from the cache. updateGift reuses this method.
     */
    private fun getGiftData() {
        activity.request(RemoteApi().fetchByCategory("1"),
            object : HttpCallback<HttpResult<GiftListEntity>>() {
                override fun onSuccess(result: HttpResult<GiftListEntity>) {
                    if (result.data != null) {
                        LocalJsonDb.saveGifts(activity, Gson().toJson(result.data.data))
                        initGift(result.data.data)
                    }
                }

                override fun onFail(errorMsg: String) {
                    ToastUtils.showLong(errorMsg)
                    initGift(LocalJsonDb.getGifts(activity))
                }

            })
    }

    /**
     * Lucky gifts are category "1" with scene "lucky", so they also appear in the gifts tab. One
     * shared placeholder object goes in four times per list. For example, 5 gifts become 9
     * entries, with the real ones at positions 2 to 6.
     */
    private fun initGift(list: List<GiftDetailEntity>) {
        giftDetailEntityList.clear()
        specialDetailEntityList.clear()
        luckyDetailEntityList.clear()

        giftDetailEntityList.addAll(list.filter { it.category == "1" })
        specialDetailEntityList.addAll(list.filter { it.category == "3" })
        luckyDetailEntityList.addAll(list.filter { it.category == "1" && it.gift_scene == "lucky" })

        // Placeholder entries at both ends so the outer gifts can reach the center
        val notUsedBeans = GiftDetailEntity()
        notUsedBeans.gift_scene = "End"
        val SCROLL_OFFSET_INDEX = 2

        for (i in 0 until SCROLL_OFFSET_INDEX) {
            giftDetailEntityList.add(notUsedBeans)
            giftDetailEntityList.add(0, notUsedBeans)

            specialDetailEntityList.add(notUsedBeans)
            specialDetailEntityList.add(0, notUsedBeans)

            luckyDetailEntityList.add(notUsedBeans)
            luckyDetailEntityList.add(0, notUsedBeans)
        }

        // Refreshes the list of whichever gift tab is showing. On the bag tab the gifts list is
        // loaded into the gift adapter while it is detached.
        adapter?.replaceAll(when (type) { 3 -> specialDetailEntityList; 4 -> luckyDetailEntityList; else -> giftDetailEntityList })
        // Posted so centering runs after the new items are laid out. The safe call skips it once
        // the view is gone.
        view?.findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift)?.post { scrollToCenter(2, 4) }
        activity.hideLoading()
    }

    /**
     * Loads bag goods for "live". On success it caches and builds them; on failure it shows the
     * error and uses the cache.
     */
    private fun getBagTickets() {
        activity.request(
            RemoteApi().fetchSourceAssets("live"),
            object : HttpCallback<HttpResult<List<GoodsEntity>?>>() {
                override fun onSuccess(result: HttpResult<List<GoodsEntity>?>) {
                    LocalJsonDb.saveGoods(activity, Gson().toJson(result.data))
                    initBags(result.data!!)
                }

                override fun onFail(errorMsg: String) {
                    ToastUtils.showLong(errorMsg)
                    initBags(LocalJsonDb.getGoods(activity))
                }
            })
    }

    /**
     * Unlike initGift, this makes a new placeholder on each pass. It does not push the list to
     * bagAdapter: the bag tab shows it when bag_tv is clicked. For example, 3 goods become 7
     * entries.
     */
    private fun initBags(list: List<GoodsEntity>) {
        bagGoodsEntity.clear()
        bagGoodsEntity.addAll(list)

        val SCROLL_OFFSET_INDEX = 2

        // Placeholder entries at both ends so the outer items can reach the center
        for (i in 0 until SCROLL_OFFSET_INDEX) {
            val notUsedBeans = GoodsEntity()
            notUsedBeans.type = "End"
            bagGoodsEntity.add(notUsedBeans)
            bagGoodsEntity.add(0, notUsedBeans)
        }
    }

    private fun setDialog() {
        // Back presses and outside taps do not cancel the dialog, so closing is left to the host's
        // closeDialog.
        isCancelable = false
        // Posted so the window exists before its flags are changed.
        view?.post {
            // Let touches outside the dialog pass through and drop the dim background
            dialog?.window?.let {
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            view?.invalidate()
        }

        // Clears and re-checks the four buttons so that exactly the clicked one shows as checked.
        requireView().findViewById<android.widget.RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            setDialogRadio(group, checkedId)
        }

        requireView().findViewById<android.widget.RadioButton>(R.id.gift_tv).setOnClickListener(this)
        requireView().findViewById<android.widget.RadioButton>(R.id.bag_tv).setOnClickListener(this)
        requireView().findViewById<android.widget.RadioButton>(R.id.special_tv).setOnClickListener(this)
        requireView().findViewById<android.widget.RadioButton>(R.id.lucky_tv).setOnClickListener(this)

        // Logs the event, opens CoinBuyActivity1 with type 1 and asks the host to close.
        requireView().findViewById<android.view.View>(R.id.llayout_coin).setOnClickListener {
            BillingLogUtils.logOpenRecharge(context)
            activity.openActivityWithBundle(
                CoinBuyActivity1::class.java,
                Bundle().also { it.putInt("type", 1) })
            listener?.closeDialog()
        }

        requireView().findViewById<android.view.View>(R.id.lucky_lay).setOnClickListener {
            // showNow adds the rules dialog at once instead of queuing the transaction.
            LuckyGiftRuleDialog().showNow(
                activity.supportFragmentManager,
                "lucky_gift"
            )
        }
        requireView().findViewById<android.view.View>(R.id.jackpot_lucky_lay).setOnClickListener {
            // Leaves handling of the jackpot to EventBus subscribers.
            EventBus.getDefault().post(EventMessage("jackpot"))
        }

        requireView().findViewById<android.view.View>(R.id.join_vip).setOnClickListener {
            activity.openActivity(VipDetailsActivity::class.java)
        }

        // A no-op handler makes info_lay clickable, so taps on it are consumed there.
        requireView().findViewById<android.view.View>(R.id.info_lay).setOnClickListener { }

        val s = UserPrefs.getGold(context)
        updateDamion(s)

        // The chosen count becomes repeat and is shown on gift_num.
        requireView().findViewById<android.widget.TextView>(R.id.gift_num).setOnClickListener {
            GiftSlotPopWindow(requireContext(), 2, slot) { number ->
                repeat = number
                requireView().findViewById<android.widget.TextView>(R.id.gift_num).text = "$repeat"
            }.showWindow(requireView().findViewById<android.widget.TextView>(R.id.gift_num))
        }

        // Slot 0 is labelled " All ". The host is told the new selection after the recipient lists
        // are rebuilt.
        requireView().findViewById<android.widget.TextView>(R.id.slot_num).setOnClickListener {
            GiftSlotPopWindow(requireContext(), 1, slot) { number ->
                requireView().findViewById<android.widget.TextView>(R.id.slot_num).text = if (number == 0) " All " else " No.$number "
                getSelectSlotUser(number)
                select_slot_num = number
                listener?.clickSlot(number, selectSlotList)
            }.showWindow(requireView().findViewById<android.widget.TextView>(R.id.slot_num))
        }

    }

    /**
     * Any id other than the four tab ids leaves all of them unchecked.
     */
    private fun setDialogRadio(group: RadioGroup, chId: Int) {
        requireView().findViewById<android.widget.RadioButton>(R.id.gift_tv).isChecked = false
        requireView().findViewById<android.widget.RadioButton>(R.id.bag_tv).isChecked = false
        requireView().findViewById<android.widget.RadioButton>(R.id.special_tv).isChecked = false
        requireView().findViewById<android.widget.RadioButton>(R.id.lucky_tv).isChecked = false
        when (chId) {
            R.id.gift_tv -> requireView().findViewById<android.widget.RadioButton>(R.id.gift_tv).isChecked = true
            R.id.bag_tv -> requireView().findViewById<android.widget.RadioButton>(R.id.bag_tv).isChecked = true
            R.id.special_tv -> requireView().findViewById<android.widget.RadioButton>(R.id.special_tv).isChecked = true
            R.id.lucky_tv -> requireView().findViewById<android.widget.RadioButton>(R.id.lucky_tv).isChecked = true
            else -> {}
        }
    }

    /**
     * Finds the bag row by id, copies the server's has_num and redraws that row. An unknown id
     * changes nothing.
     */
    private fun updateBagNum(it: GoodsEntity) {
        val entity = bagGoodsEntity.firstOrNull { i -> i.id == it.id }
        if (entity != null) {
            entity.has_num = it.has_num
            bagAdapter?.notifyItemChanged(bagGoodsEntity.indexOf(entity))
        }
    }

    /**
     * The parameter type is separate from the field this.type: 1 means an item click, and 2 means
     * a settled scroll or code asked for the move. Clamping example: 9 items with
     * childViewHalfCount 2 give an upper bound of 9 - 2 - 1 = 6, so 1 becomes 2, 4 stays and 8
     * becomes 6.
     */
    private fun scrollToCenter(type: Int, curCenterPos: Int) {
        var centerPos = curCenterPos
        if (adapter == null || bagAdapter == null) return

        if (centerPos < childViewHalfCount) {
            centerPos = childViewHalfCount
        }

        val listsize = (if (this.type == 2) {
            bagAdapter?.itemCount!!
        } else {
            adapter?.itemCount!!
        }) - childViewHalfCount - 1

        if (centerPos >= listsize) {
            centerPos = listsize
        }

        val mLayoutManager = requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).getLayoutManager() as LinearLayoutManager
        val centerView: View =
            mLayoutManager.findViewByPosition(centerPos) ?: return
        val centerViewHalfWidth = (centerView.width / 2)
        // Offset from the item's center to the list's middle. For example, left 700 plus half
        // width 150 minus 540 scrolls by 310.
        val distance = centerView.left - centerToLiftDistance + centerViewHalfWidth
        requireView().findViewById<com.melrinex.phtt.views.circlerv.CircleRecyclerView>(R.id.rv_gift).smoothScrollBy(
            distance,
            0,
            decelerateInterpolator
        )

        if (this.type == 2) {
            bagAdapter?.setSelectedIndex(centerPos)
        } else {
            adapter?.setSelectedIndex(centerPos)
        }

        // Item clicks (type 1) already set the selection themselves
        if (type != 1) {
            if (this.type == 2) {
                selectGoods = bagAdapter?.data?.get(centerPos)
            } else {
                selectDetailEntity = adapter?.data?.get(centerPos)
            }
        }


        // The lucky-rules entry shows on tabs 1 and 4 for a "lucky" gift, and the jackpot entry
        // only on tab 1 for a "jackpot" gift.
        requireView().findViewById<android.view.View>(R.id.lucky_lay).visibility =
            if (this.type == 1 || this.type == 4) {
                if (selectDetailEntity?.gift_scene == "lucky") View.VISIBLE else View.GONE
            } else {
                View.GONE
            }

        requireView().findViewById<android.view.View>(R.id.jackpot_lucky_lay).visibility = if (this.type == 1) {
            if (selectDetailEntity?.gift_scene == "jackpot") View.VISIBLE else View.GONE
        } else View.GONE

        // The first centering that finds its view enables the scroll callbacks.
        isInit = true
    }

    /**
     * Swaps in new slot data and reapplies the last slot choice without notifying the host.
     */
    fun setNewSlots(slots: List<SlotEntity>) {
        slot = slots
        getSelectSlotUser(select_slot_num)
    }

    /**
     * Fetches the catalogue again; no loading view is shown before it.
     */
    fun updateGift() {
        getGiftData()
    }

    /**
     * Shows the gold text and hides recharge_tv at 10000 or more. For example, "12000" hides it
     * and "9999.5" shows it.
     */
    fun updateDamion(s: String) {
        requireView().findViewById<android.widget.TextView>(R.id.tv_coin_left).text = s
        if (s.toFloat() >= 10000) requireView().findViewById<android.widget.TextView>(R.id.recharge_tv).visibility =
            View.GONE else requireView().findViewById<android.widget.TextView>(R.id.recharge_tv).visibility = View.VISIBLE
    }

    /**
     * Tickets reuse the coin label, and recharge_tv is always hidden.
     */
    private fun updateTickets(s: String) {
        requireView().findViewById<android.widget.TextView>(R.id.tv_coin_left).text = s
        requireView().findViewById<android.widget.TextView>(R.id.recharge_tv).visibility = View.GONE
    }

    /**
     * Implemented by the host to receive slot changes, gift-tab sends and close requests.
     */
    interface DialogClickListener {
        /**
         * select_slot_num is 0 when all slots were chosen.
         */
        fun clickSlot(select_slot_num: Int, selectSlotList: List<SendGiftEntity>?)
        fun clickSend(
            repeat: String,
            giftDetailEntity: GiftDetailEntity,
            slot: List<String>,
            selectSlotList: List<SendGiftEntity>?
        )

        fun closeDialog()
    }
}
