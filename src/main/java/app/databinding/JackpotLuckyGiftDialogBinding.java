/*
 * Gives typed access to the image and text views of R.layout.dialog_jackpot_lucky_gift through
 * three entry points, all of which reach bind, which finds both children under the root or throws
 * with the missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

public final class JackpotLuckyGiftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ArTextView tvContent;

  private JackpotLuckyGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull ArTextView tvContent) {
    this.rootView = rootView;
    this.image = image;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JackpotLuckyGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached and its own layout_
    // attributes get no parent from which to build layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JackpotLuckyGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root and not parent; parent only
    // supplies layout parameters unless attachToParent adds the root explicitly.
    View root = inflater.inflate(R.layout.dialog_jackpot_lucky_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JackpotLuckyGiftDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image field is looked up as R.id.img, and lookups run in this order, so if both img
      // and tv_content are missing, id still holds img at the break and the exception names only
      // img.
      id = R.id.img;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ArTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another class fails here
      // even after both children were found.
      return new JackpotLuckyGiftDialogBinding((ConstraintLayout) rootView, image, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
