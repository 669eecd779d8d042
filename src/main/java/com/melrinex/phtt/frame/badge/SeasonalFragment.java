/*
 * Shows the current season's achievements in three parts: a header with the season name and
 * accumulated points, a horizontal strip filled by loadSummary, and a paged list of feed type 1
 * filled by loadPage. Paging uses a sinceId cursor, and page decides whether a response replaces
 * or extends the list. Refreshing and claiming a reward both reset paging and reload the list and
 * summary. A claim also shows a congratulations dialog and posts a RefreshEvent.
 */
package com.melrinex.phtt.frame.badge;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.AchievementEntity;
import com.melrinex.phtt.bean.AchievementListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;

import app.adapter.AchievementAdapter;
import app.adapter.AchievementHorizontalAdapter;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.model.RefreshEvent;

/**
 * 类描述：成就角标 页面
 */

public class SeasonalFragment extends BaseFragment implements RefreshListener, AchievementAdapter.AchievementClickListener {
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_points)
    TextView tv_points;
    @BindView(R.id.rv_achievement)
    RecyclerView rv_achievement;

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    AchievementHorizontalAdapter achievementAdapter;
    AchievementAdapter listAdapter;

    RemoteApi repository;

    private int page = 1;
    private String sinceId = "";
    /**
     * prefixText and suffixText wrap the points value in the header; setHighlightedText colors
     * only the part between them.
     */
    private String prefixText = "Accumulated ";
    private String suffixText = " points this season";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seasonal;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        repository = new RemoteApi();

        achievementAdapter = new AchievementHorizontalAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_achievement.setLayoutManager(mLayoutManager);
        rv_achievement.setAdapter(achievementAdapter);

        // One loading indicator covers both first requests, and only loadPage's callbacks hide it;
        // loadSummary never touches it.
        showLoading("");
        loadSummary();

        listAdapter = new AchievementAdapter(getContext(), 1);
        listAdapter.setListener(this);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(listAdapter);
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // Incrementing page makes the next list response append instead of replace.
        page += 1;
        loadPage();
    }

    /**
     * Resets the cursor and reloads both the list and the header, whereas load-more fetches only
     * the list.
     */
    @Override
    public void onRefresh() {
        sinceId = "";
        page = 1;
        loadPage();
        loadSummary();
    }

    @Override
    public void onAchievementClick(AchievementEntity item) {
        if (item != null) {
            if (item.status == 2) {
                //claim
                claimReward(item);
            }
        }
    }

    /**
     * On page 1, an empty or null list clears the adapter and passes "-1" instead of the cursor;
     * other pages append. In every branch, sinceId then takes the response's since_id.
     */
    private void loadPage() {
        addSubscriber(repository.fetchTypedFeed(1, sinceId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                hideLoading();
                if (success != null && success.data != null) {
                    List list = ((AchievementListEntity) success.data).list;
                    if (page == 1) {
                        if (list != null && list.size() > 0) {
                            listAdapter.replaceAll(list);
                            recyclerView.loadMomentSuccess(sinceId, list, ((AchievementListEntity) success.data).since_id);
                        } else {
                            listAdapter.replaceAll(new ArrayList<>());
                            recyclerView.loadMomentSuccess("-1", list, ((AchievementListEntity) success.data).since_id);
                        }
                    } else {
                        listAdapter.addAll(list);
                        recyclerView.loadMomentSuccess(sinceId, list, ((AchievementListEntity) success.data).since_id);
                    }
                    sinceId = ((AchievementListEntity) success.data).since_id;
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
                // The error state's retry reloads with the unchanged page and cursor.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadPage();
                });
            }
        });
    }

    /**
     * The strip list, the season text and the point total all come from one profile response. A
     * failure only shows a toast and leaves the header as it was.
     */
    private void loadSummary() {
        addSubscriber(repository.fetchUserProfile(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                if (success != null) {
                    achievementAdapter.replaceAll(((AchievementListEntity) success.data).list);
                    // The season text and the points text are skipped once the view is unbound.
                    if (tv_time != null)
                        tv_time.setText(((AchievementListEntity) success.data).season);
                    if (tv_points != null)
                        setHighlightedText(tv_points, ((AchievementListEntity) success.data).total + "");
                }
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Colors only the inserted value. For example, with "1200" the full string is "Accumulated
     * 1200 points this season", startIndex is 12 and endIndex is 16, so exactly the four digits
     * get the color.
     */
    private void setHighlightedText(TextView textView, String text) {

        SpannableString spannableString = new SpannableString(prefixText + text + suffixText);

        int startIndex = prefixText.length();
        int endIndex = (prefixText + text).length();

        // SPAN_INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start of the range
        // but not to text inserted at its end.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#42E8C9")), startIndex
                , endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }

    /**
     * Claims with feed type 1, matching loadPage. Success refreshes the header, shows the dialog,
     * restarts the list and posts RefreshEvent, in that order.
     */
    private void claimReward(AchievementEntity achievement) {
        showLoading("");
        addSubscriber(repository.completeTask(achievement.id, 1), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                hideLoading();
                loadSummary();
                showRewardDialogOnUi(achievement);
                reloadAfterClaim((AchievementEntity) success.data);
                EventBus.getDefault().post(new RefreshEvent());
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    private void showRewardDialogOnUi(AchievementEntity achievement) {
        // Runs the dialog on the main thread through the host activity, so the fragment must still
        // be attached when the response arrives.
        getActivity().runOnUiThread(() -> showCongratsDialog(achievement));
    }

    private void showCongratsDialog(AchievementEntity achievementEntity) {
        new CommonSelectDialog(getContext())
                .setTopTitle("Congratulations")
                .setContentTitle("Congratulations on achieving the " + achievementEntity.title + " achievement. Your rewards have been sent to your bag. To use your reward, please go to your bag.")
                .setSignalBtn()
                .setRightTitle("I Got It")
                .showDialog();
    }

    /**
     * Restarts the list from page 1 with an empty cursor; only a null listAdapter skips the
     * reload.
     */
    private void reloadAfterClaim(AchievementEntity achievementEntity) {
        //refresh list
        if (listAdapter == null) {
            return;
        }
        page = 1;
        sinceId = "";
        loadPage();
    }
}
