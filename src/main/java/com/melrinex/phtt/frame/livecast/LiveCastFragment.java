/*
 * Shows the list of live rooms with filter tags, pages through it with a since_id cursor, and lets
 * the user join a room or start one. initViews wires the adapters, registers for login events and
 * calls loadLives. loadLives binds tags only on a refreshing first page and replaces or appends
 * rooms depending on page. Joining and creating first check the running AgoraManagerService: the
 * user's own running room blocks both with a toast, and another host's room is left, the service
 * stopped, the float window dismissed and the action retried. sinceId and page are shared by
 * onRefresh, onLoadMore, onTagSelected and the load callbacks.
 */
package com.melrinex.phtt.frame.livecast;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.EventEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LiveCastEntity;
import com.melrinex.phtt.bean.LiveCastListEntity;
import com.melrinex.phtt.bean.TagItemEntity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.raffle.RedeemCenterActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.HorMarginDecoration;
import com.melrinex.phtt.views.dialog.CreateLiveCastDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.live.ui.LiveCastApi;

import app.api.RemoteApi;

import app.adapter.LiveCastAdapter;
import app.adapter.TagListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.model.LoginEvent;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives pull-to-refresh and load-more from the BaseRecyclerView, and room taps from
 * LiveCastAdapter.
 */
