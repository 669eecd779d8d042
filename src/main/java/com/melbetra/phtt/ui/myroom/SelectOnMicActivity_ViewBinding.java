/*
 * Connects the guest-picker layout to SelectOnMicActivity. The constructor finds the recycler,
 * three avatars and three name labels by id and stores them in the activity's fields. It then
 * attaches debounced click listeners: the submit button calls onSubmitClick, and each of the three
 * header slots calls onHeaderImgClick with the tapped view. The clickable views are kept here so
 * unbind can detach their listeners after clearing the activity's fields; unbind throws if run
 * twice.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SelectOnMicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectOnMicActivity activity;

  /**
   * These four fields hold views that received a listener, kept only so unbind can remove it; the
   * activity has no field for them.
   */
  private View submitView;

  private View firstLayView;

  private View secondLayView;

  private View thirdLayView;

  public SelectOnMicActivity_ViewBinding(SelectOnMicActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.avatarImg1 = Utils.findRequiredViewAsType(source, R.id.avatar_img1, "field 'avatarImg1'", FrescoImageView.class);
    target.avatarImg2 = Utils.findRequiredViewAsType(source, R.id.avatar_img2, "field 'avatarImg2'", FrescoImageView.class);
    target.avatarImg3 = Utils.findRequiredViewAsType(source, R.id.avatar_img3, "field 'avatarImg3'", FrescoImageView.class);
    // Lookup order does not matter here; each findRequiredViewAsType throws, quoting its
    // description, if the id is missing or the view is of another class.
    target.username3 = Utils.findRequiredViewAsType(source, R.id.username3, "field 'username3'", TextView.class);
    target.username2 = Utils.findRequiredViewAsType(source, R.id.username2, "field 'username2'", TextView.class);
    target.username1 = Utils.findRequiredViewAsType(source, R.id.username1, "field 'username1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.first_lay, "method 'onHeaderImgClick'");
    firstLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three header slots share onHeaderImgClick and pass the tapped view; the activity
        // switches on its id to pick slot 0, 1 or 2.
        target.onHeaderImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_lay, "method 'onHeaderImgClick'");
    secondLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderImgClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_lay, "method 'onHeaderImgClick'");
    thirdLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderImgClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectOnMicActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.recyclerView = null;
    target.avatarImg1 = null;
    target.avatarImg2 = null;
    target.avatarImg3 = null;
    target.username3 = null;
    target.username2 = null;
    target.username1 = null;

    // Each listener is removed before its reference is dropped, so a later tap cannot call into
    // the cleared activity.
    submitView.setOnClickListener(null);
    submitView = null;
    firstLayView.setOnClickListener(null);
    firstLayView = null;
    secondLayView.setOnClickListener(null);
    secondLayView = null;
    thirdLayView.setOnClickListener(null);
    thirdLayView = null;

    super.unbind();
  }
}
