/*
 * Shows a paged list of featured audio live rooms with a ranking marquee above it. A tap on a room
 * either opens it or first leaves the room that is already running. initViews builds the
 * repository and adapter and then starts the marquee request and the first list request. After
 * that, the recycler's refresh and load-more events drive further loads. The list pages by a since
 * id cursor that each response returns, while page only decides whether a response replaces the
 * list or is appended to it. Room taps read the shared live service state to choose between
 * opening a room, switching rooms or refusing.
 */
package com.melrinex.phtt.frame.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ProductItemEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.rank.RankMainActivity1;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.MarqueeView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;

import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.RankMarqueeAdapter;
import app.adapter.RoomListAdapter;

import app.model.JoinRoomEvent;

import app.livestream.ModularRepository;

public class FamilyFeatureFragment extends BaseFragment implements RefreshListener, RoomListAdapter.OnRoomClickListener {

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    private RankMarqueeAdapter marqueeAdapter;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private RoomListAdapter productAdapter;

    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;

    private ModularRepository repository;
    /**
     * Paging cursor sent with each list request. Each successful response replaces it with its
     * since_id, and it is null before the first load.
     */
    private String sinceId;
    /**
     * Only decides replace versus append in loadData; the request itself pages by sinceId, not by
     * this number.
     */
    private int page = 1;
    private String category = "audiolive";
    private int listType = 4;
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feature;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The repository and adapter must exist before loadBanner and loadData run, because their
        // callbacks use both.
        repository = new ModularRepository();
        productAdapter = new RoomListAdapter(getContext());
        productAdapter.setOnProductClickListener(this);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(productAdapter);
        recyclerView.loadStart();
        loadBanner();
        showLoading("");
        loadData();
    }

    @Override
    public void onProductClick(ProductItemEntity entity) {
        // When the live service reports that it is working, the tap first has to deal with the
        // current room. Otherwise the selected channel opens directly in the final else branch.
        if (AgoraManagerService.isWorking) {
            // Without a float window or a live entity there is nothing to compare against, so the
            // tap is ignored.
            if (FloatWindowManager.getFloatWindow() == null) {
                return;
            }

            if (AgoraManagerService.getInstance().getLiveEntity()==null) {
                return;
            }
            // Compares the current room owner's guid with the logged-in user's guid. A non-owner
            // switches rooms at once, while the owner is asked to confirm first.
            if (!AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(getContext()))) {
                if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(entity.channel_id)) {
                    // Leaving takes three steps: notify the server with the old channel id, stop
                    // the live service, then close its float window.
                    leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                    MyApp.getInstance().stopAgoraService(getContext());
                    FloatWindowManager.closeFloatWindow();
                    // the previous room is closed now, so this call opens the selected one
                    onProductClick(entity);
                } else {
                    ToastUtils.showShort("already in the room");
                }
            } else {
                if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(entity.channel_id)) {
                    // The owner gets a confirm dialog. leftClick does nothing, so cancelling keeps
                    // the current broadcast running.
                    new CommonSelectDialog(getContext()).setTopTitle("Are you Sure!")
                            .setContentTitle("You are the anchor, leaving will close the live broadcast room.").setListener(new CommonSelectDialog.SelectListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            leaveRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                            MyApp.getInstance().stopAgoraService(getContext());
                            FloatWindowManager.closeFloatWindow();
                            // Unlike the non-owner branch, this does not open the new room here.
                            // It posts a JoinRoomEvent carrying the new channel and live type on
                            // the default EventBus.
                            EventBus.getDefault().post(new JoinRoomEvent(entity.channel_id,entity.live_type,2));
                        }
                    }).showDialog();
                } else {
                    ToastUtils.showShort("already in the room");
                }
            }

        } else {
            IntentRouter.openLiveByChannel(getContext(), entity.live_type, entity.channel_id);
        }
    }

    @Override
    public void onLoadMore() {
        // Load more keeps the current sinceId and only increases page, so the next result is
        // appended rather than replacing the list.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Refresh resets both page and cursor, so the result replaces the whole list.
        page = 1;
        sinceId = "";
        loadData();
    }

    private void loadData() {
        addSubscriber(repository.fetchModularList(sinceId, category, "featured"), new HttpCallback<HttpResult<ProductListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ProductListEntity> result) {
                hideLoading();
                // A result that arrives while no adapter is set is dropped.
                if (productAdapter == null) {
                    return;
                }
                if (page == 1) {
                    // Only the first page toggles the empty layout, showing it for a null or empty
                    // list. Later pages never change it, so an empty load-more leaves the list as
                    // it is.
                    if (result.data.list == null || result.data.list.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    productAdapter.replaceAll(result.data.list);
                } else {
                    productAdapter.addAll(result.data.list);
                }
                // The old cursor is passed before the next line overwrites sinceId, so the
                // recycler receives both the previous and the new cursor along with the items.
                recyclerView.loadSuccessWithHeader(sinceId, result.data.list, result.data.since_id);
                sinceId = result.data.since_id;
            }

            @Override
            protected void onFail(String message) {
                hideLoading();
                showToast(message);
                // On failure the recycler shows its error state. Its retry puts the recycler back
                // into loading and repeats the request with the unchanged sinceId and page.
                recyclerView.loadError(view -> retryLoad(view));
            }

            private void retryLoad(View view) {
                recyclerView.loadStart();
                loadData();
            }
        });
    }

    private void loadBanner() {
        addSubscriber(repository.fetchModularNames(), new HttpCallback<HttpResult<List>>() {
            @Override
            protected void onSuccess(HttpResult<List> result) {
                // A null list leaves the marquee without an adapter or a click listener.
                if (result.data != null) {
                    marqueeAdapter = new RankMarqueeAdapter(getContext(), result.data);
                    marqueeView.setAdapter(marqueeAdapter);
                    // A tap anywhere on the marquee opens the ranking screen.
                    marqueeView.setOnClickListener(view -> openRank(view));

                }
            }

            private void openRank(View view) {
                openActivity(RankMainActivity1.class);
            }


            @Override
            protected void onFail(String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    private void leaveRoom(String channel_id) {
        // Both callbacks are empty, so leaving a room never waits for this request or reports its
        // outcome.
        addSubscriber(new LiveCastApi().requestEnterRoom(channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String message) {

            }
        });

    }
}
