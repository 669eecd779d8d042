/*
 * Binds the fragment_member_reward layout, whose root is a LinearLayout, to six typed view
 * references. inflate produces the tree and defers to bind. bind searches beneath the root for
 * each required id and either builds the binding or throws naming the first id it could not find.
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

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.BoldArTextView;
import com.melrinex.phtt.views.ErrorView;
import com.ganhigh.melrinex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMemberRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FrameLayout flayoutTop;

  @NonNull
  public final BaseRecyclerView rvMember;

  @NonNull
  public final BoldArTextView titleTv;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final LinearLayout tvTopTitle;

  private FragmentMemberRewardBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorView errorView, @NonNull FrameLayout flayoutTop,
      @NonNull BaseRecyclerView rvMember, @NonNull BoldArTextView titleTv,
      @NonNull ImageView tvBack, @NonNull LinearLayout tvTopTitle) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.flayoutTop = flayoutTop;
    this.rvMember = rvMember;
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
  public static FragmentMemberRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The false flag keeps the return value as the
    // inflated root, so bind searches the right tree.
    View root = inflater.inflate(R.layout.fragment_member_reward, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberRewardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Ids such as flayout_top and tv_back also occur in other layouts. The search is limited to
      // views beneath rootView, so each binding picks up only its own layout's copies.
      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.flayout_top;
      FrameLayout flayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (flayoutTop == null) {
        break missingId;
      }

      id = R.id.rv_member;
      BaseRecyclerView rvMember = ViewBindings.findChildViewById(rootView, id);
      if (rvMember == null) {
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

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // LinearLayout, even when all six children were found.
      return new FragmentMemberRewardBinding((LinearLayout) rootView, errorView, flayoutTop,
          rvMember, titleTv, tvBack, tvTopTitle);
    }
    // Resolving the name can itself throw Resources.NotFoundException if id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
