/*
 * Searches users by keyword and shows them in a paged list with follow buttons. The presenter
 * fetches the results and reports back through onSearchResult, showLoadError and updateRelation. A
 * cursor of "-1" marks the first page and is replaced by each response's since_id, so load-more
 * continues from there. lazyLoad creates the adapter and the refresh listener, so results can be
 * shown only after it has run.
 */
package com.melbetra.phtt.ui.search;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.me.BaseListAdapter;
import com.melbetra.phtt.adapter.me.ItemHolder;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.common.GenderUtils;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.SearchUserEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.utils.RelationUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;

public class SearchPeopleFragment extends BaseFragment2<PeoplePresenter> implements PeopleView {

    @BindView(R.id.recycler_search_people)
    CommRecyclerView mRecyclerView;
    private BaseListAdapter<UserInfoEntity> adapter;
    /**
     * Paging cursor: "-1" requests the first page; any other value is the since_id from the last
     * response.
     */
    private String sinceId = "-1";
    private String keyword;

    @Override
    public void showLoadError(String error) {
        showToast(error);
        // The error state is shown only when the view is bound. Retrying repeats the last request
        // with the current cursor and keyword.
        if (mRecyclerView != null) {
            mRecyclerView.loadError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    mPresenter.searchUsers(sinceId, keyword);
                    mRecyclerView.loadStart();
                }
            });
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_search_people;
    }

    @Override
    protected PeoplePresenter createPresenter() {
        return new PeoplePresenter();
    }

    /**
     * A first-page cursor ("-1" or empty) replaces the list, and any other cursor appends.
     * Example: a new search sends "-1" and replaces the rows. If that response carries since_id
     * "42", the next load-more sends "42" and its rows are appended.
     */
    @Override
    public void onSearchResult(SearchUserEntity entity) {
        if (sinceId.equals("-1")) {
            adapter.replaceAll(entity.list);
        } else if (sinceId.equals("")) {
            adapter.replaceAll(entity.list);
        } else {
            adapter.addAll(entity.list);
        }
        if (sinceId.equals("")) {
            // An empty cursor is passed on as "-1", so the list treats it as a first page.
            mRecyclerView.loadMomentSuccess("-1", entity.list, entity.since_id);
        } else {
            mRecyclerView.loadMomentSuccess(sinceId, entity.list, entity.since_id);
        }
        sinceId = entity.since_id;
    }

    public void search(String key) {
        // Empty keywords are ignored. The cursor is reset, so a new keyword starts from the first
        // page.
        if (TextUtils.isEmpty(key)) return;
        // The keyword and cursor are stored even when the view or presenter is not ready, so a
        // later refresh or load-more uses them.
        keyword = key;
        sinceId = "-1";
        if (mRecyclerView != null)
            mRecyclerView.loadStart();
        if (mPresenter != null)
            mPresenter.searchUsers(sinceId, key);
    }

    @Override
    protected void lazyLoad() {
        // Binds each row: avatar, name, gender icon, intro and a follow button whose state comes
        // from relation_status. A tap on the row opens the profile, and a tap on the button hands
        // the button, position and user to the presenter.
        adapter = new BaseListAdapter<UserInfoEntity>(getActivity(), R.layout.item_find_friends_layout, new ArrayList<>()) {
            @Override
            public void onUpdate(ItemHolder holder, UserInfoEntity item, int position) {
                holder.setImage(R.id.img_avatar, item.avatar_small);
                holder.setOnClick(R.id.llayout_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        MessageUtils.jumpProfile(getActivity(), item.guid, position, position);
                    }
                });
                holder.setText(R.id.tv_name, item.username);
                holder.setImageResource(R.id.iv_sex, GenderUtils.getGenderIconById(item.gender));
                holder.setText(R.id.tv_desc, item.intro);
                LoadingButton button = (LoadingButton) holder.getView(R.id.loadingButton);
                button.showStatusJudgeUser(RelationUtils.getStatus(item.relation_status), item.guid, getActivity());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        mPresenter.follow(button, position, item);
                    }
                });
            }
        };
        mRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more continues from the current cursor. Refresh reloads from the first page.
                mPresenter.searchUsers(sinceId, keyword);
            }

            @Override
            public void onRefresh() {
                sinceId = "-1";
                mPresenter.searchUsers(sinceId, keyword);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Writes the new relation status into the user object and rebinds that row, so its follow
     * button shows the new state.
     */
    @Override
    public void updateRelation(ContactEntity json, int position, UserInfoEntity item) {
        item.relation_status = json.relation_status;
        adapter.notifyItemChanged(position);
    }
}
