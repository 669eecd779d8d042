/*
 * Gives typed access to the fragment_bind_gcash layout. inflate creates the view tree and passes
 * its root to bind. bind finds thirteen required children by id beneath that root and stores them,
 * with the ConstraintLayout root, in public final fields set once by the private constructor. bind
 * can also wrap a root inflated elsewhere, as long as it is a ConstraintLayout holding every id.
 * Any absent child makes bind throw rather than return a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBindGcashBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same ConstraintLayout the
   * lookups were made beneath.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkGcash;

  @NonNull
  public final CheckBox checkStar;

  @NonNull
  public final FrameLayout flayoutTop;

  @NonNull
  public final ArTextView gcashTip;

  @NonNull
  public final LinearLayoutCompat layEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final ArTextView starTip;

  @NonNull
  public final BoldArTextView titleTv;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final ArTextView tvCode;

  @NonNull
  public final BoldArTextView tvSave;

  @NonNull
  public final BoldArTextView tvTitle;

  @NonNull
  public final LinearLayout tvTopTitle;

  /**
   * Private so that instances come only from bind, after every reference has been checked
   * non-null.
   */
  private FragmentBindGcashBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkGcash, @NonNull CheckBox checkStar, @NonNull FrameLayout flayoutTop,
      @NonNull ArTextView gcashTip, @NonNull LinearLayoutCompat layEdit,
      @NonNull AppCompatEditText phoneEdit, @NonNull ArTextView starTip,
      @NonNull BoldArTextView titleTv, @NonNull ImageView tvBack, @NonNull ArTextView tvCode,
      @NonNull BoldArTextView tvSave, @NonNull BoldArTextView tvTitle,
      @NonNull LinearLayout tvTopTitle) {
    this.rootView = rootView;
    this.checkGcash = checkGcash;
    this.checkStar = checkStar;
    this.flayoutTop = flayoutTop;
    this.gcashTip = gcashTip;
    this.layEdit = layEdit;
    this.phoneEdit = phoneEdit;
    this.starTip = starTip;
    this.titleTv = titleTv;
    this.tvBack = tvBack;
    this.tvCode = tvCode;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindGcashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params by a container, so it
    // is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindGcashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root, which bind needs,
    // instead of the parent. Attachment is done by hand below.
    View root = inflater.inflate(R.layout.fragment_bind_gcash, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindGcashBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.check_gcash;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // reaching the null check.
      CheckBox checkGcash = ViewBindings.findChildViewById(rootView, id);
      if (checkGcash == null) {
        break missingId;
      }

      id = R.id.check_star;
      CheckBox checkStar = ViewBindings.findChildViewById(rootView, id);
      if (checkStar == null) {
        break missingId;
      }

      id = R.id.flayout_top;
      FrameLayout flayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (flayoutTop == null) {
        break missingId;
      }

      id = R.id.gcash_tip;
      ArTextView gcashTip = ViewBindings.findChildViewById(rootView, id);
      if (gcashTip == null) {
        break missingId;
      }

      id = R.id.lay_edit;
      LinearLayoutCompat layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      // Example: if the layout lacked phone_edit, the five earlier lookups succeed and id is left
      // at phone_edit when the break runs. The exception names that id; star_tip and the later ids
      // are never checked.
      AppCompatEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.star_tip;
      ArTextView starTip = ViewBindings.findChildViewById(rootView, id);
      if (starTip == null) {
        break missingId;
      }

      id = R.id.title_tv;
      BoldArTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_code;
      ArTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_save;
      BoldArTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BoldArTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      LinearLayout tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentBindGcashBinding((ConstraintLayout) rootView, checkGcash, checkStar,
          flayoutTop, gcashTip, layEdit, phoneEdit, starTip, titleTv, tvBack, tvCode, tvSave,
          tvTitle, tvTopTitle);
    }
    // id still holds the failing lookup because each step assigns it before searching.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
