/*
 * Activity listing the visitors of the user named by the "intent_extra_query_id" extra, with
 * pull-to-refresh and load-more. initData reads that id and asks VisitorPresenter for page 1;
 * results come back through showVisitors, which replaces the list on page 1 and appends on later
 * pages. Each row shows avatar, name, gender icon and intro, opens the profile when the avatar is
 * tapped, and has a follow button. Follow and unfollow call the repository directly, not the
 * presenter, and on success set relation_status locally and redraw the whole list.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;

import butterknife.BindView;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.base.BaseMvpActivity2;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.VisitorListEntity;
import listener.RefreshListener;
import app.topic.TopicRepositoryImpl;
import app.presenter2.VisitorPresenter;
import app.presenter2.VisitorView;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.TopTitleBar;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;

public class VisitorsActivity extends BaseMvpActivity2<VisitorPresenter> implements VisitorView {

    @BindView(R.id.title_visitors)
    TopTitleBar mTitle;

    @BindView(R.id.rv_visitors)
    BaseRecyclerView mRecyclerView;

    private BaseRecyclerAdapter<VisitorListEntity.ListBean> adapter;
    private String queryId;

    /**
     * One-based page number, reset to 1 on refresh, raised on load-more and lowered again when a
     * later page fails.
     */
    private int page = 1;
    /**
     * Used only for follow and unfollow; list loading goes through the presenter.
     */
    private TopicRepositoryImpl visitorApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitors;
    }

    @Override
    protected VisitorPresenter createPresenter() {
        return new VisitorPresenter();
    }

    @Override
    public void initViews() {
        visitorApi = new TopicRepositoryImpl();
        adapter = new BaseRecyclerAdapter<VisitorListEntity.ListBean>(
                this.getBaseContext(), R.layout.recycler_item_visitors, new ArrayList<>()) {
            @Override
            public void onUpdate(BaseViewHolder holder, VisitorListEntity.ListBean item, int position) {
                com.melrinex.phtt.utils.ImageLoader.load((android.widget.ImageView) holder.getView(R.id.iv_visitors_item_head), item.avatar_small);
                holder.setOnClickListener(R.id.iv_visitors_item_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        MessageUtils.jumpProfile(VisitorsActivity.this, item.guid, position, position);
                    }
                });
                holder.setText(R.id.tv_visitors_item_name, item.username);
                holder.setImageResource(R.id.iv_visitors_item_sex, GenderUtils.getGenderIcon(item.gender));
                holder.setText(R.id.tv_visitors_item_desc, item.intro);

                LoadingButton button = (LoadingButton) holder.getView(R.id.loadingButton);
                // The button's state comes from whether relation_status counts as following.
                button.showStatusJudgeUser(RelationUtils.isFollowing(item.relation_status), item.guid, VisitorsActivity.this);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // The choice is made at tap time from the item's current status, so after
                        // a successful follow the next tap unfollows.
                        if (RelationUtils.isFollowing(item.relation_status)) {
                            unfollow(position, button, item);
                        } else {
                            follow(position, button, item);
                        }
                    }
                });
            }
        };

        mRecyclerView.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void follow(int position, LoadingButton button, VisitorListEntity.ListBean item) {
        button.showLoading();
        addSubscriber(visitorApi.actOnInfluencer(item.guid, RelationUtils.ACTION_FOLLOW), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                // The status is set to 1 without reading the response; notifyDataSetChanged
                // rebinds every row so the button shows the new state.
                item.relation_status = 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String msg) {
                button.hideLoading();
                showToast(msg);
            }
        });
    }

    private void unfollow(int position, LoadingButton button, VisitorListEntity.ListBean item) {
        button.showLoading();
        addSubscriber(visitorApi.actOnInfluencer(item.guid, RelationUtils.ACTION_UNFOLLOW), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                // Same as follow but with status 0 and the unfollow action.
                item.relation_status = 0;
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String msg) {
                button.hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Read once before the first load; every later loadData call reuses it.
        queryId = getIntent().getStringExtra("intent_extra_query_id");
        loadData();
    }

    private void loadData() {
        presenter.loadVisitors(queryId, page, false);
    }

    @Override
    public void showVisitors(boolean success, VisitorListEntity entity, String message) {
        if (success) {
            // Page 1 replaces the rows (refresh or first load); any other page appends to them.
            if (page == 1) adapter.replaceAll(entity.list); else adapter.addAll(entity.list);
            // Passes the page, the new items and total_pages to the list view when a load
            // succeeds.
            mRecyclerView.loadSuccess(page, entity.list, entity.total_pages);
        } else {
            // Undoes the load-more increment so the next load-more asks for the same page again.
            if (page > 1) page--;
            mRecyclerView.refreshComplete();
            showToast(message);
        }
    }
}
