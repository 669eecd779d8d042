/*
 * Shows a paged member list for the guild id passed in the "guid" argument. The page field tracks
 * the current page. onRefresh resets it to 1 and onLoadMore increments it, and both then call
 * getData. getData replaces the adapter's rows on page 1, appends them on later pages, and reports
 * the result to the list view. If no guid is given, the view is left with no listeners and no
 * data.
 */
package app.reward.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.RewardListEntity
import com.melrinex.phtt.utils.DisplayUtils
import listener.RefreshListener
import app.ui.base.BaseFragment2
import app.ui.base.HttpCallback
import app.api.RemoteApi
import app.adapter.RewardMemberAdapter
import app.databinding.FragmentMemberRewardBinding

class MemberRewardFragment : BaseFragment2(), RefreshListener {
    val binding by lazy { FragmentMemberRewardBinding.inflate(layoutInflater) }
    private var adapter: RewardMemberAdapter? = null

    private var guid: String = ""
    /**
     * Starts at 1. A failed load of a later page steps it back, so the next load-more requests the
     * same page again.
     */
    private var page = 1//页码
    /**
     * Copied from the totalPage of each successful response.
     */
    private var totalPages = 0//总页数


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setDarkTransparentStatusBar(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        guid = arguments?.getString("guid") ?: ""
        // A missing or empty argument stops setup here, before the back button, adapter and
        // refresh listener are wired.
        if (guid.isNullOrEmpty()) {
            return
        }
        binding.tvBack.setOnClickListener { onBackClick(it) }
        adapter = RewardMemberAdapter(requireContext())
        binding.rvMember.setAdapter(adapter)
        binding.rvMember.setRefreshListener(this)
        showLoading("")
        getData()
    }

    private fun onBackClick(view: View?) {
        this.activity?.finish()
    }

    private fun getData() {
        val observable = RemoteApi().fetchGuildMembersPage(guid, page)
        addSubscriber(observable, object : HttpCallback<HttpResult<*>>() {
            override fun onSuccess(result: HttpResult<*>) {
                hideLoading()
                val list = (result.data as RewardListEntity).data
                // An empty first page is reported through loadMomentSuccess with "-1" and
                // since_id, instead of loadSuccess with a page count. The adapter is still
                // replaced, so a refresh that returns nothing clears the old rows.
                if (page == 1) {
                    if (list.isNullOrEmpty()) {
                        adapter?.replaceAll(list)
                        binding.rvMember.loadMomentSuccess("-1", list, (result.data as RewardListEntity).since_id)
                    } else {
                        adapter?.replaceAll(list)
                        binding.rvMember.loadSuccess(page, list, (result.data as RewardListEntity).totalPage)
                    }
                } else {
                    adapter?.addAll(list)
                    binding.rvMember.loadSuccess(page, list, (result.data as RewardListEntity).totalPage)
                }
                totalPages = (result.data as RewardListEntity).totalPage

            }

            override fun onFail(errorMsg: String) {
                hideLoading()
                // For example, if load-more moved page from 2 to 3 and the request failed, page
                // returns to 2. The error text then becomes the list's empty title.
                if (page > 1) page--
                binding.rvMember.setEmptyTitle(errorMsg)
                binding.rvMember.loadMomentSuccess("-1", null, "")
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore() {
        page++
        getData()
    }

    override fun onRefresh() {
        page = 1
        getData()
    }
}
