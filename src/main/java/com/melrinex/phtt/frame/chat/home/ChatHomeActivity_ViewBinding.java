/*
 * Wires a ChatHomeActivity to its inflated layout. The constructor looks up each required view by
 * id under source, casts it to the field's type and stores it into the activity. It also attaches
 * click listeners that forward to the activity's onMoreClick, onBackClick and onReportClick
 * handlers. The three clicked views are kept in this object's own fields so that unbind can later
 * detach their listeners. Construction must come before the activity reads any bound field, and
 * unbind may run once; after it, every bound field on the activity is null.
 */
package com.melrinex.phtt.frame.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.ArTextView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.UniversalRecyclerView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.melrinex.phtt.views.keyboard.EmoticonsKeyBoard;
import com.ganhigh.melrinex.R;

public class ChatHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private ChatHomeActivity target;

  /**
   * Held only so unbind can remove the listener set on the more button.
   */
  private View moreView;

  private View backView;

  private View reportView;

  public ChatHomeActivity_ViewBinding(final ChatHomeActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    // The quoted text names the field and handler for the error raised when the id is missing from
    // source. The view is cast in a separate step because the same reference also receives a
    // listener.
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imageMore' and method 'onMoreClick'");
    target.imageMore = Utils.castView(view, R.id.img_more, "field 'imageMore'", ImageView.class);
    moreView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onMoreClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_tv, "field 'avatar'", ImageFilterView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'recyclerView'", UniversalRecyclerView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", EmoticonsKeyBoard.class);
    target.inter_error = Utils.findRequiredViewAsType(source, R.id.internet_error, "field 'inter_error'", ArTextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", LoadingButton.class);
    target.skillLayout = Utils.findRequiredViewAsType(source, R.id.skill_view, "field 'skillLayout'", LinearLayout.class);
    target.skillView = Utils.findRequiredViewAsType(source, R.id.layout_skill, "field 'skillView'", LinearLayout.class);
    target.retractTv = Utils.findRequiredViewAsType(source, R.id.tv_retract, "field 'retractTv'", TextView.class);
    target.topGame = Utils.findRequiredViewAsType(source, R.id.game_img, "field 'topGame'", FrescoImageView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.gameTv = Utils.findRequiredViewAsType(source, R.id.game_tv, "field 'gameTv'", TextView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.full_lottie, "field 'lottieView'", MelrinexLottieView.class);
    // No activity field receives the back view; it is looked up only to carry the onBackClick
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_report, "method 'onReportClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first, which makes a second unbind fail with
    // the exception below instead of touching fields that are already null.
    ChatHomeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameTv = null;
    target.imageMore = null;
    target.avatar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.layoutRoot = null;
    target.inter_error = null;
    target.followTv = null;
    target.skillLayout = null;
    target.skillView = null;
    target.retractTv = null;
    target.topGame = null;
    target.priceTv = null;
    target.gameTv = null;
    target.lottieView = null;

    // Removing the listeners means the views no longer hold anonymous listeners that capture the
    // activity.
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
