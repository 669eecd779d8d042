/*
 * Base fragment built on RxFragment. onViewCreated binds ButterKnife views before calling the
 * initViews and loadData hooks, so subclasses can use bound views in both; onDestroyView unbinds
 * them. One loading dialog is created lazily and reused for later messages, and onDestroy disposes
 * the stored disposable and dismisses that dialog. Permission results are reduced to one boolean
 * and passed to onPermissionResult, and addSubscriber runs requests tied to the fragment
 * lifecycle.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.Unbinder
import com.melrinex.phtt.utils.PermissionChecker
import com.melrinex.phtt.views.dialog.CommLoadingDialog

abstract class BaseFragment2 : com.trello.rxlifecycle3.components.support.RxFragment() {
    private var unbinder: Unbinder? = null
    private var loadingDialog: CommLoadingDialog? = null
    private var permissionHelper: PermissionChecker? = null
    private var disposable: io.reactivex.disposables.Disposable? = null

    fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun showLoadingIfActive(message: String?) {
        // Shows the dialog only while attached to an activity that is not finishing.
        if (activity?.isFinishing != true && activity != null) {
            showLoadingDialog(message, true)
        }
    }

    fun showLoadingDialog(message: String?, cancelable: Boolean) {
        // cancelable is applied only when the dialog is first created, so later calls keep the
        // first value.
        if (loadingDialog == null) {
            loadingDialog = CommLoadingDialog(context)
            loadingDialog?.setCancelable(cancelable)
        }
        loadingDialog?.setMessage(message)
        // With no context the message is still set, but the dialog is not shown.
        if (context != null) {
            loadingDialog?.show()
        }
    }

    override fun onDestroy() {
        val d = disposable
        if (d != null && !d.isDisposed) {
            d.dispose()
        }
        dismissLoadingDialog()
        super.onDestroy()
    }

    open fun onPermissionResult(requestCode: Int, isGranted: Boolean) {}
    open fun initViews() {}
    open fun loadData() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If no PermissionChecker is set, the result is reported as not granted.
        val isGranted = permissionHelper?.isGranted(grantResults) ?: false
        onPermissionResult(requestCode, isGranted)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound before the hooks run; reordering would give initViews unbound fields.
        unbinder = ButterKnife.bind(this, view)
        initViews()
        loadData()
    }

    override fun onDestroyView() {
        // Unbinds before super and drops the reference, so the old view is not held after it is
        // destroyed.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    fun hideLoading() {
        dismissLoadingDialog()
    }

    fun showLoading(message: String?) {
        showLoadingIfActive(message)
    }

    // Subscribes bound to the fragment lifecycle until DESTROY; errors are passed to the subscriber
    fun addSubscriber(flow: io.reactivex.Observable<*>, subscriber: HttpCallback<*>) {
        (flow as io.reactivex.Observable<Any?>).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(bindUntilEvent(com.trello.rxlifecycle3.android.FragmentEvent.DESTROY))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(subscriber as HttpCallback<Any?>)
    }
}
