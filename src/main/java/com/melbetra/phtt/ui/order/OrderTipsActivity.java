/*
 * Shows the price, notice, name, info and remarks of one order tip read from the "item" extra,
 * with two buttons that each start a follow-up screen or action and then close this one. initViews
 * looks up the views before calling bindEntry, which fills them. bindEntry must not run earlier,
 * because the view fields start out null. Tapping the root layout closes the screen through the
 * handler wired in the companion binding.
 */
package com.melbetra.phtt.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.OrderTipEntry;
import com.melbetra.phtt.ui.me.idol.OrderHistoryActivity;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import com.google.gson.Gson;

public class OrderTipsActivity extends BaseActivity {

  private TextView nameTv;
  private TextView coinTv;
  private FrescoImageView diamondImg;
  private TextView noticeTv;
  private TextView infoTv;
  private TextView remarksTv;
  private OrderTipEntry entry;

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_order_tips_layout;
  }

  @SuppressLint("SetTextI18n")
  public OrderTipsActivity bindEntry(OrderTipEntry entry) {
    LogUtils.e("OrderTipEntry:" + new Gson().toJson(entry));
    if (null != entry) {
      coinTv.setText(entry.item_total_price);
      noticeTv.setText(entry.notice);
      nameTv.setText(entry.name);
      infoTv.setText(entry.info);
      remarksTv.setText("Remarks：" + entry.remarks);
    }
    return this;
  }

  @Override
  public void initViews() {
    Bundle bundle = getIntent().getExtras();
    // With no extras, entry stays null and setup continues with empty views. With extras but no
    // "item", setup returns here, before any button listener is set or view is looked up.
    if (null != bundle) {
      entry = (OrderTipEntry) bundle.getSerializable("item");
      if (null == entry) {
        return;
      }
    }
    findViewById(R.id.tv_ok).setOnClickListener(view -> {
      com.bytedance.applog.tracker.Tracker.onClick(view);
      // Opens the order history and closes this screen; tv_retract below instead calls MyApp's
      // startSmallOrder before closing.
      startActivity(OrderHistoryActivity.class);
      finish();
    });
    findViewById(R.id.tv_retract).setOnClickListener(view -> {
      com.bytedance.applog.tracker.Tracker.onClick(view);
      MyApp.getInstance().startSmallOrder();
      finish();
    });
    nameTv = findViewById(R.id.tv_name);
    coinTv = findViewById(R.id.tv_coin);
    diamondImg = findViewById(R.id.img_diamond);
    noticeTv = findViewById(R.id.tv_username);
    infoTv = findViewById(R.id.tv_info);
    remarksTv = findViewById(R.id.tv_remarks);
    bindEntry(entry);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Overriding the transition in onPause applies these animations to the transition leaving this
    // screen, including the ones started by finish() in the handlers.
    overridePendingTransition(R.anim.anim_toast_enter, R.anim.anim_toast_exit);
  }

  @OnClick(R.id.layout_root)
  public void onLayoutOutClick() {
    finish();
  }
}
