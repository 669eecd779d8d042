/*
 * Connects OrderHomeActivity's fields and click handlers to the views of an inflated layout using
 * ButterKnife helpers. The constructor looks up each view by id, casts it and assigns it to the
 * activity. For clickable views it installs a debouncing listener that calls the matching activity
 * method. Views that are only clicked, and not stored on the activity, are kept in this object's
 * own fields. unbind must run once, after the constructor, and undoes both steps: it nulls the
 * activity's view fields, detaches every listener set here, then lets the base binding clean up.
 */
package com.melbetra.phtt.ui.order;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class OrderHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind, which also uses
   * it as the already-cleared flag.
   */
  private OrderHomeActivity target;

  /**
   * Each View field below holds a view that got a click listener, so unbind can remove the
   * listener later. Four of them (chat, cancel2, copy, reorder) exist only here because the
   * activity has no field for those views.
   */
  private View buyView;

  private View confirmView;

  private View finishView;

  private View rateView;

  private View cancelView;

  private View walletView;

  private View chatView;

  private View cancel2View;

  private View copyView;

  private View reorderView;

  public OrderHomeActivity_ViewBinding(final OrderHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent from the layout or the view has another type. A layout change that drops one of these
    // ids therefore fails at bind time instead of leaving a null field.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'usernameTv'", TextView.class);
    target.skillTv = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'skillTv'", TextView.class);
    target.skillImg = Utils.findRequiredViewAsType(source, R.id.img_skill, "field 'skillImg'", FrescoImageView.class);
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'coinTv'", TextView.class);
    target.totalCoinTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalCoinTv'", TextView.class);
    target.serviceTime = Utils.findRequiredViewAsType(source, R.id.tv_stime, "field 'serviceTime'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'orderIdTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tipsTv'", TextView.class);
    // Views that are both fields and click targets are looked up once with findRequiredView and
    // then cast. The same instance gets the field assignment, is remembered for unbind and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'buyTv' and method 'onOrderBuyClick'");
    target.buyTv = Utils.castView(view, R.id.tv_buy, "field 'buyTv'", TextView.class);
    buyView = view;
    // DebouncingOnClickListener blocks further clicks on every debounced view until a runnable it
    // posts to the view runs, so a fast double tap calls onOrderBuyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onConfirmClick'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'finishTv' and method 'onFinishClick'");
    target.finishTv = Utils.castView(view, R.id.tv_finish, "field 'finishTv'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    target.waitingConfirmTv = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'waitingConfirmTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rate, "field 'rateTv' and method 'onRateClick'");
    target.rateTv = Utils.castView(view, R.id.tv_rate, "field 'rateTv'", TextView.class);
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.llayout_tips, "field 'tipsLayout'", LinearLayout.class);
    target.tips2Tv = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tips2Tv'", TextView.class);
    target.orderCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_canceled, "field 'orderCancelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelOrderTv' and method 'onCancelClick'");
    target.cancelOrderTv = Utils.castView(view, R.id.tv_cancel, "field 'cancelOrderTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onCancelClick can tell this button apart from
        // tv_cancel2, which calls the same method.
        target.onCancelClick(p0);
      }
    });
    target.checkedTextViewA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'checkedTextViewA'", CheckedTextView.class);
    target.checkedTextViewB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'checkedTextViewB'", CheckedTextView.class);
    target.checkedTextViewC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'checkedTextViewC'", CheckedTextView.class);
    target.checkedTextViewD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'checkedTextViewD'", CheckedTextView.class);
    // lineA is bound without a cast because findRequiredView already returns a plain View.
    target.lineA = Utils.findRequiredView(source, R.id.line_a, "field 'lineA'");
    target.orderLayout = Utils.findRequiredViewAsType(source, R.id.llayout_order, "field 'orderLayout'", LinearLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.llayout_remark, "field 'remarkLayout'", LinearLayout.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remarkTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'myWalletTv' and method 'onWalletClick'");
    target.myWalletTv = Utils.castView(view, R.id.tv_wallet, "field 'myWalletTv'", TextView.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick();
      }
    });
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.llayout_confirm, "field 'confirmLayout'", LinearLayout.class);
    // The description names only the method because the activity holds no field for tv_chat; the
    // same applies to tv_cancel2, tv_copy and tv_reorder below.
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onChatClick'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel2, "method 'onCancelClick'");
    cancel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Shares onCancelClick with tv_cancel; p0 here is the tv_cancel2 view.
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onCopyClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reorder, "method 'onReorderClick'");
    reorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReorderClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a second unbind
    // call hits the null check and throws instead of clearing views twice.
    OrderHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views; any access to them
    // after this point sees null.
    target.avatarImg = null;
    target.usernameTv = null;
    target.skillTv = null;
    target.skillImg = null;
    target.coinTv = null;
    target.totalCoinTv = null;
    target.serviceTime = null;
    target.orderIdTv = null;
    target.timeTv = null;
    target.priceTv = null;
    target.tipsTv = null;
    target.buyTv = null;
    target.confirmTv = null;
    target.finishTv = null;
    target.waitingConfirmTv = null;
    target.rateTv = null;
    target.tipsLayout = null;
    target.tips2Tv = null;
    target.orderCancelTv = null;
    target.cancelOrderTv = null;
    target.checkedTextViewA = null;
    target.checkedTextViewB = null;
    target.checkedTextViewC = null;
    target.checkedTextViewD = null;
    target.lineA = null;
    target.orderLayout = null;
    target.remarkLayout = null;
    target.remarkTv = null;
    target.myWalletTv = null;
    target.confirmLayout = null;

    // Each anonymous listener captures the activity, so removing it from its view breaks that
    // reference; nulling the field then releases the view from this binding.
    buyView.setOnClickListener(null);
    buyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    cancel2View.setOnClickListener(null);
    cancel2View = null;
    copyView.setOnClickListener(null);
    copyView = null;
    reorderView.setOnClickListener(null);
    reorderView = null;

    // The base binding is cleared last, after all of this subclass's references are gone.
    super.unbind();
  }
}
