/*
 * Wraps a layout whose root view is itself the only text view: bind casts the given root to
 * ArTextView and exposes that same object both as the root and as textView.
 */
package app.databinding;

import android.view.View;

import com.melrinex.phtt.views.ArTextView;
import androidx.viewbinding.ViewBinding;

public final class ArTextViewBinding implements ViewBinding {
    private final ArTextView rootView;

    public final ArTextView textView;

    private ArTextViewBinding(ArTextView rootView, ArTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public ArTextView getRoot() {
        return rootView;
    }

    /**
     * A null root throws NullPointerException naming rootView. A root that is not an ArTextView
     * fails the cast with ClassCastException.
     */
    public static ArTextViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ArTextView textView = (ArTextView) rootView;

        return new ArTextViewBinding((ArTextView) rootView, textView);
    }
}
