/*
 * Binds the match fragment's six view fields from a source view and hooks the refresh image's
 * click to onClcikFlush. Unlike the activity bindings, it implements Unbinder directly with no
 * parent binding, so unbind only clears what this class set and has no super call.
 */
package com.melbetra.phtt.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class QickMatchFragment_ViewBinding implements Unbinder {
  private QickMatchFragment target;

  /**
   * Held so that unbind can still detach the listener after target.flushImg is nulled.
   */
  private View flushImgView;

  /**
   * target is final because the anonymous listener below captures it.
   */
  public QickMatchFragment_ViewBinding(final QickMatchFragment target, View source) {
    this.target = target;

    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", FrescoImageView.class);
    target.usenameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'usenameTv'", TextView.class);
    target.bootomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bootomLayout'", LinearLayout.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_match, "field 'cancelTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the typed flushImg field and the click listener; a missing img_flush
    // throws here with a message naming both.
    View view = Utils.findRequiredView(source, R.id.img_flush, "field 'flushImg' and method 'onClcikFlush'");
    target.flushImg = Utils.castView(view, R.id.img_flush, "field 'flushImg'", ImageView.class);
    flushImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikFlush();
      }
    });
  }

  @Override
  public void unbind() {
    QickMatchFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.usenameTv = null;
    target.bootomLayout = null;
    target.cancelTv = null;
    target.recyclerView = null;
    target.flushImg = null;

    flushImgView.setOnClickListener(null);
    flushImgView = null;
  }
}
