/*
 * Lists the user's blocked topics, paging by a server cursor, and unblocks a topic when an
 * UnblockEvent arrives on the EventBus. initViews registers for events, wires the list and calls
 * refresh. Refresh clears the cursor so loadTopics replaces the rows, while load-more keeps the
 * cursor so rows are appended. A confirmed unblock removes the row at the position carried by the
 * event.
 */
package com.melrinex.phtt.frame.me.block;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BlockResultEntry;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.BlockedTopicAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import app.ui.base.HttpCallback;

import app.model.UnblockEvent;

import app.topic.TopicRepositoryImpl;

import org.greenrobot.eventbus.ThreadMode;

public class BlockedTopicActivity extends BaseActivity {
    @BindView(R.id.recycler_discover)
    BaseRecyclerView recyclerView;
    private BlockedTopicAdapter adapter;
    private TopicRepositoryImpl blockModel;
    /**
     * Cursor from the last successful load, sent with the next request; refresh sets it back to
     * null.
     */
    private String sinceId;
    /**
     * Only chooses between replacing and appending rows; the request itself is keyed by sinceId.
     */
    private int page = 1;

    public void refresh() {
        sinceId = null;
        page = 1;
        loadTopics();
    }

    /**
     * position must still be the adapter index of the topic when the server replies, since the row
     * is removed by index; on failure the row stays and the message is toasted.
     */
    public void unblockTopic(String topicId, final int position) {
        showLoading(null);
        addSubscriber(blockModel.unblockTopic(topicId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                adapter.remove(position);
            }

            @Override
            protected void onFail(String msg) {
                showToast(msg);
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events posted after destruction from reaching this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        blockModel = new TopicRepositoryImpl();
        adapter = new BlockedTopicAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadTopics();
            }

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.loadStart();
        refresh();
    }

    public void loadTopics() {
        addSubscriber(blockModel.getBlockedTopics(sinceId), new HttpCallback<HttpResult<BlockResultEntry>>() {
            @Override
            protected void onSuccess(HttpResult<BlockResultEntry> result) {
                if (adapter != null && result.data != null) {
                    // Example: after refresh page is 1 and rows are replaced; one load-more makes
                    // it 2 and rows are appended.
                    if (page > 1) {
                        adapter.addAll(result.data.list);
                    } else {
                        adapter.replaceAll(result.data.list);
                    }
                    sinceId = result.data.since_id;
                    recyclerView.loadSuccessWithHeader(result.data.since_id);
                }
            }

            @Override
            protected void onFail(String msg) {
                showToast(msg);
                // Reports the unchanged cursor so the list leaves its loading state without
                // advancing.
                recyclerView.loadSuccessWithHeader(sinceId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_blocked_topic;
    }

    /**
     * MAIN delivery lets the handler show the loading dialog and change the list whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnBlockEvent(UnblockEvent event) {
        if (event != null) {
            // 取消屏蔽topic
            unblockTopic(event.topicId, event.position);
        }
    }
}
