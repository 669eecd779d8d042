/*
 * Lists the pass tasks of one type with pull-to-refresh and turns a task's "go" tap into
 * navigation. initViews reads task_type from the arguments and creates the API; initData sets up
 * the refresh layout and the adapter, with this fragment as both refresh and task listener, then
 * shows a loading indicator and calls loadTasks. A refresh calls loadTasks again, which replaces
 * the whole list on success. onGo maps a task type to the publish screen, a PageEvent posted on
 * EventBus, or the wallet.
 */
package com.melrinex.phtt.frame.pass;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.PassTaskEntity;
import com.melrinex.phtt.frame.me.wallet.MyWalletActivity;
import com.melrinex.phtt.frame.publish.PublishMainActivity;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.BaseRefreshLayout;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.adapter.PassTaskAdapter;

import app.api.RemoteApi;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;
import app.ui.base.HttpCallback;

import app.model.PageEvent;

public class PassTaskFragment extends BaseFragment implements BaseRefreshLayout.OnRefreshListener, PassTaskAdapter.OnTaskGoListener {
    @BindView(R.id.rv_task_pass)
    RecyclerView rvTask;
    @BindView(R.id.refresh)
    DaisyRefreshLayout refreshLayout;

    /**
     * Used when the arguments are absent or have no "task_type" key.
     */
    private String taskType = "daily";

    private PassTaskAdapter taskAdapter;

    private RemoteApi taskApi;


    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            taskType = bundle.getString("task_type", "daily");
        }
        // loadTasks dereferences taskApi, so this must have run before initData calls it.
        taskApi = new RemoteApi();
    }

    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(true);
        // Load-more is off, so each load replaces the full list instead of appending pages.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        taskAdapter = new PassTaskAdapter(getContext());
        taskAdapter.setListener(this);
        rvTask.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvTask.setAdapter(taskAdapter);
        // The blocking indicator appears only for the first load; later refreshes show just the
        // layout's spinner, and hideLoading is called either way.
        showLoading("");
        loadTasks();
    }


    private void loadTasks() {
        addSubscriber(taskApi.fetchTypeRecords(taskType), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String msg) {
                hideLoading();
                // The spinner is stopped on failure as well as success, or it would keep spinning
                // after an error.
                refreshLayout.setRefreshing(false);
                ToastUtils.showLong(msg);
            }

            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                // A null payload leaves the previous list in place; otherwise the payload is taken
                // to be a list of PassTaskEntity.
                if(httpResult.data != null)
                    taskAdapter.replaceAll((List<PassTaskEntity>) httpResult.data);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pass_task;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh() {
        loadTasks();
    }

    @Override
    public void onGo(PassTaskEntity taskEntity) {
        if(taskEntity != null) {
            // Types not listed here fall through with no action.
            switch (taskEntity.type) {
                case "post-moments":
                    PublishMainActivity.start(getContext(), 1);
                    break;

                case "send-comment":
                case "receive-like":
                case "receive-comment":
                case "like-moments":
                    // This fragment does not navigate for these tasks; it posts a
                    // PageEvent("Moments") on the default EventBus for a subscriber to handle.
                    EventBus.getDefault().post(new PageEvent("Moments"));
                    break;

                case "in-mic":
                case "send-gift-500":
                case "send-chest":
                case "in-room":
                case "send-gift":
                case "receive-gift":
                    // Room-related tasks post PageEvent("Room") in the same way.
                    EventBus.getDefault().post(new PageEvent("Room"));
                   break;

                case "recharge-times":
                case "recharge-stars":
                    // Both recharge task types open MyWalletActivity.
                    openActivity(MyWalletActivity.class);
                    break;
            }
        }
    }
}
