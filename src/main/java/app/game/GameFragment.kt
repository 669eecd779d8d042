/*
 * Builds a screen with the logged-in user's avatar, name and two balances, a two-column grid of
 * quick games and a paged vertical list of channels requested with mode "sudGame". Taps lead to a
 * match screen, the wallet or a channel. fetchData must run first: it returns early unless
 * UserPrefs.requireLogin passes, and otherwise wires listeners and creates both adapters before
 * starting the two requests, so the callbacks find adapters to fill. loadData shares the cursor
 * fields page, sinceId, livecastStart and livecastSinceId with onRefresh and onLoadMore, and each
 * non-null response overwrites the cursors used for the next page. Taps on a list item go through
 * joinRoom, which checks the running Agora service before leaving one channel and opening another.
 */
package app.game

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.melrinex.phtt.bean.GameInfoEntity
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.ProductItemEntity
import com.melrinex.phtt.bean.ProductListEntity
import com.melrinex.phtt.bean.UserInfoEntity
import com.melrinex.phtt.frame.MyApp
import com.melrinex.phtt.frame.match.MatchPrepareActivity
import com.melrinex.phtt.frame.me.wallet.MyWalletActivity
import com.melrinex.phtt.frame.sud.model.GameModel
import com.melrinex.phtt.liveagroa.AgoraManagerService
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.ImageLoader
import com.melrinex.phtt.utils.IntentRouter
import com.melrinex.phtt.utils.UserPrefs
import com.melrinex.phtt.views.dialog.CommonSelectDialog
import com.ganhigh.melrinex.R
import com.github.jdsjlzx.refresh.BaseRefreshLayout

import app.adapter.ProductListAdapter
import app.adapter.QuickGameAdapter
import app.live.ui.LiveCastApi
import app.live.ui.ToolbarScrollHandler
import app.model.JoinRoomEvent
import app.ui.base.BaseFragment
import app.ui.base.BasePresenter
import app.ui.base.HttpCallback
import org.greenrobot.eventbus.EventBus
import com.lzf.easyfloat.EasyFloat

