/*
 * Fragment base that inflates a ViewBinding in onCreateView and clears it in onDestroyView. It
 * owns a loading dialog tied to the view's lifetime. It subscribes Rx observables on the io
 * scheduler, with results on the main thread, until the fragment is destroyed.
 */
package com.melrinex.phtt.basevb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melrinex.phtt.views.dialog.CommLoadingDialog
import com.trello.rxlifecycle3.android.FragmentEvent

abstract class BaseBindingFragment<B : ViewBinding> : com.trello.rxlifecycle3.components.support.RxFragment() {
    private var _binding: B? = null
    private var loadingDialog: CommLoadingDialog? = null


    fun showLoading(hint: String?) {
        showLoadingIfAttached(hint)
    }

    fun dismissLoading() {
        dismissLoadingDialog()
    }

    fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    fun showLoadingIfAttached(hint: String?) {
        // Shows nothing while detached or while the host activity is finishing.
        if (activity != null && !activity!!.isFinishing) {
            showLoadingDialog(hint, true)
        }
    }

    fun showLoadingDialog(hint: String?, cancelable: Boolean) {
        // Created once per view lifetime, so the first cancelable value stays until onDestroyView
        // resets the dialog.
        if (loadingDialog == null) {
            loadingDialog = CommLoadingDialog(context)
            loadingDialog!!.setCancelable(cancelable)
        }
        loadingDialog!!.setMessage(hint)
        if (context != null) {
            loadingDialog!!.show()
        }
    }

    fun addSubscriber(flow: io.reactivex.Observable<*>, subscriber: app.ui.base.HttpCallback<*>
    ) {
        flow.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(subscriber as io.reactivex.Observer<Any?>)
    }

    abstract fun createBind(inflater: LayoutInflater, container: ViewGroup?): B
    val binding: B
        get() {
            return _binding!!
        }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = createBind(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        // Dismiss and drop the dialog with the view, so a later view gets a fresh one. binding is
        // cleared only after super returns.
        dismissLoadingDialog()
        loadingDialog = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
