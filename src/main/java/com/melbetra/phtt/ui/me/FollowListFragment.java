/*
 * Loads one user's follower or following list page by page from FriendsModel into a
 * ContactAdapter2 inside a CommRecyclerView, and lets the user follow or unfollow rows. initViews
 * reads the arguments and builds the model, adapter and refresh callbacks. initData then requests
 * page 1 and relies on those being set. The page field is shared by the refresh, load-more and
 * failure paths. Each successful page reports the total to the CountListener set by the host
 * activity.
 */
package com.melbetra.phtt.ui.me;

import android.os.Bundle;

import butterknife.BindView;

import com.melbetra.phtt.adapter.ContactAdapter2;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.ContactListEntity;
import com.melbetra.phtt.entry.ContactUserEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.event.FollowChangedEvent2;
import com.melbetra.phtt.listener.CountListener;
import com.melbetra.phtt.listener.FollowClickListener;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.FriendsModel;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class FollowListFragment extends BaseFragment implements FollowClickListener {
    @BindView(R.id.recycler_contact)
    CommRecyclerView recyclerView;

    private ContactAdapter2 adapter;
    private String userId;
    private int followType;
    private FriendsModel repository;
    /**
     * Last page requested. It starts at 1, grows on load more, resets on refresh and is rolled
     * back when a later page fails.
     */
    private int page = 1;
    private CountListener countListener;

    @Override
    protected int createLayout() {
        return R.layout.fragment_follow_layout;
    }

    /**
     * page is captured as final, so the callbacks can compare the requested page with the current
     * field.
     */
    private void loadFollowList(String userId, final int page, boolean isFirstPage) {
        addSubscriber(repository.getFollowList(userId, page, followType), new HttpSubscriber<HttpResult<ContactListEntity>>() {
            @Override
            protected void onFail(String msg) {
                // Rolls back only if the failed page is still the newest request. For example, if
                // page 3 fails while the field is 3, the field returns to 2 and the next load more
                // asks for 3 again. A failure on page 1 changes nothing.
                if (page > 1 && FollowListFragment.this.page == page) {
                    FollowListFragment.this.page = page - 1;
                }
                showToast(msg);
                recyclerView.showDone();
            }

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                // A response with null data leaves both the list and the count untouched.
                if (result.data != null) {
                    // Page 1 replaces the contents; later pages append.
                    if (page == 1) {
                        adapter.replaceAll(result.data.list);
                    } else {
                        adapter.addAll(result.data.list);
                    }

                    // CommRecyclerView receives the page, its items and total_pages to update its
                    // loading state.
                    recyclerView.loadSuccess(page, result.data.list, result.data.total_pages);

                    // The count comes from the server's number field, not from the list size.
                    notifyCount(result.data.number);
                }
            }
        });
    }

    private void notifyCount(int total) {
        if (countListener != null) {
            countListener.onCountChanged(total);
        }
    }

    @Override
    public void onFollowClick(int position, LoadingButton mVSVBtn, ContactUserEntity contactUserEntity) {
        // Both outcomes call notifyItemChanged, so the row is redrawn after the request.
        mVSVBtn.showLoading();
        // The requested status is derived from the current one. On success, the row takes the
        // status the server returns, while the stored user data and the posted event use the
        // requested value.
        int relationStatus = RelationUtils.toggleStatus(contactUserEntity.relation_status);
        addSubscriber(repository.updateRelation(contactUserEntity.guid, relationStatus), new HttpSubscriber<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                if (adapter != null) {
                    contactUserEntity.relation_status = result.data.relation_status;
                    adapter.notifyItemChanged(position);
                }
                UserUtils.updateFollowStatus(getContext(), relationStatus);
                EventBus.getDefault().post(new FollowChangedEvent2(relationStatus));
            }

            @Override
            protected void onFail(String msg) {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
                showToast(msg);
            }
        });
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void initData() {
        super.initData();
        loadFollowList(userId, page, true);
    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        // Without arguments nothing is set up, and initData would then run with no repository.
        if (args != null) {
            userId = args.getString("id");
            followType = args.getInt("type");
            args.getBoolean("lazy", false);
            // 好友列表
            repository = new FriendsModel();
            adapter = new ContactAdapter2(getContext(), 0, this);

            recyclerView.setAdapter(adapter);

            recyclerView.loadStart();

            // Type 0 uses the follower empty-state texts; any other type uses the following ones.
            recyclerView.setEmptyTitle(getString(followType == 0 ? R.string.follower_empty_title : R.string.following_empty_title));
            recyclerView.setEmptyDes(getString(followType == 0 ? R.string.follower_empty_des : R.string.following_empty_des));

            recyclerView.setRefreshListener(new RefreshListener() {
                @Override
                public void onLoadMore() {
                    // The page is advanced before the request; onFail undoes this if the request
                    // fails.
                    page++;
                    loadFollowList(userId, page, false);
                }

                @Override
                public void onRefresh() {
                    page = 1;
                    loadFollowList(userId, page, false);
                }
            });
        }
    }
}
