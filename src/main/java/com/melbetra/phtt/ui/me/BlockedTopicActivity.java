/*
 * Lists the topics the user has blocked and lets them be unblocked. Data comes from
 * TopicMemberRepository.getBlockedTopics with a since_id cursor: refreshTopics clears the cursor,
 * and loadTopics requests from it, replacing the adapter's items on the first page and appending
 * them on later pages. Unblock requests arrive as UnblockTopicEvent through EventBus on the main
 * thread; the activity registers in initViews and unregisters in onDestroy. A successful unblock
 * removes the row at the event's position.
 */
package com.melbetra.phtt.ui.me;

import butterknife.BindView;

import com.melbetra.phtt.adapter.BlockedTopicAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.BlockResultEntry;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.event.UnblockTopicEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.search.topic.category.TopicMemberRepository;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockedTopicActivity extends BaseActivity {

    @BindView(R.id.recycler_discover)
    CommRecyclerView recyclerView;
    private BlockedTopicAdapter adapter;
    /**
     * Only separates the first page (1) from later ones in onSuccess; the request itself is driven
     * by sinceId.
     */
    private int page = 1;
    /**
     * Cursor from the last successful response, passed to the next request; refreshTopics resets
     * it to null.
     */
    private String sinceId;
    private TopicMemberRepository categoryRepo;

    public void refreshTopics() {
        sinceId = null;
        page = 1;
        loadTopics();
    }

    public void loadTopics() {
        addSubscriber(categoryRepo.getBlockedTopics(sinceId),new HttpSubscriber<HttpResult<BlockResultEntry>>(){

            @Override
            protected void onFail(String msg) {
                showToast(msg);
                // On failure the list is still told the load finished, and the cursor stays as it
                // was.
                recyclerView.loadSuccessWithHeader(sinceId);
            }

            @Override
            protected void onSuccess(HttpResult<BlockResultEntry> t) {
                // A null adapter or body leaves both the list and the cursor untouched, and
                // loadSuccessWithHeader is not called in that case.
                if(adapter == null || t.data == null){
                    return;
                }

                if(page > 1){
                    adapter.addAll(t.data.list);
                }else{
                    adapter.replaceAll(t.data.list);
                }
                // The next loadTopics call continues from this cursor.
                sinceId = t.data.since_id;
                recyclerView.loadSuccessWithHeader(t.data.since_id);
            }
        });
    }


    public void unblockTopic(String topicId, int position){
        showBaseLoading(null);
        addSubscriber(categoryRepo.unblockTopic(topicId),new HttpSubscriber<HttpResult>(){

            @Override
            protected void onFail(String msg) {
                showToast(msg);
                hideBaseLoading();
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
                // position comes from the event and is used as it is, so it must still point to
                // the same row when the response arrives.
                adapter.remove(position);
            }
        });
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        categoryRepo = new TopicMemberRepository();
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
                refreshTopics();
            }
        });

        // loadStart is called on the list before the first refresh request.
        recyclerView.loadStart();
        refreshTopics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnBlockEvent(UnblockTopicEvent event){
        if(event!= null){
            unblockTopic(event.topicId, event.position);
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activitty_blocked_topic;
    }
}
