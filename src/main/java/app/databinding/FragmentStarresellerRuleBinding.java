/*
 * Wraps the fragment_starreseller_rule layout, binding six required children beneath a
 * LinearLayout root. inflate creates the tree and defers to bind. bind resolves each id in turn
 * and either builds the binding or throws with the name of the first id not found.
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

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStarresellerRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flayoutTop;

  /**
   * Unlike the fragment_reward_rule binding, img1 here is typed as ImageView, so any ImageView
   * subclass under that id is accepted.
   */
  @NonNull
  public final ImageView img1;

  @NonNull
  public final BoldArTextView titleTv;

  @NonNull
  public final ArTextView tvAccountName;

  @NonNull
  public final ArTextView tvAccountNumber;

  @NonNull
  public final ImageView tvBack;

  private FragmentStarresellerRuleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flayoutTop, @NonNull ImageView img1, @NonNull BoldArTextView titleTv,
      @NonNull ArTextView tvAccountName, @NonNull ArTextView tvAccountNumber,
      @NonNull ImageView tvBack) {
    this.rootView = rootView;
    this.flayoutTop = flayoutTop;
    this.img1 = img1;
    this.titleTv = titleTv;
    this.tvAccountName = tvAccountName;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStarresellerRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent informs layout params only. false means the layout root, not parent, is returned and
    // passed to bind.
    View root = inflater.inflate(R.layout.fragment_starreseller_rule, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; otherwise addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStarresellerRuleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.flayout_top;
      FrameLayout flayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (flayoutTop == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.title_tv;
      BoldArTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      // Example: if tv_account_name were absent, flayout_top, img1 and title_tv are found and the
      // break leaves id at tv_account_name. The exception then names it.
      ArTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      ArTextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // Reached with all six views non-null; the root cast throws ClassCastException for anything
      // but a LinearLayout.
      return new FragmentStarresellerRuleBinding((LinearLayout) rootView, flayoutTop, img1,
          titleTv, tvAccountName, tvAccountNumber, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package:type/entry name returned for id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
