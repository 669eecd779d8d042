/*
 * Shows the "stars" leaderboard for one time range. It requests a ranked list, puts the first
 * three entries into a podium header above the recycler view and hands the rest to RankAdapter.
 * initViews must run before any load, because it reads the "flag" argument, registers with
 * EventBus and builds the API client, adapter and header views that loadData and showTopThree use.
 * Each successful load posts the list's up_time as a CycleEvent, rebuilds the header through
 * clearHeader and showTopThree, and replaces the adapter contents. A "stars" CycleChangeEvent
 * while visible, a refresh, a load-more or an error retry each call loadData again.
 */
package com.melrinex.phtt.frame.rank;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RankEntity;
import com.melrinex.phtt.bean.RankListEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.RankAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CycleChangeEvent;
import app.model.CycleEvent;

public class StarsFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    @BindView(R.id.name_tv)
    TextView name1;

    @BindView(R.id.up_time)
    TextView uptimeTv;

    RankAdapter adapter;

    /**
     * Period sent as the first argument of fetchByDateType; it starts as "daily", then comes from
     * the "flag" argument and later from each CycleChangeEvent.
     */
    private String timeRange = "daily";
    private String title = "stars";
    /**
     * Third argument of fetchByDateType; onRefresh sets it back to empty before reloading.
     */
    private String cursor = "";
    /**
     * Advanced by onLoadMore and set back to 1 by onRefresh.
     */
    private int page = 1;
    private RemoteApi repository;

    /**
     * Podium slots for positions 1 to 3, looked up inside headerView by initViews; clearHeader
     * empties them and showTopThree fills them.
     */
    FrescoImageView firstAvatar;
    TextView firstName;
    TextView firstLevel;
    TextView firstStars;
    FrescoImageView secondAvatar;
    TextView secondName;
    TextView secondLevel;
    TextView secondStars;
    FrescoImageView thirdAvatar;
    TextView thirdName;
    TextView thirdLevel;
    TextView thirdStars;

    View headerView;
    /**
     * Limits addHeader to the first successful load, so reloads reuse the header already in the
     * list rather than adding it again.
     */
    private boolean headerAdded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_board;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            timeRange = bundle.getString("flag");
        }
        // Paired with unregister in onDestroy; from here on onEventCycle can receive
        // CycleChangeEvent.
        EventBus.getDefault().register(this);

        repository = new RemoteApi();

        name1.setText(title);

        adapter = new RankAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Inflated with no parent; it is attached to recyclerView only after the first successful
        // load.
        headerView = View.inflate(getContext(), R.layout.layout_ranks_header, null);
        FrescoImageView headerBg = headerView.findViewById(R.id.rank_bg);
        headerBg.setImageUrilocal(R.drawable.stars_rank_bg);
        firstAvatar = headerView.findViewById(R.id.first_img);
        firstName = headerView.findViewById(R.id.username_first_tv);
        firstLevel = headerView.findViewById(R.id.first_level_tv);
        firstStars = headerView.findViewById(R.id.tv_first_star);

        secondAvatar = headerView.findViewById(R.id.second_img);
        secondName = headerView.findViewById(R.id.username_second_tv);
        secondLevel = headerView.findViewById(R.id.second_level_tv);
        secondStars = headerView.findViewById(R.id.tv_second_star);

        thirdAvatar = headerView.findViewById(R.id.third_img);
        thirdName = headerView.findViewById(R.id.username_third_tv);
        thirdLevel = headerView.findViewById(R.id.third_level_tv);
        thirdStars = headerView.findViewById(R.id.tv_third_star);
    }

    @Override
    protected void initData() {
        loadData();
    }

    // Guests are sent to login; ids starting with "GT" are not opened
    private void avatarClick(String guid) {
        if (UserPrefs.getUserInfo(getContext()).is_guest == 1) {
            IntentRouter.openLogin(getContext());
        } else {
            if (!TextUtils.isEmpty(guid) && !guid.startsWith("GT")) {
                MessageUtils.jumpProfile(getContext(), guid);
            }
        }
    }

    /**
     * Runs before every fill, so a list shorter than three leaves unused slots blank and
     * untappable instead of showing the previous load's users; INVISIBLE keeps the star count's
     * layout space.
     */
    private void clearHeader() {
        firstAvatar.setImageUriLowToHigh("", "");
        firstName.setText("");
        firstLevel.setText("");
        firstStars.setText("");
        firstStars.setVisibility(View.INVISIBLE);
        firstAvatar.setOnClickListener(null);

        secondAvatar.setImageUriLowToHigh("", "");
        secondName.setText("");
        secondLevel.setText("");
        secondStars.setText("");
        secondStars.setVisibility(View.INVISIBLE);
        secondAvatar.setOnClickListener(null);

        thirdAvatar.setImageUriLowToHigh("", "");
        thirdName.setText("");
        thirdLevel.setText("");
        thirdStars.setText("");
        thirdStars.setVisibility(View.INVISIBLE);
        thirdAvatar.setOnClickListener(null);
    }

    private void loadData() {
        // Shown on every call and hidden again in both onSuccess and onFail.
        showLoading("");
        addSubscriber(repository.fetchByDateType(timeRange, "stars", cursor),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        hideLoading();
                        if (null != httpResult) {
                            EventBus.getDefault().post(new CycleEvent(((RankListEntity) httpResult.data).up_time));
                            List<RankEntity> list = ((RankListEntity) httpResult.data).list;
                            List<RankEntity> dataList = new ArrayList<>();
                            // Example: with 5 entries the header gets indices 0 to 2 and the
                            // adapter gets subList(3, 5), two rows; with 2 entries the header
                            // fills two slots and the adapter is emptied.
                            if (list.size() > 3) {
                                dataList = list.subList(0, 3);
                            } else {
                                dataList = list;
                            }
                            showTopThree(dataList);

                            if (!headerAdded) {
                                recyclerView.addHeader(headerView);
                                headerAdded = true;
                            }

                            // The top three are shown in the header, the rest in the list
                            if (list.size() > 3) {
                                adapter.replaceAll(((RankListEntity) httpResult.data).list.subList(3, list.size()));
                            } else {
                                adapter.replaceAll(new ArrayList<>());
                            }
                            // loadSuccess receives the whole list, top three included, not only
                            // the rows given to the adapter.
                            recyclerView.loadSuccess(((RankListEntity) httpResult.data).list);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        hideLoading();
                        ToastUtils.showShort(errorMsg);
                        // The retry click restores the loading state through loadStart and repeats
                        // the request with the current timeRange and cursor.
                        recyclerView.loadError(v -> {
                            recyclerView.loadStart();
                            loadData();
                        });
                    }
                });
    }

    /**
     * Takes up to three RankEntity items as a raw List; indexes 0, 1 and 2 fill the first, second
     * and third slot, and each star count, formatted from golds, becomes visible only for a filled
     * slot.
     */
    private void showTopThree(List list) {
        clearHeader();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    RankEntity entity = ((RankEntity) list.get(i));
                    firstAvatar.setImageUriLowToHigh(entity.avatar_small, entity.avatar);
                    firstName.setText(entity.username);
                    firstLevel.setText("LV." + entity.level);
                    firstStars.setText(DisplayUtils.formatCompactFloat(entity.golds));
                    // Each listener captures its own entity, so a tap opens the user shown in that
                    // slot by this load.
                    firstAvatar.setOnClickListener(v -> openFirstProfile(entity, v));
                    firstStars.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    RankEntity entity = ((RankEntity) list.get(i));
                    secondAvatar.setImageUriLowToHigh(entity.avatar_small, entity.avatar);
                    secondName.setText(entity.username);
                    secondLevel.setText("LV." + entity.level);
                    secondStars.setText(DisplayUtils.formatCompactFloat(entity.golds));
                    secondAvatar.setOnClickListener(v -> openSecondProfile(entity, v));
                    secondStars.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    RankEntity entity = ((RankEntity) list.get(i));
                    thirdAvatar.setImageUriLowToHigh(entity.avatar_small, entity.avatar);
                    thirdName.setText(entity.username);
                    thirdLevel.setText("LV." + entity.level);
                    thirdStars.setText(DisplayUtils.formatCompactFloat(entity.golds));
                    thirdAvatar.setOnClickListener(v -> openThirdProfile(entity, v));
                    thirdStars.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleChangeEvent event) {
        // isVisible skips events while the fragment is hidden; timeRange is taken from every event
        // that passes, but only rankType "stars" reloads, so another board's event only changes
        // the period of the next load.
        if (event != null && isVisible()) {
            timeRange = event.cycle;
            if (event.rankType.equals("stars")) {
                loadData();
            }
        }
    }


    @Override
    public void onLoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 and an empty cursor.
        page = 1;
        cursor = "";
        loadData();
    }

    /**
     * All three open*Profile methods pass the tapped entity's guid to avatarClick.
     */
    private void openFirstProfile(RankEntity entity, View view) {
        avatarClick(entity.guid);
    }

    private void openSecondProfile(RankEntity entity, View view) {
        avatarClick(entity.guid);
    }

    private void openThirdProfile(RankEntity entity, View view) {
        avatarClick(entity.guid);
    }

}
