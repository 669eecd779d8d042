/*
 * Shows a paged list of users who visited a profile, each row with a follow/unfollow button.
 * initViews registers the fragment on EventBus, builds the adapter and list, and wires load-more
 * to advance the page and call loadVisitors; fetchData requests the first page. loadVisitors
 * chooses whose visitors to show on every call, replaces the list on page 1 and appends on later
 * pages, and switches the loading and empty views. Relation changes are sent out as
 * FollowChangeEvent and taken in as RelationChangeEvent, and a login change restarts from page 1.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import app.adapter.VisitorAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.VisitorListEntity;
import app.model.LoginChangeEvent;
import app.model.FollowChangeEvent;
import app.model.RelationChangeEvent;
import listener.VisitorActionListener;
import app.topic.TopicRepositoryImpl;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.LineMarginDecoration;
import com.melrinex.phtt.views.LoadingButton;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserVisitorsFragment extends BaseFragment {

    @BindView(R.id.recycler_recommend)
    LuRecyclerView mRecyclerView;
    private VisitorAdapter adapter;
    private TopicRepositoryImpl visitorApi;

    @BindView(R.id.llayout_loading)
    LinearLayout loadingLayout;

    @BindView(R.id.llayout_empty)
    LinearLayout emptyLayout;

    /**
     * One-based page number; it is raised before a load-more request and lowered again if that
     * request fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Reassigned at the start of every loadVisitors call, so it always holds the id used by the
     * latest request.
     */
    private String guid;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_visitor;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Paired with the unregister in onDestroy, so events can still arrive while the view is
        // gone but the fragment is alive.
        EventBus.getDefault().register(this);
        visitorApi = new TopicRepositoryImpl();
        adapter = new VisitorAdapter(getContext(), new VisitorActionListener() {
            @Override
            public void onButtonClick(int pos, LoadingButton button, VisitorListEntity.ListBean item) {
                // A guest account (is_guest == 1) is sent to the login screen and no follow
                // request is made.
                if (UserPrefs.getUser(getContext()).is_guest == 1) {
                    IntentRouter.openLogin(getContext());
                } else {
                    toggleRelation(pos, button, item);
                }
            }
        });
        mRecyclerView.addItemDecoration(new LineMarginDecoration(
                (int) getResources().getDimension(com.ganhigh.melrinex.R.dimen.dp_10), false, false, getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The wrapper adapter carries the load-more footer; refreshComplete later tells it how
        // many items arrived.
        LuRecyclerViewAdapter luAdapter = new LuRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(luAdapter);
        mRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadVisitors();
        });
    }

    private void toggleRelation(int pos, LoadingButton button, VisitorListEntity.ListBean item) {
        button.showLoading();
        // Chooses the action from the current status: an already followed user gets 0 (unfollow),
        // anyone else gets 1 (follow).
        int state = RelationUtils.isFollowed(item.relation_status) ? 0 : 1;
        addSubscriber(visitorApi.actOnInfluencer(item.guid, state), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                // The clicked item is updated, and its row is redrawn only if it still sits at the
                // position captured at click time.
                item.relation_status = result.data.relation_status;
                if (pos < adapter.getItemCount() && adapter.getItem(pos) == item) {
                    adapter.notifyItemChanged(pos);
                }
                // The same 0 or 1 that was sent is passed on to update the stored following count.
                UserPrefs.changeFollowingNumber(getContext(), state);
                // Carries the action, the user's guid and the clicked position so other screens
                // can update the matching row.
                EventBus.getDefault().post(new FollowChangeEvent(state, item.guid, pos));
            }

            @Override
            protected void onFail(String msg) {
                // Restores the button from its loading state so the user can tap again.
                button.hideLoading();
                showToast(msg);
            }
        });
    }

    private void loadVisitors() {
        // A "guid" argument selects whose visitors to show; without arguments the list belongs to
        // the signed-in user.
        Bundle args = getArguments();
        if (args != null) {
            guid = args.getString("guid");
        } else {
            guid = UserPrefs.getGuid(getContext());
        }
        addSubscriber(visitorApi.loadVisitors(guid, page), new HttpCallback<HttpResult<VisitorListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<VisitorListEntity> result) {
                // Only the first page replaces the adapter's contents and decides between the
                // empty view and the list.
                if (page == 1) {
                    adapter.replaceAll(result.data.list);
                    loadingLayout.setVisibility(View.GONE);
                    // A null list is treated as empty, so the empty view appears on page 1 either
                    // way.
                    if (result.data.list == null || result.data.list.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    adapter.addAll(result.data.list);
                }
                // Reports how many items arrived, 0 for a null list, so the list view leaves its
                // loading state.
                mRecyclerView.refreshComplete(result.data.list == null ? 0 : result.data.list.size());
            }

            @Override
            protected void onFail(String msg) {
                // Undoes the increment made by load-more; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                loadingLayout.setVisibility(View.GONE);
                mRecyclerView.refreshComplete(0);
                showToast(msg);
            }
        });
    }

    @Override
    protected void fetchData() {
        loadVisitors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangeEvent(LoginChangeEvent event) {
        if (event != null) {
            // Resetting to page 1 makes the reload replace the list, and loadVisitors re-reads the
            // guid, so without arguments it follows the newly signed-in user.
            page = 1;
            loadVisitors();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChangeEvent(RelationChangeEvent event) {
        // The adapter is created after registration in initViews, so an event can arrive while it
        // is still null.
        if (event != null && adapter != null) {
            VisitorListEntity.ListBean item = (VisitorListEntity.ListBean) adapter.getItem(event.position);
            // Checking the guid confirms the row at that position still shows the same user; a
            // mismatch leaves the list untouched.
            if (item != null && item.guid.equals(event.guid)) {
                item.relation_status = event.relationStatus;
                adapter.notifyItemChanged(event.position);
            }
        }
    }
}
