/*
 * Binds the views of TreasureBagHistoryActivity from its layout and wires its received and sent
 * buttons to the activity's onClickTopBtn. The constructor looks up each view by id, casts it to
 * the field's type and stores it on the target. It also keeps the two clickable views so their
 * listeners can be removed later. unbind may run only once: it clears the target's fields,
 * detaches both click listeners and then lets the base binding release its own views.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class TreasureBagHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already gone.
   */
  private TreasureBagHistoryActivity target;

  /**
   * Held apart from target.receiveBtn so unbind can still reach the view after the target's field
   * has been nulled.
   */
  private View receivedBtnView;

  private View sentBtnView;

  public TreasureBagHistoryActivity_ViewBinding(TreasureBagHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", FrescoImageView.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.receiveSelect = Utils.findRequiredViewAsType(source, R.id.receive_select_tv, "field 'receiveSelect'", TextView.class);
    target.sendSelect = Utils.findRequiredViewAsType(source, R.id.send_select_tv, "field 'sendSelect'", TextView.class);
    target.receiveUnselect = Utils.findRequiredViewAsType(source, R.id.receive_unselect_tv, "field 'receiveUnselect'", TextView.class);
    target.sendUnselect = Utils.findRequiredViewAsType(source, R.id.send_unselect_tv, "field 'sendUnselect'", TextView.class);
    // A single lookup serves both the field and the click handler, and the description names both,
    // so a missing view reports every member that needed it.
    view = Utils.findRequiredView(source, R.id.received_btn, "field 'receiveBtn' and method 'onClickTopBtn'");
    target.receiveBtn = Utils.castView(view, R.id.received_btn, "field 'receiveBtn'", RelativeLayout.class);
    receivedBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step has run on the
    // main thread, so a quick double tap reaches onClickTopBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler and pass the clicked view, which is the only thing that
        // tells them apart.
        target.onClickTopBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sent_btn, "field 'sentBtn' and method 'onClickTopBtn'");
    target.sentBtn = Utils.castView(view, R.id.sent_btn, "field 'sentBtn'", RelativeLayout.class);
    sentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTopBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TreasureBagHistoryActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgAvatar = null;
    target.starTv = null;
    target.tipTv = null;
    target.receiveSelect = null;
    target.sendSelect = null;
    target.receiveUnselect = null;
    target.sendUnselect = null;
    target.receiveBtn = null;
    target.sentBtn = null;

    // The anonymous listeners capture target, so detaching them releases that reference.
    receivedBtnView.setOnClickListener(null);
    receivedBtnView = null;
    sentBtnView.setOnClickListener(null);
    sentBtnView = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
