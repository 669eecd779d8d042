/*
 * Fragment base for screens whose presenter is a Presenter, which keeps only a view reference and
 * no model. It creates and attaches the presenter before MessageService binds views and runs
 * initViews and initData, detaches it when the view is destroyed, and forwards BaseView loading
 * calls to the shared loading dialog. Unlike BaseFragment it does no lazy loading.
 */
package app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle3.android.FragmentEvent;

import app.mainthread.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public abstract class BaseListFragment<T extends Presenter> extends MessageService implements BaseView {

    public T presenter;

    protected abstract T createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter = createPresenter();
        if (null != presenter) {
            presenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void showLoading(String msg) {
        this.showLoading2(msg);
    }

    @Override
    public void hideLoading() {
        this.dismissLoading();
    }

    /**
     * Toast
     * @param msg
     */
    public void showToast(String msg) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void addSubscriber(Observable observable, HttpCallback callback) {
        // Same chain as the MessageService version; the stream stops at the DESTROY event.
        observable.subscribeOn(Schedulers.io()).compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback);
    }

}
