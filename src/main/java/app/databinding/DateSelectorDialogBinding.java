/*
 * Binds the date selector dialog's confirm button and date picker to typed fields, either by
 * inflating R.layout.dialog_date_selector or from an existing view, and both paths end in bind,
 * which throws unless both children are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ganhigh.melrinex.R;

public final class DateSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton confirmDateButton;

  /**
   * Found through R.id.dialog_date_selector, an id that shares its name with the layout resource
   * but is a separate id resource, so the field name does not match its id.
   */
  @NonNull
  public final DatePicker datePicker;

  private DateSelectorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton confirmDateButton, @NonNull DatePicker datePicker) {
    this.rootView = rootView;
    this.confirmDateButton = confirmDateButton;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than parent, while parent
    // is still used to build the root's layout parameters; when attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_date_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSelectorDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break out of this block it holds the
    // first view that was not found.
    missingId: {
      id = R.id.dialog_confirm_selected_date;
      AppCompatButton confirmDateButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmDateButton == null) {
        break missingId;
      }

      id = R.id.dialog_date_selector;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      return new DateSelectorDialogBinding((LinearLayout) rootView, confirmDateButton, datePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
