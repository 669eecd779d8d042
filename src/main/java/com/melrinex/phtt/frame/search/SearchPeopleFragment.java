/*
 * Shows people matching a search keyword in a paged list, and lets the user open a profile or
 * follow someone from each row. search() stores the keyword, resets the cursor and asks
 * SearchPresenter for the first page. Results come back through showSearchResult, which replaces
 * or appends rows and stores since_id as the next cursor. Load-more and retry reuse that cursor,
 * while pull-to-refresh resets it. showContact writes a returned relation status into a row's item
 * and redraws that row.
 */
package com.melrinex.phtt.frame.search;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.SearchUserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;

import app.ui.base.BaseFragment;

import app.contacts.SearchPresenter;
import app.contacts.SearchView;

public class SearchPeopleFragment extends BaseFragment<SearchPresenter>
    implements SearchView
{
    // paging cursor: "-1" or "" means the first page
    private String cursor = "-1";
    @BindView(R.id.recycler_search_people)
    BaseRecyclerView mRecyclerView;
    private BaseRecyclerAdapter adapter;
    /**
     * The last non-empty keyword given to search. It is null until then, and load-more, refresh
     * and retry all reuse it.
     */
    private String keyword;



    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_search_people;
    }


    @Override
    public void showError(String message)
    {
        showToast(message);
        // The binding sets this field to null when it is cleared, so an error that arrives late
        // only shows the toast.
        if (mRecyclerView != null)
        {
            mRecyclerView.loadError(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Retry asks for the same page again, because the cursor only moves forward
                    // when a result arrives.
                    presenter.searchUsers(cursor, keyword);
                    mRecyclerView.loadStart();
                }
            });
        }
    }

    @Override
    public void showSearchResult(SearchUserEntity searchUserEntity)
    {
        // Both "-1" and "" mean the list is starting over, so the rows are replaced, and any other
        // cursor appends. Example: a first search with "-1" replaces the rows and stores since_id
        // "42"; the next load-more then sends "42" and appends.
        if (cursor.equals("-1"))
        {
            adapter.replaceAll( searchUserEntity.list);

        }
        else if (cursor.equals(""))
        {
            adapter.replaceAll(searchUserEntity.list);
        }
        else
        {
            adapter.addAll(searchUserEntity.list);
        }
        if (cursor.equals(""))
        {
            // An empty cursor is reported to the list as "-1", so the list treats both first-page
            // markers as the same thing.
            mRecyclerView.loadMomentSuccess("-1", searchUserEntity.list,
                searchUserEntity.since_id);
        }
        else
        {
            mRecyclerView.loadMomentSuccess(cursor, searchUserEntity.list,
                searchUserEntity.since_id);
        }
        // If since_id comes back empty, the next result will replace the list again instead of
        // appending.
        cursor = searchUserEntity.since_id;
    }

    @Override
    public void showContact(ContactEntity contactEntity, int position, UserInfoEntity userInfoEntity)
    {
        // Only the relation status is copied onto the item the row already holds, and the row is
        // then redrawn from that item.
        userInfoEntity.relation_status = contactEntity.relation_status;
        adapter.notifyItemChanged(position);
    }

    /**
     * Required by SearchView. Nothing is shown here, because this fragment only requests user
     * searches and follows.
     */
    @Override
    public void showProducts(ProductListEntity productListEntity)
    {

    }

    @Override
    protected void initViews()
    {
        // Rows use item_find_friends_layout and start from an empty list, which showSearchResult
        // fills.
        adapter = new BaseRecyclerAdapter(getActivity(), R.layout.item_find_friends_layout, new ArrayList<>())
        {
            public void bindItem(BaseViewHolder holder,
                final UserInfoEntity userInfoEntity, final int position)
            {
                holder.setImageUri(R.id.img_avatar, userInfoEntity.avatar_small);
                holder.setOnClickListener(R.id.llayout_root, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        MessageUtils.jumpProfile(SearchPeopleFragment.this.getActivity(),
                            userInfoEntity.guid, position, position);
                    }
                });

                holder.setText(R.id.tv_name, userInfoEntity.username);
                holder.setImageResource(R.id.iv_sex, GenderUtils.getGenderIcon(userInfoEntity.gender));
                holder.setText(R.id.tv_desc, userInfoEntity.intro);
                final LoadingButton loadingButton = (LoadingButton) holder.getView(R.id.loadingButton);

                // The button's state comes from the item's relation_status, so it shows the new
                // state once showContact updates the item and redraws the row.
                loadingButton.showStatusJudgeUser(
                    RelationUtils.getStatus(userInfoEntity.relation_status), userInfoEntity.guid,
                    SearchPeopleFragment.this.getActivity());
                loadingButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The button, the row position and the item are all handed to the
                        // presenter for the follow request.
                        presenter.followUser(loadingButton, position, userInfoEntity);
                    }
                });
            }

            @Override
            public void onUpdate(BaseViewHolder holder, Object item, int position)
            {
                // Every item is cast to UserInfoEntity, so the adapter must hold only that type.
                bindItem(holder, (UserInfoEntity) item, position);
            }

        };
        // Load-more continues from the current cursor. Refresh reloads from the first page.
        mRecyclerView.setRefreshListener(new RefreshListener()
        {
            @Override
            public void onLoadMore()
            {
                presenter.searchUsers(cursor, keyword);
            }

            @Override
            public void onRefresh()
            {
                // Refresh starts over from the first page with the current keyword.
                cursor = "-1";
                presenter.searchUsers(cursor, keyword);
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected SearchPresenter createPresenter()
    {
        return new SearchPresenter();
    }

    /**
     * An empty or null key is ignored. The cursor is reset, so a new keyword starts from the
     * first page.
     */
    public void search(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        this.keyword = key;
        cursor = "-1";

        // Both checks let search run before the view or the presenter exist. The keyword and
        // cursor are still stored, but no request is sent while presenter is null.
        if (mRecyclerView != null)
        {
            mRecyclerView.loadStart();
        }
        if (presenter != null)
        {
            presenter.searchUsers(cursor, keyword);
        }
    }
}
