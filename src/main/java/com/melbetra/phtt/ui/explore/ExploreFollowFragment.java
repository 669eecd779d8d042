/*
 * Shows the explore follow tab: a refreshable list of CategoryEntry rows loaded through
 * EventRepository, plus a horizontal contacts strip set up from a JSON cache. fetchData must run
 * first, because it registers the fragment on EventBus and creates the repositories and the list
 * adapter that every later callback uses. Follow and unfollow taps arrive as CategoryFollowEvent
 * and go to TopicMemberRepository; on success the code flips is_follow in the adapter's own list.
 * TopicFollowEvent from other screens flips the same flag without sending a request. The two
 * header buttons and the follow handler act only when UserPrefs.requireLoginActivity returns true.
 */
package com.melbetra.phtt.ui.explore;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.ExploreFollowAdapter;
import app.adapter.TopicAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.bean.FriendsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import app.model.CategoryFollowEvent;
import app.model.TopicFollowEvent;
import listener.RefreshListener;
import app.logging.Logger;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.frame.search.topic.category.CategoryActivity;
import com.melrinex.phtt.frame.search.topic.category.TopicMemberRepository;
import com.melrinex.phtt.utils.CacheUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注
 */
public class ExploreFollowFragment extends BaseFragment {

    /**
     * Main list. Its refresh callback reloads the whole follow list, while its load-more callback
     * only logs, so this list is never paged.
     */
    @BindView(R.id.recycler_follow)
    BaseRecyclerView recyclerViewLive;

    /**
     * Horizontal contacts strip, configured by initContacts only when the cache holds a non-empty
     * list.
     */
    @BindView(R.id.recycler_friends)
    RecyclerView friendsRecycler;

    /**
     * Created in fetchData; serves both the follow-list request and the friends-list request.
     */
    private EventRepository eventRepository;

    /**
     * Created in fetchData; sends the follow and unfollow requests for a category id.
     */
    private TopicMemberRepository topicRepository;

    private ExploreFollowAdapter adapter;

