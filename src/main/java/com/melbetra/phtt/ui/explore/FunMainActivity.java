/*
 * Shows a BaseRecyclerView backed by an ImageAdapter, with this activity as the refresh listener.
 * initViews attaches the adapter, calls loadStart and then loadData, and onRefresh runs loadData
 * again.
 */
package com.melbetra.phtt.ui.explore;

import butterknife.BindView;

import app.adapter.ImageAdapter;
import com.melrinex.phtt.base.BaseActivity;
import listener.RefreshListener;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * 趣图主页面
 */
public class FunMainActivity extends BaseActivity implements RefreshListener {
    @BindView(R.id.recycler_img)
    BaseRecyclerView commRecyclerView;
    private ImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_home;
    }

    @Override
    public void initViews() {
        super.initViews();
        adapter = new ImageAdapter(this);
        // Through this registration, the list's gestures reach onRefresh and onLoadMore below.
        commRecyclerView.setRefreshListener(this);
        commRecyclerView.setAdapter(adapter);
        commRecyclerView.loadStart();

        loadData();
    }

    @Override
    public void onRefresh() {
        /**
         * 下拉刷新
         */
        loadData();
    }

    @Override
    public void onLoadMore() {
        /**
         * 上拉加载
         */
    }

    private void loadData() {
    }
}
