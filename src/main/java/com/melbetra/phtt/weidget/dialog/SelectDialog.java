/*
 * Builds a two-button choice dialog from layout_dialog_select. It has a title, an optional top
 * line of text and left and right buttons, and is sized to three quarters of the screen width.
 * Chainable setters each return this, so text, colors and cancel rules can be set in one
 * expression before showDialog. A button click dismisses the dialog first and only then calls
 * leftClick or rightClick on the current listener, if one is set.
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

public class SelectDialog extends Dialog {
  /**
   * Public and read only when a button is tapped, so a listener assigned after construction,
   * directly or through setListener, still receives the next click.
   */
  public DialogClickListener listener;
  private Context context;
  private TextView rightTv, leftTv, topTv, titleTv;
  private View line;

  public SelectDialog(Context context) {
    this(context, R.style.SelectDialog);
  }

  public SelectDialog(Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    // Views are looked up once here, so every setter below works on these same TextView instances.
    initViews();
  }

  private void initViews() {
    View view = View.inflate(getContext(), R.layout.layout_dialog_select, null);
    titleTv = view.findViewById(R.id.tv_title);
    rightTv = view.findViewById(R.id.tv_right);
    leftTv = view.findViewById(R.id.tv_left);
    topTv = view.findViewById(R.id.tv_top);
    line = view.findViewById(R.id.line);
    // Dismissal comes before the callback, so the dialog closes even when no listener is set or
    // the callback throws.
    leftTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Tracker.onClick(view);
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
      // Integer math multiplies before dividing: a 1080-pixel width gives 1080*3/4 = 810, and 1081
      // gives 3243/4 = 810 after truncation.
      attributes.width=ScreenUtils.getScreenWidth(context)*3/4;
      window.setAttributes(attributes);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A dismiss call follows every detachment of the window, on top of the dismiss calls in the
    // click handlers.
    dismiss();
  }

  public SelectDialog setCanceled(boolean isCanceled) {
    setCanceledOnTouchOutside(isCanceled);
    return this;
  }

  public SelectDialog setContentTitle(int resId) {
    if (titleTv != null) {
      titleTv.setText(resId);
    }
    return this;
  }
  public SelectDialog setContentTitle(String content) {
    if (titleTv != null) {
      titleTv.setText(content);
    }
    return this;
  }

  /**
   * Blocks both outside taps and the back key, so the dialog stays up until a button handler or
   * other code calls dismiss.
   */
  public SelectDialog setForceShow() {
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    return this;
  }

  public SelectDialog setLeftTitle(String title) {
    if (leftTv != null) {
      leftTv.setText(title);
    }
    return this;
  }

  public SelectDialog setListener(DialogClickListener listener) {
    this.listener = listener;
    return this;
  }

  public SelectDialog setRightColor(int color) {
    if (rightTv != null) {
      rightTv.setTextColor(color);
    }
    return this;
  }

  public SelectDialog setRightTitle(String title) {
    if (rightTv != null) {
      rightTv.setText(title);
    }
    return this;
  }

  /**
   * Turns the dialog into a single right-hand button by hiding the divider view and the left
   * button and giving the right button the bottom_selector_bg background.
   */
  public SelectDialog setSignalBtn() {
    if (line != null && leftTv != null) {
      line.setVisibility(View.GONE);
      leftTv.setVisibility(View.GONE);
      rightTv.setBackgroundResource(R.drawable.bottom_selector_bg);
    }
    return this;
  }

  /**
   * Overloads rather than overrides Dialog.setTitle(CharSequence): a String argument resolves here
   * and fills titleTv, while a CharSequence or int argument still reaches the framework's window
   * title.
   */
  public SelectDialog setTitle(String content) {
    if (titleTv != null) {
      titleTv.setText(content);
    }
    return this;
  }

  public SelectDialog setTitleRes(int resId) {
    if (titleTv != null) {
      titleTv.setText(resId);
    }
    return this;
  }

  public SelectDialog setTopTitle(int resId) {
    if (topTv != null) {
      topTv.setText(resId);
      topTv.setVisibility(View.VISIBLE);
    }
    return this;
  }

  /**
   * A null or empty string leaves topTv as it was, text and visibility included, whereas the
   * resource-id overload above shows the view unconditionally.
   */
  public SelectDialog setTopTitle(String content) {
    if (topTv != null && content != null && !content.isEmpty()) {
      topTv.setText(content);
      topTv.setVisibility(View.VISIBLE);
    }
    return this;
  }
  /**
   * Calling show on a dialog that is already showing is skipped, so repeated triggers have no
   * effect while it is visible.
   */
  public void showDialog(){
    if (!isShowing()){
      show();
    }
  }
}
