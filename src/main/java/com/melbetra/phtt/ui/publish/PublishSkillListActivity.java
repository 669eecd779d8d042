package com.melbetra.phtt.ui.publish;

import android.os.Build;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.ProductListAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.ProductItemEntity;
import com.melbetra.phtt.entry.ProductListEntity;
import com.melbetra.phtt.event.GameSelectEvent;
import com.melbetra.phtt.listener.RefreshListener;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists products for a publish screen; picking one posts a GameSelectEvent on the default EventBus
 * and closes this screen.
 */
public class PublishSkillListActivity extends BaseActivity implements RefreshListener {
    private ProductListAdapter productAdapter;
    private EventRepository productModel;
    /**
     * Starts at "-1" but onRefresh resets it to an empty string, so the first load and a refresh
     * pass different cursors to loadMomentSuccess.
     */
    private String sinceId = "-1";
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    @Override
    protected int createLayout() {
        return R.layout.activity_skill_list_publish;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            // translucent status bar
            getWindow().addFlags(67108864);
        }
    }

    @Override
    public void initData() {
        showBaseLoading("");
        loadProducts();
    }

    /**
     * The request takes no page or cursor, so every result replaces the list and sinceId only
     * decides what the list view is told.
     */
    private void loadProducts() {
        addSubscriber(this.productModel.getProductList(), new HttpSubscriber<HttpResult<ProductListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<ProductListEntity> result) {
                // A null result leaves the loading indicator shown; only a non-null result hides
                // it.
                if (result != null) {
                    PublishSkillListActivity.this.hideBaseLoading();
                    // Replaces the list so a refresh or load-more drops stale rows instead of
                    // duplicating them.
                    PublishSkillListActivity.this.productAdapter.replaceAll(result.data.list);
                    // Runs before sinceId is overwritten, so the list view gets the previous
                    // cursor alongside the new one.
                    PublishSkillListActivity.this.recyclerView.loadMomentSuccess(PublishSkillListActivity.this.sinceId, result.data.list, result.data.since_id);
                    PublishSkillListActivity.this.sinceId = result.data.since_id;
                }
            }

            @Override
            protected void onFail(String msg) {
                PublishSkillListActivity.this.hideBaseLoading();
                ToastUtils.showShort(msg);
                // The retry handler restarts the list's loading state and then repeats the same
                // request.
                PublishSkillListActivity.this.recyclerView.loadError(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        com.bytedance.applog.tracker.Tracker.onClick(v);
                                                        PublishSkillListActivity.this.recyclerView.loadStart();
                                                        PublishSkillListActivity.this.loadProducts();
                                                    }
                                                });
            }
        });
    }

    @Override
    public void initViews() {
        // The repository must exist before initData calls loadProducts.
        this.productModel = new EventRepository();
        this.recyclerView.setEnableRefresh(true);
        this.recyclerView.setRefreshListener(this);
        this.productAdapter = new ProductListAdapter(this);
        this.recyclerView.setAdapter(this.productAdapter);
        this.productAdapter.setOnProductSelectListener(new ProductListAdapter.ProductSelectListener() {
            public void onSelect(ProductItemEntity item) {
                EventBus.getDefault().post(new GameSelectEvent(item.p_id, item.p_title));
                PublishSkillListActivity.this.finishActivity();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the cursor; the next result replaces the whole list.
        this.sinceId = "";
        loadProducts();
    }

    @Override
    public void onLoadMore() {
        // The request is unpaged, so load-more fetches the whole list again and replaces the
        // rows instead of appending them.
        loadProducts();
    }
}