public class LiveCastFragment extends BaseFragment implements RefreshListener, LiveCastAdapter.OnLiveCastClickListener {


    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.recycler_tag)
    RecyclerView tagRv;
    @BindView(R.id.floatingBution)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;

    private LiveCastApi liveRepository;
    private LiveCastAdapter liveAdapter;
    private TagListAdapter tagAdapter;

    /**
     * Cursor from the last response, where "" asks for the first page. It is reset to "" together
     * with page = 1.
     */
    private String sinceId = "";
    /**
     * When page is 1 the next result replaces the list. Higher pages append.
     */
    private int page = 1;
    /**
     * Label of the active tag. bindTags marks the matching tag selected after each refresh.
     */
    private String selectedTag = "For you";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_cast;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * Shows the loader, sends requestCloseRoom for the room's channel and, on success, opens the
     * live cast screen with the returned data. A failure only shows the server message.
     */
    private void joinLiveChannel(LiveCastEntity liveCastEntity) {
        showLoading("");
        addSubscriber(liveRepository.requestCloseRoom(liveCastEntity.channel_id), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onFail(String errorMessage) {
                hideLoading();
                ToastUtils.showShort(errorMessage);
            }

            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideLoading();
                if (result != null) {
                    IntentRouter.openLiveCast(getContext(), liveCastEntity.channel_id, result.data);
                }
            }
        });
    }

    /**
     * Restarts from the first page with the new tag. It passes refresh false, so the tag row is
     * not rebound from the response.
     */
    private void onTagSelected(TagItemEntity tagItemEntity) {
        if (tagAdapter != null) {
            selectedTag = tagItemEntity.value;
            showLoading(null);
            sinceId = "";
            page = 1;
            loadLives(false);
        }
    }

    /**
     * Only the tag equal to selectedTag is marked selected; the select value from the server is
     * replaced.
     */
    private void bindTags(List<TagItemEntity> tagList) {
        if (tagList != null) {
            for (TagItemEntity entity : tagList) {
                entity.select = entity.value.equals(selectedTag);
            }
            tagAdapter.replaceAll(tagList);
        }
    }

    /**
     * Joins directly when no service is running. When one is running with a float window and a
     * live entity, the user's own room, or the same channel as the one tapped, shows the
     * close_live_tips toast. For another host's different channel, it leaves that channel, stops
     * the service and dismisses the window, then handles the click again, expecting isWorking to
     * be false. With no float window or no live entity, the tap does nothing.
     */
    @Override
    public void onLiveCastClick(LiveCastEntity liveCastEntity) {
        if (AgoraManagerService.isWorking) {
            if (FloatWindowManager.getFloatWindow() != null) {
                if (AgoraManagerService.getInstance().getLiveEntity() != null) {
                    if (!AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(getContext()))) {

                        if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(liveCastEntity.channel_id)) {
                            leaveLiveChannel(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                            MyApp.getInstance().stopAgoraService(getContext());
                            FloatWindowManager.dismiss();
                            onLiveCastClick(liveCastEntity);

                        } else {
                            ToastUtils.showShort(getContext().getString(R.string.close_live_tips));
                        }

                    } else {
                        ToastUtils.showShort(getContext().getString(R.string.close_live_tips));
                    }
                }
            }
        } else {
            joinLiveChannel(liveCastEntity);
        }
    }


    @Override
    public void onDestroyView() {
        // Paired with the register in initViews. EventBus throws if one subscriber registers
        // twice, so the two calls must stay balanced across view recreation.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        liveRepository = new LiveCastApi();
        liveAdapter = new LiveCastAdapter(getContext());
        liveAdapter.setListener(this);
        recyclerView.setAdapter(liveAdapter);
        recyclerView.setRefreshListener(this);

        tagAdapter = new TagListAdapter(getContext());

        tagAdapter.setClickListener(tagItemEntity -> onTagSelected(tagItemEntity));

        tagRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tagRv.addItemDecoration(new HorMarginDecoration(26));
        tagRv.setAdapter(tagAdapter);


        // loadLives hides this loader on success or failure.
        showLoading("");

        loadLives(true);
    }

    @OnClick({R.id.btn_redeem, R.id.btn_event})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_redeem:
                openActivity(RedeemCenterActivity.class);
                break;
            case R.id.btn_event:
                Intent fanIntent = new Intent(getContext(), EventListActivity.class);
                fanIntent.putExtra("type", 1);
                fanIntent.putExtra("LIVE_TYPE", "19");
                startActivity(fanIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors onLiveCastClick. It leaves another host's running room and recurses, expecting
     * isWorking to be false afterwards. With nothing running, it fetches the config and opens the
     * dialog if it carries a guid, or the create screen otherwise, including on failure.
     */
    @OnClick(R.id.floatingBution)
    public void onClickFloatEvent() {
        if (AgoraManagerService.isWorking) {
            BroadCastJoinEntity broadCastJoinEntity = AgoraManagerService.getInstance().getLiveEntity();
            if (broadCastJoinEntity != null) {
                if (!broadCastJoinEntity.user_info.guid.equals(UserPrefs.getGuid(getContext()))) {

                    // The leave request runs fire-and-forget. The service is stopped right away
                    // without waiting for the result.
                    addSubscriber(liveRepository.requestEnterRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                        @Override
                        protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {

                        }

                        @Override
                        protected void onFail(String errorMessage) {

                        }
                    });

                    MyApp.getInstance().stopAgoraService(getContext());
                    FloatWindowManager.dismiss();
                    onClickFloatEvent();
                } else {
                    ToastUtils.showShort(getContext().getString(R.string.close_live_tips));
                }
            }
        } else {
            showLoading("");

            addSubscriber(new RemoteApi().fetchAppConfig(), new HttpCallback<HttpResult<EventEntity>>() {
                @Override
                protected void onFail(String errorMessage) {
                    hideLoading();
                    ToastUtils.showShort(errorMessage);
                    openActivity(LiveCastCreateActivity.class);
                }

                @Override
                protected void onSuccess(HttpResult<EventEntity> result) {
                    hideLoading();
                    if (result.data != null) {
                        if (!TextUtils.isEmpty(result.data.guid)) {
                            new CreateLiveCastDialog(getContext(), result.data).showDialog();
                        } else {
                            openActivity(LiveCastCreateActivity.class);
                        }
                    } else {
                        openActivity(LiveCastCreateActivity.class);
                    }
                }
            });
        }
    }


    /**
     * Moves to the next page. loadLives sends the sinceId saved from the previous response, so
     * page only decides append versus replace.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadLives(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Refreshes only while the fragment is visible. A hidden fragment keeps its old list until
        // its next refresh.
        if (loginEvent != null && isVisible()) {
            onRefresh();
        }
    }

    /**
     * Resets the cursor and page and reloads with tags, so the tag row follows the server again.
     */
    @Override
    public void onRefresh() {
        sinceId = "";
        page = 1;
        loadLives(true);
    }

    /**
     * Sends requestEnterRoom for the channel and ignores both outcomes. Callers don't wait for it.
     */
    private void leaveLiveChannel(String channelId) {
        addSubscriber(liveRepository.requestEnterRoom(channelId), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {

            }

            @Override
            protected void onFail(String errorMessage) {

            }
        });
    }

    /**
     * Fetches one page at sinceId. refresh decides whether the tag row is rebuilt, and page
     * decides whether the list is replaced (1) or appended to. Example: onRefresh sets page 1 with
     * refresh true, so tags and rooms are both replaced. A later onLoadMore sets page 2, and the
     * new rooms are appended.
     */
    private void loadLives(boolean refresh) {
        addSubscriber(liveRepository.fetchSinceList(sinceId), new HttpCallback<HttpResult<LiveCastListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LiveCastListEntity> result) {
                hideLoading();
                // Nothing is bound when the result or its data is missing.
                if (result != null && result.data != null) {
                    // The empty view is updated only on the first page. Later pages never toggle
                    // it.
                    if (page == 1) {
                        if (refresh) {
                            if (result.data.tab != null && result.data.tab.size() > 0) {
                                tagRv.setVisibility(View.VISIBLE);
                                bindTags(result.data.tab);
                            } else {
                                tagRv.setVisibility(View.GONE);
                            }
                        }

                        if (result.data.list == null || result.data.list.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }

                        liveAdapter.replaceAll(result.data.list);
                    } else {
                        liveAdapter.addAll(result.data.list);
                    }
                    // Passes the previous cursor and the new one. This call must come before
                    // sinceId advances, because it reads the old value.
                    recyclerView.loadMomentSuccess(sinceId, result.data.list, result.data.since_id);
                    sinceId = result.data.since_id;
                }
            }

            @Override
            protected void onFail(String errorMessage) {
                hideLoading();
                // Hides the empty view so the recycler's error state shows instead.
                emptyLayout.setVisibility(View.GONE);
                ToastUtils.showShort(errorMessage);
                // The retry reloads with refresh true but keeps the current sinceId and page.
                recyclerView.loadError((view) -> {
                    recyclerView.loadStart();
                    loadLives(true);
                });
            }
        });
    }

}
