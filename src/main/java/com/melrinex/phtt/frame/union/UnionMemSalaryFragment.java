/*
 * Loads a guild's member list from the server into a recycler view and lets the user reorder or
 * delete members, sending each change to the server before changing anything on screen. Two lists
 * are kept in the same order: the adapter's member entities and memberGuids, the members' ids.
 * moveMember builds a new id order from a copy of memberGuids and passes it to updateMemberOrder.
 * On success, updateMemberOrder adopts that order and repeats the same move on the adapter rows.
 * loadData rebuilds both lists from a fresh fetch and runs at start, on pull-to-refresh and after
 * a member is added. initViews must run before any request, because it sets api and info, which
 * every request reads.
 */
package com.melrinex.phtt.frame.union;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionInfoEntity;
import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.UnionMemberAdapter;

import app.api.RemoteApi;

/**
 * Of the adapter's member actions, only delete and moveMember send anything to the server; the
 * four role callbacks below have empty bodies.
 */
public class UnionMemSalaryFragment extends BaseFragment implements UnionMemberAdapter.OnMemberActionListener, RefreshListener {

    private UnionInfoEntity info;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private UnionMemberAdapter adapter;
    private int page = 1;

    /**
     * The list returned by the most recent successful fetch, replaced as a whole on each load.
     */
    private List<UnionUserEntity> members = new ArrayList<>();
    private RemoteApi api;
    /**
     * Member ids in displayed order, so index i names the member in adapter row i; moveMember
     * relies on this to turn a row position into an id position.
     */
    private List<String> memberGuids = new ArrayList<>();

    @Override
    public void setOwner(UnionUserEntity user) {
    }

    @Override
    public void setAdmin(UnionUserEntity user) {
    }

    @Override
    public void cancelOwnerOrAdmin(UnionUserEntity user) {
    }

    @Override
    public void removeUser(UnionUserEntity user) {
    }

    /**
     * Sends the complete new id order with the "update" action. The list already has the move
     * applied, while position and action describe the move so it can be repeated on the adapter
     * rows once the server accepts it.
     */
    private void updateMemberOrder(List<String> list, int position, String action) {
        showLoading("");
        addSubscriber(api.updateGuildMembers(info.guid, "update", "",  list), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // The old list is cleared before it is replaced. This does not empty the new
                // order, because moveMember passes in a separate copy.
                if (memberGuids != null) {
                    memberGuids.clear();
                }
                memberGuids = list;
                if (adapter != null) {
                    List<UnionUserEntity> data = adapter.mData;
                    // "top" takes the row at position and puts it first, for example position 3 of
                    // [a,b,c,d] gives [d,a,b,c].
                    if (action.equals("top")) {
                        UnionUserEntity remove = data.remove(position);
                        data.add(0, remove);
                    } else if (action.equals("up")){
                        // These edge returns also skip notifyDataSetChanged, but moveMember
                        // already returns early for the same edges, so calls from there do not
                        // reach them.
                        if (position == 0) {
                            return;
                        }
                        Collections.swap(data, position, position - 1);
                    } else if (action.equals("down")){
                        if (position == (data.size() -1)) {
                            return;
                        }
                        Collections.swap(data, position, position + 1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void deleteMember(UnionUserEntity user) {
        showLoading("");
        // Deletion sends the member's own id and no order list.
        addSubscriber(api.updateGuildMembers(info.guid, "delete", user.guid, null), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (adapter != null) {
                    if (getContext() != null) {
                        List<UnionUserEntity> data = adapter.getData();
                        // Removal happens only if the member is still in the list, so the entity
                        // and id lists lose the same member. contains and remove compare by the
                        // entity's equals.
                        if (data.contains(user)) {
                            data.remove(user);
                            memberGuids.remove(user.guid);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void delete(UnionUserEntity user) {
        new LiveCastSelectDialog(getContext()).setContentTitle("Are you sure?").setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                deleteMember(user);
            }
        }).showDialog();
    }

    @Override
    protected void initViews() {
        api = new RemoteApi();
        Bundle arguments = getArguments();
        if (arguments != null) {
            info = (UnionInfoEntity) arguments.getSerializable("INFO");
        }

        adapter = new UnionMemberAdapter(getContext(), 2);
        adapter.setActionListener(this);
        adapter.setRole(TextUtils.isEmpty(info.role) ? "visitor" : info.role);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);

        loadData();
    }

    /**
     * Ignores both arguments and reloads the whole list from the server.
     */
    public void onMemberAdded(String type, UnionUserEntity user) {
        loadData();
    }

    @Override
    public void moveMember(String action, UnionUserEntity user, int position) {
        if (adapter != null) {
            List<String> strings = new ArrayList<>();
            strings.addAll(memberGuids);
            if (action.equals("top")) {
                if (position == 0) {
                    return;
                }
                String remove = strings.remove(position);
                strings.add(0, remove);
            } else if (action.equals("up")){
                if (position == 0) {
                    return;
                }
                Collections.swap(strings, position, position - 1);
            } else if (action.equals("down")){
                // "down" on the last row, like "top" or "up" on the first, returns without any
                // request.
                if (position == (strings.size() -1)) {
                    return;
                }
                Collections.swap(strings, position, position + 1);
            }
            updateMemberOrder(strings, position, action);
        }
    }

    /**
     * Fetches the guild detail by its id. On failure it shows an error view whose retry action
     * restarts the load; this chain can repeat without limit.
     */
    private void loadData() {
        addSubscriber(api.fetchGuildDetail(info.guid), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadData();
                });
            }

            @Override
            protected void onSuccess(HttpResult result) {
                // A null result leaves both lists as they were. result.data is cast to a list of
                // members without a check.
                if (result != null) {
                    members = (List<UnionUserEntity>) result.data;
                    if (memberGuids != null) {
                        memberGuids.clear();
                    }
                    // Ids are rebuilt in the fetched order, before the adapter gets the same list,
                    // so index i matches row i.
                    for (UnionUserEntity user : members) {
                        memberGuids.add(user.guid);
                    }
                    adapter.replaceAll(members);
                    recyclerView.loadSuccess(members);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_union_member_salary;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
