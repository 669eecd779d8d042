/*
 * Holds typed references to the seven required children of the fragment_reward_style layout
 * beneath its LinearLayout root. inflate creates the tree and passes the root to bind. bind looks
 * up each id in order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first absent id. The fields are final and set once, so the
 * binding stays tied to the tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.BoldArTextView;
import com.melrinex.phtt.views.ErrorView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRewardStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FrameLayout flayoutTop;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final DaisyRefreshLayout rvRefresh;

  @NonNull
  public final BoldArTextView titleTv;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final LinearLayout tvTopTitle;

  private FragmentRewardStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ErrorView errorView, @NonNull FrameLayout flayoutTop,
      @NonNull RecyclerView rvHistory, @NonNull DaisyRefreshLayout rvRefresh,
      @NonNull BoldArTextView titleTv, @NonNull ImageView tvBack,
      @NonNull LinearLayout tvTopTitle) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.flayoutTop = flayoutTop;
    this.rvHistory = rvHistory;
    this.rvRefresh = rvRefresh;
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
  public static FragmentRewardStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root instead of parent, so bind searches the
    // fragment's own tree.
    View root = inflater.inflate(R.layout.fragment_reward_style, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardStyleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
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

      id = R.id.rv_history;
      // Declared as RecyclerView, so a view of any subclass passes the implicit cast. Another
      // class under this id throws ClassCastException.
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_refresh;
      // Example: if rv_refresh were absent, the three earlier lookups succeed and id is left at
      // rv_refresh, so the message names it. title_tv onwards is never checked.
      DaisyRefreshLayout rvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rvRefresh == null) {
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

      // The cast means bind accepts only a LinearLayout root, even if every child was found.
      return new FragmentRewardStyleBinding((LinearLayout) rootView, errorView, flayoutTop,
          rvHistory, rvRefresh, titleTv, tvBack, tvTopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
