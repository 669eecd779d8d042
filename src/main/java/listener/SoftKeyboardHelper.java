package listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a room screen's root view for the soft keyboard opening and closing (the visible part of
 * the window shrinks while it is up) and tells the listener each time that changes, with the
 * keyboard's height. The room screens hide their input bar while the keyboard is down.
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean isShow, int height);
    }

    private final Activity activity;
    private View rootView;
    private KeyboardListener listener;
    private boolean shown;

    public SoftKeyboardHelper(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null || activity.isFinishing()) return;
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Less than a quarter of the screen is taken to be the navigation bar, not a keyboard.
        boolean nowShown = keyboardHeight > screenHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                listener.onKeyboardStateChanged(nowShown, nowShown ? keyboardHeight : 0);
            }
        }
    }

    /** Stops watching; the screen calls this when it is destroyed. */
    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            rootView = null;
        }
        listener = null;
    }
}
