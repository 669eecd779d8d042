/*
 * Shows a paged list of parties for one title and opens the room a user taps. initViews reads the
 * title from the arguments, builds the presenter, the API and the adapter, and registers the
 * fragment as the list's refresh listener. fetchData, onRefresh and onLoadMore all go through
 * loadParties, which requests a page using sinceId as a cursor. page decides whether a result
 * replaces or extends the adapter's items, and each usable response advances sinceId. Tapping an
 * item checks the room through ChannelApi and picks a ChatNavigator route from its live_type.
 */
package com.melbetra.phtt.ui.discover;

import com.melrinex.phtt.frame.discover.DiscoverPresenter;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import app.adapter.PartyAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.PartyEntity;
import com.melrinex.phtt.bean.PartyListEntity;
import listener.RefreshListener;
import app.channel.api.ChannelApi;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class DiscoveryPartyFragment extends BaseFragment implements RefreshListener {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.name_tv)
    TextView name1;

    /**
     * Starts at 1 for the first page and is used only to choose between replacing and appending
     * results.
     */
    private int page = 1;

    /**
     * Cursor sent with each request. Empty means start from the top, and it is replaced by the
     * server's since_id after each handled response.
     */
    private String sinceId = "";

    DiscoverPresenter presenter;

    ChannelApi liveApi;

    PartyAdapter partyAdapter;
    String title;

    /**
     * The title travels in the arguments, so a fragment that the system recreates through the
     * no-argument constructor still has it.
     */
    public DiscoveryPartyFragment() {
    }

    public DiscoveryPartyFragment(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    private void loadParties() {
        // Requests the "party" list for the current cursor and title, so presenter and title must
        // already be set by initViews.
        addSubscriber(presenter.getPartyList(sinceId, "party",title), new HttpCallback<HttpResult<PartyListEntity>>() {

            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
                // On failure the list shows an error state whose retry resets page and cursor,
                // reloads from the first page and shows the loading state again.
                recyclerView.loadError(view -> {
                    // click tracking of the analytics SDK
                    Tracker.onClick(view);
                    sinceId = "";
                    page = 1;
                    loadParties();
                    recyclerView.loadStart();
                });
            }

            @Override
            protected void onSuccess(HttpResult<PartyListEntity> result) {
                // When data or either view is null nothing changes, not even sinceId, so the next
                // request reuses the old cursor.
                if (result.data != null && partyAdapter != null && recyclerView != null) {
                    List<PartyEntity> partyEntities = result.data.list;
                    if (partyEntities != null && partyEntities.size() > 0) {
                        // Example: after onRefresh page is 1 and the results replace the adapter's
                        // items; after one onLoadMore page is 2 and they are appended.
                        if (page == 1) {
                            partyAdapter.replaceAll(partyEntities);
                        } else {
                            partyAdapter.addAll(partyEntities);
                        }
                        // Passes the cursor used for this request, before it is overwritten below.
                        recyclerView.loadMomentSuccess(sinceId, partyEntities, result.data.since_id);
                    } else {
                        // A null or empty list reports "-1" in place of the old cursor, and the
                        // adapter is left unchanged.
                        recyclerView.loadMomentSuccess("-1", partyEntities, result.data.since_id);
                    }
                    sinceId = result.data.since_id;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery_party;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // initViews must run before lazyLoad, because loadParties needs the presenter and title
        // set here.
        title = getArguments().getString("title");
        name1.setText(title);
        liveApi = new ChannelApi();
        presenter = new DiscoverPresenter();
        partyAdapter = new PartyAdapter(getContext());
        // Each item click hands its room id to joinRoom.
        partyAdapter.setOnItemClickListener(value -> {
            joinRoom(value);
        });
        if (recyclerView != null && partyAdapter != null) {
            recyclerView.setAdapter(partyAdapter);
            recyclerView.setRefreshListener(this);
        } else {
            // In this branch the adapter is built but never attached, and no refresh listener is
            // set.
            com.blankj.utilcode.util.LogUtils.e("SSSS:Frame is error");
        }
    }

    @Override
    protected void fetchData() {
        loadParties();
    }

    @Override
    public void onLoadMore() {
        // page goes up while sinceId is kept, so the request continues from the last cursor.
        page += 1;
        loadParties();
    }

    @Override
    public void onRefresh() {
        // Both page and cursor reset, so the next result replaces the whole list.
        page = 1;
        sinceId = "";
        loadParties();
    }

    private void joinRoom(String roomId) {
        showLoading("");
        addSubscriber(liveApi.checkBroadcast(roomId), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {

            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideLoading();
                if (result.data != null) {
                    // live_type 15 opens the room by id, 8 passes the whole join info, and any
                    // other value goes to the type-based route with the id. A success with null
                    // data only hides the loading indicator.
                    if (result.data.live_type == 15) {
                        ChatNavigator.openRoomById(getContext(), roomId);
                    } else if(result.data.live_type == 8){
                        ChatNavigator.openRoomWithJoinInfo(getContext(),result.data );
                    } else {
                        ChatNavigator.openRoomByType(getContext(), result.data.live_type, roomId);
                    }
                }
            }
        });
    }
}
