/*
 * Shows one tab of the badge page as a paged list. The tab type comes from the "flag" argument and
 * is sent with every list request. fetchData creates the API client and adapter and loads the
 * first page, so refresh, load-more and badge clicks all depend on fetchData having run first.
 * Each successful response advances the since_id cursor. The recycler receives both the previous
 * and the new cursor so it can manage paging, and on failure it shows a retry view. A click on a
 * badge with a uuid fetches its details and shows them in a dialog.
 */
package com.melrinex.phtt.frame.badge;

import android.os.BaseBundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.BadgeShowDialog;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.BadgeAdapter3;

import app.api.RemoteApi;

public class BadgeMainFragment extends BaseFragment implements RefreshListener, BadgeAdapter3.OnBadgeClickListener {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private RemoteApi api;
    private BadgeAdapter3 adapter;
    private String sinceId = "";
    private int pageNum = 1;
    /**
     * Defaults to 1 when the fragment has no arguments.
     */
    private int tabType = 1;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests go straight through RemoteApi.
        return null;
    }

    @Override
    public void initViews() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the "flag" key yields 0 from getInt.
            tabType = bundle.getInt("flag");
        }
    }

    @Override
    protected void fetchData() {
        api = new RemoteApi();
        adapter = new BadgeAdapter3(getContext());
        adapter.setBadgeClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        loadBadges();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_badge;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Clearing the cursor makes the next request start again from the first page.
        sinceId = "";
        loadBadges();
    }

    @Override
    public void onLoadMore() {
        // With pageNum above 1, the response is appended and the stored cursor is sent to continue
        // the list.
        pageNum++;
        loadBadges();
    }

    @Override
    public void onBadgeClick(BadgeInfoEntity entity) {
        // Badges without a uuid are ignored, because the detail lookup needs one.
        if (entity != null && !TextUtils.isEmpty(entity.uuid)) {
            showBadgeDetail(entity);
        }
    }

    private void showBadgeDetail(BadgeInfoEntity entity) {
        showLoading("");
        addSubscriber(api.fetchByUuid(entity.uuid), new HttpCallback<HttpResult<BadgeInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BadgeInfoEntity> t) {
                dismissLoading();
                if (t != null && t.data != null) {
                    new BadgeShowDialog(getContext(), t.data).showDialog();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void loadBadges() {
        // Example: the first page returns since_id "a", so sinceId becomes "a"; onLoadMore then
        // sets pageNum to 2 and requests with "a", and the result is appended.
        addSubscriber(api.fetchTypeSince(tabType, sinceId), new HttpCallback<HttpResult<BadgeInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BadgeInfoEntity> t) {
                if (t != null) {
                    BadgeInfoEntity data = t.data;
                    List<BadgeInfoEntity> list = data != null ? data.list : null;
                    // When data is null, the new cursor is empty and the list is treated as empty.
                    String newSinceId = data != null ? data.since_id : "";
                    if (pageNum == 1) {
                        if (list != null && list.size() > 0) {
                            adapter.replaceAll(list);
                            // The recycler receives the old cursor, the page and the new cursor,
                            // in that order.
                            recyclerView.loadMomentSuccess(sinceId, list, newSinceId);
                        } else {
                            adapter.replaceAll(new ArrayList<>());
                            // An empty first page passes "-1" in place of the old cursor.
                            recyclerView.loadMomentSuccess("-1", list, newSinceId);
                        }
                    } else {
                        // On later pages a null list adds nothing, but the recycler is still told
                        // the load finished.
                        if (list != null) adapter.addAll(list);
                        recyclerView.loadMomentSuccess(sinceId, list, newSinceId);
                    }

                    // The cursor advances only after a non-null response; a null response leaves
                    // both cursor and page unchanged.
                    sinceId = newSinceId;
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                // The retry view restarts loading with the same pageNum and sinceId, so the failed
                // page is requested again.
                recyclerView.loadError(view -> {
                    recyclerView.loadStart();
                    loadBadges();
                });
            }
        });
    }
}
