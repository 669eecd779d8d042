/*
 * Butter Knife binding for LiveCastCreateActivity. The constructor finds each required view by id,
 * stores it in the activity's field, and wires the close and create buttons to
 * onClickCloseNewRoom. unbind reverses this. The binding keeps the target and both clicked views
 * so unbind can clear them, and unbind may run only once.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class LiveCastCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveCastCreateActivity target;

  private View closeView;

  private View createView;

  /**
   * Calls the base binding first. findRequiredView and findRequiredViewAsType throw when an id is
   * missing from the layout or the view has another type, so the layout must contain every id used
   * here.
   */
  public LiveCastCreateActivity_ViewBinding(final LiveCastCreateActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for the two clicked views. Each is also kept in its own field for unbind.
    View view;
    target.newRoom = Utils.findRequiredViewAsType(source, R.id.new_room, "field 'newRoom'", LinearLayout.class);
    target.typeRv = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'typeRv'", RecyclerView.class);
    target.recordRv = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recordRv'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleEdit'", EditText.class);
    target.layEmail = Utils.findRequiredViewAsType(source, R.id.lay_email, "field 'layEmail'", LinearLayout.class);
    target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.record, "field 'layoutRecord'", RelativeLayout.class);
    target.emailEd = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEd'", EditText.class);
    target.groupRv = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupRv'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_quality, "field 'radioGroup'", RadioGroup.class);
    target.standardRb = Utils.findRequiredViewAsType(source, R.id.rb_standard, "field 'standardRb'", RadioButton.class);
    target.highRb = Utils.findRequiredViewAsType(source, R.id.rb_high, "field 'highRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickCloseNewRoom'");
    closeView = view;
    // The debouncing listener drops clicks that follow too quickly, so a fast double tap yields
    // one onClickCloseNewRoom call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseNewRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onClickCloseNewRoom'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseNewRoom(p0);
      }
    });
  }

  /**
   * Clears the fields and listeners so the activity no longer holds the views. A second call finds
   * target null and throws.
   */
  @Override
  public void unbind() {
    LiveCastCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newRoom = null;
    target.typeRv = null;
    target.recordRv = null;
    target.tvTip = null;
    target.titleEdit = null;
    target.layEmail = null;
    target.layoutRecord = null;
    target.emailEd = null;
    target.groupRv = null;
    target.radioGroup = null;
    target.standardRb = null;
    target.highRb = null;

    closeView.setOnClickListener(null);
    closeView = null;
    createView.setOnClickListener(null);
    createView = null;

    // The base part is unbound last.
    super.unbind();
  }
}
