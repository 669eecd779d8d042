/*
 * Shows a ranked user list fetched through RemoteApi with the "rank" type and a keyword, switching
 * between the list and an empty layout by the result. The model, adapter and list setup are
 * created in fetchData, only when a context is present, so loadData needs fetchData to have run
 * first. Each successful load replaces every row. Refresh resets the keyword and page and reloads,
 * and load-more reloads only while loadStep is 1.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserListEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.LineMarginDecoration;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;

import app.adapter.InviteRankAdapter;

import app.api.RemoteApi;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

public class InviteRankFragment extends BaseFragment implements
        BaseRefreshLayout.OnRefreshListener,
        BaseRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.layout_root)
    RelativeLayout emptyRoot;
    @BindView(R.id.recycler)
    LuRecyclerView recyclerView;
    InviteRankAdapter adapter;
    private RemoteApi model;
    /**
     * Gate for onLoadMore: a further load is requested only while this is 1.
     */
    private int loadStep = 1;
    private int page = 1;
    /**
     * Sent with every request; fetchData and onRefresh both reset it before loading.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inviter_rank;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Left empty because all view setup waits for fetchData, which checks for a context first.
     */
    @Override
    public void initViews() {

    }

    @Override
    protected void fetchData() {
        // Without a context nothing is created and no load starts.
        if (getContext() != null) {
            model = new RemoteApi();
            adapter = new InviteRankAdapter(getContext());
            recyclerView.addItemDecoration(new LineMarginDecoration(8, false, true,getContext()));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            //关闭recyclerView动画
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // The LuRecyclerView is given this wrapper, while the InviteRankAdapter inside holds
            // the rows and receives replaceAll.
            LuRecyclerViewAdapter luAdapter = new LuRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(luAdapter);
            keyword = "";
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        if(loadStep == 1){
            page++;
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        keyword = "";
        loadData();
    }

    private void loadData() {
        addSubscriber(model.fetchListByType("rank", keyword), new HttpCallback<HttpResult<UserListEntity>>() {

            @Override
            protected void onSuccess(HttpResult<UserListEntity> result) {
                hideLoading();
                // A null result or data leaves the current rows and visibility untouched.
                if(result != null && result.data != null){
                    List list = result.data.list;
                    // Example: an empty list hides the recycler and shows the empty layout, a list
                    // of one or more rows does the reverse, and replaceAll runs in both cases.
                    if(list!=null && list.size() >0 ){
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyRoot.setVisibility(View.GONE);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        emptyRoot.setVisibility(View.VISIBLE);
                    }
                    adapter.replaceAll(list);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                // A failure hides the recycler and shows the empty layout in place of any earlier
                // rows.
                recyclerView.setVisibility(View.GONE);
                if(emptyRoot!=null)
                    emptyRoot.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Bound to the tv_view_upgrade_detail view; opens a fixed help-centre page through
     * IntentRouter.
     */
    @OnClick(R.id.tv_view_upgrade_detail)
    public void onClickBtn(){
        String url = "https://helpcenter.example/hc/en-us/articles/4420204350615-Invitation-Statement";
        IntentRouter.openUrl(getContext(),url);
    }
}
