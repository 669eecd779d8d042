/*
 * Searches topics by keyword and shows them in a paged list. It uses the same cursor scheme as the
 * people search: "-1" for the first page, then each response's since_id. Follow toggles arrive as
 * CategoryFollowEvent and go to the presenter, and onFollowed and onUnfollowed update the flag on
 * the row. initViews builds the adapter and registers for events, so search and the result
 * callbacks need it to have run first; onDestroy unregisters.
 */
package com.melbetra.phtt.ui.search;

import android.view.View;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.CategoryAdapter;
import com.melbetra.phtt.base.BaseListFragment;
import com.melbetra.phtt.entry.CategoryEntry;
import com.melbetra.phtt.entry.CategoryResult;
import com.melbetra.phtt.event.CategoryFollowEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.topic.TopicPresenter;
import com.melbetra.phtt.ui.topic.TopicView;
import com.melbetra.phtt.utils.CollectionUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchTopicFragment extends BaseListFragment<TopicPresenter> implements TopicView {

    @BindView(R.id.recycler_search)
    CommRecyclerView recyclerView;
    CategoryAdapter adapter;
    private String sinceId = "-1";
    private String keyword;
    /**
     * Set only through newInstance; a value of 1 makes follow events close the host activity
     * instead of toggling the follow.
     */
    private int type;

    /**
     * Instances should come from newInstance with a type. The system uses this no-arg
     * constructor when it re-creates the fragment.
     */
    public SearchTopicFragment() {
    }

    public static SearchTopicFragment newInstance(int type) {
        SearchTopicFragment fragment = new SearchTopicFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_search_topic;
    }

    @Override
    protected TopicPresenter initPresenter() {
        return new TopicPresenter();
    }

    public void search(String key) {
        // Ignores an empty keyword.
        if (CollectionUtils.isEmpty(key)) return;
        // Clears the old results and the cursor before loading, so the request starts from the
        // first page.
        adapter.clear();
        sinceId = "-1";
        keyword = key;
        recyclerView.showLoading();
        presenter.searchTopics(key, sinceId);
    }

    /**
     * Marks the topic at this position as followed and rebinds that row; the cast expects the
     * adapter to hold CategoryEntry items.
     */
    @Override
    public void onFollowed(int position) {
        CategoryEntry entry = (CategoryEntry) adapter.getItem(position);
        entry.is_follow = true;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onUnfollowed(int position) {
        CategoryEntry entry = (CategoryEntry) adapter.getItem(position);
        entry.is_follow = false;
        adapter.notifyItemChanged(position);
    }

    /**
     * First-page cursors ("-1" or empty) replace the list and other cursors append. An empty
     * cursor is reported to the list as "-1", and then the cursor moves to the response's
     * since_id.
     */
    @Override
    public void onCategoryResult(CategoryResult list) {
        if (sinceId.equals("-1")) {
            adapter.replaceAll(list.list);
        } else if (sinceId.equals("")) {
            adapter.replaceAll(list.list);
        } else {
            adapter.addAll(list.list);
        }
        if (sinceId.equals("")) {
            recyclerView.loadMomentSuccess("-1", list.list, list.since_id);
        } else {
            recyclerView.loadMomentSuccess(sinceId, list.list, list.since_id);
        }
        sinceId = list.since_id;
    }

    @Override
    public void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        adapter = new CategoryAdapter(getActivity(), true, 1);
        recyclerView.setAdapter(adapter);
        // Load-more continues from the stored cursor, and refresh resets it to "-1" first; both
        // reuse the last keyword.
        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                presenter.searchTopics(keyword, sinceId);
            }

            @Override
            public void onRefresh() {
                sinceId = "-1";
                presenter.searchTopics(keyword, sinceId);
            }
        });
    }


    /**
     * Runs on the main thread. With type 1 it finishes the host activity. Otherwise it inverts the
     * topic's current state, unfollowing a followed topic or following an unfollowed one, and
     * passes along the event's position and source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryFollowEvent(CategoryFollowEvent event) {
        if (event != null) {
            if (type == 1) {
                getActivity().finish();
            } else {
                CategoryEntry category = event.category;
                if (category.is_follow) {
                    presenter.unfollowTopic(event.position, category.id, event.source);
                } else {
                    presenter.followTopic(event.position, category.id, event.source);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the error and offers a retry that repeats the request with the current keyword and
     * cursor.
     */
    @Override
    public void showLoadError(String error) {
        showToast(error);
        recyclerView.loadError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                presenter.searchTopics(keyword, sinceId);
                recyclerView.loadStart();
            }
        });

    }
}
