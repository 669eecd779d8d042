/*
 * Builds a ViewBinding in onCreate and sets its root as the content view, with a transparent,
 * dark-font status bar. It calls initData in onPostCreate, once the view exists. It also owns a
 * lazily created loading dialog and routes permission results to overridable callbacks. It runs Rx
 * observables on the io scheduler and delivers results on the main thread until the activity is
 * destroyed.
 */
package com.melrinex.phtt.basevb

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.melrinex.phtt.utils.PermissionChecker
import com.melrinex.phtt.views.dialog.CommLoadingDialog
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

abstract class BaseBindingActivity<T : ViewBinding> : RxAppCompatActivity() {
    private var loadingDialog: CommLoadingDialog? = null
    private var permissionHelper: PermissionChecker? = null

    private var disposable: io.reactivex.disposables.Disposable? = null

    private var _binding: T? = null

    /**
     * Valid only between onCreate and onDestroy; reading it outside that window throws a
     * NullPointerException.
     */
    val binding: T
        get() = _binding!!


    protected open fun initContent() {
        setContentView(binding.root)
        initImmersionBar()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.transparent)
            .fitsSystemWindows(true)
            .init()
    }

    fun showLoading(hint: String?) {
        showLoadingDialog(hint, true)
    }

    fun dismissLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    open fun onPermissionGranted(requestCode: Int) {}
    open fun onPermissionDenied() {}
    abstract fun createBinding(): T
    abstract fun initData()

    override fun onBackPressed() {
        // Pops fragment back stack entries one at a time, and lets the activity handle back only
        // once the stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = createBinding()
        initContent()
    }

    override fun onDestroy() {
        _binding = null
        dismissLoading()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        this.initData()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A null helper or a failed grant check both end in onPermissionDenied;
        // onPermissionGranted receives only the request code.
        if (null == permissionHelper || !permissionHelper!!.isGranted(grantResults)) {
            onPermissionDenied()
        } else {
            onPermissionGranted(requestCode)
        }
    }

    fun showLoadingDialog(hint: String?, cancelable: Boolean) {
        // The dialog is built once, so the cancelable flag from the first call sticks for all
        // later calls.
        if (loadingDialog == null) {
            loadingDialog = CommLoadingDialog(this).apply {
                setCancelable(cancelable)
            }
        }
        if (hint.isNullOrEmpty()) {
            loadingDialog?.setMessage("Loading...")
        } else {
            loadingDialog?.setMessage(hint)
        }

        if (!isFinishing) loadingDialog?.show()
    }

    /**
     * The subscription ends on DESTROY, and errors are passed to the subscriber.
     */
    fun subscribeFlow(flow: io.reactivex.Observable<*>, subscriber: app.ui.base.HttpCallback<*>
    ) {
        // The unchecked cast lets a callback of any type argument subscribe to an Observable of
        // any element type. Work runs on io, and results reach the callback on the UI thread.
        flow.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(subscriber as io.reactivex.Observer<Any?>)
    }



}
