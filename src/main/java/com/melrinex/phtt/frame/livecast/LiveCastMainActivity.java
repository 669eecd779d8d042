/*
 * Lists live rooms page by page under a horizontal row of tags, and decides what a tap on a room
 * or on the floating button does depending on whether AgoraManagerService reports a running
 * session. initView wires both adapters, registers with EventBus (undone in onDestroy) and starts
 * the first load. Paging state is the sinceId cursor plus pageNum: onRefresh, a login event and a
 * tag tap reset both, onLoadMore advances pageNum, and loadLiveList replaces the list on page 1
 * and appends otherwise. Where a load shows the loading overlay, its success and failure callbacks
 * both hide it again.
 */
package com.melrinex.phtt.frame.livecast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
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

import app.adapter.LiveCastAdapter;
import app.adapter.TagListAdapter;
import app.api.RemoteApi;
import app.live.ui.LiveCastApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import com.lzf.easyfloat.EasyFloat;

import app.model.LoginEvent;

/**
 * Acts as the refresh listener of recyclerView, which calls onRefresh and onLoadMore, and as the
 * click listener of liveAdapter, which calls onLiveCastClick.
 */
public class LiveCastMainActivity extends BaseActivity implements RefreshListener, LiveCastAdapter.OnLiveCastClickListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout emptyLayout;
    @BindView(R.id.floatingBution)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.btn_redeem)
    ImageView btn_redeem;

    @BindView(R.id.recycler_tag)
    RecyclerView tagRv;

    private LiveCastAdapter liveAdapter;
    private TagListAdapter tagAdapter;
    /**
     * Paging cursor sent to fetchSinceList; the empty string starts from the first page, and each
     * successful load replaces it with the since_id of the response.
     */
    private String sinceId = "";
    /**
     * Not sent to the server; loadLiveList only checks whether it is 1 to choose between replacing
     * the list (and updating the empty view and tags) and appending to it.
     */
    private int pageNum = 1;
    private LiveCastApi liveCastApi;
    /**
     * Matched against each tag value in updateTags to decide which tag is shown as selected; a tag
     * tap overwrites it.
     */
    private String selectedTag = "For you";
    private boolean showRedeem;

    private void onTagSelected(TagItemEntity entity) {
        if (tagAdapter == null) {
            return;
        }
        this.selectedTag = entity.value;
        showLoading(null);
        sinceId = "";
        pageNum = 1;
        // Resets the cursor and reloads from page 1 but passes false, so the tag row is not
        // rebuilt from this response.
        loadLiveList(false);
    }

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        // Without extras showRedeem stays false and btn_redeem keeps the visibility set in the
        // layout.
        if (bundle != null) {
            showRedeem = bundle.getBoolean("SHOW_REDEEM", false);
            if (btn_redeem != null) {
                btn_redeem.setVisibility(showRedeem ? View.VISIBLE : View.GONE);
            }
        }

        // Needed for onLoginEvent to be delivered; onDestroy unregisters before the activity goes
        // away.
        EventBus.getDefault().register(this);
        liveCastApi = new LiveCastApi();

        liveAdapter = new LiveCastAdapter(this);
        liveAdapter.setListener(this);
        recyclerView.setAdapter(liveAdapter);
        recyclerView.setRefreshListener(this);

        tagAdapter = new TagListAdapter(LiveCastMainActivity.this);
        tagAdapter.setClickListener(entity -> LiveCastMainActivity.this.onTagSelected(entity));

        tagRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tagRv.addItemDecoration(new HorMarginDecoration(26));
        tagRv.setAdapter(tagAdapter);

        showLoading("");
        loadLiveList(true);
    }

    /**
     * Sends requestCloseRoom for the room's channel and, on a non-null result, opens the room
     * through IntentRouter with that channel id and the returned join data; a failure only shows
     * the server message.
     */
    private void joinLiveCast(LiveCastEntity entity) {
        showLoading("");
        request(liveCastApi.requestCloseRoom(entity.channel_id), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                hideLoading();
                if (result != null) {
                    IntentRouter.openLiveCast(LiveCastMainActivity.this, entity.channel_id, result.data);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Fire-and-forget request for the given channel: both callbacks are empty and no loading
     * overlay is shown, so the caller carries on without waiting for it.
     */
    private void quitLiveChannel(String channelId) {
        request(new LiveCastApi().requestEnterRoom(channelId), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Delivered on the main thread, so onRefresh can touch views; skipped once the activity is
        // finishing.
        if (event != null && !isFinishing()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        sinceId = "";
        pageNum = 1;
        loadLiveList(true);
    }

    @Override
    public void onLoadMore() {
        // sinceId already holds the since_id of the last response; incrementing pageNum makes
        // loadLiveList append instead of replace.
        pageNum++;
        loadLiveList(false);
    }

    /**
     * Fetches the rooms after sinceId. For example, a refresh sends an empty cursor with pageNum
     * 1, replaces the list and stores the returned since_id, say c1; the next onLoadMore sends c1
     * with pageNum 2 and appends. needLoadTag only matters on page 1, where the tag row is shown
     * and rebuilt if the response has tags and hidden if it has none.
     */
    private void loadLiveList(boolean needLoadTag) {
        request(liveCastApi.fetchSinceList(sinceId), new HttpCallback<HttpResult<LiveCastListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<LiveCastListEntity> result) {
                hideLoading();
                if (result != null && result.data != null) {
                    if (pageNum == 1) {
                        if (needLoadTag) {
                            List<TagItemEntity> tabs = result.data.tab;
                            if (tabs != null && tabs.size() > 0) {
                                tagRv.setVisibility(View.VISIBLE);
                                updateTags(tabs);

                            } else {
                                tagRv.setVisibility(View.GONE);
                            }
                        }
                        // The empty view is only decided on the first page; appending an empty
                        // later page leaves it as it was.
                        if (result.data.list == null || result.data.list.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }

                        liveAdapter.replaceAll(result.data.list);
                    } else {
                        liveAdapter.addAll(result.data.list);
                    }
                    // Runs before sinceId is overwritten, so the list view receives both the
                    // cursor this request used and the one the server returned.
                    recyclerView.loadMomentSuccess(sinceId, result.data.list, result.data.since_id);
                    sinceId = result.data.since_id;
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                emptyLayout.setVisibility(View.GONE);
                ToastUtils.showShort(msg);
                // The retry reuses the current sinceId and pageNum; after a failed load-more
                // pageNum is already above 1, so the retry appends and leaves the tags alone.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadLiveList(true);
                });
            }
        });
    }

    /**
     * Only marks items equal to selectedTag; the select flag the server sent is replaced.
     */
    private void updateTags(List<TagItemEntity> list) {
        if (list != null) {
            for (TagItemEntity item : list) {
                // Exact, case-sensitive match: with selectedTag For you, only a tag whose value is
                // exactly For you is marked, and if none match, none is marked.
                item.select = item.value.equals(selectedTag);
            }
            tagAdapter.replaceAll(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_cast;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no running session the room is joined directly. With one running, a tap does something
     * only while the liveFlag float is shown and the service has a live entity; otherwise it is
     * ignored. A session whose user_info guid is the current user's, or another user's session on
     * the tapped channel, only shows close_live_tips.
     */
    @Override
    public void onLiveCastClick(LiveCastEntity entity) {

        if (!AgoraManagerService.isWorking) {
            joinLiveCast(entity);

        } else {
            if (EasyFloat.isShow("liveFlag") && (AgoraManagerService.getInstance().getLiveEntity() != null)) {
                if (!AgoraManagerService.getInstance().getLiveEntity().user_info.guid.equals(UserPrefs.getGuid(this))) {
                    if (!AgoraManagerService.getInstance().getLiveEntity().channel_id.equals(entity.channel_id)) {
                        // leave the other running channel, then try again
                        quitLiveChannel(AgoraManagerService.getInstance().getLiveEntity().channel_id);
                        MyApp.getInstance().stopAgoraService(this);
                        EasyFloat.dismiss("liveFlag");
                        onLiveCastClick(entity);
                    } else {
                        ToastUtils.showShort(getString(R.string.close_live_tips));
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.close_live_tips));
                }
            }
        }
    }

    @OnClick({R.id.btn_event, R.id.btn_redeem})
    public void onClickEvent(View v) {
        // btn_redeem opens RedeemCenterActivity; btn_event opens EventListActivity with type 1 and
        // LIVE_TYPE 19, while LiveCastManagerActivity opens the same screen with type 2 and the
        // room entity.
        switch (v.getId()) {
            case R.id.btn_redeem:
                openActivity(RedeemCenterActivity.class);
                break;
            case R.id.btn_event:
                Intent intent = new Intent(this, EventListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("LIVE_TYPE", "19");
                startActivity(intent);
                break;

        }
    }

    @OnClick(R.id.floatingBution)
    public void onClickFloatEvent() {
        // With a running session the click is refused if the current user owns it; otherwise the
        // session is left and the handler runs again. With a running session but no live entity
        // nothing happens. With no session, the app config decides between CreateLiveCastDialog
        // and LiveCastCreateActivity.
        if (AgoraManagerService.isWorking) {
            BroadCastJoinEntity item = AgoraManagerService.getInstance().getLiveEntity();
            if (item != null) {
                if (item.user_info.guid.equals(UserPrefs.getGuid(this))) {
                    ToastUtils.showShort(getString(R.string.close_live_tips));
                } else {
                    // Fire-and-forget request with empty callbacks; the service is stopped right
                    // after, without waiting for its answer.
                    request(liveCastApi.requestEnterRoom(AgoraManagerService.getInstance().getLiveEntity().channel_id), new HttpCallback<HttpResult<BroadCastJoinEntity>>() {
                        @Override
                        protected void onSuccess(HttpResult<BroadCastJoinEntity> result) {
                        }

                        @Override
                        protected void onFail(String msg) {
                        }
                    });
                    // stop the running session, then handle the click again
                    MyApp.getInstance().stopAgoraService(this);
                    FloatWindowManager.dismiss();
                    onClickFloatEvent();
                }
            }
        } else {
            showLoading("");
            request(new RemoteApi().fetchAppConfig(), new HttpCallback<HttpResult<EventEntity>>() {
                @Override
                protected void onSuccess(HttpResult<EventEntity> result) {
                    hideLoading();
                    // Only non-null data with a non-empty guid opens the dialog with that config;
                    // null data, an empty guid or a failed request all open
                    // LiveCastCreateActivity.
                    if (result.data != null) {
                        if (!TextUtils.isEmpty(result.data.guid)) {
                            CreateLiveCastDialog dialog = new CreateLiveCastDialog(LiveCastMainActivity.this, result.data);
                            dialog.showDialog();
                        } else {
                            openActivity(LiveCastCreateActivity.class);
                        }
                    } else {
                        openActivity(LiveCastCreateActivity.class);
                    }
                }

                @Override
                protected void onFail(String msg) {
                    hideLoading();
                    ToastUtils.showShort(msg);
                    openActivity(LiveCastCreateActivity.class);
                }
            });

        }
    }
}
