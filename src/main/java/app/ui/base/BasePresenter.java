/*
 * Presenter base holding a weakly referenced view and a model built on each attach. Requests sent
 * through subscribe run on the IO scheduler, deliver on the main thread, and are gathered in one
 * CompositeDisposable so detachView can cancel them together.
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

public abstract class BasePresenter<M, V> {

    protected abstract M createModel();

    protected M model;

    private WeakReference<V> viewRef;
    private CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        // The model is rebuilt on every attach, so state kept in it does not survive a detach and
        // reattach.
        this.model = createModel();
    }

    public V getView() {
        // Null before attach, after detach, or once the view has been collected.
        return viewRef == null ? null : viewRef.get();
    }

    public void addDisposable(Disposable disposable) {
        if (null != disposables && null != disposable) {
            disposables.add(disposable);
        }
    }

    public void subscribe(Observable observable, HttpCallback callback) {
        // subscribeWith returns the callback itself, a DisposableObserver, which is why the cast
        // holds.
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
            // clear disposes every tracked subscription; the field is then nulled, so
            // addDisposable ignores anything added afterwards.
            disposables.clear();
            disposables = null;
        }
    }
}
