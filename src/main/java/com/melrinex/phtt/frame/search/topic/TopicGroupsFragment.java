/*
 * Shows a topic's groups in a three-column grid, loading them from the fragment's arguments and
 * reloading them on refresh. initViews creates the repository, the grid layout and the adapter
 * chain. fetchData then reads "pid" and "topic_id" and requests the list, so initViews must run
 * before any load, or loadTopicGroups finds no repository. Each successful load replaces the whole
 * list, because onLoadMore is empty.
 */
package com.melrinex.phtt.frame.search.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.VerNormalDecoration;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import app.adapter.TopicGroupAdapter;
import app.feed.api.FeedRequests;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

public class TopicGroupsFragment extends BaseFragment implements RefreshListener {
    @BindView(R.id.recycler_recommend)
    LuRecyclerView recyclerView;
    @BindView(com.ganhigh.melrinex.R.id.progress_bar)
    ProgressBar progressBar;
    private FeedRequests topicRepository;
    private String topicId;
    private String parentId;
    private TopicGroupAdapter groupAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_group;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void fetchData() {
        Bundle bundle = getArguments();
        // Without arguments no request is made, and the progress bar is never hidden.
        if (bundle != null) {
            parentId = bundle.getString("pid");
            topicId = bundle.getString("topic_id");
            loadTopicGroups();
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        topicRepository = new FeedRequests();
        // Spacing of 12 with a span of 3 matches the grid's three columns below.
        VerNormalDecoration decoration = new VerNormalDecoration(12.0F,3);
        recyclerView.addItemDecoration(decoration);

        GridLayoutManager manager = new GridLayoutManager(getContext(),3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        groupAdapter = new TopicGroupAdapter(getContext());
        // The recycler view gets the LuRecyclerViewAdapter wrapper, but data updates still go to
        // groupAdapter, which the wrapper holds.
        LuRecyclerViewAdapter adapter = new LuRecyclerViewAdapter(groupAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // A refresh reads the arguments again and reloads the full list.
        fetchData();
    }

    @Override
    public void onLoadMore() {

    }

    private void loadTopicGroups() {
        // Requested through followTopic with the parent and topic ids, and registered through
        // BaseFragment's addSubscriber together with its callback.
        addSubscriber(topicRepository.followTopic(parentId,topicId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (groupAdapter != null)
                    groupAdapter.replaceAll((List) result.data);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            protected void onFail(String msg) {
                progressBar.setVisibility(View.GONE);
                // getContext is null once the fragment is detached, so the toast is skipped then;
                // the progress bar is hidden in either case.
                if (getContext() != null)
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
