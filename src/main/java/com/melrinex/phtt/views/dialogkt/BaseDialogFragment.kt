/*
 * Base for centred dialogs that make network calls: onCreate applies CenterDialogStyle,
 * onCreateView inflates getLayoutId, onViewCreated calls initViews, and onStart sizes the window
 * from getWidth and getHeight. addSubscriber runs a request off the main thread, tied to the
 * fragment's lifecycle. createBody turns a map into a JSON request body, and the two loading
 * methods share one lazily created loading dialog.
 */
package com.melrinex.phtt.views.dialogkt

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melrinex.phtt.bean.HttpResult
import com.melrinex.phtt.views.dialog.CommLoadingDialog
import com.ganhigh.melrinex.R
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxDialogFragment
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import app.ui.base.HttpCallback
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseDialogFragment : RxDialogFragment() {

    private var loading: CommLoadingDialog? = null


    /**
     * Subscribes on the IO scheduler, delivers to the callback on the main thread and disposes at
     * DESTROY; the cast is unchecked, so the items must really be HttpResult<T>.
     */
    @SuppressLint("CheckResult")
    fun <T> addSubscriber(flow: Observable<*>, subscriber: HttpCallback<HttpResult<T>>) {
        (flow as Observable<HttpResult<T>>).subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    open fun showBaseLoading(tip: String?) {
        showBaseLoading(tip, true)
    }

    open fun showBaseLoading(tip: String?, cancelable: Boolean) {
        // The dialog is created once and then reused, so cancelable only takes effect on the first
        // call.
        if (loading == null) {
            loading = CommLoadingDialog(requireContext())
            loading?.setCancelable(cancelable)
        }
        // A null or empty tip falls back to "Loading...".
        if (tip.isNullOrEmpty()) {
            loading?.setMessage("Loading...")
        } else {
            loading?.setMessage(tip)
        }
        if (requireContext() != null) {
            loading?.show()
        }
    }

    open fun createBody(bodyMap: HashMap<*, *>): RequestBody {
        // Gson serialises the map, e.g. hashMapOf("id" to 5) becomes {"id":5}, and it is sent as
        // UTF-8 JSON.
        val content = Gson().toJson(bodyMap)
        val contentType: MediaType? = MediaType.parse("application/json;charset=UTF-8")
        return RequestBody.create(contentType, content)
    }

    open fun hideBaseLoading() {
        // Does nothing when the loading dialog was never created or is not showing.
        if (loading?.isShowing() == true) {
            loading?.dismiss()
        }
    }

    /**
     * 设置dialog宽度 默认是屏幕的3/4
     * @return
     */
    open fun getWidth(): Int {
        // Three quarters of the full display width, truncated: 1080 pixels gives 810.
        val dm: DisplayMetrics = Resources.getSystem().displayMetrics
        return (dm.widthPixels * 0.75).toInt()
    }

    /**
     * 设置dialog高度 默认自适应
     * @return
     */
    open fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Sized in onStart, when the window exists, each time the dialog starts; no gravity is set, so
     * the theme decides the position.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val wlp = window.attributes
                wlp.width = getWidth()
                wlp.height = getHeight()
                window.attributes = wlp
            }
        }
    }

    /**
     * 获取layout布局
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化view
     */
    open fun initViews() {}

}
