/*
 * Gives typed access to the views of the join-animation layout. inflate builds the view tree from
 * the layout resource and can add it to a parent, then passes its root to bind. bind looks up each
 * required child view by id and throws if any is absent, so a returned binding always has every
 * field set. The root itself must be a ConstraintLayout, and it is stored both as rootView and as
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.BoldArTextView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.melrinex.phtt.views.gift.StrokeTextView;
import com.ganhigh.melrinex.R;

public final class JoinAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MelrinexLottieView joinLottie;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ArTextView tvContent;

  @NonNull
  public final StrokeTextView tvContentNum;

  @NonNull
  public final ImageFilterView userAvatar;

  @NonNull
  public final BoldArTextView userName;

  private JoinAnimBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull MelrinexLottieView joinLottie, @NonNull ConstraintLayout layout,
      @NonNull ArTextView tvContent, @NonNull StrokeTextView tvContentNum,
      @NonNull ImageFilterView userAvatar, @NonNull BoldArTextView userName) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.joinLottie = joinLottie;
    this.layout = layout;
    this.tvContent = tvContent;
    this.tvContentNum = tvContentNum;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinAnimBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent.
    // That root is added by hand when asked, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.layout_join_anim1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinAnimBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block; its id is reported in the exception below.
    int id;
    // id is assigned before each lookup, so after any break it still holds the id that failed, for
    // the message below.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.join_lottie;
      MelrinexLottieView joinLottie = ViewBindings.findChildViewById(rootView, id);
      if (joinLottie == null) {
        break missingId;
      }

      // layout is not looked up by id; it is the root itself. The cast throws ClassCastException
      // if the root is some other view type.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      ArTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_num;
      StrokeTextView tvContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNum == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageFilterView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      BoldArTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new JoinAnimBinding((ConstraintLayout) rootView, guideline, joinLottie, layout,
          tvContent, tvContentNum, userAvatar, userName);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
