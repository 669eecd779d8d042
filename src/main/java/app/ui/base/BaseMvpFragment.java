/*
 * Fragment base for screens whose presenter is a BasePresenter, so attaching it in onViewCreated
 * also builds the presenter's model. The presenter exists before super.onViewCreated runs
 * initViews and initData, and is detached after the view is destroyed, which clears the view
 * reference and disposes the presenter's own subscriptions. Loading calls from the presenter reach
 * the dialog kept by MessageService.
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

public abstract class BaseMvpFragment<T extends BasePresenter> extends MessageService implements BaseView {

    public T presenter;

    protected abstract T createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null presenter is allowed; attach and detach both skip it.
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

    /**
     * loading dialog
     * @param msg message
     */
    @Override
    public void showLoading(String msg) {
        this.showLoading2(msg);
    }

    /**
     * hide loading dialog
     */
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
        observable.subscribeOn(Schedulers.io()).compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(callback);
    }

}
