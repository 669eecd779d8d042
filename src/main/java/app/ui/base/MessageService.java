/*
 * Fragment base built on RxFragment that inflates the layout from getLayoutId, binds views with
 * ButterKnife, then calls initViews and initData in that order. It keeps one loading dialog for
 * the fragment's lifetime, wraps activity launches and runtime permission requests, and ties
 * requests started through addSubscriber to the fragment's DESTROY event. onDestroy closes the
 * dialog and unbinds the views.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrinex.phtt.utils.PermissionChecker;
import com.melrinex.phtt.views.TypefaceHelper;
import com.melrinex.phtt.views.dialog.CommLoadingDialog;

import com.trello.rxlifecycle3.components.support.RxFragment;
import com.trello.rxlifecycle3.android.FragmentEvent;

import app.mainthread.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类：加载框、权限请求、页面跳转与订阅管理
 */
public abstract class MessageService extends RxFragment {

    protected abstract int getLayoutId(); // 获得布局ID

    /**
     * Set in onViewCreated and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created on first use and reused; dismissed in onDestroy.
     */
    private CommLoadingDialog loadingDialog;

    private Disposable disposable;

    protected void initData() {

    }


    public void showToast2(CharSequence message) {
        if (null != message) {
            Toast.makeText(getContext(), message.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public <T> void openActivity(Class<T> cls) {
        openActivityWithBundle(cls, null);
    }

    public <T> void openActivityWithBundle(Class<T> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void initViews() {

    }

    public void showLoading2(String message) {
        // Skips the dialog while the host is missing or finishing, and always asks for a
        // cancelable one.
        if (getActivity() != null && !getActivity().isFinishing()) {
            showLoadingDialog(message, true);
        }
    }

    public void showLoadingDialog(String message, boolean outsideCancel) {
        // Cancelability is set only when the dialog is first built; outsideCancel on later calls
        // has no effect.
        if (loadingDialog == null) {
            loadingDialog = new CommLoadingDialog(getContext());
            loadingDialog.setCancelable(outsideCancel);
        }

        loadingDialog.setMessage(message);
        // The message is updated even when no context is attached; only show is skipped.
        if (null != getContext()) {
            loadingDialog.show();
        }

    }

    public void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setRadioButtonFont(RadioButton radio, boolean isBold) {
        // Chooses the bold or regular Arial file path and applies the typeface TypefaceHelper
        // returns for it.
        String path = isBold ? "fonts/ArialBold.ttf" : "fonts/Arial.ttf";
        radio.setTypeface(TypefaceHelper.get(getContext(), path));
    }


    /**
     * The request runs on the IO scheduler and reaches the callback on the main thread. It is
     * bound to DESTROY, so the result of subscribeWith is not kept; the stream ends when the
     * fragment is destroyed. A failure reaches the callback's onError as it is.
     */
    public <T> void addSubscriber(Observable observable, HttpCallback<T> callback) {
        observable.subscribeOn(Schedulers.io()).compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback);
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(getLayoutId(), container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initViews and initData, so both can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
    }

    private PermissionChecker permissionHelper;
    public boolean checkPermissions(String[] permissions, int requestCode) {
        // Created on the first check, with the host activity, and reused for result checks.
        if (null == permissionHelper) permissionHelper = new PermissionChecker(getActivity());
        if (permissionHelper.lacksPermissions(permissions)) {
            // The answer comes back later through onRequestPermissionsResult with the same request
            // code.
            requestPermissions(permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted result calls onPermissionGranted; a denial calls nothing, and results go
        // unhandled if checkPermissions was never called.
        if (null != permissionHelper && permissionHelper.isGranted(grantResults)) {
            onPermissionGranted(requestCode);
        }
    }

    public void onPermissionGranted(int requestCode) {

    }

}
