/*
 * Binds the seven named descendants of R.layout.button_send to typed fields, among them two
 * MelrinexLottieView instances and two BoldArTextViews, with inflate only creating the unattached
 * tree, optionally adding it to parent and passing it on, and bind doing every lookup and throwing
 * on the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.BoldArTextView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;

public final class SendButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clContent is a ConstraintLayout found below the root, a separate view from the
   * ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MelrinexLottieView lvCombo;

  @NonNull
  public final MelrinexLottieView lvLihua;

  /**
   * Bound from R.id.textViewRepeat, a camelCase id that does not match the field name, unlike most
   * ids in this layout.
   */
  @NonNull
  public final BoldArTextView repeatText;

  /**
   * Bound from R.id.textViewSend, which likewise does not match the field name.
   */
  @NonNull
  public final BoldArTextView sendText;

  @NonNull
  public final AppCompatTextView tvContentNum;

  private SendButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LinearLayout linearLayout,
      @NonNull MelrinexLottieView lvCombo, @NonNull MelrinexLottieView lvLihua,
      @NonNull BoldArTextView repeatText, @NonNull BoldArTextView sendText,
      @NonNull AppCompatTextView tvContentNum) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.linearLayout = linearLayout;
    this.lvCombo = lvCombo;
    this.lvLihua = lvLihua;
    this.repeatText = repeatText;
    this.sendText = sendText;
    this.tvContentNum = tvContentNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the button layout's root and not parent;
    // attachToParent then adds it explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.button_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is cl_content, linearLayout, lv_combo, lv_lihua, textViewRepeat,
      // textViewSend, tv_content_num, so a missing lv_combo is the one reported even if later
      // views are missing too.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lv_combo;
      MelrinexLottieView lvCombo = ViewBindings.findChildViewById(rootView, id);
      if (lvCombo == null) {
        break missingId;
      }

      id = R.id.lv_lihua;
      MelrinexLottieView lvLihua = ViewBindings.findChildViewById(rootView, id);
      if (lvLihua == null) {
        break missingId;
      }

      id = R.id.textViewRepeat;
      BoldArTextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.textViewSend;
      BoldArTextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tv_content_num;
      AppCompatTextView tvContentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNum == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root class throws ClassCastException
      // here even after all seven lookups succeed.
      return new SendButtonBinding((ConstraintLayout) rootView, clContent, linearLayout, lvCombo,
          lvLihua, repeatText, sendText, tvContentNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
