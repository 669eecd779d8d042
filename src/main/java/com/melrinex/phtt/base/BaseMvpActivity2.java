package com.melrinex.phtt.base;

import android.os.Bundle;

import app.ui.base.Presenter;

/**
 * BaseActivity with a {@link Presenter} (the presenters of app.presenter2): created and attached
 * before onCreate runs the hooks, detached in onDestroy.
 */
public abstract class BaseMvpActivity2<P extends Presenter> extends BaseActivity {

    public P presenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
