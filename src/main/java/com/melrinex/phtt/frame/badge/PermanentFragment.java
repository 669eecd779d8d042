/*
 * Shows a paged list of achievements of feed type 2 and lets the user claim the reward of any item
 * whose status is 2. loadPage fetches by sinceId and either replaces or appends, depending on
 * page. onRefresh, onLoadMore and a successful claim adjust page and sinceId before calling
 * loadPage. A claim also shows a congratulations dialog and posts a RefreshEvent.
 */
package com.melrinex.phtt.frame.badge;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.AchievementEntity;
import com.melrinex.phtt.bean.AchievementListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.ganhigh.melrinex.R;

import app.adapter.AchievementAdapter;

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

public class PermanentFragment extends BaseFragment implements RefreshListener, AchievementAdapter.AchievementClickListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    AchievementAdapter adapter;

    RemoteApi repository;
    /**
     * page only tells loadPage whether to replace (1) or append (above 1); the request itself is
     * keyed by sinceId alone.
     */
    private int page = 1;
    /**
     * Cursor taken from the last successful response; resetting it to empty restarts from the top.
     */
    private String sinceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permanet;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        repository = new RemoteApi();
        adapter = new AchievementAdapter(getContext(), 2);
        adapter.setListener(this);
        recyclerView.setRefreshListener(this);
        recyclerView.setAdapter(adapter);

        // 显示加载条
        showLoading("");
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // Advancing page makes the response append; the cursor already points past the last loaded
        // page.
        page += 1;
        loadPage();
    }

    @Override
    public void onRefresh() {
        sinceId = "";
        page = 1;
        loadPage();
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
     * On page 1, an empty or null list clears the adapter and reports "-1" in place of the current
     * cursor. Later pages append the returned list. In every branch, the cursor then takes the
     * response's since_id.
     */
    private void loadPage() {
        addSubscriber(repository.fetchTypedFeed(2, sinceId), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                hideLoading();
                if (success != null && success.data != null) {
                    List list = ((AchievementListEntity) success.data).list;
                    if (page == 1) {
                        if (list != null && list.size() > 0) {
                            adapter.replaceAll(list);
                            recyclerView.loadMomentSuccess(sinceId, list, ((AchievementListEntity) success.data).since_id);
                        } else {
                            adapter.replaceAll(new ArrayList<>());
                            recyclerView.loadMomentSuccess("-1", list, ((AchievementListEntity) success.data).since_id);
                        }
                    } else {
                        adapter.addAll(list);
                        recyclerView.loadMomentSuccess(sinceId, list, ((AchievementListEntity) success.data).since_id);
                    }
                    sinceId = ((AchievementListEntity) success.data).since_id;
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
                // The error state's action restarts loading and retries with the unchanged page
                // and cursor.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadPage();
                });
            }
        });
    }

    private void claimReward(AchievementEntity achievement) {
        showLoading("");
        // Claims with feed type 2, matching loadPage. Success shows the dialog, reloads the list
        // and posts RefreshEvent in that order, while failure only shows a toast.
        addSubscriber(repository.completeTask(achievement.id, 2), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                hideLoading();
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
     * Restarts from page 1 with an empty cursor, the same reset onRefresh performs, unless the
     * adapter or its data is null.
     */
    private void reloadAfterClaim(AchievementEntity achievementEntity) {
        //refresh list
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        page = 1;
        sinceId = "";
        loadPage();
    }
}
