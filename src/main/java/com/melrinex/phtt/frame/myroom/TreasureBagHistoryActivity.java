/*
 * Shows the signed-in user's gift history in two tabs, sent and received, switched by two buttons
 * at the top. Each tab change swaps which selected and unselected labels are visible and sets the
 * tip text. It also tells the adapter which type to render and reloads that tab's records from the
 * server. initView sets up the adapter, shows the user's small avatar and opens the received tab
 * by calling the click handler directly.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.Collections;
import java.util.List;

import app.ui.base.HttpCallback;

import app.adapter.RedBagHistoryAdapter;

import app.channel.api.ChannelApi;

public class TreasureBagHistoryActivity extends BaseActivity {

    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;

    private RedBagHistoryAdapter historyAdapter;


    @BindView(R.id.star_tv)
    TextView starTv;

    @BindView(R.id.img_avatar)
    FrescoImageView imgAvatar;


    @BindView(R.id.sent_btn)
    RelativeLayout sentBtn;

    @BindView(R.id.send_select_tv)
    TextView sendSelect;

    @BindView(R.id.send_unselect_tv)
    TextView sendUnselect;

    @BindView(R.id.tip_tv)
    TextView tipTv;

    @BindView(R.id.received_btn)
    RelativeLayout receiveBtn;

    @BindView(R.id.receive_select_tv)
    TextView receiveSelect;

    @BindView(R.id.receive_unselect_tv)
    TextView receiveUnselect;


    /**
     * -1 means no tab yet, so the first call to onClickTopBtn is never skipped; 1 is the sent tab
     * and 0 the received tab.
     */
    private int tabType = -1;
    private ChannelApi api;

    /**
     * type goes to fetchGiftRecords unchanged: 1 for sent, 0 for received.
     */
    private void loadHistory(int type) {

        showLoading("");
        request(api.fetchGiftRecords(type), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult ResultList) {
                hideLoading();

                if (ResultList != null && ResultList.data != null) {

                    // Reverses the server's list in place before showing it, so the last record
                    // sent shows first: for example, [a, b, c] shows as c, b, a.
                    Collections.reverse((List) ResultList.data);
                    historyAdapter.replaceAll((List) ResultList.data);
                    recyclerView.loadSuccess((List) ResultList.data);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
                // On failure the user sees a toast and a retry state. Retry asks again for the
                // type captured here, even if the tab has changed since.
                recyclerView.loadError(v -> {
                    recyclerView.loadStart();
                    loadHistory(type);
                });
            }


        });

    }

    @OnClick({R.id.received_btn, R.id.sent_btn})
    public void onClickTopBtn(View v) {
        switch (v.getId()) {
            case R.id.sent_btn:
                // Tapping the tab already shown returns early, so it does not reload.
                if (tabType == 1) return;

                this.receiveSelect.setVisibility(View.GONE);
                this.receiveUnselect.setVisibility(View.VISIBLE);
                this.sendSelect.setVisibility(View.VISIBLE);
                this.sendUnselect.setVisibility(View.GONE);
                this.tipTv.setText(R.string.history_tip_bag_send);
                tabType = 1;
                if (historyAdapter != null) {
                    // For the sent tab the adapter type matches tabType: both are 1.
                    historyAdapter.setType(1);
                }


                loadHistory(tabType);

                break;

            case R.id.received_btn:
                if (tabType == 0) return;

                this.receiveSelect.setVisibility(View.VISIBLE);
                this.receiveUnselect.setVisibility(View.GONE);
                this.sendSelect.setVisibility(View.GONE);
                this.sendUnselect.setVisibility(View.VISIBLE);
                this.tipTv.setText(R.string.history_tip_bag);
                tabType = 0;

                if (historyAdapter != null) {
                    // For the received tab the adapter type is 2, while tabType and the request
                    // use 0.
                    historyAdapter.setType(2);
                }

                loadHistory(tabType);

                break;
        }
    }

    @Override
    public void initView() {
        api = new ChannelApi();

        historyAdapter = new RedBagHistoryAdapter(this);
        recyclerView.setAdapter(historyAdapter);


        imgAvatar.setImageUri(UserPrefs.getUserInfo(this).avatar_small);

        // Passing the received button view runs the same path as a tap, since the switch reads
        // only the view's id.
        onClickTopBtn(receiveBtn);
    }

    @Override
    public void initStatusBar() {
        // Makes the status bar translucent so the layout can draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_treasure_history;
    }

    
}
