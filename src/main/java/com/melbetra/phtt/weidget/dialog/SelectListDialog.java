/*
 * Follows the same two-button choice flow as SelectDialog but is built from
 * layout_dialog_select_list. It has a title, optional top text and left and right buttons, and is
 * three quarters of the screen wide. Each setter returns this for chaining before showDialog. A
 * click dismisses first and then calls leftClick or rightClick on the listener present at that
 * moment.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class SelectListDialog extends Dialog {
  /**
   * Public, so callers may assign it directly as well as through setListener; the click handlers
   * read it only when a button is tapped.
   */
  public DialogClickListener listener;
  private Context context;
  private TextView rightTv, leftTv, topTv, titleTv;
  private View line;

  public SelectListDialog(Context context) {
    this(context, R.style.SelectDialog);
  }

  public SelectListDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    initViews();
  }

  private void initViews() {
    // Every TextView field is looked up once from this inflated view, and each setter below writes
    // to these same instances.
    View view = View.inflate(getContext(), R.layout.layout_dialog_select_list, null);
    titleTv = view.findViewById(R.id.tv_title);
    rightTv = view.findViewById(R.id.tv_right);
    leftTv = view.findViewById(R.id.tv_left);
    topTv = view.findViewById(R.id.tv_top);

    line = view.findViewById(R.id.line);
    leftTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Tracker.onClick(view);
        // Dismiss runs before the callback, so the dialog is closed even with no listener or with
        // a callback that throws.
        dismiss();
        if (listener != null) {
          listener.leftClick();
        }
      }
    });
    rightTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Tracker.onClick(view);
        dismiss();
        if (listener != null) {
          listener.rightClick();
        }
      }
    });
    setContentView(view);
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes=window.getAttributes();
      // 1440*3/4 = 1080 pixels. Multiplying first keeps the fraction from truncating to zero, as
      // 3/4 alone would in int math.
      attributes.width=ScreenUtils.getScreenWidth(context)*3/4;
      window.setAttributes(attributes);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Adds a dismiss call after each detachment of the window, alongside the ones in the click
    // handlers.
    dismiss();
  }

  public SelectListDialog setCanceled(boolean isCanceled) {
    // Only affects outside taps; back-key cancelling stays as it is unless setForceShow is used.
    setCanceledOnTouchOutside(isCanceled);
    return this;
  }

  public SelectListDialog setContentTitle(int resId) {
    if (titleTv != null) {
      titleTv.setText(resId);
    }
    return this;
  }
  public SelectListDialog setContentTitle(String content) {
    if (titleTv != null) {
      titleTv.setText(content);
    }
    return this;
  }

  /**
   * With both flags off, the dialog stays until a button handler or other code calls dismiss.
   */
  public SelectListDialog setForceShow() {
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    return this;
  }

  public SelectListDialog setLeftTitle(String title) {
    if (leftTv != null) {
      leftTv.setText(title);
    }
    return this;
  }

  public SelectListDialog setListener(DialogClickListener listener) {
    this.listener = listener;
    return this;
  }

  public SelectListDialog setRightColor(int color) {
    if (rightTv != null) {
      rightTv.setTextColor(color);
    }
    return this;
  }

  public SelectListDialog setRightTitle(String title) {
    if (rightTv != null) {
      rightTv.setText(title);
    }
    return this;
  }

  /**
   * Hides the divider and the left button and restyles the right one, leaving a single action that
   * still calls rightClick.
   */
  public SelectListDialog setSignalBtn() {
    if (line != null && leftTv != null) {
      line.setVisibility(View.GONE);
      leftTv.setVisibility(View.GONE);
      rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
    }
    return this;
  }

  /**
   * A String argument binds to this overload rather than Dialog.setTitle(CharSequence), so it
   * updates titleTv, not the window title.
   */
  public SelectListDialog setTitle(String content) {
    if (titleTv != null) {
      titleTv.setText(content);
    }
    return this;
  }

  public SelectListDialog setTitleRes(int resId) {
    if (titleTv != null) {
      titleTv.setText(resId);
    }
    return this;
  }

  public SelectListDialog setTopTitle(int resId) {
    if (topTv != null) {
      topTv.setText(resId);
      topTv.setVisibility(View.VISIBLE);
    }
    return this;
  }

  /**
   * Null or empty content is ignored, keeping topTv's current text and visibility; the int
   * overload shows the view without such a check.
   */
  public SelectListDialog setTopTitle(String content) {
    if (topTv != null&& content!=null&&!content.isEmpty()) {
      topTv.setText(content);
      topTv.setVisibility(View.VISIBLE);
    }
    return this;
  }

  public void showDialog(){
    if (!isShowing()){
      show();
    }
  }
}
