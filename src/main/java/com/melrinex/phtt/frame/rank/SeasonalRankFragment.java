/*
 * Shows the seasonal user ranking returned by RemoteApi.fetchTypedSince with type 1 and the lastId
 * cursor, and writes the season label into tv_time. initViews must run before the first load,
 * because it creates the repository and adapter and inflates the header that the callbacks fill.
 * Each successful load puts the first three users in the header with avatar, name, badge and
 * total, and the rest in SeasonalRankAdapter. Tapping a top-three avatar sends guests to login and
 * can open the user's profile for others.
 */
package com.melrinex.phtt.frame.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RankEntity;
import com.melrinex.phtt.bean.RankListEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.SeasonalRankAdapter;

import app.api.RemoteApi;

public class SeasonalRankFragment extends BaseFragment implements RefreshListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    SeasonalRankAdapter adapter;
    View headerView;
    private String lastId = "";
    private int page = 1;
    private RemoteApi rankRepository;
    FrescoImageView firstImg,secondImg,thirdImg;
    TextView firstName,secondName,thirdName;
    TextView firstStar,secondStar,thirdStar;
    ImageView firstBadge,secondBadge,thirdBadge;
    /**
     * Keeps the header from being added to the recycler more than once across reloads.
     */
    private boolean headerAdded = false;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_seasonal;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Guests go to login and nothing else happens. For other users the profile opens only when
     * userId is non-empty and does not start with "GT".
     */
    private void avatarClick(String userId) {
        if (UserPrefs.getUserInfo(getContext()).is_guest == 1) {
            IntentRouter.openLogin(getContext());
            return;
        }
        if (!TextUtils.isEmpty(userId) && !userId.startsWith("GT"))
            MessageUtils.jumpProfile(getContext(), userId);
    }

    @Override
    public void initViews() {
        rankRepository = new RemoteApi();
        adapter = new SeasonalRankAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Inflated without a parent. It appears in the list only after loadData adds it on the
        // first successful response.
        headerView = View.inflate(getContext(),R.layout.layout_ranks_header1,null);
        firstImg = headerView.findViewById(R.id.first_img);
        firstName = headerView.findViewById(R.id.username_first_tv);
        firstBadge = headerView.findViewById(R.id.img_first);
        firstStar = headerView.findViewById(R.id.tv_first_star);
        secondImg = headerView.findViewById(R.id.second_img);
        secondName = headerView.findViewById(R.id.username_second_tv);
        secondBadge = headerView.findViewById(R.id.img_second);
        secondStar = headerView.findViewById(R.id.tv_second_star);
        thirdImg = headerView.findViewById(R.id.third_img);
        thirdName = headerView.findViewById(R.id.username_third_tv);
        thirdBadge = headerView.findViewById(R.id.img_third);
        thirdStar = headerView.findViewById(R.id.tv_third_star);


    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empties names and totals, hides badges and totals, and removes the click listeners. A slot
     * left unfilled by a shorter list then shows nothing from an earlier load and does nothing
     * when tapped.
     */
    private void clearHeader(){
        firstImg.setImageUriLowToHigh("","");
        firstImg.setOnClickListener(null);
        firstName.setText("");
        firstStar.setText("");
        firstBadge.setVisibility(View.INVISIBLE);
        firstStar.setVisibility(View.INVISIBLE);

        secondImg.setImageUriLowToHigh("","");
        secondImg.setOnClickListener(null);
        secondName.setText("");
        secondStar.setText("");
        secondBadge.setVisibility(View.INVISIBLE);
        secondStar.setVisibility(View.INVISIBLE);

        thirdImg.setImageUriLowToHigh("","");
        thirdImg.setOnClickListener(null);
        thirdName.setText("");
        thirdStar.setText("");
        thirdBadge.setVisibility(View.INVISIBLE);
        thirdStar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the loading indicator and requests the ranking. Both callback paths hide the indicator
     * again.
     */
    private void loadData() {
        showLoading("");
        addSubscriber(rankRepository.fetchTypedSince(1, lastId), new HttpCallback<HttpResult<RankListEntity>>() {

            @Override
            protected void onFail(String reason) {
                hideLoading();
                ToastUtils.showShort(reason);
                // The error state's click restarts loading and repeats the same request.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadData();
                });
            }

            @Override
            protected void onSuccess(HttpResult<RankListEntity> t) {
                hideLoading();
                if (t != null) {
                    tv_time.setText(t.data.season);
                    // the top three go into the header, the rest into the list
                    List<RankEntity> rankEntities = t.data.list;
                    List<RankEntity> rankEntityList = new ArrayList<>();
                    // With 5 users the header gets indexes 0 to 2 through a subList view and the
                    // adapter gets 3 and 4. With three or fewer users the header takes them all
                    // and the adapter is emptied.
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
                        adapter.replaceAll(new ArrayList<RankEntity>());
                    // The recycler gets the full list, with the top three included.
                    recyclerView.loadSuccess(t.data.list);

                }
            }
        });
    }

    /**
     * A null or empty list leaves the header as clearHeader left it. Only indexes 0 to 2 fill a
     * slot, and the caller passes at most three entries.
     */
    private void showTopThree(List<RankEntity> rankEntityList) {
        clearHeader();
        if (rankEntityList == null||rankEntityList.size()<=0){
            return;
        }

        for (int i = 0;i<rankEntityList.size();i++){
            if (i==0){
                RankEntity rankEntity = rankEntityList.get(i);
                // Passes avatar_small first and avatar second to the low-to-high image loader.
                firstImg.setImageUriLowToHigh(rankEntity.avatar_small,rankEntity.avatar);
                firstName.setText(rankEntity.username);
                firstBadge.setVisibility(View.VISIBLE);
                // total is turned into text by string concatenation, with no extra formatting.
                firstStar.setText("" + rankEntity.total);
                // The lambda captures this load's entry. clearHeader removed the previous listener
                // before this one is set.
                firstImg.setOnClickListener(v -> onFirstClick(rankEntity, v));
                firstStar.setVisibility(View.VISIBLE);

            }
            if (i==1){
                RankEntity rankEntity = rankEntityList.get(i);
                secondImg.setImageUriLowToHigh(rankEntity.avatar_small,rankEntity.avatar);
                secondName.setText(rankEntity.username);
                secondBadge.setVisibility(View.VISIBLE);
                secondStar.setText("" + rankEntity.total);
                secondImg.setOnClickListener(v -> onSecondClick(rankEntity, v));
                secondStar.setVisibility(View.VISIBLE);

            }
            if (i==2){
                RankEntity rankEntity = rankEntityList.get(i);
                thirdImg.setImageUriLowToHigh(rankEntity.avatar_small,rankEntity.avatar);
                thirdName.setText(rankEntity.username);
                thirdBadge.setVisibility(View.VISIBLE);
                thirdStar.setText("" + rankEntity.total);
                thirdImg.setOnClickListener(v -> onThirdClick(rankEntity, v));
                thirdStar.setVisibility(View.VISIBLE);

            }
        }
    }


    @Override
    public void onLoadMore() {
        // Raises the page counter, then reloads with the same type and lastId.
        page++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resets the paging state, then reloads.
        page = 1;
        lastId = "";
        loadData();
    }

    /**
     * Each podium handler forwards the tapped entry's user_id to avatarClick.
     */
    private void onFirstClick(RankEntity rankEntity, View v) {
        avatarClick(rankEntity.user_id);
    }

    private void onSecondClick(RankEntity rankEntity, View v) {
        avatarClick(rankEntity.user_id);
    }

    private void onThirdClick(RankEntity rankEntity, View v) {
        avatarClick(rankEntity.user_id);
    }
}
