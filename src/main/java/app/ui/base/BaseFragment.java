/*
 * Fragment base that pairs a presenter with the view lifecycle and defers the first data fetch
 * until two events have both happened: the view is created and the page is first shown to the
 * user. Both onViewCreated and the first visible hint call lazyLoad; the first of them only marks
 * the fragment prepared, the second runs fetchData. After the first show and first hide,
 * visibility changes go to onVisible and onInvisible.
 */
package app.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public abstract class BaseFragment<T extends BasePresenter> extends MessageService implements BaseView {

    public T presenter;

    private boolean prepared;

    public boolean userVisible;

    private boolean firstShowPending = true;
    private boolean firstHidePending = true;

    /**
     * Arms on the first call and loads on each call after it. Example: a true hint before the view
     * exists sets prepared, then onViewCreated loads; a recreated view loads again because
     * prepared stays true.
     */
    public synchronized void lazyLoad() {
        if (prepared) {
            loadData2();
        } else {
            prepared = true;
        }
    }

    protected void fetchData() { }// 初始化加载会调动的方法

    protected abstract T createPresenter(); // 初始化创建的presenter


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is created before super.onViewCreated, so initViews and initData can
        // already use it, as in BaseMvpFragment and BaseListFragment.
        presenter = createPresenter();
        if (null != presenter) {
            presenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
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
    */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }


    public void loadData2() {
        fetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        if (isVisibleToUser) {
            // The first true hint goes to lazyLoad instead of onVisible, so the initial show never
            // calls onVisible.
            if (firstShowPending) {
                firstShowPending = false;
                // 首次显示，加载数据
                lazyLoad();
            } else {
                onVisible();
            }
        } else {
            if (firstHidePending) {
                firstHidePending = false;
                onFirstHidden();
            } else {
                onInvisible();
            }
        }
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    private void onFirstHidden() {
        // 你可以在这里处理第一次不可见的情况
    }

}
