/*
 * Shows a paged history list filtered by a search query and a picked date, fetched through a
 * server cursor. getData sends the current queryId, date and sinceId to
 * RemoteApi.fetchQueryByDate. On success it replaces the rows when page is 1 or appends them
 * otherwise, then stores the returned since_id for the next load. onRefresh clears the cursor and
 * resets page before fetching, and both the date picker and the search button go through it.
 * onLoadMore only advances page.
 */
package ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.ResellerHistoryAdapter
import app.api.RemoteApi
import app.databinding.FragmentResellerHistoryBinding
import app.ui.base.HttpCallback
import listener.RefreshListener
import com.melrinex.phtt.basevb.BaseBindingFragment
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.bean.ResellerHistoryListEntity
import com.melrinex.phtt.utils.DateUtils
import com.melrinex.phtt.utils.DisplayUtils
import com.melrinex.phtt.utils.KeyboardUtils2
import com.melrinex.phtt.views.dialogkt.DatePickerDialog

class ResellerHistoryFragment : BaseBindingFragment<FragmentResellerHistoryBinding>(), RefreshListener {


    private var page = 1
    private var date: String = ""

    /**
     * Reads queryId, date and sinceId when it is called, so callers set them first; page only
     * decides whether onSuccess replaces or appends rows.
     */
    private fun getData() {
        val observable = RemoteApi()
            .fetchQueryByDate(queryId, date, sinceId)
        addSubscriber(observable, object : HttpCallback<HttpResult<ResellerHistoryListEntity>>() {
            // A failed request clears the rows and shows the error text as the empty-state title,
            // passing "-1" the same way the empty first page does.
            override fun onFail(errorMsg: String) {
                dismissLoading()
                binding.rvHistory.setEmptyTitle(errorMsg)
                adapter?.replaceAll(ArrayList())
                binding.rvHistory.loadMomentSuccess("-1", null, sinceId)
            }

            override fun onSuccess(result: HttpResult<ResellerHistoryListEntity>) {
                dismissLoading()
                val items = result.data.list
                // page is 1 on the first load and after every onRefresh, so these results replace
                // whatever the adapter held.
                if (page == 1) {
                    // An empty or null first page still goes to replaceAll so rows from an earlier
                    // query disappear.
                    if (items == null || items.isEmpty()) {
                        adapter?.replaceAll(items)
                        binding.rvHistory.setEmptyTitle("No results found")
                        binding.rvHistory.loadMomentSuccess(
                            "-1",
                            items,
                            result.data.since_id
                        )
                    } else {
                        adapter?.replaceAll(items)
                        binding.rvHistory.loadMomentSuccess(
                            sinceId,
                            result.data.list,
                            result.data.since_id
                        )
                    }
                } else {
                    // After a refresh, one onLoadMore makes page 2 and these rows are added after
                    // the existing ones.
                    adapter?.addAll(items)
                    binding.rvHistory.loadMomentSuccess(
                        sinceId,
                        result.data.list,
                        result.data.since_id
                    )
                }
                // Updated after loadMomentSuccess, which takes the cursor this request used as its
                // first argument and the returned one as its third.
                sinceId = result.data.since_id
            }
        })
    }

    override fun onLoadMore() {
        // The server picks the next records from sinceId; page only switches onSuccess to append
        // mode.
        page++
        getData()
    }

    override fun onRefresh() {
        // With an empty cursor the request starts from the first record instead of continuing a
        // previous list.
        sinceId = ""
        page = 1
        getData()
    }

    /**
     * The picker gives milliseconds. The request date is built from seconds, so 1700000000000
     * becomes 1700000000, while the label is formatted from the millisecond value.
     */
    private val dateListener: (Long) -> Unit = { time ->
        timeMillis = time
        date = DateUtils.formatIsoDateSeconds(time / 1000)
        binding.tvDate.setText(DateUtils.formatMonthDayDash(time))
        onRefresh()
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setDarkTransparentStatusBar(requireActivity())
    }

    private fun onDateClick(view: View?) {
        showDatePicker()
    }

    private var adapter: ResellerHistoryAdapter? = null
    /**
     * Cursor from the last successful response; empty means start from the beginning.
     */
    private var sinceId: String = ""
    /**
     * Trimmed contents of the search box, so " ab " is sent as "ab"; empty until the user types.
     */
    private var queryId: String = ""

    private var timeMillis: Long = 0L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvBack.setOnClickListener(View.OnClickListener { view: View ->
            onBackClick(
                view
            )
        })
        adapter = ResellerHistoryAdapter(requireContext())
        binding.rvHistory.setAdapter(adapter)
        binding.tvDate.setOnClickListener(View.OnClickListener { view: View ->
            onDateClick(
                view
            )
        })
        binding.btnSearch.setOnClickListener(View.OnClickListener { view: View ->
            onSearchClick(
                view
            )
        })
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            // Only stores the query; the search button triggers the reload
            override fun afterTextChanged(editable: Editable?) {
                // Editing resets the cursor but sends no request; onRefresh sets page back to 1
                // before the next load.
                sinceId = ""
                page = 0
                queryId = editable.toString().trim()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Pull-to-refresh and load-more on the list call back into onRefresh and onLoadMore.
        binding.rvHistory.setRefreshListener(this)
        showLoading("")
        // The first load uses page 1 with an empty query, date and cursor.
        getData()
    }

    /**
     * Runs the search: it hides the keyboard and reloads from page 1 with
     * the current query.
     */
    private fun onSearchClick(
        view: View?
    ) {
        KeyboardUtils2.hideKeyboardForActivity(requireActivity())
        // The loading indicator is closed by dismissLoading in either callback of getData.
        showLoading("")
        onRefresh()
    }

    private fun showDatePicker() {
        val dialog =
            DatePickerDialog.newInstance(DateUtils.getCurrentTimeMillis())
        dialog.onConfirmListener = dateListener
        dialog.showNow(childFragmentManager, "date_picker")
    }

    override fun createBind(inflater: LayoutInflater, container: ViewGroup?): FragmentResellerHistoryBinding {
        return FragmentResellerHistoryBinding.inflate(inflater, container, false)
    }

}
