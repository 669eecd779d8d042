/*
 * Manages which badges a user has equipped, using two grids. The top 4-column grid shows equipped
 * badges from fetchRankList, padded with empty slots and, while fewer than 12 slots exist, an
 * extra entry built from "-1". The bottom 3-column grid lists owned badges from fetchQueryBatch;
 * it is replaced on page 1 and appended to on later pages. Selecting or removing a badge calls
 * deleteItems with hide 0 or 1. Every success reloads both grids and posts a RefreshEvent so
 * BadgeActivity updates its strip. Detail views fetch the badge by uuid and show it in a dialog.
 */
package com.melrinex.phtt.frame.badge;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.frame.vip.VipDetailsActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.dialog.BadgeShowDialog;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.DisplayMoreBadgeTipDialog;
import com.ganhigh.melrinex.R;

import listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.BadgeAdapter4;
import app.adapter.BadgeAdapter5;

import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;

import app.model.RefreshEvent;

/**
 * Acts as the listener for both grid adapters and for refresh callbacks, so all user actions come
 * back into this class.
 */
public class BadgeEquipActivity extends BaseActivity implements BadgeAdapter4.BadgeActionListener, BadgeAdapter5.BadgeListener, RefreshListener {
    @BindView(R.id.equip_rv)
    RecyclerView equipRv;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.layout_root)
    RelativeLayout emptyLay;
    private RemoteApi api;
    private BadgeAdapter4 equippedAdapter;
    private BadgeAdapter5 badgeAdapter;
    private int pageNum = 1;
    private String sinceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_badge_equip;
    }

    @Override
    public void initViews() {
        api = new RemoteApi();
        // The equipped grid calls back into onAddClick, onBadgeDelete and onBadgeSelect through
        // this listener.
        equippedAdapter = new BadgeAdapter4(this);
        equippedAdapter.setListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        equipRv.setLayoutManager(gridLayoutManager);
        equipRv.setHasFixedSize(true);
        equipRv.setAdapter(equippedAdapter);
        loadEquippedBadges();

        GridLayoutManager badgeLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(badgeLayoutManager);
        badgeAdapter = new BadgeAdapter5(this);
        badgeAdapter.setListener(this);
        recyclerView.setAdapter(badgeAdapter);
        // This loading dialog is closed in both callbacks of loadBadgeList; loadEquippedBadges
        // shows none.
        showLoadingDialog("");
        loadBadgeList();
    }

    private void loadEquippedBadges() {
        subscribeWithLifecycle(api.fetchRankList(), new HttpCallback<HttpResult<BadgeInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BadgeInfoEntity> t) {
                if (t != null && t.data != null && t.data.list != null) {
                    List<BadgeInfoEntity> list = t.data.list;
                    // The size is taken before padding, so the loop bound stays fixed while the
                    // list grows.
                    int size = list.size();
                    // Example: slot_num 8 with 3 badges adds 5 empty entries to make 8, then the
                    // "-1" entry because 8 < 12, for 9 items. If there are more badges than slots,
                    // nothing is added.
                    if (list.size() <= t.data.slot_num) {
                        // pad the remaining slots with empty entries
                        for (int i = 0; i < t.data.slot_num - size; i++) {
                            BadgeInfoEntity infoEntity = new BadgeInfoEntity();
                            list.add(infoEntity);
                        }
                        // extra "-1" entry while fewer than 12 slots are available
                        if (t.data.slot_num < 12) {
                            list.add(new BadgeInfoEntity("-1"));
                        }
                    }
                    equippedAdapter.replaceAll(list);
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    public void onAddClick() {
        new DisplayMoreBadgeTipDialog(this)
                .setListener(new DisplayMoreBadgeTipDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        openActivity(VipDetailsActivity.class);
                    }
                })
                .showDialog();
    }

    @Override
    public void onBadgeDelete(BadgeInfoEntity entity) {
        confirmRemove(entity);

    }

    @Override
    public void onBadgeSelect(BadgeInfoEntity entity) {
        // An entry with is_use == 1 opens its details; any other entry is sent to equipBadge with
        // hide 0.
        if (entity.is_use == 1) {
            showBadge(entity);
        } else {
            equipBadge(entity, 0);
        }
    }

    public void onBadgeDetailClick(BadgeInfoEntity entity) {
        // Entries without a uuid are ignored, because showBadge looks badges up by uuid.
        if (entity != null && !TextUtils.isEmpty(entity.uuid)) {
            showBadge(entity);
        }
    }

    private void loadBadgeList() {
        // The query always sends an empty string, so pageNum decides only whether the results
        // replace the grid or are appended to it.
        subscribeWithLifecycle(api.fetchQueryBatch(""), new HttpCallback<HttpResult<BadgeInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BadgeInfoEntity> t) {
                // The loading dialog is closed before the result is checked, so it closes even
                // when the data is null.
                dismissLoading();
                if (t != null && t.data != null) {
                    List<BadgeInfoEntity> list = t.data.list;
                    if (pageNum == 1) {
                        // An empty or null first page clears the grid and shows the empty layout
                        // in place of the recycler.
                        if (list != null && list.size() > 0) {
                            badgeAdapter.replaceAll(list);
                            emptyLay.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            badgeAdapter.replaceAll(new ArrayList<>());
                            emptyLay.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        badgeAdapter.addAll(list);
                    }

                    // Stores the cursor from the response; onRefresh resets it to empty.
                    sinceId = t.data.since_id;
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void confirmRemove(BadgeInfoEntity entity) {
        new CommonSelectDialog(this).setContentTitle("Are you sure you want to remove this badge?").
                setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Removal goes through the same request as selection, with hide 1 in place
                        // of 0.
                        equipBadge(entity, 1);
                    }
                }).setRightTitle("Yes").
                showDialog();
    }

    private void equipBadge(BadgeInfoEntity entity, int hide) {
        showLoadingDialog("");
        // deleteItems uses the badge's id, not its uuid, together with the hide flag.
        subscribeWithLifecycle(api.deleteItems(entity.id, hide), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult t) {
                dismissLoading();
                // Both grids reload after a change, and the posted RefreshEvent makes any
                // registered BadgeActivity reload its strip too.
                loadEquippedBadges();
                loadBadgeList();
                EventBus.getDefault().post(new RefreshEvent());
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    private void showBadge(BadgeInfoEntity entity) {
        showLoadingDialog("");
        // Fetches the full badge by uuid before showing it; if the response has no data, no dialog
        // opens.
        subscribeWithLifecycle(api.fetchByUuid(entity.uuid), new HttpCallback<HttpResult<BadgeInfoEntity>>() {
            @Override
            protected void onSuccess(HttpResult<BadgeInfoEntity> t) {
                dismissLoading();
                if (t != null && t.data != null) {
                    new BadgeShowDialog(BadgeEquipActivity.this, t.data).showDialog();
                }
            }

            @Override
            protected void onFail(String errorMsg) {
                dismissLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page, so the result of loadBadgeList is appended rather than replacing
        // the grid.
        pageNum++;
        loadBadgeList();
    }

    @Override
    public void onRefresh() {
        // Resets paging and the cursor, then reloads both grids, so the owned-badge grid is
        // replaced.
        pageNum = 1;
        sinceId = "";
        loadBadgeList();
        loadEquippedBadges();
    }
}
