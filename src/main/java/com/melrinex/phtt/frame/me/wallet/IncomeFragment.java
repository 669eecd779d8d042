/*
 * Loads today's income and total income through the "income" list request and shows them in two
 * labels; tapping the invitation image opens a help page.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserListEntity;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;
import app.ui.base.MessageService;

import app.api.RemoteApi;

/**
 * 邀请主播收益
 */
public class IncomeFragment extends MessageService {
    /**
     * Created in initViews, just before the request that uses it.
     */
    RemoteApi api;
    @BindView(R.id.today_income)
    TextView  todayTv;
    @BindView(R.id.total_income)
    TextView totalTv;

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_income;
    }

    /**
     * Starts the income request with a loading indicator that is dismissed on both success and
     * failure.
     */
    @Override
    public void initViews() {
        api = new RemoteApi();

        showLoading2("");

        addSubscriber(api.fetchListByType("income", ""), new HttpCallback<HttpResult<UserListEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UserListEntity> result) {
                dismissLoading();

                // Each label is set only while its view is still bound and its value is non-empty;
                // otherwise it keeps its previous text.
                if(result!=null){
                    if(todayTv!=null && !TextUtils.isEmpty(result.data.today)){
                        todayTv.setText(result.data.today);
                    }

                    if(totalTv!=null && !TextUtils.isEmpty(result.data.total)){
                        totalTv.setText(result.data.total);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Opens the invitation statement page through IntentRouter.
     */
    @OnClick(R.id.img_view_invitation)

    public void onClickBtn(){

        IntentRouter.openUrl(getContext(), "https://help.app-site.example/hc/en-us/articles/4420204350615-Invitation-Statement");
    }
}
