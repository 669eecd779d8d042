/*
 * Shows the user's badges in two lists: a horizontal strip of worn badges and a full list of
 * badges. In the strip, a long press starts a drag and a tap removes a badge after a dialog; in
 * the full list, tapping an unworn badge adds it. Every successful response with data, whether
 * from loadBadgeInfo, removeBadge or saveSelection, takes the same path: applyBadgeInfo rebuilds
 * topBadges and selectedIds from the setting list, then the full list is replaced. selectedIds is
 * the shared list of worn ids, and it is changed before each save request goes out. The EventBus
 * registration in initView pairs with the unregistration in onDestroy.
 */
package com.melrinex.phtt.frame.badge;

import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.RecyclerTouchListener;
import com.melrinex.phtt.utils.SwipeDragCallback;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import app.adapter.BadgeAdapter2;
import app.adapter.BadgeTopAdapter;
import app.api.RemoteApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.model.RefreshEvent;
import app.model.TaskChangeEvent;

/**
 * 类描述：我的 徽章
 */
public class MyBadgeActivity extends BaseActivity implements BadgeAdapter2.OnBadgeClickListener {
    @BindView(R.id.badge_rv)
    RecyclerView topBadgeRv;
    @BindView(R.id.recycler)
    BaseRecyclerView selfRv;

    private BadgeAdapter2 selfAdapter;

    private RemoteApi repository;
    private BadgeTopAdapter topBadgeAdapter;
    /**
     * Backing list for the top strip: the server's setting entries plus one blank entry appended
     * last. The touch listener indexes it by adapter position.
     */
    List topBadges = new ArrayList();
    private List selectedIds = new ArrayList();
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_badge;
    }


    private void loadBadgeInfo() {
        showLoading("");
        addSubscriber(repository.fetchNotifications(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                hideLoading();
                if (success.data != null) {
                    applyBadgeInfo(((BadgeInfoEntity) success.data).setting);
                    selfAdapter.replaceAll(((BadgeInfoEntity) success.data).list);
                    selfRv.loadSuccess(((BadgeInfoEntity) success.data).list);
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Rebuilds topBadges and selectedIds from scratch, so repeated responses never pile up
     * duplicates; a null list leaves both untouched. Only is_use 1 with a positive sort counts as
     * selected. For example, (id "3", is_use 1, sort 2), (id "5", is_use 1, sort 0) and (id "7",
     * is_use 0, sort 1) give selectedIds [3] and four strip items.
     */
    private void applyBadgeInfo(List top) {
        if (top != null) {
            if (topBadges != null) {
                topBadges.clear();
            }
            if (selectedIds != null) {
                selectedIds.clear();
            }
            topBadges.addAll(top);
            for (BadgeInfoEntity item : (List<BadgeInfoEntity>) topBadges) {
                if (item.is_use == 1 && item.sort > 0) {
                    // The string id is parsed as a double and then truncated, so "12.0" becomes
                    // 12; a non-numeric id throws NumberFormatException.
                    selectedIds.add(Double.valueOf(item.id).intValue());
                }
            }
            // trailing empty entry
            topBadges.add(new BadgeInfoEntity());
            if (topBadgeAdapter != null) {
                topBadgeAdapter.replaceAll(topBadges);
            }
        }
    }


    /**
     * position is an int, so List.remove(int) drops the element at that index of selectedIds
     * rather than an element equal to it. The shortened list is then sent, and the response
     * redraws both lists.
     */
    private void removeBadge(int position) {
        selectedIds.remove(position);
        addSubscriber(repository.fetchByIds(selectedIds), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                hideLoading();
                if (topBadgeAdapter != null && success.data != null) {
                    applyBadgeInfo(((BadgeInfoEntity) success.data).setting);
                    selfAdapter.replaceAll(((BadgeInfoEntity) success.data).list);
                    selfRv.loadSuccess(((BadgeInfoEntity) success.data).list);
                }
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Removal runs only from the dialog's right button; the left button does nothing, so
     * dismissing the dialog keeps the badge.
     */
    private void confirmRemoveBadge(int position) {
        new SelectDialog(this)
                .setContentTitle("Do you want to take of this badge?")
                .setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        removeBadge(position);
                    }
                })
                .setRightTitle("Yes")
                .showDialog();
    }

    @Override
    public void setStatusBar() {
        DisplayUtils.setTransparentStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering, so subscribers elsewhere receive RefreshEvent each time
        // this screen is destroyed.
        EventBus.getDefault().post(new RefreshEvent());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        repository = new RemoteApi();
        EventBus.getDefault().register(this);
        topBadgeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topBadgeRv.setHasFixedSize(true);
        topBadgeAdapter = new BadgeTopAdapter(this);

        SwipeDragCallback itemTouchHelperCallback = new SwipeDragCallback(topBadgeAdapter, false, false);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(topBadgeRv);

        topBadgeRv.addOnItemTouchListener(new RecyclerTouchListener(topBadgeRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Only entries with a non-empty id open the removal dialog, and the adapter
                // position is passed on as the index.
                if (topBadges != null && topBadges.get(vh.getAdapterPosition()) != null && !TextUtils.isEmpty(((BadgeInfoEntity) topBadges.get(vh.getAdapterPosition())).id))
                    confirmRemoveBadge(vh.getAdapterPosition());
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {
                // 触发长按 事件
                if (vh.getLayoutPosition() != 0) {
                    // The item at layout position 0 never starts a drag; any other item starts one
                    // on long press.
                    mItemTouchHelper.startDrag(vh);
                }
            }
        });

        topBadgeRv.setAdapter(topBadgeAdapter);

        selfAdapter = new BadgeAdapter2(this);
        selfAdapter.setListener(this);
        selfRv.setAdapter(selfAdapter);

        loadBadgeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChangeEvent(TaskChangeEvent event) {
        if (event == null || isFinishing())
            return;
        // Unlike applyBadgeInfo, this collects every adapter entry with is_use 1 regardless of
        // sort, in the adapter's current order, and saves that list.
        if (topBadgeAdapter != null && topBadgeAdapter.mData != null) {
            List longitem = new ArrayList();
            for (BadgeInfoEntity item : (List<BadgeInfoEntity>) topBadgeAdapter.mData) {
                if (item.is_use == 1) {
                    longitem.add(Double.valueOf(item.id).intValue());
                }
            }
            saveSelection(longitem);
        }
    }

    @Override
    public void onBadgeClick(BadgeInfoEntity item) {
        // Badges already in use are ignored. Otherwise the id is appended to selectedIds before
        // the request, so it stays in the list whether or not the request succeeds.
        if (item.is_use == 1)
            return;
        selectedIds.add(Double.valueOf(item.id).intValue());
        saveSelection(selectedIds);
    }

    /**
     * On success with data, redraws both lists the same way loadBadgeInfo does; unlike it, no
     * loading indicator is shown or hidden.
     */
    private void saveSelection(List list) {
        addSubscriber(repository.fetchByIds(list), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult success) {
                if (topBadgeAdapter != null && success.data != null) {
                    applyBadgeInfo(((BadgeInfoEntity) success.data).setting);
                    selfAdapter.replaceAll(((BadgeInfoEntity) success.data).list);
                    selfRv.loadSuccess(((BadgeInfoEntity) success.data).list);
                }
            }

            @Override
            protected void onFail(String error) {
                ToastUtils.showShort(error);
            }
        });
    }
}
