package com.melrinex.phtt.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melrinex.phtt.utils.PermissionChecker;
import com.melrinex.phtt.views.dialog.CommLoadingDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.Map;

import app.ui.base.HttpCallback;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Activity 基类：布局与 ButterKnife 绑定、状态栏、加载框、页面跳转、权限请求与请求订阅管理。
 * <p>
 * onCreate runs, in this order: the window hooks (before the content view is set), the layout of
 * {@link #getLayoutId()} with its ButterKnife bindings, the status-bar hooks, the view hooks
 * (initViews, setupViews, initTabs, listeners), registerEventBus, initData, then initView, init,
 * initContent and initLoad. Every hook is empty here except initImmersionBar.
 * Requests passed to {@link #request} (and its other names) run on the IO scheduler, reach the
 * callback on the main thread and end when the activity is destroyed.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private Unbinder unbinder;
    private CommLoadingDialog loadingDialog;
    private PermissionChecker permissionHelper;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable disposable;

    /**
     * The content layout; 0 leaves the activity without a content view (the subclass sets its own).
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags must be set before the content view.
        setupWindow();
        initWindow();
        initWindows();
        setFullscreenFlags();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        initImmersionBar();
        initStatusBar();
        setupStatusBar();
        setTranslucentStatus();
        setStatusBar();
        setTransparentStatusBar();
        initPermissions();
        initViews();
        setupViews();
        initTabs();
        initListener();
        setListeners();
        registerEventBus();
        // initData comes before initView: initView may use what initData read from the intent.
        initData();
        initViewsAndData();
        initView();
        init();
        initContent();
        initLoad();
    }

    public void setupWindow() {
    }

    public void initWindow() {
    }

    public void initWindows() {
    }

    public void setFullscreenFlags() {
    }

    /**
     * Transparent status bar with dark icons over the content.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(android.R.color.transparent)
                .fitsSystemWindows(true)
                .init();
    }

    public void initStatusBar() {
    }

    public void setupStatusBar() {
    }

    public void setTranslucentStatus() {
    }

    public void setStatusBar() {
    }

    public void setTransparentStatusBar() {
    }

    public void initPermissions() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initTabs() {
    }

    public void initListener() {
    }

    public void setListeners() {
    }

    public void registerEventBus() {
    }

    public void initData() {
    }

    public void initViewsAndData() {
    }

    public void initView() {
    }

    public void init() {
    }

    public void initContent() {
    }

    public void initLoad() {
    }

    // ---- loading dialog ----

    /**
     * Skipped while the activity is finishing. The dialog is always cancelable here.
     */
    public void showLoading(String message) {
        if (!isFinishing()) {
            showLoadingDialog(message, true);
        }
    }

    public void showLoading(String message, boolean cancelable) {
        if (!isFinishing()) {
            showLoadingDialog(message, cancelable);
        }
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(message, true);
    }

    /**
     * The dialog is created once; cancelable only applies on that first call, later calls only
     * change the message.
     */
    public void showLoadingDialog(String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new CommLoadingDialog(this);
            loadingDialog.setCancelable(cancelable);
        }
        loadingDialog.setMessage(message);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * An empty or null message shows nothing.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast3(String msg) {
        showToast(msg);
    }

    public void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    // ---- navigation ----

    public void openActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void startActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void jumpToActivity(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void jumpTo(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    public void finishActivity() {
        finish();
    }

    public void closePage() {
        finish();
    }

    // ---- requests ----

    /**
     * Runs the request on the IO scheduler and delivers it to the callback on the main thread; the
     * stream ends when the activity is destroyed. A failure reaches the callback's onError as it
     * is. A null observable (a Kotlin caller's missing api) is ignored.
     */
    @SuppressWarnings("unchecked")
    public void request(Observable observable, HttpCallback callback) {
        if (observable == null || callback == null) {
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback);
    }

    public void subscribeWithLifecycle(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void sendRequest(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void addSubscriber(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void subscribe(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void addSubscription(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void addCall(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void addSubscribe(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void addRequest(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    public void executeRequest(Observable observable, HttpCallback callback) {
        request(observable, callback);
    }

    /**
     * Kept until the activity is destroyed, then disposed.
     */
    public void addDisposable(Disposable d) {
        if (d != null) {
            disposables.add(d);
        }
    }

    /**
     * Replaces the single tracked disposable, disposing the previous one.
     */
    public void setDisposable(Disposable d) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = d;
    }

    /**
     * Serializes the map with Gson into a UTF-8 JSON request body.
     */
    public RequestBody toRequestBody(Map params) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
    }

    // ---- permissions ----

    /**
     * True when every permission is already held. Otherwise they are requested and false is
     * returned; a full grant arrives later in onPermissionGranted/onPermissionResult/onRequestResult
     * with the same request code, anything else in onPermissionDenied.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionChecker(this);
        }
        if (permissionHelper.lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
            return false;
        }
        return true;
    }

    public boolean checkAndRequestPermissions(String[] permissions, int requestCode) {
        return checkPermissions(permissions, requestCode);
    }

    public boolean requestPermission(String[] permissions, int requestCode) {
        return checkPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = new PermissionChecker(this).isGranted(grantResults);
        if (granted) {
            onPermissionGranted(requestCode);
            onPermissionResult(requestCode);
            onRequestResult(requestCode);
        } else {
            onPermissionDenied();
        }
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void onPermissionResult(int requestCode) {
    }

    public void onRequestResult(int requestCode) {
    }

    public void onPermissionDenied() {
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        disposables.clear();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
