/*
 * Binds the twelve child views of R.layout.activity_star_reseller to typed fields, two
 * AppCompatEditText inputs among them. The one-argument inflate delegates to the three-argument
 * one, which inflates without attaching and passes the root to bind. bind fills the fields in
 * declaration order and throws a NullPointerException naming the first id it cannot find, so every
 * field is set in any binding it returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public final class StarResellerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editSendStar;

  @NonNull
  public final AppCompatEditText editUserId;

  @NonNull
  public final FrameLayout flayoutTop;

  @NonNull
  public final LinearLayout layCenter;

  @NonNull
  public final LinearLayout layStar;

  @NonNull
  public final BoldArTextView titleTv;

  /**
   * Declared as an ImageView although its name starts with tv, so the layout's tv_back view must
   * be an ImageView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final ArTextView tvHistory;

  @NonNull
  public final ArTextView tvRule;

  @NonNull
  public final BoldArTextView tvSendReseller;

  @NonNull
  public final BoldArTextView tvStars;

  /**
   * Likewise typed as a LinearLayout despite the tv prefix, so TextView methods such as setText
   * cannot be called on it.
   */
  @NonNull
  public final LinearLayout tvTopTitle;

  private StarResellerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editSendStar, @NonNull AppCompatEditText editUserId,
      @NonNull FrameLayout flayoutTop, @NonNull LinearLayout layCenter,
      @NonNull LinearLayout layStar, @NonNull BoldArTextView titleTv, @NonNull ImageView tvBack,
      @NonNull ArTextView tvHistory, @NonNull ArTextView tvRule,
      @NonNull BoldArTextView tvSendReseller, @NonNull BoldArTextView tvStars,
      @NonNull LinearLayout tvTopTitle) {
    this.rootView = rootView;
    this.editSendStar = editSendStar;
    this.editUserId = editUserId;
    this.flayoutTop = flayoutTop;
    this.layCenter = layCenter;
    this.layStar = layStar;
    this.titleTv = titleTv;
    this.tvBack = tvBack;
    this.tvHistory = tvHistory;
    this.tvRule = tvRule;
    this.tvSendReseller = tvSendReseller;
    this.tvStars = tvStars;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarResellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StarResellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent; when
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_star_reseller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarResellerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If edit_userId is missing, editSendStar is found first, id is then set to edit_userId, the
      // null check breaks out, and the message names edit_userId without the other ten views being
      // looked up.
      id = R.id.edit_send_star;
      AppCompatEditText editSendStar = ViewBindings.findChildViewById(rootView, id);
      if (editSendStar == null) {
        break missingId;
      }

      id = R.id.edit_userId;
      AppCompatEditText editUserId = ViewBindings.findChildViewById(rootView, id);
      if (editUserId == null) {
        break missingId;
      }

      id = R.id.flayout_top;
      FrameLayout flayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (flayoutTop == null) {
        break missingId;
      }

      id = R.id.lay_center;
      LinearLayout layCenter = ViewBindings.findChildViewById(rootView, id);
      if (layCenter == null) {
        break missingId;
      }

      id = R.id.lay_star;
      LinearLayout layStar = ViewBindings.findChildViewById(rootView, id);
      if (layStar == null) {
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

      id = R.id.tv_history;
      ArTextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      ArTextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_send_reseller;
      BoldArTextView tvSendReseller = ViewBindings.findChildViewById(rootView, id);
      if (tvSendReseller == null) {
        break missingId;
      }

      id = R.id.tv_stars;
      BoldArTextView tvStars = ViewBindings.findChildViewById(rootView, id);
      if (tvStars == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      LinearLayout tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching the rootView field; a layout with a
      // different root class fails here with ClassCastException.
      return new StarResellerBinding((ConstraintLayout) rootView, editSendStar, editUserId,
          flayoutTop, layCenter, layStar, titleTv, tvBack, tvHistory, tvRule, tvSendReseller,
          tvStars, tvTopTitle);
    }
    // Runs only after a break, because the successful path returns from inside the block, so this
    // line is never reached for a fully bound layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
