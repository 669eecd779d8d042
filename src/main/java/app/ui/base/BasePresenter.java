package app.ui.base;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import com.google.gson.Gson;

import httpcore.MediaTypes;
import httpcore.RequestBodies;

import reactive.disposables.CompressTask;
import reactive.disposables.RequestRunner;

import app.mainthread.AndroidSchedulers;
import reactive.schedulers.Schedulers;
import reactive.Observable;

public abstract class BasePresenter {

    protected abstract Object createModel();

    protected Object model;

    private WeakReference viewRef;
    private RequestRunner disposables = new RequestRunner();

    public void attachView(Object view) {
        viewRef = new WeakReference(view);
        // A new model is created on every attach, replacing the previous one.
        this.model = createModel();
    }

    public Object getView() {
        // Returns null before attach, after detach, or once the view has been collected. Callers
        // must check.
        return viewRef == null ? null : viewRef.get();
    }

    public void addDisposable(CompressTask disposable) {
        if (null != disposables && null != disposable) {
            disposables.add(disposable);
        }
    }

    public void subscribe(Observable observable, HttpCallback callback) {
        // Not tied to the fragment lifecycle. The subscription is tracked here and is cancelled
        // only by detachView.
        CompressTask subscription = (CompressTask) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(BasePresenter::handleError) .subscribeWith(callback);
        addDisposable(subscription);
    }

    private static Object handleError(Throwable throwable) {
        return null;
    }

    public RequestBodies createBody(HashMap map) {
        String param = new Gson().toJson(map);
        RequestBodies body = RequestBodies.create(MediaTypes.parse("application/json;charset=UTF-8"), param);
        return body;

    }


    public void detachView() {
        if (null != viewRef) {
            viewRef.clear();
            viewRef = null;
        }

        // disposables stays null afterwards, even if attachView is called again. Later
        // addDisposable calls are then ignored and not tracked.
        if (null != disposables && !disposables.isDisposed()) {
            disposables.clear();
            disposables = null;
        }
    }
}
