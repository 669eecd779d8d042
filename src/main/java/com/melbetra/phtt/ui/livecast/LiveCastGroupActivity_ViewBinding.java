/*
 * Wires a group page activity to its layout. The constructor looks up each required view by id in
 * the source view and stores it in the activity's field. It also attaches click listeners to five
 * top buttons, and all five forward to the activity's onTopBtnClick. The binding keeps its own
 * references to those five clickable views so that unbind can detach the listeners after clearing
 * the activity's fields. The parent binding is set up first in the constructor and torn down last
 * in unbind.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class LiveCastGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private LiveCastGroupActivity target;

  /**
   * Kept apart from target.followBtn because unbind nulls the activity field before it removes the
   * listener from this view; the same holds for the other four button views.
   */
  private View followBtnView;

  private View shareBtnView;

  private View setBtnView;

  private View addBtnView;

  private View moreBtnView;

  public LiveCastGroupActivity_ViewBinding(LiveCastGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has the wrong class;
    // the quoted text only names the field in that error message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'groupImg'", FrescoImageView.class);
    // Field names and ids differ here: groupDesc reads name_tv and memberNum reads num_tv, so a
    // layout id rename must follow the ids, not the field names.
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'groupDesc'", TextView.class);
    target.memberNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'memberNum'", TextView.class);
    // Bound as a plain View, so no cast check is made.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.memberTv = Utils.findRequiredViewAsType(source, R.id.member_tv, "field 'memberTv'", BoldRadioButton.class);
    target.followerTv = Utils.findRequiredViewAsType(source, R.id.follower_tv, "field 'followerTv'", BoldRadioButton.class);
    // findRequiredView and castView are split so the same view object gets both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followBtn' and method 'onTopBtnClick'");
    target.followBtn = Utils.castView(view, R.id.follow_btn, "field 'followBtn'", TextView.class);
    followBtnView = view;
    // The debouncing listener filters rapid repeat taps and passes the clicked view on, which lets
    // the shared onTopBtnClick tell the five buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onTopBtnClick'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'setBtn' and method 'onTopBtnClick'");
    target.setBtn = Utils.castView(view, R.id.setting_btn, "field 'setBtn'", ImageView.class);
    setBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member, "field 'addBtn' and method 'onTopBtnClick'");
    target.addBtn = Utils.castView(view, R.id.add_member, "field 'addBtn'", ImageView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onTopBtnClick'");
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", ImageView.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBtnClick(p0);
      }
    });
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiveCastGroupActivity target = this.target;
    // A second unbind finds target null and throws instead of working on views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.groupImg = null;
    target.groupDesc = null;
    target.memberNum = null;
    target.line = null;
    target.radioGroup = null;
    target.memberTv = null;
    target.followerTv = null;
    target.followBtn = null;
    target.shareBtn = null;
    target.setBtn = null;
    target.addBtn = null;
    target.moreBtn = null;
    target.emptyLay = null;

    // Each anonymous listener holds the activity, so without this step a view that outlives the
    // binding would still call into it.
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    setBtnView.setOnClickListener(null);
    setBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;

    // The parent's views are released after this class's, the reverse of the constructor order.
    super.unbind();
  }
}
