/*
 * Shows who has opened one bag and what the current user got from it. initData reads the bag id
 * and a source string from the intent extras, creates the list adapter and starts loadBagHistory,
 * which requests the records through ChannelApi.fetchBagSource. On success the records are
 * reversed and shown, a counter reads "Opened n/total", and the response's self entry picks
 * between the not-grabbed notice with the user's own avatar and the gift details filled by
 * showGiftInfo. The layout comes from getLayoutId, and the status bar is made translucent.
 */
package com.melrinex.phtt.frame.myroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.RedBagItemEntity;
import com.melrinex.phtt.bean.RedBagListEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.Collections;

import app.adapter.RedBagItem;

import app.channel.api.ChannelApi;

import app.ui.base.HttpCallback;

public class TreasuryBoxActivity extends BaseActivity {

    @BindView(R.id.img_avatar)
    FrescoImageView img_avatar;
    @BindView(R.id.bag_gift)
    FrescoImageView bag_gift;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.detail_tv)
    TextView detail_tv;
    @BindView(R.id.have_get_num)
    TextView have_get_num;
    @BindView(R.id.no_grap)
    TextView no_grap;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    private RedBagItem adapter;

    private ChannelApi bagApi;

    /**
     * Sent as the second argument of fetchBagSource; it stays "history" when there are no extras
     * or no "source" key.
     */
    private String source = "history";
    /**
     * 0 means no bag was given; loadBagHistory then sends no request and the screen stays empty.
     */
    private int bagId = 0;


    @Override
    public void initData() {
        bagApi = new ChannelApi();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            bagId = bundle.getInt("bag_id", 0);
            source = bundle.getString("source", "history");
        }
        // The adapter must exist before loadBagHistory, because its success callback calls
        // adapter.replaceAll.
        adapter = new RedBagItem(this);
        recyclerView.setAdapter(adapter);
        loadBagHistory();
    }

    /**
     * 加载领取/赠送历史详情
     */
    private void loadBagHistory() {
        if (bagId > 0) {
            showLoading("");
            // The id goes out as a string, for example bag 42 becomes "42".
            addSubscriber( bagApi.fetchBagSource(String.valueOf(bagId), source), new HttpCallback<HttpResult>() {

                @Override
                protected void onFail(String msg) {
                    hideLoading();
                    ToastUtils.showShort(msg);
                }

                @Override
                protected void onSuccess(HttpResult httpResult) {
                    hideLoading();
                    if(httpResult.data != null) {
                        if(((RedBagListEntity)httpResult.data).data != null) {
                            // Shows the count of returned records against total_item, for example
                            // 3 records with total_item 10 gives "Opened 3/10".
                            if(have_get_num != null)
                                have_get_num.setText("Opened " + ((RedBagListEntity)httpResult.data).data.size() + "/" + ((RedBagListEntity)httpResult.data).total_item);
                            // Reversed in place before it is handed to both the adapter and
                            // loadSuccess, so both see the same order: [A, B, C] is shown as C, B,
                            // A.
                            Collections.reverse(((RedBagListEntity)httpResult.data).data);
                            adapter.replaceAll(((RedBagListEntity)httpResult.data).data);
                            recyclerView.loadSuccess(((RedBagListEntity)httpResult.data).data);
                        }
                        // Checked even when the record list is null, so the header still updates
                        // on a response without records.
                        RedBagItemEntity selfItem = ((RedBagListEntity)httpResult.data).self;
                        // A missing self entry or one with an empty user_id counts as not grabbed:
                        // the user's own avatar is shown with the no_grap notice.
                        if(selfItem == null || TextUtils.isEmpty(selfItem.user_id)) {
                            img_avatar.setImageUri(UserPrefs.getUserInfo(TreasuryBoxActivity.this).avatar_small);
                            no_grap.setVisibility(View.VISIBLE);
                        } else {
                            no_grap.setVisibility(View.GONE);
                            showGiftInfo(((RedBagListEntity)httpResult.data).self);
                        }

                    }
                }
            });
        }
    }

    /**
     * Does nothing for a null entry; otherwise it shows the current user's avatar, the prize
     * image, the count and "Gift From <send_username>".
     */
    private void showGiftInfo(RedBagItemEntity redBagItemEntity) {
        if(redBagItemEntity != null) {
            img_avatar.setImageUri(UserPrefs.getUserInfo(this).avatar_small);
            bag_gift.setImageUri(redBagItemEntity.prize_img);
            num_tv.setText(redBagItemEntity.num);
            detail_tv.setText(String.format("Gift From %s", redBagItemEntity.send_username));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_treasure_box;
    }


    @Override
    public void initStatusBar() {
        // A translucent status bar lets the layout draw behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
