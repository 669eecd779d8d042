/*
 * Binds a ChatMainFragment to its layout view. The constructor finds each required view by id and
 * stores the ones the fragment reads into its fields. It also attaches debounced click listeners
 * that call the fragment's handlers for the match-mode icon, the operation icon, the notice row
 * and the notification banner's open and close buttons. The five clicked views are also kept here
 * so that unbind can detach their listeners. Once unbind runs, the fragment's bound fields are
 * null, which is why ChatMainFragment null-checks them in its asynchronous callbacks.
 */
package com.melrinex.phtt.frame.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.ErrorView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class ChatMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private ChatMainFragment target;

  private View statusImgView;

  private View operateImgView;

  private View notifyLayView;

  private View openView;

  private View closeView;

  public ChatMainFragment_ViewBinding(final ChatMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent from source, and the quoted string names the field in
    // that error.
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'chatTv'", TextView.class);
    target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_notify, "field 'notifyLayout'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", DaisyRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'contactList'", RecyclerView.class);
    // match_im_status serves as both the statusImg field and the setMatchIm trigger, so it is
    // looked up once, cast, and kept in statusImgView.
    view = Utils.findRequiredView(source, R.id.match_im_status, "field 'statusImg' and method 'setMatchIm'");
    target.statusImg = Utils.castView(view, R.id.match_im_status, "field 'statusImg'", ImageView.class);
    statusImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMatchIm();
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_img, "field 'operateImg' and method 'onOpenOPeration'");
    target.operateImg = Utils.castView(view, R.id.operate_img, "field 'operateImg'", ImageView.class);
    operateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenOPeration();
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // lay_notify, tv_open and img_close have handlers but no fields, so only a reference for
    // detaching the listener is kept.
    view = Utils.findRequiredView(source, R.id.lay_notify, "method 'onBtnClick'");
    notifyLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onOpenClick'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChatMainFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated call reaches the exception above.
    this.target = null;

    target.chatTv = null;
    target.notifyLayout = null;
    target.refresh = null;
    target.errorView = null;
    target.contactList = null;
    target.statusImg = null;
    target.operateImg = null;
    target.tv_info = null;
    target.tv_time = null;

    // Detaching each listener removes the captured fragment reference from the views.
    statusImgView.setOnClickListener(null);
    statusImgView = null;
    operateImgView.setOnClickListener(null);
    operateImgView = null;
    notifyLayView.setOnClickListener(null);
    notifyLayView = null;
    openView.setOnClickListener(null);
    openView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
