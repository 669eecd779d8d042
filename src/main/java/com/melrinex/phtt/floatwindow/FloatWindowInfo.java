package com.melrinex.phtt.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * One floating window: a view shown over other apps (overlay permission) at x/y, which the user
 * can drag; when released it slides to the nearer screen edge (mode 3) or stays where it was
 * dropped. Without the overlay permission it is kept but not shown.
 */
public class FloatWindowInfo {
    private final Context context;
    private final View view;
    private final int width;
    private final int height;
    private final int offset;
    private final int mode;
    private final boolean persistent;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean added;
    private boolean hidden;

    FloatWindowInfo(Context context, View view, int width, int height, int x, int y, int offset, int mode, boolean persistent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.view = view;
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.mode = mode;
        this.persistent = persistent;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = width;
        params.height = height;
        params.x = x;
        params.y = y;
        enableDrag();
    }

    public View getView() {
        return view;
    }

    public int getX() {
        return params.x;
    }

    public int getY() {
        return params.y;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public boolean isShowing() {
        return added && !hidden && view.getVisibility() == View.VISIBLE;
    }

    private boolean canShow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void show() {
        hidden = false;
        if (!added) {
            if (windowManager == null || !canShow()) {
                return;
            }
            try {
                windowManager.addView(view, params);
                added = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hidden until show() or resume(); the window stays registered.
     */
    public void hide() {
        hidden = true;
        if (added) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the window again when the app comes back, unless it was hidden on purpose.
     */
    public void resume() {
        if (!hidden) {
            show();
        }
    }

    void remove() {
        if (added && windowManager != null) {
            try {
                windowManager.removeViewImmediate(view);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        added = false;
    }

    private void update() {
        if (added && windowManager != null) {
            windowManager.updateViewLayout(view, params);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void enableDrag() {
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int startX, startY;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                            return false;
                        }
                        dragging = true;
                        params.x = startX + (int) dx;
                        params.y = startY + (int) dy;
                        update();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging && mode == 3) {
                            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                            params.x = params.x + width / 2 < screenWidth / 2 ? offset : screenWidth - width - offset;
                            update();
                        }
                        return dragging;
                    default:
                        return false;
                }
            }
        });
    }
}
