/*
 * Lists incoming family-member requests with pull-to-refresh and load-more, paging through them by
 * a since_id cursor. The first page replaces the list and later pages are appended. Accepting or
 * rejecting a request calls handleApply, removes the item from the adapter's list and posts the
 * remaining count as a type-2 CountEvent along with a RefreshEvent.
 */
package com.melrinex.phtt.frame.relation;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.RefreshListener;

import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.adapter.FamilyRelationAdapter3;

import app.api.RemoteApi;

import app.model.CountEvent;
import app.model.RefreshEvent;

public class RequestMemberFragment extends BaseFragment implements RefreshListener, FamilyRelationAdapter3.OnRelationActionListener {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    /**
     * Only tells a first load (replace) apart from later ones (append); it is never sent to the
     * server.
     */
    private int page=1;
    /**
     * Cursor for the next fetch; "" starts from the beginning and is updated after each successful
     * load.
     */
    private String sinceId="";
    FamilyRelationAdapter3 adapter;
    RemoteApi requestApi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_member;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        requestApi=new RemoteApi();
        recyclerView.setRefreshListener(this);
        adapter=new FamilyRelationAdapter3(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // Only the first load shows the loading indicator; refresh and load-more do not call it.
        showLoading("");
        loadRequests();
    }
    @Override
    public void onLoadMore() {
        page++;
        loadRequests();
    }
    @Override
    public void onRefresh() {
        page=1;
        sinceId="";
        loadRequests();

    }

    private void loadRequests(){

        addSubscriber(requestApi.fetchSinceList(sinceId), new HttpCallback<HttpResult<FamilyRelationEntity>>() {
            @Override
            protected void onFail(String failMsg) {
                hideLoading();
                ToastUtils.showShort(failMsg);
            }

            @Override
            protected void onSuccess(HttpResult<FamilyRelationEntity> data) {
               hideLoading();
                if (data!=null){
                    if (page==1){
                        // An empty first page passes "-1" to loadMomentSuccess in place of the
                        // current sinceId.
                        if (data.data.list!=null&&data.data.list.size()>0) {
                            adapter.replaceAll(data.data.list);
                            recyclerView.loadMomentSuccess(sinceId,data.data.list,data.data.since_id);
                        }else {
                            adapter.replaceAll(data.data.list);
                            recyclerView.loadMomentSuccess("-1",data.data.list,data.data.since_id);
                        }

                    }else {
                        adapter.addAll(data.data.list);
                        recyclerView.loadMomentSuccess(sinceId,data.data.list,data.data.since_id);
                    }
                    // Moves the cursor forward, so the next onLoadMore fetches after this batch.
                    sinceId = data.data.since_id;
                }

            }
        });

    }

    @Override
    public void onAction(FamilyRelationEntity entity, int type){
        // A null entity is ignored, with no request and no loading indicator.
        if (entity==null){
            return;
        }
        // The action type from the adapter is passed to handleApply unchanged.
        handleRequest(type,entity.user_id,entity.id);
    }

    private void handleRequest(int type,String user_id,String id){
        showLoading("");
        addSubscriber(requestApi.handleApply(user_id,id,type), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String failMsg) {
                hideLoading();
                ToastUtils.showShort(failMsg);
            }

            @Override
            protected void onSuccess(HttpResult data) {
               hideLoading();
                EventBus.getDefault().post(new RefreshEvent());
                if (adapter!=null){
                    List<FamilyRelationEntity> datas = adapter.getData();
                    if (datas!=null){
                        // Drop the handled request from the list
                        for (FamilyRelationEntity entity:datas){
                            // The item is matched by request id. The method returns right after
                            // remove, so the loop never continues over the changed list.
                            if (entity.id.equals(id)){
                                datas.remove(entity);
                               // For example, handling one of 3 requests posts count 2, while
                               // handling the last one posts 0 and hides the activity's red dot.
                               EventBus.getDefault().post(new CountEvent(2,datas.size()));
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                    // The server message is shown only when the handled id is no longer in the
                    // list.
                    ToastUtils.showShort(data.message);
                }

            }
        });
    }


}
