package com.melrinex.phtt.base;

import android.os.Bundle;

import app.ui.base.BasePresenter;

/**
 * BaseActivity with a {@link BasePresenter}: the presenter is created and attached to this
 * activity before onCreate runs the hooks (so initData and initView can use it), and detached in
 * onDestroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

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
