/*
 * Shows a two-column grid of items fetched once through RemoteApi.fetchSkinList. A loading dialog
 * covers the request, and a failed request shows a short toast.
 */
package com.melrinex.phtt.frame.me.cp;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import app.adapter.CpRewardAdapter;

import app.api.RemoteApi;

import java.util.List;

import app.ui.base.HttpCallback;

public class CoupleRewardActivity extends BaseActivity {
    @BindView(R.id.rv_level)
    RecyclerView rv_level;
    private CpRewardAdapter adapter;
    private RemoteApi model;

    @Override
    public void initViews() {
        model = new RemoteApi();
        adapter = new CpRewardAdapter(this);
        rv_level.setLayoutManager(new GridLayoutManager(this, 2));
        rv_level.setAdapter(adapter);

        // Shown before the request and hidden in both callbacks, so the dialog ends with the load
        // either way.
        showLoading("");
        loadLevels();
    }

    private void loadLevels() {
        addSubscriber(model.fetchSkinList(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                // The raw HttpResult leaves data untyped, so it is cast to a raw List for the
                // adapter, which replaces every row with it.
                if(result!=null)
                    adapter.replaceAll((List) result.data);
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cp_level;
    }

    @Override
    public void setStatusBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }
}
