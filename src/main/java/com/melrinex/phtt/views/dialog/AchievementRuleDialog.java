/*
 * Shows the achievement rules layout in a themed dialog sized to a fraction of the screen, which
 * its close view dismisses. Chained setters adjust how the dialog can be cancelled, then
 * showDialog displays it if it is not already visible.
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

public class AchievementRuleDialog extends Dialog {
  public DialogClickListener listener;
  private Context context;
  
  public AchievementRuleDialog(Context context) {
    this(context, R.style.SelectDialog);
  }
  
  public AchievementRuleDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    // Views are built in the constructor, so the dialog is ready as soon as it is created.
    initViews();
  }
  
  private void initViews() {
    final View dialogView =
        View.inflate(getContext(), R.layout.dialog_achievement_rule, null);
    dialogView.findViewById(R.id.tv_close).setOnClickListener(view -> {
      dismiss();
    });
    setContentView(dialogView);
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // Multiplication runs before the integer division, so a 1080-pixel-wide screen gives
      // 1080*5/6 = 900 and a 2400-pixel-tall one gives 2400*3/5 = 1440 for the height.
      layoutParams.width = DisplayUtils.getScreenWidth(context) * 5/6;
      layoutParams.height = DisplayUtils.getScreenHeight(context) * 3/5;
      window.setAttributes(layoutParams);
    }
  }
  
  
  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Dismissing here keeps the dialog from being left showing once its window has detached.
    dismiss();
  }
  
  
  public AchievementRuleDialog setCanceled(boolean isCanceled) {
    setCanceledOnTouchOutside(isCanceled);
    return this;
  }
  
  public void showDialog() {
    // The guard stops a second show call on a dialog that is already visible.
    if (!isShowing()) {
      show();
    }
  }
  
  
  public AchievementRuleDialog setForceShow() {
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    return this;
  }
  
  
  public AchievementRuleDialog setListener(DialogClickListener listener) {
    this.listener = listener;
    return this;
  }
}
