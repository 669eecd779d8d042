/*
 * Presenter base with no model: it holds the view through a weak reference so the presenter does
 * not keep it alive, and collects the subscriptions started through subscribe in one
 * CompositeDisposable. attachView must come before getView returns anything, and detachView drops
 * both the view and every tracked request.
 */
package app.ui.base;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.mainthread.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public abstract class Presenter<V> {

    private WeakReference<V> viewRef;// View接口类型的弱引用
    private CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        viewRef = new WeakReference<>(view); // 建立关联
    }

    public V getView() {
        return null == viewRef ? null : viewRef.get();
    }

    /**
     * 添加订阅，detachView 时统一取消
     */
    public void addDisposable(Disposable disposable) {
        if (null != disposables && null != disposable) {
            disposables.add(disposable);
        }
    }

    public void subscribe(Observable observable, HttpCallback callback) {
        // Not bound to the fragment lifecycle; only detachView stops it. The cast holds because
        // subscribeWith returns the callback.
        Disposable subscription = (Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback);
        addDisposable(subscription);
    }

    public RequestBody createBody(Map map) {
        String param = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), param);

    }


    public void detachView() {
        if (null != viewRef) {
            viewRef.clear();
            viewRef = null;
        }

        if (null != disposables && !disposables.isDisposed()) {
            // After this the field is null, so later subscriptions still run but are no longer
            // tracked.
            disposables.clear();
            disposables = null;
        }
    }
}
