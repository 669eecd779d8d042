/*
 * Loads an unpaged reward history for the "guid" argument into RewardHistoryAdapter2 and forwards
 * the "role" argument to the request. The title comes from the layout. Pull-to-refresh calls
 * getData again, and each response either replaces the whole list or shows "No Data". Setup stops
 * early if no guid is given.
 */
package app.reward.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RewardTaskEntity
import com.melrinex.phtt.utils.DisplayUtils
import com.github.jdsjlzx.refresh.BaseRefreshLayout
import app.ui.base.BaseFragment2
import app.ui.base.HttpCallback
import app.api.RemoteApi
import app.adapter.RewardHistoryAdapter2
import app.databinding.FragmentRewardStyleBinding

class RewardHistoryListFragment : BaseFragment2(), BaseRefreshLayout.OnRefreshListener {
    val binding by lazy { FragmentRewardStyleBinding.inflate(layoutInflater) }
    private var adapter: RewardHistoryAdapter2? = null

    private var guid: String = ""
    private var role: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setDarkTransparentStatusBar(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        guid = arguments?.getString("guid") ?: ""
        // Defaults to "member" when absent and is passed unchanged to updateGuildRole on every
        // load.
        role = arguments?.getString("role") ?: "member"
        // An empty guid leaves the screen with no adapter, listeners or request.
        if (guid.isNullOrEmpty()) {
            return
        }
        binding.tvBack.setOnClickListener { onBackClick(it) }
        binding.rvRefresh.setEnableLoadMore(false)
        binding.rvRefresh.setEnableRefresh(true)
        binding.rvRefresh.setOnRefreshListener(this)
        val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rvHistory.layoutManager = linearLayoutManager
        adapter = RewardHistoryAdapter2(requireContext())
        binding.rvHistory.adapter = adapter
        showLoading("")
        getData()
    }

    private fun onBackClick(view: View?) {
        this.activity?.finish()
    }

    private fun getData() {
        val observable = RemoteApi().updateGuildRole(guid, role)
        addSubscriber(observable, object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                binding.rvRefresh.setRefreshing(false)
                // This is an unchecked cast. Null or empty shows "No Data" and keeps any earlier
                // rows. Otherwise the rows replace the adapter contents entirely, since load-more
                // is off.
                val list = result.data as List<RewardTaskEntity>?
                if (list.isNullOrEmpty()) {
                    binding.errorView.visibility = View.VISIBLE
                    binding.errorView.setShowMessage("No Data")
                } else {
                    binding.errorView.visibility = View.GONE
                    adapter?.replaceAll(list)
                }

            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                // The refresh indicator is stopped on both the success and failure paths, so a
                // pull gesture never stays spinning after a reply.
                binding.rvRefresh.setRefreshing(false)
                binding.errorView.setShowMessage(errorMsg)
                ToastUtils.showShort(errorMsg)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A pull-to-refresh re-fetches with the same guid and role.
     */
    override fun onRefresh() {
        getData()
    }
}
