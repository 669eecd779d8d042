/*
 * Wraps R.layout.layout_marquee_rank_reward and exposes its one required text view, contentTv,
 * only after bind confirms that it exists under a RelativeLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

public final class MarqueeRankRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArTextView contentTv;

  private MarqueeRankRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull ArTextView contentTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeRankRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is passed to bind; attachToParent
    // then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_marquee_rank_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarqueeRankRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_tv;
      ArTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      return new MarqueeRankRewardBinding((RelativeLayout) rootView, contentTv);
    }
    // Reached only through the break, when id holds R.id.content_tv; getResourceName turns it into
    // the full package:type/entry name that goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
