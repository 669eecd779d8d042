/*
 * Builds typed access to the fragment_reward_rule layout. Views are created by inflate and wired
 * by bind, which requires six ids beneath a LinearLayout root and stores what it finds in final
 * public fields. No binding is returned unless every lookup succeeds.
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
import androidx.appcompat.widget.AppCompatImageView;

import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRewardRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flayoutTop;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final BoldArTextView titleTv;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final LinearLayout tvTopTitle;

  private FragmentRewardRuleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flayoutTop, @NonNull AppCompatImageView img1,
      @NonNull AppCompatImageView img2, @NonNull BoldArTextView titleTv, @NonNull ImageView tvBack,
      @NonNull LinearLayout tvTopTitle) {
    // All references arrive from bind already null-checked, which is what lets the fields carry
    // @NonNull.
    this.rootView = rootView;
    this.flayoutTop = flayoutTop;
    this.img1 = img1;
    this.img2 = img2;
    this.titleTv = titleTv;
    this.tvBack = tvBack;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent but false lets the inflater use the parent for layout params without adding
    // the view. It also keeps the return value as the layout's own root.
    View root = inflater.inflate(R.layout.fragment_reward_rule, parent, false);
    if (attachToParent) {
      // This path dereferences parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardRuleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.flayout_top;
      FrameLayout flayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (flayoutTop == null) {
        break missingId;
      }

      id = R.id.img1;
      // img1 and img2 are fetched as AppCompatImageView. A view of another class under either id
      // would fail the implicit cast with ClassCastException.
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      AppCompatImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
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

      id = R.id.tv_top_title;
      LinearLayout tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentRewardRuleBinding((LinearLayout) rootView, flayoutTop, img1, img2,
          titleTv, tvBack, tvTopTitle);
    }
    // id holds whichever lookup broke out of the block, so the message names exactly that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
