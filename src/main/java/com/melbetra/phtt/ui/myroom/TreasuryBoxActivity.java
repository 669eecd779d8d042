/*
 * Shows the outcome of one treasure bag: it fetches the bag's grab list by id and source, shows
 * the entries in the reverse of the order the server sent, displays an "Opened n/total" count, and
 * shows either the current user's own prize or a not-grabbed hint. initViews reads bag_id and
 * source from the intent extras, creates the API model and the adapter, and then calls
 * loadBagHistory. The request is sent only when bagId is positive, so a missing id leaves the
 * screen unfilled. Results come back through HttpSubscriber callbacks registered with
 * addSubscriber.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.RedBagAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RedBagItemEntity;
import com.melbetra.phtt.entry.RedBagListEntity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.Collections;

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
    CommRecyclerView recyclerView;

    private RedBagAdapter adapter;
    /**
     * Created in initViews before loadBagHistory runs, which is the only method that uses it.
     */
    private LiveModel historyApi;
    /**
     * Sent as the second argument of getBagHistory; it stays "history" unless the extras supply
     * another value.
     */
    private String source = "history";
    /**
     * Bundle.getInt returns 0 when the key is absent, and 0 makes loadBagHistory skip the request.
     */
    private int bagId = 0;

    private void loadBagHistory() {
        if (bagId > 0) {
            // The spinner is shown only when a request is actually sent, and both callbacks hide
            // it.
            showBaseLoading("");
            addSubscriber(historyApi.getBagHistory(String.valueOf(bagId), source),
                    new HttpSubscriber<HttpResult<RedBagListEntity>>() {
                        @Override
                        protected void onFail(String message) {
                            hideBaseLoading();
                            ToastUtils.showShort(message);
                        }

                        @Override
                        protected void onSuccess(HttpResult<RedBagListEntity> listHttpResult) {
                            hideBaseLoading();
                            // The checks are nested, so a response that has data but no list still
                            // reaches the own-prize branch below.
                            if (listHttpResult.data != null) {
                                if (listHttpResult.data.data != null) {
                                    if (have_get_num != null) {
                                        // The count is the size of the returned list, not a
                                        // separate server field; for example, 3 entries with
                                        // total_item 10 read "Opened 3/10".
                                        have_get_num.setText(
                                                "Opened " + listHttpResult.data.data.size() + "/" + listHttpResult.data
                                                        .total_item);
                                    }
                                    // Reversed in place before use, so the adapter and the
                                    // recycler both receive the same reversed order.
                                    Collections.reverse(listHttpResult.data.data);
                                    adapter.replaceAll(listHttpResult.data.data);
                                    recyclerView.loadSuccess(
                                            listHttpResult.data.data);
                                }
                                // Show own gift if the user grabbed one, otherwise the "not grabbed" hint
                                if (listHttpResult.data.self != null && !TextUtils.isEmpty(
                                        listHttpResult.data.self.user_id)) {
                                    no_grap.setVisibility(View.GONE);
                                    bindSelfGift(listHttpResult.data.self);
                                } else {
                                    // Without a self entry, only the current user's avatar is set;
                                    // the prize image, count and sender fields keep their layout
                                    // defaults.
                                    img_avatar.setImageUri(UserUtils.getUserInfo(TreasuryBoxActivity.this).avatar_small);
                                    no_grap.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });
        }
    }

    /**
     * Always shows the current user's avatar rather than anything from the entity, then fills the
     * prize image, the count and a line such as "Gift From <send_username>".
     */
    private void bindSelfGift(RedBagItemEntity entity) {
        if (entity != null) {
            img_avatar.setImageUri(UserUtils.getUserInfo(TreasuryBoxActivity.this).avatar_small);
            bag_gift.setImageUri(entity.prize_img);
            num_tv.setText(entity.num);
            detail_tv.setText(String.format("Gift From %s", entity.send_username));
        }
    }

    @Override
    public void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so on older devices the status
        // bar is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_treasure_box;
    }

    @Override
    public void initViews() {
        historyApi = new LiveModel();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bagId = bundle.getInt("bag_id");
            // The two-argument getString returns "history" both when the key is missing and when
            // it maps to null, so source never becomes null.
            source = bundle.getString("source", "history");
        }
        // The adapter is attached before the load starts, so replaceAll in onSuccess always has a
        // list to update.
        adapter = new RedBagAdapter(this);
        recyclerView.setAdapter(adapter);
        loadBagHistory();
    }
}
