/*
 * Shows a ranking of live rooms for a rank type, loaded from RemoteApi.fetchByDateType with the
 * fixed category "lives". initViews must run first: it reads the "flag" argument, registers on the
 * EventBus, attaches the adapter and inflates the header that later loads fill. Each load is
 * started by initData, the refresh callbacks or a CycleEvent2. It puts the first three entries in
 * the header and the rest in the adapter, then posts a CycleEvent carrying the list's up_time.
 * Tapping a top-three cover sends guests to login and can open a channel screen for other users.
 */
package com.melrinex.phtt.frame.rank;

import android.os.Bundle;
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
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.RankItem;

import app.api.RemoteApi;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CycleEvent;
import app.model.CycleEvent2;

public class RoomsFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.name_tv)
    TextView name1;
    @BindView(R.id.up_time)
    TextView uptimeTv;
    RankItem adapter;
    View headerView;
    /**
     * Rank type sent with every request. It is "daily" until the "flag" argument or a CycleEvent2
     * replaces it.
     */
    private String rankType = "daily";
    private String category = "lives";
    private String lastId = "";
    /**
     * Page counter: onLoadMore raises it by one and onRefresh sets it back to 1.
     */
    private int page = 1;
    private RemoteApi rankRepository;
    FrescoImageView rankBgImage, firstImg, secondImg, thirdImg;
    TextView firstName,firstLevel,firstStar;
    TextView secondName,secondLevel,secondStar;
    TextView thirdName,thirdLevel,thirdStar;
    /**
     * Keeps the header from being added to the recycler more than once, however many reloads
     * follow the first successful one.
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString returns null when there is no "flag" key, so in that case rankType
            // becomes null instead of keeping "daily".
            rankType = arguments.getString("flag");
        }
        EventBus.getDefault().register(this);
        rankRepository = new RemoteApi();
        name1.setText(category);
        adapter = new RankItem(getContext());
        recyclerView.setAdapter(adapter);

        // Inflated without a parent and kept in a field. It only appears in the list once loadData
        // adds it after the first successful response.
        headerView = View.inflate(getContext(),R.layout.layout_ranks_header,null);
        rankBgImage = headerView.findViewById(R.id.rank_bg);
        rankBgImage.setImageUrilocal(R.drawable.rooms_rank_bg);
        firstImg = headerView.findViewById(R.id.first_img);
        firstName = headerView.findViewById(R.id.username_first_tv);
        firstLevel = headerView.findViewById(R.id.first_level_tv);
        firstStar = headerView.findViewById(R.id.tv_first_star);
        secondImg = headerView.findViewById(R.id.second_img);
        secondName = headerView.findViewById(R.id.username_second_tv);
        secondLevel = headerView.findViewById(R.id.second_level_tv);
        secondStar = headerView.findViewById(R.id.tv_second_star);
        thirdImg = headerView.findViewById(R.id.third_img);
        thirdName = headerView.findViewById(R.id.username_third_tv);
        thirdLevel = headerView.findViewById(R.id.third_level_tv);
        thirdStar = headerView.findViewById(R.id.tv_third_star);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent2 event) {
        // Events are ignored while the fragment is not visible. The rank type is taken from
        // event.first in every handled event, but a reload happens only when event.second is
        // "lives". For example, first "weekly" with second "lives" reloads the weekly ranking,
        // while any other second value just stores "weekly" for the next load.
        if (event != null && isVisible()) {

            rankType = event.first;
            if (event.second.equals("lives")) loadData();
        }
    }
    /**
     * Hides the three images and totals and empties the name and total texts, so a shorter list
     * does not leave entries from an earlier load on screen.
     */
    private void clearHeader(){
        firstImg.setVisibility(View.INVISIBLE);
        firstImg.setImageUriLowToHigh("","");
        firstName.setText("");
        firstStar.setText("");
        firstStar.setVisibility(View.INVISIBLE);

        secondImg.setVisibility(View.INVISIBLE);
        secondImg.setImageUriLowToHigh("","");
        secondName.setText("");
        secondStar.setText("");
        secondStar.setVisibility(View.INVISIBLE);

        thirdImg.setVisibility(View.INVISIBLE);
        thirdImg.setImageUriLowToHigh("","");
        thirdName.setText("");
        thirdStar.setText("");
        thirdStar.setVisibility(View.INVISIBLE);
    }
    /**
     * Shows the loading indicator, then requests the ranking for the current rankType, category
     * and lastId. Both callback paths hide the indicator again.
     */
    private void loadData() {
        showLoading("");
        addSubscriber(rankRepository.fetchByDateType(rankType, category, lastId), new HttpCallback<HttpResult<RankListEntity>>() {

            @Override
            protected void onFail(String reason) {
                hideLoading();
                ToastUtils.showShort(reason);
                // On failure the recycler shows an error state whose click puts it back into
                // loading and repeats the same request.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadData();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RankListEntity> t) {
                hideLoading();
                if (t != null) {
                    // Other subscribers learn the list's update time through this CycleEvent.
                    EventBus.getDefault().post(new CycleEvent(t.data.up_time));
                    // the top three go into the header, the rest into the list
                    List<RankEntity> rankEntities = t.data.list;
                    List<RankEntity> rankEntityList = new ArrayList<>();
                    // subList returns views of the server list, not copies. With 5 entries the
                    // header gets indexes 0 to 2 and the adapter gets 3 and 4. With 2 entries the
                    // header gets both, the third slot stays cleared and the adapter is emptied.
                    if (rankEntities.size()>3) {
                        rankEntityList = rankEntities.subList(0, 3);
                    } else rankEntityList = rankEntities;
                    showTopThree(rankEntityList);
                    if (!headerAdded){
                        recyclerView.addHeader(headerView);
                        headerAdded = true;
                    }
                    if (rankEntities.size()>3) {
                        List<RankEntity> remainingRanks = t.data.list.subList(3, rankEntities.size());
                        adapter.replaceAll(remainingRanks);
                    }else
                        adapter.replaceAll(new ArrayList<>());
                    // The recycler receives the full list, including the three entries shown in
                    // the header.
                    recyclerView.loadSuccess(t.data.list);

                }
            }
        });
    }

    /**
     * Guests are sent to login and nothing else happens. For other users the channel opens only
     * when channelId is non-empty, does not start with "GT" and type equals 1; any other
     * combination does nothing.
     */
    private void jumpChannel(int type, String channelId) {
        if (UserPrefs.getUserInfo(getContext()).is_guest == 1) {
            IntentRouter.openLogin(getContext());
            return;
        }
        if (!TextUtils.isEmpty(channelId) && !channelId.startsWith("GT") && type == 1)
            IntentRouter.openMineAudioWithChannel(getContext(), channelId);
    }

    /**
     * Clears the header and hides the three level labels before filling, so those labels stay
     * hidden after every load. A null or empty list leaves the header cleared. Only indexes 0 to 2
     * fill a slot, and the caller passes at most three entries.
     */
    private void showTopThree(List<RankEntity> rankEntityList) {
        clearHeader();
        firstLevel.setVisibility(View.GONE);
        secondLevel.setVisibility(View.GONE);
        thirdLevel.setVisibility(View.GONE);

        if (rankEntityList == null||rankEntityList.size()<=0){
            return;
        }

        for (int i = 0;i<rankEntityList.size();i++){
            if (i==0){
                RankEntity rankEntity = rankEntityList.get(0);
                firstImg.setImageUri(rankEntity.cover_image);
                firstImg.setVisibility(View.VISIBLE);
                firstName.setText(rankEntity.title);
                firstStar.setText(DisplayUtils.formatCompactFloat(rankEntity.golds));
                // The lambda captures this load's entry and replaces the previous listener. A tap
                // therefore uses the entry from the most recent load that filled this slot.
                firstImg.setOnClickListener(v -> onFirstClick(rankEntity, v));
                firstStar.setVisibility(View.VISIBLE);

            }
            if (i==1){
                RankEntity rankEntity = rankEntityList.get(1);
                secondImg.setImageUri(rankEntity.cover_image);
                secondImg.setVisibility(View.VISIBLE);
                secondName.setText(rankEntity.title);
                secondStar.setText(DisplayUtils.formatCompactFloat(rankEntity.golds));
                secondImg.setOnClickListener(v -> onSecondClick(rankEntity, v));
                secondStar.setVisibility(View.VISIBLE);

            }
            if (i==2){
                RankEntity rankEntity = rankEntityList.get(2);
                thirdImg.setImageUri(rankEntity.cover_image);
                thirdImg.setVisibility(View.VISIBLE);
                thirdName.setText(rankEntity.title);
                thirdStar.setText(DisplayUtils.formatCompactFloat(rankEntity.golds));
                thirdImg.setOnClickListener(v -> onThirdClick(rankEntity, v));
                thirdStar.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onLoadMore() {
        // Moves the page counter forward, then reloads with the same rankType, category and
        // lastId.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        lastId = "";
        loadData();
    }

    /**
     * Each of the three podium handlers forwards the tapped entry's type and channel_id to
     * jumpChannel.
     */
    private void onFirstClick(RankEntity rankEntity, View v) {
       jumpChannel(rankEntity.type,rankEntity.channel_id);
    }

    private void onSecondClick(RankEntity rankEntity, View v) {
        jumpChannel(rankEntity.type,rankEntity.channel_id);
    }

    private void onThirdClick(RankEntity rankEntity, View v) {
        jumpChannel(rankEntity.type,rankEntity.channel_id);
    }
}
