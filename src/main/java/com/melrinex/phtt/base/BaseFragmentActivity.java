package com.melrinex.phtt.base;

/**
 * BaseActivity for screens whose presenter takes its view (V) and what the screen read from its
 * intent in its own constructor: the presenter is created after initData, so it sees the fields'
 * values that initData set, and initView can use it.
 */
public abstract class BaseFragmentActivity<V, P> extends BaseActivity {

    public P presenter;

    protected abstract P createPresenter();

    @Override
    public void initViewsAndData() {
        presenter = createPresenter();
        if (presenter instanceof app.chat.WeakTargetHolder) ((app.chat.WeakTargetHolder) presenter).setRef(this);
        super.initViewsAndData();
    }

    @Override
    protected void onDestroy() {
        if (presenter instanceof app.chat.WeakTargetHolder) ((app.chat.WeakTargetHolder) presenter).clearRef();
        super.onDestroy();
    }
}
