/*
 * Shows the wealth ranking for one cycle: a request keyed by the cycle flag fills a header with
 * the first three entries and fills an adapter with the rest. initViews must run first, since it
 * builds the service, the adapter and the header views that loadData and showTopThree write into.
 * lazyLoad, the refresh callbacks and CycleEvent all lead into loadData. The cycle comes from the
 * fragment arguments, and a CycleEvent can switch it later while the fragment is visible. EventBus
 * registration in initViews is paired with unregistration in onDestroy.
 */
package com.melbetra.phtt.ui.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.RankListAdapter2;
import com.melbetra.phtt.base.BaseFragment2;
import com.melbetra.phtt.base.BasePresenter;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RankEntity;
import com.melbetra.phtt.entry.RankListEntity;
import com.melbetra.phtt.event.CycleEvent;
import com.melbetra.phtt.event.UpTimeEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WealthFragment extends BaseFragment2 implements RefreshListener {
    /**
     * Ranking cycle sent with each request; initViews replaces it from the arguments, and a
     * CycleEvent can change it later.
     */
    private String flag = "daily";
    private String defaultTitle = "rooms";
    private EventRepository rankService;
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;
    @BindView(R.id.name_tv)
    TextView name1;
    @BindView(R.id.up_time)
    TextView uptimeTv;
    RankListAdapter2 adapter;
    /**
     * Cursor sent with each request; onRefresh resets it to an empty string.
     */
    private String sinceId = "";
    private int page = 1;
    /**
     * Guards the header so that repeated loads add it to the list only once.
     */
    private boolean headerAdded = false;
    View headerView;
    FrescoImageView firstAvatar;
    TextView firstName, firstLevel, firstStar, secondName, secondLevel, secondStar, thirdName, thirdLevel, thirdStar;
    FrescoImageView secondAvatar, thirdAvatar;

    /**
     * Fetches the ranking for the current flag and splits it: entries 0 to 2 go to the header and
     * the rest go to the adapter. For 10 entries the header gets indexes 0, 1 and 2, and the
     * adapter gets the 7 entries from index 3 to 9. For 2 entries the header fills two slots, the
     * third slot is cleared, and the adapter is emptied.
     */
    private void loadData() {
        showBaseLoading("");
        addSubscriber(rankService.getRankList(flag, "wealth", sinceId), new HttpSubscriber<HttpResult<RankListEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
                // On failure the list shows an error state; clicking it restarts the loading state
                // and repeats the same request with the same flag and cursor.
                recyclerView.loadError(v -> {
                    Tracker.onClick(v);
                    recyclerView.loadStart();
                    loadData();
                });

            }


            @Override
            protected void onSuccess(HttpResult<RankListEntity> entity) {
                hideBaseLoading();
                if (entity != null) {
                    // Posts the update time from the response to the event bus before the list is
                    // rendered.
                    EventBus.getDefault().post(new UpTimeEvent(entity.data.up_time));
                    List<RankEntity> roomEntityList = entity.data.list;
                    // The first three entries go to the header, the rest to the list
                    List<RankEntity> listTop = new ArrayList<>();
                    if (roomEntityList.size() > 3) {
                        // subList returns a view backed by the response list, not a copy.
                        listTop = roomEntityList.subList(0, 3);
                    } else {
                        listTop = roomEntityList;
                    }

                    showTopThree(listTop);

                    // The header is attached only after it has been filled, and only on the first
                    // successful load.
                    if (!headerAdded) {
                        recyclerView.addHeader(headerView);
                        headerAdded = true;
                    }


                    if (roomEntityList.size() > 3) {
                        // Replaces rather than appends, so each load shows only the latest
                        // response.
                        adapter.replaceAll(entity.data.list.subList(3, roomEntityList.size()));
                    } else {
                        adapter.replaceAll(new ArrayList<>());
                    }


                    // The recycler receives the full list, including the three header entries.
                    recyclerView.loadSuccess(entity.data.list);


                }

            }
        });
    }

    /**
     * Clears all three slots first, so a short list leaves the unused slots empty. It then fills
     * slot i from entry i. The first avatar loads only the full image, while the second and third
     * load the small image before the full one. Each avatar click opens that entry's profile
     * through openProfile.
     */
    private void showTopThree(List<RankEntity> listTop) {
        clearTopThree();
        if (listTop != null && listTop.size() > 0) {
            for (int i = 0; i < listTop.size(); i++) {
                if (i == 0) {
                    RankEntity rankEntity1 = listTop.get(i);
                    firstAvatar.setImageUri(rankEntity1.avatar);
                    firstName.setText(rankEntity1.username);
                    firstLevel.setText("LV." + rankEntity1.level);
                    firstStar.setText(ScreenUtils.formatNumber(rankEntity1.golds));
                    // The lambda captures this entry, so each click uses the guid of the entry
                    // that was bound.
                    firstAvatar.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        openProfile(rankEntity1.guid);
                    });
                    firstStar.setVisibility(View.VISIBLE);

                }
                if (i == 1) {
                    RankEntity rankEntity1 = listTop.get(i);
                    secondAvatar.setImageUriLowToHigh(rankEntity1.avatar_small, rankEntity1.avatar);
                    secondName.setText(rankEntity1.username);
                    secondLevel.setText("LV." + rankEntity1.level);
                    secondStar.setText(ScreenUtils.formatNumber(rankEntity1.golds));
                    secondAvatar.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        openProfile(rankEntity1.guid);
                    });
                    secondStar.setVisibility(View.VISIBLE);

                }
                if (i == 2) {
                    RankEntity rankEntity1 = listTop.get(i);
                    thirdAvatar.setImageUriLowToHigh(rankEntity1.avatar_small, rankEntity1.avatar);
                    thirdName.setText(rankEntity1.username);
                    thirdLevel.setText("LV." + rankEntity1.level);
                    thirdStar.setText(ScreenUtils.formatNumber(rankEntity1.golds));
                    thirdAvatar.setOnClickListener(v -> {
                        Tracker.onClick(v);
                        openProfile(rankEntity1.guid);
                    });
                    thirdStar.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Guests are sent to login whatever the guid. For other users the profile opens only when the
     * guid is non-empty and doesn't start with "GT"; otherwise the click does nothing.
     */
    private void openProfile(String guid) {
        // Guests are sent to login instead of the profile
        if (UserUtils.getUser(getContext()).is_guest == 1) {
            ChatNavigator.jumpLogin(getContext());

        } else {
            if (!TextUtils.isEmpty(guid) && !guid.startsWith("GT"))
                MessageUtils.jumpProfile(getContext(), guid);

        }

    }

    /**
     * Empties the names, levels and star counts. It hides the star views with INVISIBLE, so the
     * layout keeps their space, and removes the avatar click listeners so an empty slot does not
     * open a profile.
     */
    private void clearTopThree() {
        firstAvatar.setImageUriLowToHigh("", "");
        firstName.setText("");
        firstLevel.setText("");
        firstStar.setText("");
        firstStar.setVisibility(View.INVISIBLE);
        firstAvatar.setOnClickListener(null);
        secondAvatar.setImageUriLowToHigh("", "");
        secondName.setText("");
        secondLevel.setText("");
        secondStar.setText("");
        secondStar.setVisibility(View.INVISIBLE);
        secondAvatar.setOnClickListener(null);
        thirdAvatar.setImageUriLowToHigh("", "");
        thirdName.setText("");
        thirdLevel.setText("");
        thirdStar.setText("");
        thirdStar.setVisibility(View.INVISIBLE);
        thirdAvatar.setOnClickListener(null);

    }

    /**
     * Reads the cycle from the arguments; the "daily" default stays only when there are no
     * arguments. It then registers for events and inflates the ranking header, whose views
     * showTopThree fills later. The header is inflated without a parent and is attached in
     * loadData on the first success.
     */
    @Override
    public void initViews() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            flag = bundle.getString("flag");
        }
        EventBus.getDefault().register(this);
        rankService = new EventRepository();
        name1.setText(defaultTitle);
        adapter = new RankListAdapter2(getContext());
        recyclerView.setAdapter(adapter);
        headerView = View.inflate(getContext(), R.layout.layout_ranks_header, null);
        ((FrescoImageView) (headerView.findViewById(R.id.rank_bg))).setImageUrilocal(R.drawable.wealth_rank_bg);
        firstAvatar = headerView.findViewById(R.id.first_img);
        firstName = headerView.findViewById(R.id.username_first_tv);
        firstLevel = headerView.findViewById(R.id.first_level_tv);
        firstStar = headerView.findViewById(R.id.tv_first_star);
        secondAvatar = headerView.findViewById(R.id.second_img);
        secondName = headerView.findViewById(R.id.username_second_tv);
        secondLevel = headerView.findViewById(R.id.second_level_tv);
        secondStar = headerView.findViewById(R.id.tv_second_star);
        thirdAvatar = headerView.findViewById(R.id.third_img);
        thirdName = headerView.findViewById(R.id.username_third_tv);
        thirdLevel = headerView.findViewById(R.id.third_level_tv);
        thirdStar = headerView.findViewById(R.id.tv_third_star);


    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    protected int createLayout() {
        return R.layout.fragment_board;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread and does nothing while the fragment is not visible. Otherwise it
     * adopts the event's cycle and reloads when the event is for the wealth ranking. The flag is
     * set before the type check, so an event for another ranking still changes the cycle used by
     * the next load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent event) {
        if (event != null) {

            if (isVisible()) {
                flag = event.cycle;

                if (event.rankType.equals("wealth")) {
                    loadData();

                }


            }

        }
    }

    /**
     * Increments the page counter and repeats the request.
     */
    @Override
    public void onLoadMore() {
        page++;
        loadData();

    }

    /**
     * Resets the page counter and the cursor before reloading.
     */
    @Override
    public void onRefresh() {
        page = 1;
        sinceId = "";
        loadData();
    }
}
