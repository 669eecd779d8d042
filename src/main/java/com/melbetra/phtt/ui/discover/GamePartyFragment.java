/*
 * Shows a list of game-party feed items in a recycler view and lets the user like or unlike them.
 * initViews builds the request objects and a FeedAdapter, then calls loadParties. loadParties
 * either replaces or extends the adapter's list and stores the next since_id cursor. A load posts
 * a LoadCompleteEvent on the EventBus when it fails or when it succeeds with an adapter present.
 * Like taps go through onLikeClick to likeFeed or unlikeFeed, while MomentUpdateEvent messages
 * patch the matching item's like state in place.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import butterknife.BindView;

import app.adapter.FeedAdapter;
import app.ui.base.BasePresenter;
import app.ui.base.BaseFragment;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.GamePartListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LikeResultEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import app.model.LoadCompleteEvent;
import app.model.MomentUpdateEvent;
import app.feed.api.FeedRequests;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamePartyFragment extends BaseFragment implements FeedAdapter.FeedLikeListener{

    private FeedAdapter adapter;
    private DiscoverPresenter repository;
    private FeedRequests likeService;
    /**
     * Paging cursor taken from the last response's since_id and sent with the next getGameParties
     * request; refresh clears it.
     */
    private String sinceId;
    /**
     * Read by loadParties to choose whether a response replaces the list (value 1) or is appended
     * (any other value).
     */
    private int page = 1;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;



    /**
     * Requests game parties for the current sinceId; the callback goes through addSubscriber, so
     * the result arrives asynchronously after initViews has returned.
     */
    private void loadParties(){
        addSubscriber(repository.getGameParties(sinceId), new HttpCallback<HttpResult<GamePartListEntity>>() {
            @Override
            protected void onFail(String message) {
                // Posting the event on failure too lets listeners, such as a host activity's
                // swipe-to-refresh spinner, stop even when no data came back.
                EventBus.getDefault().post(new LoadCompleteEvent());
            }

            @Override
            protected void onSuccess(HttpResult<GamePartListEntity> t) {
                // While adapter is null the response is dropped and no LoadCompleteEvent is
                // posted.
                if(adapter != null){
                    // Example: after refresh sets page to 1, a response with three items replaces
                    // whatever was shown; with page 2 the same three items would be added after
                    // the existing ones.
                    if(page == 1){
                        adapter.replaceAll(t.data.list);
                    }else {
                        adapter.addAll(t.data.list);
                    }
                    // Saved only after the list is updated, so the next request continues from
                    // this response.
                    sinceId = t.data.since_id;
                    EventBus.getDefault().post(new LoadCompleteEvent());
                }
            }
        });
    }

    @Override
    public void onLikeClick(MomentDetailEntity feed) {
        KeyboardUtils2.hideKeyboardForActivity(getActivity());
        if(feed.is_like){
            unlikeFeed(feed.feed_id, "1");
        }else {
            likeFeed(feed.feed_id, "1");
        }
    }

    /**
     * Sends a like request for the feed; a failure shows the server message as a toast, and
     * success leaves the list untouched in this method.
     */
    public void likeFeed(String feedId, String type){
        addSubscriber(likeService.likeComment(feedId, type), new HttpCallback<HttpResult<LikeResultEntry>>() {
            @Override
            protected void onFail(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult<LikeResultEntry> t) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_party;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initViews() {
        super.initViews();
        // Both request objects and the adapter must exist before loadParties runs, since the
        // request and its callback use them.
        repository = new DiscoverPresenter();
        likeService = new FeedRequests();
        adapter = new FeedAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        loadParties();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDetailEvent(MomentUpdateEvent event) {
        if(event != null && event.getEntity() != null){
            for(MomentDetailEntity item : adapter.getData()){
                if(event.getEntity().feed_id.equals(item.feed_id)){
                    item.is_like = event.getEntity().is_like;
                    item.like_count = event.getEntity().like_count;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void unlikeFeed(String feedId, String type) {
        addSubscriber(likeService.unlikeComment(feedId, type), new HttpCallback<HttpResult<LikeResultEntry>>() {
            @Override
            protected void onFail(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(HttpResult<LikeResultEntry> t) {

            }
        });
    }

    /**
     * Starts over from the first page: page 1 makes the next response replace the list, and
     * sinceId is cleared before loadParties sends the request.
     */
    public void refresh(){
        page = 1;
        sinceId = "";
        loadParties();
    }
}
