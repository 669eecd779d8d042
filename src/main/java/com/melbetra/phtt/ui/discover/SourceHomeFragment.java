/*
 * Shows a three-column grid of sources for the type id in the "type" argument, fetched through
 * DiscoverPresenter. All setup happens in fetchData rather than initViews. When arguments exist,
 * it creates the presenter and adapter, wraps the adapter for LuRecyclerView, sets spacing, the
 * grid and animations, and then requests the list once. Without arguments nothing is set up and no
 * request is sent. A reply replaces the items on page 1 and is appended otherwise, and its
 * since_id is stored.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import app.adapter.SourceAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SourceListEntity;
import com.melrinex.phtt.views.VerNormalDecoration;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

public class SourceHomeFragment extends BaseFragment {

    @BindView(R.id.recycler_source)
    LuRecyclerView recyclerView;

    private String sinceId;
    private int page = 1;
    private DiscoverPresenter presenter;
    private SourceAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_source_home;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected void fetchData() {
        // With no arguments, presenter and adapter stay null and the grid stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read as a string; a missing "type" key gives null, which is passed to the request
            // unchanged.
            String typeId = bundle.getString("type");
            presenter = new DiscoverPresenter();
            adapter = new SourceAdapter(getContext());
            // LuRecyclerView is given this wrapper rather than SourceAdapter itself.
            LuRecyclerViewAdapter lu = new LuRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(lu);
            // The 3 matches the grid's span count below, and 12.0F is the spacing passed to the
            // decoration.
            VerNormalDecoration decoration = new VerNormalDecoration(12.0F, 3);
            recyclerView.addItemDecoration(decoration);
            GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 3);
            // Declares that adapter changes do not change the recycler's own size, so it need not
            // resize itself on updates.
            recyclerView.setHasFixedSize(true);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(lu);
            loadData(typeId);
        }
    }

    private void loadData(String typeId) {
        addSubscriber(presenter.getSourceList(typeId), new HttpCallback<HttpResult<SourceListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SourceListEntity> t) {
                // page starts at 1, so the first reply replaces whatever the adapter held.
                if (page == 1) {
                    adapter.replaceAll(t.data.list);

                } else {
                    adapter.addAll(t.data.list);
                }
                // Stored from each reply, but loadData sends only the type id.
                sinceId = t.data.since_id;
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


}