class GameFragment : BaseFragment<BasePresenter<*, *>>(), View.OnClickListener, QuickGameAdapter.Listener,
    BaseRefreshLayout.OnRefreshListener, BaseRefreshLayout.OnLoadMoreListener {
    /**
     * Created in fetchData; loadQuickGames drops its result while this is still null.
     */
    private var gameAdapter: QuickGameAdapter? = null
    private var productAdapter: ProductListAdapter?=null
    /**
     * One-based page number: page 1 replaces the list and may switch to the error view, while any
     * higher page only appends.
     */
    private var page=1
    /**
     * The three cursors are sent with every list request and replaced from each non-null response;
     * onRefresh clears only page and sinceId, so the two livecast cursors keep their last values.
     */
    private var sinceId=""
    private var livecastStart=""
    private var livecastSinceId=""
    /**
     * Both callbacks stop the refresh and load-more indicators, so a pull or load-more gesture
     * always ends whichever way the request goes.
     */
    private fun loadData() {
        addSubscriber(LiveCastApi().getDiscoverListWithMode(sinceId,"sudGame",livecastStart, livecastSinceId,page), object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                requireView().findViewById<com.github.jdsjlzx.refresh.DaisyRefreshLayout>(R.id.refresh).setRefreshing(false)
                requireView().findViewById<com.github.jdsjlzx.refresh.DaisyRefreshLayout>(R.id.refresh).setLoadMore(false)
                // When data is null, the indicators stop but the list, the error view and the
                // cursors stay as they were.
                if (result.data != null) {
                    if (page == 1) {
                        // 设置新的数据
                        val newDataList = (result.data as ProductListEntity).list
                        // An empty first page swaps the list for error_view instead of showing an
                        // empty list.
                        if (newDataList != null && !newDataList.isEmpty()) {
                            // 有数据的时候，显示列表
                            requireView().findViewById<android.view.View>(R.id.error_view).visibility = View.GONE
                            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).visibility = View.VISIBLE
                            productAdapter?.replaceAll(newDataList)
                        } else {
                            // 服务器返回是空的时候，显示错误视图
                            requireView().findViewById<android.view.View>(R.id.error_view).visibility = View.VISIBLE
                            requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).visibility = View.GONE
                        }
                    } else {
                        // 添加更多的数据
                        val newDataList = (result.data as ProductListEntity).list
                        // An empty later page leaves the list untouched, but the cursors below are
                        // still taken from that response.
                        if (newDataList != null && !newDataList.isEmpty()) {
                            productAdapter?.addAll(newDataList)
                        }
                    }
                    // Runs for first and later pages alike, so the next onLoadMore sends whatever
                    // cursors this response returned.
                    sinceId = (result.data as ProductListEntity).since_id
                    livecastStart = (result.data as ProductListEntity).livecast_start
                    livecastSinceId = (result.data as ProductListEntity).livecast_since_id
                }
            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                requireView().findViewById<com.github.jdsjlzx.refresh.DaisyRefreshLayout>(R.id.refresh).setRefreshing(false)
                requireView().findViewById<com.github.jdsjlzx.refresh.DaisyRefreshLayout>(R.id.refresh).setLoadMore(false)
                // A failure on any page hides the whole list, including items already loaded from
                // earlier pages.
                requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).visibility = View.GONE
                requireView().findViewById<android.view.View>(R.id.error_view).visibility = View.VISIBLE
                ToastUtils.showLong(errorMsg)
            }
        })
    }
    private fun loadQuickGames() {
        showLoading("")
        addSubscriber(GameModel().quickSud, object :HttpCallback<HttpResult<GameInfoEntity>>() {
            override fun onSuccess(result: HttpResult<GameInfoEntity>) {
                hideLoading()
                // Replaces the whole grid with the returned games on every call.
                if (result.data != null && gameAdapter != null) {
                    gameAdapter?.replaceAll(result.data.list)
                }
            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                ToastUtils.showLong(errorMsg)
            }
        })
    }

    /**
     * Ignores both success and failure; leaveChannel uses it because nothing there depends on the
     * outcome.
     */
    class QuietResultSubscriber : HttpCallback<HttpResult<*>>() {
        override fun onSuccess(result: HttpResult<*>) {}
        override fun onFail(errorMsg: String) {}
    }


    override fun fetchData() {
        // When this returns, no listeners are attached and both adapters stay null, so refresh,
        // load-more and item taps do nothing.
        if (!UserPrefs.requireLogin(requireContext())) {
            return
        }
        refreshUserInfo()

        requireView().findViewById<android.view.View>(R.id.lay_star).setOnClickListener(this)
        requireView().findViewById<android.view.View>(R.id.lay_diamond).setOnClickListener(this)
        requireView().findViewById<com.github.jdsjlzx.refresh.DaisyRefreshLayout>(R.id.refresh).setOnRefreshListener(this);
        requireView().findViewById<com.github.jdsjlzx.refresh.DaisyRefreshLayout>(R.id.refresh).setOnLoadMoreListener(this);

        // The adapter has to exist before loadQuickGames runs, otherwise the null check in its
        // callback discards the games.
        gameAdapter = QuickGameAdapter(requireContext())
        gameAdapter!!.setListener(this)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_game).setLayoutManager(GridLayoutManager(requireContext(), 2))
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_game).setHasFixedSize(true)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_game).setAdapter(gameAdapter)

        productAdapter = ProductListAdapter(requireContext()).apply {
            // Every tap on a list item is routed to joinRoom with that item.
            setListener { item -> joinRoom(item) }
        }
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            this.adapter = productAdapter
        }



        // Guards the case where the inflated layout has no app_bar; the scroll handler then gets
        // the app bar, refresh layout, list and toolbar.
        if (requireView().findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.app_bar) != null) {
            requireView().findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(
                ToolbarScrollHandler(
                    requireView().findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.app_bar),
                    requireView().findViewById<com.github.jdsjlzx.refresh.DaisyRefreshLayout>(R.id.refresh),
                    requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler),
                    requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
                )
            )
        }

        loadQuickGames()

        // loadData shows no loading state itself, so the first load sets it here; refresh and
        // load-more rely on the refresh layout's own indicators.
        showLoading("")
        loadData()
    }

    /**
     * When no Agora service is working, the channel opens directly. Otherwise it returns silently
     * unless the "liveFlag" float is shown and a liveEntity exists. Choosing the same channel only
     * shows a toast. The current user being the anchor (guid match) triggers a confirmation first;
     * any other user leaves and rejoins at once.
     */
    private fun joinRoom(item: ProductItemEntity ) {
        if (AgoraManagerService.isWorking) {
            if (!EasyFloat.isShow("liveFlag")) return
            if (AgoraManagerService.getInstance().liveEntity == null) return

            if (AgoraManagerService.getInstance()
                    .liveEntity.user_info.guid == UserPrefs.getGuid(requireContext())
            ) {

                if (AgoraManagerService.getInstance().liveEntity
                        .channel_id != item.channel_id
                ) {

                        CommonSelectDialog(context).setTopTitle("Are you Sure!")
                            .setContentTitle("You are the anchor, leaving will close the live broadcast room.")
                            .setListener(object : CommonSelectDialog.SelectListener {
                                override fun rightClick() {
                                    val channelId =
                                        AgoraManagerService.getInstance().liveEntity.channel_id
                                    leaveChannel(channelId)
                                    MyApp.getInstance().stopAgoraService(context)
                                    EasyFloat.dismiss("liveFlag")
                                    // The anchor path does not open the target itself; it posts a
                                    // JoinRoomEvent carrying the target channel id, its live type
                                    // and 2 for EventBus subscribers.
                                    EventBus.getDefault()
                                        .post(JoinRoomEvent(item.channel_id, item.live_type, 2))
                                }

                                override fun leftClick() {}
                            }).showDialog()

                } else {
                    ToastUtils.showShort("already in the room")
                }

            } else {
                if (AgoraManagerService.getInstance().liveEntity
                        .channel_id != item.channel_id
                ) {
                    val channelId =
                        AgoraManagerService.getInstance().liveEntity.channel_id
                    leaveChannel(channelId)
                    MyApp.getInstance().stopAgoraService(context)
                    EasyFloat.dismiss("liveFlag")
                    // Calls itself again after the teardown; if AgoraManagerService.isWorking now
                    // reads false this lands in the branch that opens the channel, otherwise the
                    // checks above run again.
                    joinRoom(item)
                } else {
                    ToastUtils.showShort("already in the room")
                }
            }
        } else {
            IntentRouter.openLiveByChannel(context, item.live_type, item.channel_id)
        }
    }

    /**
     * Sends requestEnterRoom for the channel being left and discards the answer through
     * QuietResultSubscriber.
     */
    private fun leaveChannel(channelId: String) {
        addSubscriber<HttpResult<*>>(
            LiveCastApi().requestEnterRoom(channelId),
            QuietResultSubscriber()
        )
    }

    /**
     * Re-reads the stored user info whenever the fragment becomes visible, so balances changed
     * elsewhere (for example after the wallet) show up here.
     */
    override fun onVisible() {
        super.onVisible()
        LogUtils.e("GameFragment:222222")
        if (isVisible) {
            refreshUserInfo()
        }
    }

    override fun onGameSelected(entity: GameInfoEntity) {
        // String comparison: game_id "20" opens a "1v1" match with game id "6"; any other id, say
        // "15", opens a "sud" match with its own id.
        if (entity.game_id.equals("20")) {
            openMatch("1v1", "6")
        } else {
            openMatch("sud", entity.game_id)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both balance areas lead to the same wallet screen.
            R.id.lay_diamond, R.id.lay_star -> {
                openActivity<MyWalletActivity?>(MyWalletActivity::class.java)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game
    }

    override fun createPresenter(): BasePresenter<*, *>? = null

    /**
     * The page is raised before the request, so the first load-more after page 1 asks for page 2
     * with the cursors from the last response.
     */
    override fun onLoadMore() {
        this.page++
        loadData()
        refreshUserInfo()
    }

    /**
     * Starts over from page 1 so the success branch replaces the list instead of appending.
     */
    override fun onRefresh() {
        this.page = 1
        this.sinceId = ""
        loadData()
        refreshUserInfo()
    }

    /**
     * The match screen receives the type and game id under the keys MATCH_TYPE and GAME_ID.
     */
    fun openMatch(type: String, game_id: String) {
        val bundle = Bundle()
        bundle.putString("MATCH_TYPE", type)
        bundle.putString("GAME_ID", game_id)
        openActivityWithBundle<MatchPrepareActivity?>(MatchPrepareActivity::class.java, bundle)
    }

    /**
     * Reads the user from UserPrefs on each call and leaves the header unchanged when nothing is
     * stored; both balances are converted to Float and shown via formatCompactFloatTenK.
     */
    fun refreshUserInfo() {
        val userInfo: UserInfoEntity? = UserPrefs.getUserInfo(requireContext())
        if (userInfo != null) {
            ImageLoader.loadImage(
                requireView().findViewById<android.widget.ImageView>(R.id.img_avatar),
                UserPrefs.getUserInfo(requireContext()).avatar_small
            )
            requireView().findViewById<android.widget.TextView>(R.id.tv_name).setText(userInfo.username)
            requireView().findViewById<android.widget.TextView>(R.id.tv_star)
                .setText(DisplayUtils.formatCompactFloatTenK(userInfo.u_gold.toFloat()))
            requireView().findViewById<android.widget.TextView>(R.id.tv_diamond)
                .setText(DisplayUtils.formatCompactFloatTenK(userInfo.u_diamond.toFloat()))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