    /**
     * Stays null until initContacts builds it. Once it is non-null, later initContacts calls
     * return early, so the strip is set up once per fragment instance.
     */
    private TopicAdapter topicAdapter;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; requests go through addSubscriber directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore_follow;
    }

    @OnClick(R.id.ll_more_friends)
    public void onMoreFriends() {
        Logger.logEvent();
        // The host activity is cast to BaseActivity, so the fragment must live in one.
        // FindFriendsActivity opens only when requireLoginActivity returns true.
        if (UserPrefs.requireLoginActivity((BaseActivity) getActivity())) {
            openActivity(FindFriendsActivity.class);
        }
    }

    @OnClick(R.id.ll_topic)
    public void onTopicClick() {
        Logger.logEvent();
        if (UserPrefs.requireLoginActivity((BaseActivity) getActivity())) {
            openActivity(CategoryActivity.class);
        }
    }

    @Override
    protected void fetchData() {
        // Registering here means the @Subscribe handlers below receive events only after fetchData
        // has run.
        EventBus.getDefault().register(this);
        eventRepository = new EventRepository();
        topicRepository = new TopicMemberRepository();
        adapter = new ExploreFollowAdapter(getContext());
        recyclerViewLive.setAdapter(adapter);
        recyclerViewLive.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                Logger.logEvent();
            }

            @Override
            public void onRefresh() {
                Logger.logEvent();
                loadExploreFollow();
            }
        });
        // loadStart puts the list in its loading state before the first request. initContacts and
        // loadExploreFollow then run independently of each other.
        recyclerViewLive.loadStart();
        initContacts();
        loadExploreFollow();
    }

    private void loadExploreFollow() {
        // Each success replaces all rows, so the first load and a refresh behave the same. On
        // failure the existing rows stay and only a toast shows.
        addSubscriber(eventRepository.getExploreFollowList(), new HttpCallback<HttpResult<List<CategoryEntry>>>() {
            @Override
            protected void onFail(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<List<CategoryEntry>> result) {
                adapter.replaceAll(result.data);
                recyclerViewLive.loadSuccessWithHeader(null);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFollowEvent(CategoryFollowEvent event) {
        Logger.logEvent();
        if (event == null) {
            return;
        }

        // Events are dropped without a login before any request is made, so a logged-out tap sends
        // nothing.
        if (!UserPrefs.requireLoginActivity((BaseActivity) getActivity())) {
            return;
        }

        CategoryEntry entry = event.category;
        if (entry == null) {
            return;
        }

        // The id from the event decides which rows are updated when the response arrives.
        if (entry.is_follow) {
            unfollowCategory(entry.id, event);
        } else {
            followCategory(entry.id, event);
        }
    }

    /**
     * 同步其他页面修改的关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicDetailEvent(TopicFollowEvent event) {
        if (event == null) {
            return;
        }
        // Mutates the adapter's own list in place and rebinds each matching row. follow == 1 means
        // followed and any other value means unfollowed. Example: an event with id 7 and follow 0
        // sets is_follow false on every row whose id is 7.
        List<CategoryEntry> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // equals is called on the row's id, so every row needs a non-null id for this loop.
            if (data.get(i).id.equals(event.id)) {
                data.get(i).is_follow = event.follow == 1;
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void followCategory(String categoryId, CategoryFollowEvent event) {
        // Puts the button into its loading state before the request; the failure path hides it
        // again and shows the message.
        event.button.showLoading();
        addSubscriber(topicRepository.followTopic(categoryId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                // Writes is_follow = true into the rows with this id, then rebinds only those rows.
                updateFollowState(categoryId, true);
            }

            @Override
            protected void onFail(String msg) {
                event.button.hideLoading();
                showToast(msg);
            }
        });
    }

    private void unfollowCategory(String categoryId, CategoryFollowEvent event) {
        event.button.showLoading();
        addSubscriber(topicRepository.unfollowTopic(categoryId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                // Writes is_follow = false into the rows with this id, then rebinds only those rows.
                updateFollowState(categoryId, false);
            }

            @Override
            protected void onFail(String msg) {
                event.button.hideLoading();
                showToast(msg);
            }
        });
    }

    private void updateFollowState(String categoryId, boolean follow) {
        List<CategoryEntry> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // TextUtils.equals accepts null on either side without throwing. Every matching row is
            // updated, not just the first.
            if (TextUtils.equals(categoryId, data.get(i).id)) {
                data.get(i).is_follow = follow;
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void initContacts() {
        // The cache holds a JSON array of ContactEntity, written by loadFriends here or by
        // FindFriendsActivity.
        String cache = CacheUtils.load(getContext());
        if (TextUtils.isEmpty(cache)) {
            //缓存为空，加载网络数据并缓存
            loadFriends();
        } else {
            // A cached JSON null parses to a null list, which the next check treats the same as an
            // empty list.
            List<ContactEntity> contactEntityList = new Gson().fromJson(
                    cache, new TypeToken<List<ContactEntity>>() {
                    }.getType());
            if (contactEntityList == null || contactEntityList.isEmpty()) {
                return;
            }
            if (topicAdapter != null) {
                return;
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            friendsRecycler.setLayoutManager(layoutManager);
            friendsRecycler.setHasFixedSize(true);

            topicAdapter = new TopicAdapter(getContext());
            friendsRecycler.setAdapter(topicAdapter);
        }
    }

    private void loadFriends() {
        // Requests page 1 only and stores that page's list as JSON in the cache that initContacts
        // reads.
        addSubscriber(eventRepository.getFriendsList(1), new HttpCallback<HttpResult<FriendsListEntity>>() {
            @Override
            protected void onFail(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<FriendsListEntity> result) {
                CacheUtils.save(getContext(), new Gson().toJson(result.data.list));
            }
        });
    }
}
