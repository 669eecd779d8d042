/*
 * Loads one user's followers or followings page by page and lets each row's action button change
 * the relation with that user. initViews reads the user id, list type and lazy flag from the
 * arguments and wires the list, loading at once when not lazy and otherwise in onVisible. Every
 * load goes through loadContacts, which replaces rows for page 1, appends them otherwise and
 * reports the server's count to the listener from setListener. A relation change updates its row
 * in place, adjusts the stored following count and posts a RelationChangedEvent.
 */
package com.melrinex.phtt.frame.me.group;

import android.os.BaseBundle;

import butterknife.BindView;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.LoadingButton;
import com.ganhigh.melrinex.R;

import app.adapter.ContactBlockAdapter;

import app.api.ContactApi;

import org.greenrobot.eventbus.EventBus;

import listener.ContactActionListener;
import listener.FollowCountListener;
import listener.RefreshListener;

import app.ui.base.HttpCallback;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;

import app.model.RelationChangedEvent;

public class FollowListFragment extends BaseFragment implements ContactActionListener {
    @BindView(R.id.recycler_contact)
    BaseRecyclerView recyclerView;
    private String userId;
    /**
     * 0 selects followers and anything else followings; it picks the empty-state texts and is sent
     * with every fetch.
     */
    private int type;
    /**
     * Next page to request: refresh and onVisible reset it, load-more increments it, and a failed
     * load-more may step it back.
     */
    private int page = 1;

    private ContactBlockAdapter adapter;
    private ContactApi model;
    private boolean lazyLoad;
    private FollowCountListener listener;

    /**
     * Does nothing until a listener has been set, so the fragment also works under a host that
     * shows no count.
     */
    private void notifyListener(int count) {
        if (listener != null) {
            listener.onCountChanged(count);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads again from the first page every time the fragment becomes visible.
        page = 1;
        loadContacts(userId, page, true);
    }

    @Override
    public void initViews() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("id");
            type = arguments.getInt("type");
            lazyLoad = arguments.getBoolean("lazy", false);
            model = new ContactApi();
            // The fragment passes itself as the row action listener, so button taps arrive in
            // onActionClick.
            adapter = new ContactBlockAdapter(getContext(), 0, this);
            recyclerView.setAdapter(adapter);
            recyclerView.loadStart();
            // Example: type 0 uses the follower empty title and description, type 1 the following
            // ones.
            recyclerView.setEmptyTitle(getString(type == 0 ? R.string.follower_empty_title : R.string.following_empty_title));
            recyclerView.setEmptyDes(getString(type == 0 ? R.string.follower_empty_des : R.string.following_empty_des));
            recyclerView.setRefreshListener(new RefreshListener() {
                @Override
                public void onLoadMore() {
                    page++;
                    loadContacts(userId, page, false);
                }

                @Override
                public void onRefresh() {
                    page = 1;
                    loadContacts(userId, page, false);
                }
            });
            // Outside a pager (lazy false) nothing marks the list visible: it loads at once.
            if (!lazyLoad) {
                loadContacts(userId, page, false);
            }
        }

    }

    @Override
    public void onActionClick(int position, LoadingButton btn, ContactUserEntity user) {
        btn.showLoading();
        // RelationUtils maps the row's current relation status to the action code, which is also
        // passed to the stored following count and the posted event.
        int action = RelationUtils.toRelationCode(user.relation_status);
        addSubscriber(model.updateRelation(user.guid, action), new HttpCallback<HttpResult<ContactEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ContactEntity> result) {
                if (adapter != null) {
                    // The row takes the relation status the server returns instead of computing it
                    // locally.
                    user.relation_status = result.data.relation_status;
                    adapter.notifyItemChanged(position);
                }
                //更新following
                UserPrefs.changeFollowingNumber(getContext(), action);
                // Posted for any EventBus subscriber with the same action code that was sent to
                // the server.
                EventBus.getDefault().post(new RelationChangedEvent(action));
            }

            // On failure, the row is redrawn with its unchanged relation and the error is shown.
            @Override
            protected void onFail(String msg) {
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
                showToast(msg);
            }
        });
    }

    private void loadContacts(String id, int page, boolean isLazy) {
        // The page parameter shadows the field, so both callbacks see the page this request asked
        // for, not what the field holds when the reply comes back.
        addSubscriber(model.fetchContacts(id, page, type), new HttpCallback<HttpResult<ContactListEntity>>() {

            @Override
            protected void onSuccess(HttpResult<ContactListEntity> result) {
                if (result.data != null) {
                    // Example: a refresh request for page 1 replaces the rows, while a reply for
                    // page 2 appends them even if a refresh has started since.
                    if (page == 1) {
                        adapter.replaceAll(result.data.list);
                    } else {
                        adapter.addAll(result.data.list);
                    }
                    recyclerView.loadSuccess(page, result.data.list, result.data.total_pages);
                    // The host's user count comes from the server's number, not from the rows on
                    // this page.
                    notifyListener(result.data.number);
                }
            }

            @Override
            protected void onFail(String msg) {
                // Steps back only if no newer load has moved the field: a failed page 3 with the
                // field still at 3 sets it to 2, but after a refresh reset it to 1 the field is
                // left alone.
                if (page > 1 && FollowListFragment.this.page == page) {
                    FollowListFragment.this.page = page - 1;
                }
                showToast(msg);
                recyclerView.showDone();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_layout;
    }

    /**
     * FollowListActivity calls this before adding the fragment, so the first load's count can
     * reach it.
     */
    public void setListener(FollowCountListener listener) {
        this.listener = listener;
    }
}
