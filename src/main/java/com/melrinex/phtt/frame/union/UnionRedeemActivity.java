package com.melrinex.phtt.frame.union;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.views.dialog.UnionCashOutCodeDialog;
import com.melrinex.phtt.views.dialog.UnionCashOutDialog;
import com.melrinex.phtt.views.dialog.UnionCashOutSuccessDialog;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.SalaryAdapter;
import app.api.RemoteApi;
import app.ui.base.HttpCallback;

/**
 * Redeems union salary (opened from UnionBonusActivity with the "current" and "last" salary): the
 * redeem items of guild/salary-redeem-list (SalaryAdapter). A "php" item is paid to a PayPal
 * account: the address dialog takes the account, withdraw/verify-paypal sends it a code, the code
 * dialog takes it, then guild/salary-redeem; other items are redeemed at once. Success shows the
 * approval dialog.
 */
public class UnionRedeemActivity extends BaseActivity implements SalaryAdapter.RedeemClickListener {

    private RemoteApi api;
    private SalaryAdapter adapter;
    private TextView currentTv;

    @Override
    public void initData() {
        api = new RemoteApi();
        Bundle extras = getIntent().getExtras();
        currentTv = findViewById(R.id.tv_current);
        TextView lastTv = findViewById(R.id.tv_last);
        if (extras != null) {
            currentTv.setText(extras.getString("current"));
            lastTv.setText(extras.getString("last"));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SalaryAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        showLoading("");
        addSubscriber(api.fetchGuildOverview(), new HttpCallback<HttpResult<List<UnionSalaryEntity>>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<List<UnionSalaryEntity>> result) {
                hideLoading();
                adapter.replaceAll(result.data);
            }
        });
    }

    @Override
    public void onRedeem(UnionSalaryEntity item) {
        if (!"php".equals(item.type)) {
            redeem(item, null, null);
            return;
        }
        new UnionCashOutDialog(this, item).setListener(new UnionCashOutDialog.SelectListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick(String email) {
                if (email.isEmpty()) return;
                sendCode(item, email);
            }
        }).showDialog();
    }

    private void sendCode(UnionSalaryEntity item, String email) {
        showLoading("");
        addSubscriber(api.bindEmail(email), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                new UnionCashOutCodeDialog(UnionRedeemActivity.this).setListener(new UnionCashOutCodeDialog.SelectListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick(String verifyCode) {
                        redeem(item, email, verifyCode);
                    }
                }).showDialog();
            }
        });
    }

    private void redeem(UnionSalaryEntity item, String email, String verifyCode) {
        showLoading("");
        addSubscriber(api.submitPayout(item.product_id, item.type, email, verifyCode), new HttpCallback<HttpResult<UnionSalaryEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<UnionSalaryEntity> result) {
                hideLoading();
                if (result.data != null && result.data.current != null) {
                    currentTv.setText(result.data.current);
                }
                new UnionCashOutSuccessDialog(UnionRedeemActivity.this).showDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_redeem;
    }
}
