/*
 * Lists topics matching a search keyword in a paged list, and follows or unfollows a topic in
 * response to EventBus events. search() clears the list, resets the cursor and asks
 * CategoryPresenter for the first page. showCategories replaces or appends rows and stores
 * since_id as the next cursor. The fragment registers on EventBus in initViews and unregisters in
 * onDestroy. Between those calls, each CategoryFollowEvent either finishes the activity or sends a
 * follow or unfollow request. onFollowed and onUnfollowed set the flag on a row and redraw it.
 */
package com.melrinex.phtt.frame.search;

import android.view.View;

import butterknife.BindView;

import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.bean.CategoryResult;
import com.melrinex.phtt.utils.StringUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import app.adapter.CategoryRightItem;
import app.presenter2.CategoryPresenter;
import app.presenter2.CategoryView;

import app.ui.base.BaseListFragment;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CategoryFollowEvent;

public class SearchTopicFragment extends BaseListFragment<CategoryPresenter>
    implements CategoryView
{
    @BindView(R.id.recycler_search)
    BaseRecyclerView recyclerView;
    CategoryRightItem adapter;
    // paging cursor: "-1" or "" means the first page
    private String cursor = "-1";

    private String keyword;
    /**
     * Only newInstance sets this value, and only this field keeps it, so a fragment re-created
     * through the no-arg constructor has mode 0.
     */
    private int mode;

    /**
     * Instances should come from newInstance with a mode. The system uses this no-arg
     * constructor when it re-creates the fragment.
     */
    public SearchTopicFragment()
    {
    }

    public static SearchTopicFragment newInstance(int mode)
    {
        SearchTopicFragment topicFragment = new SearchTopicFragment();
        topicFragment.mode = mode;
        return topicFragment;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_search_topic;
    }

    @Override
    public void showCategories(CategoryResult response)
    {
        // The cursor rule is the same as in the people search: "-1" or "" replaces the rows and
        // anything else appends. An empty cursor is also reported to the list as "-1".
        if (cursor.equals("-1"))
        {
            adapter.replaceAll(response.list);

        }
        else if (cursor.equals(""))
        {
            adapter.replaceAll(response.list);
        }
        else
        {
            adapter.addAll(response.list);
        }

        if (cursor.equals(""))
        {
            recyclerView.loadMomentSuccess("-1", response.list, response.since_id);
        }
        else
        {
            recyclerView.loadMomentSuccess(cursor, response.list, response.since_id);
        }
        cursor = response.since_id;


    }

    @Override
    public void onFollowed(int position)
    {
        // The item at this position is cast to CategoryEntry and marked as followed in place, and
        // then the row is redrawn.
        CategoryEntry categoryEntry = (CategoryEntry) adapter.getItem(position);
        categoryEntry.is_follow = true;
        adapter.notifyItemChanged(position);
    }

    /**
     * adapter, recyclerView and presenter are used here without null checks, so this must run only
     * after initViews.
     */
    public void search(String key)
    {
        if (StringUtils.isEmpty(key))
        {
            return;
        }
        // The list and the cursor are cleared, so a new keyword starts from the first page.
        adapter.clear();
        cursor = "-1";
        this.keyword = key;
        recyclerView.showLoading();
        presenter.loadCategories(keyword, cursor);

    }

    @Override
    public void onUnfollowed(int position)
    {
        CategoryEntry categoryEntry = (CategoryEntry) adapter.getItem(position);
        categoryEntry.is_follow = false;
        adapter.notifyItemChanged(position);
    }

    @Override
    protected CategoryPresenter createPresenter()
    {
        return new CategoryPresenter();
    }

    @Override
    public void initViews()
    {
        super.initViews();

        // Registered here and unregistered in onDestroy, so events arrive for the whole time in
        // between.
        EventBus.getDefault()
            .register(this);

        adapter = new CategoryRightItem(getActivity(), true, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshListener()
        {
            @Override
            public void onLoadMore()
            {
                presenter.loadCategories(keyword, cursor);
            }

            @Override
            public void onRefresh()
            {
                cursor = "-1";
                presenter.loadCategories(keyword, cursor);
            }
        });
    }

    /**
     * Runs on the main thread, whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent event)
    {
        if (event != null)
        {
            // In mode 1, a follow event closes the activity instead of changing the topic.
            if (mode == 1)
            {
                getActivity().finish();
            }
            else
            {
                CategoryEntry categoryEntry = event.category;
                // The current flag picks the request: a followed topic is unfollowed, and any
                // other topic is followed.
                if (categoryEntry.is_follow)
                {
                    presenter.unfollowTopic(event.position, categoryEntry.id, event.button);
                }
                else
                {
                    presenter.followTopic(event.position, categoryEntry.id, event.button);
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault()
            .unregister(this);
    }

    @Override
    public void showError(String message)
    {
        showToast(message);
        recyclerView.loadError(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Retry sends the same keyword and cursor, so the page that failed is requested
                // again.
                presenter.loadCategories(keyword, cursor);
                recyclerView.loadStart();
            }
        });
    }
}
