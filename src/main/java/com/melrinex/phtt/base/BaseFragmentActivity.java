package com.melrinex.phtt.base;

import android.os.Bundle;

/**
 * BaseActivity for screens whose presenter takes its view (V) in its own constructor: the
 * presenter is created before onCreate runs the hooks, so it sees the fields' values of that
 * moment, and initData/initView can use it.
 */
public abstract class BaseFragmentActivity<V, P> extends BaseActivity {

    public P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter instanceof app.chat.WeakTargetHolder) ((app.chat.WeakTargetHolder) presenter).setRef(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter instanceof app.chat.WeakTargetHolder) ((app.chat.WeakTargetHolder) presenter).clearRef();
        super.onDestroy();
    }
}
