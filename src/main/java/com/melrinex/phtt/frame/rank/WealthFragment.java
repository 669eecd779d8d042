/*
 * Shows the "wealth" leaderboard for one time range. It fetches a ranked list, fills a three-slot
 * podium header from its first entries and gives the remaining entries to RankAdapter below it.
 * initViews has to come first: it takes the period from the "flag" argument, registers with
 * EventBus and creates the API client, adapter and header views. On success, loadData broadcasts
 * up_time as a CycleEvent, redraws the header with clearHeader then showTopThree, and swaps the
 * adapter rows. Reloads come from a "wealth" CycleChangeEvent while visible, from refresh,
 * load-more or the error retry.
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

public class WealthFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    @BindView(R.id.name_tv)
    TextView name1;

    @BindView(R.id.up_time)
    TextView uptimeTv;

    RankAdapter adapter;

    /**
     * Period passed first to fetchByDateType; the default "daily" is replaced by the "flag"
     * argument and by each CycleChangeEvent.
     */
    private String timeRange = "daily";
    private String title = "rooms";
    /**
     * Passed third to fetchByDateType and emptied by onRefresh.
     */
    private String cursor = "";
    /**
     * onLoadMore increments it; onRefresh resets it to 1.
     */
    private int page = 1;
    private RemoteApi repository;

    /**
     * Header slot views found in headerView by initViews, blanked by clearHeader and filled by
     * showTopThree.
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
     * Makes addHeader run once, on the first successful load, so later loads keep the single
     * header already in the list.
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
        // Unregistered in onDestroy; this lets onEventCycle receive CycleChangeEvent.
        EventBus.getDefault().register(this);

        repository = new RemoteApi();

        name1.setText(title);

        adapter = new RankAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Created without a parent and added to recyclerView only once a load succeeds.
        headerView = View.inflate(getContext(), R.layout.layout_ranks_header, null);

        FrescoImageView headerBg = headerView.findViewById(R.id.rank_bg);
        headerBg.setImageUrilocal(R.drawable.wealth_rank_bg);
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
     * Blanks every slot before a fill, so with fewer than three entries the leftover slots show
     * nothing and ignore taps rather than keeping earlier users; INVISIBLE keeps the layout
     * spacing.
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
        // Hidden again by both onSuccess and onFail.
        showLoading("");
        addSubscriber(repository.fetchByDateType(timeRange, "wealth", cursor),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        hideLoading();
                        if (null != httpResult) {
                            EventBus.getDefault().post(new CycleEvent(((RankListEntity) httpResult.data).up_time));
                            List<RankEntity> list = ((RankListEntity) httpResult.data).list;
                            List<RankEntity> dataList = new ArrayList<>();
                            // Example: 7 entries put indices 0 to 2 in the header and subList(3,
                            // 7), four rows, in the adapter; 1 entry fills only the first slot and
                            // leaves the adapter empty.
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
                            // The full list, including the podium entries, goes to loadSuccess.
                            recyclerView.loadSuccess(((RankListEntity) httpResult.data).list);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        hideLoading();
                        ToastUtils.showShort(errorMsg);
                        // Tapping retry calls loadStart and repeats the request with the current
                        // timeRange and cursor.
                        recyclerView.loadError(v -> {
                            recyclerView.loadStart();
                            loadData();
                        });
                    }
                });
    }

    /**
     * Fills slot 1, 2 or 3 from index 0, 1 or 2 of a raw list of RankEntity; the first avatar
     * loads only the full avatar image, while slots 2 and 3 load avatar_small before avatar.
     */
    private void showTopThree(List list) {
        clearHeader();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    RankEntity entity = ((RankEntity) list.get(i));
                    firstAvatar.setImageUri(entity.avatar);
                    firstName.setText(entity.username);
                    firstLevel.setText("LV." + entity.level);
                    firstStars.setText(DisplayUtils.formatCompactFloat(entity.golds));
                    // The lambda holds this entity, so a tap opens the user loaded into this slot.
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
        // Hidden fragments ignore the event; a visible one adopts its cycle whatever the board,
        // but reloads only for rankType "wealth", so other boards' events only change the period
        // of the next load.
        if (event != null && isVisible()) {
            timeRange = event.cycle;
            if (event.rankType.equals("wealth")) {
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
        // A refresh goes back to page 1 and an empty cursor before loading.
        page = 1;
        cursor = "";
        loadData();
    }

    /**
     * Each open*Profile method forwards the tapped entity's guid to avatarClick.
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
