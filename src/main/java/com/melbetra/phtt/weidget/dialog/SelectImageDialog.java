/*
 * Shows a full-width bottom sheet offering one image-selection action and a cancel action. The
 * ItemListener is fixed at construction. Tapping select_image_tv calls its click method, if the
 * listener is not null, and then dismisses, while cancel_tv only dismisses.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class SelectImageDialog extends Dialog {
  private ItemListener listener;
  public SelectImageDialog(Context context, ItemListener listener) {
    this(context,listener, R.style.ActionSheetDialogStyle);
  }

  public SelectImageDialog(Context context, ItemListener listener, int themeResId) {
    super(context, themeResId);
    this.listener=listener;
    initView(context);
  }

  private void initView(Context context) {
    View view=View.inflate(context, R.layout.dialog_select_image, null);
    view.findViewById(R.id.select_image_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        // A null listener is allowed; the select action then just closes the dialog.
        if (listener!=null){
          listener.click();
        }
        dismiss();
      }
    });

    view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        dismiss();
      }
    });
    setContentView(view);
    Window window=getWindow();
    if (window!=null){
      WindowManager.LayoutParams params=window.getAttributes();

      // Full screen width plus bottom gravity places the sheet edge to edge along the lower edge
      // of the screen.
      params.width=ScreenUtils.getScreenWidth(context);
      window.setAttributes(params);
      window.setGravity(Gravity.BOTTOM);
    }
  }

  public interface  ItemListener{
     void click();
  }

  /**
   * Guards show with isShowing, so a second call while the sheet is visible does nothing.
   */
  public void showDialog(){
    if (!isShowing()){
      show();
    }
  }
}
