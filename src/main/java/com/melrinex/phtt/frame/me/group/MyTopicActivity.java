/*
 * Shows a paged topic list that loads from fetchSinceHistory using a since_id cursor. page decides
 * whether a response replaces the adapter's items (page 1) or appends to them. onRefresh resets
 * both the page and the cursor, and onLoadMore advances the page.
 */
package com.melrinex.phtt.frame.me.group;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.CategoryResult;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.ExploreFollowAdapter;
import app.api.RemoteApi;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

public class MyTopicActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.recycler_detail)
    BaseRecyclerView recyclerView;

    private RemoteApi api;
    private ExploreFollowAdapter adapter;

    private int page = 1;
    /**
     * The first load sends null, a refresh sends "". After that it carries the since_id from the
     * last successful response.
     */
    private String sinceId;

    @Override
    public void onLoadMore() {
        // page is raised before the request, and onFail lowers it again. For example, a failed
        // load of page 3 returns page to 2.
        page++;
        loadTopics();
    }

    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadTopics();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        api = new RemoteApi();
        adapter = new ExploreFollowAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        recyclerView.loadStart();

        loadTopics();
    }

    private void loadTopics() {
        sendRequest(api.fetchSinceHistory(sinceId), new HttpCallback<HttpResult<CategoryResult>>() {
            @Override
            protected void onSuccess(HttpResult<CategoryResult> response) {
                // The cursor is advanced before the list is applied, so the next load continues
                // from this response.
                sinceId = response.data.since_id;
                if (page == 1) {
                    adapter.replaceAll((List) response.data.list);
                } else {
                    adapter.addAll((List) response.data.list);
                }
                // The view receives the page number, the raw list and the new cursor to update its
                // own loading state.
                recyclerView.loadMomentSuccess(page,  response.data.list, response.data.since_id);
            }

            @Override
            protected void onFail(String msg) {
                // A failed first page leaves page at 1 rather than dropping it to 0.
                if (page > 1) {
                    page--;
                }
                recyclerView.showDone();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_topic_list;
    }
}
