/*
 * Single-button dialog that shows the live cast rules layout; pressing agree notifies an optional
 * DialogClickListener and closes the dialog. Chained setters adjust how the dialog can be
 * cancelled, then showDialog displays it if it is not already visible.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

/**
 * 类作用：提示的 单按钮 dialog
 */
public class AgreeDislaimerDialog extends
                                               Dialog {
  public DialogClickListener listener;
  private Context context;
  
  public AgreeDislaimerDialog(Context context) {
    this(context, R.style.SelectDialog);
  }
  
  public AgreeDislaimerDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    initViews();
  }
  
  private void initViews() {
    final View dialogView =
        View.inflate(getContext(), R.layout.dialog_live_cast_rule, null);
    dialogView.findViewById(R.id.agree_btn).setOnClickListener(view -> {
      // The agree button closes the dialog whether or not a listener is set; rightClick runs first
      // when one is.
      if (listener != null) {
        listener.rightClick();
      }
      dismiss();
    });
    setContentView(dialogView);
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // Only the width is set, to 4/5 of the screen, so 1080*4/5 = 864 pixels; the height keeps
      // the window's existing value.
      layoutParams.width = DisplayUtils.getScreenWidth(context) * 4/5;
      window.setAttributes(layoutParams);
    }
  }
  
  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    dismiss();
  }
  
  
  public AgreeDislaimerDialog setCanceled(boolean isCanceled) {
    setCanceledOnTouchOutside(isCanceled);
    return this;
  }
  
  public void showDialog() {
    if (!isShowing()) {
      show();
    }
  }
  
  
  public AgreeDislaimerDialog setForceShow() {
    // After this neither an outside touch nor the back key can cancel the dialog, whereas
    // setCanceled alone affects only outside touches.
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    return this;
  }
  
  
  public AgreeDislaimerDialog setListener(DialogClickListener listener) {
    this.listener = listener;
    return this;
  }
}
