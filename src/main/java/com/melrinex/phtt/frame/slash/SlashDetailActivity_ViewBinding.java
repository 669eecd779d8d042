/*
 * Wires SlashDetailActivity's views with ButterKnife on top of the base activity's bindings: the
 * base constructor runs first, then 33 fields are filled from the layout and eight views get tap
 * listeners. The tap handlers are shared, with onClickInvite serving five views and onBtnClick
 * three, and each handler receives the tapped view as its argument. unbind mirrors the constructor
 * exactly: it nulls every field, detaches every listener and calls the base unbind last. If any
 * required view is missing from the layout, construction throws rather than leaving a field null.
 */
package com.melrinex.phtt.frame.slash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class SlashDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SlashDetailActivity target;

  /**
   * Listener views are held here because unbind nulls the target's fields before it detaches the
   * listeners.
   */
  private View viewInviteBtn;

  private View viewHistoryTv;

  private View viewTipsTv;

  private View viewHelpTv;

  private View viewShareToFriend;

  private View viewCheckCode;

  private View viewSlashPrice;

  private View viewRuleTv;

  public SlashDetailActivity_ViewBinding(SlashDetailActivity target, View source) {
    // The base bindings are set up before any of this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType both looks up the id and checks the view's class. A layout change
    // that swaps a view's type therefore fails here, at binding time, rather than later when the
    // view is used.
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgProduct'", FrescoImageView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    // Field names and ids do not always match: expriedTv comes from times_tv, priceLay from
    // price_tv (as a LinearLayout), and emptyLayout, further down, from layout_root.
    target.expriedTv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'expriedTv'", TextView.class);
    target.slashTv = Utils.findRequiredViewAsType(source, R.id.slash_tv, "field 'slashTv'", TextView.class);
    target.integerTv = Utils.findRequiredViewAsType(source, R.id.integerTv, "field 'integerTv'", TextView.class);
    target.decimalTv = Utils.findRequiredViewAsType(source, R.id.decimalTv, "field 'decimalTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.priceLay = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceLay'", LinearLayout.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.percent_50 = Utils.findRequiredViewAsType(source, R.id.percent_50, "field 'percent_50'", TextView.class);
    target.percent_70 = Utils.findRequiredViewAsType(source, R.id.percent_70, "field 'percent_70'", TextView.class);
    target.percent_77 = Utils.findRequiredViewAsType(source, R.id.percent_77, "field 'percent_77'", TextView.class);
    target.percent_98 = Utils.findRequiredViewAsType(source, R.id.percent_98, "field 'percent_98'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // View object fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onClickInvite'");
    target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", TextView.class);
    viewInviteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed on as is; it is the only thing that differs between the
        // five views that share onClickInvite.
        target.onClickInvite(p0);
      }
    });
    // history_tv, tips_tv and help_tv all route to onBtnClick.
    view = Utils.findRequiredView(source, R.id.history_tv, "field 'historyTv' and method 'onBtnClick'");
    target.historyTv = Utils.castView(view, R.id.history_tv, "field 'historyTv'", TextView.class);
    viewHistoryTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips_tv, "field 'tipTv' and method 'onBtnClick'");
    target.tipTv = Utils.castView(view, R.id.tips_tv, "field 'tipTv'", TextView.class);
    viewTipsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_tv, "field 'helpTv' and method 'onBtnClick'");
    target.helpTv = Utils.castView(view, R.id.help_tv, "field 'helpTv'", TextView.class);
    viewHelpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The three arrow views are bound as plain View, so no type check is done.
    target.jiantouHis = Utils.findRequiredView(source, R.id.history_jiantou, "field 'jiantouHis'");
    target.jiantouTips = Utils.findRequiredView(source, R.id.tips_jiantou, "field 'jiantouTips'");
    target.jiantouHeps = Utils.findRequiredView(source, R.id.helps_jiantou, "field 'jiantouHeps'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LuRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.share_to_friend, "field 'shareFriends' and method 'onClickInvite'");
    target.shareFriends = Utils.castView(view, R.id.share_to_friend, "field 'shareFriends'", TextView.class);
    viewShareToFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_code, "field 'checkCode' and method 'onClickInvite'");
    target.checkCode = Utils.castView(view, R.id.check_code, "field 'checkCode'", TextView.class);
    viewCheckCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slash_price, "field 'slash_price' and method 'onClickInvite'");
    target.slash_price = Utils.castView(view, R.id.slash_price, "field 'slash_price'", TextView.class);
    viewSlashPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
    target.remain_tv = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'remain_tv'", TextView.class);
    // rule_tv only gets a listener; the activity has no field for it, so the held reference below
    // is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onClickInvite'");
    viewRuleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SlashDetailActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order here mirrors the constructor. A field added there needs a matching null here, or
    // the activity keeps a reference to the view after unbinding.
    target.imgProduct = null;
    target.num_tv = null;
    target.expriedTv = null;
    target.slashTv = null;
    target.integerTv = null;
    target.decimalTv = null;
    target.progressBar = null;
    target.priceLay = null;
    target.content_tv = null;
    target.top_title_tv = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.percent_50 = null;
    target.percent_70 = null;
    target.percent_77 = null;
    target.percent_98 = null;
    target.inviteBtn = null;
    target.historyTv = null;
    target.tipTv = null;
    target.helpTv = null;
    target.jiantouHis = null;
    target.jiantouTips = null;
    target.jiantouHeps = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.app_bar = null;
    target.refreshLayout = null;
    target.shareFriends = null;
    target.checkCode = null;
    target.slash_price = null;
    target.remain_tv = null;

    // Listeners are detached through the held views, since the target's fields are already null at
    // this point.
    viewInviteBtn.setOnClickListener(null);
    viewInviteBtn = null;
    viewHistoryTv.setOnClickListener(null);
    viewHistoryTv = null;
    viewTipsTv.setOnClickListener(null);
    viewTipsTv = null;
    viewHelpTv.setOnClickListener(null);
    viewHelpTv = null;
    viewShareToFriend.setOnClickListener(null);
    viewShareToFriend = null;
    viewCheckCode.setOnClickListener(null);
    viewCheckCode = null;
    viewSlashPrice.setOnClickListener(null);
    viewSlashPrice = null;
    viewRuleTv.setOnClickListener(null);
    viewRuleTv = null;

    // The base unbind runs last, reversing the order used in the constructor.
    super.unbind();
  }
}
