/*
 * Requests the draw-over-other-apps permission through a blank activity and reports the outcome to
 * callers. checkOverlayPermission answers at once when the permission is already held. Otherwise
 * the first caller builds a shared dispatcher and launches this activity, and later callers are
 * queued in pendingCallbacks. The activity opens the system overlay settings; when that screen
 * returns, onActivityResult re-checks the permission, notifies every queued callback through the
 * dispatcher, clears the queue and finishes.
 */
package com.melbetra.phtt.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import com.blankj.utilcode.util.PermissionUtils;
import com.melrinex.phtt.floatwindow.OverlayCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转去授权悬浮窗权限的空白activity
 */
public class FloatActivity extends Activity {


    /**
     * Fans one result out to every pending callback. It is static so the static check and the
     * activity instance can share it.
     */
    private static OverlayCallback dispatchCallback;
    private static List<OverlayCallback> pendingCallbacks;

    /**
     * Synchronized on the class so two concurrent callers cannot both see an empty queue and
     * launch two activities.
     */
    static synchronized void checkOverlayPermission(Context context, OverlayCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            callback.onSuccess();
            return;
        }
        // A null queue means no request is in flight, so only this branch creates the dispatcher
        // and starts the activity.
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
            dispatchCallback = new OverlayCallback() {
                @Override
                public void onFail() {
                    for (OverlayCallback pending : pendingCallbacks) {
                        pending.onFail();
                    }
                    // Reset to null so a later check starts the activity again.
                    pendingCallbacks = null;
                }
                @Override
                public void onSuccess() {
                    for (OverlayCallback pending : pendingCallbacks) {
                        pending.onSuccess();
                    }
                    pendingCallbacks = null;
                }
            };
            Intent intent = new Intent(context, FloatActivity.class);
            // NEW_TASK is required because the context may not be an Activity, for example an
            // application or service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // startActivity returns before the activity runs, so even the first caller is queued
        // before any result can be dispatched.
        pendingCallbacks.add(callback);
    }

    /**
     * 跳转到系统悬浮窗权限设置页面
     */
    private void requestOverlayPermission() {
        if (PermissionUtils.isGrantedDrawOverlays()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // This request code must match the one checked in onActivityResult.
        startActivityForResult(intent, 756232212);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 756232212 && dispatchCallback != null) {
            // The outcome comes from the live permission state, not from resultCode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                dispatchCallback.onSuccess();
            } else {
                dispatchCallback.onFail();
            }
        }
        // finish runs for every result, so the blank activity closes even for other request codes.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 no request is needed, and checkOverlayPermission never starts this activity
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwards every touch to the app-log tracker before normal dispatch.
        com.bytedance.applog.tracker.Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
