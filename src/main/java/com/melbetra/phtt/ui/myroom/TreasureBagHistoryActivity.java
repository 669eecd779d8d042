/*
 * Shows the user's treasure bag history in two tabs, sent and received, with the user's small
 * avatar at the top. Each tab switch swaps the selected and unselected label pairs, sets the tip
 * text, tells the adapter which type to use and fetches that tab's history. The results appear in
 * the reverse of the server's order.
 */
package com.melbetra.phtt.ui.myroom;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.adapter.TreasureBagAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.RedBagItemEntity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.Collections;
import java.util.List;

public class TreasureBagHistoryActivity extends BaseActivity {

  @BindView(R.id.sent_btn)
  RelativeLayout sentBtn;
  @BindView(R.id.send_select_tv)
  TextView sendSelect;
  @BindView(R.id.send_unselect_tv)
  TextView sendUnselect;
  @BindView(R.id.received_btn)
  RelativeLayout receiveBtn;
  @BindView(R.id.receive_select_tv)
  TextView receiveSelect;
  @BindView(R.id.receive_unselect_tv)
  TextView receiveUnselect;

  @BindView(R.id.recycler)
  CommRecyclerView recyclerView;

  @BindView(R.id.img_avatar)
  FrescoImageView imgAvatar;
  @BindView(R.id.star_tv)
  TextView starTv;
  @BindView(R.id.tip_tv)
  TextView tipTv;

  private LiveModel liveService;
  private TreasureBagAdapter bagAdapter;

  /**
   * -1 means no tab is chosen yet, so the first onClickTopBtn call from initViews is never
   * skipped; after that, 1 is sent and 0 is received, and tapping the tab already shown does
   * nothing.
   */
  private int currentTab = -1;

  @Override
  public void initStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  @Override
  public void initViews() {
    liveService = new LiveModel();
    bagAdapter = new TreasureBagAdapter(this);
    recyclerView.setAdapter(bagAdapter);
    imgAvatar.setImageUri(UserUtils.getUserInfo(this).avatar_small);

    // Opens on the received tab, which also triggers the first load.
    onClickTopBtn(receiveBtn);
  }

  @OnClick({ R.id.sent_btn, R.id.received_btn })
  public void onClickTopBtn(View view) {
    switch (view.getId()) {
    case R.id.sent_btn:
      if (currentTab == 1) return;
      sendSelect.setVisibility(View.VISIBLE);
      sendUnselect.setVisibility(View.GONE);
      receiveSelect.setVisibility(View.GONE);
      receiveUnselect.setVisibility(View.VISIBLE);

      tipTv.setText(R.string.history_tip_bag_send);
      currentTab = 1;

      // Adapter type and request type differ per tab: sent uses adapter type 1 with request type
      // 1, and received uses adapter type 2 with request type 0.
      if (bagAdapter != null) bagAdapter.setType(1);
      loadBag(1);
      break;
    case R.id.received_btn:
      if (currentTab == 0) return;
      sendSelect.setVisibility(View.GONE);
      sendUnselect.setVisibility(View.VISIBLE);
      receiveSelect.setVisibility(View.VISIBLE);
      receiveUnselect.setVisibility(View.GONE);

      tipTv.setText(R.string.history_tip_bag);
      currentTab = 0;

      if (bagAdapter != null) bagAdapter.setType(2);
      loadBag(0);
      break;
    }
  }

  private void loadBag(int type) {
    showBaseLoading("");
    addSubscriber(liveService
        .getTreasureBagHistory(type), new HttpSubscriber<HttpResult<List<RedBagItemEntity>>>() {
      @Override
      protected void onFail(String error) {
        hideBaseLoading();
        ToastUtils.showShort(error);
        // Retry shows the loading state and reloads the same type this call was made with.
        recyclerView.loadError(view -> {
          com.bytedance.applog.tracker.Tracker.onClick(view);
          recyclerView.loadStart();
          loadBag(type);
        });
      }

      @Override
      protected void onSuccess(HttpResult<List<RedBagItemEntity>> result) {
        hideBaseLoading();
        if (result != null && result.data != null) {
          // Reverses the server list in place before showing it, so its last item appears first; a
          // null result or null data leaves the previous items on screen.
          Collections.reverse(result.data);
          bagAdapter.replaceAll(result.data);
          recyclerView.loadSuccess(result.data);
        }
      }
    });
  }

  @Override
  protected int createLayout() {
    return R.layout.activity_treasure_history;
  }
}
