/*
 * Maps the fragment_reseller_history layout onto eight public view fields. inflate creates the
 * LinearLayout-rooted tree and calls bind, which checks the required ids in a fixed order and
 * hands the found views to the private constructor. The first absent id ends the search and is
 * raised as a NullPointerException naming it. Fields are final, so a binding always refers to the
 * one tree it was built from.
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
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.BoldArTextView;
import com.melrinex.phtt.views.DeleteEditText;
import com.melrinex.phtt.views.ErrorView;
import com.ganhigh.melrinex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentResellerHistoryBinding implements ViewBinding {
  /**
   * The root is not itself looked up by id; it is the view passed to bind, returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BoldArTextView btnSearch;

  @NonNull
  public final DeleteEditText edtSearch;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FrameLayout flayoutTop;

  @NonNull
  public final BaseRecyclerView rvHistory;

  @NonNull
  public final BoldArTextView titleTv;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final ArTextView tvDate;

  private FragmentResellerHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull BoldArTextView btnSearch, @NonNull DeleteEditText edtSearch,
      @NonNull ErrorView errorView, @NonNull FrameLayout flayoutTop,
      @NonNull BaseRecyclerView rvHistory, @NonNull BoldArTextView titleTv, @NonNull ImageView tvBack,
      @NonNull ArTextView tvDate) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.errorView = errorView;
    this.flayoutTop = flayoutTop;
    this.rvHistory = rvHistory;
    this.titleTv = titleTv;
    this.tvBack = tvBack;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResellerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which is what
    // bind must receive. Attaching is done below only on request.
    View root = inflater.inflate(R.layout.fragment_reseller_history, parent, false);
    if (attachToParent) {
      // Caller must supply a non-null parent when asking to attach, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResellerHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_search;
      // Each assignment carries an implicit cast to the declared class. A view with this id but a
      // different type throws ClassCastException rather than taking the missing-id path.
      BoldArTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_search;
      DeleteEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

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
      BaseRecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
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

      // Last check: reaching the constructor means all eight lookups returned non-null views.
      id = R.id.tv_date;
      ArTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new FragmentResellerHistoryBinding((LinearLayout) rootView, btnSearch, edtSearch,
          errorView, flayoutTop, rvHistory, titleTv, tvBack, tvDate);
    }
    // Example: a layout missing only edt_search stops after btn_search succeeds. The message names
    // edt_search, and the remaining six ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
