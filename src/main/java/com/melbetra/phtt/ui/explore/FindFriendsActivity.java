/*
 * Keeps a page counter shared by refresh, load more and the request callbacks. Each request
 * remembers the page it asked for, so late responses for a superseded page are dropped and a
 * failed load-more gives its page number back. initViews registers on EventBus and builds the
 * adapter and the banner header before the first request, and onDestroy unregisters. A follow tap
 * sends the contact's relation code to EventRepository, then writes the server's answer back into
 * the contact before rebinding its row.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

import butterknife.BindView;

import app.adapter.FriendsAdapter;
import app.adapter.BannerImageLoader2;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.AdvertiseEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.FriendsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import app.model.ContactFollowEvent;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.CacheUtils;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged friend list with a banner, where follow taps from list rows arrive as ContactFollowEvent through
 * EventBus. Each successful page also overwrites the contact cache used by ExploreFollowFragment.
 */
public class FindFriendsActivity extends BaseActivity {

    private EventRepository eventRepository;

    private FriendsAdapter adapter;

    private Banner banner;

    /**
     * Next page to fetch, starting at 1. onRefresh resets it, onLoadMore raises it, and a failed
     * load-more lowers it again.
     */
    private int page = 1;

    @BindView(R.id.recycler_discover)
    BaseRecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activitty_find_friends;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy, so follow events reach this activity only while
        // it exists.
        EventBus.getDefault().register(this);
        eventRepository = new EventRepository();
        adapter = new FriendsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request and rolled back if that request fails.
                page++;
                loadFriends(false);
            }

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next success replace the whole list and makes any later
                // page still in flight stale.
                page = 1;
                loadFriends(false);
            }
        });
        recyclerView.loadStart();
        initBanner();
        // Only the first load shows the loading view; refresh and load-more pass false and show
        // none.
        loadFriends(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(ContactFollowEvent event) {
        if (event == null) {
            return;
        }
        updateFollowState(event);
    }

    private void loadFriends(boolean showLoading) {
        if (showLoading) {
            showLoading(null);
        }
        // Captured so the callbacks can tell whether page moved while the request was in flight.
        // Example: load-more sets page to 2, the user then refreshes to page 1, and the page-2
        // answer arrives with requestedPage 2 != page 1, so it is dropped. If that request fails
        // instead, page is already 1, so nothing is rolled back.
        final int requestedPage = page;
        addSubscriber(eventRepository.getFriendsList(page), new HttpCallback<HttpResult<FriendsListEntity>>() {
            @Override
            protected void onFail(String msg) {
                if (showLoading) {
                    hideLoading();
                }
                // Rolls back only a load-more whose page is still current, so page never drops
                // below 1.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult<FriendsListEntity> result) {
                if (showLoading) {
                    hideLoading();
                }
                if (adapter == null) {
                    return;
                }
                if (result == null) {
                    return;
                }
                if (requestedPage != page) {
                    return;
                }
                // Page 1 replaces the list and later pages append, judged by the page that was
                // requested.
                if (requestedPage > 1) {
                    adapter.addAll(result.data.list);
                } else {
                    adapter.replaceAll(result.data.list);
                }
                // The list view gets its paging numbers from the response, not from the local
                // counter.
                recyclerView.loadSuccessWithHeader(result.data.page, result.data.page_size, result.data.total_pages);
                // Overwrites the cache with this page only, so after a load-more the cache holds
                // the last page fetched, not the full list.
                CacheUtils.save(FindFriendsActivity.this, new Gson().toJson(result.data.list));
            }
        });
    }

    private void initBanner() {
        // The banner lives in a list header, so it exists before any rows load.
        View headerView = View.inflate(this, R.layout.friends_header, null);
        banner = headerView.findViewById(R.id.banner);
        recyclerView.addHeader(headerView);
        List<AdvertiseEntity> adverts = new ArrayList<>();
        // A single fixed advert is built here, so this path always reaches showBanner's visible
        // branch.
        AdvertiseEntity entity = new AdvertiseEntity();

        String img = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1559820936075&di=4b7cf0fa26baa355601349fb91515007&imgtype=0&src=http%3A%2F%2Fimg2.ph.126.net%2F2zB3_wWPXlEW0RdwQa8d6A%3D%3D%2F2268688312388037455.jpg";
        entity.img = img;
        adverts.add(entity);
        showBanner(adverts);
    }

    public void showBanner(List<AdvertiseEntity> adverts) {
        // A null or empty list hides the banner; either way, loadSuccess is then called on the
        // list.
        if (adverts == null || adverts.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setImages(adverts).setImageLoader(new BannerImageLoader2()).setMargin(0).start();
        }
        recyclerView.loadSuccess();
    }

    private void updateFollowState(ContactFollowEvent event) {
        ContactEntity contact = event.contact;
        int position = event.position;
        LoadingButton button = event.button;
        button.showLoading();
        // The code sent to the server is derived by RelationUtils from the contact's current
        // relation_status.
        int status = RelationUtils.toRelationCode(contact.relation_status);
        addSubscriber(eventRepository.updateRelation(contact.guid, status), new HttpCallback<HttpResult<UserInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserInfoEntity> result) {
                // Returns without touching the list when the bound view or the adapter is null.
                if (recyclerView == null) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // The server's relation_status replaces the local one, and the row at the event's
                // position is rebound to show it.
                contact.relation_status = result.data.relation_status;
                adapter.notifyItemChanged(position);
            }

            @Override
            protected void onFail(String msg) {
                // On failure the button leaves its loading state and the contact keeps its old
                // relation_status.
                button.hideLoading();
                showToast(msg);
            }
        });
    }
}
